/*
 * Serializable holder for one message's ID, head, body, date, type and read flag, all kept as
 * strings and read or written through get_/set_ accessors that do no checks.
 */
package com.belvodex.hmp_002.util;

import java.io.Serializable;

/**
 * @Description: 消息实体类
 */
public class Messages implements Serializable{
	private String MessageID;
	private String MessageHead;
	private String MessageBody;
	private String MessageDate;
	private String MessageType;
	/**
	 * Kept as a String, so it holds whatever value the source supplies; nothing here converts it
	 * to a boolean.
	 */
	private String ISREAD;
	
	public String get_MessageID() {
		return MessageID;
	}
	public void set_MessageID(String _messageid) {
		this.MessageID = _messageid;
	}
	public String get_MessageHead() {
		return MessageHead;
	}
	public void set_MessageHead(String _messagehead) {
		this.MessageHead = _messagehead;
	}
	public String get_MessageBody() {
		return MessageBody;
	}
	public void set_MessageBody(String _messagebody) {
		this.MessageBody = _messagebody;
	}
	public String get_MessageDate() {
		return MessageDate;
	}
	public void set_MessageDate(String _messagedate) {
		this.MessageDate = _messagedate;
	}
	public String get_MessageType() {
		return MessageType;
	}
	public void set_MessageType(String _messagetype) {
		this.MessageType = _messagetype;
	}
	public String get_ISREAD() {
		return ISREAD;
	}
	public void set_ISREAD(String _isread) {
		this.ISREAD = _isread;
	}
}

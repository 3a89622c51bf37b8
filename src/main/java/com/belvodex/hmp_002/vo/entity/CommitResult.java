/*
 * Success flag plus message text, built from a ResultEntity by one of two factories that differ in
 * what counts as success and where the message comes from.
 */
package com.belvodex.hmp_002.vo.entity;

import android.text.TextUtils;

import com.belvodex.hmp_002.sap.ResultEntity;

import java.util.Map;

public class CommitResult {
	
	private boolean isSucceed;
	
	private String content;

	public CommitResult() {
		
	}
	
	public CommitResult(boolean isSucceed, String content) {
		this.isSucceed = isSucceed;
		this.content = content;
	}
	
	public boolean isSucceed() {
		return isSucceed;
	}

	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public static CommitResult genResultDetail(ResultEntity resultEntity) {
		CommitResult result = new CommitResult();
		
		boolean succeed = false;
		String content = "";
		// A tag other than "1", including null, counts as failure and reports the entity's own
		// message.
		if (!"1".equals(resultEntity.getTag())) {
			content = resultEntity.getMessage();
		} else {
			Map<String, String> map = resultEntity.getResult().getOutField();
			
			// Success needs the out field RET_FLAG to equal "S", which also sets the fixed text
			// for a successful query; any other flag reports RET_MSG.
			String str = map.get("RET_FLAG");
			if(str.equals("S")){
				content = "查询成功";
			}else{
				content = map.get("RET_MSG");
			}
			
			succeed = "S".equals(str) ? true : false;
		}
		result.setSucceed(succeed);
		result.setContent(content);
		
		return result;
	}

	public static CommitResult genResult(ResultEntity resultEntity) {
		CommitResult result = new CommitResult();
		
		boolean succeed = false;
		String content = "";
		// Here the tag alone decides success; RET_FLAG is not read.
		if (!"1".equals(resultEntity.getTag())) {
			content = resultEntity.getMessage();
		} else {
			succeed = true;
		}
		
		Map<String, String> map = resultEntity.getResult().getOutField();
		// A non-empty RET_MSG replaces the content in both branches, so tag "2" with RET_MSG "x"
		// yields failure with "x", not the entity message.
		if (map.containsKey("RET_MSG") && !TextUtils.isEmpty(map.get("RET_MSG"))) {
			content = map.get("RET_MSG");
		}
		
		result.setSucceed(succeed);
		result.setContent(content);
		
		return result;
	}

	@Override
	public String toString() {
		return "CommitResult [isSucceed=" + isSucceed + ", content=" + content
				+ "]";
	}

}

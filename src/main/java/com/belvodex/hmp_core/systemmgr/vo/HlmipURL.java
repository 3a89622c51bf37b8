package com.belvodex.hmp_core.systemmgr.vo;

import com.belvodex.hmp_core.util.HMPException;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A backend address with the token and location that travel with the request. flag 1 is a GET
 * with its parameters in the query, flag 0 a POST of a body; the format is always http.
 */
public class HlmipURL {
	private String url;
	private String token;
	private String location;
	private int flag;

	public HlmipURL(String url, int flag) throws HMPException {
		this(url, "", "", flag, "http");
	}

	public HlmipURL(String url, String token, String location, int flag, String format)
			throws HMPException {
		try {
			new URL(url);
		} catch (MalformedURLException e) {
			throw new HMPException("bad url: " + url, e);
		}
		this.url = url;
		this.token = token;
		this.location = location;
		this.flag = flag;
	}

	public String getUrl() {
		return url;
	}

	public String getToken() {
		return token;
	}

	public String getLocation() {
		return location;
	}

	public int getFlag() {
		return flag;
	}
}

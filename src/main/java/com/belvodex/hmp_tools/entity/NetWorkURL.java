package com.belvodex.hmp_tools.entity;

public class NetWorkURL {
	private String connectorURL;

	public NetWorkURL(String connectorURL) {
		this.connectorURL = connectorURL;
	}

	/** The backend's base address, ending with "/". */
	public String getConnectorURL() {
		return connectorURL;
	}
}

/*
 * Address with longitude and latitude kept as text, set once by the constructor with no setters,
 * and never parsed here.
 */
package com.belvodex.hmp_tools.entity;

/** A customer's place: its address and coordinates. */
public class Customer {
	private String address;
	private String longitude;
	private String latitude;

	public Customer(String address, String longitude, String latitude) {
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}

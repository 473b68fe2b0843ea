package net.dravator.temp.bean;

/**
 * 客户端位置
 * 
 */
public class ClientPosition {

	private double clientLatitude;

	private double clientLongitude;

	private String province;

	private String address;

	public double getClientLatitude() {
		return clientLatitude;
	}

	public void setClientLatitude(double clientLatitude) {
		this.clientLatitude = clientLatitude;
	}

	public double getClientLongitude() {
		return clientLongitude;
	}

	public void setClientLongitude(double clientLongitude) {
		this.clientLongitude = clientLongitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}

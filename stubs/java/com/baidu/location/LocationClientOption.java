// Stand-in for the Baidu location SDK's LocationClientOption: keeps the address type; the other
// options change nothing here.
package com.baidu.location;

public class LocationClientOption {

	private String addrType;

	public void setOpenGps(boolean openGps) {
	}

	public void setPriority(int priority) {
	}

	public void setCoorType(String coorType) {
	}

	/** the stand-in reports on start() and requestLocation(), not every span */
	public void setScanSpan(int scanSpan) {
	}

	/** "all" asks for province, city and address */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	String getAddrType() {
		return addrType;
	}
}

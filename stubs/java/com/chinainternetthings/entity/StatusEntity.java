// Stand-in for the ZGWS library's StatusEntity (com.chinainternetthings.entity), written for this
// app: the {"status":...} envelope of a server answer, read with Gson.
package com.chinainternetthings.entity;

public class StatusEntity {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

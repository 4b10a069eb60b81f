/*
 * Plain holder for one set of Tapjoy settings: the id and key used to connect, the PPE action id,
 * a type naming which game value to check, the threshold as a string, and a package name. Every
 * field is an unchecked string that starts as null, and toString prints all six values, the key
 * included.
 */
package com.lantanor.model;

public class TapjoyInfo {

	private String tapjoyId;
	private String tapjoyKey;
	private String pPEId;
	private String pPEType;
	private String pPENumber;
	private String pkgname;

	public String getTapjoyId() {
		return tapjoyId;
	}

	public void setTapjoyId(String tapjoyId) {
		this.tapjoyId = tapjoyId;
	}

	public String getTapjoyKey() {
		return tapjoyKey;
	}

	public void setTapjoyKey(String tapjoyKey) {
		this.tapjoyKey = tapjoyKey;
	}

	public String getPPEId() {
		return pPEId;
	}

	public void setPPEId(String pPEID) {
		this.pPEId = pPEID;
	}

	public String getPPEType() {
		return pPEType;
	}

	public void setPPEType(String pPEType) {
		this.pPEType = pPEType;
	}

	public String getPPENumber() {
		return pPENumber;
	}

	public void setPPENumber(String pPENumber) {
		this.pPENumber = pPENumber;
	}

	public String getPkgname() {
		return pkgname;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	@Override
	public String toString() {
		return "TapjoyInfo [tapjoyId=" + tapjoyId + ", tapjoyKey=" + tapjoyKey + ", pPEId=" + pPEId + ", pPEType="
				+ pPEType + ", pPENumber=" + pPENumber + ", pkgname=" + pkgname + "]";
	}

}

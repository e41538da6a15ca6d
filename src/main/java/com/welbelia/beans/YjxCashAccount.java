package com.welbelia.beans;

/**
 * No constructor sets defaults, so all three fields stay null until set, and unboxing
 * getCashamount then throws NullPointerException.
 */
public class YjxCashAccount {
	// Fields    
	private String cashorderid;
	private String phonenum;
	private Double cashamount;
	/**
	 * @return the cashorderid
	 */
	public String getCashorderid() {
		return cashorderid;
	}
	/**
	 * @param cashorderid the cashorderid to set
	 */
	public void setCashorderid(String cashorderid) {
		this.cashorderid = cashorderid;
	}
	/**
	 * @return the phonenum
	 */
	public String getPhonenum() {
		return phonenum;
	}
	/**
	 * @param phonenum the phonenum to set
	 */
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	/**
	 * @return the cashamount
	 */
	public Double getCashamount() {
		return cashamount;
	}
	/**
	 * @param cashamount the cashamount to set
	 */
	public void setCashamount(Double cashamount) {
		this.cashamount = cashamount;
	}

}

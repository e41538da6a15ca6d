/*
 * Serializable order record whose no-argument constructor fills every field except type: empty
 * strings for text, -1 for cid, accesstype and date_create, and 0 for status, so readers can test
 * for unset values by comparing with these rather than null.
 */
package com.welbelia.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and any field
 * change alters it for previously serialized copies.
 */
public class YjxOrder implements Serializable {


    // Fields    

     private String oid;
     private Long cid;
     private String openid;
     /**
      * Short wrapper, so the -1 from the constructor marks it unset rather than null.
      */
     private Short accesstype;
     private String caller_tel;
     private String real_tel;
     private String real_address;
     private String feeaccount;
     private Long date_create;
     /**
     * 订单状态
     */
     private long status;
     /**
     * 订单类型
     */
     private String type;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Lists every field in declaration order; a null one, such as type after default construction,
	 * prints as "null" through string concatenation.
	 */
	public String toString() {
		return "YjxOrder [oid=" + oid + ", cid=" + cid + ", openid="
				+ openid + ", accesstype=" + accesstype + ", caller_tel=" + caller_tel
				+ ", real_tel=" + real_tel + ", real_address=" + real_address
				+ ", feeaccount=" + feeaccount + ", date_create=" + date_create
				+ ", status=" + status + ", type=" + type
				+ "]";
	}
	/**
	 * @return the status
	 */
	public long getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(long status) {
		this.status = status;
	}
	// Property accessors
	
	public void setOid(String oid) {
	this.oid = oid;
	}
	
	public String getOid() {
		return this.oid;
	}
	
	public void setCid(Long cid) {
		this.cid = cid;
	}
	
	public Long getCid() {
		return this.cid;
	}
	
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	
	public String getOpenid() {
		return this.openid;
	}
	
	public void setAccesstype(Short accesstype) {
		this.accesstype = accesstype;
	}
	
	public Short getAccesstype() {
		return this.accesstype;
	}
	
	public void setCaller_tel(String caller_tel) {
		this.caller_tel = caller_tel;
	}
	
	public String getCaller_tel() {
		return this.caller_tel;
	}
	
	public void setReal_tel(String real_tel) {
		this.real_tel = real_tel;
	}
	
	public String getReal_tel() {
		return this.real_tel;
	}
	
	public void setReal_address(String real_address) {
		this.real_address = real_address;
	}
	
	public String getReal_address() {
		return this.real_address;
	}
	
	public void setFeeaccount(String feeaccount) {
		this.feeaccount = feeaccount;
	}
	
	public String getFeeaccount() {
		return this.feeaccount;
	}
	
	public void setDate_create(Long date_create) {
		this.date_create = date_create;
	}
	
	public Long getDate_create() {
		return this.date_create;
	}
	
	/**
	 * type is left null here, so it is the one field that needs a null check after default
	 * construction.
	 */
	public YjxOrder() {
		this.oid = "";
		this.cid = new Long(-1);
		this.openid = "";
		this.accesstype = new Short((short)-1);
		this.caller_tel = "";
		this.real_tel = "";
		this.real_address = "";
		this.feeaccount = "";
		this.date_create = new Long(-1);
		this.status = 0;
	}
	
}

package com.welbelia.beans;

import java.io.Serializable;

/**
 * The logged-in customer, as the login reply's data holds it.
 */
public class YjxCustomer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long cid;
	private String tel;

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}

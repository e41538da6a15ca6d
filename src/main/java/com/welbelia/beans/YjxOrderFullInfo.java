/*
 * Plain holder for one order and its detail, read through getters; oid is the only field with a
 * setter. status is the order's state and stauts the detail's, and the two are separate fields.
 * The date fields are longs and the amounts come in two forms: feeaccount as text and fee as a
 * double.
 */
package com.welbelia.beans;

/**
 * One order row with its single detail, flattened, as the order list (997) and order detail
 * (1013) replies hold it. Numbers missing from the JSON read as 0.
 */
public class YjxOrderFullInfo {

	/**
	 * oid is a String. OrderPayActivity sends it unchanged in the pay request.
	 */
	private String oid;
	private long cid;
	private String openid;
	private int accesstype;
	private String caller_tel;
	private String real_tel;
	private String real_address;
	/**
	 * OrderPayActivity shows this text as the amount due, as it stands; the double fee is not used
	 * there.
	 */
	private String feeaccount;
	private long date_create;
	// 订单状态：0 维修未完成，1 维修完成，2 支付完成
	private int status;
	private long id;
	// 明细状态（拼写同 YjxOrderDetail）
	private int stauts;
	private String wcardno;
	private String stid;
	private String sid;
	private long date_init;
	private long date_verify;
	private long date_enter;
	private long date_start;
	private long date_end;
	private long date_fee;
	private int feetype;
	/**
	 * OrderPayActivity shows this as the service count.
	 */
	private int cnt;
	private int score;
	private String score_comment;
	private double fee;
	private long date_appointment;
	private String description;
	private String wname;
	/**
	 * OrderPayActivity shows this as the service name.
	 */
	private String sname;
	private String cardcurrentmoney;

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOid() {
		return oid;
	}

	public long getCid() {
		return cid;
	}

	public String getOpenid() {
		return openid;
	}

	public int getAccesstype() {
		return accesstype;
	}

	public String getCaller_tel() {
		return caller_tel;
	}

	public String getReal_tel() {
		return real_tel;
	}

	public String getReal_address() {
		return real_address;
	}

	public String getFeeaccount() {
		return feeaccount;
	}

	public long getDate_create() {
		return date_create;
	}

	public int getStatus() {
		return status;
	}

	public long getId() {
		return id;
	}

	public int getStauts() {
		return stauts;
	}

	public String getWcardno() {
		return wcardno;
	}

	public String getStid() {
		return stid;
	}

	public String getSid() {
		return sid;
	}

	public long getDate_init() {
		return date_init;
	}

	public long getDate_verify() {
		return date_verify;
	}

	public long getDate_enter() {
		return date_enter;
	}

	public long getDate_start() {
		return date_start;
	}

	public long getDate_end() {
		return date_end;
	}

	public long getDate_fee() {
		return date_fee;
	}

	public int getFeetype() {
		return feetype;
	}

	public int getCnt() {
		return cnt;
	}

	public int getScore() {
		return score;
	}

	public String getScore_comment() {
		return score_comment;
	}

	public double getFee() {
		return fee;
	}

	public long getDate_appointment() {
		return date_appointment;
	}

	public String getDescription() {
		return description;
	}

	public String getWname() {
		return wname;
	}

	public String getSname() {
		return sname;
	}

	public String getCardcurrentmoney() {
		return cardcurrentmoney;
	}
}

/*
 * Serializable service record that inherits from YjxPage, with id and name strings, three Double
 * prices, text fields and an Integer type. The constructor sets all seven String fields to empty,
 * while the three prices and type stay null until set, so numeric reads need null checks.
 */
package com.welbelia.beans;

import java.io.Serializable;

public class YjxService extends YjxPage implements Serializable {

    /**
     * Fixed at 1 so the serialized form keeps the same id as fields change.
     */
    private static final long serialVersionUID = 1L;

    // Fields    

     private String sid;
     private String stid;
     private String sname;
     /**
      * Prices are boxed Doubles, null until a setter runs.
      */
     private Double price_enter;
     private Double price_hour;
     private Double price_main;
     private String sunit;
     private String scontent;
     private String pricesma;
     private String sdescription;
     /**
      * Integer, so null is distinct from any numeric type value.
      */
     private Integer type;

	/**
	 * Prints every field in declaration order; unset prices and type show as null.
	 */
	public String toString() {
		return "YjxService [sid=" + sid + ", stid=" + stid + ", sname="
				+ sname + ", price_enter=" + price_enter + ", price_hour="
				+ price_hour + ", price_main=" + price_main + ", sunit=" + sunit
				+ ", scontent=" + scontent + ", pricesma=" + pricesma
				+ ", sdescription=" + sdescription + ", type=" + type
				+ "]";
	}
	
	// Property accessors
	
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public String getSid() {
		return this.sid;
	}
	
	public void setStid(String stid) {
		this.stid = stid;
	}
	
	public String getStid() {
		return this.stid;
	}
	
	public void setSname(String sname) {
		this.sname = sname;
	}
	
	public String getSname() {
		return this.sname;
	}
	
	public void setPrice_enter(Double price_enter) {
		this.price_enter = price_enter;
	}
	
	public Double getPrice_enter() {
		return this.price_enter;
	}
	
	public void setPrice_hour(Double price_hour) {
		this.price_hour = price_hour;
	}
	
	public Double getPrice_hour() {
		return this.price_hour;
	}
	
	public void setPrice_main(Double price_main) {
		this.price_main = price_main;
	}
	
	public Double getPrice_main() {
		return this.price_main;
	}
	
	public void setSunit(String sunit) {
		this.sunit = sunit;
	}
	
	public String getSunit() {
		return this.sunit;
	}
	
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	
	public String getScontent() {
		return this.scontent;
	}
	
	public void setPricesma(String pricesma) {
		this.pricesma = pricesma;
	}
	
	public String getPricesma() {
		return this.pricesma;
	}
	
	public void setSdescription(String sdescription) {
		this.sdescription = sdescription;
	}
	
	public String getSdescription() {
		return this.sdescription;
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
	
	public Integer getType() {
		return this.type;
	}
	
	/**
	 * Only the String fields are initialized; nothing here touches the inherited YjxPage state.
	 */
	public YjxService() {   
		this.sid = "";   
		this.stid = "";  
		this.sname = ""; 
		this.sunit = "";   
		this.scontent = "";   
		this.pricesma = "";   
		this.sdescription = "";
	}
	
}

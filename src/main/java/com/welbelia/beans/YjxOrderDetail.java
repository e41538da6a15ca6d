/*
 * Serializable order line item that inherits from YjxPage and carries several id and name strings,
 * a series of Long date_ values, fee data, counts and ratings. The no-argument constructor gives
 * text fields empty strings, every Long and Short field a -1 sentinel and material_cost 0, and
 * leaves stauts, score, fee and the three numeric ratings null. Callers therefore compare against
 * -1 or empty for most fields but must null-check those left unset.
 */
package com.welbelia.beans;

import java.io.Serializable;

public class YjxOrderDetail extends YjxPage implements Serializable {
	/**
	 * Fixed at 1, so the serialized form keeps this id regardless of field changes.
	 */
	private static final long serialVersionUID = 1L;
	// Fields    
    
     private Long id;
     private String oid;
     /**
      * Boxed Integer left null by the constructor, unlike the -1 sentinels used for the Long
      * fields.
      */
     private Integer stauts;
     private String wcardno;
     private String stid;
     private String sid;
     /**
      * date_ values are Long, with -1 from the constructor marking one not yet filled.
      */
     private Long date_init;
     private Long date_verify;
     private Long date_enter;
     private Long date_start;
     private Long date_end;
     private Long date_fee;
     private Short feetype;
     private Long cnt;
     
     /**
      * The three numeric ratings are left null by the constructor; score_comment alone defaults to
      * empty.
      */
     private Integer score_attitude;
     private Integer score_skill;
     private Integer score_illegal;
     private String score_comment;
     // 耗材费用
     private int material_cost;
     
     /**
      * Name strings default to empty in the constructor, so they stay non-null until a setter
      * passes null.
      */
     private String wname;
     private String sname;
     private String stname;
     
	public Integer getScore_attitude() {
		return score_attitude;
	}
	public void setScore_attitude(Integer score_attitude) {
		this.score_attitude = score_attitude;
	}
	public Integer getScore_skill() {
		return score_skill;
	}
	public void setScore_skill(Integer score_skill) {
		this.score_skill = score_skill;
	}
	public Integer getScore_illegal() {
		return score_illegal;
	}
	public void setScore_illegal(Integer score_illegal) {
		this.score_illegal = score_illegal;
	}
	public String getScore_comment() {
		return score_comment;
	}
	public void setScore_comment(String score_comment) {
		this.score_comment = score_comment;
	}
	/**
	 * @return the material_cost
	 */
	public int getMaterial_cost() {
		// Primitive int, reading 0 when unset; it can never be null, unlike the boxed rating and
		// fee fields.
		return material_cost;
	}
	/**
	 * @param material_cost the material_cost to set
	 */
	public void setMaterial_cost(int material_cost) {
		this.material_cost = material_cost;
	}
	/**
	 * @return the wname
	 */
	public String getWname() {
		return wname;
	}
	/**
	 * @param wname the wname to set
	 */
	public void setWname(String wname) {
		this.wname = wname;
	}
	/**
	 * @return the sname
	 */
	public String getSname() {
		return sname;
	}
	/**
	 * @param sname the sname to set
	 */
	public void setSname(String sname) {
		this.sname = sname;
	}
	/**
	 * @return the stname
	 */
	public String getStname() {
		return stname;
	}
	/**
	 * @param stname the stname to set
	 */
	public void setStname(String stname) {
		this.stname = stname;
	}
	/**
	 * Declared after the accessors above but still part of the same instance state; score and fee
	 * stay null by default, while the other three get sentinels.
	 */
	private Integer score;
     /**
      * Double, so it can hold fractional amounts and is null until set.
      */
     private Double fee;
     private Long date_appointment;
     private String description;
     private Long svrnum;

	// Property accessors
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public void setOid(String oid) {
		this.oid = oid;
	}
	
	public String getOid() {
		return this.oid;
	}
	
	public void setStauts(Integer stauts) {
		this.stauts = stauts;
	}
	
	public Integer getStauts() {
		return this.stauts;
	}
	
	public void setWcardno(String wcardno) {
		this.wcardno = wcardno;
	}
	
	public String getWcardno() {
		return this.wcardno;
	}
	
	public void setStid(String stid) {
		this.stid = stid;
	}
	
	public String getStid() {
		return this.stid;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public String getSid() {
		return this.sid;
	}
	
	public void setDate_init(Long date_init) {
		this.date_init = date_init;
	}
	
	public Long getDate_init() {
		return this.date_init;
	}
	
	public void setDate_verify(Long date_verify) {
		this.date_verify = date_verify;
	}
	
	public Long getDate_verify() {
		return this.date_verify;
	}
	
	public void setDate_enter(Long date_enter) {
		this.date_enter = date_enter;
	}
	
	public Long getDate_enter() {
		return this.date_enter;
	}
	
	public void setDate_start(Long date_start) {
		this.date_start = date_start;
	}
	
	public Long getDate_start() {
		return this.date_start;
	}
	
	public void setDate_end(Long date_end) {
		this.date_end = date_end;
	}
	
	public Long getDate_end() {
		return this.date_end;
	}
	
	public void setDate_fee(Long date_fee) {
		this.date_fee = date_fee;
	}
	
	public Long getDate_fee() {
		return this.date_fee;
	}
	
	public void setFeetype(Short feetype) {
		this.feetype = feetype;
	}
	
	public Short getFeetype() {
		return this.feetype;
	}
	
	public void setCnt(Long cnt) {
		this.cnt = cnt;
	}
	
	public Long getCnt() {
		return this.cnt;
	}
	
	public void setScore(Integer score) {
		this.score = score;
	}
	
	public Integer getScore() {
		return this.score;
	}
	
	public void setFee(Double fee) {
		this.fee = fee;
	}
	
	public Double getFee() {
		return this.fee;
	}
	
	public void setDate_appointment(Long date_appointment) {
		this.date_appointment = date_appointment;
	}
	
	public Long getDate_appointment() {
		return this.date_appointment;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public void setSvrnum(Long svrnum) {
		this.svrnum = svrnum;
	}
	
	public Long getSvrnum() {
		return this.svrnum;
	}
	
	/**
	 * Uses -1 for every Long and Short field, empty strings for text and 0 for material_cost;
	 * fields not mentioned stay null.
	 */
	public YjxOrderDetail() {
		this.id = new Long(-1);
		this.oid = "";
		this.wcardno = "";
		this.stid = "";
		this.sid = "";
		this.date_init = new Long(-1);
		this.date_verify = new Long(-1);
		this.date_enter = new Long(-1);
		this.date_start = new Long(-1);
		this.date_end = new Long(-1);
		this.date_fee = new Long(-1);
		this.feetype = new Short((short)-1);
		this.cnt = new Long(-1);
		this.score_comment = "";
		this.date_appointment = new Long(-1);
		this.description = "";
		this.svrnum = new Long(-1);
		this.wname = "";  
		this.sname = "";
		this.stname = "";
		// Explicit even though an int field already defaults to 0.
		this.material_cost = 0;
	}
	
}

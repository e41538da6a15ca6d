package com.welbelia.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YjxWorkerStatus implements Serializable{
	
	private static final long serialVersionUID = 1L;
    
    private String distance = ""; //距离
    private int inners;//服务人数
    private String lat; //纬度
    private String lng;//经度
    private String name = ""; //姓名
    private int star;  //星级，综合评分
    private String wcardno = "";//师傅id
    private String worker_picture = "";//师傅头像


    /**
     * This list is public, static and mutable. It is shared by every user of the class and is not
     * synchronized, so concurrent adds need outside locking.
     */
    public static List<YjxWorkerStatus> infos = new ArrayList<YjxWorkerStatus>();
    
    // 预置的示例数据
    static {
    	// Runs once at class load, so infos already holds one entry before any caller adds to it.
    	infos.add(new YjxWorkerStatus("距离209米",1,"34.242652", "108.971171", "英伦贵族小旅馆",3, "110103100000000000"));
    }

    /**
     * lat and lng stay null here. The other Strings default to empty, and inners and star to 0.
     */
    public YjxWorkerStatus() {
    }

    /**
     * worker_picture is not a parameter and keeps its empty-string default.
     */
    public YjxWorkerStatus(String distance, int inners, String lat, String lng, String name, int star, String wcardno) {
    	this.distance = distance;
    	this.inners = inners;
    	this.lat = lat;
    	this.lng = lng;
    	this.name = name;
    	this.star = star;
    	this.wcardno = wcardno;
    }
    
    public String toString(){

        // The pieces are joined without separators, so "lat" directly follows the name text.
        return "name= " + this.name + "lat = " + this.lat + "lng = " + this.lng;

    }
	
	/**
	 * @return the worker_picture
	 */
	public String getWorker_picture() {
		return worker_picture;
	}  
	/**
	 * @param worker_picture the worker_picture to set
	 */ 
	public void setWorker_picture(String worker_picture) {
		this.worker_picture = worker_picture;
	}  
	
	public void setWcardno(String wcardno) {
		this.wcardno = wcardno;
	}
	
	public String getWcardno() {
		return this.wcardno;
	}
	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}
	/**
	 * @param lng the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}
	/**
	 * @return the star
	 */
	public int getStar() {
		return star;
	}
	/**
	 * @param star the star to set
	 */
	public void setStar(int star) {
		this.star = star;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
    
	/**
	 * @return the distance
	 */
	public String getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}  
	/**   
	 * @return the inners   
	 */  
	public int getInners() {
		return inners;
	}  
	/**   
	 * @param inners the inners to set 
	 */
	public void setInners(int inners) {
		this.inners = inners;
	}  

}

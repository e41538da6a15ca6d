/*
 * Serializable pair of a card number and an integer money amount; money defaults to 0 and
 * cardnumber to null when unset.
 */
package com.welbelia.beans;

import java.io.Serializable;

public class YjxServicesCard implements Serializable {


    // Fields
    private String cardnumber;
    private int money;
    
    // Property accessors
	public String getCardnumber() {
		return cardnumber;
	}
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
}

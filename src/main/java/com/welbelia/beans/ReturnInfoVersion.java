/*
 * Extends the code-and-message result with a data payload that starts non-null.
 */
package com.welbelia.beans;

public class ReturnInfoVersion extends ReturnInfo {
	
	private YjxVersion data = new YjxVersion();
	
    public YjxVersion getData() {
        return data;
    }
    public void setData(YjxVersion data) {
        this.data = data;
    }
}

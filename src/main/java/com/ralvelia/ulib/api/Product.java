/*
 * Holds one purchase's fields for reporting. The game, user and device ids are set together only
 * through setDescript. Unset strings stay null and the price stays 0.0.
 */
package com.ralvelia.ulib.api;

public class Product {

	private String mName;
	private double mPrice;
	private String mDescript;
	private String mSerialNum;
	private String mCurrency;
	private String mUsrId;
	private String mDevId;
	private String mGameId;
	private String mSingleDescript;

	public void setName(String name) {
		mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setPrice(double price) {
		mPrice = price;
	}
	
	public double getPrice() {
		return mPrice;
	}

	public void setDescript(String descript, String gameId, String usrId, String devId) {
		mSingleDescript = descript;
		mGameId = gameId;
		mUsrId = usrId;
		mDevId = devId;
		// For descript "gold", gameId "g1", usrId "u2" and devId "d3", this gives
		// {{descript}={gold}} {{game_id}={g1}} {{usr_id}={u2}} {{dev_id}={d3}}. A null argument
		// appears as the text null.
		mDescript = "{{descript}={"+descript+"}} {{game_id}={"+gameId+"}} {{usr_id}={"+usrId+"}} {{dev_id}={"+devId+"}}";
	}
	
	public String getGameId() {
		return mGameId;
	}

	public String getUsrId() {
		return mUsrId;
	}
	
	public String getDevId() {
		return mDevId;
	}
	
	public String getDescript() {
		return mDescript;
	}

	public String getSingleDescript() {
		return mSingleDescript;
	}
	
	public void setSerialNum(String serialNum) {
		mSerialNum = serialNum;
	}
	
	public String getSerialNum() {
		return mSerialNum;
	}

	public void setCurrency(String currency) {
		mCurrency = currency;
	}
	
	public String getCurrency() {
		return mCurrency;
	}

	@Override
	public String toString() {
		// Lists only the name, price, combined description, serial number and currency; the
		// separate ids are left out.
		return "Name: " + mName + 
				" Price: " + mPrice + 
				" Descript: " + mDescript + 
				"SerialNum: " + mSerialNum + 
				" Currency: " + mCurrency
				;
	}
	
}

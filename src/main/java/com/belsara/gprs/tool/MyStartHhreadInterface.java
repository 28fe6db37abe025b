package com.belsara.gprs.tool;

public interface MyStartHhreadInterface {

	/**
	 * Takes no arguments and returns nothing; implementers keep their own state.
	 */
	public void startHhread();
	
}

package com.belsara.gprs.tool;

/**
 * Declares a single startThread method that takes no arguments and returns nothing.
 */
public interface MyStartThreadInterface {

	public void startThread();
	
}

/*
 * Receives a result message and its map once MyActivity's handler has accepted it.
 */
package com.belsara.gprs.tool;

import android.os.Message;

import java.util.Map;

public interface MyHandlerInterface {

	public void handleMessage(Message msg , Map<String, Object> map);
}

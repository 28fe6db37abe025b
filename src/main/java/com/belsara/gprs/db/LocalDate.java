/*
 * Caches the parsed login reply in a static field and reads both the login and latest-activity
 * replies from preferences files as raw JSON strings. setLogin stores a new string and clears the
 * cache, so the next getLogin parses it again; getNewActivity parses on every call.
 */
package com.belsara.gprs.db;

import android.content.Context;

import com.belsara.gprs.http.JsonParsing;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来记载当前用户信息等一些信息的类
 */
public class LocalDate {

	private static Map<String, Object> login = null;
	private static boolean isSetLogin = true;
	
	public static void setLogin(Context context, String op){
		try{
			MyPreferencesToken.set(context, op, "login");
		}finally{
			isSetLogin = true;
			login = null;
		}
	}

	public static Map<String, Object> getLogin(Context context){
		try{
			// Exceptions are swallowed and a null result stays uncached, so the next call retries
			// the parse.
			if(login==null)login = JsonParsing.login(MyPreferencesToken.get(context, "login"));
			else if(isSetLogin){
				login = JsonParsing.login(MyPreferencesToken.get(context, "login"));
				login.put("isNews", false);
			}
		}catch(Exception e){
		}finally{
			isSetLogin = false;
		}
		return login;
	}
	
	public static void setNewActivity(Context context, String op){
		MyPreferencesToken.set(context, op, "new_activituy");
	}
	
	public static HashMap<String, Object> getNewActivity(Context context){
		HashMap<String, Object> result = null;
		try{
			result = JsonParsing.newActivity(MyPreferencesToken.get(context, "new_activituy"));
		}catch(Exception e){
		}
		return result;
	}
	
}

/*
 * Wraps SharedPreferences so that each preferences file, named by tableName and opened in private
 * mode, holds one string under the fixed key "name". Exceptions are printed and swallowed, so get
 * then returns null and set or del return without reporting failure.
 */
package com.belsara.gprs.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装  SharedPreferences
 */
public class MyPreferencesToken {
	
	/**
	 * 取值
	 * 若不存在则返回 null
	 */
	public static String get(Context context, String tableName){
		String name = null;
		try{
			SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
			name = preferences.getString("name", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * 赋值
	 */
	public static void set(Context context, String op, String tableName){
		try{
			SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("name", op);
			// commit writes synchronously and its success result is ignored.
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除
	 */
	public static void del(Context context, String tableName){
		try{
			SharedPreferences preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove("name");
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

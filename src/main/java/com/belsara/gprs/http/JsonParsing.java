/*
 * Turns server reply strings into HashMaps of strings and nested lists. Each reply parser picks a
 * JSON object (the top level, or the object re-parsed from its "data" value), copies a fixed set
 * of keys with setAll, and for array fields creates a list with addList and fills it with one map
 * per element. Any exception on the way discards the partial map and returns err's ErrNo/ErrMsg
 * map instead, or null when even that parse fails.
 */
package com.belsara.gprs.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParsing {

	// 统一处理Json字符串，格式化成Json对象
	public static JSONObject jsonToObj(String json) {
		JSONTokener jsonTokener;
		JSONObject jsonObject = null;
		try {
			jsonTokener = new JSONTokener(json);
			// Only JSONException is caught and yields null; a top-level array or other non-object
			// value makes the cast throw ClassCastException, which the reply parsers catch and
			// turn into an err result.
			jsonObject = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static List<String> jsonArrayToObj(String json) {
		JSONArray jsonArray;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// getString renders nested objects as their JSON text, so callers re-parse each
				// element with jsonToObj; for [{"a":1}] the list holds the string {"a":1}.
				list.add(jsonArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// null rather than a partial list signals failure; callers that loop over it get a
			// NullPointerException and fall back to err.
			list = null;
		}
		return list;
	}

	/**
	 * Installs an empty list in map under name and returns it, so callers fill it after the map is
	 * built; the raw type lets it be assigned to either List<Map> or List<Object>.
	 */
	public static List addList(HashMap<String, Object> map, String name) {
		List<Object> nList = new ArrayList<Object>();
		map.put(name, nList);
		return nList;
	}

	public static HashMap<String, Object> setAll(JSONObject object,
			String... op) {
		HashMap<String, Object> rObject = new HashMap<String, Object>();
		for (String key : op) {
			set(rObject, object, key);
		}
		return rObject;
	}

	public static void set(HashMap<String, Object> gObject,
			JSONObject jsonObject, String key) {
		String value = null;
		try {
			// getString turns numbers and booleans into text, so {"ErrNo":5} stores "5"; a missing
			// key is logged and stored as null, leaving the key present. A null jsonObject throws
			// NullPointerException here, which is not caught.
			value = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		gObject.put(key, value);
	}

	public static HashMap<String, Object> err(String sobject) {
		HashMap<String, Object> getObject = null;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject);
			// When sobject is not a JSON object, jsonToObj returns null, setAll throws, and null
			// is returned; so every parser below can return null.
			getObject = JsonParsing.setAll(jsonObject, "ErrNo", "ErrMsg");
		} catch (Exception e) {
		}
		return getObject;
	}

	// 登录 返回 HashMap<String, Object>
	public static HashMap<String, Object> login(String sobject) {
		HashMap<String, Object> rObject;
		try {
			// The "data" value is parsed as a second JSON object; only structural failures such as
			// a missing "data" key reach the err fallback, while a missing inner key just gives a
			// null entry.
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "UserId", "balance", "integral",
					"status", "access_token");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// QQ登陆
	public static HashMap<String, Object> qqlogin(String sobject) {
		HashMap<String, Object> getObject = null;
		try {
			// Unlike the other parsers there is no err fallback: any failure, including a
			// non-object reply, returns null.
			JSONTokener jsonTokener = new JSONTokener(sobject);
			JSONObject object = (JSONObject) jsonTokener.nextValue();
			getObject = JsonParsing.setAll(object, "openid");
		} catch (Exception e) {
		}
		return getObject;
	}

	// 发送验证码
	public static HashMap<String, Object> send_inspect(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 验证验证码
	public static HashMap<String, Object> inspectDetermine(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 重置密码
	public static HashMap<String, Object> setPass(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 获取套餐列表
	public static HashMap<String, Object> getGPRS(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = JsonParsing.jsonToObj(sobject);

			// Builds a three-level tree: the top map holds PC, ISP and product, each product map
			// holds name, price and list, and each list entry holds pid, sale, area, name and
			// price.
			getObject = setAll(object, "PC", "ISP");

			List<Map<String, Object>> list = addList(getObject, "product");

			List<String> nList = jsonArrayToObj(object.getString("product"));

			for (String value : nList) {
				JSONObject nObject = JsonParsing.jsonToObj(value);
				HashMap<String, Object> nGetObject = setAll(nObject, "name",
						"price");
				list.add(nGetObject);

				List<Map<String, Object>> nList2 = addList(nGetObject, "list");
				List<String> nList3 = jsonArrayToObj(nObject.getString("list"));

				for (String value2 : nList3) {
					JSONObject nObject2 = JsonParsing.jsonToObj(value2);
					HashMap<String, Object> nGetObject2 = setAll(nObject2,
							"pid", "sale", "area", "name", "price");
					nList2.add(nGetObject2);
				}
			}

		} catch (Exception e) {
			// A failure at any depth drops the partly built tree, not just the bad element.
			getObject = err(sobject);
		}
		return getObject;
	}

	// 下单
	public static HashMap<String, Object> purchaseGPRS(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = JsonParsing.jsonToObj(sobject);
			getObject = setAll(object, "price", "name", "orderid", "describe");
		} catch (Exception e) {
			getObject = err(sobject);
		}

		return getObject;
	}

	// 是否有绑定手机
	public static HashMap<String, Object> isPhone(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = JsonParsing.jsonToObj(sobject);

			// Keys are read from the top-level object, not from a "data" wrapper.
			getObject = setAll(object, "UserId", "UserMobile", "UserMobileTag");

		} catch (Exception e) {
			getObject = err(sobject);
		}
		return getObject;
	}

	// 绑定手机发验证
	public static HashMap<String, Object> sendCode(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			// Adds key to the usual code and msg fields read from "data".
			rObject = setAll(jsonData, "code", "msg", "key");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 绑定手机
	public static HashMap<String, Object> tiePhone(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = JsonParsing.jsonToObj(sobject), jsonData = JsonParsing
					.jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 获取最新活动
	public static HashMap<String, Object> newActivity(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = JsonParsing.jsonToObj(sobject);
			JSONObject object2 = JsonParsing.jsonToObj(object
					.getString("data"));

			// code, msg and tag come from the object inside "data", and that object's own "data"
			// array becomes the list under the result's data key.
			getObject = setAll(object2, "code", "msg", "tag");

			List<Map<String, Object>> list = addList(getObject, "data");

			List<String> nList = jsonArrayToObj(object2.getString("data"));

			for (String value : nList) {
				JSONObject nObject = JsonParsing.jsonToObj(value);
				HashMap<String, Object> nGetObject = setAll(nObject, "isLogin",
						"url", "img", "type", "title", "content");
				list.add(nGetObject);
			}
		} catch (Exception e) {
			getObject = err(sobject);
		}

		return getObject;
	}

	// 获取用户信息
	public static HashMap<String, Object> userInfo(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = jsonToObj(sobject);
			JSONObject object2 = jsonToObj(object.getString("data"));
			// The user fields sit two levels deep, under data then data again, while bind is an
			// array beside the inner data.
			JSONObject object3 = jsonToObj(object2.getString("data"));
			HashMap<String, Object> nGetObject = setAll(object3, "UserId",
					"UserName", "province", "city", "UserNameTag",
					"UserMobile", "PassWordTag");

			List<String> nList = jsonArrayToObj(object2.getString("bind"));

			List<Map<String, Object>> nList2 = new ArrayList<Map<String, Object>>();

			for (String value : nList) {
				JSONObject nObject = JsonParsing.jsonToObj(value);
				HashMap<String, Object> nGetObject2 = setAll(nObject,
						"loginType");
				nList2.add(nGetObject2);
			}

			// The result holds only data and bind, so callers get no code or msg from a successful
			// parse.
			getObject = new HashMap<String, Object>();

			getObject.put("data", nGetObject);
			getObject.put("bind", nList2);
		} catch (Exception e) {
			getObject = err(sobject);
		}
		return getObject;
	}

	// 设置用户名
	public static HashMap<String, Object> setUserName(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject object = jsonToObj(sobject);
			JSONObject object2 = jsonToObj(object.getString("data"));
			rObject = setAll(object2, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}
	
	// 获取账单
	public static HashMap<String, Object> getbill(String sobject){
		HashMap<String, Object> rObject;
		try {
			JSONObject object = jsonToObj(sobject);
			JSONObject object2 = jsonToObj(object.getString("data"));

			rObject = setAll(object2, "ThisPage", "page_num", "ListCount", "PageCount");
			
			// Bill rows are stored through an untyped List<Object>; each row is the map of order
			// fields from setAll.
			List<Object> list = addList(rObject, "data");

			List<String> nList = jsonArrayToObj(object2.getString("data"));

			for (String value : nList) {
				JSONObject nObject = jsonToObj(value);
				list.add(setAll(nObject, "o_id", "o_order", "o_name", "o_mobile", "o_status", "p_name", "p_face", "pay_money", "o_time"));
			}
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 绑定新账号
	public static HashMap<String, Object> bind(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = jsonToObj(sobject), jsonData = jsonToObj(jsonObject.getString("data"));
			rObject = setAll(jsonData, "code", "msg");
		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}

	// 获取优惠券
	public static HashMap<String, Object> getVoucher(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject jsonObject = jsonToObj(sobject), jsonData = jsonToObj(jsonObject.getString("data"));

			// Status and paging fields share one map with the data list of coupon maps.
			rObject = setAll(jsonData, "code", "msg", "ThisPage", "page_num", "ListCount", "PageCount");

			List<Map<String, Object>> data = addList(rObject, "data");

			List<String> str = jsonArrayToObj(jsonData.getString("data"));

			for (String val : str) {
				JSONObject obj = jsonToObj(val);

				HashMap<String, Object> getObject = setAll(obj, "title", "subtitle", "sale", "isp", "vd");

				data.add(getObject);
			}

		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}
	
	// 开始下单
	public static HashMap<String, Object> getOrder(String sobject) {
		HashMap<String, Object> rObject;
		try {
			JSONObject object = jsonToObj(sobject);

			// Order fields and the coupon array are both read from the top-level object.
			rObject = setAll(object, "code", "rate", "mobile", "name", "price", "originalCost");

			List<Map<String, Object>> data = addList(rObject, "coupon");

			List<String> str = jsonArrayToObj(object.getString("coupon"));

			for (String val : str) {
				JSONObject obj = jsonToObj(val);

				HashMap<String, Object> getObject = setAll(obj, "cid", "title", "price", "subtitle", "sale", "isp", "vd", "status");

				data.add(getObject);
			}

		} catch (Exception e) {
			rObject = err(sobject);
		}
		return rObject;
	}
	
	// 版本升级
	public static HashMap<String, Object> updata(String sobject) {
		HashMap<String, Object> getObject;
		try {
			JSONObject object = jsonToObj(sobject), nObject = jsonToObj(object.getString("data"));
			getObject = setAll(nObject, "downhttp", "ver");
		} catch (Exception e) {
			getObject = err(sobject);
		}
		return getObject;
	}
	
	// 分享
	public static HashMap<String, Object> Share(String sobject){
		HashMap<String, Object> getObject;
		try {
			JSONObject object = jsonToObj(sobject), nObject = jsonToObj(object.getString("data"));
			// Read the same way as updata: a missing http, title or content key stays null rather
			// than failing.
			getObject = setAll(nObject, "http", "title", "content");
		} catch (Exception e) {
			getObject = err(sobject);
		}
		return getObject;
	}
	
	// 首页
	public static HashMap<String, Object> getHome(String sobject){
		HashMap<String, Object> getObject;
		try {
			JSONObject object = jsonToObj(sobject);
			// Only url is read; a missing key gives a null entry rather than the err fallback.
			getObject = setAll(object, "url");
		} catch (Exception e) {
			getObject = err(sobject);
		}
		return getObject;
	}

}

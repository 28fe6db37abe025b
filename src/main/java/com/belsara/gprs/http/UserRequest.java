package com.belsara.gprs.http;

import android.content.Context;

import com.belsara.gprs.R;
import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.db.MyPreferencesToken;
import com.belsara.gprs.tool.MD5Util;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 里面实现了和服务器交互的各种接口.<br>
 */
public class UserRequest {
	
	/**
	 * 取得key.
	 *
	 * @param context the context
	 * @return the key
	 */
	public static String getKey(Context context) {
		return context.getString(R.string.HTTP_APP_KEY);
	}
	
	/**
	 * Err.
	 *
	 * @param map the map
	 * @return true, if successful
	 */
	public static boolean err(Map<String, Object> map){
		boolean b = true;
		try {
			Object t = map.get("ErrMsg");
			if(t == null)b = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * MD5.
	 *
	 * @param str the str
	 * @return the string
	 */
	public static String md5(String str) {
		return MD5Util.getMd5(str);
	}
	
	/**
	 * 向服务器提交数据.<br>
	 * 
	 * @param context the context
	 * @param api 接口名
	 * @param str 提交的参数
	 * @return 服务器返回的字符串，出错时为null
	 * **/
	public static String post(Context context,String api,String str){
		String s = null;
		api = System.getProperty("gprs.api", "https://api.example/app/")+api;
		try {
			s = HttpPost.httpsPost(api, str,context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
	/**
	 * 取得TOKEN.
	 *
	 * @param context the context
	 * @return the token
	 */
	public static String getToken(Context context){
		String s = "";
		Map<String, Object> map = null;
		try {
			map = LocalDate.getLogin(context);
			if(map == null)s = "";
			else {
				s = map.get("access_token").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * Register.<br>
	 *
	 * @param context the context
	 * @param phone the phone
	 * @param password the password
	 * @return the hash map
	 */
	public static HashMap<String, Object> register(Context context,String phone,String password){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		String sign ;
		try {
			String d = md5(phone + md5(password));
			sign = md5(d + getKey(context));
			httpOut = post(context,"user.reg","user="+phone+"&pass="+md5(password)+"&sign="+sign);
			LocalDate.setLogin(context, httpOut);
			mapOut = JsonParsing.login(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * Login
	 *
	 * @param context the context
	 * @param phone the phone
	 * @param password the password
	 * @return the hash map
	 */
	public static HashMap<String, Object> login(Context context,String phone,String password){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.login","loginType=1&User="+phone+"&pass="+md5(password));
			LocalDate.setLogin(context, httpOut);
			mapOut = JsonParsing.login(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * QQ登陆.<br>
	 *
	 * @param context the context
	 * @param openid the openid
	 * @return the hash map
	 */
	public static HashMap<String, Object> qqLogin(Context context,String openid){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		String sign = "";
		try {
			try {
				sign = md5(md5(2+openid)+getKey(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpOut = post(context,"user.login","loginType=2&openid="+openid+"&sign="+sign);
			LocalDate.setLogin(context, httpOut);
			mapOut = JsonParsing.login(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 微博登陆.<br>
	 *
	 * @param context the context
	 * @param openid the openid
	 * @return the hash map
	 */
	public static HashMap<String, Object> wbLogin(Context context,String openid){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		String sign = "";
		try {
			try {
				sign = md5(md5(4+openid)+getKey(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpOut = post(context,"user.login","loginType=4&openid="+openid+"&sign="+sign);
			LocalDate.setLogin(context, httpOut);
			mapOut = JsonParsing.login(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 微信登陆.<br>
	 *
	 * @param context the context
	 * @param openid the openid
	 * @return the hash map
	 */
	public static HashMap<String, Object> wxLogin(Context context,String openid){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		String sign = "";
		try {
			try {
				sign = md5(md5(3+openid)+getKey(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpOut = post(context,"user.login","loginType=3&openid="+openid+"&sign="+sign);
			LocalDate.setLogin(context, httpOut);
			mapOut = JsonParsing.login(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 找回密码：发送验证码.<br>
	 * 
	 * @param context the context
	 * @param phone the phone
	 * @return 解析结果Map
	 * **/
	public static HashMap<String, Object> send_inspect(Context context,String phone){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		String sign = "";
		try {
			try {
				sign = md5(md5(phone)+getKey(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			httpOut = post(context,"user.pwd.reset","user="+phone+"&sign="+sign);
			mapOut = JsonParsing.send_inspect(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 找回密码：判断验证码.<br>
	 * 
	 * @param context the context
	 * @param phone the phone
	 * @param inspect the inspect
	 * @return 解析结果Map
	 * **/
	public static HashMap<String, Object> inspectDetermine(Context context,String phone,String inspect){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.pwd.check","user="+phone+"&code="+inspect);
			mapOut = JsonParsing.inspectDetermine(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 设置新密码.
	 *
	 * @param context the context
	 * @param phone the phone
	 * @param inspect the inspect
	 * @param password the password
	 * @return the hash map
	 */
	public static HashMap<String, Object> setPass(Context context,
			String phone,String inspect,String password){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.pwd.set","user="+phone+"&code="+inspect+"&newPwd="+md5(password));
			mapOut = JsonParsing.setPass(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 取GPRS信息.<br>
	 * 
	 * @param context the context
	 * @param phone the phone
	 * @return 解析结果Map
	 * **/
	public static HashMap<String, Object> getGPRS(Context context,String phone){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"buy.product","type=0"+"&mobile="+phone+"&access_token="+getToken(context));
			mapOut = JsonParsing.getGPRS(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 购买GPRS.<br>
	 * 
	 * @param context the context
	 * @param phone the phone
	 * @param gprsId the gprs id
	 * @param cid the chosen coupon's cid, "0" for none
	 * @return 解析结果Map
	 * **/
	public static HashMap<String, Object> purchaseGPRS(Context context,String phone,String gprsId,String cid){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"buy.order","type=0&mobile="+phone+"&pid="+gprsId+"&cid="+cid+"&access_token="+getToken(context));
			mapOut = JsonParsing.purchaseGPRS(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 是否绑定手机.<br>
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> isPhone(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.tel.check","access_token="+getToken(context));
			mapOut = JsonParsing.getGPRS(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 发送验证码.<br>
	 *
	 * @param context the context
	 * @param phone the phone
	 * @return the hash map
	 */
	public static HashMap<String, Object> sendCode(Context context,String phone){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.tel.bind.sendmsg","mobile="+phone+"&access_token="+getToken(context));
			mapOut = JsonParsing.sendCode(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 绑定手机.<br>
	 *
	 * @param context the context
	 * @param phone the phone
	 * @param code the code
	 * @param key the key
	 * @return the hash map
	 */
	public static HashMap<String, Object> tiePhone(Context context,String phone,String code,String key){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			String sign = md5(key+getKey(context)+getToken(context));
			httpOut = post(context,"user.tel.bind.ok","mobile="+phone+"&access_token="+getToken(context)+"&code="+code+"&key="+key+"&sign="+sign);
			mapOut = JsonParsing.tiePhone(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 获取新活动.<br>
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> newActivity(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"activity.list","access_token="+getToken(context));
			LocalDate.setNewActivity(context, httpOut);
			mapOut = JsonParsing.newActivity(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 用户信息.<br>
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> userInfo(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.info","access_token="+getToken(context));
			mapOut = JsonParsing.userInfo(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 设置昵称.
	 *
	 * @param context the context
	 * @param name the name
	 * @return the hash map
	 */
	public static HashMap<String, Object> setUserName(Context context,String name){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.editname","newName="+URLEncoder.encode(name, "UTF-8")+"&access_token="+getToken(context));
			mapOut = JsonParsing.userInfo(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 交易记录.
	 *
	 * @param context the context
	 * @param page the page
	 * @return the hash map
	 */
	public static HashMap<String, Object> getbill(Context context,int page){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"order.list","page="+page+"&access_token="+getToken(context));
			mapOut = JsonParsing.getbill(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 绑定.<br>
	 *
	 * @param context the context
	 * @param loginType the login type
	 * @param openId the open id
	 * @return the hash map
	 */
	public static HashMap<String, Object> bind(Context context,int loginType,String openId){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.bind","loginType="+loginType+"&openId="+openId+"&access_token="+getToken(context));
			mapOut = JsonParsing.bind(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 修改密码.
	 *
	 * @param context the context
	 * @param pwd1 the pwd1
	 * @param pwd2 the pwd2
	 * @param pwd3 the pwd3
	 * @return the hash map
	 */
	public static HashMap<String, Object> setPass2(Context context,String pwd1,String pwd2,String pwd3){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			if(pwd1 == null){
				httpOut = post(context,"user.pwd.edit","pwd2="+md5(pwd2)
						+"&pwd3="+md5(pwd3)+"&access_token="+getToken(context));
			}else {
				httpOut = post(context,"user.pwd.edit","pwd1="+md5(pwd1)+"&pwd2="+md5(pwd2)
						+"&pwd3="+md5(pwd3)+"&access_token="+getToken(context));
			}
			
			mapOut = JsonParsing.setPass(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 优惠券.
	 *
	 * @param context the context
	 * @param page the page
	 * @param state the state
	 * @return the hash map
	 */
	public static HashMap<String, Object> getVoucher(Context context,int page,String state){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"user.coupon.list","status="+state+"&page="+page+"&access_token="+getToken(context));
			mapOut = JsonParsing.getVoucher(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 确认订单.<br>
	 *
	 * @param context the context
	 * @param mobile the mobile number
	 * @param pid the product id
	 * @return the order
	 */
	public static HashMap<String, Object> getOrder(Context context,String mobile,String pid){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"buy.confirm","mobile="+mobile+"&pid="+pid+"&access_token="+getToken(context));
			mapOut = JsonParsing.getOrder(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 更新.
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> updata(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"app.updata","os=android"+"&access_token="+getToken(context));
			mapOut = JsonParsing.updata(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 分享.
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> Share(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = MyPreferencesToken.get(context,"user.share");
			if(httpOut == null || httpOut.equals("")){
				httpOut = post(context,"user.share","access_token="+getToken(context));
			}
			mapOut = JsonParsing.Share(httpOut);
			if(!err(mapOut)){MyPreferencesToken.set(context, httpOut,"user.share");}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
	/**
	 * 首页.<br>
	 *
	 * @param context the context
	 * @return the hash map
	 */
	public static HashMap<String, Object> getHome(Context context){
		HashMap<String, Object> mapOut = null;
		String httpOut;
		try {
			httpOut = post(context,"activity.index","");
			mapOut = JsonParsing.getHome(httpOut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapOut;
	}
	
}

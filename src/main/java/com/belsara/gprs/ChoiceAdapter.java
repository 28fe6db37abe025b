/*
 * Inflates a coupon row for each entry, picks the card background from the "isp" code, and fills
 * in the discount, title, subtitle and validity text.
 */
package com.belsara.gprs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ChoiceAdapter extends MyBaseAdapter{
	public ChoiceAdapter(Context context,
			List<Map<String, Object>> listData) {
		super(context, listData);
	}
	/**
	 * Divides a numeric string by ten and returns it as text: "95" gives "9.5" and "80" gives
	 * "8.0". A null or unparseable input is caught, and the method returns an empty string.
	 */
	public static String price10(String disc){
		String price="";
		try {
			double price2=Double.parseDouble(disc);
			price2=price2/10;
			price=price2+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return price;
	}
	@Override
	public View myGetView(int position, View convertView, ViewGroup parent,
			final Map<String, Object> couponMap) {
		View view=inflate(R.layout.activity_voucher_list);
		int mCurrentPhoneTypeIndex = 0;
		try {
			// A missing or non-numeric isp leaves the index at 0, so such entries get the first
			// background. Values other than 0, 1 and 2 keep the layout's own background.
			mCurrentPhoneTypeIndex =Integer.parseInt((String)couponMap.get("isp"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		//移动/联通/电信
		if(mCurrentPhoneTypeIndex == 0){
			((LinearLayout)view.findViewById(R.id.voucher_content_ba))
			.setBackgroundResource(R.drawable.voucher_content_yd);
		}else if(mCurrentPhoneTypeIndex == 1){
			((LinearLayout)view.findViewById(R.id.voucher_content_ba))
			.setBackgroundResource(R.drawable.voucher_content_lt);
		}else if(mCurrentPhoneTypeIndex == 2){
			((LinearLayout)view.findViewById(R.id.voucher_content_ba))
			.setBackgroundResource(R.drawable.voucher_content_dx);
		}
		
		((TextView)view.findViewById(R.id.discount)).setText((String)couponMap.get("sale"));
		((TextView)view.findViewById(R.id.titie)).setText((String)couponMap.get("title"));
		((TextView)view.findViewById(R.id.subtitle)).setText((String)couponMap.get("subtitle"));
		((TextView)view.findViewById(R.id.vd)).setText("有效期："+couponMap.get("vd"));
		return view;
	}
}

/*
 * Inflates a bill row for each position and fills it from the bill map's status, order, mobile,
 * product name, amount and time values.
 */
package com.belsara.gprs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsara.gprs.tool.MyActivity;

import java.util.List;
import java.util.Map;

public class BillAdapter extends MyBaseAdapter {

	public BillAdapter(Context context,
			List<Map<String, Object>> listData) {
		super(context, listData);
	}
	@Override
	public View myGetView(int position, View convertView, ViewGroup parent,
			final Map<String, Object> billMap) {
		// A new view is inflated on every call and convertView is not reused. The amount passes
		// through MyActivity.price before the 元 unit is appended.
		View view=inflate(R.layout.activity_bill_list);
		((TextView)view.findViewById(R.id.bill_type)).setText((String)billMap.get("o_status"));
		((TextView)view.findViewById(R.id.o_order)).setText((String)billMap.get("o_order"));
		((TextView)view.findViewById(R.id.o_mobile)).setText((String)billMap.get("o_mobile"));
		((TextView)view.findViewById(R.id.p_name)).setText((String)billMap.get("p_name"));
		((TextView)view.findViewById(R.id.pay_money)).setText(MyActivity.price((String)billMap.get("pay_money"))+"元");
		((TextView)view.findViewById(R.id.o_time)).setText((String)billMap.get("o_time"));
		return view;
	}
}

/*
 * Shows the coupons passed in by the caller and returns the index of the tapped one. initData
 * reads a MyParcelable from the "data" extra, takes its map and lists the entries under "coupon".
 * Any exception there closes the screen. A tap puts the position into the result intent under
 * "item" and finishes.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.MyParcelable;

import java.util.List;
import java.util.Map;

public class ChoiceActivity extends MyActivity implements AdapterView.OnItemClickListener{
	ListView listView;
	private String pidStr ;
	private String phoneStr ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_choice);
	}

	@Override
	public void onClick(View arg0) {
		
	}

	public void showCoupons(Map<String, Object> hashMap){
		List<Map<String, Object>> couponList=(List<Map<String, Object>>) hashMap.get("coupon");
		ChoiceAdapter choiceAdapter=new ChoiceAdapter(context, couponList);
		listView.setAdapter(choiceAdapter);
	}
	@Override
	public void callBack(int type,Object obj){
	}

	@Override
	public void initView() {
		listView=findViewByIdList(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		try {
			MyParcelable myParcelable=(MyParcelable) getIntent().getSerializableExtra("data");
			Map<String, Object> map=(Map<String, Object>) myParcelable.getObj();
			showCoupons(map);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while reading the extra, such as a missing extra, ends the screen
			// before a list is shown.
			finish();
		}
	}

	@Override
	public void handleMessage(Message msg,Map<String, Object>map) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position is zero-based and sent as text; for example, tapping the third row sends
		// "2".
		intent.putExtra("item", position+"");
		// The result code is RESULT_CANCELED, so the caller has to rely on the extra rather than
		// the code.
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}

/*
 * Lists the user's coupons under three tabs, one per coupon state. A tab tap goes through onClick
 * to showState with that tab's index. showState recolours the tabs, moves the underline and
 * fetches that state's coupons on a worker thread. The reply comes back as message 1, and
 * handleMessage swaps in a new adapter. The tabs and lines arrays pair up by index, so their order
 * decides which state each tab requests.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.List;
import java.util.Map;

/**
 * The user's coupons, one tab per coupon state.
 */
public class VoucherActivity extends MyActivity {

	TextView[] tabs;
	View[] lines;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_voucher);
	}

	@Override
	public void initView() {
		tabs = new TextView[] { findViewByIdT(R.id.tab1), findViewByIdT(R.id.tab2), findViewByIdT(R.id.tab3) };
		lines = new View[] { findViewById(R.id.tab1_line), findViewById(R.id.tab2_line), findViewById(R.id.tab3_line) };
		listView = findViewByIdList(R.id.listView);
		myOnClick(tabs);
	}

	@Override
	public void initData() {
		// The first tab, state 0, is selected and loaded when the screen opens.
		showState(0);
	}

	@Override
	public void onClick(View v) {
		// The tapped view is matched by identity, and its index becomes the state: tab1 asks for
		// state 0 and tab3 for state 2.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showState(i);
			}
		}
	}

	/**
	 * Marks the tab of the state and loads the coupons in it; the state is the tab's index.
	 */
	public void showState(final int state) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getColors(i == state ? R.color.voucher_tab_selected : R.color.voucher_tab));
			lines[i].setVisibility(i == state ? View.VISIBLE : View.INVISIBLE);
		}
		startThread(new Runnable() {
			public void run() {
				// The state goes to the request as a string, such as "2" for the third tab. The
				// reply is stored under message 1, which handleMessage reads.
				put(1, UserRequest.getVoucher(context, page, "" + state));
			}
		});
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
		if (msg.what == 1) {
			// Each reply replaces the list wholesale with a new adapter over its data rows.
			listView.setAdapter(new ChoiceAdapter(context, (List<Map<String, Object>>) map.get("data")));
		}
	}

	@Override
	public void callBack(int which, Object data) {
	}
}

/*
 * Builds the launcher screen as three tabs, home, news and personal, each running its own activity
 * inside the TabHost. onCreate records this instance in the static act field, then adds the tabs
 * in that order, so their indices are 0, 1 and 2. The tests select a tab by those indices.
 */
package com.belsara.gprs;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The launcher: home, news and personal tabs.
 */
public class tabActivity extends TabActivity {

	/**
	 * The activity that SharePop and FenXiang show dialogs on and hand to the SDKs.
	 */
	public static Activity act;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// act is reassigned on each creation, so it holds the most recently created launcher. It
		// is not cleared here when that launcher is destroyed.
		act = this;
		// requestWindowFeature must come before setContentView, because Android throws if the
		// window feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab);
		tabHost = getTabHost();
		addTab("home", R.string.title_activity_home, R.drawable.tb_home, HomeActivity.class);
		addTab("activity", R.string.title_activity_activity, R.drawable.tb_activity, ActivityActivity.class);
		addTab("personal", R.string.title_activity_personal, R.drawable.tb_personal, PersonalActivity.class);
	}

	private void addTab(String tag, int label, int icon, Class<?> cla) {
		View indicator = View.inflate(this, R.layout.tab, null);
		((ImageView) indicator.findViewById(R.id.tab_iv_icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.tab_tv_text)).setText(label);
		// Each tab's content is an Intent, so the TabHost starts that activity inside itself. The
		// tag names the tab, and the inflated indicator view gives it its icon and label.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, cla)));
	}
}

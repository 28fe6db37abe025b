/*
 * Start screen that fetches image data on a background thread and, when handleMessage gets it as
 * what 1, shows its url in home_image; tapping the image opens Home2Activity. Back opens the
 * launcher instead of finishing this activity.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.ImageTool;
import com.belsara.gprs.tool.MyActivity;

import java.util.Map;

public class HomeActivity extends MyActivity {

	ImageView home_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_home);
	}

	@Override
	public void onClick(View v) {
		if (home_image == v) {
			myStartActivity(Home2Activity.class);
		}
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
		if (msg.what == 1) {
			imageLoader.displayImage((String) map.get("url"), home_image, ImageTool.getImage(ImageTool.home_image));
		}
	}

	@Override
	public void callBack(int flag, Object object) {
	}

	@Override
	public void initView() {
		home_image = findViewByIdI(R.id.home_image);
		myOnClick(home_image);
	}

	@Override
	public void initData() {
		startThread(new Runnable() {

			@Override
			public void run() {
				put(1, UserRequest.getHome(context));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			return true;
		}
		return false;
	}
}

/*
 * Shows a list of news and activity entries, first from a locally cached copy and then from a
 * network request made on a background thread. initData builds the list from the cached map kept
 * under key 0, then requests fresh data; the result comes back to handleMessage under code 1.
 * There the list is rebuilt only when nothing was cached or the tags differ. The back key sends
 * the user to the home screen instead of leaving through normal back handling.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.List;
import java.util.Map;

public class ActivityActivity extends MyActivity {

	ListView listView;
	/**
	 * Window width in pixels, set only in handleMessage. It is still 0 when the cached list is
	 * first drawn, so the adapter keeps the layout's own image size for that pass.
	 */
	int win_w;// 宽度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_activity);
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void initView() {
		listView=findViewByIdList(R.id.listView);
	}

	@Override
	public void initData() {
		listMap.put(0, LocalDate.getNewActivity(context));
		// If the cached map is null, showNewActivity throws and the cached value is passed to err
		// instead of crashing initData.
		try {
			showNewActivity(listMap.get(0));
		} catch (Exception e) {
			err(listMap.get(0));
		}
		startThread(new Runnable() {
			@Override
			public void run() {
				put(1,UserRequest.newActivity(context));
			}
		});
	}
	public void showNewActivity(Map<String, Object> hashMap){
		List<Map<String, Object>> activityList=(List<Map<String, Object>>) hashMap.get("data");
		ActivityAdapter activityAdapter=new ActivityAdapter(context, activityList);
		activityAdapter.setWinW(win_w);
		listView.setAdapter(activityAdapter);
	}
	@Override
	public void callBack(int type,Object obj){
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bo=false;
        // Only the first back-key event is handled. Returning true consumes it, so the default
        // back handling that would finish the activity does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            bo=true;
        }
		return bo;
	}

	@Override
	public void handleMessage(Message msg,Map<String, Object>map) {
		switch (msg.what) {
		case 1:
			try {
				// Measured here rather than in onCreate because the decor view has a width only
				// after layout; the adapter sizes images from it.
				win_w=getWindow().getDecorView().getWidth();
				// Redraw when nothing was cached, or when the response's tag differs from the cached
				// one.
				if(listMap.get(0)==null){
					showNewActivity(map);
				}else if (!String.valueOf(listMap.get(0).get("tag")).equals(String.valueOf(map.get("tag")))) {
					showNewActivity(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}
	
}

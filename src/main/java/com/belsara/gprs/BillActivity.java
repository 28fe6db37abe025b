/*
 * Lists the user's bills in a pull-to-refresh list. Page 1 loads on a background thread at start,
 * and further pages load when the user pulls up from the end. Results come back to handleMessage
 * under the codes passed to put. Code 1 builds the adapter and enables both pull directions, 2
 * appends a page to billList, and 3 only ends the refresh animation. The adapter and the paging
 * check share billList, so appending to it and notifying the adapter is enough to show new rows.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillActivity extends MyActivity implements PullToRefreshBase.OnRefreshListener<ListView>{

	private PullToRefreshListView mPullRefreshListView;
	private BillAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_bill);
	}

	@Override
	public void onClick(View arg0) {
		
	}
	List<Map<String, Object>> billList;
	public void showBills(Map<String, Object> hashMap){
		billList=(List<Map<String, Object>>) hashMap.get("data");
		mAdapter=new BillAdapter(context, billList);
		mPullRefreshListView.setAdapter(mAdapter);
		
		// 更改Mode
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 更改Labels
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多...");
		// The listener is registered only here, after billList and mAdapter are assigned, so
		// onRefresh runs only once they are set.
		mPullRefreshListView.setOnRefreshListener(this);
	}
	@Override
	public void callBack(int type,Object obj){
	}

	@Override
	public void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}

	@Override
	public void initData() {
		startThread(new Runnable() {
			@Override
			public void run() {
				put(1, UserRequest.getbill(context,1));
			}
		});
	}

	@Override
	public void handleMessage(Message msg,Map<String, Object>map) {
		if (msg.what==1) {
			showBills(map);
		}else if (msg.what==2) {
			List<Map<String, Object>> nextPage=(List<Map<String, Object>>) map.get("data");
			// New rows are added to the same list the adapter holds, so notifyDataSetChanged shows
			// them without building a new adapter.
			billList.addAll(nextPage);
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			listMap.remove(msg.what);
		}else if (msg.what==3) {
			mAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
			// A pull from the top reloads nothing; posting code 3 just ends the refresh.
			put(3,new HashMap<String, Object>());
        }else{
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), 
					DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			startThread(new Runnable() {
				@Override
				public void run() {
					// A page is fetched only when the list is a multiple of 10 equal to page*10,
					// meaning every page so far came back full. With page 1 and 10 bills, page 2
					// is requested. With 7 bills, or an empty list, the refresh simply ends.
					if(billList==null||billList.size()==0||billList.size()%10!=0||billList.size()!=page*10){
						put(3,new HashMap<String, Object>());
					} else {
						page++;
						put(2,UserRequest.getbill(context,page));
					}
				}
			});
        }
	}
}

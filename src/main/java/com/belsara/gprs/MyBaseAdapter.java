/*
 * Base list adapter over a list of maps that leaves building each row to myGetView and keeps every
 * row view it creates, so a later call for a stored position returns that view instead of building
 * another. The constructor sets up the shared ImageLoader with default settings for subclasses to
 * use.
 */
package com.belsara.gprs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapter extends BaseAdapter {

	public Context context;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	public MyBaseAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public ImageLoader imageLoader = ImageLoader.getInstance();
	private List<View> listToView = new ArrayList<View>();

	public abstract View myGetView(int position, View convertView, ViewGroup parent, Map<String, Object> map);

	public View inflate(int resource) {
		return View.inflate(context, resource, null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 已创建过的视图直接复用
		View view;
		// A stored view is looked up by position in listToView, while a newly built view is
		// appended at the end of that list.
		if (listToView.size() > position && listToView.get(position) != null) {
			view = listToView.get(position);
		} else {
			Map<String, Object> itemMap = list.get(position);
			view = myGetView(position, convertView, parent, itemMap);
			listToView.add(view);
		}
		return view;
	}
}

/*
 * Builds one row per activity entry. A non-empty "img" value selects a layout with an image, and
 * anything else selects a text-only layout. setWinW must be called before rows are drawn for the
 * image to be resized, since myGetView reads the widths it stores. Each row gets its title,
 * content and a label from "type". A tap opens Help2 with the entry's url and title.
 */
package com.belsara.gprs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsara.gprs.tool.ImageTool;

import java.util.List;
import java.util.Map;

public class ActivityAdapter extends MyBaseAdapter {
	int win_w;// 宽度
	int imageW;// 图片宽度
	public ActivityAdapter(Context context,
			List<Map<String, Object>> listData) {
		super(context, listData);
	}
	public void setWinW(int win_w){
		this.win_w=win_w;
		// Image width is the window width less 40dp of margin. For example, 1080 px at density 2.0
		// gives 1080 - 80 = 1000.
		imageW=win_w-dip2px(context, 40);
	}
	 /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before truncating rounds to the nearest pixel: 40dp at density 1.5 is 60.5,
        // which becomes 60.
        return (int) (dpValue * scale + 0.5f);  
    }
	@Override
	public View myGetView(int position, View convertView, ViewGroup parent,
			final Map<String, Object> activityMap) {
		View view=null;
		// 有图片
		if (activityMap.get("img")!=null&&!activityMap.get("img").equals("")) {
			view = inflate(R.layout.activity_activity_list);
			ImageView activity_image=(ImageView) view.findViewById(R.id.activity_image);
			FrameLayout activity_image_f=(FrameLayout) view.findViewById(R.id.activity_image_f);
		    // 设置图片的高宽，根据分辨率设置比例
			if(win_w!=0){
				// Height is two thirds of the width, with the division done first: 1000/3 = 333,
				// times 2 = 666. When win_w is 0 this block is skipped.
				activity_image_f.setLayoutParams(new LinearLayout.LayoutParams(imageW, (imageW)/3*2));
				activity_image.setLayoutParams(new FrameLayout.LayoutParams(imageW, (imageW)/3*2));
			}
			// 图片
			imageLoader.displayImage(activityMap.get("img").toString(),activity_image,ImageTool.getImage(ImageTool.ba_ash));
		}else {
			view = inflate(R.layout.activity_activity_list2);
		}
		// 标题
		TextView title=(TextView) view.findViewById(R.id.title);
		title.setText((String) activityMap.get("title"));
		// 内容
		TextView activity_text=(TextView) view.findViewById(R.id.activity_text);
		activity_text.setText((String) activityMap.get("content"));
		// 标签
		TextView type=(TextView) view.findViewById(R.id.type);
		// 通知
		String  typeStr=(String) activityMap.get("type");
		// Only the string "0" selects the notice label. Null or any other value gets the activity
		// label.
		if (typeStr!=null&&typeStr.equals("0")) {
			type.setText("最新通知");
		}else {
			type.setText("最新活动");
		}
		// activityMap is final and captured per row, so each row's click opens its own entry's
		// url.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(ActivityAdapter.this.context,Help2.class);
				in.putExtra("url", (String) activityMap.get("url"));
				in.putExtra("title", (String) activityMap.get("title"));
				ActivityAdapter.this.context.startActivity(in);
			}
		});
		return view;
	}

}

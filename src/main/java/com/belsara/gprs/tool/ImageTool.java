/*
 * Builds one Universal Image Loader display-options object per drawable id on first request and
 * caches it for reuse. The same drawable serves as the placeholder for empty URIs and for failed
 * loads. The two public ints hold drawable ids that callers can pass in.
 */
package com.belsara.gprs.tool;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.belsara.gprs.R;

import java.util.HashMap;
import java.util.Map;

public class ImageTool {

	private static Map<Integer, DisplayImageOptions> imageMap = new HashMap<Integer, DisplayImageOptions>();

	public static int ba_ash = R.drawable.ba_ash;
	public static int home_image = R.drawable.home_image;
	
	public static DisplayImageOptions getImage(int image){
		DisplayImageOptions result = null;
		try {
			// A repeat call with the same id returns the cached instance. An id not yet seen is
			// built once and stored.
			result = imageMap.get(image);
			if(result == null){
				result = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(image)// 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.cacheOnDisc(true) 
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();//构建完成
				imageMap.put(image, result);
					
			}
		} catch (Exception e) {
			// Any failure while building returns null, and nothing is cached for that id.
			result = null;
		}
		return result;
	}
}

/*
 * Base for the app's screens: it sets up the window and layout, then calls the subclass hooks
 * initView and initData, and carries background results back to the UI thread. startThread shows a
 * centred progress bar and runs a worker, which posts its result map through put or sendMessage.
 * The handler then hides the bar, screens the map for network, login and server errors, and passes
 * accepted results to the subclass's handleMessage. listMap is the store shared between worker and
 * UI threads. The remaining members are helpers for input checks, dialogs, view lookup and unit
 * conversion.
 */
package com.belsara.gprs.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.belsara.gprs.LoginActivity;
import com.belsara.gprs.R;
import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.dialog.AlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InlinedApi")
public abstract class MyActivity extends Activity implements OnClickListener , MyHandlerInterface {

	private int layout;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public static com.belsara.gprs.R.drawable drawables;
	public static com.belsara.gprs.R.layout layouts;
	public static com.belsara.gprs.R.color colors;
	public static com.belsara.gprs.R.id ids;
	public static com.belsara.gprs.R.string strings;
	public static com.belsara.gprs.R.style styles;
	public int page = 1;
	/**
	 * Points at the activity itself, so anonymous listeners can reach it where this would mean the
	 * listener.
	 */
	public MyActivity context = this;
	public ProgressBar pb;
	/**
	 * Worker threads write it in put and the UI thread reads it, hence the synchronized wrapper;
	 * entries are keyed by message id.
	 */
	public Map<Integer, Map<String, Object>> listMap = Collections.synchronizedMap(new HashMap<Integer, Map<String, Object>>());
	/**
	 * Created with the activity, so it binds to the main thread's looper and its handleMessage
	 * runs on the UI thread, where views may be touched.
	 */
	public Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				// The bar is hidden on every result, whether it succeeded or failed, so callers of
				// startThread don't hide it themselves.
				pbGone();
				// put hands each map on with its message, so results with the same id are each
				// handled once; a bare sendMessage reads the map stored under its id.
				Map<String, Object> map = msg.obj instanceof Map ? (Map<String, Object>) msg.obj : listMap.get(msg.what);
				// A null map is reported as a network failure, whether null was passed to put or
				// nothing was stored for a bare sendMessage.
				if(map == null){
					hint("网络异常！");
				}else if(err(map, "8000" , "5000")){
					LocalDate.setLogin(context, "");
					noticeLogin( (String) map.get("ErrMsg") );
				}else{
					// isErr ends false when ErrNo equals any code the caller passed to put, and
					// the subclass then gets the result even if ErrMsg is set. Otherwise err(map)
					// runs, shows ErrMsg in a dialog and blocks the result. The short-circuit
					// below means that dialog never appears for accepted codes.
					boolean isErr = true;
					String[] err = (String[]) map.get("errCode");
					if(err != null){
						for(String e : err){
							if(err(map, e)){
								isErr = false;
							}
						}
					}
					if(!isErr || !err(map)){
						MyActivity.this.handleMessage(msg, map);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};
	
	public Map<String, Object> falseMap(){
		return new HashMap<String, Object>();
	}
	
	/**
	 * requestWindowFeature must run before any content is set, so this order matters; the layout
	 * id is kept for loadUi. loadBack needs the content frame to hold the progress bar, and
	 * initView then initData run last so subclasses see a built view tree.
	 */
	public void mySetContentView(int layout){
		this.layout = layout;
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setContentView(layout);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		loadBack();
		initView();
		initData();
	}
	
	public void pbVi(){
		pb.setVisibility(View.VISIBLE);
	}
	
	public void pbGone(){
		pb.setVisibility(View.GONE);
	}
	
	/**
	 * Adds an indeterminate bar, hidden and centred, to the activity's content frame and returns
	 * it; each call adds another bar.
	 */
	public ProgressBar createProgressBar(Activity context){
		FrameLayout rootContainer = (FrameLayout)context.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);  
        lp.gravity = Gravity.CENTER;
        ProgressBar pb = new ProgressBar(context);	
        pb.setLayoutParams(lp);
        Drawable d = getResources().getDrawable(R.drawable.animdraw);
        pb.setIndeterminateDrawable(d);
        pb.setVisibility(View.GONE);
        rootContainer.addView(pb);
        return pb;
	}
	
	public abstract void initData();
	
	/**
	 * Rebuilds the screen from the stored layout without the window-feature calls, which cannot be
	 * made once content exists. It needs mySetContentView to have run first so that layout is set.
	 */
	public void loadUi(){
		super.setContentView(layout);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		loadBack();
		initView();
		initData();
	}
	/**
	 * Can be called from a worker thread. The map is kept under the given id until the next put
	 * with that id, and travels with its message. The err codes are the ErrNo values the subclass
	 * wants to receive instead of a dialog.
	 */
	protected void put(int what , Map<String, Object> map , String... err){
		if(map != null){
			map.put("errCode", err);
		}
		listMap.put(what, map);
		handler.sendMessage(handler.obtainMessage(what, map));
	}
	
	/**
	 * Re-delivers a stored result; if nothing is stored under this id, the handler reports a
	 * network error.
	 */
	public void sendMessage(int what){
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}
	
	public void logs(String str){
		Log.e(""+getClass(), str);
	}
	
	public int getColors(int c){
		return getResources().getColor(c);
	}
	
	public void hint(String str){
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns true after a toast when the field is blank (emptyHint) or shorter than length once
	 * trimmed (shortHint); it returns false only when the text is long enough. With length 6,
	 * "abc" shows shortHint and gives true.
	 */
	public boolean isNull(EditText et , String emptyHint , int length , String shortHint){
		boolean result = true;
		try {
			if(!isNull(et, emptyHint)){
				if(et.getText().toString().trim().length() < length){
					Toast.makeText(context, shortHint, Toast.LENGTH_SHORT).show();
				}else{
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void hideKey(){
		try {
			View view = getWindow().peekDecorView();
			if(view != null){
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),0);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * True when the trimmed text is empty, with str shown as a toast, and also when reading the
	 * field throws, for instance on a null EditText.
	 */
	public boolean isNull(EditText et , String str){
		boolean result = false;
		try {
			if(et.getText().toString().trim().equals("")){
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return result;
	}
	
	/**
	 * Also resets paging to page 1 and creates the progress bar that pbVi and pbGone depend on;
	 * the back view is optional.
	 */
	public void loadBack(){
		page = 1;
		View view = findViewById(R.id.back);
		pb = createProgressBar(context);
		if(view != null){
			view.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	/**
	 * Treats the input as hundredths and pads to two decimals when the double's text has only one:
	 * "1230" becomes 12.3, then "12.30", while "1234" gives "12.34". Unparseable or null input
	 * yields an empty string.
	 */
	public static String price(String price){
		String str = "";
		try {
			double d = Double.parseDouble(price) / 100;
			str = d + "";
			String[] split = str.split("[.]");
			String split1 = split[1];
			if(split1.length() == 1){
				str += "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel: 3 dp at density 1.5 is 4.5 + 0.5, giving 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public View inflate(int layout){
		return View.inflate(this, layout, null);
	}
	
	/**
	 * The bar is shown before the worker starts and hidden by the handler when a result arrives,
	 * so the runnable should end by calling put or sendMessage.
	 */
	public void startThread(final Runnable run){
		pbVi();
		new Thread(run).start();
	}
	
	/**
	 * A failure on one view, such as a null entry, is logged with its index, and the remaining
	 * views are still wired.
	 */
	public void myOnClick(View... view){
		for (int i = 0; i < view.length; i++) {
			View v = view[i];
			try {
				v.setOnClickListener(this);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("MyActivity.myOnClick.index", "" + i);
			}
		}
	}
	
	/**
	 * Both buttons report -3 to callBack with no data; only the positive button also opens the
	 * login screen.
	 */
	public void noticeLogin(String msg){
		try {
			new AlertDialog(context).builder().setTitle("提示").setMsg(msg)
			.setPositiveButton("确定", new OnClickListener() {
				
				public void onClick(View v) {
					myStartActivity(LoginActivity.class);
					callBack(-3, null);
				}
			}).setNegativeButton("取消", new OnClickListener() {
				
				public void onClick(View v) {
					callBack(-3, null);
				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * OK closes the activity here; in hintAlertDialog3 OK adds no action of its own, and in
	 * hintAlertDialog2 it rebuilds the screen through loadUi.
	 */
	public void hintAlertDialog(String msg){
		try {
			new AlertDialog(context).builder().setTitle("提示").setMsg(msg)
			.setPositiveButton("确定", new OnClickListener() {
				
				public void onClick(View v) {
					context.finish();
					
				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hintAlertDialog3(String msg){
		try {
			new AlertDialog(context).builder().setTitle("提示").setMsg(msg)
			.setPositiveButton("确定", new OnClickListener() {
				
				public void onClick(View v) {
				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hintAlertDialog2(String msg){
		try {
			new AlertDialog(context).builder().setTitle("提示").setMsg(msg)
			.setPositiveButton("确定", new OnClickListener() {
				
				public void onClick(View v) {
					context.loadUi();
				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void callBack(int which, Object data);
	public abstract void initView();

	public String getStrings(int res){
		return getResources().getString(res);
	}
	
	public void myStartActivity(Class cla){
		startActivity(new Intent(this, cla));
	}
	
	public Button findViewByIdB(int ids){
		return (Button)findViewById(ids);
	}
	public TextView findViewByIdT(int ids){
		return (TextView)findViewById(ids);
	}
	public EditText findViewByIdE(int ids){
		return (EditText)findViewById(ids);
	}
	public LinearLayout findViewByIdL(int ids){
		return (LinearLayout)findViewById(ids);
	}
	public ImageButton findViewByIdIB(int ids){
		return (ImageButton)findViewById(ids);
	}
	public ImageView findViewByIdI(int ids){
		return (ImageView)findViewById(ids);
	}
	
	public static Button findViewByIdB(View v , int ids){
		return (Button)v.findViewById(ids);
	}
	public static TextView findViewByIdT(View v , int ids){
		return (TextView)v.findViewById(ids);
	}
	public static EditText findViewByIdE(View v , int ids){
		return (EditText)v.findViewById(ids);
	}
	public static LinearLayout findViewByIdL(View v , int ids){
		return (LinearLayout)v.findViewById(ids);
	}
	public static ImageButton findViewByIdIB(View v , int ids){
		return (ImageButton)v.findViewById(ids);
	}
	public static ImageView findViewByIdI(View v , int ids){
		return (ImageView)v.findViewById(ids);
	}
	
	public ScrollView findViewByIdS(int ids){
		return (ScrollView)findViewById(ids);
	}
	public static ScrollView findViewByIdS(View v , int ids){
		return (ScrollView)v.findViewById(ids);
	}
	public CheckBox findViewByIdC(int ids){
		return (CheckBox)findViewById(ids);
	}
	public static CheckBox findViewByIdC(View v , int ids){
		return (CheckBox)v.findViewById(ids);
	}
	public ListView findViewByIdList(int ids){
		return (ListView)findViewById(ids);
	}
	public static ListView findViewByIdList(View v , int ids){
		return (ListView)v.findViewById(ids);
	}
	
	public String getText(EditText e){
		return e.getText().toString();
	}
	
	public String getText(TextView e){
		return e.getText().toString();
	}
	
	/**
	 * True when ErrMsg is present, after it is shown in a dialog, or when reading it throws, for
	 * example if ErrMsg is not a String.
	 */
	public boolean err(Map<String, Object> map){
		boolean result = false;
		try {
			if(map.get("ErrMsg") != null){
				hintAlertDialog3((String) map.get("ErrMsg"));
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}
	/**
	 * True as soon as ErrNo equals one of the given codes; because equals is called on the stored
	 * object, a numeric ErrNo never matches a String code. With no codes or no ErrNo, the result
	 * is false.
	 */
	public boolean err(Map<String, Object> map , String... err){
		boolean result = false;
		try {
			for(String str : err){
				if(map.get("ErrNo") != null && map.get("ErrNo").equals(str)){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The keyboard is hidden on every finish, including the back view and hintAlertDialog paths.
	 */
	public void finish() {
		super.finish();
		hideKey();
	}
	
	/**
	 * Compares the text form of code, so both the String "200" and the number 200 pass; any other
	 * or missing code gives false.
	 */
	public static boolean isNormal(HashMap<String, Object> map){
		try {
			if(map.get("code") != null && !map.get("code").toString().equals("")){
				if(map.get("code").toString().equals("200")){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}

/*
 * Settings screen that checks for app updates, signs the user out, opens the password, help and
 * about pages, and offers an after-sales call. An update check runs UserRequest.updata on a worker
 * thread and passes its response to handleMessage under message 1. There the server version in
 * "ver" is compared part by part with the installed versionName, and if it is newer the file at
 * "downhttp" is downloaded. The sign-out row is shown only while a token exists, and every row is
 * dispatched through the single onClick by comparing views.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.http.Internet;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.updata.NetworkUtil;

import java.util.Map;

public class SystemActivity extends MyActivity {

	/**
	 * Clickable rows, bound in initView and matched by identity in onClick.
	 */
	LinearLayout set_pass, updata, voucher, help, about;
	TextView eixt_login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_stsyem);
		
	}

	public void updata() {
		int ty = NetworkUtil.getNetWorkType(context);
		// Without a connection nothing is requested; only a hint is shown.
		if (ty == NetworkUtil.NETWORKTYPE_INVALID) {
			Toast.makeText(context, "请先连接网络!", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "检测更新,请稍后...", Toast.LENGTH_LONG).show();
			// connections other than Wi-Fi ask before checking for updates
			if (ty != NetworkUtil.NETWORKTYPE_WIFI) {
				// On mobile data the check runs only after the user presses the confirming button;
				// cancelling does nothing.
				new AlertDialog(context)
						.builder().setTitle("温馨提示").setMsg("确认不用WIFI升级?")
						.setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(context, "检测更新,请稍后...", Toast.LENGTH_LONG).show();
								startThread(new Runnable() {
									
									@Override
									public void run() {
										// The response is put under message 1, which handleMessage
										// turns into the version comparison.
										put(1, UserRequest.updata(context));
									}
								});
							}
						}).setPositiveButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						})
						.show();
			} else {
				Toast.makeText(context, "检测更新,请稍后...", Toast.LENGTH_LONG).show();
				startThread(new Runnable() {
					
					@Override
					public void run() {
						put(1, UserRequest.updata(context));
					}
				});
			}
		}
	}

	@Override
	public void callBack(int what, Object obj) {
		
	}

	@Override
	public void onClick(View v) {
		if(eixt_login == v){
			// Clears the stored login before rebuilding the task, so the next screens see the user
			// as signed out.
			LocalDate.setLogin(context, "");
			Intent in1 = new Intent(context, tabActivity.class);
			// NEW_TASK with CLEAR_TASK on the first intent empties the current task.
			// startActivities then stacks LoginActivity above tabActivity, so leaving the login
			// screen lands on the tab screen.
			in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Intent in2 = new Intent(context, LoginActivity.class);
			startActivities(new Intent[]{in1, in2});
		}else if(set_pass == v){
			myStartActivity(SetPassActivity.class);
		}else if(updata == v){
			updata();
		}else if(voucher == v){
			try {
				new AlertDialog(context)
				.builder().setTitle("售后电话").setMsg("400-000-0000")
				.setPositiveButton("呼叫", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Placing the call can throw, for example without call permission; the
						// failure is only printed.
						try {
							Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}) 
				.show();
			} catch (Exception e) {
				// Any failure while building the call dialog is shown to the user in a second
				// dialog with the exception text.
				new AlertDialog(context)
				.builder()
				.setTitle("错误提示")
				.setMsg(e.toString())
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}).show();
			}
			
		}else if(help == v){
			// Help and about both open Help2 and differ only in the url and title extras.
			Intent in = new Intent(context, Help2.class);
			in.putExtra("url", "http://flow.example/app/about.help");
			in.putExtra("title", "帮助");
			startActivity(in);
		}else if(about == v ){
			Intent in = new Intent(context, Help2.class);
			in.putExtra("url", "http://flow.example/app/about.us");
			in.putExtra("title", "关于");
			startActivity(in);
		}
	}

	@Override
	public void initView() {
		eixt_login	= findViewByIdT(R.id.eixt_login);
		set_pass	= findViewByIdL(R.id.set_pass);
		updata		= findViewByIdL(R.id.updata);
		voucher		= findViewByIdL(R.id.voucher);
		help		= findViewByIdL(R.id.help);
		about		= findViewByIdL(R.id.about);
		myOnClick(eixt_login, set_pass, updata, voucher, help, about);
	}

	@Override
	public void initData() {
		String token = UserRequest.getToken(context);
		// The exit row appears only for a non-null, non-empty token.
		if(token != null && !token.equals("")){
			eixt_login.setVisibility(View.VISIBLE);
		}else{
			eixt_login.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> value) {
		int what = msg.what;
		try {
			if (what == 1) {
				boolean isUpdata = false;
				String old = getVersionName();
				String end = value.get("ver").toString();
				// Versions are split on dots. A part that is not a number, or an empty installed
				// version, makes parseInt throw, and the check ends without a message in the catch
				// below.
				String olds[] = old.split("\\.");
				String ends[] = end.split("\\.");
				
				// compare version parts up to the shorter of the two versions; when those are equal,
				// a server version with more parts is newer
				if(olds.length > ends.length){
					// Example: installed 1.2.1 against server 1.2 compares only 1 and 2, finds
					// them equal and keeps false, so nothing is downloaded.
					for(int i = 0; i < ends.length; i++){
						int newPart = Integer.parseInt(ends[i]);
						int oldPart = Integer.parseInt(olds[i]);
						if (newPart > oldPart) {
							isUpdata = true;
							break;
						}else if(newPart < oldPart){
							isUpdata = false;
							break;
						}
					}
				}else{
					// Starts true when the server has more parts. Installed 1.2 against server
					// 1.2.1 stays true after equal parts, while installed 1.3 against 1.2.5 flips
					// to false at 2 < 3.
					isUpdata = ends.length > olds.length;
					for(int i = 0; i < olds.length; i++){
						int newPart = Integer.parseInt(ends[i]);
						int oldPart = Integer.parseInt(olds[i]);
						if (newPart > oldPart) {
							isUpdata = true;
							break;
						}else if(newPart < oldPart){
							isUpdata = false;
							break;
						}
					}
				}
				
				// A newer version downloads the package from the "downhttp" address; otherwise
				// only a hint is shown.
				if (isUpdata) {
					Internet.downLoadApk(context, value.get("downhttp").toString());
				} else {
					Toast.makeText(context, "当前已是最新版本!!", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the installed versionName from the package manager; any failure leaves the empty
	 * string, which the comparison cannot parse.
	 */
	private String getVersionName() {
		String ver = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
			ver = packInfo.versionName;
		} catch (Exception e) {
		}
		return ver;
	}
}

/*
 * Phone binding screen: the user enters a phone number, requests a verification code, then submits
 * the code to bind the phone. Sending starts two worker threads. One puts the send-code response
 * under message 1, and the other counts down 60 seconds through messages -2 and -1 so
 * handleMessage can show the remaining time and re-enable the button. The bind request reads its
 * key from listMap entry 1 and reports success through message 2. The shared flag canSendCode
 * stops the text watcher from re-enabling the send button during the countdown.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.MyTextWatcher;

import java.util.HashMap;
import java.util.Map;

public class TiePhoneActivity extends MyActivity {

	EditText name, code;
	TextView send_code, tie_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_tie_phone);
	}

	@Override
	public void onClick(View v) {
		if (send_code == v) {
			// Blocks the text watcher from re-enabling sending until the countdown ends; the bind
			// button becomes clickable only once a code has been requested.
			canSendCode = false;
			tie_phone.setBackgroundResource(R.drawable.long_button_purple);
			myOnClick(tie_phone);
			final String user = name.getText().toString();
			startThread(new Runnable() {
				@Override
				public void run() {
					put(1, UserRequest.sendCode(context, user));
				}
			});
			// 60 second countdown before a new code can be requested
			startThread(new Runnable() {
				@Override
				public void run() {
					int ti = 60;
					for (int i = 0; i < ti; i++) {
						HashMap<String, Object> obj = new HashMap<String, Object>();
						// Posts 60, 59 and so on down to 1, one value per second, as the remaining
						// seconds.
						obj.put("data", "" + (ti - i));
						put(-2, obj);
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					put(-1, new HashMap<String, Object>());
				}
			});
		} else if (tie_phone == v) {
			// The code must be filled in and six characters long before anything is sent.
			if (!isNull(code, "验证码不能为空！", 6, "验证码为6位！")) {
				final String user = name.getText().toString();
				final String codeStr = code.getText().toString();
				startThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Without a key in entry 1, the number the send-code result is put
							// under, the bind is skipped and nothing is shown.
							if (listMap == null || listMap.get(1) == null || listMap.get(1).get("key") == null) {
								return;
							}
							final String key = (String) listMap.get(1).get("key");
							put(2, UserRequest.tiePhone(context, user, codeStr, key));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override
	public void initView() {
		name 				= (EditText) findViewById(R.id.name);
		code 				= findViewByIdE(R.id.code);
		send_code			= findViewByIdT(R.id.send_code);
		tie_phone			= findViewByIdT(R.id.tie_phone);
	}

	/**
	 * Shared by the click handler, the text watcher and the countdown; it is false while a
	 * countdown runs.
	 */
	public boolean canSendCode = true;
	@Override
	public void initData() {
		name.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				// Only an 11-character entry enables sending, and only when no countdown is
				// running; any other length greys the button out.
				if (s.toString().length() == 11) {
					if(canSendCode)
						setType(true);
				} else{
					setType(false);
				}
			}
		});
	}

	public void setType(boolean is) {
		if (is) {
			canSendCode = true;
			send_code.setText("发送验证码");
			send_code.setBackgroundResource(R.drawable.button_purple);
			myOnClick(send_code);
		}else{
			send_code.setBackgroundResource(R.drawable.button_ash);
			send_code.setOnClickListener(null);
		}
	}

	/**
	 * Shows the countdown label and disables the button without touching canSendCode.
	 */
	public void setType(String title) {
		send_code.setText(title);
		send_code.setBackgroundResource(R.drawable.button_ash);
		send_code.setOnClickListener(null);
	}

	@Override
	public void callBack(int what, Object obj) {
		
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> value) {
		if (msg.what == -2) {
			setType("重新获取("+ value.get("data")+")");
		}else if(msg.what == -1){
			setType(true);
		}else if(msg.what == 1){
			
		}else if(msg.what == 2){
			hintAlertDialog("绑定手机成功！");
		}
	}

}

/*
 * Resets a password through phone verification. The user enters an 11-character account, asks for
 * a code, then submits the code with a new password. Requests run on background threads and report
 * to handleMessage by code: 1 for the code request, 2 for the password change, -2 for each
 * countdown tick and -1 when the countdown ends. canSendCode ties the text watcher to the
 * countdown, so typing cannot re-enable the send button while a countdown runs.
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

public class ForgetPassActivity extends MyActivity {
	EditText name,code,new_pass;
	TextView send_code,forget_pass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_forget_pass);
	}

	@Override
	public void onClick(View v) {
		if(send_code==v){
			// Cleared before the countdown starts, so the text watcher leaves the send button
			// disabled until code -1 re-enables it.
			canSendCode = false;
			// The submit button is made purple and clickable only once a code has been requested.
			forget_pass.setBackgroundResource(R.drawable.long_button_purple);
			myOnClick(forget_pass);
			final String user=name.getText().toString();
			startThread(new Runnable() {
				@Override
				public void run() {
					put(1, UserRequest.send_inspect(ForgetPassActivity.this, user));
				}
			});
			startThread(new Runnable() {
				@Override
				public void run() {
					// Posts the remaining seconds from 60 down to 1, one per second, so the button
					// counts 60, 59 … 1 over about a minute before -1 restores it.
					for(int i=0;i<60;i++){
						Map<String, Object>map = new HashMap<String, Object>();
						map.put("data", (60-i)+"");
						put(-2,map);
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					put(-1, new HashMap<String, Object>());
				}
			});
		} else if (forget_pass==v) {
			// Submission stops at the first field that isNull rejects, each with its own message.
			// The account field is not checked here.
			if(isNull(code, "验证码不能为空！",6, "验证码为6位！"))return;
			if(isNull(new_pass, "新密码不能为空！",6, "新密码不能少于6位！"))return;
			final String user=name.getText().toString();
			final String codeStr=code.getText().toString();
			final String passStr=new_pass.getText().toString();
			startThread(new Runnable() {
				@Override
				public void run() {
					put(2, UserRequest.setPass(context, user, codeStr, passStr));
				}
			});
		}
	}



	@Override
	public void callBack(int type,Object obj){
	}
	@Override
	public void initView() {
		name=(EditText)findViewById(R.id.name);
		code=findViewByIdE(R.id.code);
		new_pass=findViewByIdE(R.id.new_pass);
		send_code=findViewByIdT(R.id.send_code);
		forget_pass=findViewByIdT(R.id.forget_pass);
	}

	@Override
	public void initData() {
		name.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s) {
				// Exactly 11 characters enables sending, but only when no countdown is running.
				// Any other length disables it.
				if(s.toString().length()==11){
					if(canSendCode){
						setType(true);
					}
				}else{
					setType(false);
				}
			}
		});
	}

	public void setType(boolean is){
		if(is){
			canSendCode = true;
			send_code.setText("发送验证码");
			send_code.setBackgroundResource(R.drawable.button_purple);
			myOnClick(send_code);
		}else{
			send_code.setBackgroundResource(R.drawable.button_ash);
			// Clearing the listener, not just greying the button, is what stops clicks.
			send_code.setOnClickListener(null);
		}
	}
	/**
	 * Used for countdown ticks: shows the text and disables the button without changing
	 * canSendCode.
	 */
	public void setType(String title){
		send_code.setText(title);
		send_code.setBackgroundResource(R.drawable.button_ash);
		send_code.setOnClickListener(null);
	}
	public boolean canSendCode = true;
	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
		if(msg.what==-2){
			setType("重新获取("+map.get("data")+")");
		}else if(msg.what==-1){
			setType(true);
		}else if(msg.what==1){
			
		}else if(msg.what==2){
			hintAlertDialog("修改密码成功！");
		}
	}
}

/*
 * Registration form that enables its register button only while the agreement box is checked. A
 * tap on register validates the name and both passwords, then sends the trimmed name and password
 * on a background thread and posts message 1. That message's dialog leads into tabActivity on a
 * fresh task. The agreement link opens Help2 with a URL and a title.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.Map;

public class RegisterActivity extends MyActivity {

    EditText name;
    EditText pass;
    EditText secondary_pass;

    TextView register;

    CheckBox is_favor;
    TextView agreement;
    TextView is_favor_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySetContentView(R.layout.activity_register);
    }


    @Override
    public void onClick(View v) {


        if (register == v) {
            // The && chain stops at the first field that isNull rejects; each of the three fields
            // needs at least six characters.
            if (
                    !isNull(name, "用户名不能为空！", 6, "用户名的长度不能少于6位！")
                            && !isNull(pass, "密码不能为空！", 6, "密码的长度不能少于6位！")
                            && !isNull(secondary_pass, "密码不能为空！", 6, "密码的长度不能少于6位！")
                    ) {
                // The passwords are compared untrimmed but sent trimmed, so "abc123 " typed twice
                // passes the check and "abc123" is sent.
                if (!pass.getText().toString().equals(secondary_pass.getText().toString())) {
                    hint("两次密码不一致！请重新输入！");
                } else {
                    final String nameStr=name.getText().toString().trim();
                    final String passStr=pass.getText().toString().trim();
                    startThread(new Runnable() {
                        public void run() {
                            // The response is stored under key 1 before message 1 is sent, so it
                            // is already in place when the handler runs.
                            listMap.put(1, UserRequest.register(RegisterActivity.this, nameStr, passStr));
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    });
                }
            }
        } else if (is_favor == v) {
            // The checked state decides the button: purple with a listener, or grey with the
            // listener removed so taps on register do nothing.
            if (is_favor.isChecked()) {
                register.setBackgroundResource(R.drawable.long_button_purple);
                myOnClick(register);
            } else {
                register.setBackgroundResource(R.drawable.long_button_ash);
                register.setOnClickListener(null);
            }
        } else if (is_favor_text == v) {
            // Tapping the label toggles the box as if the box itself were tapped, which runs the
            // branch above.
            is_favor.performClick();
        } else if (agreement == v) {
            Intent in = new Intent(context, Help2.class);
            in.putExtra("url", "http://agreement.example/app/about.xy");
            in.putExtra("title", "用户协议");
            startActivity(in);
        }
    }


    @Override
    public void initView() {
        name = findViewByIdE(R.id.name);
        pass = findViewByIdE(R.id.pass);
        secondary_pass = findViewByIdE(R.id.secondary_pass);
        register = findViewByIdT(R.id.register);
        is_favor_text = findViewByIdT(R.id.is_favor_text);
        is_favor = findViewByIdC(R.id.is_favor);
        register.setBackgroundResource(R.drawable.long_button_ash);
        agreement = findViewByIdT(R.id.agreement);
        // The listener must be attached before performClick, which toggles is_favor and runs
        // onClick; that way the register button's colour and listener follow the box's new state.
        myOnClick(
                is_favor,
                is_favor_text,
                agreement);
        is_favor.performClick();
    }




    @Override
    public void initData() {
    }

    @Override
    public void callBack(int requestCode, Object info) {

    }

    @Override
    public void handleMessage(Message msg, Map<String, Object> value) {
        if (msg.what == 1) {
            try {
                new AlertDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("注册成功！")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // NEW_TASK with CLEAR_TASK removes the task's existing activities,
                                // so pressing back from tabActivity does not return to this form.
                                Intent in = new Intent(RegisterActivity.this, tabActivity.class);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(in);
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Password change form that first loads the user info to see whether a password already exists.
 * initData requests it on a background thread. Message 1 shows or hides the old-password row
 * according to PassWordTag, and onClick reads that row's visibility to decide whether an old
 * password is checked and sent. Message 2 is the result of the change request and shows a success
 * dialog.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.HashMap;
import java.util.Map;

public class SetPassActivity extends MyActivity {

    EditText new_pass;
    EditText new_pass_secondary;
    EditText primary_pass;
    TextView set_pass;
    LinearLayout primary_pass_father;
    String code;
    String user;
    boolean isCanSetPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySetContentView(R.layout.activity_set_pass);
    }


    @Override
    public void onClick(View v) {
        if (set_pass == v) {
            // All three fields are read before validation, so the values sent are the ones present
            // at the tap.
            String primary_pass_str = primary_pass.getText().toString();
            final String new_pass_str = new_pass.getText().toString();
            final String new_pass_secondary_str = new_pass_secondary.getText().toString();
            // Until message 1 arrives, the row keeps its layout visibility, so the old-password
            // check follows the layout default.
            if (primary_pass_father.getVisibility() != View.GONE) {
                if (isNull(primary_pass, "旧密码不能为空！", 6, "旧密码的长度不能少于6位！")) {
                    return;
                }
            } else {
                // no old password is sent when none has been set
                primary_pass_str = null;
            }
            final String primary_pass_str2 = primary_pass_str;
            // The new password needs at least six characters, while the confirmation only has to
            // be non-empty; the equality check below then rejects any confirmation that differs.
            if (!isNull(new_pass, "新密码不能为空！", 6, "新密码的长度不能少于6位！")
                    && !isNull(new_pass_secondary, "确定密码不能为空！")
                    ) {
                if (!new_pass_secondary.getText().toString().equals(new_pass.getText().toString())) {
                    hint("两次密码不一致！");
                } else {
                    startThread(new Runnable() {
                        public void run() {
                            // The old password is null when its row is hidden, and all texts are
                            // sent untrimmed.
                            put(2, UserRequest.setPass2(SetPassActivity.this, primary_pass_str2, new_pass_str, new_pass_secondary_str));
                        }
                    });
                }
            }
        }
    }


    @Override
    public void initView() {
        new_pass = (EditText) findViewById(R.id.new_pass);
        new_pass_secondary = (EditText) findViewById(R.id.new_pass_secondary);
        primary_pass = (EditText) findViewById(R.id.primary_pass);
        set_pass = findViewByIdT(R.id.set_pass);
        primary_pass_father = findViewByIdL(R.id.primary_pass_father);
        myOnClick(set_pass);
    }


    @Override
    public void initData() {
        // Set to true once message 1 has arrived.
        isCanSetPass = false;
        startThread(new Runnable() {
            public void run() {
                put(1, UserRequest.userInfo(context));
            }
        });
    }

    @Override
    public void callBack(int requestCode, Object info) {

    }


    @Override
    public void handleMessage(Message msg, Map<String, Object> value) {
        if (msg.what == 1) {
            // A PassWordTag of "0" hides the old-password row, and any other value shows it. A
            // missing data map or tag throws here.
            if (((HashMap<String, Object>) value.get("data")).get("PassWordTag").toString().equals("0")) {//0未设置密码
                primary_pass_father.setVisibility(View.GONE);
            } else {
                primary_pass_father.setVisibility(View.VISIBLE);
            }
            isCanSetPass=true;
        }else if(msg.what==2){
            hintAlertDialog("修改密码成功！");
        }
    }
}

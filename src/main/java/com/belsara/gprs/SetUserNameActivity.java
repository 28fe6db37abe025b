/*
 * Form for changing the user name, prefilled from the UserName intent extra. A valid tap on insert
 * sends the name on a background thread, and message 1 then shows a success dialog.
 */
package com.belsara.gprs;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;

import java.util.Map;

public class SetUserNameActivity  extends MyActivity{


    EditText user_name;
    TextView insert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySetContentView(R.layout.activity_set_user_name);
    }



    @Override
    public void onClick(View v) {
        // The text is read before the emptiness check and before the thread starts, so the
        // background request never touches the view. The check runs for any tapped view, but only
        // insert sends a request.
        final String user_name_str=user_name.getText().toString();
        if (!isNull(user_name, "用户名不能为空！")
                ) {
            if (insert==v){
                startThread(new Runnable() {
                    public void run() {
                        put(1, UserRequest.setUserName(context,user_name_str));
                    }
                });
            }
        }
    }

    @Override
    public void callBack(int requestCode, Object info) {

    }

    @Override
    public void initView() {
        user_name=findViewByIdE(R.id.user_name);
        insert=findViewByIdT(R.id.insert);
        myOnClick(insert);
    }

    @Override
    public void initData() {
        try {
            user_name.setText(getIntent().getStringExtra("UserName"));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void handleMessage(Message msg, Map<String, Object> value) {
        if(msg.what==1){
            hintAlertDialog("修改账号成功！");
        }
    }
}

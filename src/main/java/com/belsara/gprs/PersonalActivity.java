/*
 * Account home screen whose click targets depend on whether a login token is stored. initData sets
 * islogin from the token and, when logged in, fetches user info on a background thread; message 1
 * then writes the user name into the header. When logged out, the profile, coupon, recharge and
 * invite rows open a confirm dialog that leads to LoginActivity, while the system row opens
 * directly. The back key sends the user to the home screen instead of closing this activity.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.share.SharePop;
import com.belsara.gprs.tool.MyActivity;

import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends MyActivity {

    /**
     * Set in onCreate to the most recently created instance, so it can be reached without an
     * instance reference; cleared when that instance is destroyed.
     */
    public static MyActivity thiss;
    LinearLayout voucher;
    LinearLayout prepaid;
    LinearLayout invitation;
    LinearLayout system;
    ImageView user_image;
    LinearLayout user_news;
    TextView user_name;
    /**
     * True only when initData found a non-empty token; onClick branches on it for every tap.
     */
    public boolean islogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thiss = this;
        mySetContentView(R.layout.activity_personal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thiss == this) {
            thiss = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Logged out: the name and avatar go straight to LoginActivity, and the four account rows
        // first ask through noticeLogin with a label naming the target. Only the system row
        // behaves the same as when logged in.
        if (!islogin) {
            if (user_name == v||user_image==v) {
                myStartActivity(LoginActivity.class);
            } else if (user_news == v
                    || voucher == v
                    || prepaid == v
                    || invitation == v) {
                if (voucher == v) {
                    noticeLogin("我的优惠券");
                } else if (prepaid == v) {
                    noticeLogin("充值记录");
                } else if (user_news == v) {
                    noticeLogin("个人资料");
                } else if (invitation == v) {
                    noticeLogin("邀请好友");
                }
            } else if (system == v) {
                myStartActivity(SystemActivity.class);
            }
        } else {
            // Logged in: the name and avatar have no branch, so taps on them do nothing.
            if (voucher == v) {
                myStartActivity(VoucherActivity.class);
            } else if (prepaid == v) {
                myStartActivity(BillActivity.class);
            } else if (invitation == v) {
                // The share text is HTML with a red font span and a line break; it is passed to
                // SharePop together with the tapped view.
                String content = "最好的东西，分享给<font color=#ff0000 >最好的</font>朋友。<br/>";
                SharePop sharePop = new SharePop(context, content, v);
                sharePop.viewPop();
            } else if (system == v) {
                myStartActivity(SystemActivity.class);
            } else if (user_news == v) {
                myStartActivity(UserNewsActivity.class);
            }
        }
    }

    @Override
    public void noticeLogin(String string) {
        try {
            new AlertDialog(context).builder()
                    .setTitle("提示")
                    .setMsg("当前未登录！无法跳转到" + string+",是否去登录？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myStartActivity(LoginActivity.class);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        voucher = findViewByIdL(R.id.voucher);
        prepaid = findViewByIdL(R.id.prepaid);
        invitation = findViewByIdL(R.id.invitation);
        system = findViewByIdL(R.id.system);
        user_news = findViewByIdL(R.id.user_news);
        user_name = findViewByIdT(R.id.user_name);
        user_image=findViewByIdI(R.id.user_image);
        myOnClick(voucher, prepaid, invitation, system, user_news,user_image, user_name);
    }

    @Override
    public void initData() {
        // The flag is reset first so it reflects only the token read now. An empty or missing
        // token keeps it false and shows the logged-out label without any request.
        islogin = false;
        String token = UserRequest.getToken(context);
        if (token != null && !token.equals("")) {
            islogin = true;
            startThread(new Runnable() {
                public void run() {
                    put(1, UserRequest.userInfo(context));
                    put(2, falseMap());
                }
            });
        } else {
            user_name.setText("未登录");
        }



    }

    @Override
    public void callBack(int requestCode, Object info) {
        // Only request code -2 is acted on; it rebuilds the screen through loadUi.
        if (-2 == requestCode) {
            loadUi();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is consumed: it starts the home launcher in a
        // new task without finishing this activity. Repeats and all other keys return false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void handleMessage(Message msg, Map<String, Object> value) {
        if (msg.what == 1) {
            try {
                // Expects a data map holding UserName. A missing map, a wrong type or any other
                // failure is swallowed and leaves the header text as it was.
                HashMap<String, Object> map = (HashMap<String, Object>) value.get("data");
                String userName = (String) map.get("UserName");
                user_name.setText(userName);
            }catch (Exception e){

            }
        }
    }
}

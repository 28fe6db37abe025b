/*
 * Shows an order for the phone and pid intent extras, lets the user swap the coupon and starts
 * payment. initData fetches the order as message 1, and handleMessage then fills the views,
 * preselects a coupon into cid and only then makes purchase clickable. A coupon picked in
 * ChoiceActivity returns through onActivityResult and replaces cid and the prices. Purchase posts
 * message 2, whose fields go to STPay, and callBack reacts to request code 1000 with a status
 * string.
 */
package com.belsara.gprs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsara.gprs.alipay.STPay;
import com.belsara.gprs.dialog.AlertDialog;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.MyParcelable;

import java.util.List;
import java.util.Map;

public class OrderActivity extends MyActivity {


    CheckBox check_box_zfb;
    CheckBox check_box_xb;
    TextView name;
    TextView phone;
    TextView voucher;
    TextView price_original;
    TextView price_discount;
    TextView purchase;

    private String phoneStr;
    private String pidStr;
    /**
     * Coupon id sent with the purchase: "0" when no coupon is preselected, otherwise the cid of
     * the chosen coupon map.
     */
    String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySetContentView(R.layout.activity_order);
    }

    @Override
    public void onClick(View v) {

        // A tap on check_box_xb is undone by unchecking it, and a tap on check_box_zfb always
        // leaves it checked.
        if (check_box_xb == v) {
            check_box_xb.setChecked(false);
        } else if (check_box_zfb == v) {
            check_box_zfb.setChecked(true);
        } else if (voucher == v) {
            Intent in = new Intent(context, ChoiceActivity.class);
            Bundle mBundle = new Bundle();
            // listMap.get(1) is the order map from message 1, so ChoiceActivity gets its coupon
            // list, and request code 1 routes the answer to onActivityResult.
            MyParcelable parcelable = new MyParcelable(listMap.get(1));
            mBundle.putSerializable("data", parcelable);
            in.putExtras(mBundle);
            startActivityForResult(in, 1);
        } else if (purchase == v) {
            startThread(new Runnable() {
                public void run() {
                    // Reads cid as it stands at the moment of the tap; the response arrives as
                    // message 2.
                    put(2, UserRequest.purchaseGPRS(context, phoneStr, pidStr, cid));
                }
            });
        }
    }


    @Override
    public void callBack(int requestCode, Object info) {
        try {
            // The status string decides the outcome: 6001 closes the screen, 9000 shows the
            // success dialog and other numbers do nothing. A non-numeric or non-String value
            // closes the screen through the inner catch.
            if (requestCode == 1000) {
                if (info != null) {
                    try {
                        int resultStatus = Integer.parseInt((String) info);
                        if (6001 == resultStatus) {
                            finish();
                        } else if (9000 == resultStatus) {
                            hint();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            } else if (requestCode == -3) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    public void hint() {
        try {
            new AlertDialog(context).builder()
                    .setTitle("提示")
                    .setMsg("订单支付成功，系统正在为您充值！！")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        check_box_zfb = findViewByIdC(R.id.check_box_zfb);
        check_box_xb = findViewByIdC(R.id.check_box_xb);

        phone = findViewByIdT(R.id.phone);
        name = findViewByIdT(R.id.name);
        voucher = findViewByIdT(R.id.voucher);
        price_original = findViewByIdT(R.id.price_original);
        price_discount = findViewByIdT(R.id.price_discount);
        purchase = findViewByIdT(R.id.purchase);
        // voucher and purchase get no listener here; handleMessage adds them once order data
        // exists.
        myOnClick(check_box_xb, check_box_zfb);
    }


    @Override
    public void initData() {
        try {
            phoneStr = getIntent().getStringExtra("phone");
            pidStr = getIntent().getStringExtra("pid");
            startThread(new Runnable() {
                public void run() {
                    put(1, UserRequest.getOrder(context, phoneStr, pidStr));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    @Override
    public void handleMessage(Message msg, Map<String, Object> value) {
        if (msg.what == 1) {

            phone.setText((String) value.get("mobile"));
            name.setText((String) value.get("name"));
            price_original.setText(price((String) value.get("originalCost")) + "元");
            price_discount.setText(price((String) value.get("price")) + "元");

            List<Map<String, String>> list = (List<Map<String, String>>) value.get("coupon");
            // With more than one coupon, the entry at index 1 is the default, not the first. For
            // three coupons, list.get(1) supplies the 折 text, the discounted price and cid, and
            // the voucher row becomes clickable. With zero or one coupon, cid is "0", the row
            // shows the rate in 元 and it stays unclickable.
            if (list != null && list.size() > 1) {
                Map<String, String> map = list.get(1);
                voucher.setText(map.get("sale").toString() + "折");
                price_discount.setText(price(map.get("price")) + "元");
                cid = map.get("cid");
                myOnClick(voucher);
            } else {
                cid = "0";
                voucher.setText(price((String) value.get("rate")) + "元");
            }
            myOnClick(purchase);
        } else if (msg.what == 2) {
            STPay stPay = new STPay(context, (String) value.get("orderid"));
            stPay.pay((String) value.get("name"), (String) value.get("describe"), (String) value.get("price"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String item = data.getStringExtra("item");
            if (item != null) {
                // item is the index chosen in ChoiceActivity. For "2" and three coupons,
                // list.get(2) replaces the voucher text, the discounted price and cid; an index at
                // or past the list size is ignored.
                int index = Integer.parseInt(item);
                List<Map<String, String>> list = (List<Map<String, String>>) listMap.get(1).get("coupon");
                if (list != null && list.size() > 0 && list.size() > index) {
                    Map<String, String> map = list.get(index);
                    if (map != null) {
                        voucher.setText(map.get("sale").toString() + "折");
                        price_discount.setText(price(map.get("price")) + "元");
                        cid = map.get("cid");
                        myOnClick(voucher);
                    }
                }
            }
        }

    }
}

/*
 * Lets the user type or pick a phone number, regroups it as 3-4-4 digits, and once it has 11
 * digits looks up the contact name and requests the data-plan products for that number on a
 * background thread. The reply comes back through handleMessage, which fills the region line,
 * builds one GPRSbao per product and hands them to the grid through MyAdapter. Until a reply
 * arrives, the grid shows six placeholder sizes with no offer list, which are greyed out and
 * cannot be tapped. Tapping an active cell highlights it and lists its offers, each with a buy
 * button that opens OrderActivity with the product id and the phone number. gprsTextMap links each
 * clickable cell to its package, and upperGprs and upperView remember the current selection.
 */
package com.belsara.gprs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsara.gprs.bao.GPRSbao;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.MyTextWatcher;
import com.belsara.gprs.view.LineGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home2Activity extends MyActivity {

	TextView region;
	EditText number;

	LinearLayout gprsContent_route;
	LinearLayout gprsContent;
	LineGridView gridview;
	ImageView mail_list;
	ScrollView sc;

	/**
	 * Name found in the contacts for the last complete 11-digit number, or null; handleMessage
	 * uses it as the start of the region line.
	 */
	String contactsName;
	/**
	 * Package whose offers are shown; MyAdapter.getView replays the tap for the cell holding this
	 * same object, so the highlight and offers are rebuilt when the grid redraws.
	 */
	public GPRSbao upperGprs;
	public View upperView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySetContentView(R.layout.activity_home2);
	}

	/**
	 * Multiplies price by discount read as a percentage and passes the product to price(); for
	 * example "20" and "85" give 20 × 0.85 = 17.0 before that call. Any parse failure, such as
	 * null, empty or non-numeric input, returns "0".
	 */
	public String discount(String price, String discount) {
		try {
			double d1 = Double.parseDouble(price);
			double d2 = Double.parseDouble(discount) / 100;
			d1 = d1 * d2;
			return price("" + d1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	@Override
	public void onClick(View view) {
		// Only grid cells registered by MyAdapter.getView map to a package; any other view, such
		// as the contact-book icon, gives null here.
		final GPRSbao gprs = gprsTextMap.get(view);
		if (gprs != null) {
			// An earlier selection is cleared with index -1 before the new package's index is
			// highlighted.
			if (upperView != null) {
				setColor2(-1);
			}
			setColor2(gprs.index);
			upperView = view;
			upperGprs = gprs;
			// The offer panel is emptied and rebuilt on every tap, so only the tapped package's
			// offers remain.
			gprsContent_route.removeAllViews();
			View gprs_route = inflate(R.layout.gprs_route);
			gprsContent_route.addView(gprs_route);
			((TextView) gprs_route.findViewById(R.id.product_name)).setText(gprs.name + "M流量包");
			List<Map<String, Object>> list = gprs.list;
			for (final Map<String, Object> map : list) {
				View gprs_route_list = inflate(R.layout.gprs_route_list);
				((LinearLayout) gprs_route.findViewById(R.id.gprs_route_list)).addView(gprs_route_list);
				((TextView) gprs_route_list.findViewById(R.id.price)).setText(price(gprs.price) + "元");
				((TextView) gprs_route_list.findViewById(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView) gprs_route_list.findViewById(R.id.sale)).setText(price((String) map.get("price")) + "元");
				((TextView) gprs_route_list.findViewById(R.id.name)).setText((String) map.get("name"));
				// The number is read while the rows are built, so each buy button carries the
				// field's text at tap time without spaces, e.g. "123 4567 8901" becomes
				// "12345678901".
				final String numberStr = number.getText().toString().replace(" ", "");
				findViewByIdT(gprs_route_list, R.id.buy).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(context, OrderActivity.class);
						in.putExtra("pid", (String) map.get("pid"));
						in.putExtra("phone", numberStr);
						startActivity(in);
					}
				});
			}
		} else if (mail_list == view) {
			// Request code 4 ties the contact picker's result to the matching case in
			// onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 4);
		}

	}

	/**
	 * onClick passes -1 to clear the highlight, and otherwise the package's position in the
	 * product list.
	 */
	public void setColor2(int index) {
		gridview.setIndex(index);
	}

	public void setColor3(View arg1, int position) {
	}

	/**
	 * Builds a full-width, wrap-height container; handleMessage adds one to gprsContent to hold
	 * the offer panel.
	 */
	public LinearLayout newLinearLayout() {
		LinearLayout gprsContent = new LinearLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gprsContent.setLayoutParams(params); // 设置布局
		return gprsContent;
	}

	public void gprs2(List<GPRSbao> listGprs) {
		gridview.setAdapter(new MyAdapter(listGprs));
	}

	/**
	 * Keys are the name TextViews of clickable cells; filled by MyAdapter.getView and cleared
	 * whenever the grid is reset or new products arrive.
	 */
	private Map<TextView, GPRSbao> gprsTextMap = new HashMap<TextView, GPRSbao>();

	@Override
	public void initView() {
		region = findViewByIdT(R.id.region);
		number = findViewByIdE(R.id.number);
		gprsContent = findViewByIdL(R.id.content);
		gridview = (LineGridView) findViewById(R.id.gridview);
		mail_list = findViewByIdI(R.id.mail_list);
		sc = findViewByIdS(R.id.sc);
		myOnClick(mail_list);
	}

	@Override
	public void initData() {
		number.addTextChangedListener(new MyTextWatcher() {
			// Last text seen; setText below fires this listener again with the regrouped text, and
			// this check stops that loop once the text no longer changes.
			String text = "";

			@Override
			public void onTextChanged(CharSequence s) {
				if (!text.equals(s.toString())) {
					text = s.toString();
					if (((s.toString()).equals(""))) {
						// An empty field uses text size 20 and any content uses 28.
						if (number.getTextSize() != 20) {
							number.setTextSize(20);
						}
					} else {
						if (number.getTextSize() != 28) {
							number.setTextSize(28);
						}
					}
					// Strips spaces and the separators -, / and | so only the raw characters are
					// regrouped.
					final String num = s.toString().replace(" ", "").replace("-", "").replace("/", "")
							.replace("|", "");
					// Any edit clears the region line and returns the grid to placeholders until a
					// new lookup answers.
					isShow(false);
					String numChange = "";
					// Groups as 3, 4 and the rest: "12345678901" becomes "123 4567 8901", "12345"
					// becomes "123 45", and three or fewer characters stay as they are.
					if (num.length() > 3) {
						numChange += num.substring(0, 3) + " ";
					} else {
						numChange += num.substring(0, num.length());
					}
					if (num.length() > 7) {
						numChange += (num.substring(3, 7) + " ");
						numChange += num.substring(7, num.length());
					} else if (num.length() > 3) {
						numChange += num.substring(3, num.length());
					}
					number.setText(numChange);
					// Keeps the cursor at the end after the text is replaced.
					number.setSelection(numChange.length());
					// The product lookup starts only at exactly 11 digits; its result arrives in
					// handleMessage as what 1, tagged with the number it was made for.
					if (num.length() == 11) {
						hideKey();
						// Looked up on this thread before the request starts, so the name is ready
						// when handleMessage builds the region line.
						contactsName = getContactNameByPhoneNumber(context, num);
						startThread(new Runnable() {

							@Override
							public void run() {
								try {
									HashMap<String, Object> gprs = UserRequest.getGPRS(context, num);
									if (gprs != null) {
										// Tags the reply with the number it answers so
										// handleMessage can drop it if the field has changed
										// since.
										gprs.put("number", num);
									}
									// "5004" is the same code handleMessage checks with err to
									// show the invalid-number message.
									put(1, gprs, "5004");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}
		});
		falseData();
	}

	MyAdapter adapter;

	/**
	 * Empties the offer area and the cell map, then shows the six placeholder sizes.
	 */
	public void falseData() {
		gprsContent.removeAllViews();
		gprsTextMap.clear();
		adapter = new MyAdapter(falseList());
		gridview.setAdapter(new MyAdapter(falseList()));
	}

	/**
	 * Placeholders have no price and no offer list, so getView greys them and leaves them
	 * unclickable.
	 */
	public List<GPRSbao> falseList() {
		List<GPRSbao> list = new ArrayList<GPRSbao>();
		list.add(new GPRSbao("10", null, null));
		list.add(new GPRSbao("30", null, null));
		list.add(new GPRSbao("70", null, null));
		list.add(new GPRSbao("150", null, null));
		list.add(new GPRSbao("500", null, null));
		list.add(new GPRSbao("1000", null, null));
		return list;
	}

	/**
	 * Only false has an effect, blanking the region line and resetting the grid; handleMessage
	 * calls it with true.
	 */
	public void isShow(boolean flag) {
		if (!flag) {
			region.setText("");
			falseData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reads the first row of the picked contact, then all of its phone numbers; any failure,
		// such as a cancelled picker with null data, is swallowed.
		case 4:
			try {
				ContentResolver contentResolver = getContentResolver();
				// 获得指定数据集的URI
				Uri contactData = data.getData();
				// 创建查询
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				// 获取联系人
				String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// 获取联系人电话
				Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

				String usernumber = null;
				// When the contact has several numbers, only the last one read is kept; with none
				// it stays null.
				while (phone.moveToNext()) {
					usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phone.close();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", username);
				map.put("number", usernumber);
				// handleMessage receives this as what 2 and puts the number in the field.
				put(2, map);
			} catch (Exception e) {
			}

			break;
		}
	}

	/**
	 * 根据号码获得联系人姓名
	 * */
	public static String getContactNameByPhoneNumber(Context context, String address) {
		// Compares the stored NUMBER as exact text, so a number saved in another format gives no
		// match. Returns the first match's display name, or null when nothing matches or the query
		// throws.
		try {
			String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER };

			Cursor pCur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
					ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { address }, null);
			String contactName = null;
			if (pCur != null) {
				if (pCur.getCount() > 0) {
					pCur.moveToPosition(0);
					// 取得联系人名字
					int nameFieldColumnIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
					contactName = pCur.getString(nameFieldColumnIndex);
				}
				pCur.close();
			}
			return contactName;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void callBack(int flag, Object object) {
	}

	@Override
	public void handleMessage(Message msg, Map<String, Object> map) {
		if (msg.what == 1) {
			try {
				// A reply for a number that has been edited since is dropped.
				if (!number.getText().toString().replace(" ", "").equals(map.get("number"))) {
					return;
				}
				// The invalid-number code shows a red message and leaves the placeholders in
				// place.
				if (err(map, "5004")) {
					region.setText("手机号码无效");
					region.setTextColor(Color.parseColor("#ff0000"));
				} else {
					gprsContent.removeAllViews();
					gprsTextMap.clear();
					// The region line is the contact name, blank if none, followed by the reply's
					// PC and ISP values inside brackets.
					String regionStr = ((contactsName == null) ? "" : contactsName) + "(" + map.get("PC")
							+ map.get("ISP") + ")";
					region.setText(regionStr);
					region.setTextColor(Color.parseColor("#c0c0c0"));
					// Each product entry becomes a GPRSbao with its position as index, which
					// setColor2 later uses to highlight that cell.
					List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("product");
					if (list != null && list.size() > 0) {
						List<GPRSbao> listGprs = new ArrayList<GPRSbao>();
						for (int i = 0; i < list.size(); i++) {
							GPRSbao gprs = new GPRSbao((String) list.get(i).get("name"), (String) list.get(i).get(
									"price"), (List<Map<String, Object>>) list.get(i).get("list"), i);
							listGprs.add(gprs);
						}
						// A new offer container is made only when products exist; gprsContent was
						// emptied above.
						gprsContent_route = newLinearLayout();
						gprsContent.addView(gprsContent_route);
						gprs2(listGprs);
					}
					isShow(true);
				}
			} catch (Exception e) {
			}
		} else if (msg.what == 2) {
			// Setting the field fires the text watcher, which regroups the number and starts the
			// lookup when it has 11 digits.
			number.setText((String) map.get("number"));
		}
	}

	class MyAdapter extends BaseAdapter {

		public List<GPRSbao> listGprs = new ArrayList<GPRSbao>();

		public MyAdapter(List<GPRSbao> listGprs) {
			this.listGprs = listGprs;
		}

		@Override
		public int getCount() {
			return listGprs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new cell and does not reuse convertView.
			final View v = inflate(R.layout.gride_list_item);
			GPRSbao gprs = listGprs.get(position);
			TextView gprs_name = (TextView) v.findViewById(R.id.gprs_name);
			gprs_name.setText(gprs.name + "M");
			// Cells without an offer list, the placeholders, are greyed and get no click handling;
			// others are registered in gprsTextMap and made clickable.
			if (gprs.list == null) {
				gprs_name.setTextColor(getColors(R.color.ash_large));
			} else {
				gprs_name.setTextColor(getColors(R.color.black_small));
				gprsTextMap.put(gprs_name, gprs);
				myOnClick(gprs_name);
				// Redrawing the selected package's cell replays the tap, restoring its highlight
				// and offer list.
				if (upperGprs == gprs) {
					onClick(gprs_name);
				}
			}
			return v;
		}
	}
}

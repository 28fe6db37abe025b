/*
 * Robolectric tests for the top-up flow: the home banner opens the top-up screen, where a typed or
 * picked number is formatted and looked up, and a package grid and its offers appear. A buy opens
 * an order, which takes a coupon and is paid. Texts are set on the number field and the screen
 * settled, then the region, grid and offer views are read. Contacts is a ContentProvider that the
 * pick test registers under the contacts authority, and OrderActivity is also built directly with
 * "phone" and "pid" extras. PayTask.setPaid decides whether payment succeeds.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.MyParcelable;
import com.belsara.gprs.view.LineGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Home banner, number lookup, package choice, contact pick, order, coupon, payment. */
public class TopUpTest extends AppTest {

	private Home2Activity topUp() throws Exception {
		// launch(0) gives the first tab, HomeActivity; its banner image opens the top-up screen.
		HomeActivity home = launch(0);
		settle(home);
		home.findViewById(R.id.home_image).performClick();
		return next(Home2Activity.class);
	}

	private void type(Home2Activity topUp, String text) throws Exception {
		((TextView) topUp.findViewById(R.id.number)).setText(text);
		settle(topUp);
	}

	/** The grid's cell texts, as the grid shows them. */
	private static TextView cell(Home2Activity topUp, int position) {
		LineGridView grid = (LineGridView) topUp.findViewById(R.id.gridview);
		// getView with a null convertView builds a new cell rather than returning the one on
		// screen. Clicking that cell still checks the grid item, so each cell carries its own
		// click handling.
		View view = grid.getAdapter().getView(position, null, grid);
		return (TextView) view.findViewById(R.id.gprs_name);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bannerShowsTheServersImageAndOpensTopUp() throws Exception {
		HomeActivity home = launch(0);
		settle(home);
		// The banner address points at the test server's own port.
		String url = "http://127.0.0.1:" + server.port() + "/banner.png";
		// the image at the address that activity.index gave was fetched for the banner
		waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);
		// it shows the served 160-pixel image, not the 96-pixel placeholder
		android.widget.ImageView banner = (android.widget.ImageView) home.findViewById(R.id.home_image);
		waitFor(() -> banner.getDrawable() != null && banner.getDrawable().getIntrinsicWidth() == 160);
		home.findViewById(R.id.home_image).performClick();
		next(Home2Activity.class);
	}

	@Test
	public void numberIsFormattedAndLookedUpAtElevenDigits() throws Exception {
		Home2Activity topUp = topUp();
		TextView number = (TextView) topUp.findViewById(R.id.number);
		TextView region = (TextView) topUp.findViewById(R.id.region);
		// Every non-digit is dropped and the digits are grouped 3-4-4. Ten digits give "138 1234
		// 567", which is not looked up, so the region stays empty.
		type(topUp, "138-1234/567");
		assertEquals("138 1234 567", number.getText().toString());
		assertEquals("", region.getText().toString());
		type(topUp, "138 1234 5678");
		assertEquals("(广东移动)", region.getText().toString());
		// At eleven digits the lookup fills three real packages, drawn in black_small.
		assertEquals(3, ((LineGridView) topUp.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals("10M", cell(topUp, 0).getText().toString());
		assertEquals(topUp.getColors(R.color.black_small), cell(topUp, 0).getCurrentTextColor());

		type(topUp, "130 1234 5678");
		// A number the server rejects shows "手机号码无效" in red.
		assertEquals("手机号码无效", region.getText().toString());
		assertEquals(Color.RED, region.getCurrentTextColor());

		// any edit brings back the six grey placeholders
		type(topUp, "138 1234 5678");
		// Deleting one digit brings back six placeholders in ash_large and clears the region.
		type(topUp, "138 1234 567");
		assertEquals(6, ((LineGridView) topUp.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(topUp.getColors(R.color.ash_large), cell(topUp, 0).getCurrentTextColor());
		assertEquals("", region.getText().toString());

		// a reply for a number that was edited before it came is dropped
		number.setText("13812345678");
		type(topUp, "138 1234 567");
		assertEquals("", region.getText().toString());
		assertEquals(6, ((LineGridView) topUp.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void choosingAPackageMarksItAndItsBuyOpensTheOrder() throws Exception {
		Home2Activity topUp = topUp();
		type(topUp, "13812345678");
		LineGridView grid = (LineGridView) topUp.findViewById(R.id.gridview);
		cell(topUp, 0).performClick();
		// Clicking a cell checks it in the grid and fills the product name and the offer list
		// below.
		assertEquals(0, grid.getCheckedItemPosition());
		LinearLayout offers = (LinearLayout) topUp.findViewById(R.id.gprs_route_list);
		assertEquals("10M流量包", ((TextView) topUp.findViewById(R.id.product_name)).getText().toString());
		assertEquals(2, offers.getChildCount());
		View offer = offers.getChildAt(0);
		TextView face = (TextView) offer.findViewById(R.id.price);
		assertEquals("3.00元", face.getText().toString());
		// The face price is drawn struck through next to the sale price.
		assertTrue((face.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("2.85元", ((TextView) offer.findViewById(R.id.sale)).getText().toString());
		assertEquals("移动10M全国包", ((TextView) offer.findViewById(R.id.name)).getText().toString());

		cell(topUp, 1).performClick();
		assertEquals(1, grid.getCheckedItemPosition());
		assertEquals("30M流量包", ((TextView) topUp.findViewById(R.id.product_name)).getText().toString());
		((LinearLayout) topUp.findViewById(R.id.gprs_route_list)).getChildAt(0).findViewById(R.id.buy).performClick();
		// The buy opens the order with the offer's "pid" and the number's digits without spaces.
		Intent order = nextIntent(OrderActivity.class);
		assertEquals("103", order.getStringExtra("pid"));
		assertEquals("13812345678", order.getStringExtra("phone"));
	}

	/** The system's contacts, as a provider under the contacts authority. */
	public static class Contacts extends ContentProvider {
		/**
		 * Holds the contact id, display name and phone number in that order.
		 */
		static final String[] CONTACT = { "7", "张三", "13912345678" };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A path under /contacts returns the one contact's id and name.
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
				cursor.addRow(new Object[] { CONTACT[0], CONTACT[1] });
				return cursor;
			}
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME });
			// Either form of phone query matches: args[0] equal to the number, or a selection that
			// ends with a space and the contact id. Anything else gets an empty cursor.
			if (args != null ? args[0].equals(CONTACT[2]) : selection.endsWith(" " + CONTACT[0])) {
				cursor.addRow(new Object[] { CONTACT[2], CONTACT[1] });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickedContactFillsTheNumberAndLooksItUp() throws Exception {
		// Registering under ContactsContract.AUTHORITY routes the app's contact queries to
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Home2Activity topUp = topUp();
		topUp.findViewById(R.id.mail_list).performClick();
		Intent pick = shadowOf(topUp).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(topUp).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		settle(topUp);
		assertEquals("139 1234 5678", ((TextView) topUp.findViewById(R.id.number)).getText().toString());
		assertEquals("张三(北京移动)", ((TextView) topUp.findViewById(R.id.region)).getText().toString());
	}

	private OrderActivity order(String phone, String pid) throws Exception {
		// Built straight from extras, without going through the top-up screen.
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
				new Intent().putExtra("phone", phone).putExtra("pid", pid)).setup().get();
		settle(order);
		return order;
	}

	@Test
	public void orderShowsTheConfirmationWithTheDefaultCoupon() throws Exception {
		register("13800000001", "secret1");
		Home2Activity topUp = topUp();
		type(topUp, "13812345678");
		cell(topUp, 0).performClick();
		((LinearLayout) topUp.findViewById(R.id.gprs_route_list)).getChildAt(0).findViewById(R.id.buy).performClick();
		OrderActivity order = next(OrderActivity.class);
		settle(order);
		assertEquals("13812345678", text(order, R.id.phone));
		assertEquals("移动10M全国包", text(order, R.id.name));
		assertEquals("3.00元", text(order, R.id.price_original));
		// entry 1, the first real coupon, is the default: 9.5 off 2.85
		assertEquals("9.5折", text(order, R.id.voucher));
		// 2.85 × 0.95 = 2.7075, shown to two decimals as 2.71.
		assertEquals("2.71元", text(order, R.id.price_discount));
		// A chosen coupon sets cid to something other than "0".
		assertFalse(order.cid.equals("0"));
	}

	@Test
	public void withoutCouponsTheOrderShowsTheSaving() throws Exception {
		register("13800000001", "secret1");
		OrderActivity order = order("18912345678", "301");
		// This pid has no coupons, so cid stays "0", the voucher row shows a money amount and not
		// a discount, and it has no click listener.
		assertEquals("0", order.cid);
		assertEquals("0.50元", text(order, R.id.voucher));
		assertEquals("4.50元", text(order, R.id.price_discount));
		assertFalse(order.findViewById(R.id.voucher).hasOnClickListeners());
	}

	@Test
	public void priceKeepsTwoDecimals() {
		// The argument is in hundredths: "1250" becomes 12.50 and "100" becomes 1.00. Text that is
		// not a number gives "".
		assertEquals("12.50", MyActivity.price("1250"));
		assertEquals("1.00", MyActivity.price("100"));
		assertEquals("", MyActivity.price("abc"));
	}

	@Test
	public void choosingACouponUpdatesDiscountPriceAndCid() throws Exception {
		register("13800000001", "secret1");
		OrderActivity order = order("13812345678", "101");
		order.findViewById(R.id.voucher).performClick();
		Intent choice = shadowOf(order).getNextStartedActivityForResult().intent;
		// The choice screen gets the order's data as a MyParcelable under "data"; the coupon list
		// sits under "coupon".
		Map<String, Object> data = (Map<String, Object>) ((MyParcelable) choice.getSerializableExtra("data")).getObj();
		ChoiceActivity choose = Robolectric.buildActivity(ChoiceActivity.class, choice).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		// Picking entry 2 finishes the choice screen with its result.
		list.performItemClick(null, 2, 0);
		assertTrue(choose.isFinishing());
		// The result code passed is 0, yet the order applies the chosen coupon, so it reads the
		// returned data regardless of the code.
		shadowOf(order).receiveResult(choice, 0, shadowOf(choose).getResultIntent());
		assertEquals("9折", text(order, R.id.voucher));
		// 2.85 × 0.9 = 2.565, shown as 2.57.
		assertEquals("2.57元", text(order, R.id.price_discount));
		assertEquals(((List<Map<String, Object>>) data.get("coupon")).get(2).get("cid"), order.cid);
	}

	private OrderActivity purchase() throws Exception {
		register("13800000001", "secret1");
		OrderActivity order = order("13812345678", "101");
		order.findViewById(R.id.purchase).performClick();
		return order;
	}

	@Test
	public void unpaidPaymentClosesTheOrder() throws Exception {
		// Without PayTask.setPaid(true) payment does not succeed, and the order screen closes
		// itself.
		OrderActivity order = purchase();
		waitFor(order::isFinishing);
	}

	@Test
	public void paidPaymentShowsSuccess() throws Exception {
		PayTask.setPaid(true);
		OrderActivity order = purchase();
		assertEquals("订单支付成功，系统正在为您充值！！", awaitDialog());
		assertFalse(order.isFinishing());
		// the default coupon, 9.5 off 2.85, is charged, paid in yuan and then used
		assertEquals("2.71", order.listMap.get(2).get("price"));
		// The bill stores the amount in hundredths: 2.71 becomes "271".
		assertEquals("271", ((List<Map<String, Object>>) UserRequest.getbill(app, 1).get("data")).get(0).get("pay_money"));
		assertEquals("9.5折券", ((List<Map<String, Object>>) UserRequest.getVoucher(app, 1, "1").get("data")).get(0).get("title"));
	}

	@Test
	public void orderWhileLoggedOutOffersLogin() throws Exception {
		order("13812345678", "101");
		// Logged out, the order shows the expired-login dialog; its positive button opens the
		// login screen.
		assertEquals("登录已失效，请重新登录", dialogMessage());
		dialogButton(R.id.btn_pos);
		nextIntent(LoginActivity.class);
	}
}

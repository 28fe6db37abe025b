/*
 * Checks the personal tab and the screens behind it against the in-process API server: the
 * logged-out prompts, each entry when logged in, the coupon tabs, bill paging and the news list
 * with its cache. Tests that need data register a user through UserRequest before launching tab 2,
 * so the screens load that user's data. Each test waits with settle() for every request before
 * reading adapters row by row. Bills are paged by calling onRefresh directly with the list's mode
 * set.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.http.UserRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Personal centre, coupons, bills, news. */
public class PersonalTest extends AppTest {

	@Test
	public void loggedOutPersonalCentreAsksToLogInFirst() throws Exception {
		PersonalActivity personal = launch(2);
		assertEquals("未登录", text(personal, R.id.user_name));
		// rows and names pair up by index, and each row's prompt names its own screen.
		int[] rows = { R.id.voucher, R.id.prepaid, R.id.user_news, R.id.invitation };
		String[] names = { "我的优惠券", "充值记录", "个人资料", "邀请好友" };
		for (int i = 0; i < rows.length; i++) {
			personal.findViewById(rows[i]).performClick();
			assertEquals("当前未登录！无法跳转到" + names[i] + ",是否去登录？", dialogMessage());
		}
		// Only the last prompt is confirmed, and confirming it starts LoginActivity.
		dialogButton(R.id.btn_pos);
		nextIntent(LoginActivity.class);
		// The settings row opens its screen without any login check.
		personal.findViewById(R.id.system).performClick();
		nextIntent(SystemActivity.class);
	}

	@Test
	public void loggedInPersonalCentreShowsTheNameAndOpensEachEntry() throws Exception {
		register("13800000001", "secret1");
		PersonalActivity personal = launch(2);
		// settle waits for the user request, so the name shows the registered number.
		settle(personal);
		assertEquals("13800000001", text(personal, R.id.user_name));
		int[] rows = { R.id.voucher, R.id.prepaid, R.id.user_news, R.id.system };
		Class<?>[] screens = { VoucherActivity.class, BillActivity.class, UserNewsActivity.class, SystemActivity.class };
		for (int i = 0; i < rows.length; i++) {
			personal.findViewById(rows[i]).performClick();
			nextIntent(screens[i]);
		}
		// The invitation row shows a popup window instead of starting a screen.
		personal.findViewById(R.id.invitation).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void eachCouponTabListsItsState() throws Exception {
		register("13800000001", "secret1");
		VoucherActivity vouchers = personalRow(R.id.voucher, VoucherActivity.class);
		settle(vouchers);
		ListView list = (ListView) vouchers.findViewById(R.id.listView);
		// For a fresh user, the first tab has three coupons, the third tab one and the second tab
		// none.
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("9.5折券", text(first, R.id.titie));
		assertEquals("有效期：2027-12-31", text(first, R.id.vd));
		// The row's background is identified by the drawable resource it was created from.
		assertEquals(R.drawable.voucher_content_yd, shadowOf(first.findViewById(R.id.voucher_content_ba).getBackground()).getCreatedFromResId());
		// tab3 requests state 2, because VoucherActivity passes the tab index as the state.
		vouchers.findViewById(R.id.tab3).performClick();
		settle(vouchers);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("8折券", text(list.getAdapter().getView(0, null, list), R.id.titie));
		// The chosen tab takes the selected colour, and only its underline is visible.
		assertEquals(vouchers.getColors(R.color.voucher_tab_selected), ((TextView) vouchers.findViewById(R.id.tab3)).getCurrentTextColor());
		assertEquals(View.VISIBLE, vouchers.findViewById(R.id.tab3_line).getVisibility());
		assertEquals(View.INVISIBLE, vouchers.findViewById(R.id.tab1_line).getVisibility());
		vouchers.findViewById(R.id.tab2).performClick();
		settle(vouchers);
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * settle runs before the click so that the row sees the logged-in state and starts its screen
	 * instead of prompting.
	 */
	private <T extends android.app.Activity> T personalRow(int row, Class<T> screen) throws Exception {
		PersonalActivity personal = launch(2);
		settle(personal);
		personal.findViewById(row).performClick();
		return next(screen);
	}

	private static int rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// Header and footer views are counted by the adapter, so they are subtracted to leave only
		// the data rows.
		return adapter.getCount() - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount();
	}

	/** A pull from the list's start (down) or its end (up), as the list reports it on release. */
	private static void pull(BillActivity bills, PullToRefreshListView list, PullToRefreshBase.Mode mode) throws Exception {
		// The mode tells which end the pull came from. Calling onRefresh directly takes the place
		// of releasing the gesture.
		list.setMode(mode);
		bills.onRefresh(list);
		settle(bills);
	}

	@Test
	public void billsPageUpwardsWhileEachPageIsFull() throws Exception {
		register("13800000001", "secret1");
		// Thirteen unpaid orders make one full page of ten and a short second page of three.
		for (int i = 0; i < 13; i++) {
			UserRequest.purchaseGPRS(app, "13812345678", "101", "0");
		}
		BillActivity bills = personalRow(R.id.prepaid, BillActivity.class);
		settle(bills);
		PullToRefreshListView list = (PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list);
		assertEquals(10, rows(list));
		View row = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
		assertEquals("2.85元", text(row, R.id.pay_money));
		assertEquals("待支付", text(row, R.id.bill_type));
		assertEquals("13812345678", text(row, R.id.o_mobile));
		// Pulling from the start reloads page 1, so there are still ten rows.
		pull(bills, list, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(10, rows(list));
		assertEquals(1, bills.page);
		// Pulling from the end appends page 2, giving 10 + 3 = 13 rows.
		pull(bills, list, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals(13, rows(list));
		assertEquals(2, bills.page);
		// the short last page stops paging
		pull(bills, list, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals(13, rows(list));
		assertEquals(2, bills.page);
	}

	@Test
	public void newsShowsTheCachedListThenTheFreshOne() throws Exception {
		// The news is seeded into the local cache before launch, so the tab first shows that
		// single old item.
		LocalDate.setNewActivity(app, "{\"data\":{\"tag\":\"old\",\"data\":[{\"url\":\"http://news.example/old\",\"img\":\"\",\"type\":\"1\",\"title\":\"旧活动\",\"content\":\"已结束\"}]}}");
		ActivityActivity news = launch(1);
		ListView list = (ListView) news.findViewById(R.id.listView);
		// Before settle runs, the adapter holds only the cached list.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("旧活动", text(list.getAdapter().getView(0, null, list), R.id.title));
		settle(news);
		ListAdapter adapter = list.getAdapter();
		// After the reply, the server's two items replace the cached one.
		assertEquals(2, adapter.getCount());
		View notice = adapter.getView(0, null, list), activity = adapter.getView(1, null, list);
		assertEquals("最新通知", text(notice, R.id.type));
		// Notice rows are built without the image view that activity rows carry.
		assertNull(notice.findViewById(R.id.activity_image));
		assertEquals("最新活动", text(activity, R.id.type));
		assertNotNull(activity.findViewById(R.id.activity_image));
		assertEquals("充值任意流量包送10M。", text(activity, R.id.activity_text));
		// Tapping the activity row starts Help2 with that item's url and title as extras.
		activity.performClick();
		Intent help = nextIntent(Help2.class);
		assertEquals("http://news.example/activity/2", help.getStringExtra("url"));
		assertEquals("充值送流量", help.getStringExtra("title"));
	}
}

/*
 * Builds the launcher tabActivity and checks its three tab labels, that Home is the first current
 * tab and that the static tabActivity.act points to this instance. It then makes each tab current
 * in turn and checks that Back is consumed, sends the user to the system home screen and does not
 * finish the tab.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensThreeTabsWithHomeFirst() throws Exception {
		tabActivity tabs = Robolectric.buildActivity(tabActivity.class).setup().get();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(3, widget.getTabCount());
		String[] labels = { "首页", "活动", "我的" };
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.tab_tv_text)).getText());
		}
		assertEquals(HomeActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals(tabs, tabActivity.act);
		// Back on a tab screen goes to the system home
		for (int i = 0; i < 3; i++) {
			// setCurrentTab changes which child the local activity manager reports as current.
			tabs.getTabHost().setCurrentTab(i);
			android.app.Activity tab = tabs.getLocalActivityManager().getCurrentActivity();
			// A true return from onKeyDown means the tab handled Back itself.
			assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
			assertFalse(tab.isFinishing());
		}
	}
}

package com.belsara.gprs;

import static org.junit.Assert.assertEquals;

import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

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
	}
}

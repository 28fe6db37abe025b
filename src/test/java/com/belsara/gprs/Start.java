/*
 * A manual runner, kept out of the normal test run, that brings the app up against a local
 * ApiServer and records its first screen. The server starts first and its address goes into the
 * "gprs.api" system property before the launcher is built, so the app's requests reach it. The
 * main looper is then pumped until the home tab's banner data arrives or ten seconds pass. After
 * that the tab labels, the current tab and the banner address are printed and the window is drawn
 * to a PNG.
 */
package com.belsara.gprs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belsara.gprs.tool.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * The start command (README): starts the API server stand-in on this machine, points the app at
 * it, starts the manifest's launcher under Robolectric, prints what the first screen shows and
 * writes it to target/start.png. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabActivity.class, TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.NoSdkSandboxActivities.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The port comes from the "gprs.port" system property and falls back to 0.
		ApiServer server = new ApiServer(Integer.getInteger("gprs.port", 0), ApiServer.DATA);
		System.setProperty("gprs.api", "http://127.0.0.1:" + server.port() + "/app/");
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher is resolved from the manifest rather than named here; the next line casts
		// it to tabActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		tabActivity tabs = (tabActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// The current child of the tab host is the home tab; MyActivity gives access to its
		// listMap.
		MyActivity home = (MyActivity) tabs.getLocalActivityManager().getCurrentActivity();
		long deadline = System.currentTimeMillis() + 10000;
		// Key 1 of listMap holds the banner data. Each pass runs the queued main-looper work and
		// sleeps 20 ms, up to a 10000 ms deadline; on timeout the banner prints as null.
		while (home.listMap.get(1) == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		TabWidget widget = tabs.getTabWidget();
		for (int i = 0; i < widget.getTabCount(); i++) {
			System.out.println("tab " + i + ": " + ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.tab_tv_text)).getText());
		}
		System.out.println("current tab: " + home.getClass().getSimpleName());
		System.out.println("banner: " + (home.listMap.get(1) == null ? null : home.listMap.get(1).get("url")));
		View decor = tabs.getWindow().getDecorView();
		// If the window was never laid out its width is 0, and Bitmap.createBitmap rejects a zero
		// size. So the view is measured and laid out at a fixed 480 by 800 first.
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
		server.stop();
	}
}

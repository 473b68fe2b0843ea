package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.adapter.MultiColumnImageListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class CustomShootActivityTest extends AppTestCase {

	static CustomShootActivity open() {
		return launch(CustomShootActivity.class,
				intent(CustomShootActivity.class).putExtra("id", "301").putExtra("title", "拍客").putExtra("moduleType", "13001"));
	}

	static int count(CustomShootActivity a) {
		// Reads the private field by reflection; the name must match the field in
		// CustomShootActivity.
		return ReflectionHelpers.<MultiColumnImageListAdapter>getField(a, "multiColumnImageListAdapter").getCount();
	}

	@Test
	public void waterfallPagesAndOpensDetailAndPictures() throws Exception {
		// 设置存在应用的静态对象里，先回到“从未看过引导”
		SharedPreferencesDao.saveShootLead(RuntimeEnvironment.getApplication(), false);
		CustomShootActivity a = open();
		// The first page holds 14 items; "查看更多" loads page 2 with 2 more, making 16.
		await(() -> count(a) == 14);
		List<String> texts = AndroidHost.visibleTexts(AndroidHost.layout(a));
		assertTrue(texts.contains("拍客作品1"));
		// 第一次进入显示相机引导
		assertEquals(View.VISIBLE, a.findViewById(R.id.shootCameraLeadLayout).getVisibility());
		assertTrue(texts.contains("查看更多"));
		findText(a.multiImageColumnListView, "查看更多").performClick();
		await(() -> count(a) == 16);
		assertEquals("2", PortalServer.lastRequest().params.get("pageNo"));
		// After the last page the footer text is gone.
		assertTrue(!AndroidHost.visibleTexts(AndroidHost.layout(a)).contains("查看更多"));

		// 点第一张进详情：头部来自 atlas/GetAtlasDetail
		AndroidHost.layout(a);
		a.findViewById(R.id.ibtnItemImg).performClick();
		Activity d = AndroidHost.follow(nextStarted());
		TextView title = (TextView) d.findViewById(R.id.tvShootTitle);
		await(() -> "拍客作品1".equals(title.getText().toString()));
		assertEquals("reader", ((TextView) d.findViewById(R.id.tvNickName)).getText().toString());
		assertEquals(View.VISIBLE, d.findViewById(R.id.tvImgListIcon).getVisibility());
		d.findViewById(R.id.itbnBrowser).performClick();
		Intent photos = nextStarted();
		assertEquals("3001", photos.getStringExtra("themeId"));
		Activity p = AndroidHost.follow(photos);
		TextView num = (TextView) p.findViewById(R.id.tvNum);
		// "1/2" is the first of the two pictures of theme 3001.
		await(() -> "1/2".equals(num.getText().toString()));

		// 引导只出现一次
		CustomShootActivity again = open();
		await(() -> count(again) == 14);
		assertEquals(View.GONE, again.findViewById(R.id.shootCameraLeadLayout).getVisibility());
	}

	@Test
	public void offlineListAndCameraWithoutLogin() throws Exception {
		UIApplication.getInstance().setHasNetWork(false);
		CustomShootActivity a;
		// finally turns the network back on even if an assertion fails, so later steps and tests
		// are not left offline.
		try {
			a = open();
			assertEquals(str(R.string.network_error),
					((TextView) a.findViewById(R.id.alertView).findViewById(R.id.tvAlertTxt)).getText().toString());
			// While offline, not a single request is sent.
			assertTrue(PortalServer.requests().isEmpty());
		} finally {
			UIApplication.getInstance().setHasNetWork(true);
		}
		// Uploading without a login shows a toast and goes to the login screen.
		a.getUploadCameraView().findViewById(R.id.ibtnUpload).performClick();
		assertEquals("请先登录!", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = findText(g.getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}

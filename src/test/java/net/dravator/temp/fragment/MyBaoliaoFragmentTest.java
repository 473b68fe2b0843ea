package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.ShootUploadActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class MyBaoliaoFragmentTest extends AppTestCase {

	/** 九宫格“我的报料”(17009) 打开的页面 */
	public static Activity openMyReports() {
		return launch(FragmentActivity.class, intent(FragmentActivity.class)
				.putExtra("id", "106").putExtra("title", "我的报料").putExtra("moduleType", "17009"));
	}

	@Test
	public void loggedInUserSeesOwnReportsAndUploadButton() throws Exception {
		login("reader", "secret1");
		Activity a = openMyReports();
		// Layout runs before the texts are read, so rows bound after data arrives are measured and
		// visible.
		await(() -> AndroidHost.visibleTexts(AndroidHost.layout(a)).contains("曝光：小区垃圾清运不及时3"));
		assertEquals("News/getmynewslist", PortalServer.lastRequest().action);
		// The request is made under the logged-in user, which is what limits the list to their own
		// reports.
		assertEquals("reader", PortalServer.lastRequest().user);
		// 别人的曝光不在“我的报料”里
		assertTrue(!AndroidHost.visibleTexts(a.getWindow().getDecorView()).contains("曝光：小区垃圾清运不及时1"));

		a.findViewById(R.id.ibtnUpload).performClick();
		Intent up = nextStarted();
		assertEquals(ShootUploadActivity.class.getName(), up.getComponent().getClassName());
		// Uploading from here is flagged as an exposure and carries the module id as mid.
		assertTrue(up.getBooleanExtra("isExposure", false));
		assertEquals("106", up.getStringExtra("mid"));
	}

	@Test
	public void recreatedTabKeepsItsModule() throws Exception {
		// 放在标签页里的“我的报料”，旋转屏幕后由系统重建：仍取自己的报料
		login("reader", "secret1");
		// A bare support FragmentActivity has no extras, so after recreation the module can only
		// come from the fragment itself.
		ActivityController<android.support.v4.app.FragmentActivity> host = AndroidHost.open(android.support.v4.app.FragmentActivity.class, null);
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MyBaoliaoFragment("106", "News/getmynewslist", "17009")).commit();
		Activity a = recreate(host);
		await(() -> AndroidHost.visibleTexts(AndroidHost.layout(a)).contains("曝光：小区垃圾清运不及时3"));
		// After recreation the request must still carry mid 106, moduleType 17009, page 1, size 15
		// and the user.
		assertEquals("News/getmynewslist {mid=106, pageNo=1, pageSize=15, moduleType=17009} (reader)", PortalServer.lastRequest().toString());
	}

	@Test
	public void loggedOutShowsLoginPrompt() throws Exception {
		Activity a = openMyReports();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rayLoginBaoliao).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ibtnUpload).getVisibility());
		// When logged out, the prompt shows and no request is sent.
		assertTrue(PortalServer.requests().isEmpty());
		a.findViewById(R.id.btnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}

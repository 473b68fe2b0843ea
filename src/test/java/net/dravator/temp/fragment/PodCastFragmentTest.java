package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.PodCastDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import apphost.AndroidHost;
import apphost.AppStart;
import portal.stub.PortalServer;

public class PodCastFragmentTest extends AppTestCase {

	/** 视图树中文字为 text 的第一个 TextView */
	public static View find(View v, String text) {
		// Only visible views match. A hidden ViewGroup is not searched, so text inside a GONE or
		// INVISIBLE subtree is never found.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 在列表中向下翻找文字为 text 的视图 */
	public static View scrollTo(Activity activity, ListView list, String text) {
		// Selecting each position and laying out again makes the ListView create rows it had not
		// built yet. Returns the first match, or null after the last position.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			AndroidHost.layout(activity);
			View f = find(list, text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** 从启动器进入首页，点九宫格中名为 tile 的一项，打开它的页面 */
	public static Activity openTile(String tile) throws Exception {
		Activity home = AppStart.startApp();
		awaitActions();
		// If the tile text is never found, item is null and the next line throws. The click goes
		// to the text's parent, not to the text.
		View item = scrollTo(home, (ListView) home.findViewById(R.id.home_list), tile);
		((View) item.getParent()).performClick();
		return AndroidHost.follow(nextStarted());
	}

	/** 切换网络（ConnectivityManager.TYPE_WIFI / TYPE_MOBILE，-1 为断网），应用的 NetWorkChangeReceiver 随之更新 */
	public static void network(int type) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type clears the active network, which the app reads as offline.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast is what makes the app's receiver pick up the new state. idle delivers it
		// before this returns.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AndroidHost.idle();
	}

	public static List<String> texts(Activity activity) {
		AndroidHost.layout(activity);
		return AndroidHost.visibleTexts(activity.getWindow().getDecorView());
	}

	/** 播客宫格里点标题为 title 的一项 */
	static void tapPodcast(Activity activity, String title) {
		// The click goes to child 3 of the title's parent, so it depends on the order of views in
		// a grid cell. A title that is not found makes t null.
		View t = scrollTo(activity, (ListView) activity.findViewById(R.id.listView), title);
		((ViewGroup) t.getParent()).getChildAt(3).performClick();
	}

	public static Activity podcastList() {
		Bundle b = new Bundle();
		b.putString("id", "401");
		b.putString("title", "播客");
		b.putString("moduleType", "13002");
		return launch(FragmentActivity.class, intent(FragmentActivity.class).putExtras(b));
	}

	@Test
	public void homeTileShowsPodcastGridLoadsMoreAndOpensDetail() throws Exception {
		Activity list = openTile("播客");
		assertTrue(list instanceof FragmentActivity);
		await(() -> texts(list).contains("播客1"));
		assertTrue(texts(list).containsAll(List.of("播客", "播客1", "播客2")));
		PortalServer.Call first = PortalServer.lastRequest();
		assertEquals("podcast/getlist", first.action);
		assertEquals("401", first.params.get("mid"));
		assertEquals("1", first.params.get("pageNo"));
		// 第一页满 14 条：底部“查看更多”取第二页，宫格接着显示第 15、16 条
		ListView lv = (ListView) list.findViewById(R.id.listView);
		View more = scrollTo(list, lv, "查看更多");
		((View) more.getParent()).performClick();
		await(() -> "2".equals(PortalServer.lastRequest().params.get("pageNo")));
		await(() -> scrollTo(list, lv, "播客16") != null);
		// The adapter's count minus its 2 extra rows gives 8. With 16 podcasts, that is two per
		// row.
		assertEquals(8, lv.getAdapter().getCount() - 2);
		// find skips invisible views, so null means the footer is hidden, not removed.
		assertNull(find(lv, "查看更多"));
		// 点一项打开播客详情
		tapPodcast(list, "播客2");
		Intent detail = nextStarted();
		assertEquals(PodCastDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4002", detail.getStringExtra("themeId"));
	}

	@Test
	public void offlineShowsNetworkErrorAndCameraAsksForLogin() {
		// Going offline before launch means the fragment starts with no network and sends nothing
		// (see the null lastRequest below).
		network(-1);
		Activity list = podcastList();
		assertTrue(texts(list).contains(str(R.string.network_error)));
		assertNull(PortalServer.lastRequest());
		// 未登录点相机：提示并打开登录页
		list.findViewById(R.id.ibtnUpload).performClick();
		assertEquals("请先登录!", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}

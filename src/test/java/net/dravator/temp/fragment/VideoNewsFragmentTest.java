package net.dravator.temp.fragment;

import static net.dravator.temp.fragment.PodCastFragmentTest.network;
import static net.dravator.temp.fragment.PodCastFragmentTest.openTile;
import static net.dravator.temp.fragment.PodCastFragmentTest.scrollTo;
import static net.dravator.temp.fragment.PodCastFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.VideoNewsActivity;
import net.dravator.temp.activity.VideoPageActivity;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.temp.view.UIAlertView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class VideoNewsFragmentTest extends AppTestCase {

	/** 在列表里点标题为 title 的一行 */
	static void tapRow(Activity activity, String title) {
		ListView lv = (ListView) activity.findViewById(R.id.listView);
		View t = scrollTo(activity, lv, title);
		// The row position comes from the view that was found. That position is also passed as the
		// item id.
		int pos = lv.getPositionForView(t);
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, pos);
		// idle runs the work the click posted, such as a dialog or a started intent.
		AndroidHost.idle();
	}

	@Test
	public void recreatedTabKeepsItsModule() throws Exception {
		// 旋转屏幕后系统重建视频页的标签：“专题视频”仍取 202 的视频
		recreate(AndroidHost.open(VideoPageActivity.class, intent(VideoPageActivity.class).putExtra("id", "604").putExtra("title", "视频")));
		// Two requests for mid 202: one from the original tab and one from the tab rebuilt after
		// recreation.
		assertEquals(2, PortalServer.requests().stream().filter(c -> "202".equals(c.params.get("mid"))).count());
	}

	@Test
	public void videoTileListsVideosAndPlaysOnWifi() throws Exception {
		// Wi-Fi is set before opening, so a tap plays at once without a prompt.
		network(ConnectivityManager.TYPE_WIFI);
		Activity videos = openTile("视频");
		assertTrue(videos instanceof VideoNewsActivity);
		await(() -> texts(videos).contains("视频新闻1"));
		assertTrue(texts(videos).containsAll(List.of("视频", "视频新闻1", "视频新闻2")));
		PortalServer.Call call = PortalServer.lastRequest();
		assertEquals("video/Getvideolist", call.action);
		assertEquals("201", call.params.get("mid"));
		assertEquals("15", call.params.get("pageSize"));
		tapRow(videos, "视频新闻3");
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://api.newsportal.example:81/media/v3.mp4", play.getDataString());
	}

	@Test
	public void mobileNetworkAsksFirstAndOfflineOrEmptyUrlRefuse() {
		network(ConnectivityManager.TYPE_MOBILE);
		Activity videos = launch(VideoNewsActivity.class, intent(VideoNewsActivity.class).putExtra("id", "201").putExtra("title", "视频"));
		await(() -> texts(videos).contains("视频新闻1"));
		// 手机网络：先提示流量，继续播放才打开播放器
		tapRow(videos, "视频新闻2");
		// On a mobile network nothing starts until the dialog is confirmed.
		assertNull(nextStarted());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前您所在的网络为非WiFi环境。请注意数据流量使用!", shadowOf(dialog).getMessage().toString());
		// The positive button is the one that goes on to play.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AndroidHost.idle();
		assertEquals("http://api.newsportal.example:81/media/v2.mp4", nextStarted().getDataString());
		// 断网：提示网络错误，不播放
		network(-1);
		// Offline, the tap shows the error in the page and starts no player.
		tapRow(videos, "视频新闻1");
		assertNull(nextStarted());
		assertTrue(texts(videos).contains(str(R.string.network_error)));
		// 地址为空：提示地址有误
		network(ConnectivityManager.TYPE_WIFI);
		// An empty address is passed straight to the helper. It shows url_error and starts
		// nothing.
		VideoPlayerHelper.palyVideo("", videos, (UIAlertView) videos.findViewById(R.id.alertView));
		assertNull(nextStarted());
		assertTrue(texts(videos).contains(str(R.string.url_error)));
	}

	@Test
	public void videoNewsItemInNewsListOffline() {
		network(ConnectivityManager.TYPE_WIFI);
		Bundle b = new Bundle();
		b.putString("id", "101");
		b.putString("title", "本地新闻");
		b.putString("moduleType", "10002");
		Activity news = launch(FragmentActivity.class, intent(FragmentActivity.class).putExtras(b));
		await(() -> texts(news).contains("视频：春季花展开幕"));
		// 新闻列表里的视频：断网时没有提示框，改用 Toast
		network(-1);
		tapRow(news, "视频：春季花展开幕");
		assertNull(nextStarted());
		assertEquals("您的网络不给力哦", toast());
	}
}

package net.dravator.temp.activity;

import static net.dravator.temp.activity.CommentActivityTest.content;
import static net.dravator.temp.activity.CommentActivityTest.count;
import static net.dravator.temp.fragment.PodCastFragmentTest.network;
import static net.dravator.temp.fragment.PodCastFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import portal.stub.PortalServer;

public class PodCastDetailActivityTest extends AppTestCase {

	@Test
	public void detailShowsHeaderCommentsAndPlaysVideo() {
		// WiFi is chosen because the play button's behaviour is checked for WiFi only.
		network(ConnectivityManager.TYPE_WIFI);
		Activity detail = launch(PodCastDetailActivity.class, intent(PodCastDetailActivity.class).putExtra("themeId", "4001"));
		await(() -> texts(detail).contains("播客1的介绍。"));
		await(() -> count(detail) == 1);
		assertEquals("节目很精彩。", content(detail, 0));
		assertTrue(texts(detail).containsAll(List.of("播客详情", "播客1", "reader", "2024-05-01 18:00", "播客1的介绍。")));
		// 播放按钮：WiFi 下交给系统播放器
		detail.findViewById(R.id.itbnBrowser).performClick();
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://api.newsportal.example:81/media/pod1.mp4", play.getDataString());
		// 登录后发表评论，刷新后列表里出现
		login("reader", "secret1");
		detail.findViewById(R.id.ibtnInput).performClick();
		((EditText) detail.findViewById(R.id.etComment)).setText("这一期讲得很好");
		detail.findViewById(R.id.ibtnRight).performClick();
		await(() -> texts(detail).contains(str(R.string.status_comment_success)));
		// Podcast comments go to their own action, keyed by podcastId rather than newsId.
		assertEquals("podcast/InsertComment", PortalServer.lastRequest().action);
		assertEquals("4001", PortalServer.lastRequest().params.get("podcastId"));
		((PodCastDetailActivity) detail).getListView().startPullRefresh();
		await(() -> count(detail) == 2);
		assertEquals("这一期讲得很好", content(detail, 0));
	}
}

package net.dravator.temp.activity;

import static net.dravator.temp.activity.CommentActivityTest.alert;
import static net.dravator.temp.activity.CommentActivityTest.content;
import static net.dravator.temp.activity.CommentActivityTest.count;
import static net.dravator.temp.activity.CommentActivityTest.send;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class PhotoListCommentActivityTest extends AppTestCase {

	@Test
	public void photoSetCommentsOpenFromBrowserAndPostReloads() throws Exception {
		Intent i = intent(SubjectPhotoBrowserActivity.class);
		i.putExtra("themeId", "3001");
		i.putExtra("title", "拍客作品1");
		Activity browser = launch(SubjectPhotoBrowserActivity.class, i);
		browser.findViewById(R.id.btnRight).performClick();
		Intent next = nextStarted();
		// The browser's comment button passes the photo set's themeId as newsId.
		assertEquals("3001", next.getStringExtra("newsId"));
		Activity c = AndroidHost.follow(next);
		await(() -> count(c) == 1);
		assertEquals("拍得真好看！", content(c, 0));

		login("reader", "secret1");
		send(c, "这组照片很有意思");
		await(() -> count(c) == 2);
		assertEquals(str(R.string.status_comment_success), alert(c));
		// The newest comment is listed at index 0.
		assertEquals("这组照片很有意思", content(c, 0));

		// 服务器拒绝（会话已失效）
		PortalServer.reset();
		send(c, "会话失效后的评论");
		await(() -> str(R.string.status_comment_fail).equals(alert(c)));
	}

	@Test
	public void photoSetWithoutCommentsShowsNoCommentImage() {
		Intent i = intent(PhotoListCommentActivity.class);
		i.putExtra("newsId", "3002");
		PhotoListCommentActivity c = launch(PhotoListCommentActivity.class, i);
		// A set with no comments shows the no-comment image and an empty list.
		await(() -> c.findViewById(R.id.ivNotComment).getVisibility() == View.VISIBLE);
		assertEquals(0, count(c));
	}
}

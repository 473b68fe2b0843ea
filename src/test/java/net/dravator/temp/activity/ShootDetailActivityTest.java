package net.dravator.temp.activity;

import static net.dravator.temp.activity.CommentActivityTest.alert;
import static net.dravator.temp.activity.CommentActivityTest.content;
import static net.dravator.temp.activity.CommentActivityTest.count;
import static net.dravator.temp.activity.CommentActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class ShootDetailActivityTest extends AppTestCase {

	@Test
	public void atlasDetailShowsCommentsAndPostsOne() {
		Intent i = intent(ShootDetailActivity.class);
		i.putExtra("themeId", "3001");
		ShootDetailActivity a = launch(ShootDetailActivity.class, i);
		// The title and the comment list load separately. Waiting for both keeps the visibility
		// checks from running against a half-filled page.
		await(() -> count(a) == 1 && "拍客作品1".equals(((TextView) a.findViewById(R.id.tvShootTitle)).getText().toString()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvImgListIcon).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tvCommentBar).getVisibility());
		AndroidHost.layout(a);
		assertTrue(AndroidHost.visibleTexts(a.getWindow().getDecorView()).contains("拍客作品1的说明文字。"));
		assertEquals("拍得真好看！", content(a, 0));

		login("vipreader", "secret2");
		send(a, "照片拍得很清楚");
		await(() -> str(R.string.status_comment_success).equals(alert(a)));
		// The comment post is read as the last recorded request, so nothing may call the server
		// between the send and this read.
		PortalServer.Call post = PortalServer.requests().get(PortalServer.requests().size() - 1);
		assertEquals("atlas/InsertCommnet", post.action);
		assertEquals("3001", post.params.get("atlasid"));
		// 下拉刷新后新评论在最前
		a.getListView().startPullRefresh();
		// After the refresh the list holds the old comment and the new one, and the new one must
		// come first at index 0.
		await(() -> count(a) == 2);
		assertEquals("照片拍得很清楚", content(a, 0));
	}
}

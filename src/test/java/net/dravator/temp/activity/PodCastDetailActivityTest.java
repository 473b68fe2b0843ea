package net.dravator.temp.activity;

import static net.dravator.temp.activity.CommentActivityTest.alert;
import static net.dravator.temp.activity.CommentActivityTest.content;
import static net.dravator.temp.activity.CommentActivityTest.count;
import static net.dravator.temp.activity.CommentActivityTest.send;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import portal.stub.PortalServer;

public class PodCastDetailActivityTest extends AppTestCase {

	@Test
	public void podcastDetailShowsCommentsAndPostsOne() {
		Intent i = intent(PodCastDetailActivity.class);
		i.putExtra("themeId", "4001");
		PodCastDetailActivity a = launch(PodCastDetailActivity.class, i);
		await(() -> count(a) == 1 && "播客1".equals(((TextView) a.findViewById(R.id.tvShootTitle)).getText().toString()));
		assertEquals("节目很精彩。", content(a, 0));
		assertEquals("reader", ((TextView) a.findViewById(R.id.tvNickName)).getText().toString());

		login("reader", "secret1");
		send(a, "这期节目讲得很好");
		await(() -> str(R.string.status_comment_success).equals(alert(a)));
		PortalServer.Call post = PortalServer.requests().get(PortalServer.requests().size() - 1);
		assertEquals("podcast/InsertComment", post.action);
		assertEquals("4001", post.params.get("podcastId"));
		a.getListView().startPullRefresh();
		await(() -> count(a) == 2);
		assertEquals("这期节目讲得很好", content(a, 0));
	}
}

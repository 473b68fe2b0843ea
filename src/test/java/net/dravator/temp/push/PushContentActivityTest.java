package net.dravator.temp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import apphost.AndroidHost;

public class PushContentActivityTest extends AppTestCase {

	private static PushEntity entity(String id, String content, String time) {
		PushEntity e = new PushEntity();
		e.setId(id);
		e.setContent(content);
		e.setSendTime(time);
		return e;
	}

	@Test
	public void receivedMessagesListedAndTapOpensArticle() {
		PushCache cache = UIApplication.getInstance_2().getPushCache();
		cache.addPush(entity("1001", "市政府召开年度工作会议", "09:30"));
		cache.addPush(entity("1002", "地铁三号线开通运营", "10:15"));
		PushContentActivity a = launch(PushContentActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.pushListView);
		AndroidHost.layout(a);
		// 新到的在前
		assertEquals(2, list.getChildCount());
		assertEquals("地铁三号线开通运营", ((TextView) list.getChildAt(0).findViewById(R.id.tvcontent)).getText().toString());
		assertEquals("09:30", ((TextView) list.getChildAt(1).findViewById(R.id.tvPushTime)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("id"));
		assertTrue(a.isFinishing());
		assertEquals(0, cache.getAlPushEntity().size());
	}
}

package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.fragment.TxtNewsFragmentTest;

import org.junit.Test;

import portal.stub.PortalServer;

/** 列表页 ImageTextActivity、PicListActivity、ScenicSpotActivity（后两者由意图的参数打开） */
public class ListActivitiesTest extends AppTestCase {

	static ListView list(Activity a, int count) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		// The adapter can be null until data arrives, so it waits for both an adapter and the
		// exact count.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void imageTextListsSubModuleAndOpensDetail() throws Exception {
		Intent i = intent(ImageTextActivity.class);
		i.putExtra("mid", "103");
		i.putExtra("title", "风光专栏");
		ImageTextActivity a = launch(ImageTextActivity.class, i);
		ListView list = list(a, 6);
		// The text list starts with the back button and then the title passed in the intent.
		assertTrue(TxtNewsFragmentTest.texts(a).startsWith("[返回, 风光专栏"));
		assertTrue(TxtNewsFragmentTest.texts(a).contains("风光1, 风光图片1。"));
		TxtNewsFragmentTest.tap(a, list, 2);
		assertEquals("1032", nextStarted().getStringExtra("id"));
	}

	@Test
	public void picListAndScenicSpotFromIntent() throws Exception {
		Intent i = intent(PicListActivity.class);
		i.putExtra("id", "601");
		i.putExtra("type", "1");
		i.putExtra("title", "图片栏目");
		ListView list = list(launch(PicListActivity.class, i), 5);
		// With type "1" the list comes from modilar/GetChildModilarWithImg.
		assertEquals("modilar/GetChildModilarWithImg", PortalServer.lastRequest().action);
		list.getAdapter().getView(1, null, list).findViewById(R.id.ibtnClickActivity).performClick();
		assertEquals("101", nextStarted().getStringExtra("mid"));

		i = intent(ScenicSpotActivity.class);
		i.putExtra("id", "102");
		i.putExtra("title", "景区");
		i.putExtra("action", "News/getnewslist");
		ScenicSpotActivity s = launch(ScenicSpotActivity.class, i);
		list = list(s, 6);
		// The message argument prints the collected texts if the check fails.
		assertTrue(TxtNewsFragmentTest.texts(s), TxtNewsFragmentTest.texts(s).contains("图片新闻1, 图片新闻2"));
		// Row 4's ibtnLvyou button opens article 1024.
		list.getAdapter().getView(4, null, list).findViewById(R.id.ibtnLvyou).performClick();
		assertEquals("1024", nextStarted().getStringExtra("id"));
	}
}

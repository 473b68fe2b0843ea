package net.dravator.temp.activity;

import static net.dravator.temp.activity.TitickActivityTest.openTile;
import static net.dravator.temp.activity.TitickActivityTest.row;
import static net.dravator.temp.activity.TitickActivityTest.rows;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class ConvenienceActivityTest extends AppTestCase {

	@Test
	public void convenienceTilesThenTextRows() throws Exception {
		// 17001：图片块，点一块按它的模板打开
		Activity a = openTile("便民服务");
		assertTrue(a instanceof ConvenienceActivity);
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		// The tile page asks for show 504 with images (needimg 1); the text-row page below asks
		// with needimg 0.
		assertEquals("504", lastCall("General/GetShowById").params.get("id"));
		assertEquals("1", lastCall("General/GetShowById").params.get("needimg"));
		View tile = row(list, 1);
		// The tile is clicked only after its image has loaded.
		await(() -> ((ImageView) tile.findViewById(R.id.ivActivityImg)).getDrawable() != null);
		tile.findViewById(R.id.ibtnClickActivity).performClick();
		// 17008：文字行
		Activity s = AndroidHost.follow(nextStarted());
		assertTrue(s instanceof SimpleConvenienceActivity);
		ListView rows = (ListView) s.findViewById(R.id.listView);
		await(() -> rows(rows) == 4);
		assertEquals("0", lastCall("General/GetShowById").params.get("needimg"));
		assertTrue(texts(s).containsAll(Arrays.asList("便民查询", "公交线路", "医院挂号", "水电缴费")));
		// Row 0 is "公交线路"; it opens the news content page with that row's id and title.
		row(rows, 0).findViewById(R.id.ibtnClickActivity).performClick();
		Intent next = nextStarted();
		assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1092", next.getStringExtra("id"));
		assertEquals("公交线路", next.getStringExtra("title"));
	}

	@Test
	public void convenienceOfflineShowsCachedRows() throws Exception {
		Intent intent = intent(SimpleConvenienceActivity.class).putExtra("id", "505").putExtra("title", "便民查询");
		ListView online = (ListView) launch(SimpleConvenienceActivity.class, intent).findViewById(R.id.listView);
		await(() -> rows(online) == 4);
		// 断网后再打开：提示网络错误，列表取自缓存，不再请求服务器
		UIApplication.getInstance().setHasNetWork(false);
		// Requests are counted before the offline launch, so the check below proves the rows came
		// from the cache.
		int calls = PortalServer.requests().size();
		Activity a = launch(SimpleConvenienceActivity.class, intent);
		// The network error is shown, yet the rows still appear from the cache.
		assertTrue(texts(a).contains(str(R.string.network_error)));
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		assertTrue(texts(a).contains("公交线路"));
		assertEquals(calls, PortalServer.requests().size());
	}
}

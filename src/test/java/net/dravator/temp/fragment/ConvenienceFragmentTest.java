package net.dravator.temp.fragment;

import static net.dravator.temp.activity.TitickActivityTest.row;
import static net.dravator.temp.activity.TitickActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.NewsPageActivity;
import net.dravator.temp.activity.SimpleConvenienceActivity;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class ConvenienceFragmentTest extends AppTestCase {

	@Test
	public void convenienceTabShowsTilesAndDispatches() throws Exception {
		// 栏目组的第一个标签是 17001：ConvenienceFragment 取 504 的图片块
		Activity a = launch(NewsPageActivity.class, intent(NewsPageActivity.class).putExtra("id", "506").putExtra("title", "服务"));
		// The list exists only after the tab's fragment has created its view, so the view is
		// awaited before it is cast.
		await(() -> a.findViewById(R.id.listView) != null);
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		// Exactly one image-block request for 504, so the tab must not fetch twice.
		assertEquals(1, PortalServer.requests().stream().filter(c -> "504".equals(c.params.get("id"))
				&& "1".equals(c.params.get("needimg"))).count());
		// Data row 1 is the second tile row. Its button opens SimpleConvenienceActivity with id
		// 505.
		row(list, 1).findViewById(R.id.ibtnClickActivity).performClick();
		Intent next = nextStarted();
		assertEquals(SimpleConvenienceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("505", next.getStringExtra("id"));
		AndroidHost.idle();
	}

	@Test
	public void recreatedTabKeepsItsModule() throws Exception {
		// 旋转屏幕后系统重建“便民”标签页：仍取 504 的图片块
		Activity a = recreate(AndroidHost.open(NewsPageActivity.class, intent(NewsPageActivity.class).putExtra("id", "506").putExtra("title", "服务")));
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		// Two requests for 504: one before recreation and one from the rebuilt tab. Both must
		// carry the same id.
		assertEquals(2, PortalServer.requests().stream().filter(c -> "504".equals(c.params.get("id"))).count());
	}
}

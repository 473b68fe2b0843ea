package net.dravator.temp.fragment;

import static net.dravator.temp.activity.TitickActivityTest.openTile;
import static net.dravator.temp.activity.TitickActivityTest.row;
import static net.dravator.temp.activity.TitickActivityTest.rows;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.OpinionReplyActivity;
import net.dravator.temp.activity.OpinionSubmitActivity;
import net.dravator.temp.adapter.OpinionDetailAdapter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.chinainternetthings.listviewrefresh.XListView;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class PublicOpinionFragmentTest extends AppTestCase {

	/**
	 * The row index follows TitickActivityTest.row. The text is taken from that row's tvNewsTxt.
	 */
	static String rowText(XListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.tvNewsTxt)).getText().toString();
	}

	@Test
	public void questionsSearchAndRefresh() throws Exception {
		Activity a = openTile("问政");
		assertTrue(a instanceof FragmentActivity);
		XListView list = (XListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		assertTrue(texts(a).containsAll(Arrays.asList("问政", "提问：老城区什么时候改造？", "提问：公园停车位太少")));
		// 搜索
		EditText search = (EditText) a.findViewById(R.id.etSearch);
		search.setText("停车");
		a.findViewById(R.id.btnSearch).performClick();
		await(() -> rows(list) == 1);
		// The keyword is sent exactly as typed, in the key parameter.
		assertEquals("停车", PortalServer.lastRequest().params.get("key"));
		assertEquals("提问：公园停车位太少", rowText(list, 0));
		// 空关键字
		search.setText("  ");
		a.findViewById(R.id.btnSearch).performClick();
		// A keyword that is only spaces is rejected before any request is made. The list keeps the
		// previous single result.
		assertEquals("请输入搜索关键字", toast());
		assertEquals(1, rows(list));
		// 没有结果
		search.setText("火车站");
		a.findViewById(R.id.btnSearch).performClick();
		await(() -> texts(a).contains("没有相关搜索内容!"));
		// An empty result clears the list instead of keeping the old rows.
		assertEquals(0, rows(list));
		// 下拉刷新清掉关键字，回到全部
		list.startPullRefresh();
		// The search box is cleared right away, before the refreshed page arrives.
		assertEquals("", search.getText().toString());
		await(() -> rows(list) == 4);
		// After a refresh the key parameter is left out entirely, not sent empty.
		assertFalse(PortalServer.lastRequest().params.containsKey("key"));
	}

	@Test
	public void questionDetailShowsReplyOrHidesIt() throws Exception {
		Activity a = launch(FragmentActivity.class, intent(FragmentActivity.class).putExtra("moduleType", "17002").putExtra("title", "问政"));
		XListView list = (XListView) a.findViewById(R.id.listView);
		await(() -> rows(list) == 4);
		// 有回复的提问
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Activity d = AndroidHost.follow(nextStarted());
		assertTrue(d instanceof OpinionReplyActivity);
		XListView detail = (XListView) d.findViewById(R.id.listView);
		await(() -> rows(detail) == 1);
		assertEquals("2", PortalServer.lastRequest().params.get("id"));
		assertTrue(texts(d).containsAll(Arrays.asList("详情", "提问：公园停车位太少，周末很难停车。", "将新增停车位两百个。")));
		// 没有回复的提问：回复块隐藏
		list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
		Activity e = AndroidHost.follow(nextStarted());
		XListView none = (XListView) e.findViewById(R.id.listView);
		await(() -> rows(none) == 1);
		assertTrue(texts(e).contains("提问：夜间公交能否延长到十二点？"));
		assertEquals(View.GONE, e.findViewById(R.id.llReply).getVisibility());
		// 这一行复用给有回复的提问时，回复块重新显示
		OpinionDetailAdapter adapter = ReflectionHelpers.getField(e, "opDetailAdapter");
		adapter.addObject(ReflectionHelpers.<OpinionDetailAdapter>getField(d, "opDetailAdapter").getItem(0), true);
		// Passing the no-reply row from position 0 as convertView checks that a recycled row turns
		// llReply visible again, not just hidden.
		View reused = adapter.getView(1, adapter.getView(0, null, none), none);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.llReply).getVisibility());
		// 我要提问
		a.findViewById(R.id.btnAsk).performClick();
		Intent ask = nextStarted();
		assertEquals(OpinionSubmitActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals("我要提问", ask.getStringExtra("title"));
	}
}

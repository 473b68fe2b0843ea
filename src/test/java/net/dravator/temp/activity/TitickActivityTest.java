package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/**
 * Shared list-screen helpers. Other test classes import openTile, rows, row and texts statically,
 * so keep their signatures stable.
 */
public class TitickActivityTest extends AppTestCase {

	/** 打开首页，点标题为 title 的九宫格，启动应用请求的下一屏 */
	public static Activity openTile(String title) throws Exception {
		ActivityController<HomeActivity> c = AndroidHost.open(HomeActivity.class, null);
		HomeActivity home = c.get();
		ListView list = (ListView) home.findViewById(R.id.home_list);
		// The adapter can be null until the first data arrives, so the null check must come before
		// getCount.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// 像用户那样等首页（天气、幻灯片）都显示出来再点
		await(() -> "头条1".equals(((TextView) home.findViewById(R.id.txtAdvertTitle)).getText().toString()));
		awaitActions();
		// Every adapter position is rebuilt with getView, so tiles on rows outside the viewport
		// are found too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each home row holds two tiles. Each pair is the title view id, then the clickable
			// layout id of the same tile.
			for (int[] ids : new int[][] { { R.id.item_title_one, R.id.llOne }, { R.id.item_title_two, R.id.llTwo } }) {
				if (title.equals(((TextView) row.findViewById(ids[0])).getText().toString())) {
					row.findViewById(ids[1]).performClick();
					// 像系统一样让首页退到后台（停掉它的幻灯片轮播）
					c.pause().stop();
					return AndroidHost.follow(nextStarted());
				}
			}
		}
		// Reached only when no tile on any row carries exactly this title.
		throw new AssertionError("首页没有 " + title);
	}

	public static List<String> texts(Activity a) {
		AndroidHost.layout(a);
		return AndroidHost.visibleTexts(a.getWindow().getDecorView());
	}

	/**
	 * Counts data rows only, because header and footer views are included in getCount. For
	 * example, 1 header, 15 items and 1 footer give a count of 17 and 15 rows.
	 */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** 第 i 行数据的行视图（按适配器重新绑定） */
	public static View row(ListView list, int i) {
		// i is a data index. The header count is added so that i = 0 is the first item, never a
		// header.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** 列表的页脚里文字为 text 的可见视图（没有则为 null） */
	public static TextView footer(ListView list, String text) {
		// Assumes the footer sits at the last adapter position. The view is bound fresh, so the
		// result follows the adapter's current state.
		return find(list.getAdapter().getView(list.getCount() - 1, null, list), text);
	}

	/**
	 * Depth-first search with an exact text match. A view that is not VISIBLE hides its whole
	 * subtree, so texts inside GONE parents never match.
	 */
	public static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				TextView f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void ticketsOpenOneRowAndCall() throws Exception {
		Activity a = openTile("票务");
		assertTrue(a instanceof TitickActivity);
		ListView list = (ListView) a.findViewById(R.id.listView);
		// A count above 2 means items have arrived, not only the fixed extra rows.
		await(() -> list.getAdapter().getCount() > 2);
		// 第一页第一行展开，内容已从 Base64 解码
		List<String> t = texts(a);
		assertEquals(Arrays.asList("返回", "票务"), t.subList(0, 2));
		assertTrue(t.containsAll(Arrays.asList("音乐会门票", "180元", "时间：6月1日 19:30\n地点：大剧院", "012345678901", "话剧《雷雨》")));
		assertFalse(t.contains("时间：6月8日 19:30\n地点：人民剧场"));
		// 点第二行的标题：它展开，第一行收起
		row(list, 1).findViewById(R.id.headLayout).performClick();
		t = texts(a);
		assertTrue(t.contains("时间：6月8日 19:30\n地点：人民剧场"));
		assertFalse(t.contains("时间：6月1日 19:30\n地点：大剧院"));
		// 拨号前先询问，确认后拨这一行的电话
		row(list, 1).findViewById(R.id.callPhone).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The confirmation shows the phone number of the clicked row, and the dialled URI must
		// carry the same number.
		assertEquals("012345678902", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AndroidHost.idle();
		Intent call = nextStarted();
		assertEquals("tel:012345678902", call.getDataString());
	}

	@Test
	public void ticketsPageByFifteen() throws Exception {
		TitickActivity a = launch(TitickActivity.class, intent(TitickActivity.class).putExtra("title", "票务"));
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() > 2);
		// 17 张票：第一页 15 行，"查看更多" 取第二页
		assertEquals(15, rows(list));
		// Paging starts at page 1 with size 15. With 17 tickets, page two holds 2 rows, and the
		// footer must then disappear.
		assertEquals("1", PortalServer.lastRequest().params.get("pageNo"));
		assertEquals("15", PortalServer.lastRequest().params.get("pageSize"));
		((View) footer(list, "查看更多").getParent()).performClick();
		await(() -> rows(list) == 17);
		assertEquals("2", PortalServer.lastRequest().params.get("pageNo"));
		assertNull(footer(list, "查看更多"));
		// 第二页的第一行不自动展开
		assertEquals(View.GONE, row(list, 15).findViewById(R.id.contentLayout).getVisibility());
	}
}

package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.CustomShootActivity;
import net.dravator.temp.activity.FragmentActivity;
import net.dravator.temp.activity.ImageTextActivity;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.activity.NewsPageActivity;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

/** 图片列表模块：BigImgAndTitleFragment、BigImgNoTitleFragment、ThemePhotoFragment */
public class PictureListFragmentsTest extends AppTestCase {

	/** 点列表第 pos 行里的点击区 */
	static void tapRow(ListView list, int pos, int buttonId) {
		// A null convertView makes the adapter build a fresh row, so the tap works whether or not
		// that row is on screen. The click goes to the button inside the row, not to the list
		// item.
		View row = list.getAdapter().getView(pos, null, list);
		row.findViewById(buttonId).performClick();
	}

	/**
	 * Waits until the adapter exists and its getCount equals count exactly. The count includes any
	 * extra rows the adapter reports.
	 */
	static ListView list(FragmentActivity a, int count) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void bigImageWithTitleListsNewsAndOpensDetail() throws Exception {
		FragmentActivity a = TxtNewsFragmentTest.open("10003", "102");
		ListView list = list(a, 6);
		// The full request string pins the action and all four parameters: the first page is
		// pageNo 1 with pageSize 15.
		assertEquals("News/getnewslist {mid=102, pageNo=1, pageSize=15, moduleType=10003}", PortalServer.lastRequest().toString());
		// texts returns a list's toString, so this checks that the two titles are visible next to
		// each other, in this order.
		assertTrue(TxtNewsFragmentTest.texts(a).contains("图片新闻1, 图片新闻2"));
		tapRow(list, 2, R.id.ibtnLvyou);
		Intent next = nextStarted();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1022", next.getStringExtra("id"));
	}

	@Test
	public void bigImageNoTitleListsNewsOrChildModules() throws Exception {
		ListView list = list(TxtNewsFragmentTest.open("10004", "103"), 6);
		assertEquals("News/getnewslist", PortalServer.lastRequest().action);
		tapRow(list, 1, R.id.ibtnClickActivity);
		assertEquals("1031", nextStarted().getStringExtra("id"));
		// 19001：子栏目图片，点击进入该栏目的列表
		list = list(TxtNewsFragmentTest.open("19001", "601"), 5);
		assertEquals("modilar/GetChildModilarWithImg", PortalServer.lastRequest().action);
		tapRow(list, 3, R.id.ibtnClickActivity);
		Intent next = nextStarted();
		assertEquals(ImageTextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("mid"));
		assertEquals("风光", next.getStringExtra("title"));
	}

	@Test
	public void recreatedListsKeepTheirModules() throws Exception {
		// 旋转屏幕后系统经无参构造重建 fragment：栏目组的“图片”标签（10003）仍取 102
		recreate(AndroidHost.open(NewsPageActivity.class, intent(NewsPageActivity.class).putExtra("id", "503").putExtra("title", "栏目组")));
		// Two requests for mid 102 means one from the first fragment and one from the rebuilt one.
		// A rebuilt fragment that asked for another module would leave the count at 1.
		assertEquals(2, PortalServer.requests().stream().filter(c -> "102".equals(c.params.get("mid"))).count());
		// 19001 无标题大图仍取子栏目图片
		list(recreate(AndroidHost.open(FragmentActivity.class, TxtNewsFragmentTest.module("19001", "601"))), 5);
		// After recreation, 19001 must still use the child-module action with its own mid and
		// moduleType.
		assertEquals("modilar/GetChildModilarWithImg {mid=601, pageNo=1, pageSize=15, moduleType=19001}", PortalServer.lastRequest().toString());
	}

	@Test
	public void themePhotosOpenTheAtlasModule() throws Exception {
		FragmentActivity a = TxtNewsFragmentTest.open("19003", "603");
		ListView list = list(a, 5);
		assertTrue(TxtNewsFragmentTest.texts(a).contains("拍客, 专题, 图片库"));
		tapRow(list, 2, R.id.ibtnLvyou);
		Intent next = nextStarted();
		assertEquals(CustomShootActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("302", next.getStringExtra("id"));
		assertEquals("专题", next.getStringExtra("title"));
	}
}

package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

import apphost.AndroidHost;
import apphost.AppStart;

public class StartTest extends AppTestCase {

	@Test
	public void launcherOpensHomeWithServerGrid() throws Exception {
		Activity home = AppStart.startApp();
		assertTrue(home instanceof HomeActivity);
		ListView list = (ListView) home.findViewById(R.id.home_list);
		// 服务器的九宫格 30 项中 1 项为 VIP，未登录时隐藏：29 项两两一行
		assertEquals(15, list.getAdapter().getCount());
		AndroidHost.layout(home);
		View row = list.getChildAt(0);
		assertEquals("本地新闻", ((TextView) row.findViewById(R.id.item_title_one)).getText().toString());
		assertTrue(AndroidHost.visibleTexts(home.getWindow().getDecorView()).contains("18~26℃"));
	}
}

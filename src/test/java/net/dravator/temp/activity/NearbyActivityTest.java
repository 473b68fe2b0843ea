package net.dravator.temp.activity;

import static net.dravator.temp.activity.TitickActivityTest.openTile;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.action.BaseAction;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class NearbyActivityTest extends AppTestCase {

	private static Intent search(Activity a, String key) {
		((EditText) a.findViewById(R.id.etSearch)).setText(key);
		a.findViewById(R.id.btnSearch).performClick();
		// Returns null when nothing was started, as the blank-search check relies on.
		return nextStarted();
	}

	@Test
	public void hotKeysSearchAndHistory() throws Exception {
		Activity a = openTile("周边");
		assertTrue(a instanceof NearbyActivity);
		// 热门词取自 nearyby_key / nearyby_color
		GridView grid = (GridView) a.findViewById(R.id.nearbyItemGridView);
		String[] keys = a.getResources().getStringArray(R.array.nearyby_key);
		assertEquals(keys.length, grid.getAdapter().getCount());
		TextView second = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvNearbyKey);
		assertEquals(keys[1], second.getText().toString());
		// The text colour comes from nearyby_color at the same index as the key.
		assertEquals(Color.parseColor(a.getResources().getStringArray(R.array.nearyby_color)[1]), second.getCurrentTextColor());
		assertTrue(texts(a).containsAll(Arrays.asList("周边", "美食", "酒店", "暂无搜索记录")));
		assertFalse(texts(a).contains("清除搜索记录"));
		// 空的搜索框不打开地图
		assertNull(search(a, " "));
		// 点热门词、搜关键字：打开地图并记入历史
		grid.performItemClick(null, 2, 2);
		Intent map = nextStarted();
		assertEquals(NearbyMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("银行", map.getStringExtra("key"));
		ListView history = (ListView) a.findViewById(R.id.historyListView);
		// 用户回到本页时第一条已记下，再搜下一个
		await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		assertEquals("加油站", search(a, "加油站").getStringExtra("key"));
		await(() -> history.getAdapter().getCount() == 2);
		// 再打开：历史从本地数据库读出
		Activity b = launch(NearbyActivity.class, intent(NearbyActivity.class).putExtra("title", "周边"));
		ListView kept = (ListView) b.findViewById(R.id.historyListView);
		await(() -> kept.getAdapter().getCount() == 2);
		assertTrue(texts(b).containsAll(Arrays.asList("银行", "加油站", "清除搜索记录")));
		assertFalse(texts(b).contains("暂无搜索记录"));
		// Position 1 is the later search, "加油站".
		kept.performItemClick(null, 1, 1);
		assertEquals("加油站", nextStarted().getStringExtra("key"));
		// 点历史也会在后台“保存”一次：等它做完再清除，否则它会在清除之后把“加油站”又插回去
		ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(BaseAction.class, "executor");
		// Reads the private static "executor" by reflection and waits until no task is running or
		// queued.
		await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		// 清除历史
		b.findViewById(R.id.btnClearHistory).performClick();
		await(() -> texts(b).contains("暂无搜索记录"));
		assertEquals(0, kept.getAdapter().getCount());
		assertFalse(texts(b).contains("清除搜索记录"));
		// A fresh launch shows that the clearing was kept in the local database.
		Activity c = launch(NearbyActivity.class, intent(NearbyActivity.class).putExtra("title", "周边"));
		assertTrue(texts(c).contains("暂无搜索记录"));
	}
}

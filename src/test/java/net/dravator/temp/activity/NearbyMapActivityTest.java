package net.dravator.temp.activity;

import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import apphost.AndroidHost;

public class NearbyMapActivityTest extends AppTestCase {

	/**
	 * Launches NearbyActivity, has it open the map for the search keyword, and returns the
	 * activity that mapLaucher started.
	 */
	private static Activity map(String key) throws Exception {
		NearbyMapActivity.mapLaucher(launch(NearbyActivity.class, null), key);
		return AndroidHost.follow(nextStarted());
	}

	/**
	 * Returns the first PointItemOverlay on the map, or null while no search result has been drawn
	 * yet.
	 */
	private static MapBaseActivity.PointItemOverlay markers(MapView view) {
		for (Overlay o : view.getOverlays()) {
			if (o instanceof MapBaseActivity.PointItemOverlay) {
				return (MapBaseActivity.PointItemOverlay) o;
			}
		}
		return null;
	}

	@Test
	public void poisAroundCurrentLocation() throws Exception {
		Activity a = map("银行");
		MapView view = (MapView) a.findViewById(R.id.nearByMapView);
		await(() -> markers(view) != null);
		MapBaseActivity.PointItemOverlay m = markers(view);
		int n = m.getAllItem().size();
		assertTrue(n > 0);
		assertTrue(texts(a).contains("银行"));
		// The summary count must equal the number of markers actually placed.
		assertTrue(texts(a).contains("共搜到" + n + "结果"));
		// 标记的名字弹窗
		m.onTap(1);
		assertTrue(texts(a).contains(m.getAllItem().get(1).getTitle()));
		assertTrue(m.getAllItem().get(1).getTitle().contains("银行"));
		// 刷新按钮重新搜索
		a.findViewById(R.id.btnRight).performClick();
		// Waiting for a different overlay instance, not just any non-null one, shows that the
		// refresh replaced the markers instead of leaving the old set.
		await(() -> markers(view) != m && markers(view) != null);
		assertEquals(n, markers(view).getAllItem().size());
	}

	@Test
	public void noResultAndOffline() throws Exception {
		Activity a = map("火星基地");
		await(() -> texts(a).contains("共搜到0结果"));
		// With the network flag off, the second search must end in the network error text.
		UIApplication.getInstance().setHasNetWork(false);
		Activity b = map("银行");
		await(() -> texts(b).contains(str(R.string.network_error)));
		AndroidHost.idle();
	}
}

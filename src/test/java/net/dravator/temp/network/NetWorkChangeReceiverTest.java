package net.dravator.temp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class NetWorkChangeReceiverTest extends AppTestCase {

	/** 系统切换网络并发出连接变化广播 */
	private static void network(NetworkInfo info) {
		// Sets the active network on the shadow, then broadcasts the change. Null means no network
		// at all.
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AndroidHost.idle();
	}

	/**
	 * Each call opens a home page that must load its own grid. It waits for at least one row and
	 * returns the count.
	 */
	private static int homeRows() {
		// 每次如同未经启动页预载的首页：九宫格由首页自己取
		UIApplication.getInstance().removeParam("homeItems");
		HomeActivity home = launch(HomeActivity.class, null);
		ListView list = (ListView) home.findViewById(R.id.home_list);
		await(() -> list.getAdapter().getCount() > 0);
		return list.getAdapter().getCount();
	}

	/**
	 * Counts only the grid requests, which are the ones whose key parameter is Jiugongge.
	 */
	private static long gridRequests() {
		return PortalServer.requests().stream().filter(c -> "Jiugongge".equals(c.params.get("key"))).count();
	}

	@Test
	public void offlineListsReadCacheAndOnlineAgainAsksServer() {
		UIApplication app = UIApplication.getInstance();
		assertEquals(15, homeRows());
		// The first load goes to the server exactly once.
		assertEquals(1, gridRequests());
		network(null);
		assertFalse(app.isHasNetWork());
		assertEquals(NetWork.NONE, app.getNetWorkType());
		// 离线：九宫格来自缓存的JSON，不再请求
		assertEquals(15, homeRows());
		// Still 1, so the offline load used the cache and made no request.
		assertEquals(1, gridRequests());
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		assertTrue(app.isHasNetWork());
		assertEquals(NetWork.WIFI, app.getNetWorkType());
		assertEquals(15, homeRows());
		// Back on Wi-Fi, the home page asks the server again.
		assertEquals(2, gridRequests());
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
		// Switching to mobile only changes the stored network type.
		assertEquals(NetWork.MOBILE, app.getNetWorkType());
	}
}

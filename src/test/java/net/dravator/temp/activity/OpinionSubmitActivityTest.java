package net.dravator.temp.activity;

import static net.dravator.temp.activity.TitickActivityTest.row;
import static net.dravator.temp.activity.TitickActivityTest.rows;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import com.chinainternetthings.listviewrefresh.XListView;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class OpinionSubmitActivityTest extends AppTestCase {

	private static Activity submitScreen() {
		return launch(OpinionSubmitActivity.class, intent(OpinionSubmitActivity.class).putExtra("title", "我要提问"));
	}

	/**
	 * Fills the question and presses the right-hand button, which submits.
	 */
	private static void send(Activity a, String text) {
		((EditText) a.findViewById(R.id.tvContent)).setText(text);
		a.findViewById(R.id.btnRight).performClick();
	}

	@Test
	public void askedQuestionAppearsInList() throws Exception {
		login("reader", "secret1");
		Activity list = launch(FragmentActivity.class, intent(FragmentActivity.class).putExtra("moduleType", "17002").putExtra("title", "问政"));
		XListView lv = (XListView) list.findViewById(R.id.listView);
		// The list starts with 4 questions. After the new one is posted and the list refreshed,
		// there must be 5.
		await(() -> rows(lv) == 4);
		list.findViewById(R.id.btnAsk).performClick();
		Activity a = AndroidHost.follow(nextStarted());
		assertTrue(a instanceof OpinionSubmitActivity);
		assertTrue(texts(a).contains("0/200"));
		send(a, "菜市场什么时候开门？");
		// The question is 10 characters including the full-width question mark, so the counter
		// reads 10/200.
		assertEquals("10/200", ((TextView) a.findViewById(R.id.tvNum)).getText().toString());
		// The sending status appears at once, before the server answers.
		assertTrue(texts(a).contains(str(R.string.status_sending)));
		await(() -> texts(a).contains("您的问题已提交"));
		assertEquals("菜市场什么时候开门？", PortalServer.lastRequest().params.get("content"));
		assertEquals("reader", PortalServer.lastRequest().user);
		// 回到列表下拉刷新：新问题在最前
		lv.startPullRefresh();
		await(() -> rows(lv) == 5);
		assertEquals("提问：菜市场什么时候开门？", ((TextView) row(lv, 0).findViewById(R.id.tvNewsTxt)).getText().toString());
	}

	@Test
	public void submitChecks() throws Exception {
		Activity a = submitScreen();
		// 空内容
		send(a, "");
		assertEquals("请输入您描述的问题！", toast());
		// 断网
		UIApplication.getInstance().setHasNetWork(false);
		send(a, "路灯");
		assertEquals(str(R.string.network_error), toast());
		UIApplication.getInstance().setHasNetWork(true);
		// 未登录：提示并打开登录
		send(a, "路灯");
		assertEquals("请先登录！", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The empty, offline and logged-out attempts are all stopped before any request is sent.
		assertTrue(PortalServer.requests().isEmpty());
		// 应用记着登录、服务器已无会话（如重启后）：操作失败
		login("reader", "secret1");
		// Reset drops the server's sessions while the app still holds its login. The request then
		// arrives with no user and fails.
		PortalServer.reset();
		send(a, "路灯");
		await(() -> texts(a).contains("操作失败"));
		assertNull(PortalServer.lastRequest().user);
	}
}

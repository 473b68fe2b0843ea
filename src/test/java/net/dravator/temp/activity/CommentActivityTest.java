package net.dravator.temp.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.request.HttpRequestHelper;

import org.junit.Test;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class CommentActivityTest extends AppTestCase {

	/** 打开评论框，输入文字，点发送 */
	static void send(Activity a, String text) {
		a.findViewById(R.id.ibtnInput).performClick();
		((EditText) a.findViewById(R.id.etComment)).setText(text);
		a.findViewById(R.id.ibtnRight).performClick();
		AndroidHost.idle();
	}

	/** 提示条上的文字 */
	static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.alertView).findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	/** 列表中第 i 条评论的内容 */
	static String content(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Adapter positions include header rows, so comment i sits at i + header count; i is
		// counted among comments only.
		return ((CommentModel) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getContent();
	}

	static int count(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Counts comments only, e.g. 15 comments with one header and one footer give an adapter
		// count of 17.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static CommentActivity open(String newsId) {
		Intent i = intent(CommentActivity.class);
		i.putExtra("newsId", newsId);
		return launch(CommentActivity.class, i);
	}

	@Test
	public void newsCommentsOpenFromDetailAndPostReloadsList() throws Exception {
		Intent i = intent(NewsDetailActivity.class);
		i.putExtra("id", "1001");
		i.putExtra("action", "News/GetNewsDetail");
		Activity detail = launch(NewsDetailActivity.class, i);
		detail.findViewById(R.id.btnRight).performClick();
		Activity c = AndroidHost.follow(nextStarted());
		// The list loads in the background; article 1001 starts with two comments.
		await(() -> count(c) == 2);
		AndroidHost.layout(c);
		assertTrue(AndroidHost.visibleTexts(c.getWindow().getDecorView()).containsAll(
				asList("reader", "2024-05-02 08:00", "会议内容很实在。", "游客", "期待落实到位。")));

		login("reader", "secret1");
		// The spaces around the text are stripped before posting, as the check below on content(c,
		// 0) expects.
		send(c, "  这是一条测试评论  ");
		await(() -> count(c) == 3);
		assertEquals(str(R.string.status_comment_success), alert(c));
		assertEquals("这是一条测试评论", content(c, 0));
		assertEquals("", ((EditText) c.findViewById(R.id.etComment)).getText().toString());
		// The post is expected as the second-to-last request, with the list reload after it as the
		// last.
		assertEquals("1001", PortalServer.requests().get(PortalServer.requests().size() - 2).params.get("newsId"));
	}

	@Test
	public void commentsArePagedAndEmptyArticleShowsNoCommentImage() {
		login("reader", "secret1");
		for (int n = 1; n <= 16; n++) {
			HashMap<String, Object> p = new HashMap<String, Object>();
			p.put("action", "News/InsertComment");
			p.put("newsId", "1003");
			p.put("content", "第" + n + "条评论内容");
			assertTrue(HttpRequestHelper.submitComment(p));
		}
		CommentActivity c = open("1003");
		// Of 16 comments the first page shows 15, newest first; the footer's "查看更多" loads the
		// remaining one.
		await(() -> count(c) == 15);
		assertEquals("第16条评论内容", content(c, 0));
		assertEquals(asList("查看更多"), AndroidHost.visibleTexts(footer(c)));
		((View) findText(footer(c), "查看更多").getParent()).performClick();
		await(() -> count(c) == 16);
		assertEquals("第1条评论内容", content(c, 15));
		// Once the last page is in, the footer shows no text.
		assertTrue(AndroidHost.visibleTexts(footer(c)).isEmpty());

		// 没有评论的新闻：显示"暂无评论"图
		CommentActivity empty = open("1002");
		// Waits for the list request as well as the image, so the zero count is not read before
		// the list has loaded.
		await(() -> PortalServer.lastRequest().action.equalsIgnoreCase("News/GetCommentList")
				&& empty.findViewById(R.id.ivNotComment).getVisibility() == View.VISIBLE);
		assertEquals(0, count(empty));
		assertTrue(((android.widget.ImageView) empty.findViewById(R.id.ivNotComment)).getDrawable() != null);
	}

	@Test
	public void postChecksLoginLengthNetworkAndRefusal() {
		CommentActivity c = open("1001");
		await(() -> count(c) == 2);
		View sendBtn = c.findViewById(R.id.ibtnRight);
		// 未登录：转到登录
		send(c, "未登录时的评论");
		// Without a login the send goes to the login screen instead of posting.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		login("reader", "secret1");
		((EditText) c.findViewById(R.id.etComment)).setText("   ");
		// Text made only of spaces leaves the send button unclickable.
		assertFalse(sendBtn.isClickable());
		int before = PortalServer.requests().size();
		send(c, "四个字呀");
		assertEquals(str(R.string.commentError), toast());
		// Both 4 and 200 characters are refused, so the allowed length lies between them.
		send(c, repeat('长', 200));
		assertEquals(str(R.string.commentError), toast());
		UIApplication.getInstance().setHasNetWork(false);
		send(c, "断网时的评论");
		assertEquals(str(R.string.network_error), toast());
		// None of the refused sends reached the server.
		assertEquals(before, PortalServer.requests().size());
		UIApplication.getInstance().setHasNetWork(true);

		// 服务器拒绝（会话已失效）
		PortalServer.reset();
		send(c, "会话失效后的评论");
		await(() -> str(R.string.status_comment_fail).equals(alert(c)));
		assertEquals(2, count(c));
	}

	static View footer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		// The footer is the last adapter position; a null convertView makes the adapter build a
		// fresh view.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = findText(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static String repeat(char ch, int n) {
		// new char[n] holds n '\0' chars, each replaced by ch, e.g. repeat('长', 3) gives "长长长".
		return new String(new char[n]).replace('\0', ch);
	}
}

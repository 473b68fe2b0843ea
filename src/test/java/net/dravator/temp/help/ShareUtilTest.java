package net.dravator.temp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.activity.NewsDetailActivity;

import org.junit.Test;

public class ShareUtilTest extends AppTestCase {

	@Test
	public void newsPageSharesTitleAndPageUrl() {
		Intent i = intent(NewsDetailActivity.class).putExtra("id", "1001").putExtra("title", "详情")
				.putExtra("action", "News/GetNewsDetail");
		NewsDetailActivity a = launch(NewsDetailActivity.class, i);
		// 详情取回后评论数显示在右上按钮
		await(() -> ((TextView) a.findViewById(R.id.btnRight)).getText().length() > 0);
		a.findViewById(R.id.ibtnShare).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("市政府召开年度工作会议", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the text is fixed: it must finish with the page URL for id 1001.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.newsportal.example/content/news.aspx?id=1001"));
	}
}

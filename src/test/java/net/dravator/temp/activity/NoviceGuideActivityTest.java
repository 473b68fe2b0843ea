package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;

public class NoviceGuideActivityTest extends AppTestCase {

	/** 新手引导：引导图列表在代码中为空，翻页为空；进入按钮打开首页，从设置进来（skipTag）时只关闭引导 */
	@Test
	public void enterButtonGoesHomeOrBack() throws Exception {
		NoviceGuideActivity guide = launch(NoviceGuideActivity.class, null);
		assertEquals(0, ((ViewPager) guide.findViewById(R.id.guideViewPager)).getAdapter().getCount());
		View enter = LayoutInflater.from(guide).inflate(R.layout.item_guide_item, null).findViewById(R.id.ivEnterApp);
		guide.onClick(enter);
		assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		guide = launch(NoviceGuideActivity.class, intent(NoviceGuideActivity.class).putExtra("skipTag", "skipTag"));
		guide.onClick(enter);
		assertNull(nextStarted());
		assertTrue(guide.isFinishing());
	}
}

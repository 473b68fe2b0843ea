package net.dravator.temp.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.dravator.temp.AppTestCase;

import org.junit.Test;

public class WXEntryActivityTest extends AppTestCase {

	@Test
	public void wechatAnswerIsToastedByCode() {
		// Codes and expected toasts are paired by index. Every answer, including the failure, must
		// also finish the activity.
		int[] codes = { 0, -2, -4 };
		String[] texts = { "分享成功", "取消分享", "分享失败" };
		for (int i = 0; i < codes.length; i++) {
			Intent answer = intent(WXEntryActivity.class).putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i]);
			WXEntryActivity a = launch(WXEntryActivity.class, answer);
			assertEquals(texts[i], toast());
			assertTrue(a.isFinishing());
		}
	}
}

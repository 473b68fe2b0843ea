package net.dravator.temp.common;

import static net.dravator.temp.activity.TitickActivityTest.openTile;
import static net.dravator.temp.activity.TitickActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chinainternetthings.activity.XwxcOrZgwsActivity;

import java.util.Arrays;

import net.dravator.temp.AppTestCase;

import org.junit.Test;

/** 16001/16002 交给 com.chinainternetthings 模块 */
public class ChinaInternetThingsModulesTest extends AppTestCase {

	@Test
	public void tilesOpenTheirModule() throws Exception {
		Activity ws = openTile("网事");
		assertTrue(ws instanceof XwxcOrZgwsActivity);
		assertEquals("1", ws.getIntent().getStringExtra(XwxcOrZgwsActivity.EXTRA_TYPE));
		assertTrue(texts(ws).containsAll(Arrays.asList("网事", "站点 294")));
		Activity xc = openTile("新闻现场");
		assertEquals("0", xc.getIntent().getStringExtra(XwxcOrZgwsActivity.EXTRA_TYPE));
		assertTrue(texts(xc).contains("新闻现场"));
	}
}

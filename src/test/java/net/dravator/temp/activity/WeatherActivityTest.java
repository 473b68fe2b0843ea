package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;

import apphost.AndroidHost;

public class WeatherActivityTest extends AppTestCase {

	/** 天气页：今天的天气与温度，下面是服务器的多日预报 */
	@Test
	public void forecastFromServer() throws Exception {
		WeatherActivity weather = launch(WeatherActivity.class, null);
		GridView grid = (GridView) weather.findViewById(R.id.weatherGridView);
		// The stub forecast has five days, and the grid is read only after all of them are bound.
		await(() -> grid.getAdapter().getCount() == 5);
		assertEquals("晴", ((TextView) weather.findViewById(R.id.tvWeather)).getText().toString());
		assertEquals("18", ((TextView) weather.findViewById(R.id.tvWeatherNum)).getText().toString());
		// Position 2 is the third forecast day.
		View day = grid.getAdapter().getView(2, null, grid);
		assertEquals(java.util.Arrays.asList("星期三", "15~20℃", "小雨"), AndroidHost.visibleTexts(day));
		ImageView icon = (ImageView) day.findViewById(R.id.ivWeathreImg);
		// The icon is checked by the resource id it was created from, not by pixels.
		assertEquals(R.drawable.weather_xiaoyu, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** 离线且没有首页取来的天气时提示网络错误 */
	@Test
	public void offlineShowsNetworkError() throws Exception {
		// Offline is set before launch. With no weather fetched earlier by the home screen, only
		// the error text can show.
		UIApplication.getInstance().setHasNetWork(false);
		WeatherActivity weather = launch(WeatherActivity.class, null);
		assertTrue(AndroidHost.visibleTexts(weather.getWindow().getDecorView()).contains(str(R.string.network_error)));
	}
}

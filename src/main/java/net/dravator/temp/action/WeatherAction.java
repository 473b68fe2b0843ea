/*
 * Fetches weather data. getWeatherinfo calls execute(true), and doInbackground takes the
 * WeatherModel list from HttpRequestHelper, which needs no arguments, and passes it to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * @description 天气动作类
 * 
 */
public class WeatherAction extends BaseAction {

	public WeatherAction(Context context) {
		super(context);
	}

	public void getWeatherinfo() {
		execute(true);
	}

	@Override
	protected void doInbackground() {
		List<WeatherModel> arrayList = HttpRequestHelper.getWeatherinfo();
		update(arrayList);
	}
}

/*
 * Binds WeatherModel rows through PowerAdapter and loads network images with ImageLoaderUtil.
 * Through a view binder, it also picks a local weather icon from each row's weather text for the
 * view with id ivWeathreImg. setWeatherImg is public and static, so it can be called without an
 * adapter instance.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class WeatherAdapter extends PowerAdapter<WeatherModel> {

	
	public WeatherAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}
	PowerAdapter.ViewBinder viewBinder=new PowerAdapter.ViewBinder() {
		
		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			// Only the view with id ivWeathreImg is changed by this binder; the weather text is
			// read from the item at the same position.
			if (itemView.getId() == R.id.ivWeathreImg) {
				ImageView weatherImg=(ImageView)itemView;
				setWeatherImg(weatherImg, WeatherAdapter.this.getItem(position).getWeather());
			}
		}
	};
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack=new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
		
		@Override
		public void loadImgCallBack(String imagePath, ImageView img, int position) {
			ImageLoaderUtil.display(img, imagePath);
		}
	};
	
	/**
	 * The checks run in order and the first match wins, so cloudy text beats rain. "多云转小雨" shows
	 * the cloudy icon, "小雨转中雨" contains the light-rain word and shows the light-rain icon, and
	 * "中雨" alone takes the heavy-rain icon through the generic rain check. Text that matches
	 * nothing leaves the ImageView's current image as it is.
	 */
	public static void setWeatherImg(ImageView weatherImg,String weather) {
		if (weather.contains(DUOYUN)) {
			weatherImg.setImageResource(R.drawable.weather_duoyun);
		} else if (weather.contains("雨") && !weather.contains(XIAOYU)) {
			weatherImg.setImageResource(R.drawable.weather_dayu);
		} else if (weather.contains(XIAOYU)) {
			weatherImg.setImageResource(R.drawable.weather_xiaoyu);
		} else if (weather.contains(XUE)) {
			weatherImg.setImageResource(R.drawable.weather_xue);
		} else if (weather.contains(QING)) {
			weatherImg.setImageResource(R.drawable.weather_qing);
		} else if (weather.contains(YIN)) {
			weatherImg.setImageResource(R.drawable.weather_yin);
		} else if(weather.contains(DAYU)||weather.contains("中雨")){
			weatherImg.setImageResource(R.drawable.weather_dayu);
		}
	}
	// 天气
		private final static String QING = "晴";
		private final static String YIN = "阴";
		private final static String DUOYUN = "多云";
		private final static String DAYU = "大雨";
		private final static String XIAOYU = "小雨";
		private final static String XUE = "雪";
		
}

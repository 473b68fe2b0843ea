/*
 * Shows a weather forecast: a header with the first entry's condition, icon and temperature, and a
 * grid of all entries through WeatherAdapter. initWidget first looks for a list cached in
 * UIApplication under "weather". Only when none is cached does it fetch through WeatherAction, and
 * only while the network is up; otherwise it shows the network alert. Both the cache path and the
 * fetch path end in setWeather, which fills the header and the grid.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction.TaskListener;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.adapter.WeatherAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.SubStringUtil;
import net.dravator.temp.view.UIAlertView;

public class WeatherActivity extends BaseActivity
{

	private TextView tvWeatherNum;
	private GridView weatherGridView;
	private WeatherAdapter weatherAdapter;
	private LinearLayout llWeatherLayout;
	private TextView tvWeather;
	private ImageView ivWeatherImg;
	private WeatherAction weatherAction;
	private UIAlertView alertView;
	private RelativeLayout rlWeatherLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		showLeftButton("天气", R.xml.back_wihte_click);
		setTitleTextColor(Color.parseColor("#FFFFFF"));
		setTitleBackgroundColor(Color.parseColor("#00000000"));
		initWidget();
		initGestureEvent(rlWeatherLayout, this);
	}

	public void initWidget()
	{
		llWeatherLayout = (LinearLayout) findViewById(R.id.llWeatherLayout);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		tvWeather = (TextView) findViewById(R.id.tvWeather);
		tvWeatherNum = (TextView) findViewById(R.id.tvWeatherNum);
		ivWeatherImg = (ImageView) findViewById(R.id.ivWeatherImg);
		rlWeatherLayout = (RelativeLayout) findViewById(R.id.rlWeatherLayout);
		weatherGridView = (GridView) findViewById(R.id.weatherGridView);
		// The five view ids are passed alongside three WeatherModel field names; how the two are
		// paired is decided inside WeatherAdapter.
		weatherAdapter = new WeatherAdapter(this, R.layout.weather_item_layout, new int[]
		{ R.id.tvWeek, R.id.tvWeatherNum, R.id.tvWeather, R.id.ivWeathreImg,R.id.lineView },WeatherModel.class,new String[]{"week","temp","weather"});
		weatherGridView.setAdapter(weatherAdapter);
		// A cached list skips both the network check and the request.
		Object object = UIApplication.application.getParam("weather");
		if (object != null)
		{
			ArrayList<WeatherModel> arrayList = (ArrayList<WeatherModel>) object;
			setWeather(arrayList);
		} else
		{
			if (UIApplication.application.isHasNetWork())
			{
				weatherAction = new WeatherAction(this);
				weatherAction.setTaskListener(new TaskListener()
				{
					@Override
					public void onPreExecute()
					{
					}

					@Override
					public void onPostExecute()
					{
						Object object = weatherAction.getData();
						if (object != null)
						{
							llWeatherLayout.setVisibility(View.VISIBLE);
							ArrayList<WeatherModel> arrayList = (ArrayList<WeatherModel>) object;
							setWeather(arrayList);
						} else
						{
							// A null result hides the forecast block instead of leaving it empty.
							llWeatherLayout.setVisibility(View.GONE);
						}
					}
				});
				weatherAction.getWeatherinfo();
			} else
			{
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
	}

	public void setWeather(ArrayList<WeatherModel> arrayList)
	{
		// A null or empty list changes nothing, so the header keeps its layout defaults.
		if (arrayList != null && arrayList.size() > 0)
		{
			// Any exception in these steps is dropped, so one step that throws skips the rest, and
			// llWeatherLayout may then stay hidden.
			try
			{
				// The first entry drives the header, while the grid receives the whole list.
				WeatherModel weatherItemEntity = arrayList.get(0);
				weatherAdapter.addAll(arrayList, true);
				tvWeather.setText(weatherItemEntity.getWeather());
				WeatherAdapter.setWeatherImg(ivWeatherImg, weatherItemEntity.getWeather());
				// The header temperature is cut from the start of getTemp up to the position
				// SubStringUtil reports for "~".
				int end = SubStringUtil.indexOf(weatherItemEntity.getTemp(), "~");
				tvWeatherNum.setText(SubStringUtil.subString(weatherItemEntity.getTemp(), 0, end));
				llWeatherLayout.setVisibility(View.VISIBLE);
			} catch (Exception e)
			{
			}

		}
	}

	public BitmapDrawable loadBitmapImage(int id)
	{
		Options options = new Options();
		// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, options);
		return new BitmapDrawable(bitmap);
	}

	public static void weatherLaucher(Context context)
	{
		// Starts this activity with an empty bundle, since it reads no launch arguments.
		launcher(context, WeatherActivity.class, new Bundle());
	}

}

package net.dravator.temp.bean;

/**
 * 天气
 * 
 */
public class WeatherModel {

	/**
	 * 星期
	 */
	private String week;

	/**
	 * 温度, 如 "20℃~25℃"
	 */
	private String temp;

	/**
	 * 天气描述
	 */
	private String weather;

	/**
	 * 天气图片
	 */
	private String img;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}

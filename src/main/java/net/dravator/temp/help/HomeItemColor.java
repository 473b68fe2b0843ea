package net.dravator.temp.help;

import net.dravator.d0009.R;

/**
 * 首页栏目的背景颜色，按位置循环使用
 */
public class HomeItemColor {

	public static int[] info = { R.color.home_item_color1, R.color.home_item_color2,
			R.color.home_item_color3, R.color.home_item_color4, R.color.home_item_color5,
			R.color.home_item_color6, R.color.home_item_color7, R.color.home_item_color8,
			R.color.home_item_color9 };
}

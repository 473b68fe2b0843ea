package net.dravator.horizontalControl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;

/**
 * 横向导航栏的适配器，导航项显示对象的标题(getTitle)
 */
public class NavigationAdapter extends BaseAdapter {

	private Context context;

	@SuppressWarnings("rawtypes")
	private List navs = new ArrayList();

	public NavigationAdapter(Context context) {
		this.context = context;
	}

	@SuppressWarnings("rawtypes")
	public void setNavs(List navs) {
		this.navs = navs == null ? new ArrayList() : navs;
		notifyDataSetChanged();
	}

	@SuppressWarnings("rawtypes")
	public List getNavs() {
		return navs;
	}

	@Override
	public int getCount() {
		return navs.size();
	}

	@Override
	public Object getItem(int position) {
		return navs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvNavigation;
		if (convertView instanceof TextView) {
			tvNavigation = (TextView) convertView;
		} else {
			tvNavigation = new TextView(context);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			tvNavigation.setPadding(padding, 0, padding, 0);
			tvNavigation.setGravity(Gravity.CENTER);
			tvNavigation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvNavigation.setSingleLine(true);
			tvNavigation.setTextColor(context.getResources().getColor(R.color.horizon_text));
		}
		tvNavigation.setText(getTitle(navs.get(position)));
		return tvNavigation;
	}

	/**
	 * 取导航对象的标题
	 */
	private String getTitle(Object navigation) {
		if (navigation == null) {
			return "";
		}
		try {
			Method method = navigation.getClass().getMethod("getTitle");
			Object title = method.invoke(navigation);
			return title == null ? "" : title.toString();
		} catch (Exception e) {
			return navigation.toString();
		}
	}
}

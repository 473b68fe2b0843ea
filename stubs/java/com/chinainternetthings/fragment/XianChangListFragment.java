// Stand-in for the ZGWS library's XianChangListFragment (com.chinainternetthings.fragment), written for this
// app: a plain support Fragment for the on-the-spot news (新闻现场, XWXC) list, showing the module's name.
package com.chinainternetthings.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinainternetthings.file.SharedPreferencesDao;

public class XianChangListFragment extends Fragment {

	public static final String MODULE_NAME = "新闻现场";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setText(MODULE_NAME + "\n站点 " + SharedPreferencesDao.getSetId(getActivity()));
		view.setTextSize(20);
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}
}

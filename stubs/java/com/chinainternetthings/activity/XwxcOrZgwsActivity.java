// Stand-in for the ZGWS library's XwxcOrZgwsActivity (com.chinainternetthings.activity), written
// for this app: a plain screen naming the module that was asked for ("0" 新闻现场, "1" 网事).
package com.chinainternetthings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.file.SharedPreferencesDao;

public class XwxcOrZgwsActivity extends Activity {

	public static final String EXTRA_TYPE = "type";
	public static final String TYPE_XWXC = "0";
	public static final String TYPE_ZGWS = "1";

	public static void launcher(Context context, String type) {
		Intent intent = new Intent(context, XwxcOrZgwsActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The module name of a type: "0" 新闻现场, "1" 网事. */
	private static String moduleName(String type) {
		return TYPE_XWXC.equals(type) ? "新闻现场" : "网事";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String type = getIntent().getStringExtra(EXTRA_TYPE);
		if (type == null) type = TYPE_ZGWS;
		String name = moduleName(type);
		setTitle(name);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(this);
		title.setText(name);
		title.setTextSize(22);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView note = new TextView(this);
		note.setText("站点 " + SharedPreferencesDao.getSetId(this));
		note.setTextColor(Color.GRAY);
		note.setGravity(Gravity.CENTER);
		root.addView(note, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}

/*
 * Shows the video news for one id inside a single VideoNewsFragment. Title and id come from the
 * intent extras, or are empty strings when there are none. The fragment replaces the contents of
 * left_menu_frame.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;

import net.dravator.d0009.R;
import net.dravator.temp.fragment.VideoNewsFragment;

public class VideoNewsActivity extends BaseActivity {
	private String title;
	private String id;
	private VideoNewsFragment videoNewsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shoot_detail_layout);
		title = getIntent().getExtras() == null ? "" : getIntent().getExtras()
				.getString("title");
		id = getIntent().getExtras() == null ? "" : getIntent().getExtras()
				.getString("id");

		showLeftButton(title, R.xml.back_wihte_click);
		videoNewsFragment = new VideoNewsFragment(id);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_menu_frame, videoNewsFragment).commit();

	}

	/**
	 * Static entry point: starts VideoNewsActivity with the given extras, which should carry the
	 * "title" and "id" that onCreate reads.
	 */
	public static void hotLineLauncher(Context context, Bundle extras) {
		launcher(context, VideoNewsActivity.class, extras);
	}

}

/*
 * Shows a swipeable first-run guide of three full-screen pages, one per welcomeIcon entry, with an
 * enter button only on the last page. onCreate reads the optional skipTag extra. initData then
 * inflates the pages, paints each background with readDrawable and hands the list to a
 * GuideAdapter on the ViewPager. onClick on that button either just closes the guide or opens
 * HomeActivity first.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.adapter.GuideAdapter;

public class NoviceGuideActivity extends BaseActivity implements
		View.OnClickListener {

	private Bundle _mBundle;
	
	private int[] welcomeIcon = { R.drawable.page_one_bg, R.drawable.page_two_txt_bg, R.drawable.page_three_txt_bg };
	
	private ViewPager guideViewPager;
	
	private ArrayList<View> alViews;

	/**
	 * Holds "skipTag" when the guide was opened on purpose, so that closing it returns to the
	 * caller instead of opening home.
	 */
	private String skipTag = "";
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (alViews != null) alViews.clear();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (guideViewPager != null) 
		{
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	}
	
	public Drawable readDrawable(Context context, int resId)
	{
		InputStream is = null;
		Drawable buttonDrawable=null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4, so a 720x1280 background takes about 1.8
		// MB rather than 3.7 MB.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true; 
		opt.inInputShareable = true;
		// 获取资源图片 
		try 
		{
			is = context.getResources().openRawResource(resId);
			buttonDrawable = new BitmapDrawable(BitmapFactory.decodeStream(is, null, opt));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace(); 

		}finally
		{
			try {
				// If openRawResource threw, is is still null and close throws; that exception is
				// caught here, so the method returns null instead of failing.
				is.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return buttonDrawable; 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, hence it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_noviceguide);
		
		_mBundle = getIntent().getExtras();
		
		if (_mBundle != null)
		{
			// Appending "" turns a missing key into the text "null", so skipTag is never null and
			// the equals() check in onClick cannot hit a null.
			skipTag = _mBundle.getString("skipTag") +"";
		}
		
		initData();
	}
	
	@SuppressWarnings("static-access")
	public void initData()
	{
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		
		alViews = new ArrayList<View>();
		
		alViews.clear();
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		
		int drawable = 0;
		
		int size = welcomeIcon.length;
		
		for (int i = 0; i < size; i++) {
			drawable = welcomeIcon[i];
			RelativeLayout view =(RelativeLayout) layoutInflater.inflate(R.layout.item_guide_item, null);
			
			// Each page is tagged with its index as text, e.g. "0" for the first.
			view.setTag(i + "");
			
			view.setBackgroundDrawable(readDrawable(this, drawable));
			
			ImageView ivwelcome = (ImageView) view.findViewById(R.id.ivEnterApp);
			
			// Only the last page (index 2 of 3) shows the enter button and listens for clicks;
			// earlier pages hide it.
			if (i == (size - 1)) {
				
				ivwelcome.setOnClickListener(this);
				
				ivwelcome.setVisibility(view.VISIBLE);
			}else {
				ivwelcome.setVisibility(view.GONE);
			}
			
			alViews.add(view);
		}
		
		GuideAdapter myAdapter = new GuideAdapter(alViews);
		
		guideViewPager.setAdapter(myAdapter);
		
		guideViewPager.setCurrentItem(0);
	
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
			case R.id.ivEnterApp:
				if (skipTag.equals("skipTag"))
				{
					// Opened from elsewhere with skipTag: just close and go back to that screen.
					finishactivity(this);
				}else{
					// Otherwise this is the first run: open home, then close, so back does not
					// return to the guide.
					launcher(this, HomeActivity.class, null);
					finishactivity(this);
				}
				break;
			default:
				break;
		}
	}

}

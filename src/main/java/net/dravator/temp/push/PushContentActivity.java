/*
 * Shows the cached push entries in a narrow, translucent window with no title. It wakes the screen
 * in onStart. If the user has not acted within one minute, the wake and keyguard locks are
 * released. Backing out or tapping an entry marks the push as seen, clears the shared cache and
 * finishes. Tapping an entry also opens its news detail.
 */
package net.dravator.temp.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import net.dravator.d0009.R;
import net.dravator.temp.activity.NewsDetailActivity;
import net.dravator.temp.application.UIApplication;

/**
 * 推送内容展示的浮框
 */
public class PushContentActivity extends Activity implements AdapterView.OnItemClickListener{

	private ListView pushListView;
	private PushListAdapter pushListAdapter;
	private RelativeLayout rlPushLayout;
	
	/**
	 * 是否浏览过推送
	 */
	private boolean hasLookPush = false;
	private PowerManagerUtil powerManagerUtil; 
	
	/**
	 * Handles the delayed message posted in initWidget. The locks are released only when the push
	 * has not yet been viewed; after exitPush, onDestroy does the release instead.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(!hasLookPush)
				powerManagerUtil.release();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_list_activity);
		
		WindowManager m = getWindowManager();    
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高    
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值     
		// Truncated to an int, so for example a 1080-pixel-wide screen gives 939.
		p.width = (int) (d.getWidth() * 0.87);  //宽度设置为屏幕的0.87         
		p.alpha = 0.9f;              // 设置本身透明度  
		getWindow().setAttributes(p);     //设置生效
		
		initWidget();
	}

	public void initWidget(){
		
		powerManagerUtil = new PowerManagerUtil(this);
		pushListAdapter = new PushListAdapter(this);
		rlPushLayout = (RelativeLayout) findViewById(R.id.rlPushLayout);
		// Returning true consumes every touch on the layout, so taps on it do nothing and do not
		// reach what lies behind.
		rlPushLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		pushListView = (ListView) findViewById(R.id.pushListView);
		pushListView.setAdapter(pushListAdapter);
		pushListAdapter.notifyDataSetChanged();
		pushListView.setOnItemClickListener(this);
		setPushPageParam();
		// The one-minute timer is posted only here; a later onNewIntent resets hasLookPush but
		// does not post it again.
		handler.sendEmptyMessageDelayed(0, 1000 * 60);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(pushListAdapter != null)
			pushListAdapter.notifyDataSetChanged();
		
		if(rlPushLayout != null)
			rlPushLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		hasLookPush = false;
		// The list is resized here because new entries may have changed the count.
		setPushPageParam();
	}
	
	public void setPushPageParam(){
		
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		int screenHeightINT = display.getHeight();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pushListView
				.getLayoutParams();
		
		int size = pushListAdapter.getCount();
		
		// Heights are in pixels, and screens of 1280 or less share the same values. For example, a
		// 1920-high screen with 3 entries gives 450, while 720 high with 1 entry gives 200. With 0
		// entries the height is left as it was.
		if (screenHeightINT <= 1280 && screenHeightINT > 800) {
			if (size == 1)
				linearParams.height = 200;
			else if (size > 1)
				linearParams.height = 300;
		} else if (screenHeightINT > 1280) {
			if (size == 1)
				linearParams.height = 350;
			else if (size > 1)
				linearParams.height = 450;
		} else {
			if (size == 1)
				linearParams.height = 200;
			else if (size > 1)
				linearParams.height = 300;
		}
		
		pushListView.setLayoutParams(linearParams);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flabKeyevent = true;
		switch (keyCode) {
		// Back is consumed here and never passed on to the default handling.
		case KeyEvent.KEYCODE_BACK:
			exitPush();
			break;
		default:
			flabKeyevent = super.onKeyDown(keyCode, event);
			break;
		}
		return flabKeyevent;
	}

	public void exitPush() {
		hasLookPush = true;
		UIApplication.application.getPushCache().clear();
		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		powerManagerUtil.wakeUpScreen();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		powerManagerUtil.release();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, not only through exitPush, so the cache is emptied however the
		// window closes.
		UIApplication.application.getPushCache().clear();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PushEntity pushEntity = pushListAdapter.getItem(position);
		NewsDetailActivity.pushInLauncher(this, pushEntity.getId());
		exitPush();
	}
}

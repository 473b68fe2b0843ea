/*
 * Shows a detail list for one item id, topped by a header that cycles four landscape pictures
 * through an ImageSwitcher. onCreate reads the id and title from the intent and builds the
 * adapter. initData loads the out-animations and the picture sizes, and registers the listener
 * that fills the list when the request returns. onLoadData builds the request. The first
 * successful non-empty result starts the slideshow: mLandscapeRunable switches the picture and
 * posts itself again on the shared handler. onPause and onDestroy remove it, and onResume posts it
 * again. Decoded pictures are held in a weak-reference cache keyed by resource id.
 */
package net.dravator.temp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.TourAdapter;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.ScreenUitl;
import net.dravator.temp.common.TemplateTypes;

/**
 * 神仙居
 */
public class TourActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
		View.OnClickListener {
	/**
	 * The log tag string does not match the class name.
	 */
	private static final String tag = "ShenXianJuActivity";

	private Bundle extras;
	private ShowLinkedModelAction itemsAction;
	private TourAdapter sxjAdapter;
	private String title, id;
	private Handler handler;
	/**
	 * The 5000 default is replaced in initData by the sum of two animation durations from
	 * resources.
	 */
	private int MSG_SWITCH_DELAY = 5000;
	public ArrayList<Animation> mAnimationList = new ArrayList<Animation>();
	private View vLandscapeContainer = null;
	private ImageSwitcher ImageSwitch = null;
	private int iCurLandscapeBitmap = 0;
	private int iLandScapeWidth = 0;
	private int iLandScapeHeight = 0;
	/**
	 * SPACE_WIDTH and SPACE_HEIGHT are overwritten in initData from resource integers, so these
	 * initial values apply only until then.
	 */
	private int SPACE_WIDTH = 120; // 两边留出120象素
	private int SPACE_HEIGHT = 80; // 上下留出80像素
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, WeakReference<Bitmap>> mImageCache = new HashMap<Integer, WeakReference<Bitmap>>();
	private int iCurAnimIndex = 0;
	/**
	 * Four out-animations, used in turn by getNextAnimation.
	 */
	private int animArray[] = { R.anim.home_switch_out_radom1,
			R.anim.home_switch_out_radom2, R.anim.home_switch_out_radom3,
			R.anim.home_switch_out_radom4, };

	/**
	 * Slideshow pictures, indexed by iCurLandscapeBitmap, which wraps back to 0 after the last
	 * one.
	 */
	private int landscapeRes[] = { R.drawable.landscape_00,
			R.drawable.landscape_01, R.drawable.landscape_02,
			R.drawable.landscape_03, };
	private View landScapelayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shen_xian_ju_layout);

		extras = getIntent().getExtras();
		// With no extras, id and title fall back to empty strings; otherwise getString may still
		// return null if a key is absent.
		id = extras == null ? "" : extras.getString("id");
		title = extras == null ? "" : extras.getString("title");
		showLeftButton(title, R.xml.back_wihte_click);
		handler = new Handler();
		sxjAdapter = new TourAdapter(TourActivity.this);
		initXListView();
		initNotDataView();
		// initData must run before initView, because makeView reads the landscape sizes that
		// initData computes.
		initData();
		initView();
		setAdater(sxjAdapter);
		loadData(sxjAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops the self-reposting chain, so it no longer touches
		// the switcher once the activity is gone.
		handler.removeCallbacks(mLandscapeRunable);
	}

	private void initData() {
		for (int i = 0; i < animArray.length; i++) {
			mAnimationList.add(AnimationUtils.loadAnimation(this, animArray[i]));
		}
		// Example: a 700 ms move plus a 300 ms gone duration gives a 1000 ms gap between picture
		// switches.
		MSG_SWITCH_DELAY = getResources().getInteger(R.integer.home_anim_duration_move)
				+ getResources().getInteger(R.integer.home_anim_duration_gone);
		SPACE_WIDTH = getResources().getInteger(R.integer.home_anim_move_x);
		SPACE_HEIGHT = getResources().getInteger(R.integer.home_anim_move_y);
		int screenWidth = ScreenUitl.getScreenSize(this).width();
		// Example: screen width 720, move_x 120 and move_y 80 give a landscape of 960 by 640
		// (720*2/3 = 480, plus 160).
		iLandScapeWidth = SPACE_WIDTH * 2 + screenWidth;
		iLandScapeHeight = (screenWidth * 2 / 3) + SPACE_HEIGHT * 2;
		itemsAction = new ShowLinkedModelAction(TourActivity.this);
		itemsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// stopRefresh runs before any check, so the refresh indicator ends even when the
				// result is empty.
				stopRefresh();
				Object object = itemsAction.getData();
				if (object != null) {
					List allItem = (ArrayList) object;
					if (allItem == null || allItem.size() == 0) {
						// An empty list returns early, leaving the current rows, the empty view
						// and the slideshow unchanged.
						return;
					}
					// The adapter is cleared before the new items are added, so repeated loads
					// replace rows instead of appending.
					sxjAdapter.clear();
					sxjAdapter.addList(allItem, true);
					getListView().setPullRefreshEnable(false);
					uiNotDataView.gone();
					startLandscapeAnim();
				} else {
					// A null result shows the empty view only when the adapter holds nothing, so
					// rows from an earlier success stay visible.
					if (hasNoData(sxjAdapter)) {
						uiNotDataView.show();
					}
				}

			}
		});

	}

	@Override
	public void onLoadData() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		// needimg "1" is sent with the id to the General/GetShowById action.
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		requestParams.put("needimg", "1");
		itemsAction.setRequestParams(requestParams);
		itemsAction.execute(true);

	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		landScapelayout = inflater.inflate(R.layout.landa_animation_layout,null);
		vLandscapeContainer = landScapelayout.findViewById(R.id.home_landscape_container);
		ImageSwitch = (ImageSwitcher) landScapelayout.findViewById(R.id.iv_home_landscape);
		// The container height is 3/5 of the screen width, e.g. 432 px on a 720 px screen.
		vLandscapeContainer.getLayoutParams().height = ScreenUitl
				.getScreenSize(this).width() * 3 / 5;
		// With the factory set, the switcher calls makeView to create its image views.
		ImageSwitch.setFactory(TourActivity.this);
		getListView().addHeaderView(landScapelayout);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 is ignored, and adapter indexes start at position 2, e.g. a click at
				// position 3 reads adapter item 1.
				if (position == 1) {
					return;
				}
				// A null item ends the click before the cast and the template jump.
				if (sxjAdapter.getItem(position - 2) == null) {
					return;
				}
				ShowLinkedModel showModel = (ShowLinkedModel) sxjAdapter
						.getItem(position - 2);

				TemplateTypes.skipToTemplate(TourActivity.this, showModel, 1);
			}
		});
		showLoadMore(false);

	}

	/**
	 * 取得下一个动画效果的动画指针
	 * 
	 * @return Animation 动画指针，如果没有动画，则返回缺省动画
	 */
	private Animation getNextAnimation() {
		// The index wraps before use: with four animations, the fifth call returns index 0 again.
		if (iCurAnimIndex >= mAnimationList.size()) { // 播放完毕从头开始
			iCurAnimIndex = 0;
		}
		Animation output;
		// With an empty list, a default animation is loaded on every call.
		if (mAnimationList.size() != 0)
			output = mAnimationList.get(iCurAnimIndex);
		else
			// 如果动画列表为空，则播放缺省动画
			output = AnimationUtils.loadAnimation(this,
					R.anim.home_switch_out_radom2);

		iCurAnimIndex++;
		return output;
	}

	/**
	 * 开始播放风景图切换动画
	 * 
	 * @see Runnable
	 */
	private void startLandscapeAnim() {
		// The current picture is shown at once, and the first switch is scheduled 3 s later.
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));
		// Removing any pending post first keeps a single runnable chain even when results arrive
		// more than once.
		handler.removeCallbacks(mLandscapeRunable);
		handler.postDelayed(mLandscapeRunable, 3000);
	}

	private Runnable mLandscapeRunable = new Runnable() {

		@Override
		public void run() {
			// The in-animation is set once, on the first run. The out-animation changes each run,
			// so every switch leaves with the next of the four effects.
			if (ImageSwitch.getInAnimation() == null) {
				ImageSwitch.setInAnimation(TourActivity.this,
						R.anim.home_switch_in);
			}
			ImageSwitch.setOutAnimation(getNextAnimation());
			showNextLandscape();
			// Reposting from inside run keeps the slideshow going until the callbacks are removed.
			handler.postDelayed(mLandscapeRunable, MSG_SWITCH_DELAY);
		}
	};

	/**
	 * 显示下一个风景图
	 */
	private void showNextLandscape() {
		// The index advances before loading and wraps after the last picture: 3 becomes 0.
		iCurLandscapeBitmap++;
		if (iCurLandscapeBitmap >= landscapeRes.length) { // 播放完毕从头开始
			iCurLandscapeBitmap = 0;
		}
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));
	}

	@Override
	public View makeView() {
		ImageView ivView = new ImageView(TourActivity.this);
		ivView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each view is larger than the landscape, e.g. 960+120 by 640+80 = 1080 by 720, and
		// centred, so its edges extend past the container.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				iLandScapeWidth + SPACE_WIDTH, iLandScapeHeight + SPACE_HEIGHT,
				Gravity.CENTER);
		ivView.setLayoutParams(lp);
		return ivView;
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(mLandscapeRunable);
		super.onPause();
	}

	@Override
	protected void onResume() {
		handler.removeCallbacks(mLandscapeRunable);
		// onResume restarts the cycle after 1 s, whether or not data has loaded yet.
		handler.postDelayed(mLandscapeRunable, 1000);
		super.onResume();
	}

	/**
	 * 加载资源图片，使用弱引用缓存
	 */
	public Bitmap loadBitmapImage(int iResourceId) {
		Bitmap output = null;
		if (mImageCache.containsKey(iResourceId)) {
			WeakReference<Bitmap> wr = mImageCache.get(iResourceId);
			// A cached entry whose bitmap was reclaimed yields null and falls through to a new
			// decode.
			output = wr.get();
			if (output != null) // 如果没有被回收，则直接返回
				return output;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		output = BitmapFactory.decodeResource(getResources(), iResourceId,
				options);
		// The new bitmap replaces any stale entry for the same resource id.
		mImageCache.put(iResourceId, new WeakReference<Bitmap>(output));
		return output;
	}

	@Override
	public void onClick(View v) {

	}
}

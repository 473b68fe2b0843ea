/*
 * Home screen that shows a nine-grid module list, a sliding advert banner, a weather button and a
 * right-side sliding menu. onCreate starts location updates, builds the views, loads the grid
 * items and sizes the banner. The grid comes from the cached "homeItems" application parameter or,
 * if that is empty, from a "Jiugongge" request. Items whose vip flag is 0 are collected in
 * noVipList. On each resume after a pause, the adapter is refilled: level-2 users see every cached
 * item and all other users see only noVipList. The weather is refreshed on every resume. When the
 * activity is destroyed, a level-2 user's stored login data is cleared.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.adapter.HomeListAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.ExitAppEvent;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.RightMenuFragment;
import net.dravator.temp.request.HttpRequestHelper;
import net.dravator.temp.update.UpdateApkVerUtil;

/**
 * 首页九宫格
 */
public class HomeActivity extends SlidingFragmentActivity implements LargeSlideControl.CallBackRequestWebDataListener,
        LargeSlideControl.CallBackViewPagerOnclickListener {

    /**
     * Banner view, set up in initView. It calls back into doInBackground and callback because this
     * activity registers itself as both listeners.
     */
    private LargeSlideControl largeSlideControl;

    private ListView homeListView;
    private HomeListAdapter adapter;

    public SlidingMenu menu;

    private RightMenuFragment rightMenuFragment;
    private UpdateApkVerUtil updateApkVerUtil;// 版本更新

    private ShowLinkedModelAction homeItemAction;
    private List<NewsModel> hotList;
    /**
     * Grid items whose vip value is 0. It is filled only by initNoVipList, which appends and never
     * clears.
     */
    private List noVipList = new ArrayList();// 非vip项
    private TextView btnLeft, btnRight;
    TextView one;
    TextView two;
    TextView three;

    /**
     * Fragments matched with contains() by setWeatherImg to pick the weather icon.
     */
    private static final String QING = "晴";
    private static final String DUOYUN = "多云";
    private static final String YIN = "阴";
    private static final String YU = "雨";
    private static final String XUE = "雪";

    private WeatherAction weatherAction;

    private MyLocationUtil locationUtil;
    /**
     * Stays false until the first onPause. This lets onResume skip rebuilding the list on the
     * first start, when initData has already filled the adapter.
     */
    private boolean isPause = false;

    public MyLocationUtil getLocationUtil() {
        return locationUtil;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. initView binds btnLeft and the banner before initData's
        // listeners and adaptAdvLayout use them, and the adapter only exists once initData has
        // created it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        UIApplication.getInstance().setHasOpenApp(true);
        locationUtil = new MyLocationUtil(this);
        // Location updates run for the whole life of the activity and are stopped in onDestroy.
        locationUtil.startLocation();
        initView();
        initData();
        adaptAdvLayout();
        initSldingMenu();
        homeListView.setAdapter(adapter);
    }

    /**
     * The main menu opens from the right. Besides the behind view left_menu, a secondary menu
     * right_menu is hosted with RightMenuFragment. The automatic app version check also starts
     * here.
     */
    public void initSldingMenu() {
        menu = getSlidingMenu();
        menu.setMode(SlidingMenu.RIGHT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Degree of fade applied to the menu as it slides in.
        menu.setFadeDegree(0.35f);
        this.setBehindContentView(R.layout.left_menu);

        rightMenuFragment = new RightMenuFragment();
        menu.setSecondaryMenu(R.layout.right_menu);
        getSupportFragmentManager().beginTransaction().replace(R.id.right_menu_frame, rightMenuFragment).commit();
        updateApkVerUtil = new UpdateApkVerUtil();
        updateApkVerUtil.autoUpdateVerCheck(this);
    }

    /**
     * Uses the cached item list when it is non-empty. Otherwise it attaches a listener and
     * requests the list, then caches the full result under "homeItems" so a later onResume can
     * show all items to level-2 users. The weather listener is only attached here; the weather
     * request itself is sent from onResume.
     */
    private void initData() {
        adapter = new HomeListAdapter(this);

        @SuppressWarnings("unchecked")
        List<ShowLinkedModel> items = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
        if (items != null && items.size() > 0) {
            adapter.clear();
            initNoVipList(items);
            adapter.addList(noVipList);
            adapter.notifyDataSetChanged();
        } else {
            homeItemAction = new ShowLinkedModelAction(this);
            homeItemAction.setTaskListener(new BaseAction.TaskListener() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute() {
                    Object object = homeItemAction.getData();
                    if (object != null) {
                        List allItem = (ArrayList) object;
                        if (allItem != null && allItem.size() != 0) {
                            // 保存全部项，回到首页时 vip 用户从这里取
                            UIApplication.application.setParam("homeItems", allItem);
                            adapter.clear();
                            initNoVipList(allItem);
                            adapter.addList(noVipList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            onLoadData();
        }

        weatherAction = new WeatherAction(this);
        weatherAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = weatherAction.getData();
                if (object != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<WeatherModel> weatherItemEntities = (ArrayList<WeatherModel>) object;
                    if (weatherItemEntities != null && weatherItemEntities.size() > 0) {
                        WeatherModel weatherEntity = weatherItemEntities.get(0);
                        setCurrentWeather(weatherEntity);
                        UIApplication.application.setParam("weather", weatherItemEntities);
                        // The weather button stays disabled from initView until a non-empty
                        // weather list has arrived.
                        btnLeft.setEnabled(true);
                    }
                }
            }

        });
    }

    /**
     * Elements that are not ShowLinkedModel are skipped, and any vip value other than 0 is
     * excluded.
     */
    public void initNoVipList(List allItem) {
        for (Object object : allItem) {
            if (object instanceof ShowLinkedModel) {
                ShowLinkedModel item = (ShowLinkedModel) object;
                if (item.getVip()==0) {
                    noVipList.add(item);
                }
            }
        }
    }

    public void setCurrentWeather(WeatherModel weatherEntity) {
        String weather = weatherEntity.getWeather();
        setWeatherImg(btnLeft, weather);
        btnLeft.setText(weatherEntity.getTemp());
    }

    /**
     * Checks run in a fixed order, so text containing several keywords gets the first match. For
     * example, text containing both DUOYUN and QING gets the cloudy icon. Text with no keyword
     * leaves the drawable null, which clears the left icon.
     */
    public void setWeatherImg(TextView textView, String weather) {
        Drawable drawable = null;
        if (weather.contains(DUOYUN)) {
            drawable = getResources().getDrawable(R.drawable.weather_duoyun);
        } else if (weather.contains(YU)) {
            drawable = getResources().getDrawable(R.drawable.weather_dayu);
        } else if (weather.contains(XUE)) {
            drawable = getResources().getDrawable(R.drawable.weather_xue);
        } else if (weather.contains(YIN)) {
            drawable = getResources().getDrawable(R.drawable.weather_yin);
        } else if (weather.contains(QING)) {
            drawable = getResources().getDrawable(R.drawable.weather_qing);
        }
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon has a zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 这一步必须要做,否则不会显示.
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void adaptAdvLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        // The banner height is three fifths of the screen width, using integer division first. A
        // width of 1080 gives 1080 / 5 = 216, and 216 * 3 = 648. A width of 1084 also gives 648.
        double height = ((display.getWidth() / 5) * 3);
        largeSlideControl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) height));
    }

    private void initView() {
        largeSlideControl = (LargeSlideControl) findViewById(R.id.adv);
        ImageView advBgImg = new ImageView(this);
        advBgImg.setBackgroundResource(R.drawable.home_big_bg);
        advBgImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // A fixed background image is placed in the pager before execute() loads the adverts.
        largeSlideControl.getViewPager().addView(advBgImg);
        btnLeft = (TextView) findViewById(R.id.btnBack);
        btnLeft.setEnabled(false);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WapDetailActivity.wapLauncher(HomeActivity.this, "天气",
                        "http://app.news-portal.example/content/weather/default.aspx?code=101210504");
            }
        });
        btnRight = (TextView) findViewById(R.id.btnRight);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSecondaryMenu();
            }
        });
        homeListView = (ListView) findViewById(R.id.home_list);

        largeSlideControl.setCallBackRequestWebDataListener(this);
        largeSlideControl.setViewPagerOnclickListener(this);
        largeSlideControl.execute();
    }

    /**
     * Requires homeItemAction, which only initData's request branch creates. Passing true to
     * execute marks the request as a refresh.
     */
    public void onLoadData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "General/GetShowByKey");
        params.put("key", "Jiugongge");
        homeItemAction.setRequestParams(params);
        homeItemAction.execute(true);
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    /**
     * A back press is consumed and ignored unless ExitAppEvent.exit() returns true. In that case
     * the application's onTerminate is called and the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isDoubleClick = ExitAppEvent.exit();
            if (isDoubleClick) {
                UIApplication.application.onTerminate();
                finish();
            } else {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The position indexes the banner's advert list. Each entry is cast to ShowLinkedModel and
     * opened with mode 1.
     */
    @Override
    public void callback(int position) {
        List<Object> advInfos = largeSlideControl.getAlAdvertinfos();
        if (advInfos != null && advInfos.size() > 0) {
            ShowLinkedModel showAdvertInfo = (ShowLinkedModel) advInfos.get(position);
            TemplateTypes.skipToTemplate(this, showAdvertInfo, 1);
        }
    }

    /**
     * Supplies the banner's data: the "IndexFlash" show list fetched through HttpRequestHelper.
     */
    @Override
    public List<ShowLinkedModel> doInBackground() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "General/GetShowByKey");
        params.put("key", "IndexFlash");
        return HttpRequestHelper.getShowLinkedModelList(params);
    }

    @Override
    public void onPostExecute() {
    }

    /**
     * Restarts banner play, which onPause stopped. After a pause, the list is rebuilt from the
     * user level. Level 2 gets a copy of every cached "homeItems" entry, or nothing if the cache
     * is empty. Any other level, or no user at all, gets noVipList.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (weatherAction != null) {
            weatherAction.getWeatherinfo();
        }
        largeSlideControl.executeStartPlay();
        if (isPause) {
            adapter.clear();
            if (UIApplication.getInstance().getUserModel() != null) {
                UserModel userModel = UIApplication.getInstance().getUserModel();
                if (userModel.getLevel() == 2) {
                    @SuppressWarnings("unchecked")
                    List<ShowLinkedModel> allList = (List<ShowLinkedModel>) UIApplication.application
                            .getParam("homeItems");
                    if (allList != null && allList.size() > 0) {
                        adapter.addList(new ArrayList<Object>(allList));
                    }
                } else {
                    adapter.addList(noVipList);
                }
            } else {
                adapter.addList(noVipList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        largeSlideControl.executeStopPlay();
        isPause = true;
        super.onPause();
    }

    /**
     * For a level-2 user, the stored name, id, email and level are removed and the in-memory user
     * is cleared, so that login does not outlive this activity.
     */
    @Override
    public void onDestroy() {
        // 清空个人用户信息
        if (UIApplication.getInstance().getUserModel() != null) {
            UserModel model = UIApplication.getInstance().getUserModel();
            if (model.getLevel() == 2) {
                SharedPreferencesDao.removeUserName(this);
                SharedPreferencesDao.removeUserId(this);
                SharedPreferencesDao.removeUserEmail(this);
                SharedPreferencesDao.removeUserLevel(this);
                UIApplication.application.setUserModel(null);
            }
        }
        locationUtil.stopListener();
        super.onDestroy();
    }

}

/*
 * Shows a tabbed group of content pages. It requests the navigation list for the id extra through
 * the General/GetShowById action, and when a non-empty list returns it feeds both a horizontal tab
 * strip and a ViewPager. Tab taps move the pager and page swipes move the tab strip, so the two
 * stay in step. Each page's fragment is built by TemplateTypes from the matching navigation item.
 * Activity results go to the current page when it is a PaikeFragment or PodCastFragment, which can
 * open an upload screen.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.horizontalControl.HorizontalSlidingControl;
import net.dravator.horizontalControl.NavigationAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temp.fragment.PodCastFragment;
import net.dravator.temp.media.MediaEntity;

public class NewsGroupActivity extends BaseActivity implements View.OnClickListener,
        HorizontalSlidingControl.onSelectorNavigationListener {
    ProgressBar proloading = null;
    HorizontalSlidingControl horizontalSlidingControl = null;
    NavigationAdapter navigationAdapter = null;
    ViewPager viewpager = null;
    private ShowLinkedModelAction horizontalAction;
    /**
     * Null until a non-empty navigation list loads; onActivityResult checks for this before
     * reading pages.
     */
    private NewsFragmentAdapter fragmentAdapter;
    private String title;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_group_activity);
        title = getIntent().getStringExtra("title");
        // Shows the intent's title with a back button styled by back_wihte_click.
        showLeftButton(title, R.xml.back_wihte_click);
        initWidget();
        // Called after initWidget because the task listener uses proloading, the tab strip and the
        // pager, which initWidget binds.
        initDate();
    }

    private void initDate() {
        navigationAdapter = new NavigationAdapter(this);
        horizontalAction = new ShowLinkedModelAction(this);
        // The progress bar shows while the request runs and hides on completion. A null or empty
        // list leaves both the tab strip and the pager without adapters.
        horizontalAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                proloading.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                Object object = horizontalAction.getData();
                if (object != null) {
                    List list = (ArrayList) object;
                    if (list != null && list.size() != 0) {
                        navigationAdapter.setNavs(list);
                        horizontalSlidingControl.setNavigationAdapter(navigationAdapter);
                        // The pager adapter is created only after setNavs, because getCount and
                        // getItem read the navigation list.
                        fragmentAdapter = new NewsFragmentAdapter(getSupportFragmentManager());
                        viewpager.setAdapter(fragmentAdapter);
                        viewpager.setCurrentItem(0);
                    }
                }
            }
        });
        // An intent without extras sends an empty id.
        id = getIntent().getExtras() == null ? "" : getIntent().getExtras().getString("id");
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowById");
        requestParams.put("id", id);
        horizontalAction.setRequestParams(requestParams);
        horizontalAction.execute(true);
    }

    public void initWidget() {
        proloading = (ProgressBar) findViewById(R.id.proloading);
        horizontalSlidingControl = (HorizontalSlidingControl) findViewById(R.id.fragment_navigation);
        horizontalSlidingControl.setOnSelectorNavigationListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setOnPageChangeListener(new ViewPageClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page count and content follow navigationAdapter's list, so that list must be set before this
     * adapter is attached, as initDate does.
     */
    class NewsFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Maps each page position to the fragment instance the pager actually uses; it is filled
         * in instantiateItem and read by getCurrFragment.
         */
        private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

        public NewsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the fragment for the navigation item at this position through
            // TemplateTypes.skipToTemplate.
            ShowLinkedModel navigation = (ShowLinkedModel) navigationAdapter.getNavs().get(position);
            return TemplateTypes.skipToTemplate(NewsGroupActivity.this, navigation, 2);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment); // 按页的位置记下, 重建后恢复的页也记得到
            return fragment;
        }

        @Override
        public int getCount() {
            return navigationAdapter.getNavs().size();
        }

        /**
         * Returns null for a position whose page has not been instantiated yet.
         */
        public Fragment getCurrFragment(int position) {
            return fragments != null ? fragments.get(position) : null;
        }
    }

    /**
     * Ignores null navigation items; otherwise it moves the pager to the tapped tab, and
     * onPageSelected then calls skipTo with the same position.
     */
    @Override
    public void selector(Object navigation, int position) {
        if (navigation != null) {
            viewpager.setCurrentItem(position);
        }
    }

    public class ViewPageClickListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the tab strip's selection on the page the user swiped to.
         */
        @Override
        public void onPageSelected(int position) {
            horizontalSlidingControl.skipTo(position);
        }
    }

    /**
     * Routes the result to the fragment on the pager's current page. Media returned there is
     * stored in the application params under "media", the picker view is hidden and the matching
     * upload screen opens. Nothing happens before pages exist, for other fragment types, or when
     * no media comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragmentAdapter == null ? null : fragmentAdapter.getCurrFragment(viewpager.getCurrentItem());
        if (fragment instanceof PaikeFragment) {
            PaikeFragment paikeFragment = (PaikeFragment) fragment;
            if (paikeFragment.getGetSysMedia() != null) {
                MediaEntity mediaEntity = paikeFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
                if (mediaEntity != null) {
                    UIApplication.application.setParam("media", mediaEntity);
                    paikeFragment.getMediaChoiceView().hiden();
                    ShootUploadActivity.launcher(this, ShootUploadActivity.class, null);
                }
            }
        } else if (fragment instanceof PodCastFragment) {
            PodCastFragment podFragment = (PodCastFragment) fragment;
            if (podFragment.getGetSysMedia() != null) {
                MediaEntity mediaEntity = podFragment.getGetSysMedia().onActivityResult(requestCode, resultCode, data);
                if (mediaEntity != null) {
                    UIApplication.application.setParam("media", mediaEntity);
                    podFragment.getMediaChoiceView().hiden();
                    PodCastUploadActivity.launcher(this, PodCastUploadActivity.class, null);
                }
            }
        }

    }
}

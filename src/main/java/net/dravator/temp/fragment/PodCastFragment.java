/*
 * Lists podcast items for an id and lets a logged-in user record or pick a video; tapping an item
 * opens its detail screen. The id is kept in the "id" argument and re-read in onActivityCreated.
 * That method builds the adapter, registers this fragment as its item-click callback, creates
 * PodCastAction and GetSysMedia, and starts a refresh only if the adapter is empty. onLoadData
 * configures the action with the id and executes it, and onPostExecute clears the adapter on
 * refresh before handing the new list to it.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.PodCastAction;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.PodCastDetailActivity;
import net.dravator.temp.adapter.PodCastAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.temp.view.UIUploadCameraView;

public class PodCastFragment extends BaseFragment implements PodCastAdapter.IOnItemClickCallBack {

    private PodCastAction podCastAction;
    private PodCastAdapter<ImgModel> podCastAdapter;
    private UIUploadCameraView uploadCameraView;
    private GetSysMedia getSysMedia;// 拍类操作类
    private UIMediaChoiceView mediaChoiceView;// 选择底部封装view
    /**
     * Query id. It is stored under the argument key "id" rather than the constructor's parameter
     * name, and onActivityCreated overwrites it from there.
     */
    String id;

    public UIMediaChoiceView getMediaChoiceView() {
        return mediaChoiceView;
    }

    public GetSysMedia getGetSysMedia() {
        return getSysMedia;
    }

    public PodCastFragment(String mid) {
        id = mid;
        // 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
        Bundle args = new Bundle();
        args.putString("id", mid);
        setArguments(args);
    }

    public PodCastFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.podcast_list_layout, null);
        super.initXListView(view);
        super.initNotDataView(view);
        uploadCameraView = (UIUploadCameraView) view.findViewById(R.id.uploadCameraView);
        // A null user model means not logged in, so the login screen opens instead of the video
        // chooser.
        uploadCameraView.setClickLisener(new UIUploadCameraView.ClickLisener() {
            @Override
            public void click() {
                if (UIApplication.application.getUserModel() == null) {
                    ToastView.showToast("请先登录!");
                    LoginActivity.launcher(getActivity());
                } else {
                    mediaChoiceView.show();
                }
            }
        });
        mediaChoiceView = (UIMediaChoiceView) view.findViewById(R.id.mediaChoiceView);
        // Switches the chooser to video options. The listener below acts only on MEDIA_TYPE_VIDEO
        // and MEDIA_TYPE_VIDEOFROMSD; any other type is ignored.
        mediaChoiceView.setChoiceType(UIMediaChoiceView.MEDIA_TYPE_VIDEO);
        mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
            @Override
            public void choice(int type) {
                if (type == UIMediaChoiceView.MEDIA_TYPE_VIDEO) {
                    getSysMedia.getVideoFromCamera();
                } else if (type == UIMediaChoiceView.MEDIA_TYPE_VIDEOFROMSD) {
                    getSysMedia.getVideoFromSdCard();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        id = getArguments().getString("id");
        podCastAdapter = new PodCastAdapter<ImgModel>(getActivity());
        setAdater(podCastAdapter);
        // Item taps come back to onItemclickCallBack on this fragment.
        podCastAdapter.setOnItemClickCallBack(this);
        podCastAction = new PodCastAction(getActivity());
        podCastAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @SuppressWarnings("all")
            @Override
            public void onPostExecute() {
                stopRefresh();
                Object item = podCastAction.getData();
                if (item != null) {
                    final ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) item;
                    if (alNews != null) {
                        int size = alNews.size();
                        if (size > 0) {
                            // On refresh the adapter is cleared first; setList also receives
                            // isRefresh, so it can tell a first page from a follow-on page.
                            if (isRefresh) {
                                podCastAdapter.clear();
                            }
                            podCastAdapter.setList(alNews, isRefresh);

                        }
                        // The load-more decision is made only when a non-null list arrived; an
                        // empty list gives size 0.
                        showLoadMore(podCastAction.hasGirdViewNextPage(size));
                    }

                    // Any non-null response hides the empty view, even one carrying no items.
                    uiNotDataView.gone();
                } else {
                    // On null data, the empty view shows only for a refresh that left the adapter
                    // empty; load-more is turned off either way.
                    if (isRefresh && hasNoData(podCastAdapter)) {
                        uiNotDataView.show();
                    }

                    showLoadMore(false);
                }
            }
        });
        getSysMedia = new GetSysMedia(getActivity());

        loadData();
    }

    /**
     * The null check covers calls made before onActivityCreated has built the adapter. The count
     * check stops a reload when items are already shown.
     */
    public void loadData() {
        if (podCastAdapter != null && podCastAdapter.getCount() == 0) {
            startRefresh();
        }

    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (UIApplication.application.isHasNetWork()) {
            uiNotDataView.gone();
            // The id is set on the action before execute runs it.
            podCastAction.getConventientlyPodCast(id);
            podCastAction.execute(isRefresh);
        } else {
            // Offline: refreshing stops, a network alert appears, and the empty view is shown only
            // when nothing is loaded.
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
            if (hasNoData(podCastAdapter)) {
                uiNotDataView.show();
            }
        }
    }

    @Override
    public void onItemclickCallBack(ImgModel imgModel) {
        // The numeric id becomes a string by concatenation, so id 42 is passed as "42".
        PodCastDetailActivity.detailLauncher(getActivity(), imgModel.getId() + "");
    }

}

/*
 * Shows a list of ImgModel entries for one id, fetched through TakePhotoAction, and opens
 * SubjectPhotoBrowserActivity for a tapped entry. The id is kept in the arguments bundle and read
 * back in onActivityCreated. initData then wires the adapter and the action, and startRefresh
 * begins the first load. onLoadData hands the id to the action and runs it. The listener replaces
 * or appends entries depending on isRefresh.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.adapter.ImgListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImgModel;

public class ImgListFragment extends BaseFragment implements
		ImgListAdapter.IOnItemClickCallBack {
	private ImgListAdapter<ImgModel> imgListAdapter;
	private TakePhotoAction takePhotoAction;
	String id;

	public ImgListFragment() {
		super();
	}

	/**
	 * Also puts the id in the arguments, because onActivityCreated reads it from there, including
	 * after the system recreates the fragment.
	 */
	public ImgListFragment(String id) {
		this.id = id;
		// 系统重建 fragment 时只调用无参构造，参数留在 arguments 里
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.shoot_news_page_item_layout,
				null);
		super.initXListView(layoutView);
		super.initNotDataView(layoutView);
		return layoutView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before startRefresh, because onLoadData passes this id to the action.
		id = getArguments().getString("id");
		initData();
		startRefresh();
	}

	/**
	 * 功能描述：初始化数据
	 */
	private void initData() {
		imgListAdapter = new ImgListAdapter<ImgModel>(getActivity());
		// The fragment itself receives item taps through onItemclickCallBack.
		imgListAdapter.setOnItemClickCallBack(this);
		setAdater(imgListAdapter);
		takePhotoAction = new TakePhotoAction(getActivity());
		takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object obj = takePhotoAction.getData();
				if (obj != null) {
					ArrayList<ImgModel> alNews = (ArrayList<ImgModel>) obj;
					// length stays 0 when the list is null or empty, so the next-page check then
					// receives 0.
					int length = 0;
					if (alNews != null) {
						length = alNews.size();
						if (length > 0) {
							// A refresh clears the adapter before the new page is set; a load-more
							// keeps the existing entries.
							if (isRefresh) {
								imgListAdapter.clear();
							}
							imgListAdapter.setList(alNews, true);

						}

					}
					showLoadMore(takePhotoAction.hasGirdViewNextPage(length));
					uiNotDataView.gone();
				} else {
					// The empty view appears only on a refresh with an empty adapter; load-more is
					// turned off either way.
					if (isRefresh && hasNoData(imgListAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			// Sets up the request for this id before execute sends it.
			takePhotoAction.getConventientlyShoot(id);
			takePhotoAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(imgListAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 点击图片列表项
	 */
	@Override
	public void onItemclickCallBack(ImgModel entity) {
		Bundle bundle = new Bundle();
		// The id is turned into a string by concatenation, so an id of 42 becomes "42".
		bundle.putString("themeId",
				entity.getId() + "");
		bundle.putString("title", entity.getTitle());
		SubjectPhotoBrowserActivity.launcher(getActivity(),
				SubjectPhotoBrowserActivity.class, bundle);
	}
}

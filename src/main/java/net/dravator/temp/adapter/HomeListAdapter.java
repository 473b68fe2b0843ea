/*
 * Shows a flat list of column entries two to a row. getCount halves the item count, rounding up.
 * getView maps row n to items 2n and 2n+1. When the count is odd, the last row fills only the left
 * cell and hides the right one. Each cell loads its image with a placeholder and opens the entry's
 * template when tapped. addList and clear change the data without notifying, so callers call
 * notifyDataSetChanged themselves.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temp.help.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

/**
 * 栏目适配器
 * 
 * @ClassName：HomeListAdapter
 */
public class HomeListAdapter extends BaseAdapter {

	/**
	 * Holds the views of both cells in one row, looked up once when the row is inflated.
	 */
	static class HolderView {
		public ImageView imgOne, imgTwo;
		public TextView itemOne;
		public TextView itemTwo;
		public View parentOne, parentTwo;
	}

	/**
	 * Created on the first addList call. Until then getCount reports zero rows.
	 */
	private List<Object> alObjects;

	private Context context;

	private LayoutInflater mInflater;

	private int[] itembg = new int[6];

	public HomeListAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		itembg[0] = R.drawable.item_one_bg;
		itembg[1] = R.drawable.item_two_bg;
		itembg[2] = R.drawable.item_three_bg;
		itembg[3] = R.drawable.item_four_bg;
		itembg[4] = R.drawable.item_five_bg;
		itembg[5] = R.drawable.item_six_bg;
	}

	public void addList(List<Object> alObject) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		this.alObjects.addAll(alObject);
	}

	public void clear() {
		if (alObjects != null) {
			this.alObjects.clear();
		}
	}

	@Override
	public int getCount() {
		// Rows are the item count divided by 2, rounded up. For example, 5 items give 2 + 1 = 3
		// rows, and 4 items give 2.
		return alObjects != null ? (alObjects.size() % 2 == 0 ? alObjects
				.size() / 2 : alObjects.size() / 2 + 1) : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		HolderView holder;
		if (view == null) {
			holder = new HolderView();
			view = mInflater.inflate(R.layout.home_list_item, null);
			holder.parentOne = view.findViewById(R.id.llOne);
			holder.parentTwo = view.findViewById(R.id.llTwo);
			holder.imgOne = (ImageView) view.findViewById(R.id.item_img_one);
			holder.imgTwo = (ImageView) view.findViewById(R.id.item_img_two);
			holder.itemOne = (TextView) view.findViewById(R.id.item_title_one);
			holder.itemTwo = (TextView) view.findViewById(R.id.item_title_two);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		// Fills a full row unless this is the last row of an odd-sized list. With 5 items, rows 0
		// and 1 take items 0 to 3 here.
		if (alObjects.size() % 2 == 0 || position != getCount() - 1) {
			holder.parentOne.setVisibility(View.VISIBLE);
			holder.parentTwo.setVisibility(View.VISIBLE);
			// Each element is cast to ShowLinkedModel, so addList must be given only that type.
			holder.itemOne.setText(((ShowLinkedModel) alObjects
					.get((position * 2))).getTitle());
			holder.itemTwo.setText(((ShowLinkedModel) alObjects
					.get((position * 2 + 1))).getTitle());
			holder.parentOne.setOnClickListener(new ItemOnclickListener(
					((ShowLinkedModel) alObjects.get((position * 2)))));
			holder.parentTwo.setOnClickListener(new ItemOnclickListener(
					((ShowLinkedModel) alObjects.get((position * 2 + 1)))));
			ImageLoaderUtil.display(holder.imgOne,
					((ShowLinkedModel) alObjects.get((position * 2)))
							.getImgUrl(), R.drawable.home_list_item_default);
			ImageLoaderUtil.display(holder.imgTwo,
					((ShowLinkedModel) alObjects.get((position * 2 + 1)))
							.getImgUrl(), R.drawable.home_list_item_default);
		} else {
			// Counts the items left for the last row. With 5 items, 5 - (3 - 1) * 2 = 1, so only
			// the left cell is filled.
			int len = alObjects.size() - (getCount() - 1) * 2;
			if (1 == len) {
				holder.parentOne.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the right cell's space, so the lone left cell
				// keeps its position.
				holder.parentTwo.setVisibility(View.INVISIBLE);
				holder.itemOne.setText(((ShowLinkedModel) alObjects
						.get((position * 2))).getTitle());
				holder.parentOne.setOnClickListener(new ItemOnclickListener(
						((ShowLinkedModel) alObjects.get((position * 2)))));
				ImageLoaderUtil.display(holder.imgOne,
						((ShowLinkedModel) alObjects.get((position * 2)))
								.getImgUrl(), R.drawable.home_list_item_default);
			}
		}
		return view;
	}

	/**
	 * Holds one entry and routes to its template through the adapter's context when its cell is
	 * tapped.
	 */
	class ItemOnclickListener implements View.OnClickListener {

		private ShowLinkedModel info;

		public ItemOnclickListener(ShowLinkedModel info) {
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			String type = info.getShowModuleType();
			// 路由
			TemplateTypes.skipToTemplate(context, info, 1);
		}

	}
}

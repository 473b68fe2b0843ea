/*
 * List adapter that shows ShowLinkedModel items as an icon and a title in the sxj_item_layout row.
 * Callers append items with addList, optionally refreshing in the same call, and empty the list
 * with clear, which does not notify by itself. getView reuses row views through a ViewHolder
 * stored in the view tag and loads each icon through ImageLoaderUtil.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class TourAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Typed as Object, but getView casts every entry to ShowLinkedModel, so only that type may be
     * added.
     */
    private List<Object> alObjects;


    public TourAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alObjects = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects == null ? null : alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
         return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse; otherwise the tagged holder saves
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sxj_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.homeItemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
            viewHolder.homeItemName = (TextView) convertView.findViewById(R.id.itemName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (alObjects != null && alObjects.size() > 0) {
            ShowLinkedModel info = (ShowLinkedModel) alObjects.get(position);
            viewHolder.homeItemName.setText(info.getTitle());
            ImageLoaderUtil.display(viewHolder.homeItemIcon, info.getImgUrl());
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView homeItemIcon;
        TextView homeItemName;

        public ViewHolder() {
        }
    }

    /**
     * Does not notify, so clear followed by addList(list, true) refreshes once with the new
     * contents.
     */
    public void clear() {
        if (alObjects != null) {
            alObjects.clear();
        }
    }

    /**
     * Appends rather than replaces. A null list adds nothing, but the refresh flag is still
     * honoured.
     */
    public void addList(List<Object> alObject, boolean isRefresh) {
        if (alObject != null) {
            alObjects.addAll(alObject);
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }
}

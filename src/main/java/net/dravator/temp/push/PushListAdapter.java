/*
 * Lists PushEntity content and send time in the push window. It reads straight from the list that
 * PushCache owns, so entries added or cleared there appear after notifyDataSetChanged.
 */
package net.dravator.temp.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0009.R;
import net.dravator.temp.application.UIApplication;

public class PushListAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<PushEntity> alPushEntity;;
	
	public PushListAdapter(Context context) {
		super();
		this.context = context;
		// Keeps a reference to the cache's own list rather than a copy. Clearing the cache
		// therefore also empties this adapter.
		alPushEntity = UIApplication.application.getPushCache()
				.getAlPushEntity();
	}
	
	public ArrayList<PushEntity> getAlObjects() {
		return alPushEntity;
	}

	@Override
	public int getCount() {
		return alPushEntity.size();
	}

	@Override
	public PushEntity getItem(int position) {
		return alPushEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when new entries are inserted at the front.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PushEntity pushEntity = alPushEntity.get(position);
		ViewHolder viewHolder;
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the item root's own layout parameters are not applied;
			// the ViewHolder tag lets recycled rows skip the findViewById calls.
			convertView  = LayoutInflater.from(context).inflate(R.layout.push_list_item, null);
			viewHolder.tvPushContent = (TextView) convertView.findViewById(R.id.tvcontent);
			viewHolder.tvPushTime	 = (TextView) convertView.findViewById(R.id.tvPushTime);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tvPushContent.setText(pushEntity.getContent());
		viewHolder.tvPushTime.setText(pushEntity.getSendTime());
		
		return convertView;
	}

	static class ViewHolder{
		TextView tvPushContent;
		TextView tvPushTime;
	}
	
}

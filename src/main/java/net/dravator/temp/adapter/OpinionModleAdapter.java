/*
 * Adapter for the list of opinions, built on PowerAdapter. Its binder rewrites each row's title
 * view as the prefix "提问：" followed by the OpinionModel's title.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.OpinionModel;

public class OpinionModleAdapter extends PowerAdapter<OpinionModel>{

	public OpinionModleAdapter(Context context, int resource, int[] resId,
            Class<?> cla, String[] columnName) {
	    super(context, resource, resId, cla, columnName);
	    this.setViewBinder(viewBinder);
    }
	
	ViewBinder viewBinder=new ViewBinder() {
		
		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.tvNewsTxt:
				OpinionModel opinionMode= OpinionModleAdapter.this.getItem(position);
				// findViewById returns the view itself when its own id matches, so askTitle is
				// itemView.
				TextView askTitle = (TextView) itemView.findViewById(R.id.tvNewsTxt);
				askTitle.setText("提问："+opinionMode.getTitle());
				break;
			default:
				break;
			}
		}
	};

}

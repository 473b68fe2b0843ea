/*
 * Adapter for the replies to an opinion, built on PowerAdapter. Its view binder writes the
 * question text and shows or hides the reply block for each OpinionReply.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.OpinionReply;

public class OpinionDetailAdapter extends PowerAdapter<OpinionReply> {

	public OpinionDetailAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		this.setViewBinder(viewBinder);
	}

	

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			switch (itemView.getId()) {
			case R.id.tvAsk:
				OpinionReply opinionMode = OpinionDetailAdapter.this
						.getItem(position);
				// View.findViewById returns the view itself when its own id matches, so askContent
				// is itemView.
				TextView askContent = (TextView) itemView.findViewById(R.id.tvAsk);
				// The answer content from the model is shown after the prefix "提问：".
				askContent.setText("提问："+opinionMode.getAnswerContent());
				break;
			case R.id.llReply:
				OpinionReply opinion = OpinionDetailAdapter.this
						.getItem(position);
				// An empty or null reply hides the whole reply block for this row.
				if (TextUtils.isEmpty(opinion.getReplyContent())) {
					LinearLayout llReply = (LinearLayout) itemView
							.findViewById(R.id.llReply);
					llReply.setVisibility(View.GONE);
				} else {
					// 复用的行可能被隐藏过
					itemView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};
}

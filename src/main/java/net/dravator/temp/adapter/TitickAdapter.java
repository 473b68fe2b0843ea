/*
 * Accordion adapter for TitickModle rows, where a type of "1" means expanded and any other value
 * means collapsed. Tapping a row's headLayout runs OpenItemClick, which rewrites every row's type
 * and refreshes the list. The view binder then reads each type to show or hide contentLayout and
 * swap the titick_down arrow image. The callPhone child opens a confirmation dialog for the row's
 * mobile number.
 */
package net.dravator.temp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.TitickModle;
import net.dravator.temp.view.UICallPhoneView;

public class TitickAdapter extends PowerAdapter<TitickModle> {

    /**
     * Kept only for the call dialog, which casts it to Activity, so the adapter must be
     * constructed with an Activity context.
     */
    private Context context;

    public TitickAdapter(Context context, int resource, int[] to, Class<?> bindClass, String[] binFrom) {
        super(context, resource, to, bindClass, binFrom);
        this.context = context;
        setViewBinder(viewBinder);
    }

    ViewBinder viewBinder = new ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View childView, int position) {
            switch (childView.getId()) {
                case R.id.headLayout:
                    childView.setOnClickListener(new OpenItemClick(getItem(position)));
                    break;
                case R.id.contentLayout:
                    // The arrow is found through parentView, so it flips in the same row as the
                    // content. For example, type "1" shows the content with titick_up, and "0"
                    // hides it with titick_down.
                    if ("1".equals(getItem(position).getType())) {
                        childView.setVisibility(View.VISIBLE);
                        ((ImageView) parentView.findViewById(R.id.titick_down)).setImageResource(R.drawable.titick_up);
                    } else {
                        childView.setVisibility(View.GONE);
                        ((ImageView) parentView.findViewById(R.id.titick_down)).setImageResource(R.drawable.titick_down);
                    }
                    break;
                case R.id.callPhone:
                    childView.setOnClickListener(new CallItemClick(getItem(position)));
                    break;
            }
        }
    };

    /**
     * 拨打电话的事件
     */
    public class CallItemClick implements View.OnClickListener {

        TitickModle titickEntity;

        public CallItemClick(TitickModle titickEntity) {
            this.titickEntity = titickEntity;
        }

        @Override
        public void onClick(View v) {
            if (titickEntity != null) {
                UICallPhoneView.showCallPhoneDialog((Activity) context, "确定拨打电话吗?", titickEntity.getMobile());
            }
        }
    }

    /**
     * 展开和隐藏
     */
    public class OpenItemClick implements View.OnClickListener {

        TitickModle titickEntity;

        public OpenItemClick(TitickModle titickEntity) {
            this.titickEntity = titickEntity;
        }

        @Override
        public void onClick(View v) {
            // Every row is reset before the tapped one is set. Opening a row therefore closes any
            // other, and tapping an already open row leaves it open rather than closing it.
            for (TitickModle modle : getAllList()) {
                modle.setType("0");
            }
            if (titickEntity != null) {
                titickEntity.setType("1");
            }
            // The refresh makes the binder re-run, which is the only place visibility and the
            // arrow image are applied.
            notifyDataSetChanged();
        }
    }

}

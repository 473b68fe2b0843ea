/*
 * Adapter for ShowLinkedModel rows whose only custom binding is a click handler on the
 * ibtnClickActivity child. The handler hands the row's model to TemplateTypes.skipToTemplate with
 * the fixed argument 1. Unlike the image adapters beside it, it registers no network image
 * callback.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

public class SimpleConverAdapter extends PowerAdapter<ShowLinkedModel> {

    public SimpleConverAdapter(Context context, int resource, int[] to, Class<?> bindClass, String[] binFrom) {
        super(context, resource, to, bindClass, binFrom);
        setViewBinder(viewBinder);
    }

    /**
     * The listener is rebuilt on every bind, so a reused row view points at the item now at that
     * position rather than the one it first showed.
     */
    ViewBinder viewBinder = new ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View childView, int position) {
            switch (childView.getId()) {
                case R.id.ibtnClickActivity:
                    ShowLinkedModel linkedModel =getItem(position);
                    childView.setOnClickListener(new ItemClick(linkedModel));
                    break;
            }

        }
    };

    public class ItemClick implements View.OnClickListener {

        ShowLinkedModel showModel;

        public ItemClick(ShowLinkedModel showModel) {
            this.showModel = showModel;
        }

        @Override
        public void onClick(View v) {
            TemplateTypes.skipToTemplate(v.getContext(), showModel,1);
        }
    }

}

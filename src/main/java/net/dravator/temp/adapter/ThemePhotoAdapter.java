/*
 * Adapter for NewsModel rows that loads each row's image through ImageLoaderUtil and makes the
 * ibtnLvyou child open CustomShootActivity for the tapped item. The constructor registers the
 * image callback and the view binder with the PowerAdapter base. Both are field initializers,
 * which Java runs after the super call and before the rest of the constructor body, so they are
 * set when registered.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.d0009.R;
import net.dravator.temp.activity.CustomShootActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class ThemePhotoAdapter extends PowerAdapter<NewsModel> {

    public ThemePhotoAdapter(Context context, int resource, int[] to, Class<?> bindClass, String[] binFrom) {
        super(context, resource, to, bindClass, binFrom);
        /**
         * 图片网络加载的适配器
         */
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    /**
     * Only the ibtnLvyou child is bound; a fresh ItemClick per bind keeps a recycled row tied to
     * the item now at its position.
     */
    ViewBinder viewBinder = new ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View childView, int position) {
            switch (childView.getId()) {
                case R.id.ibtnLvyou:
                    NewsModel newsModel = getItem(position);
                    childView.setOnClickListener(new ItemClick(newsModel));
                    break;
            }
        }
    };
    /**
     * 适配器的图片网络加载回调
     */
    IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {
        @Override
        public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
            ImageLoaderUtil.display(imageView, imagePath);
        }
    };

    public class ItemClick implements View.OnClickListener {

        NewsModel newsModel;

        public ItemClick(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        @Override
        public void onClick(View v) {
            // The id is sent as a string under the key "id", so an id of 7 becomes "7". The title
            // goes under "title"; these keys differ from the "themeId" key used by the subject
            // adapter.
            Bundle bundle = new Bundle();
            bundle.putString("id", newsModel.getId() + "");
            bundle.putString("title", newsModel.getTitle());
            CustomShootActivity.launcher(v.getContext(), CustomShootActivity.class, bundle);
        }
    }


}

/*
 * Full-screen photo browser for one theme, identified by the "themeId" and "title" extras. oninIt
 * starts the image-list request, builds the header and footer, and wires up the download, gesture
 * and collection actions. It then queries whether the theme is already collected. The image list
 * arrives through the TakePhotoAction listener and feeds the base pager adapter. onClick then
 * reads that list for download and collection. Comments and collection use the same fixed type
 * code, "50005". The collection button stays invisible until the first collection result arrives.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chinainternetthings.activity.PhotoBrowserBaseActivity;
import com.imageload.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.CollectionNewsAction;
import net.dravator.temp.action.DownloadImgAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CollectionNewsModel;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.common.SimpleDate;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.temp.help.ShareUtil;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;

public class SubjectPhotoBrowserActivity extends PhotoBrowserBaseActivity implements View.OnClickListener {
	
    /**
     * Both are replaced from the launching Intent's extras in oninIt; the empty strings only cover
     * the time before that.
     */
    private String themeId = "", title = "";//主题id
    private Button btnRight;//评论
    
    private View headView, footView;
    private ImageButton ibtnCollection;
    
    private UIAlertView alertView;
    /**
     * Null until the photo request returns data; hasData guards every read from onClick.
     */
    private List<ShootDetailImgModel> alDetailImgEntities;//数据集合
    private TakePhotoAction themeShootAction;//获取photo数据
    
    private DownloadImgAction downloadImgAction;
    private PageGestureEvent pageGestureEvent;
    
    private CollectionNewsAction collectionNewsAction;//收藏
    /**
     * Mirrors the stored collection state after each CollectionNewsAction result and chooses
     * between del and save on the next click.
     */
    private boolean hasCollection = false;//是否收藏，默认false
    
    /**
     * The Context is cast to Activity to apply the slide-in transition, so callers must pass an
     * Activity.
     */
    public static void launcher(Context mContext, Class<?> target, Bundle bundle) {
        Intent localIntent = new Intent(mContext, target);
        if (bundle != null) {
            localIntent.putExtras(bundle);
        }
        mContext.startActivity(localIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    @Override
    protected void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPageSelected(int position) {
        
    }

    @Override
    protected void onPageScrolled(int currentPageIndex, float arg1, int arg2) {
    }

    @Override
    protected void loadImageBitmap(String urlPath, ImageView image) {
        // Once the loader finishes, showImage(path) passes the loaded path back to the base
        // browser.
        ImageLoaderUtil.display(image, urlPath, 0, new ImageLoader.ImageLoadCallback() {
            @Override
            public void imageLoadFinish(ImageView imageView, Bitmap bitmap, String path) {
                showImage(path);
            }
        });
    }

    @Override
    protected void recycleBitmap(String path) {
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a right slide-out, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack://返回
                BaseActivity.finishactivity(SubjectPhotoBrowserActivity.this);
                break;
            case R.id.btnRight://评论列表
                // Opens the comment list for this theme under type code "50005", the same code
                // used for collection.
                PhotoListCommentActivity.commentLauncher(SubjectPhotoBrowserActivity.this, themeId, "50005");
                break;
            case R.id.ibtnShare://分享
                ShareUtil.getStance(SubjectPhotoBrowserActivity.this).shareBigPic(title);
                break;
            case R.id.ibtnDownload://下载
                // Checks run in order: network, loaded data, then SD card. With network but no
                // data, the click does nothing and shows no message.
                if (UIApplication.application.isHasNetWork()) {
                    if (hasData()) {
                        if (FileRwUtil.sdcardState()) {
                            alertView.showProgress(R.string.save_phone_ing);//正在保存到本地
                            // The pager's current index selects which image is saved; the outcome
                            // is reported by the downloadImgAction listener.
                            int pageIndex = pictureBrowseViewPager.getCurrentItem();
                            ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities.get(pageIndex);
                            downloadImgAction.download(shootDetailImgEntity.getImgUrl());//下载当前图片
                        }else{
                            alertView.show(R.drawable.request_success, R.string.error_save_null_sdcard);//无SD卡，无法保存图片
                        }
                    }
                } else {
                    ToastView.showToast(R.string.network_error);
                }
                break;
            case R.id.ibtnCollection://收藏
                if (hasData()) {
                    // The first image always becomes image one of the saved entry.
                    ShootDetailImgModel shootDetailImgEntity = alDetailImgEntities.get(0);
                    if (hasCollection) { // 取消收藏          
                        collectionNewsAction.del(themeId, "50005");
                    } else { // 收藏
                        CollectionNewsModel collectionNewsEntity = new CollectionNewsModel();
                        collectionNewsEntity.setNewsId(themeId);
                        collectionNewsEntity.setTitle(title);
                        collectionNewsEntity.setNewsType("50005");
                        collectionNewsEntity.setImageUrlOne(shootDetailImgEntity.getImgUrl());
                        // The list may hold fewer than three images. With two, get(2) throws,
                        // which is caught here: image two is set and image three stays unset. With
                        // one, both stay unset.
                        try {
                            shootDetailImgEntity = alDetailImgEntities.get(1);
                            collectionNewsEntity.setImageUrlTwo(shootDetailImgEntity.getImgUrl());
                            shootDetailImgEntity = alDetailImgEntities.get(2);
                            collectionNewsEntity.setImageUrlThree(shootDetailImgEntity.getImgUrl());
                        } catch (Exception e) {
                        }
                        collectionNewsEntity.setDate(SimpleDate.getMonthDayDate());
                        collectionNewsAction.save(collectionNewsEntity);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * True only when the photo list has loaded with at least one item.
     */
    public boolean hasData(){
        return alDetailImgEntities!=null && alDetailImgEntities.size()>0;
    }

    @Override
    protected void oninIt() {
        // Requires launch with extras; if getExtras returns null, the getString calls below throw.
        Bundle bundle = getIntent().getExtras();
        themeId = bundle.getString("themeId");
        title = bundle.getString("title");
        themeShootAction = new TakePhotoAction(SubjectPhotoBrowserActivity.this);//获取photo数据
        // This listener uses btnRight and footView, which are assigned later in this method, so
        // the result must arrive after oninIt returns.
        themeShootAction.setTaskListener(new BaseAction.TaskListener() {
            
            @Override
            public void onPreExecute() {
                
            }
            
            @Override
            public void onPostExecute() {
                Object object = themeShootAction.getData();
                if(object != null){
                    // Unchecked cast: the action must deliver an ArrayList of ShootDetailImgModel.
                    alDetailImgEntities = (ArrayList<ShootDetailImgModel>)object;
                    if (alDetailImgEntities.size() > 0) {
                        // The first item's count is shown as the comment-button text.
                        btnRight.setText(alDetailImgEntities.get(0).getCount() +"");
                        setAdapter(alDetailImgEntities);
                        footView.setVisibility(View.VISIBLE);
                        pictureBrowseViewPager.setCurrentItem(0);
                    }
                }else{
                    // The footer is hidden only for null data; an empty list leaves it as it was.
                    footView.setVisibility(View.GONE);
                }
            }
        });
        themeShootAction.getShootDetailImgList(themeId);
        
        headView = LayoutInflater.from(this).inflate(R.layout.subject_photo_top_layout, null);
        addViewheadview(headView);
        
        ImageButton ibtnBack = (ImageButton)findViewById(R.id.ibtnBack);
        ibtnBack.setOnClickListener(this);
        btnRight = (Button)findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
        
        footView = LayoutInflater.from(this).inflate(R.layout.subject_photo_bottom_layout, null);
        addViewfootview(footView);
        
        ImageButton ibtnDownload = (ImageButton)footView.findViewById(R.id.ibtnDownload);
        ibtnDownload.setOnClickListener(this);
        ImageButton ibtnShare = (ImageButton)footView.findViewById(R.id.ibtnShare);
        ibtnShare.setOnClickListener(this);
        ibtnCollection = (ImageButton)footView.findViewById(R.id.ibtnCollection);
        ibtnCollection.setOnClickListener(this);
        // INVISIBLE keeps the button's layout space until collection() reveals it.
        ibtnCollection.setVisibility(View.INVISIBLE);
        
        alertView = (UIAlertView) getLayoutInflater().inflate(R.layout.alert_view_layout, null);//提示view
        addContentExternalView(alertView);
        
        pageGestureEvent = new PageGestureEvent(SubjectPhotoBrowserActivity.this);
        pageGestureEvent.setGestureTouchView(pictureBrowseViewPager, new PageGestureEvent.GestureOrientationListener() {
			@Override
			public void orientation(boolean isLeft) {
				// Closes the browser only when the gesture is non-left and the first page is
				// showing; the same gesture on later pages is left to the pager.
				if(!isLeft && pictureBrowseViewPager.getCurrentItem() == 0){
				    SubjectPhotoBrowserActivity.this.finish();
		            overridePendingTransition(0, R.anim.push_right_out);
				}
			}
		});
        
        downloadImgAction = new DownloadImgAction(this);
        downloadImgAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }
            
            @Override
            public void onPostExecute() {
                Object object = downloadImgAction.getData();
                if (object != null) {
                    // The download result is cast to Boolean; null data shows no message and
                    // leaves the progress alert as it was.
                    boolean isSave = (Boolean)object;
                    if (isSave) {
                        alertView.show(R.drawable.request_success, R.string.success_save_photo);
                    } else {
                        alertView.show(R.drawable.request_success, R.string.error_save_photo);
                    }
                }
            }
        });
        
        setHasAnimTitle(true);
        llBottomLayout.setBackgroundResource(R.drawable.subject_img_browser_bottom_bg);
        
        collectionNewsAction = new CollectionNewsAction(this);//收藏加载
        collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {
            
            @Override
            public void onPreExecute() {
                
            }
            
            @Override
            public void onPostExecute() {
                Object object = collectionNewsAction.getData();
                if (object != null) {
                    // The action's Boolean is taken as the new state, but DEL flips it below. For
                    // example, DEL returning true shows the cancel message and sets hasCollection
                    // to false. DEL returning false sets it to true, so the button stays selected.
                    hasCollection = (Boolean) object;
                    switch (collectionNewsAction.getDoType()) {
                        case CollectionNewsAction.DEL: // 取消收藏
                            if (hasCollection) {
                                alertView.show(R.drawable.cancel_collection, R.string.status_cancel_collection_suceess);
                            }
                            hasCollection = !hasCollection;
                            collection(hasCollection);
                            break;
                        case CollectionNewsAction.SAVE: // 收藏
                            if (hasCollection) {
                                alertView.show(R.drawable.collection_success, R.string.status_collection_suceess);
                            } else{
                                alertView.show(R.drawable.network_error, R.string.status_collection_error);
                            }
                            collection(hasCollection);
                            break;
                        // The initial findById result only sets the button state, with no message.
                        case CollectionNewsAction.FIND_BY_ID: // 查询
                            collection(hasCollection);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        
        // Starts the state query that makes the collection button visible.
        collectionNewsAction.findById(themeId, "50005");
    }
    
    /**
     * The parameter shadows the field; only the button's visibility and background change here,
     * and the field is set by the caller.
     */
    public void collection(boolean hasCollection){
        ibtnCollection.setVisibility(View.VISIBLE); // 查到收藏状态后才显示收藏按钮
        if (hasCollection) {
            ibtnCollection.setBackgroundResource(R.drawable.collection_pic_select);
        }else{
            ibtnCollection.setBackgroundResource(R.drawable.collection_pic_default);
        }
    }
}

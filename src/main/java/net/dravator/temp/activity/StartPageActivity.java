/*
 * Splash screen that shows a bundled background image while it fetches two things in parallel. It
 * fetches the home grid list, stored as "homeItems" in UIApplication params only when non-empty.
 * It also loads a start bitmap, kept in startBitmap and stored as "startImg". Three seconds after
 * onCreate, the handler reads startBitmap: if it is set, StartImgActivity opens; otherwise
 * HomeActivity opens. Either way this screen is finished.
 */
package net.dravator.temp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.application.UIApplication;

public class StartPageActivity extends BaseActivity {
    /**
     * Written only by the start-image load listener and read by the handler when the 3-second
     * delay ends, so a load that finishes later than that has no effect on routing.
     */
    private Bitmap startBitmap;
    private ImageView ivStartImg;
    private StartImgAction startImgAction;
    private ShowLinkedModelAction homeItemAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_pager_activity);
        
        ivStartImg=(ImageView)findViewById(R.id.ivStartImg);
        ivStartImg.setImageResource(R.drawable.start_img_bg);
        
       //list主界面数据
        homeItemAction=new ShowLinkedModelAction(StartPageActivity.this);
        homeItemAction.setTaskListener(new BaseAction.TaskListener() {
            
            @Override
            public void onPreExecute() {
                
            }
            
            @Override
            public void onPostExecute() {
                Object object=homeItemAction.getData();
                if (object!=null) {
                    List homeItem=(List)object;
                    // An empty or missing list is not stored, so any earlier "homeItems" value
                    // stays in place.
                    if (homeItem!=null && homeItem.size()!=0) {
                        UIApplication.application.setParam("homeItems", homeItem);
                    }
                }
            }
        });
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowByKey");
        requestParams.put("key", "Jiugongge");
        homeItemAction.setRequestParams(requestParams);
        homeItemAction.execute(true);
        // The route is decided once, when this delayed message fires, not when the loads complete.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 3000);
        
        if(UIApplication.application.isHasNetWork()){
            // When the network is up, a separate StartImgAction instance starts the download. No
            // listener is attached to it, and the field is reassigned just below.
            startImgAction=new StartImgAction(StartPageActivity.this);
            startImgAction.startImageDownload(); //网络正常时下载启动图片
        }
        // This instance, with its listener, is the one whose startImageLoad result decides which
        // screen comes next.
        startImgAction=new StartImgAction(StartPageActivity.this);
        startImgAction.setTaskListener(new BaseAction.TaskListener() {
            
            @Override
            public void onPreExecute() {
                
            }
            
            @Override
            public void onPostExecute() {
                Object object=startImgAction.getData();
                if (object!=null) {
                    // The action's data is cast straight to Bitmap, so it must return a Bitmap or
                    // null.
                    startBitmap=(Bitmap)object;
                    UIApplication.application.setParam("startImg", startBitmap);
                }
            }
        });
        startImgAction.startImageLoad();
    }
    
    /**
     * Created with no Looper argument during construction, so it runs on the thread that built the
     * activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            if (startBitmap!=null) {
                launcher(StartPageActivity.this, StartImgActivity.class, null); 
                finishactivity(StartPageActivity.this);
            }else{
                HomeActivity.launcher(StartPageActivity.this);
                StartPageActivity.this.finish();
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Returns true for every key passed here, whatever the keyCode.
        return true;
    }

}

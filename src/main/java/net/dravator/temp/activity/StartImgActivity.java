/*
 * Splash screen that shows a bitmap handed over through the application params, then after three
 * seconds opens the home screen and closes itself. A download button asks StartImgAction to save
 * the image locally when storage is present, and the action's callback reports the result as a
 * toast. The back key is swallowed. On destroy the image is detached from its view and the bitmap
 * recycled.
 */
package net.dravator.temp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.StartImgAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.BitmapRecycle;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;

public class StartImgActivity extends BaseActivity {

	private ImageButton ibtnDownload;
	private ImageView ivStartImg;
	private StartImgAction startImgAction;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_img_activity);

		ibtnDownload=(ImageButton) findViewById(R.id.ibtnDownload);
		ibtnDownload.setVisibility(View.VISIBLE);
		ibtnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断存储卡是否存在
				if (FileRwUtil.sdcardState()) {
					// startImgAction is assigned later in onCreate, but a click can only arrive
					// after onCreate returns, so it is set by then.
					startImgAction.saveLocal();
				} else {
					ToastView.showToast("下载失败,存储卡不存在");
				}
			}
		});

		ivStartImg=(ImageView) findViewById(R.id.ivStartImg);
		Object object=UIApplication.application.getParam("startImg");
		if (object!=null) {
			bitmap=(Bitmap) object;
			ivStartImg.setImageBitmap(bitmap);
			//取出后移除缓存
			UIApplication.application.removeParam("startImg");
		}
		//启动计时器
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The runnable only sends message 0; navigation happens in the handler's callback
				// below.
				handler.sendEmptyMessage(0);
			}
		},3000);


		startImgAction=new StartImgAction(this);
		startImgAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			@Override
			public void onPostExecute() {
				Object object= startImgAction.getData();
				// Null data and false both count as a failed save.
				if (object!=null) {
					Boolean isSuccess=(Boolean) object;
					if (isSuccess) {
						ToastView.showToast("保存成功");
					} else {
						ToastView.showToast("保存失败");
					}
				} else {
					ToastView.showToast("保存失败");
				}
			}
		});

	}
	// 跳转首页
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			HomeActivity.launcher(StartImgActivity.this);
			finish();
			// Returning false lets Handler's own handleMessage run as well, which does nothing
			// here.
			return false;
		}
	});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the bitmap before recycling it so the view does not keep drawing a recycled
		// bitmap; bitmap stays null when no start image was passed.
		ivStartImg.setImageBitmap(null);
		//回收Bitmap资源
		BitmapRecycle.recycle(bitmap);
	}
	
	//禁止后退
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Consumes every back press, so the splash can only end through the timer.
		return true;
	}
}

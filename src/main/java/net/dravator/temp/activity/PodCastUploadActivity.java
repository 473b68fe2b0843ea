/*
 * Lets the user attach one video, enter a title and description, upload the video over FTP and
 * then post the upload record to the server. At creation it fetches FTP server details through
 * ftpAction. Tapping the right title button runs onClickRight, which checks the title, network
 * type and file size and then either asks for confirmation via showDialog or refetches the FTP
 * details with isFtpAfterSubmit set, so that the fetch callback continues into submitUploadinfo.
 * submitUploadinfo decrypts the server fields, queues the file on uploadThreadManager, and that
 * manager's count callback calls podCastAction.submitUpload when the count matches the grid's item
 * count.
 */
package net.dravator.temp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravator.des.DESUtils;

import java.io.File;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.FtpAction;
import net.dravator.temp.action.PodCastAction;
import net.dravator.temp.adapter.UploadVideoAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ImageList;
import net.dravator.temp.bean.PodCastUploadInfo;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.FileSizeUtil;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.SimpleDialogShow;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.network.NetWork;
import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;
import net.dravator.temp.upload.UploadManager;
import net.dravator.temp.upload.pool.UploadThreadManager;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIMediaChoiceView;

/**
 * @Description 播客
 * 
 */
public class PodCastUploadActivity extends BaseActivity implements
		View.OnClickListener {
	private UIMediaChoiceView mediaChoiceView;
	private GridView mediaGridView;
	private EditText etContent;
	private EditText etTitle;
	private UploadVideoAdapter uploadVideoAdapter;
	
	private ImageButton ibtnCamera;
	private ImageButton ibtnKeyBoard;
	private UIAlertView alertView;
	
	private GetSysMedia getSysMedia;
	
	private FtpAction ftpAction;
	private FtpUploadInfo ftpInfo;
	/**
	 * Set only when submit is tapped before FTP details have arrived; the fetch callback clears it
	 * and then either continues into submitUploadinfo or shows the error alert.
	 */
	private boolean isFtpAfterSubmit = false;
	
	private PodCastAction podCastAction;
	
	private UploadFileEntity uploadFileEntity;
	private UploadThreadManager uploadThreadManager;
	
	/**
	 * Adapter position of the item the user tapped for deletion, saved by the grid click listener
	 * and read later by the delete button in dialogDelMedia.
	 */
	private int delPositon;
	private SimpleDialogShow simpleDialogShow;
	
	/**
	 * True from the start of submitUploadinfo until a decryption failure, a fetch failure, a
	 * mismatched upload count or the podcast response; while true, grid taps are ignored.
	 */
	private boolean isSubmiting = false;
	/**
	 * Set only after the server accepts the record, so that the end of the success alert's
	 * animation closes the screen while error alerts leave it open.
	 */
	private boolean uploadSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoot_upload_layout);

		showAllButton("播客上传", R.xml.back_gray_click,
				R.xml.shoot_upload_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);

		initWidget();
	}

	public void initWidget() {

		getSysMedia = new GetSysMedia(this);

		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
               if(uploadSuccess){
            	   finishactivity(PodCastUploadActivity.this);
               }
			}
		});

		mediaGridView = (GridView) findViewById(R.id.mediaGridView);
		uploadVideoAdapter = new UploadVideoAdapter(this);
		mediaGridView.setAdapter(uploadVideoAdapter);

		uploadVideoAdapter.setClickvideoListener(new UploadVideoAdapter.IClickvideoListener() {
			@Override
			public void click(int positon, ImageList imageEntity) {
				if(!isSubmiting){
				// Type 3 marks the placeholder "add" cell, which dialogDelMedia re-adds after a
				// removal, so tapping it opens the video chooser; real videos are added as type 1,
				// and tapping one offers to delete it.
				if (imageEntity.getMediaType() == 3) {
					mediaChoiceView.setChoiceType(UIMediaChoiceView.MEDIA_TYPE_VIDEO);
					mediaChoiceView.show();
				} else {
					delPositon = positon;
					dialogDelMedia(imageEntity);
				}
				}
			}
		});
		
		// A video handed over through the application parameter "media" is preloaded as type 1
		// before the chooser view is looked up; addMedia does not use the chooser.
		MediaEntity mediaEntity = (MediaEntity) UIApplication.application.getParam("media");
		if(mediaEntity != null){
			addMedia(mediaEntity.getBitmap(), 1, mediaEntity.getMediaPath());
		}
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				if (type == UIMediaChoiceView.MEDIA_TYPE_VIDEO) {
					getSysMedia.getVideoFromCamera();
				} else if (type == UIMediaChoiceView.MEDIA_TYPE_VIDEOFROMSD) {
					getSysMedia.getVideoFromSdCard();
				}
			}
		});

		etContent = (EditText) findViewById(R.id.etContent);
		etTitle = (EditText) findViewById(R.id.etTitle);
		ibtnCamera = (ImageButton) findViewById(R.id.ibtnCamera);
		ibtnCamera.setOnClickListener(this);
		// The camera button is hidden, so in practice the chooser opens only from the grid's
		// placeholder cell.
		ibtnCamera.setVisibility(View.GONE);
		ibtnKeyBoard = (ImageButton) findViewById(R.id.ibtnKeyBoard);
		ibtnKeyBoard.setOnClickListener(this);

		// 获取视频上传ftp
		ftpAction = new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// Null data means the fetch failed; the error alert appears only if the user was
				// waiting to submit, so the initial background fetch fails silently.
				Object object = ftpAction.getData();
				if (object != null) {
					ftpInfo = (FtpUploadInfo) object;
					if (isFtpAfterSubmit) {
						isFtpAfterSubmit = false;
						submitUploadinfo();
					}
				} else {
					isSubmiting = false;
					if (isFtpAfterSubmit) {
						isFtpAfterSubmit = false;
						alertView.show(R.drawable.network_error,
								R.string.submit_shoot_error);
					}
				}
			}
		});
		// The fetch runs at creation so that ftpInfo is usually ready by the time the user
		// submits.
		ftpAction.getPODCAST_FTP("general/GetVodServer");
		ftpAction.execute(true);

		// 提交播客上传信息
		podCastAction = new PodCastAction(this);
		podCastAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				isSubmiting = false;
				Boolean result = (Boolean) podCastAction.getData();
				if (result != null && result) {
					alertView.show(R.drawable.request_success,
							R.string.submit_shoot_success);
					etTitle.setText("");
					etContent.setText("");
					uploadVideoAdapter.clear();
					uploadSuccess = true;
				}else{
					// 重置上传计数，再次提交时重新计数
					uploadThreadManager.clear();
					alertView.show(R.drawable.network_error, R.string.submit_shoot_error);
				}
				// Re-enables the form that submitUploadinfo disabled, on both success and failure.
				enableView();
			}
		});

	}
	
	/**
	 * The same path is stored as both the image path and the media path; onClickRight measures the
	 * file size through the image path, so it has to be the video file itself.
	 */
	public void addMedia(Bitmap bitmap, int mediaType, String mediaUrl) {
    
		ImageList imageEntity = new ImageList();
		imageEntity.setMediaType(mediaType);
		imageEntity.setBitmap(bitmap);
		imageEntity.setMediaImgPath(mediaUrl);
		imageEntity.setMediaPath(mediaUrl);
		uploadVideoAdapter.addBitmap(imageEntity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mediaChoiceView.hiden();

		final MediaEntity mediaEntity = getSysMedia.onActivityResult(
				requestCode, resultCode, data);
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A null result is ignored silently, while a result missing its path or thumbnail
				// shows a retry toast.
				if (mediaEntity != null) {
					if (!TextUtils.isEmpty(mediaEntity.getMediaPath())
							&& mediaEntity.getBitmap() != null) {
						addMedia(mediaEntity.getBitmap(), 1, mediaEntity.getMediaPath());
					} else {
						ToastView.showToast("获取视频失败，请重试");
					}
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnCamera:
			hidenKeyBoard();
			mediaChoiceView.show();
			break;
		case R.id.ibtnKeyBoard:
			showKeyBoard();
			break;

		}

	}

	/**
	 * 隐藏键盘
	 */
	private void hidenKeyBoard() {
		KeyboardManager.getStance().hidenSoftKeyboard(this,
				etContent.getWindowToken());
	}

	/**
	 * 显示键盘
	 */
	private void showKeyBoard() {
		KeyboardManager.getStance().showSoftKeyboard(this,
				etContent.getWindowToken());
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		hidenKeyBoard();
		if (checkSubmit()) {
			// 确定上传
			ImageList videoItem = uploadVideoAdapter.getImageEntity(0);
			if (videoItem != null) {// 删除后只剩添加按钮时没有视频
				uploadFileEntity = new UploadFileEntity();
				uploadFileEntity.setLocalFilePath(videoItem.getMediaPath());
				if (ftpInfo != null) {
					File file = new File(videoItem.getMediaImgPath());
					// On a non-WiFi network the size is compared in whole megabytes by integer
					// division: a 9.5 MB file gives 9 and is allowed, while exactly 10 MB gives 10
					// and is refused.
					if (UIApplication.getInstance().getNetWorkType() == NetWork.WIFI) { // WiFi
						showDialog("当前您所在的网络为WiFi环境,上传视频大小:"
								+ FileSizeUtil.formatFileSize(file.length())
								+ "!确定上传吗？");
					} else if (UIApplication.getInstance().getNetWorkType() == NetWork.NONE) { // 无网络
						alertView.show(R.drawable.network_error,
								R.string.network_error);
					} else if (file.length()/1024/1024 < 10) {
						showDialog("当前您所在的网络为非WiFi环境,上传视频大小:"
								+ FileSizeUtil.formatFileSize(file.length())
								+ "!确定上传吗？");
					} else{
						ToastView.showToast("亲!非WiFi环境下请上传10M以内的视频文件");
					}
				} else {
					isFtpAfterSubmit = true;// 获取FTP信息后提交上传
					// When this refetch succeeds, its callback calls submitUploadinfo directly, so
					// the network and size confirmation above is not shown on this path.
					ftpAction.execute(true);
				}
			}
		}
	}

	/**
	 * @Description 提交上传信息
	 */
	public void submitUploadinfo() {
		// Set first so that grid taps are ignored during decryption and upload as well.
		isSubmiting = true;
		FtpEntity ftpEntity = new FtpEntity();
		try {
			// Each FTP field arrives DES-encrypted and is decrypted with the same key; any
			// exception, including NumberFormatException from the port, aborts the submission with
			// an error alert.
			ftpEntity.setFtpCreateNewDir(DESUtils.decryptDES(ftpInfo.getPath(),
					"CHANGEME"));
			ftpEntity.setFtpUploadIp(DESUtils.decryptDES(ftpInfo.getIp(),
					"CHANGEME"));
			String strPort = DESUtils.decryptDES(ftpInfo.getPort(), "CHANGEME");
			// An empty port becomes 0 instead of causing a parse failure.
			if (TextUtils.isEmpty(strPort)) {
				strPort = "0";
			}
			ftpEntity.setPort(Integer.parseInt(strPort));
			ftpEntity.setFtpLoginUid(DESUtils.decryptDES(ftpInfo.getUserName(),
					"CHANGEME"));
			ftpEntity.setFtpLoginPwd(DESUtils.decryptDES(ftpInfo.getUserPwd(),
					"CHANGEME"));

		} catch (Exception e) {
			e.printStackTrace();
			Log.v("DEG", e.toString());
			// 取不到上传地址和账号就不上传
			isSubmiting = false;
			alertView.show(R.drawable.network_error, R.string.submit_shoot_error);
			return;
		}

		// One manager is reused across submissions, and its count listener is set again on every
		// call, replacing the previous listener.
		if (uploadThreadManager == null) {
			uploadThreadManager = new UploadThreadManager();
		}

		uploadThreadManager
				.setUploadCountListener(new UploadThreadManager.UploadCountListener() {
					@Override
					public void count(int count) {
						// The record is posted only when the reported count equals the grid's item
						// count; any other count is treated as a failed file upload and unlocks
						// the form.
						if (count == uploadVideoAdapter.getCount()) {
							UserModel userEntity = UIApplication.application
									.getUserModel();
							PodCastUploadInfo podCastUploadInfo = new PodCastUploadInfo();
							podCastUploadInfo
									.setServerId(ftpInfo.getId());
							int userId = userEntity.getUserId();
							podCastUploadInfo.setUserId(userId);
							podCastUploadInfo.setTitle(etTitle.getText()
									.toString().trim());
							podCastUploadInfo.setContent(etContent.getText()
									.toString().trim());
							// The remote path is set just below, before the task is queued, so it
							// is already available when the count arrives.
							podCastUploadInfo.setVodUrl(uploadFileEntity
									.getRemoteFilePath());
							podCastAction.submitUpload(podCastUploadInfo);
						}else{
							isSubmiting = false;
							alertView.show(R.drawable.network_error, "视频文件上传失败");
							
							enableView();
						}
					}
				});

		// When a file is queued, the progress alert is shown and the form stays disabled until
		// enableView runs in one of the callbacks.
		if (uploadFileEntity != null) {
			String remotePath = UploadManager.getFtpRemotePath(
					uploadFileEntity.getLocalFilePath(),
					ftpEntity.getFtpCreateNewDir());
			uploadFileEntity.setRemoteFilePath(remotePath);
			uploadThreadManager.addUploadTask(uploadFileEntity, this, ftpEntity);
			alertView.showProgress(R.string.status_uploading);
			disableView();
		}

	}

	/**
	 * Shows the confirmation dialog, which cannot be dismissed except through its two buttons;
	 * confirming calls submitUploadinfo. Its width is 87% of the display width, truncated, so a
	 * 1080 px display gives 939 px.
	 */
	public void showDialog(String determineTxt) {
		final Dialog dialog = new Dialog(this, R.style.update_dialog_style);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.update_ver_dialog, null);
		TextView titleTv = (TextView) view.findViewById(R.id.tvUpdateTitle);
		titleTv.setText("播客上传");
		TextView contentTv = (TextView) view.findViewById(R.id.tvUpdateContent);
		contentTv.setText(determineTxt);
		Button recommendBtn = (Button) view.findViewById(R.id.btnUpdate);
		recommendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				submitUploadinfo();
			}
		});
		recommendBtn.setText("确定");
		Button cancelBtn = (Button) view.findViewById(R.id.btnCancel);
		cancelBtn.setText("取  消");
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.87); // 设置宽度
		lp.alpha = 0.9f; // 设置透明度
		dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * Reuses a single SimpleDialogShow. Delete removes the item at delPositon and appends a type-3
	 * entry with no bitmap, which brings the add cell back.
	 */
	public void dialogDelMedia(final ImageList imageEntity) {
		if (simpleDialogShow == null) {
			simpleDialogShow = new SimpleDialogShow();
		}
		View view = getLayoutInflater().inflate(R.layout.del_media_layout,null);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			simpleDialogShow.dimissDialog();
			}
		});
		Button btnDel = (Button) view.findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();
				uploadVideoAdapter.remove(delPositon);
				addMedia(null, 3, "");
			}
		});
		simpleDialogShow.showDialog(this, view);
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The back key's handling is decided entirely by the chooser view's back() result.
		return mediaChoiceView.back();
	}

	/**
	 * @Description 检查提交时信息
	 * @return
	 */
	public boolean checkSubmit() {
		// Only the title is required; the description may be empty, and a title made only of
		// spaces fails because of trim.
		boolean result = true;

		if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
			result = false;
			ToastView.showToast("请输入标题");
		}
		return result;
	}

	/**
	 * @Description 启用界面
	 */
	public void enableView(){
		etContent.setEnabled(true);
		etTitle.setEnabled(true);
		mediaGridView.setEnabled(true);
		// btnBack and btnRight are the title-bar buttons; disableView turns them off during an
		// upload, and this method turns them back on.
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}
	
	/**
	 * @Description 禁用界面
	 */
	public void disableView(){
		etContent.setEnabled(false);
		etTitle.setEnabled(false);
		mediaGridView.setEnabled(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}
}

/*
 * Collects a title, body text and a grid of picked photos, then submits them as one report. The
 * photo files go to an FTP server first, and the text record is posted only after every upload has
 * been counted. An FtpAction fetches DES-encrypted server details when the screen opens, and again
 * on submit if they were missing; isFtpAfterSubmit carries the wish to submit across that second
 * fetch. submitUploadinfo decrypts those details, builds one remote path and Img per photo, and
 * queues the files on an UploadThreadManager. That manager's count callback posts the record
 * through either ExposureAction or TakePhotoAction, chosen once from the isExposure extra.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.dravator.des.DESUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ExposureAction;
import net.dravator.temp.action.FtpAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.adapter.UploadImgListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ImageList;
import net.dravator.temp.bean.Img;
import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.SimpleDialogShow;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;
import net.dravator.temp.upload.UploadManager;
import net.dravator.temp.upload.pool.UploadThreadManager;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIMediaChoiceView;

public class ShootUploadActivity extends BaseActivity implements  View.OnClickListener{

	//获取ftp参数后是否接着提交
	private boolean isFtpAfterSubmit = false;
	
	private FtpAction ftpAction;
	private EditText etTitle, etContent;
	/**
	 * Null until the FtpAction callback stores data; onClickRight uses it to choose between
	 * submitting at once and fetching first.
	 */
	private FtpUploadInfo ftpInfo;
	private GridView mediaGridView;
	private UploadThreadManager uploadThreadManager;
	private TakePhotoAction takePhotoAction;
	private ExposureAction exposureAction;
	private UploadImgListAdapter uploadImgListAdapter;
	private UIMediaChoiceView mediaChoiceView;
	private GetSysMedia getSysMedia;
	private UIAlertView alertView;
	/**
	 * Rebuilt on every submitUploadinfo. Its size is the total the upload count must reach before
	 * the record is posted, and the same list is sent as the record's images.
	 */
	private List<Img> imgs = null;
	private String mid;
	private boolean isSubmiting = false;// 是否正在提交
	/**
	 * Set only after a successful post; the alert's end-of-animation callback reads it to close
	 * the screen, so a failed attempt leaves the user on the form.
	 */
	private boolean uploadSuccess = false;
	/** 软件盘切换按钮 */
	private ImageButton ibtnKeyBoard;
	private ImageButton ibtnCamera;
	/** 是否是图片悦读报料，默认false拍客报料 */
	private boolean isExposure = false;
	/** 删除媒体 */
	private SimpleDialogShow simpleDialogShow;
	/**
	 * Grid index saved when an entry is tapped, so the delete dialog's confirm button knows which
	 * entry to remove.
	 */
	private int delPositon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoot_upload_layout);
		String title = getIntent().getStringExtra("title");
		title = "拍客上传";
		showAllButton(title, R.xml.back_gray_click, R.xml.shoot_upload_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		mid = getIntent().getStringExtra("mid");
		// Read before initWidget because it decides which submit action is created there.
		isExposure = getIntent().getBooleanExtra("isExposure", false);
		initWidget();
	}

	public void initWidget() {
		getSysMedia = new GetSysMedia(this);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				//成功后退出
				if(uploadSuccess)
					finishactivity(ShootUploadActivity.this);
			}
		});

		mediaGridView = (GridView) findViewById(R.id.mediaGridView);

		uploadImgListAdapter = new UploadImgListAdapter(this);
		mediaGridView.setAdapter(uploadImgListAdapter);
		
		uploadImgListAdapter.setClickImgListener(new UploadImgListAdapter.IClickImgListener() {
			
			@Override
			public void click(int position, ImageList imageEntity) {
				// Taps do nothing while isSubmiting is true, so photos can't be added or removed
				// during a submission.
				if(!isSubmiting){
					// 类型3为添加按钮，其余为已选媒体
					if(imageEntity.getMediaType() == 3){
						mediaChoiceView.show();
					}else{
						delPositon = position;
						dialogDelMedia(imageEntity);
					}
				}
			}
		});

		// 初始化收集媒体控件
		MediaEntity mediaEntity = (MediaEntity) UIApplication.application.getParam("media");
		// 取出后清除，下次打开不再带上这张
		UIApplication.application.removeParam("media");
		if (mediaEntity != null) {
			// A photo handed over through the application params becomes the first grid entry,
			// type 2 with its path, ahead of the add tile.
			addMedia(mediaEntity.getBitmap(), 2, mediaEntity.getMediaPath());
		}
		// Appends the type-3 add tile with an empty path. submitUploadinfo skips entries whose
		// path is empty, so this tile is never uploaded, but checkSubmit counts it.
		addMedia(null, 3, "");
		
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {
			@Override
			public void choice(int type) {
				if (type == UIMediaChoiceView.MEDIA_TYPE_CAMERA) {
					// The picked photo comes back through onActivityResult, not through this
					// listener.
					getSysMedia.getPhotoFromCamera();
				} else if (type == UIMediaChoiceView.MEDIA_TYPE_ALBUM) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});

		etContent = (EditText) findViewById(R.id.etContent);
		
		etTitle = (EditText) findViewById(R.id.etTitle);
		
		//收起/弹出键盘按钮
		ibtnCamera = (ImageButton) findViewById(R.id.ibtnCamera);
		ibtnCamera.setOnClickListener(this);
		ibtnKeyBoard = (ImageButton) findViewById(R.id.ibtnKeyBoard);
		ibtnKeyBoard.setOnClickListener(this);
		
		/*获取ftp上传链接*/
		ftpAction = new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// On success stores the server details and, if a submit is waiting on them, runs
				// it now. On failure a waiting submit is abandoned with an error alert and the
				// form is unlocked; a failed fetch at startup, with nothing waiting, only clears
				// isSubmiting.
				Object object = ftpAction.getData();
				if (object != null) {
					ftpInfo = (FtpUploadInfo) object;
					if(isFtpAfterSubmit){
						isFtpAfterSubmit = false;
						submitUploadinfo();
					}						
				} else {
					isSubmiting = false;
					if(isFtpAfterSubmit){
						isFtpAfterSubmit = false;
						alertView.show(R.drawable.network_error,
								R.string.submit_shoot_error);	
						enableView();
					}						
				}	

			}
		});
		
	
		// Requests the FTP details as soon as the screen opens; onClickRight fetches again only if
		// ftpInfo is still null.
		ftpAction.getPODCAST_FTP("general/GetPicServer");
		ftpAction.execute(true);
		
		//提交报料
		if(isExposure){
			exposureAction = new ExposureAction(this);
			exposureAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {
				}

				@Override
				public void onPostExecute() {
					isSubmiting = false;
					Boolean result = (Boolean) exposureAction.getData();
					// A null or false result counts as failure: queued uploads are cleared and the
					// form is unlocked for another try. On success the form is reset to just the
					// add tile, and uploadSuccess lets the alert close the screen.
					if(result != null && result){
						alertView.show(R.drawable.request_success, R.string.submit_shoot_success);
						etTitle.setText("");
						etContent.setText("");
						uploadImgListAdapter.clear();
						addMedia(null, 3, "");
						uploadSuccess = true;
					}else{
						uploadThreadManager.clear();
						alertView.show(R.drawable.network_error,
								R.string.submit_shoot_error);
						enableView();
					}
	
				}
			});			
		}else{
			//提交拍客报料
			takePhotoAction = new TakePhotoAction(this);
			takePhotoAction.setTaskListener(new BaseAction.TaskListener() {
			
						@Override
						public void onPreExecute() {
						}
			
						@Override
						public void onPostExecute() {
							isSubmiting = false;
							Boolean result = (Boolean) takePhotoAction.getData();
							// Same outcome handling as the exposure branch, differing only in
							// which action's result is read.
							if(result != null && result){
								alertView.show(R.drawable.request_success, R.string.submit_shoot_success);
								etTitle.setText("");
								etContent.setText("");
								uploadImgListAdapter.clear();
								addMedia(null, 3, "");
								uploadSuccess = true;
							}else{
								uploadThreadManager.clear();
								alertView.show(R.drawable.network_error,
										R.string.submit_shoot_error);
								enableView();
							}
			
						}
					});
		}
	}
	
	public void RemoteFtpDirectory(){
		if(ftpInfo!=null)
		{	
			if(uploadThreadManager == null){
				uploadThreadManager = new UploadThreadManager();
			}		
		}
	}

	/** 添加多媒体 */
	public void addMedia(Bitmap bitmap, int type, String path) {
		// The same path goes into both the image path and the media path; submitUploadinfo reads
		// the media path to upload and the bitmap for width and height.
		ImageList listEntity = new ImageList();
		listEntity.setMediaType(type);
		listEntity.setBitmap(bitmap);
		listEntity.setMediaImgPath(path);
		listEntity.setMediaPath(path);
		uploadImgListAdapter.addBitmap(listEntity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mediaChoiceView.hiden();
		final MediaEntity mediaEntity = getSysMedia.onActivityResult(requestCode, resultCode, data);
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null entity adds nothing and shows nothing; one lacking a path or bitmap shows
				// a retry toast instead of adding a tile.
				if (mediaEntity != null) {
					if (!TextUtils.isEmpty(mediaEntity.getMediaPath())&&mediaEntity.getBitmap()!=null) {
						addMedia(mediaEntity.getBitmap(), 2, mediaEntity.getMediaPath());
					} else {
						ToastView.showToast("获取图片失败，请重试");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnCamera:
			// Hides the keyboard tied to the content field's window before opening the chooser.
			hidenKeyBoard();
			mediaChoiceView.show();
			break;
		case R.id.ibtnKeyBoard:
			showKeyBoard();
			
			break;
		default:
			break;
		}
	}
	
	
	private void hidenKeyBoard(){
		KeyboardManager.getStance().hidenSoftKeyboard(this, etContent.getWindowToken());

	}
	
	private void showKeyBoard(){
		KeyboardManager.getStance().showSoftKeyboard(this, etContent.getWindowToken());		

	}
	
	@Override
	public void onClickRight() {
		super.onClickRight();
		hidenKeyBoard();
		// Without network only an alert is shown. Invalid input gets a toast from checkSubmit and
		// the form stays editable. Otherwise the form is locked, a progress alert is shown, and
		// uploading starts now or after the FTP fetch completes.
		if(UIApplication.application.isHasNetWork()){
			if(checkSubmit()){
				disableView();
				alertView.showProgress(R.string.status_sending);
				if(ftpInfo!=null){//如果有ftp参数，就直接上传
					submitUploadinfo();
				}else{//如果没有ftp参数
					// The flag makes the fetch callback call submitUploadinfo when the details
					// arrive.
					isFtpAfterSubmit = true;
					ftpAction.execute(true);					
				}
			}
		}else{
			alertView.show(R.drawable.network_error,R.string.network_error);
		}	
	}
	
	/**提交报料*/
	public void submitUploadinfo(){
		// Set first so grid taps are ignored for the whole upload; the catch below and the submit
		// actions' callbacks reset it.
		isSubmiting = true;
		
		FtpEntity ftpEntity = new FtpEntity();
		// Every FTP field arrives DES-encrypted and is decrypted with the same key. Any exception,
		// including a port that is not a number, aborts before anything is queued.
		try {
			ftpEntity.setFtpCreateNewDir(DESUtils.decryptDES(
					ftpInfo.getPath(), "YOUR_DES_KEY"));
			ftpEntity.setFtpUploadIp(DESUtils.decryptDES(
					ftpInfo.getIp(), "YOUR_DES_KEY"));
			String strPort = DESUtils.decryptDES(ftpInfo.getPort(),
					"YOUR_DES_KEY");
			// An empty decrypted port becomes "0", so parseInt gives port 0 instead of throwing.
			if (TextUtils.isEmpty(strPort)) {
				strPort = "0";
			}
			ftpEntity.setPort(Integer.parseInt(strPort));
			ftpEntity.setFtpLoginUid(DESUtils.decryptDES(
					ftpInfo.getUserName(), "YOUR_DES_KEY"));
			ftpEntity.setFtpLoginPwd(DESUtils.decryptDES(
					ftpInfo.getUserPwd(), "YOUR_DES_KEY"));

		} catch (Exception e) {
			e.printStackTrace();
			Log.v("DEG", e.toString());
			// 取不到上传地址和账号就不上传
			isSubmiting = false;
			alertView.show(R.drawable.network_error, R.string.submit_shoot_error);
			enableView();
			return;
		}
		
		int size = uploadImgListAdapter.getCount();
		imgs = new ArrayList<Img>();
		// 图片全部登记、计数监听设好之后才开始上传（上传线程可能立即回调计数）
		List<UploadFileEntity> uploads = new ArrayList<UploadFileEntity>();
		// Walks every grid entry and skips those with an empty path. With two photos plus the add
		// tile, for example, imgs and uploads each end up with 2 entries.
		for(int i=0; i<size; i++){
			ImageList imageEntity = uploadImgListAdapter.getImageEntity(i);
			if(imageEntity != null){
				String localPath = imageEntity.getMediaPath();
				if (!TextUtils.isEmpty(localPath)) {	
					// Created on the first photo with a path and kept for later submits.
					if(uploadThreadManager == null){
						uploadThreadManager = new UploadThreadManager();
					}		
					// The remote path is derived from the local path and the decrypted directory.
					// The same string is both the FTP target and the Img URL sent in the record,
					// so the record points at the uploaded files.
					String remotePath = UploadManager.getFtpRemotePath(localPath,
							ftpEntity.getFtpCreateNewDir());
					Img img = new Img();
					img.setUrl(remotePath);					
					// Width and height come from the grid's bitmap, not from the file on disk.
					img.setWidth(imageEntity.getBitmap().getWidth());
					img.setHeight(imageEntity.getBitmap().getHeight());
					imgs.add(img);
					UploadFileEntity uploadFileEntity = new UploadFileEntity();
					uploadFileEntity.setLocalFilePath(localPath);
					uploadFileEntity.setRemoteFilePath(remotePath);
					uploads.add(uploadFileEntity);
				}
			}
		}
		// count receives a finished total. Only when it equals imgs.size() (2 after two photos,
		// say) is the record built from the trimmed title and content, the current user and the
		// server id, and then posted.
		uploadThreadManager.setUploadCountListener(new UploadThreadManager.UploadCountListener() {
			@Override
			public void count(int size) {
				if(size == imgs.size()){
					UserModel userEntity = UIApplication.application.getUserModel();
					ShootUploadinfo shootUploadinfoEntity= new ShootUploadinfo();
					shootUploadinfoEntity.setServerId(ftpInfo.getId());
					shootUploadinfoEntity.setNickName(userEntity.getUserName());
					int userId = userEntity.getUserId();
					shootUploadinfoEntity.setUserId(userId);
					shootUploadinfoEntity.setTitle(etTitle.getText().toString().trim());
					shootUploadinfoEntity.setContent(etContent.getText().toString().trim());
					shootUploadinfoEntity.setImg(imgs);
					if(isExposure){
						exposureAction.submitExposureInfo(shootUploadinfoEntity, mid);
					}else{
						takePhotoAction.submitUpload(shootUploadinfoEntity, mid);						
					}
				}				
			}
		});
		// Each task gets this activity and the shared FTP details; tasks are queued only once the
		// count listener is in place.
		for (UploadFileEntity upload : uploads) {
			uploadThreadManager.addUploadTask(upload, this, ftpEntity);
		}
	}
	
	//删除素材
	public void dialogDelMedia(ImageList imageEntity) {
		// The dialog helper is created once and reused, while its content view and buttons are
		// inflated afresh on each call.
		if(simpleDialogShow==null){
			simpleDialogShow = new SimpleDialogShow();
		}
		
		View v = this.getLayoutInflater().inflate(R.layout.del_media_layout, null);
		Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();				
			}
		});
		

		Button btnDel = (Button) v.findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();	
				// Removes the entry at the position saved on tap, then appends a new add tile.
				uploadImgListAdapter.remove(delPositon);
				addMedia(null, 3, "");	

			}
		});
		simpleDialogShow.showDialog(this, v);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The chooser view's back() result is returned as this screen's back-key result.
		return mediaChoiceView.back();
	}

	/**
	 * Checks in order and stops at the first problem with a toast: the trimmed title must be
	 * present and between 5 and 30 characters, content at most 200, and the grid must hold more
	 * than one entry because the add tile is one. For example, title "abc" fails as too short, and
	 * a valid title with only the add tile fails for missing pictures.
	 */
	public boolean checkSubmit(){
		boolean flag = false;
		
		String title = etTitle.getText().toString().trim();
		if(TextUtils.isEmpty(title)){
			ToastView.showToast("请输入标题");
		}else if(title.length()>30){
			ToastView.showToast("标题字数不能超过30个字符");
		}else if(title.length()<5){
			ToastView.showToast("标题字数不能少于5个字符");
		}else{
			String content = etContent.getText().toString().trim();
			if(content.length()>200){
				ToastView.showToast("内容不能超过200个字符");
			}else{
				if(uploadImgListAdapter.getCount() <= 1){
					ToastView.showToast("请选择上传的图片");
				}else{
					flag = true;
				}
			}
			
		}
		return flag;
		
	}	
	
	/**设置编辑视图可用*/
	public void enableView(){
		// Undoes disableView after a failed submit so the form can be edited and sent again.
		etContent.setEnabled(true);
		etTitle.setEnabled(true);
		mediaGridView.setEnabled(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}
	
	/**设置编辑视图不可用*/
	public void disableView(){
		// Also stops the title bar's back and right buttons responding, so the user cannot leave
		// or resubmit during an upload.
		etContent.setEnabled(false);
		etTitle.setEnabled(false);
		mediaGridView.setEnabled(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

}

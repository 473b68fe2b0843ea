package net.dravator.temp.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
	private Handler handlerMsg = null;
	private ContinueFTP myFtp;
	private ExecutorService executorService;

	public UploadManager() {
		executorService = Executors.newSingleThreadExecutor();
	}

	//中途停止上传
	public void stopUpload(){
		clearUploadData();
	}
	
	public void clearUploadData(){
		if (myFtp != null) {
			myFtp.stopUpload();
		}
	}

	public void runnableUploadFile(UploadFileEntity uploadFileEntity,
			UploadCallBack uploadCallBack, FtpEntity entity) {
		executorService.execute(new UploadRunnable(uploadFileEntity,
				uploadCallBack, entity));
	}

	public FtpUploadStatus uploadFile(UploadFileEntity uploadEntity,
			UploadCallBack uploadCallBack, FtpEntity ftpEntity) {
		if (null == handlerMsg)
			handlerMsg = new Handler(Looper.getMainLooper());
		FtpUploadStatus result = null;
		try {
			myFtp = new ContinueFTP();
			if (myFtp.connect(ftpEntity.getFtpUploadIp(), ftpEntity.getPort(),
					ftpEntity.getFtpLoginUid(), ftpEntity.getFtpLoginPwd())) {
				result = myFtp.upload(uploadEntity, uploadCallBack, handlerMsg);
				myFtp.disconnect();
			} else
				result = FtpUploadStatus.CONNECT_FTP_ERROR;
			onUploadFinished(uploadEntity, result, uploadCallBack, 100);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				myFtp.disconnect();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result = FtpUploadStatus.CONNECT_FTP_ERROR;
			onUploadFinished(uploadEntity, result, uploadCallBack, 100);
		}
		return result;
	}

	public static String getFtpRemotePath(String localPath, String ftpRemoteDir) {
		String result = "Android/";
		result += (getDirDate() + "/");
		result += (createName(localPath));
		return result;
	}

	private void onUploadFinished(final UploadFileEntity uploadEntity,
			final FtpUploadStatus uploadStatus,
			final UploadCallBack uploadCallBack, final int percent) {
		handlerMsg.post(new Runnable() {
			public void run() {
				if (uploadCallBack != null) {
					uploadCallBack.callBack(uploadEntity, uploadStatus, percent);
				}
			}
		});
	}

	private static String createName(String filename) {
		String result = null;
		try {
			Random random = new Random();
			String endsWith = filename.substring(filename.lastIndexOf(".") + 1,
					filename.length()).toLowerCase();
			result = getCurrentDate() + "_";
			for (int i = 0; i < 4; i++) {
				result += random.nextInt(9);
			}
			result += ("." + endsWith);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	// 取得当前时间并以固定格式输出（年月日时分秒）
	public static String getCurrentDate() {
		String result = "";
		Calendar calendar = Calendar.getInstance();
		result += (calendar.get(Calendar.YEAR));
		result += (calendar.get(Calendar.MONTH) + 1);
		result += (calendar.get(Calendar.DAY_OF_MONTH));
		result += (calendar.get(Calendar.HOUR_OF_DAY));
		result += (calendar.get(Calendar.MINUTE));
		result += (calendar.get(Calendar.SECOND));
		return result;
	}

	// 取得当前时间并以固定格式输出（日期）
	public static String getDirDate() {
		String result = "";
		Calendar calendar = Calendar.getInstance();
		result += (calendar.get(Calendar.YEAR));
		result += (calendar.get(Calendar.MONTH) + 1);
		result += (calendar.get(Calendar.DAY_OF_MONTH));
		return result;
	}

	public class UploadRunnable implements Runnable {
		UploadCallBack onFinish;
		UploadFileEntity uploadFileEntity;
		FtpEntity ftpEntity;

		public UploadRunnable(UploadFileEntity uploadFileEntity,
				UploadCallBack uploadCallBack, FtpEntity ftpEntity) {
			onFinish = uploadCallBack;
			this.ftpEntity = ftpEntity;
			this.uploadFileEntity = uploadFileEntity;

		}

		@Override
		public void run() {
			uploadFile(uploadFileEntity, onFinish, ftpEntity);
		}
	}

	public interface UploadCallBack {
		void callBack(UploadFileEntity uploadEntity,
				FtpUploadStatus uploadStatus, int percent);
	}
}

package net.dravator.temp.upload.pool;

import android.content.Context;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.FtpUploadStatus;
import net.dravator.temp.upload.UploadFileEntity;
import net.dravator.temp.upload.UploadManager;

/**
 * 用于对文件上传线程池方法操作的简单封装
 */
public class UploadThreadManager {
	private UploadCountListener uploadCountListener;
	private AtomicInteger current; 
	private LinkedList<UploadManager> linkedList;

	/**
	 * @MethodDescription message传递上传文件和线程池所需数据
	 * @param uploadFileEntity
	 * @param context
	 * @param ftpEntity
	 */
	public void addUploadTask(UploadFileEntity uploadFileEntity,
			final Context context, final FtpEntity ftpEntity) {
		if (current == null) {
			current = new AtomicInteger();
		}
		uploadFileEntity.setUploadListener(new UploadThreadPool.IUploadListener() {
			@Override
			public void upload(UploadFileEntity uploadFileEntity) {
				if (linkedList == null) {
					linkedList = new LinkedList<UploadManager>();
				}
				UploadManager uploadManager = new UploadManager();
				linkedList.add(uploadManager);
				FtpUploadStatus status = uploadManager.uploadFile(uploadFileEntity,
						new UploadManager.UploadCallBack() {
							@Override
							public void callBack(UploadFileEntity uploadEntity,
									FtpUploadStatus uploadStatus, int percent) {
							}
						}, ftpEntity);
				if (FtpUploadStatus.CONNECT_FTP_ERROR == status
						|| FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED == status
						|| FtpUploadStatus.CREATE_DIRECTORY_FAILED == status) {
					uploadCountListener.count(current.addAndGet(1));
				} else if (FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS == status
						|| FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS == status
						|| FtpUploadStatus.FILE_EXITS == status) {
					uploadCountListener.count(current.addAndGet(1));
				}
			}
		});

		UploadThreadPool uploadThreadPool = UploadThreadPool.getInstance();
		uploadThreadPool.execute(uploadFileEntity);
	}

	public void setUploadCountListener(UploadCountListener uploadCountListener) {
		this.uploadCountListener = uploadCountListener;
	}

	/**
	 * @MethodDescription 终止文件上传
	 */
	public void stopUpload() {
		if (linkedList != null) {
			int size = linkedList.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					UploadManager uploadManager = linkedList.get(i);
					uploadManager.stopUpload();
				}
			}else {
				return;
			}
		}else {
			return;
		}
		current.set(0);
	}
	/**
	 * 重置计数器
	 */
	public void clear(){
		current = new AtomicInteger();// 还没有上传任务时计数器也还没有
	}
	public interface UploadCountListener {
		void count(int count);
	}
}

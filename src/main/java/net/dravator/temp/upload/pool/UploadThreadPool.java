package net.dravator.temp.upload.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.dravator.temp.upload.UploadFileEntity;

/**
 * 文件上传线程池
 * 
 */
public class UploadThreadPool {
	/**
	 * 同时上传的文件数
	 */
	private static final int POOL_SIZE = 3;

	private static UploadThreadPool uploadThreadPool;

	private ExecutorService executorService;

	private UploadThreadPool() {
		executorService = Executors.newFixedThreadPool(POOL_SIZE,
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "UploadThreadPool");
						thread.setDaemon(true);
						return thread;
					}
				});
	}

	public static synchronized UploadThreadPool getInstance() {
		if (uploadThreadPool == null) {
			uploadThreadPool = new UploadThreadPool();
		}
		return uploadThreadPool;
	}

	/**
	 * 在线程池中上传文件
	 * 
	 * @param uploadFileEntity
	 */
	public void execute(final UploadFileEntity uploadFileEntity) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				IUploadListener listener = uploadFileEntity.getUploadListener();
				if (listener != null) {
					listener.upload(uploadFileEntity);
				}
			}
		});
	}

	public interface IUploadListener {
		void upload(UploadFileEntity uploadFileEntity);
	}
}

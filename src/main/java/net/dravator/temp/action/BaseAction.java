package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 动作基类: 在后台线程执行doInbackground, 在UI线程回调TaskListener
 * 
 */
public abstract class BaseAction {
	/**
	 * 列表每页条数
	 */
	private static final int PAGE_SIZE = 15;
	/**
	 * 网格每页条数
	 */
	private static final int GIRD_PAGE_SIZE = 14;

	/**
	 * 后台线程池
	 */
	private static final ExecutorService executor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "BaseAction");
					// Daemon threads never keep the process alive for an unfinished run.
					thread.setDaemon(true);
					return thread;
				}
			});

	/**
	 * 当前在后台线程执行的任务
	 */
	private static final ThreadLocal<Task> runningTask = new ThreadLocal<Task>();

	protected Context context;

	private TaskListener taskListener;

	/**
	 * 最近一次执行的结果
	 */
	private Object data;

	/**
	 * 当前页, 从1开始
	 */
	private int currentPage = 1;

	/**
	 * 下次执行的参数, 执行时随任务保存
	 */
	private Object params;

	public BaseAction(Context context) {
		this.context = context;
	}

	/**
	 * 后台执行
	 */
	protected abstract void doInbackground();

	/**
	 * 执行
	 * 
	 * @param isRefresh
	 *            true从第一页开始, false加载下一页
	 */
	public void execute(boolean isRefresh) {
		// Refresh asks page 1; load-more asks currentPage + 1, e.g. 3 gives 4.
		final Task task = new Task(isRefresh, isRefresh ? 1 : currentPage + 1);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.preExecute();
		} else {
			task.handler.post(new Runnable() {
				@Override
				public void run() {
					task.preExecute();
				}
			});
		}
	}

	/**
	 * 保存执行结果(在doInbackground中调用)
	 * 
	 * @param data
	 */
	protected void update(Object data) {
		Task task = runningTask.get();
		// Inside this action's run the value waits in the task and reaches data in postExecute on
		// the UI thread.
		if (task != null && task.getAction() == this) {
			task.result = data;
		} else {
			this.data = data;
		}
	}

	public Object getData() {
		return data;
	}

	/**
	 * 设置下次执行的参数(在execute前调用)
	 * 
	 * @param params
	 */
	protected void setParams(Object params) {
		this.params = params;
	}

	/**
	 * 本次执行的参数(doInbackground和回调中)
	 */
	protected Object getParams() {
		Task task = runningTask.get();
		if (task != null && task.getAction() == this) {
			return task.params;
		}
		return params;
	}

	public int getCurrentPage() {
		Task task = runningTask.get();
		if (task != null && task.getAction() == this) {
			return task.page;
		}
		return currentPage;
	}

	/**
	 * 列表是否还有下一页
	 * 
	 * @param size
	 *            本次返回的条数
	 */
	public boolean hasNextPage(int size) {
		// A full page of 15 may have more; fewer ends the list.
		return size >= PAGE_SIZE;
	}

	/**
	 * 网格列表是否还有下一页
	 * 
	 * @param size
	 *            本次返回的条数
	 */
	public boolean hasGirdViewNextPage(int size) {
		return size >= GIRD_PAGE_SIZE;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * 一次执行
	 */
	private class Task implements Runnable {
		private final boolean isRefresh;
		private final int page;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Object result;
		/**
		 * Captured when execute builds the task; a later setParams cannot change this run.
		 */
		private final Object params = BaseAction.this.params;

		Task(boolean isRefresh, int page) {
			this.isRefresh = isRefresh;
			this.page = page;
		}

		BaseAction getAction() {
			return BaseAction.this;
		}

		// UI线程
		void preExecute() {
			if (taskListener != null) {
				taskListener.onPreExecute();
			}
			executor.execute(this);
		}

		// 后台线程
		@Override
		public void run() {
			// 同一个 action 的任务依次执行, 结果按执行的先后回到UI线程
			synchronized (BaseAction.this) {
			runningTask.set(this);
			try {
				doInbackground();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Pool threads are reused; a leftover task would capture a later run's update
				// calls.
				runningTask.remove();
			}
			// Posting inside the lock keeps one action's callbacks in run order.
			handler.post(new Runnable() {
				@Override
				public void run() {
					postExecute();
				}
			});
			}
		}

		// UI线程
		void postExecute() {
			data = result;
			// So getParams in onPostExecute returns this run's params.
			BaseAction.this.params = params;
			// Load-more advances only when data came back: page 4 returning an empty list leaves
			// currentPage at 3.
			if (isRefresh) {
				currentPage = 1;
			} else if (result != null
					&& !(result instanceof Collection && ((Collection<?>) result).isEmpty())) {
				// 加载到数据才翻页
				currentPage = page;
			}
			if (taskListener != null) {
				taskListener.onPostExecute();
			}
		}
	}

	/**
	 * 执行监听, 回调都在UI线程
	 */
	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}
}

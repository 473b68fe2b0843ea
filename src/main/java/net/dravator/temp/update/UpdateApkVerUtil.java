package net.dravator.temp.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.dravator.d0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.request.HttpRequestHelper;

/**
 * 版本更新
 * 
 */
public class UpdateApkVerUtil {

	/**
	 * 启动时检查, 没有新版本时不提示
	 * 
	 * @param activity
	 */
	public void autoUpdateVerCheck(Activity activity) {
		updateVerCheck(activity, false);
	}

	/**
	 * 手动检查, 没有新版本时提示
	 * 
	 * @param activity
	 */
	public void clickUpdateVerCheck(Activity activity) {
		updateVerCheck(activity, true);
	}

	private void updateVerCheck(final Activity activity, final boolean showResult) {
		final BaseAction updateAction = new BaseAction(activity) {
			@Override
			protected void doInbackground() {
				update(HttpRequestHelper.updateApp());
			}
		};
		updateAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				UpdateApkVerinfo verinfo = (UpdateApkVerinfo) updateAction.getData();
				if (hasNewVersion(verinfo)) {
					showUpdateDialog(activity, verinfo);
				} else if (showResult) {
					ToastView.showToast("当前已是最新版本");
				}
			}
		});
		updateAction.execute(true);
	}

	private boolean hasNewVersion(UpdateApkVerinfo verinfo) {
		return verinfo != null && !TextUtils.isEmpty(verinfo.getUrl())
				&& verinfo.getVersionCode() > PackageUtil.getPackageInfo().versionCode;
	}

	private void showUpdateDialog(final Activity activity, final UpdateApkVerinfo verinfo) {
		if (activity.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.update_dialog_style);
		View view = activity.getLayoutInflater().inflate(R.layout.update_ver_dialog, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvUpdateTitle);
		String versionName = verinfo.getVersionName();
		tvTitle.setText(TextUtils.isEmpty(versionName) ? "发现新版本" : "发现新版本 V" + versionName);
		TextView tvContent = (TextView) view.findViewById(R.id.tvUpdateContent);
		tvContent.setText(verinfo.getContent());
		Button btnUpdate = (Button) view.findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DownLoadApk.downloadApk(verinfo.getUrl(), activity);
			}
		});
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}

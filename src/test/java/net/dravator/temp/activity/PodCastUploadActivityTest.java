package net.dravator.temp.activity;

import static net.dravator.temp.fragment.PodCastFragmentTest.find;
import static net.dravator.temp.fragment.PodCastFragmentTest.network;
import static net.dravator.temp.fragment.PodCastFragmentTest.podcastList;
import static net.dravator.temp.fragment.PodCastFragmentTest.scrollTo;
import static net.dravator.temp.fragment.PodCastFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Base64;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class PodCastUploadActivityTest extends AppTestCase {

	/** 存储卡上一个 size 字节的视频文件，返回系统相机/图库给回的 Uri */
	static Uri video(String name, long size) throws Exception {
		// setLength gives the file its exact size without writing data, so large videos cost no
		// test time.
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		f.getParentFile().mkdirs();
		try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
			raf.setLength(size);
		}
		// The Uri names the same DCIM file under external storage, in the form the camera or
		// gallery hands back.
		return Uri.parse("file://sdcard/DCIM/" + name);
	}

	/** 系统录像/图库把 uri 交回给 activity */
	static void deliver(Activity activity, String action, Uri uri) {
		// Takes the next activity started for a result, checks it was the expected system action,
		// and answers it with RESULT_OK and the Uri as data.
		ShadowActivity.IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, req.intent.getAction());
		shadowOf(activity).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));
		AndroidHost.idle();
	}

	/** 登录后在播客列表点相机，录一段 size 字节的视频，返回打开上传页的 Intent */
	static Intent record(long size) throws Exception {
		login("reader", "secret1");
		Activity list = podcastList();
		list.findViewById(R.id.ibtnUpload).performClick();
		// Idling lets the chooser opened by the upload button appear before its "拍摄视频" entry is
		// looked up.
		AndroidHost.idle();
		find(list.getWindow().getDecorView(), "拍摄视频").performClick();
		deliver(list, MediaStore.ACTION_VIDEO_CAPTURE, video("rec.mp4", size));
		// The upload page's Intent is returned unfollowed, so a caller can change the server state
		// before the page opens.
		return nextStarted();
	}

	static Activity recordAndOpenUpload(long size) throws Exception {
		Activity up = AndroidHost.follow(record(size));
		assertTrue(up instanceof PodCastUploadActivity);
		// 服务器收到请求还不够：要等应用拿到 FTP 信息，提交时才会弹确认框
		await(() -> grid(up).getChildCount() == 1 && PortalServer.lastRequest().action.equals("general/GetVodServer")
				&& ReflectionHelpers.getField(up, "ftpInfo") != null);
		return up;
	}

	static GridView grid(Activity up) {
		// Layout runs on every call so the child count reflects the current adapter.
		AndroidHost.layout(up);
		return (GridView) up.findViewById(R.id.mediaGridView);
	}

	/** 填标题后点右上角提交，返回弹出的确认框（没有则为 null） */
	static Dialog submit(Activity up, String title) {
		((EditText) up.findViewById(R.id.etTitle)).setText(title);
		// Resetting first makes getLatestDialog return null when this submit shows nothing,
		// instead of an earlier dialog.
		ShadowDialog.reset();
		up.findViewById(R.id.btnRight).performClick();
		AndroidHost.idle();
		return ShadowDialog.getLatestDialog();
	}

	static String dialogText(Dialog d) {
		return String.join("|", AndroidHost.visibleTexts(d.getWindow().getDecorView()));
	}

	@Test
	public void recordedVideoGoesByFtpAndShowsInPodcastList() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		// 3 × 1024 × 1024 bytes is shown as 3.00M in the confirmation.
		Activity up = recordAndOpenUpload(3 * 1024 * 1024);
		((EditText) up.findViewById(R.id.etContent)).setText("周末的街头表演");
		Dialog confirm = submit(up, "街头音乐会");
		assertTrue(dialogText(confirm).contains("当前您所在的网络为WiFi环境,上传视频大小:3.00M!确定上传吗？"));
		confirm.findViewById(R.id.btnUpdate).performClick();
		await(() -> texts(up).contains(str(R.string.submit_shoot_success)));
		// podcast/save 带 Base64 的 JSON，vodUrl 是 FTP 上的文件
		PortalServer.Call save = PortalServer.lastRequest();
		assertEquals("podcast/save", save.action);
		// The MIME decoder is used for the Base64 param, which holds UTF-8 JSON.
		JsonObject info = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(save.params.get("param")), "UTF-8"))
				.getAsJsonObject();
		assertEquals("街头音乐会", info.get("title").getAsString());
		assertEquals("周末的街头表演", info.get("content").getAsString());
		assertEquals(1, info.get("userId").getAsInt());
		assertEquals(2, info.get("serverId").getAsInt());
		File uploaded = PortalServer.ftpRoot().resolve(info.get("vodUrl").getAsString()).toFile();
		// An uploaded length equal to the recorded size shows that the whole file reached the FTP
		// root.
		assertEquals(3 * 1024 * 1024, uploaded.length());
		// 提示结束后页面关闭，播客列表里出现新的一条
		AndroidHost.advance(5000);
		assertTrue(up.isFinishing());
		Activity list = podcastList();
		await(() -> scrollTo(list, (ListView) list.findViewById(R.id.listView), "街头音乐会") != null);
	}

	@Test
	public void failedUploadCanBeSentAgain() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		Activity up = recordAndOpenUpload(1024);
		// 服务器不在：上传和保存都失败
		PortalServer.stop();
		submit(up, "再试一次").findViewById(R.id.btnUpdate).performClick();
		await(() -> texts(up).contains(str(R.string.submit_shoot_error)));
		PortalServer.start();
		submit(up, "再试一次").findViewById(R.id.btnUpdate).performClick();
		// Waiting for either message keeps a failure from stalling the wait. Success is then
		// required.
		await(() -> texts(up).contains(str(R.string.submit_shoot_success)) || texts(up).contains("视频文件上传失败"));
		assertTrue(texts(up).contains(str(R.string.submit_shoot_success)));
		assertEquals("podcast/save", PortalServer.lastRequest().action);
	}

	@Test
	public void titleCheckAndDeleteThenPickFromGallery() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		Activity up = recordAndOpenUpload(1024);
		// A title of one space counts as empty, so no dialog appears.
		assertNull(submit(up, " "));
		assertEquals("请输入标题", toast());
		// 点视频删除，只剩添加按钮：提交什么也不做
		grid(up).getChildAt(0).findViewById(R.id.btnClick).performClick();
		Dialog del = ShadowDialog.getLatestDialog();
		del.findViewById(R.id.btnDel).performClick();
		// 删除后网格重建的一刻可能还没有子视图：那时继续等
		await(() -> grid(up).getChildCount() > 0 && grid(up).getChildAt(0).findViewById(R.id.ivPlay).getVisibility() == View.GONE);
		assertNull(submit(up, "删除后提交"));
		// The last request is still the FTP lookup: submitting with no video sends nothing.
		assertEquals("general/GetVodServer", PortalServer.lastRequest().action);
		// 点添加按钮从图库选：取不到文件时提示，选到则可再提交
		grid(up).getChildAt(0).findViewById(R.id.btnClick).performClick();
		AndroidHost.idle();
		find(up.getWindow().getDecorView(), "从手机相册选择").performClick();
		// none.mp4 was never created, so the picked video cannot be read.
		deliver(up, Intent.ACTION_PICK, Uri.parse("file://sdcard/DCIM/none.mp4"));
		assertEquals("获取视频失败，请重试", toast());
		grid(up).getChildAt(0).findViewById(R.id.btnClick).performClick();
		AndroidHost.idle();
		find(up.getWindow().getDecorView(), "从手机相册选择").performClick();
		deliver(up, Intent.ACTION_PICK, video("lib.mp4", 2048));
		await(() -> grid(up).getChildAt(0).findViewById(R.id.ivPlay).getVisibility() == View.VISIBLE);
		// 2048 bytes is shown as 2.00K.
		assertTrue(dialogText(submit(up, "图库里的视频")).contains("上传视频大小:2.00K"));
	}

	@Test
	public void mobileNetworkLimitsSizeAndOfflineRefuses() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		Activity up = recordAndOpenUpload(10 * 1024 * 1024);
		// On mobile, exactly 10 × 1024 × 1024 bytes is refused, while one byte less is accepted
		// below: the limit is strictly under 10M.
		assertNull(submit(up, "太大的视频"));
		assertEquals("亲!非WiFi环境下请上传10M以内的视频文件", toast());
		// 断网：网络错误，不弹确认框
		network(-1);
		assertNull(submit(up, "断网上传"));
		assertTrue(texts(up).contains(str(R.string.network_error)));
		assertEquals("general/GetVodServer", PortalServer.lastRequest().action);
		// 10M 以内：提示非WiFi环境后确认
		network(ConnectivityManager.TYPE_MOBILE);
		Activity small = recordAndOpenUpload(10 * 1024 * 1024 - 1);
		assertTrue(dialogText(submit(small, "小视频")).contains("当前您所在的网络为非WiFi环境,上传视频大小:"));
	}

	@Test
	public void noFtpServerInfoShowsUploadError() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		// Recording happens while the server is up so login and the podcast list work. Only the
		// upload page opens with the server down.
		Intent open = record(1024);
		PortalServer.stop();
		try {
			// 打开时取不到 FTP 信息，提交时再取也失败
			Activity up = AndroidHost.follow(open);
			await(() -> grid(up).getChildCount() == 1);
			assertNull(submit(up, "取不到服务器"));
			await(() -> texts(up).contains(str(R.string.submit_shoot_error)));
		} finally {
			// The server is restarted in finally so later tests still have it.
			PortalServer.start();
		}
	}
}

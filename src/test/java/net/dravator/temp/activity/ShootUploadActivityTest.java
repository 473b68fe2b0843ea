package net.dravator.temp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ImageList;
import net.dravator.temp.fragment.MyBaoliaoFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class ShootUploadActivityTest extends AppTestCase {

	/** 系统媒体库的替身：相机的输出文件登记为 content 地址，图库按地址查出文件路径 */
	public static class MediaStoreStub extends ContentProvider {
		/**
		 * Position in this list is the media id: the first path added gets id 1, so id n maps back
		 * to files.get(n - 1). The list is static, so mountSdcard clears it before every test.
		 */
		static final List<String> files = new ArrayList<String>();

		static Uri add(String path) {
			files.add(path);
			// Ids start at 1. After the first add the size is 1, so the uri ends in /1.
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, add(arg));
			return b;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// An id of 0, or one never added, throws IndexOutOfBoundsException instead of
			// returning an empty cursor.
			c.addRow(new Object[] { files.get((int) ContentUris.parseId(uri) - 1) });
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The DATA column becomes the path that query later returns for the new uri.
			return add(values.getAsString(MediaStore.Images.Media.DATA));
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void mountSdcard() {
		// Picture handling needs mounted storage. The stub is registered again for each test under
		// the real media authority, so the app's media queries reach it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaStoreStub.files.clear();
		Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
	}

	@After
	public void restore() {
		// A test may leave the app offline or the server stopped. Both are undone here so the next
		// test starts online.
		UIApplication.getInstance().setHasNetWork(true);
		PortalServer.start();
	}

	private static void writeJpeg(String path, int w, int h) throws Exception {
		// The parent folder must exist first, or FileOutputStream fails on a fresh DCIM path.
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		try {
			// The pixels are blank. Only the width and height matter to the assertions.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}

	/** 相机拍一张：图写到相机意图给的输出地址，再把结果交回发起的 Activity */
	public static void takePhoto(Activity a, int w, int h) throws Exception {
		a.findViewById(R.id.btnCamera).performClick();
		Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo is written to the path the app registered before the result is delivered,
		// because the app reads the file when it gets RESULT_OK. Camera results carry no data
		// intent.
		writeJpeg(MediaStoreStub.files.get((int) ContentUris.parseId(out) - 1), w, h);
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
		AndroidHost.idle();
	}

	/** 从图库选一张：图库交回媒体库里的 content 地址 */
	public static void pickPhoto(Activity a, int w, int h) throws Exception {
		a.findViewById(R.id.btnAlbum).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The name uses the current count so picks don't overwrite each other: with two files
		// registered, the next one is DCIM/p2.jpg.
		String path = new File(Environment.getExternalStorageDirectory(), "DCIM/p" + MediaStoreStub.files.size() + ".jpg").getPath();
		writeJpeg(path, w, h);
		// The path is registered only after it is written, so the returned uri always resolves to
		// an existing file.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreStub.add(path)));
		AndroidHost.idle();
	}

	/** 登录后在拍客页点上传并拍一张照片 */
	private void photoFromPaike() throws Exception {
		login("reader", "secret1");
		FragmentActivity f = launch(FragmentActivity.class, intent(FragmentActivity.class)
				.putExtra("id", "301").putExtra("title", "拍客").putExtra("moduleType", "13001"));
		f.findViewById(R.id.uploadCameraView).findViewById(R.id.ibtnUpload).performClick();
		takePhoto(f, 64, 48);
	}

	/**
	 * tiles counts the trailing "+" tile: one photo gives 2.
	 */
	static ShootUploadActivity openUpload(int tiles) throws Exception {
		Intent next = nextStarted();
		assertEquals(ShootUploadActivity.class.getName(), next.getComponent().getClassName());
		ShootUploadActivity u = (ShootUploadActivity) AndroidHost.follow(next);
		GridView grid = (GridView) u.findViewById(R.id.mediaGridView);
		// 也等打开时取 FTP 信息的后台请求完成，之后的提交才走确定的路径
		// 网格自己的条数：适配器在后台线程加图，通知网格后才有对应的格子
		await(() -> grid.getCount() == tiles && ReflectionHelpers.getField(u, "ftpInfo") != null);
		return u;
	}

	static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.alertView).findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	static void submit(ShootUploadActivity u, String title, String content) {
		((EditText) u.findViewById(R.id.etTitle)).setText(title);
		((EditText) u.findViewById(R.id.etContent)).setText(content);
		u.findViewById(R.id.btnRight).performClick();
		AndroidHost.idle();
	}

	static JsonObject payload(PortalServer.Call call) {
		// param is Base64 of a JSON object, decoded with the default flags.
		return JsonParser.parseString(new String(Base64.decode(call.params.get("param"), Base64.DEFAULT))).getAsJsonObject();
	}

	@Test
	public void paikeCameraAndAlbumUploadEveryPictureAndShowUpInWaterfall() throws Exception {
		login("reader", "secret1");
		CustomShootActivity shoot = launch(CustomShootActivity.class,
				intent(CustomShootActivity.class).putExtra("id", "301").putExtra("title", "拍客"));
		shoot.getUploadCameraView().findViewById(R.id.ibtnUpload).performClick();
		takePhoto(shoot, 64, 48);
		ShootUploadActivity u = openUpload(2);
		assertEquals("301", u.getIntent().getStringExtra("mid"));
		// 经“+”再从相册选一张
		GridView grid = (GridView) u.findViewById(R.id.mediaGridView);
		AndroidHost.layout(u);
		// With one photo, child 1 is the "+" tile.
		grid.getChildAt(1).findViewById(R.id.btnClick).performClick();
		pickPhoto(u, 80, 60);
		// Two photos plus "+".
		await(() -> grid.getAdapter().getCount() == 3);

		submit(u, "我的拍客新作", "雨后的彩虹");
		await(() -> alert(u).equals(str(R.string.submit_shoot_success)));
		PortalServer.Call save = PortalServer.lastRequest();
		assertEquals("atlas/SaveAtlas", save.action);
		assertEquals("301", save.params.get("mid"));
		JsonObject info = payload(save);
		assertEquals("我的拍客新作", info.get("title").getAsString());
		assertEquals(1, info.get("userId").getAsInt());
		// 两张图同时上传到当天新建的目录：每张都原样到了 FTP 服务器
		JsonArray imgs = info.getAsJsonArray("img");
		assertEquals(2, imgs.size());
		// The camera photo was registered first and the album pick last, so index 0 and the last
		// index are the two uploaded sources.
		String[] local = { MediaStoreStub.files.get(0), MediaStoreStub.files.get(MediaStoreStub.files.size() - 1) };
		for (int i = 0; i < 2; i++) {
			JsonObject img = imgs.get(i).getAsJsonObject();
			// Widths 64 and 80 tell the two sources apart, so the payload must keep selection
			// order.
			assertEquals(i == 0 ? 64 : 80, img.get("width").getAsInt());
			assertArrayEquals(Files.readAllBytes(Paths.get(local[i])),
					Files.readAllBytes(PortalServer.ftpRoot().resolve(img.get("url").getAsString())));
		}
		// 表单清空，提示过后页面关闭
		assertEquals("", ((EditText) u.findViewById(R.id.etTitle)).getText().toString());
		// The page stays open for three seconds after the success alert.
		AndroidHost.advance(3000);
		assertTrue(u.isFinishing());

		CustomShootActivity again = launch(CustomShootActivity.class,
				intent(CustomShootActivity.class).putExtra("id", "301").putExtra("title", "拍客"));
		await(() -> CustomShootActivityTest.count(again) > 0);
		assertTrue(AndroidHost.visibleTexts(AndroidHost.layout(again)).contains("我的拍客新作"));
	}

	@Test
	public void reportFromExposureGalleryGoesToSaveNewsAndMyReports() throws Exception {
		login("reader", "secret1");
		FragmentActivity f = launch(FragmentActivity.class, intent(FragmentActivity.class)
				.putExtra("id", "106").putExtra("title", "曝光台").putExtra("moduleType", "17007"));
		await(() -> AndroidHost.visibleTexts(AndroidHost.layout(f)).contains("曝光：小区垃圾清运不及时1"));
		f.findViewById(R.id.uploadCameraView).findViewById(R.id.ibtnUpload).performClick();
		pickPhoto(f, 80, 60);
		ShootUploadActivity u = openUpload(2);
		assertTrue(u.getIntent().getBooleanExtra("isExposure", false));

		// 服务器不在时提交失败，恢复后再提交
		PortalServer.stop();
		submit(u, "小区门口积水严重", "下雨后积水");
		await(() -> alert(u).equals(str(R.string.submit_shoot_error)));
		PortalServer.start();
		submit(u, "小区门口积水严重", "下雨后积水");
		await(() -> alert(u).equals(str(R.string.submit_shoot_success)));
		PortalServer.Call save = PortalServer.lastRequest();
		assertEquals("news/SaveNews", save.action);
		assertEquals("106", save.params.get("mid"));
		assertEquals(80, payload(save).getAsJsonArray("img").get(0).getAsJsonObject().get("width").getAsInt());

		// 新报料出现在曝光台与“我的报料”里
		FragmentActivity list = launch(FragmentActivity.class, intent(FragmentActivity.class)
				.putExtra("id", "106").putExtra("title", "曝光台").putExtra("moduleType", "17007"));
		await(() -> AndroidHost.visibleTexts(AndroidHost.layout(list)).contains("小区门口积水严重"));
		Activity mine = MyBaoliaoFragmentTest.openMyReports();
		await(() -> AndroidHost.visibleTexts(AndroidHost.layout(mine)).contains("小区门口积水严重"));
		// 再从“我的报料”上传：上次选的图不再带进来
		mine.findViewById(R.id.ibtnUpload).performClick();
		ShootUploadActivity next = openUpload(1);
		// Gives any stray background load time to add an old picture before the count is checked.
		Thread.sleep(300);
		AndroidHost.idle();
		assertEquals(1, ((GridView) next.findViewById(R.id.mediaGridView)).getAdapter().getCount());
	}

	@Test
	public void noFtpServerInfoLeavesFormUsable() throws Exception {
		photoFromPaike();
		// The intent is taken before the server stops, so the upload page opens with no FTP info
		// available.
		Intent next = nextStarted();
		// 打开时和提交时都取不到 FTP 信息：提示失败，表单和返回键仍可用
		PortalServer.stop();
		ShootUploadActivity u = (ShootUploadActivity) AndroidHost.follow(next);
		await(() -> ((GridView) u.findViewById(R.id.mediaGridView)).getCount() == 2);
		// Lets the failed FTP lookup finish so the submit doesn't race it.
		awaitActions();
		submit(u, "五个字标题", "");
		await(() -> alert(u).equals(str(R.string.submit_shoot_error)));
		assertTrue(u.findViewById(R.id.etTitle).isEnabled());
		assertTrue(u.findViewById(R.id.btnBack).isClickable());
	}

	@Test
	public void checksPicturesAndErrors() throws Exception {
		photoFromPaike();
		ShootUploadActivity u = openUpload(2);
		assertEquals("301", u.getIntent().getStringExtra("mid"));
		// 201 characters, one over the 200 limit.
		String longContent = new String(new char[201]).replace('\0', '字');
		// Each row is title, content, expected toast. The 4- and 31-character titles fall just
		// outside the accepted 5 to 30.
		String[][] checks = { { "", "", "请输入标题" }, { "四个字啊", "", "标题字数不能少于5个字符" },
				{ "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "", "标题字数不能超过30个字符" },
				{ "五个字标题", longContent, "内容不能超过200个字符" } };
		for (String[] c : checks) {
			submit(u, c[0], c[1]);
			assertEquals(c[2], toast());
		}

		// 服务器不在：一张图上传失败，保存也失败
		PortalServer.stop();
		submit(u, "五个字标题", "");
		await(() -> alert(u).equals(str(R.string.submit_shoot_error)));
		assertEquals("五个字标题", ((EditText) u.findViewById(R.id.etTitle)).getText().toString());
		assertTrue(u.findViewById(R.id.etTitle).isEnabled());
		PortalServer.start();

		// 点已选的图删除，只剩“+”
		GridView grid = (GridView) u.findViewById(R.id.mediaGridView);
		AndroidHost.layout(u);
		// Child 0 is the only picture. Once it is deleted, only "+" remains.
		grid.getChildAt(0).findViewById(R.id.btnClick).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
		await(() -> grid.getAdapter().getCount() == 1);
		submit(u, "五个字标题", "");
		assertEquals("请选择上传的图片", toast());

		// 经“+”再选，最多三张：第三张取代“+”
		for (int i = 1; i <= 3; i++) {
			AndroidHost.layout(u);
			// While there are fewer than three photos, the last child is the "+" tile.
			grid.getChildAt(grid.getAdapter().getCount() - 1).findViewById(R.id.btnClick).performClick();
			pickPhoto(u, 40, 30);
			// 1 photo gives 2 tiles, 2 photos give 3, and 3 photos still give 3 because the third
			// takes the "+" slot.
			int tiles = Math.min(i + 1, 3);
			await(() -> grid.getCount() == tiles);
		}
		// The third item reaches mediaType 2 once the last pick has replaced "+".
		await(() -> ((ImageList) grid.getAdapter().getItem(2)).getMediaType() == 2);

		UIApplication.getInstance().setHasNetWork(false);
		submit(u, "五个字标题", "");
		// No wait is needed: the offline alert is set during the click.
		assertEquals(str(R.string.network_error), alert(u));
		UIApplication.getInstance().setHasNetWork(true);
	}
}

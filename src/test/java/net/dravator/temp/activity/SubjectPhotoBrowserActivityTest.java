package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.help.FilePathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import apphost.AndroidHost;
import portal.stub.PortalServer;

public class SubjectPhotoBrowserActivityTest extends AppTestCase {

	static Activity openFrom(String moduleType, String id, int button) throws Exception {
		Activity f = launch(FragmentActivity.class, intent(FragmentActivity.class)
				.putExtra("id", id).putExtra("title", "图集").putExtra("moduleType", moduleType));
		// layout runs on every poll, so the button is found once the list has been drawn.
		await(() -> AndroidHost.layout(f) != null && f.findViewById(button) != null);
		f.findViewById(button).performClick();
		return AndroidHost.follow(nextStarted());
	}

	static String alert(Activity a) {
		return ((TextView) a.findViewById(R.id.alertView).findViewById(R.id.tvAlertTxt)).getText().toString();
	}

	/** 保存的图片数；下载失败不得留下（或覆盖成）空文件 */
	public static int saved() {
		File[] files = new File(FilePathUtil.DOWNLOAD_PIC_CACHE).listFiles();
		// listFiles returns null when the folder does not exist, which counts as zero.
		for (int i = 0; files != null && i < files.length; i++) {
			assertTrue("空文件 " + files[i], files[i].length() > 0);
		}
		return files == null ? 0 : files.length;
	}

	@Test
	public void subjectOpensPicturesCommentsShareAndDownload() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity b = openFrom("13003", "302", R.id.ibtnLvyou);
		assertEquals("3021", b.getIntent().getStringExtra("themeId"));
		Button comments = (Button) b.findViewById(R.id.btnRight);
		// The comment count reaching "0" shows the picture list has loaded.
		await(() -> "0".equals(comments.getText().toString()));
		assertEquals("atlas/GetPicList", PortalServer.lastRequest().action);

		comments.performClick();
		Intent c = nextStarted();
		assertEquals(PhotoListCommentActivity.class.getName(), c.getComponent().getClassName());
		assertEquals("3021", c.getStringExtra("newsId"));

		b.findViewById(R.id.ibtnShare).performClick();
		// Sharing goes through a chooser. The actual share intent sits in EXTRA_INTENT.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("专题图集1", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// Counts relative to the start, because earlier downloads may already be in the folder.
		int before = saved();
		b.findViewById(R.id.ibtnDownload).performClick();
		await(() -> alert(b).equals(str(R.string.success_save_photo)));
		assertEquals(before + 1, saved());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		b.findViewById(R.id.ibtnDownload).performClick();
		// No wait: the missing-card check happens during the click.
		assertEquals(str(R.string.error_save_null_sdcard), alert(b));

		// 查到收藏状态后显示收藏按钮，点击即收藏
		View collect = b.findViewById(R.id.ibtnCollection);
		// The collect button stays hidden until the collection state has been fetched.
		await(() -> collect.getVisibility() == View.VISIBLE);
		collect.performClick();
		await(() -> alert(b).equals(str(R.string.status_collection_suceess)));
	}

	@Test
	public void imageListOpensBrowser() throws Exception {
		Activity b = openFrom("13004", "303", R.id.ibtnLeft);
		assertEquals("图片库1", b.getIntent().getStringExtra("title"));
		Button comments = (Button) b.findViewById(R.id.btnRight);
		await(() -> "0".equals(comments.getText().toString()));
		assertEquals("3031", PortalServer.lastRequest().params.get("atlasId"));
	}
}

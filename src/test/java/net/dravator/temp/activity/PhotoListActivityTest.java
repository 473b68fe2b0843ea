package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.dravator.d0009.R;
import net.dravator.temp.AppTestCase;
import net.dravator.temp.application.UIApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import portal.stub.PortalServer;

public class PhotoListActivityTest extends AppTestCase {

	@Test
	public void urlListCountsAndDownloads() throws Exception {
		// Saving a photo needs mounted storage. It is removed again near the end to check the
		// storage-card message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String img = PortalServer.baseUrl() + "/img/pic";
		Intent in = intent(PhotoListActivity.class).putExtra("themeId", "3001").putExtra("position", 0)
				.putStringArrayListExtra("imgList", new ArrayList<String>(Arrays.asList(img + "1.png", img + "2.png", img + "9-missing.png")));
		Activity p = launch(PhotoListActivity.class, in);
		assertEquals("1/3", ((TextView) p.findViewById(R.id.tvNum)).getText().toString());
		// Opening with a list of URLs shows the count without any portal request.
		assertTrue(PortalServer.requests().isEmpty());

		// The saved count is taken first so that only the increase is checked.
		int before = SubjectPhotoBrowserActivityTest.saved();
		p.findViewById(R.id.ibtndownloadphoto).performClick();
		TextView alert = (TextView) p.findViewById(R.id.tvAlertTxt);
		await(() -> alert.getText().toString().equals(str(R.string.success_save_photo)));
		assertEquals(before + 1, SubjectPhotoBrowserActivityTest.saved());

		// 翻到第三张：服务器上没有这张图
		((PhotoListActivity) p).pictureBrowseViewPager.setCurrentItem(2);
		assertEquals("3/3", ((TextView) p.findViewById(R.id.tvNum)).getText().toString());
		p.findViewById(R.id.ibtndownloadphoto).performClick();
		await(() -> alert.getText().toString().equals(str(R.string.error_save_photo)));
		// The failed save of the missing third image must not add a file.
		assertEquals(before + 1, SubjectPhotoBrowserActivityTest.saved());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		p.findViewById(R.id.ibtndownloadphoto).performClick();
		assertEquals("下载失败,存储卡不存在", toast());
		UIApplication.getInstance().setHasNetWork(false);
		// With storage still removed, going offline must still produce the network error, so that
		// check is not blocked by the storage check.
		p.findViewById(R.id.ibtndownloadphoto).performClick();
		assertEquals(str(R.string.network_error), toast());
		UIApplication.getInstance().setHasNetWork(true);
	}
}

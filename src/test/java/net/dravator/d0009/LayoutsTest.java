package net.dravator.d0009;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import net.dravator.temp.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LayoutsTest extends AppTestCase {

	/** 每个布局都能以 R 给的 id 加载，其中的自定义视图都能创建 */
	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Field field : R.layout.class.getFields()) {
			// Names unknown to the app's resources are skipped.
			if (activity.getResources().getIdentifier(field.getName(), "layout", "net.dravator.d0009") != 0) {
				try {
					// A throwaway parent lets root layout params resolve without attaching.
					assertNotNull(inflater.inflate(field.getInt(null), new FrameLayout(activity), false));
				} catch (RuntimeException e) {
					// Rethrown with the layout name so the failure says which layout broke.
					throw new AssertionError("layout/" + field.getName(), e);
				}
			}
		}
	}
}

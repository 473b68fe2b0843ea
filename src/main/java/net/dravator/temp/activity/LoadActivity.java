/*
 * Starts no UI of its own and immediately hands itself to PushSkipToActivityUtil.skipToActivity.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.os.Bundle;

import net.dravator.temp.push.PushSkipToActivityUtil;

public class LoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushSkipToActivityUtil.skipToActivity(LoadActivity.this);
	}

}

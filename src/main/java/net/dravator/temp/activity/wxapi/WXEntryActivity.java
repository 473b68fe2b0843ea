/*
 * Receives the result of a share made through the WX API. On creation it builds an API handle and
 * hands it the launching intent, which leads to a call on onReq or onResp. onResp turns the
 * response's error code into a short toast and then closes the activity.
 */
package net.dravator.temp.activity.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.view.WXCallbackActivity;

/**
 * 微信回调Activity
 * 
 * @ClassName：WXEntryActivity
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

	private String APPID = "YOUR_WX_APP_ID";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument is the SDK's signature-check flag. The handle must exist before
		// handleIntent dispatches the intent back to this activity as the handler.
		api = WXAPIFactory.createWXAPI(this, APPID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消分享";
			break;
		// Auth-denied falls through to default, so it and every code not listed above show the
		// failure message.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		default:
			result = "分享失败";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

		// The activity closes as soon as any response is shown, so it never stays open past one
		// result.
		finish();
	}

}

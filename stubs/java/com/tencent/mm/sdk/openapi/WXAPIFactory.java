// Stand-in for the WeChat SDK's WXAPIFactory: an IWXAPI whose handleIntent reads the intent's int extra
// "_wxapi_baseresp_errcode" into a BaseResp for onResp, or, with only "_wxapi_command_type", calls
// onReq; an intent with neither is not handled (false). No WeChat app is contacted.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi();
	}

	/** the IWXAPI made by createWXAPI */
	static class WXApi implements IWXAPI {

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			if (intent.hasExtra(EXTRA_ERR_CODE)) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
			if (intent.hasExtra(EXTRA_COMMAND_TYPE)) {
				handler.onReq(new BaseReq());
				return true;
			}
			return false;
		}
	}
}

// Stand-in for the WeChat SDK's IWXAPIEventHandler: what IWXAPI.handleIntent hands requests and answers to.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

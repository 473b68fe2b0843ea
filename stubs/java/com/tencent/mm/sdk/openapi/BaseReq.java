// Stand-in for the WeChat SDK's BaseReq: a request from WeChat (type only here).
package com.tencent.mm.sdk.openapi;

public class BaseReq {
}

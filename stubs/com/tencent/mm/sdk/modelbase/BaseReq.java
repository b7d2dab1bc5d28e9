/*
 * Stand-in for the WeChat SDK's BaseReq: the base of requests sent to WeChat (here: PayReq).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

/*
 * Wraps one WeChat Open SDK handle: the constructor creates and registers it, sendReq sends share
 * requests, handleIntent passes callback intents to a handler, and detach releases it last, since
 * nothing here re-creates it.
 */
package com.valtaro.shipper.common.remote;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXSdk {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	private IWXAPI iwxapi;

	public WXSdk(Context context) {
		// The application context keeps the handle from holding on to the caller's context.
		iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
		iwxapi.registerApp(WX_APP_ID);
	}

	/**
	 * Returns a message to show when WeChat is not installed, or null otherwise.
	 */
	public String check() {
		if (!iwxapi.isWXAppInstalled()) {
			return "您尚未安装微信";
		}

		return null;
	}

	//调用微信SDK的 sendReq() 触发微信调用事务
	public boolean sendReq(WXMediaMessage.IMediaObject mediaObject, int scene) {
		WXMediaMessage wxMediaMessage = new WXMediaMessage();
		wxMediaMessage.mediaObject = mediaObject;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = wxMediaMessage;
		// The scene value goes straight to the SDK; no range check is done here.
		req.scene = scene;

		return sendReq(req);
	}

	//调用微信SDK的 sendReq() 触发微信调用事务
	public boolean sendReq(BaseReq baseReq) {
		return iwxapi.sendReq(baseReq);
	}

	// 解析请求
	public void handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
		// 触发微信回调事件
		iwxapi.handleIntent(intent, iwxapiEventHandler);
	}

	public void detach() {
		iwxapi.unregisterApp();
		iwxapi.detach();
	}
}

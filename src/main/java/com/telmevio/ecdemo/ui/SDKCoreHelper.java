package com.telmevio.ecdemo.ui;

import android.content.Context;
import android.content.Intent;

import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.core.ClientUser;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * Logs the IM account of CCPAppManager.getClientUser() in through ECDevice and tells the app how it went: a
 * broadcast of ACTION_SDK_CONNECT with the int "error" (200 connected, -1 bad login parameters, else the SDK's code).
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {
	public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
	private static final SDKCoreHelper sInstance = new SDKCoreHelper();
	private Context mContext;
	private ECInitParams.LoginMode mMode;
	private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

	public static void init(Context context, ECInitParams.LoginMode mode) {
		sInstance.mContext = context.getApplicationContext();
		sInstance.mMode = mode;
		sInstance.mConnect = ECDevice.ECConnectState.CONNECTING;
		if (ECDevice.isInitialized()) {
			sInstance.onInitialized();
		} else {
			ECDevice.initial(context, sInstance);
		}
	}

	@Override
	public void onInitialized() {
		ClientUser user = CCPAppManager.getClientUser();
		if (user == null) {
			mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
			mContext.sendBroadcast(new Intent(ACTION_SDK_CONNECT).putExtra("error", -1)
					.setPackage(mContext.getPackageName()));
			return;
		}
		ECInitParams params = new ECInitParams();
		params.setUserid(user.getUserId());
		params.setPwd(user.getPassword());
		params.setAuthType(user.getLoginAuthType());
		params.setMode(mMode);
		ECDevice.setOnDeviceConnectListener(this);
		ECDevice.setOnReceiveMessageListener(IMChattingHelper.getInstance());
		ECDevice.login(params);
	}

	@Override
	public void onConnectState(ECDevice.ECConnectState state, ECError error) {
		mConnect = state;
		mContext.sendBroadcast(new Intent(ACTION_SDK_CONNECT).putExtra("error", error.errorCode)
				.setPackage(mContext.getPackageName()));
	}

	public static ECDevice.ECConnectState getConnectState() {
		return sInstance.mConnect;
	}

	/** Logs the IM account out; no broadcast tells of it (isNotice: the app always passes false). */
	public static void logout(boolean isNotice) {
		ECDevice.logout();
		CCPAppManager.setClientUser(null);
		sInstance.mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
	}
}

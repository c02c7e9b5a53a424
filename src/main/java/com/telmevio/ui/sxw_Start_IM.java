/*
 * Logs in to the IM SDK with the VoIP account and password stored in the SXW preferences, using a
 * forced login, and waits behind a progress dialog for the SDK's connect broadcast. When that
 * arrives, a successful connection loads the contacts cache and goes to LauncherActivity if the
 * local group table has a row, or to GroupAddOrFindActivity if it has none. A failed connection
 * only shows a toast. Either way the activity finishes, so it is never returned to.
 */
package com.telmevio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;

import com.telmevio.R;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.common.dialog.ECProgressDialog;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.core.ClientUser;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.storage.GroupSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.LauncherActivity;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.telmevio.ecdemo.ui.group.GroupAddOrFindActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * Starts the class groups (IM): logs in with the VoIP account the app's login stored (SXW voipAccount, voipPwd),
 * then opens the conversations, or the group screen while no group is joined.
 */
public class sxw_Start_IM extends ECSuperActivity {
	private ECProgressDialog mPostingdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("SXW", MODE_PRIVATE);
		ClientUser user = new ClientUser(sp.getString("voipAccount", ""));
		user.setPassword(sp.getString("voipPwd", ""));
		user.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
		CCPAppManager.setClientUser(user);
		// The receiver is registered before init is called, so a connect broadcast sent once init
		// starts can reach handleReceiver.
		registerReceiver(new String[] { SDKCoreHelper.ACTION_SDK_CONNECT });
		SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
		mPostingdialog = new ECProgressDialog(this, R.string.login_posting);
		mPostingdialog.show();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		mPostingdialog.dismiss();
		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
			ContactsCache.getInstance().load();
			Cursor groups = GroupSqlManager.getGroupCursor(true);
			// Only whether the cursor has a first row matters here; it is closed right after that
			// check.
			Intent next = new Intent(this, groups.moveToNext() ? LauncherActivity.class : GroupAddOrFindActivity.class);
			groups.close();
			// launcher_from 1 goes to whichever of the two screens is opened.
			startActivity(next.putExtra("launcher_from", 1));
		} else {
			ToastUtil.showMessage(R.string.im_login_failed);
		}
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_start;
	}
}

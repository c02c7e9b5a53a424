/*
 * Shows the chat with one account, titled with its contact name, and reloads the
 * ChattingFragment's adapter on each IMChattingHelper.ACTION_MESSAGE broadcast.
 */
package com.telmevio.ecdemo.ui.chatting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmevio.R;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.ui.ECSuperActivity;

/**
 * The chat with one contact or group (extra "contactid"), shown by its ChattingFragment.
 */
public class ChattingActivity extends ECSuperActivity {
	public String contactid;
	public ChattingFragment mChattingFragment;

	public static void start(Context context, String contactid) {
		context.startActivity(new Intent(context, ChattingActivity.class).putExtra("contactid", contactid));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate inflates the layout that builds the chatting fragment, so
		// contactid is filled by the time that fragment is attached.
		contactid = getIntent().getStringExtra("contactid");
		super.onCreate(savedInstanceState);
		// getName falls back to the account itself when it is not among the cached contacts, as
		// with one typed in by hand.
		setTitle(ContactsCache.getInstance().getName(contactid));
		mChattingFragment = (ChattingFragment) getSupportFragmentManager().findFragmentById(R.id.chatting_fragment);
		registerReceiver(new String[] { IMChattingHelper.ACTION_MESSAGE });
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_chatting;
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		mChattingFragment.getChattingAdapter().refresh();
	}
}

package com.telmevio.ecdemo.ui.chatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateFormat;

import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.storage.GroupSqlManager;
import com.telmevio.ecdemo.ui.chatting.model.ConversationItem;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * Sends and receives the IM messages and keeps them, per account, while the app runs; every change is told to
 * the screens by a broadcast of ACTION_MESSAGE.
 */
public class IMChattingHelper implements ECDevice.OnSendMessageListener, ECDevice.OnReceiveMessageListener {
	public static final String ACTION_MESSAGE = "com.telmevio.ecdemo.Intent_Action_Message";
	private static final IMChattingHelper sInstance = new IMChattingHelper();
	/** version of the logged-in account's profile on the IM server */
	public int mServicePersonVersion;
	/** account → its messages, oldest first */
	private final Map<String, List<ECMessage>> mMessages = new HashMap<String, List<ECMessage>>();

	public static IMChattingHelper getInstance() {
		return sInstance;
	}

	/** Offline messages come in with the login itself, so none are ever still to sync. */
	public static boolean isSyncOffline() {
		return false;
	}

	/** Sends the message (again, when it was kept before) from the logged-in account; returns its local id. */
	public static long sendECMessage(ECMessage msg) {
		msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
		long id = sInstance.keep(msg);
		ECDevice.sendMessage(msg, sInstance);
		return id;
	}

	private synchronized long keep(ECMessage msg) {
		List<ECMessage> list = messages();
		if (!list.contains(msg)) {
			msg.setId(list.size() + 1);
			list.add(msg);
		}
		return msg.getId();
	}

	@Override
	public void onSendMessageComplete(ECError error, ECMessage message) {
		notifyChanged();
	}

	@Override
	public void onReceivedMessage(ECMessage msg) {
		keep(msg);
		notifyChanged();
	}

	private void notifyChanged() {
		Context context = CCPAppManager.getContext();
		context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName()));
	}

	/** The logged-in account's messages with the contact or group, oldest first. */
	public synchronized List<ECMessage> getMessages(String contactid) {
		List<ECMessage> result = new ArrayList<ECMessage>();
		for (ECMessage msg : messages()) {
			if (contactid.equals(sessionOf(msg))) {
				result.add(msg);
			}
		}
		return result;
	}

	/** The logged-in account's conversations, latest first; joined groups without messages come last. */
	public synchronized List<ConversationItem> getConversations() {
		LinkedHashMap<String, Long> times = new LinkedHashMap<String, Long>();
		Cursor groups = GroupSqlManager.getGroupCursor(true);
		while (groups.moveToNext()) {
			times.put(groups.getString(0), 0L);
		}
		groups.close();
		for (ECMessage msg : messages()) {
			times.remove(sessionOf(msg));
			times.put(sessionOf(msg), msg.getMsgTime());
		}
		List<ConversationItem> items = new ArrayList<ConversationItem>();
		for (Map.Entry<String, Long> e : times.entrySet()) {
			ConversationItem item = new ConversationItem();
			item.mUsername = e.getKey();
			item.mTimeDescribe = e.getValue() == 0 ? "" : DateFormat.format("yyyy/MM/dd HH:mm", e.getValue());
			items.add(item);
		}
		Collections.reverse(items);
		return items;
	}

	private static String me() {
		return CCPAppManager.getClientUser() == null ? "" : CCPAppManager.getClientUser().getUserId();
	}

	private List<ECMessage> messages() {
		List<ECMessage> list = mMessages.get(me());
		if (list == null) {
			mMessages.put(me(), list = new ArrayList<ECMessage>());
		}
		return list;
	}

	/** The contact or group a message is with: its recipient, or for one received its sender unless sent to a group. */
	private static String sessionOf(ECMessage msg) {
		if (msg.getDirection() == ECMessage.Direction.RECEIVE && msg.getTo().equals(me())) {
			return msg.getForm();
		}
		return msg.getTo();
	}
}

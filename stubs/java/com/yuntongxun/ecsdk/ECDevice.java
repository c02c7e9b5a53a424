/*
 * Stand-in for the Yuntongxun IM SDK (not served by any registry). An IM service can't be had here, so this lets the
 * app's IM code run on one device: init and login always succeed (any password will do); a sent message is reported
 * sent, kept in memory, and handed to its recipient's listener when that account is the one logged in here (a group's
 * members but the sender, for a group). Nothing arrives from elsewhere. Every answer comes on the main thread.
 */
package com.yuntongxun.ecsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {
	public enum ECConnectState { CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED }

	public interface InitListener {
		void onInitialized();
	}

	public interface OnECDeviceConnectListener {
		void onConnectState(ECConnectState state, ECError error);
	}

	public interface OnSetPersonInfoListener {
		void onSetPersonInfoComplete(ECError error, int version);
	}

	public interface OnSendMessageListener {
		void onSendMessageComplete(ECError error, ECMessage message);
	}

	public interface OnReceiveMessageListener {
		void onReceivedMessage(ECMessage message);
	}

	/** The error code of a call that needs a logged-in account when none is. */
	private static final int NOT_LOGGED_IN = 401;

	private static boolean initialized;
	private static String user;
	private static int personVersion;
	private static OnECDeviceConnectListener connectListener;
	private static OnReceiveMessageListener receiveListener;
	private static final Map<String, List<ECMessage>> inbox = new HashMap<>();
	private static final Map<String, Set<String>> groups = new HashMap<>();

	public static boolean isInitialized() {
		return initialized;
	}

	public static void initial(Context context, InitListener listener) {
		post(() -> {
			initialized = true;
			listener.onInitialized();
		});
	}

	public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
		connectListener = listener;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	/** Logs the account in and hands it what was kept for it; bad parameters give error -1. */
	public static void login(ECInitParams params) {
		post(() -> {
			if (!initialized || !params.validate()) {
				connectListener.onConnectState(ECConnectState.CONNECT_FAILED, new ECError(-1));
				return;
			}
			user = params.getUserid();
			connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200));
			deliver();
		});
	}

	public static void logout() {
		user = null;
	}

	public static void setPersonInfo(PersonInfo info, OnSetPersonInfoListener listener) {
		post(() -> {
			if (user == null) {
				listener.onSetPersonInfoComplete(new ECError(NOT_LOGGED_IN), personVersion);
			} else {
				listener.onSetPersonInfoComplete(new ECError(200), ++personVersion);
			}
		});
	}

	/** Makes the logged-in account a member of the group; nothing while none is logged in. */
	public static void joinGroup(String groupId) {
		if (user == null) {
			return;
		}
		Set<String> members = groups.get(groupId);
		if (members == null) {
			groups.put(groupId, members = new HashSet<>());
		}
		members.add(user);
	}

	public static void sendMessage(ECMessage msg, OnSendMessageListener listener) {
		post(() -> {
			if (user == null) {
				msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
				listener.onSendMessageComplete(new ECError(NOT_LOGGED_IN), msg);
				return;
			}
			msg.setForm(user);
			msg.setMsgTime(System.currentTimeMillis());
			msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
			Set<String> members = groups.get(msg.getTo());
			for (String to : members == null ? Collections.singleton(msg.getTo()) : members) {
				if (members == null || !to.equals(user)) {
					ECMessage copy = msg.clone();
					copy.setDirection(ECMessage.Direction.RECEIVE);
					List<ECMessage> box = inbox.get(to);
					if (box == null) {
						inbox.put(to, box = new ArrayList<>());
					}
					box.add(copy);
				}
			}
			listener.onSendMessageComplete(new ECError(200), msg);
			deliver();
		});
	}

	private static void deliver() {
		List<ECMessage> box = receiveListener == null ? null : inbox.remove(user);
		if (box != null) {
			for (ECMessage msg : box) {
				receiveListener.onReceivedMessage(msg);
			}
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

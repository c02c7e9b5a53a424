/*
 * Stand-in for the forum client's user calls (not the real module): each posts to its route of the
 * forum API; the handler gets 0 and the answer on success, 100 and the answer on a refusal, 404 when
 * no answer came (see HttpPostThread).
 */
package com.tox;

import java.util.HashMap;
import java.util.Map;

import android.os.Handler;

import com.thinksky.net.ThreadPoolUtils;
import com.thinksky.thread.HttpPostThread;

public class UserApi {

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** Logs in with the stored user name and forum password; the answer carries uid and session_id. */
	public void autoLogin(String username, String password) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("username", username);
		form.put("password", password);
		form.put("session_id", "0");
		send(Url.LOGIN, form);
	}

	public void changeName(String nickname) {
		Map<String, String> form = session();
		form.put("nickname", nickname);
		send(Url.CHANGENAME, form);
	}

	public void changeEmail(String email) {
		Map<String, String> form = session();
		form.put("email", email);
		send(Url.CHANGEEMAIL, form);
	}

	public void logout() {
		send(Url.LOGOUT, session());
	}

	private static Map<String, String> session() {
		Map<String, String> form = new HashMap<String, String>();
		form.put("session_id", Url.SESSIONID);
		return form;
	}

	private void send(String route, Map<String, String> form) {
		ThreadPoolUtils.execute(new HttpPostThread(handler, Url.getApiUrl(route), form));
	}
}

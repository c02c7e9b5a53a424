/*
 * Stand-in for the forum client's settings (not the real module): the forum API's address, kept on
 * the app's server base by ConstUtil.setServer, its routes, and the forum session of this device.
 */
package com.tox;

import android.content.Context;
import android.os.Environment;

import com.telmevio.common.ConstUtil;
import com.thinksky.info.PostInfo;

public class Url {

	/** The forum API; a route is asked for as HTTPURL + "?s=" + route. */
	public static String HTTPURL = ConstUtil.IPTrue + "/forum";

	public static final String LOGIN = "user/login";
	public static final String LOGINTHIRD = "user/loginThird";
	public static final String RESETPASSWORD = "user/resetPassword";
	public static final String LOGOUT = "user/logout";
	public static final String CHANGENAME = "user/changeName";
	public static final String CHANGEEMAIL = "user/changeEmail";
	public static final String FORUMMODULES = "forum/modules";
	public static final String SENDPOST = "forum/sendPost";
	public static final String FORUMPOSTS = "forum/posts";
	public static final String FORUMPOST = "forum/post";

	public static String USERID = "";
	public static String SESSIONID = "";
	public static String VERSION = "";
	public static int WEIBOWORDS;
	public static long LASTPOSTTIME;
	public static Object MYUSERINFO;
	public static Context context;
	public static PostInfo postInfo;
	public static boolean is2InsertPost;

	public static String getApiUrl(String route) {
		return HTTPURL + "?s=" + route;
	}

	/** The folder of the files made for an upload, emptied once the post is sent. */
	public static String getDeleteFilesPath() {
		return Environment.getExternalStorageDirectory() + "/forum/temp";
	}
}

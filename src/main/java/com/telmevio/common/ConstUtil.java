package com.telmevio.common;

import com.tox.Url;

/**
 * Server addresses. Every address derives from one base address, the server's, which defaults to this
 * machine (system property telmevio.server, else http://127.0.0.1:8090) and can be pointed elsewhere
 * with {@link #setServer(String)}.
 */
public class ConstUtil {

	public static String URL, URL_login, URL_sxw, URL_sxw_user, URL_xx, URL_search, URL_Analyze, JPushURL,
			Voucher, IPLiankao_ss;
	public static String IPTrue, IPTrue1, IPTrueLianKao, IPTrue_gongwang, IP_img, IP_produce_image, IP_video,
			IP_explain, IP_explainAll, URL_JIEXI;
	public static String qrcodeUrl, shareUrlString, shareIMGUrl, shareNoLoginUrl;
	private static String server;

	static {
		setServer(System.getProperty("telmevio.server", "http://127.0.0.1:8090"));
	}

	/** Points every address at the server whose base address (scheme, host and port) is given. */
	public static void setServer(String base) {
		server = base;
		URL = base + "/api/service";
		URL_login = base + "/api/login";
		URL_sxw = base + "/api/sxw";
		URL_sxw_user = base + "/api/user";
		URL_xx = base + "/api/xx";
		URL_search = base + "/api/search";
		URL_Analyze = base + "/api/analyze";
		JPushURL = base + "/api/jpush";
		Voucher = base + "/api/voucher";
		IPLiankao_ss = base + "/api/liankao";
		IPTrue = base;
		IPTrue1 = base;
		IPTrueLianKao = base;
		IPTrue_gongwang = base;
		IP_img = base;
		IP_produce_image = base;
		IP_video = base;
		IP_explain = base;
		IP_explainAll = base;
		URL_JIEXI = base + "/jiexi";
		qrcodeUrl = base + "/";
		shareUrlString = base + "/share?code=";
		shareIMGUrl = base + "/images/share.png";
		shareNoLoginUrl = base + "/share";
		Url.HTTPURL = base + "/forum";
	}

	/** The share landing page of a logged-in user. */
	public static String GetShareString(String uid) {
		return server + "/share?uid=" + uid;
	}
}

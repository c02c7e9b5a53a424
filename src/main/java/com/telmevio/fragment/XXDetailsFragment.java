/*
 * When the view is created, fetches the course content for the host's course id on a worker
 * thread. The main-thread handler then loads the returned HTML into the page's web view. webView
 * is assigned before the thread starts, so the handler always finds it set. Subclasses can
 * override proId to take the id from elsewhere.
 */
package com.telmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.VideoPlayerActivity;
import com.telmevio.widgets.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 视频页的"详情"：课程介绍（GetProductContent 的 HTML），同 XXDetailsFragment_ling_2，宿主是 VideoPlayerActivity。
 */
public class XXDetailsFragment extends Fragment {
	private MyWebView webView;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_details_fragment, null);
		webView = (MyWebView) view.findViewById(R.id.xx_details_webView);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetProductContent"));
		// proId() casts the host, so it is read here on the main thread while the fragment is
		// attached, before the thread starts.
		params.add(new BasicNameValuePair("proid", proId() + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					Message msg = Message.obtain();
					msg.what = 99;
					// A null result becomes the string "null", which fails to parse in the handler
					// and is only logged.
					msg.obj = retResult2 + "";
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return view;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				JSONObject jsonObject = new JSONObject(msg.obj + "");
				// Only result "1" carries content; any other value shows the network-busy message.
				if ("1".equals(jsonObject.getString("result"))) {
					// Only the first data element's pro_Content is used.
					String string = jsonObject.getJSONArray("data").getJSONObject(0).getString("pro_Content");
					// 以 "/" 开头的图片地址补上服务器地址，没有 base URL 时不解析相对路径
					string = string.replace("src=\"/", "src=\"" + ConstUtil.IPTrue + "/");
					string = string.replace("src='/", "src='" + ConstUtil.IPTrue + "/");
					webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
				} else {
					ToastUtil.showMessage(getActivity().getString(R.string.str_networkbusy_6));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** 宿主（视频页）的课程 id */
	protected int proId() {
		// Throws ClassCastException when the host is not a VideoPlayerActivity.
		return ((VideoPlayerActivity) getActivity()).pro_ID;
	}
}

/*
 * Fetches a product's HTML description on a background thread and shows it in a MyWebView, for a
 * host LingBuy_VideoPro_2Activity. The thread calls GetProductContent with the activity's pro_ID
 * and posts the reply text to the handler as code 99. The handler parses it and loads pro_Content,
 * with no touch handling.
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
import com.telmevio.ui.LingBuy_VideoPro_2Activity;
import com.telmevio.widgets.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class XXDetailsFragment_ling_2 extends Fragment{
	private MyWebView webView;
	private float lastY = 0;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
    private boolean isFirstClick=true;
    private boolean isfather=false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_details_fragment, null);
		webView = (MyWebView) view.findViewById(R.id.xx_details_webView);
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("method", "GetProductContent"));
		// This cast requires the host to be a LingBuy_VideoPro_2Activity.
		params.add(new BasicNameValuePair("proid", ((LingBuy_VideoPro_2Activity)getActivity()).pro_ID+""));
		// The network call stays off the main thread, and the view is updated only from the
		// handler.
		new Thread(){
			@SuppressWarnings("unused")
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					// A null reply becomes the text "null", which fails parsing in the handler and
					// is printed there.
					String string = retResult2+"";  
					Message msg = Message.obtain();
					msg.what = 99;
					msg.obj = string; 
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		return view;
	}
	/**
	 * The Handler is bound to the Looper of the thread that creates the fragment, so view updates
	 * run on that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 99:
				try {
					String obj2=msg.obj+"";
					
					JSONObject jsonObject = new JSONObject(obj2);
					
					String result = jsonObject.getString("result");
					// Only result "1" loads the page, and only the first entry of data is read;
					// other results show the network-busy toast.
					if ("1".equals(result)) {
						String string = jsonObject.getJSONArray("data").getJSONObject(0).getString("pro_Content");
						// Root-relative image sources are prefixed with ConstUtil.IPTrue for both
						// quote styles, because a page with no base URL resolves no relative paths.
						string = string.replace("src=\"/", "src=\"" + ConstUtil.IPTrue + "/");
						string = string.replace("src='/", "src='" + ConstUtil.IPTrue + "/");
						webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
					}else {
						
						
						ToastUtil.showMessage(getActivity().getString(R.string.str_networkbusy_6));
					}
					
				} catch (Exception e) {
					// A JSON error, a missing key or an empty data array lands here and only
					// prints the stack trace.
					e.printStackTrace();
				}
				break;


			}
		}
	};

}

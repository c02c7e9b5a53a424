/*
 * Fetches a product's HTML description in the background, shows it in a WebView, and shares
 * vertical drag gestures with the host activity's scroll view. onCreateView reads pro_ID from the
 * host LingBuy_VideoProActivity and starts a thread that calls GetProductContent. The thread posts
 * the reply as JSON text to the handler with code 99, and the handler parses it on the handler's
 * thread and loads pro_Content. The touch listener compares each move with the previous Y. While
 * the web content can still scroll in the drag direction, it stops the parent scroll view from
 * intercepting the gesture, and it gives interception back on ACTION_UP.
 */
package com.telmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.LingBuy_VideoProActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class XXDetailsFragment_ling extends Fragment {
	private WebView webView;
	/**
	 * Y of the previous touch event, taken from the first event of each gesture and updated on
	 * every move so each move is compared with the one before it.
	 */
	private float lastY = 0;
	/**
	 * Stays true until the first event of a gesture has seeded lastY, and is set back to true on
	 * ACTION_UP so the next gesture seeds it again.
	 */
	private boolean isFirstClick=true;
	/**
	 * True when the WebView itself can still scroll in the current drag direction; it keeps its
	 * value between events until the next move changes it.
	 */
	private boolean isfather=false;
	 protected HttpDataNet netHttpDataNet = new HttpDataNet();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_details_fragment, null);
		webView = (WebView) view.findViewById(R.id.xx_details_webView);
		System.out.println(((LingBuy_VideoProActivity)getActivity()).pro_ID+"==========================");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetProductContent"));
		// The proid comes from the host activity, so this cast requires the fragment to be
		// attached to a LingBuy_VideoProActivity.
		params.add(new BasicNameValuePair("proid", ((LingBuy_VideoProActivity)getActivity()).pro_ID + ""));
		// The request runs off the main thread, and its result reaches the WebView only through
		// the handler.
		new Thread() {
			@SuppressWarnings("unused")
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(
									ConstUtil.URL_xx,
									params);
					// Concatenation turns a null reply into the text "null", which the handler's
					// JSONObject constructor rejects, so nothing is loaded.
					String string = retResult2 + "";
					Message msg = Message.obtain();
					msg.what = 99;
					msg.obj = string;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();

		webView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first event seen in a gesture seeds lastY, so the first move compares
				// against that position.
				if (isFirstClick) {
					lastY=event.getY();
					isFirstClick = false;	
				}
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					float y = event.getY();
					float py=y-lastY;
					System.out.println("TTTTTTTTttt:"+py);
					
						   // A finger moving up, or not moving, scrolls the content towards its
						   // bottom.
						   if (y <= lastY) {// 向下滑动
					 int scrollY=v.getScrollY();
		                         // The bottom is reached when scrollY is at least content height
		                         // times scale minus view height, e.g. 2000 * 1.5 - 1000 = 2000
		                         // pixels.
		                         if (scrollY >= webView.getContentHeight() * webView.getScale() - v.getHeight()) {//已经滑到底端
		 						                                 System.out.println("sfffffffffffffffffffff:"+scrollY);
		 						                                isfather=false;
		 						                                 } else {//未滑到底端
		 						                                 System.out.println("sttttttttttttttttttttttt:");
		 						                                isfather=true;
		 						                                 }
					 } else {// 向上滑动
					 int scrollY=v.getScrollY();
					 // At scrollY 0 the content cannot scroll further up, so the outer scroll view
					 // may take the gesture.
					 if (scrollY <=0) {//已经滑到顶端
					
					 System.out.println("xfffffffffffffffffffffffff:"+scrollY);
					 isfather=false;
					 } else {//未滑到顶端
					
					 System.out.println("xtttttttttttttttttttt:"+scrollY);
					 isfather=true;
					 }
					 }
					 lastY = y;
					break;
				}
				// Ending the gesture makes the next touch reseed lastY.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					isFirstClick = true;	
				}
				if (isfather) {
					System.out.println("xxxxxxxxxxxxxxxxx:");
					// On release, interception goes back to the outer scroll view. Any other event
					// while the WebView can scroll keeps the outer view from stealing the drag.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						((LingBuy_VideoProActivity)getActivity()).scrollView.requestDisallowInterceptTouchEvent(false);
					}else {
						((LingBuy_VideoProActivity)getActivity()).scrollView.requestDisallowInterceptTouchEvent(true);
					}

				}else {
					System.out.println("uuuuuuuuuuuuu:");
				}
				// Returning false leaves the event to the WebView's own scrolling.
				return false;
			}
		});
		return view;
	}

	/**
	 * The no-argument Handler is bound to the Looper of the thread that constructs the fragment,
	 * and that thread is where the WebView and toast calls run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 99:
				try {
					String obj2 = msg.obj + "";

					JSONObject jsonObject = new JSONObject(obj2);

					String result = jsonObject.getString("result");
					// Only a result of "1" loads content; any other value shows the network-busy
					// toast.
					if ("1".equals(result)) {
						// Only the first element of data is used.
						String string = jsonObject.getJSONArray("data").getJSONObject(0).getString("pro_Content");
						// The page gets no base URL, so root-relative sources are prefixed with
						// ConstUtil.IPTrue, e.g. src="/a.jpg" becomes src="" + IPTrue + "/a.jpg";
						// both quote styles are covered.
						string = string.replace("src=\"/", "src=\"" + ConstUtil.IPTrue + "/");
						string = string.replace("src='/", "src='" + ConstUtil.IPTrue + "/");
						
						webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8",
								 null);
					} else {

						ToastUtil.showMessage(getActivity().getString(
										R.string.str_networkbusy_6));
					}

				} catch (Exception e) {

				}
				break;
			}
		}
	};
}

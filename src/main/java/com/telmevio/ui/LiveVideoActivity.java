/*
 * Fetches the live lesson list on a new thread, which passes the reply to handler as message 0.
 * The handler fills liveList and builds a two-line list from it. Tapping a row plays its VideoUrl
 * in the VideoView above, and onPause pauses playback.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播课堂：直播列表，点击一节在上方播放
 */
public class LiveVideoActivity extends Activity {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	/**
	 * One map per lesson holding Title, Teacher (name and start time joined) and VideoUrl; list
	 * positions index into it.
	 */
	private List<Map<String, String>> liveList = new ArrayList<Map<String, String>>();
	private VideoView VideoView_live;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject retResult = (JSONObject) msg.obj;
				// A result other than "1" adds nothing and shows no toast; only an exception while
				// reading the reply shows the network message.
				if (retResult.getString("result").equals("1")) {
					JSONArray data = retResult.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject jobj = data.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("Title", jobj.getString("Title"));
						map.put("Teacher", jobj.getString("TeacherName") + "  " + jobj.getString("StartTime"));
						map.put("VideoUrl", jobj.getString("VideoUrl"));
						liveList.add(map);
					}
				}
			} catch (Exception e) {
				MyToast.makeText(LiveVideoActivity.this, "您的网络不给力！", 2000).show();
			}
			// Runs after both success and failure, so the no-data text and a fresh adapter always
			// match liveList.
			findViewById(R.id.TextView_nodata).setVisibility(liveList.isEmpty() ? View.VISIBLE : View.GONE);
			((ListView) findViewById(R.id.ListView_list)).setAdapter(new SimpleAdapter(LiveVideoActivity.this, liveList,
					android.R.layout.simple_list_item_2, new String[] { "Title", "Teacher" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_video);
		((TextView) findViewById(R.id.ss_title_text)).setText("直播课堂");
		VideoView_live = (VideoView) findViewById(R.id.VideoView_live);
		VideoView_live.setMediaController(new MediaController(this));
		((ListView) findViewById(R.id.ListView_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Builds the stream address by joining IP_video and VideoUrl with a slash.
				VideoView_live.setVideoPath(ConstUtil.IP_video + "/" + liveList.get(position).get("VideoUrl"));
				VideoView_live.start();
			}
		});

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetLiveVideoList"));
		new Thread() {
			public void run() {
				// The raw reply goes to the main thread, and the handler does all the parsing
				// there.
				handler.obtainMessage(0, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params)).sendToTarget();
			}
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback while the screen is hidden; nothing here resumes it.
		VideoView_live.pause();
	}

	public void backClick(View v) {
		finish();
	}
}

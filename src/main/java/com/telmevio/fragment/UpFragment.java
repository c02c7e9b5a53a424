/*
 * Shows the user's entries, fetched again from the web service each time the page resumes.
 * Subclasses override method() to name the service call and row() to map each JSON item into the
 * "title" and "info" keys the SimpleAdapter binds. The fetch runs on a worker thread and passes
 * the data array to a main-thread handler. The handler rebuilds the rows list the adapter shares
 * and shows the empty view when nothing came back.
 */
package com.telmevio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 错题本第一页：我加入错题本的题目（GetUserErrorBook），每行是题目和它所在的试卷、加入时间。
 * 每次回到这一页都重新读取。
 */
public class UpFragment extends Fragment {
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	private View empty;

	public UpFragment() {
	}

	/** 错题本页把自己传进来；页面之后通过 getActivity() 取得它。 */
	public UpFragment(Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wrong_topic_fragment, null);
		empty = view.findViewById(R.id.wrong_topic_empty);
		adapter = new SimpleAdapter(getActivity(), rows, R.layout.wrong_topic_item,
				new String[] { "title", "info" }, new int[] { R.id.txt_title, R.id.txt_info });
		((ListView) view.findViewById(R.id.wrong_topic_list)).setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", method()));
		// The UID comes from the "SXW" preferences and is empty when it was never stored.
		params.add(new BasicNameValuePair("uid", getActivity().getSharedPreferences("SXW", Context.MODE_PRIVATE).getString("UID", "")));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					// A null result, or one without a "data" array, throws here and is only
					// logged, so the list keeps its previous rows.
					handler.sendMessage(handler.obtainMessage(1, retResult.getJSONArray("data")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			JSONArray data = (JSONArray) msg.obj;
			// The rows are rebuilt in place because the SimpleAdapter holds this same list.
			rows.clear();
			for (int i = 0; i < data.length(); i++) {
				rows.add(row(data.optJSONObject(i)));
			}
			adapter.notifyDataSetChanged();
			empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	protected String method() {
		return "GetUserErrorBook";
	}

	protected Map<String, String> row(JSONObject o) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", o.optString("exam_ques_title"));
		// The exam name and time are joined by two spaces, and optString turns a missing field
		// into "": with no exam name and time t, the info is two spaces then t.
		row.put("info", o.optString("exam_name") + "  " + o.optString("time"));
		return row;
	}
}

/*
 * Loads the user's collection of one type from the web service on a worker thread and fills the
 * list the CourseCollectionAdapter reads. When that list is empty, a hint is shown instead. The
 * adapter's map from position to checked state is rebuilt on each load. checkAll and getDelete
 * read the map by position, so it has to stay in step with the list. The host drives edit mode
 * through the setChecked and check-all methods and calls clearList to reload.
 */
package com.telmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.CourseCollectionAdapter;
import com.telmevio.bean.ExamQuesBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ui.CourseCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程收藏的一页（index 0 收藏的试卷，1 收藏的课程）。编辑时每行显示勾选框，可全选；getDelete 给出选中的
 * 商品 id（以逗号分隔，未选为 "-1"），删除成功后 clearList 重新加载。
 */
public class CourseCollectionFragment extends Fragment {

	private List<ExamQuesBean> list = new ArrayList<ExamQuesBean>();
	private CourseCollectionAdapter adapter;
	private View no;
	private int index;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, null);
		// The arguments must carry "index"; it picks both the request's type and the hint text.
		index = getArguments().getInt("index");
		adapter = new CourseCollectionAdapter(getActivity(), list, (CourseCollectionActivity) getActivity(), index);
		((ListView) view.findViewById(R.id.fragment_list)).setAdapter(adapter);
		no = view.findViewById(R.id.no_topic_gone);
		((TextView) view.findViewById(R.id.tv_hint)).setText(index == 0 ? "您还没有收藏试卷" : "您还没有收藏课程");
		LoadMessage();
		return view;
	}

	private void LoadMessage() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetUserCollection"));
		// The user id comes from the "SXW" preferences and is an empty string when none was
		// stored.
		params.add(new BasicNameValuePair("uid", getActivity().getSharedPreferences("SXW", 0).getString("UID", "")));
		params.add(new BasicNameValuePair("type", index + ""));
		new Thread() {
			public void run() {
				// The result, possibly null, is posted as message 1 to the handler, which runs on
				// the thread that created the fragment.
				handler.obtainMessage(1, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, params)).sendToTarget();
			}
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The list is cleared first, so a failed or null result leaves it empty and the hint
			// shows.
			list.clear();
			try {
				JSONArray data = ((JSONObject) msg.obj).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					ExamQuesBean bean = new ExamQuesBean();
					bean.setExamQuesId(o.getString("pro_ID"));
					bean.setExamQuesTitle(o.getString("pro_Name"));
					bean.setCoin(o.getString("pro_OnClicks"));
					bean.setImgURL(o.getString("pro_Thumbnail"));
					list.add(bean);
					// Every loaded row starts unchecked, keyed by its list position: three items
					// give keys 0, 1 and 2, all false.
					adapter.map.put(i, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
			vg();
		}
	};

	/** 没有收藏时显示提示 */
	public void vg() {
		no.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void vg1() {
		vg();
	}

	public void setCheckedVisible() {
		adapter.setCheckedItemVisible();
	}

	public void setCheckedGone() {
		adapter.setCheckedItemGone();
	}

	public void setExamCheckAll() {
		checkAll(true);
	}

	public void setExamUnCheckAll() {
		checkAll(false);
	}

	public void setVideoCheckAll() {
		checkAll(true);
	}

	public void setVideoUnCheckAll() {
		checkAll(false);
	}

	/**
	 * Only positions 0 to size-1 are set, so the map gains no keys beyond the list.
	 */
	private void checkAll(boolean checked) {
		for (int i = 0; i < list.size(); i++) {
			adapter.map.put(i, checked);
		}
		adapter.notifyDataSetChanged();
	}

	public StringBuffer getDelete() {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			// Boolean.TRUE.equals treats a missing entry as unchecked instead of unboxing null.
			if (Boolean.TRUE.equals(adapter.map.get(i))) {
				// Ids are joined by commas with none at the end: checked items with ids 5 and 9
				// give "5,9".
				ids.append(ids.length() == 0 ? "" : ",").append(list.get(i).getExamQuesId());
			}
		}
		// With nothing checked, the caller gets "-1" rather than an empty buffer.
		return ids.length() == 0 ? new StringBuffer("-1") : ids;
	}

	public void clearList() {
		list.clear();
		adapter.map.clear();
		adapter.notifyDataSetChanged();
		// The list and checks are emptied before the reload, so old rows disappear at once.
		LoadMessage();
	}
}

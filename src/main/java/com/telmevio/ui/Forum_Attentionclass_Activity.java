/*
 * Shows a two-pane forum picker: a left list of top-level forum types and a right list of the
 * forums in the selected type. onCreate registers the handler with ForumApi and requests the
 * modules. The handler receives the response as a JSON string, parses it with MyJson, selects the
 * first type and fills the right list from it. Tapping a type rebuilds the right list and moves
 * the highlight, and the goPage methods open BasicsActivity at a tab index.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.adapter.forum_attentionclassAdapter;
import com.telmevio.adapter.forum_attentionclassmoreAdapter;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.thinksky.info.ForumInfo;
import com.thinksky.info.ForumTypeInfo;
import com.thinksky.utils.MyJson;
import com.tox.ForumApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 学习吧-关注二级页面
 *
 */
public class Forum_Attentionclass_Activity extends Activity implements View.OnClickListener {

	private LinearLayout ll_back;
	private ListView lv_mainlist;
	private ListView lv_morelist;
	private Context ctx;
	private forum_attentionclassmoreAdapter moreAdapter;
	private MyJson myJson = new MyJson();
	private ForumApi forumApi = new ForumApi();
	/**
	 * The click listener indexes into this list by position, which lines up with the left rows
	 * because the main adapter is built from this same list.
	 */
	List<ForumTypeInfo> forumnTypeInfos = new ArrayList<ForumTypeInfo>();
	private forum_attentionclassAdapter mainAdapter;
	private List<ForumTypeInfo> mForumTypeList = new ArrayList<ForumTypeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_forum_attentionclass);
		lv_mainlist = (ListView) findViewById(R.id.lv_mainlist);
		lv_morelist = (ListView) findViewById(R.id.lv_morelist);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		getInitData();// 获取数据
	}

	private void getInitData() {
		forumApi.setHandler(handler);
		forumApi.getFirstForumModules();
	}

	/**
	 * Message 404 shows the network-busy toast, message 0 carries the JSON string, and any other
	 * code is ignored. A null string under message 0 leaves both lists empty.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				ToastUtil.showMessage(getString(R.string.str_networkbusy_2));
			} else if (msg.what == 0) {
				String jsonStr = (String) msg.obj;

				if (jsonStr != null) {
					forumnTypeInfos = myJson.getFirstForumTypeInfos(jsonStr);
					// An empty parse result shows a different toast instead of building the lists,
					// which also avoids calling get(0) on an empty list.
					if (forumnTypeInfos.size() > 0) {
						mainAdapter= new forum_attentionclassAdapter(ctx, forumnTypeInfos);
						// Pre-selects row 0 so that the highlight matches the right list filled by
						// the initAdapter call below.
						mainAdapter .setSelectItem(0);
						lv_mainlist.setAdapter(mainAdapter);
						lv_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								initAdapter(forumnTypeInfos.get(position).getForumInfos());
								mainAdapter.setSelectItem(position);

								mainAdapter.notifyDataSetChanged();
							}
						});
						// Single choice mode allows at most one type to be checked at a time.
						lv_mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						initAdapter(forumnTypeInfos.get(0).getForumInfos());
					} else {
						ToastUtil.showMessage(getString(R.string.str_networkbusy_6));
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}

	}

	/*************************************************** 各个导航栏跳转部分 ****************/
	public void goPageHome(View v) {
		// Each page method passes the tab index as the String extra "pageindex", from "0" to "4",
		// rather than as an int.
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "0");
		startActivity(it);
	}

	public void goPageShiShi(View v) {
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "1");
		startActivity(it);
	}

	public void goPageXueXue(View v) {
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "2");
		startActivity(it);
	}

	public void goPageWenWen(View v) {
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "3");
		startActivity(it);
	}

	public void goPageWoDe(View v) {
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "4");
		startActivity(it);
	}
	
	 /**
	  * Builds a new adapter on every call instead of swapping data, so each type change replaces
	  * the right list's contents entirely.
	  */
	 private void initAdapter(List<ForumInfo> listforumInfo) {
	        moreAdapter =new forum_attentionclassmoreAdapter(this, listforumInfo);
	        lv_morelist.setAdapter(moreAdapter);
	        moreAdapter.notifyDataSetChanged();
	    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The Home key sends the task to the background and consumes the event; other keys fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}

/*
 * Shows a paged list of homework records for the account passed in as "voipAccount", and opens the
 * matching screen when a row is tapped. Each fetch runs on a background thread in initData. The
 * reply comes back as a Message to the handler, which replaces or appends to listAll, the list the
 * adapter reads. The activity's list holds only the latest page and acts as a staging buffer.
 * pageIndex is shared between request building and the handler, which uses it to drop stale
 * load-more replies. Taps on a row may send further web service requests on their own threads
 * before they start an activity.
 */
package com.telmevio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.bean.WorkRecordModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyWorkRecordActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener , AutoListView.OnLoadListener{

	private ImageView iv_back; // 返回按钮
	private TextView tv_clear; // 清空按钮
	private AutoListView lv_list;

	/**
	 * Holds only the page from the most recent successful reply. It is cleared before each copy,
	 * and its size is what the handler reports to lv_list.setResultSize.
	 */
	List<WorkRecordModel.DataBean> list = new ArrayList<WorkRecordModel.DataBean>();
	/**
	 * Every record shown so far. The adapter keeps this same list object, so the handler's changes
	 * to it appear after notifyDataSetChanged.
	 */
	List<WorkRecordModel.DataBean> listAll = new ArrayList<WorkRecordModel.DataBean>();
	/** 网络请求对象 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private MyAdapter mAdapter;
	private SharedPreferences preferences;
	private String UID;
	private String voipAccount;
	/**
	 * Sent with every load-more (a refresh asks for page 1); advanced after a load-more succeeds
	 * and set to 2 after a refresh.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myworkrecord);

		// Must run before initAdapter, which sets the adapter on the lv_list found here.
		initViewAndListener();

		initAdapter();

		initSp();

		// voipAccount must be read before the first initData call, because it is sent with every
		// request.
		getExtras();

		// Code 1 takes the load-more path, so this first page is appended to listAll and pageIndex
		// is advanced, unless onResume's refresh has already filled the list.
		initData(1);
	}

	private void getExtras() {
		Intent intent = getIntent();
		voipAccount = intent.getStringExtra("voipAccount");
	}

	private void initSp() {
		preferences = getSharedPreferences("SXW", MODE_PRIVATE);
		// An empty string is kept when no UID was saved, and getNeddData sends whatever is here as
		// "uid".
		UID = preferences.getString("UID", "");
	}

	/**
	 * "what" picks the handler branch: 0 replaces the list, 1 appends to it. A failed result or an
	 * exception sends 3.
	 */
	private void initData(final int what) {
		try {
			// 1，取得参数，建立NameValuePair对象
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			// 如果想获取到这里面的数据，那么这里面的第一个参数的值必须和WebService方法中的参数一致
			params.add(new BasicNameValuePair("method",
					"GetStudentUserHomeWorkList"));
			params.add(new BasicNameValuePair("voipaccount", voipAccount));

			// Page size requested from the server on every call.
			params.add(new BasicNameValuePair("num", 6 + ""));
			// A refresh always sends page 1. A load-more with pageIndex 3 sends page 3, and that 3
			// goes back in arg1 so the handler can match the reply to the page it asked for.
			final int page = what == 0 ? 1 : pageIndex;
			params.add(new BasicNameValuePair("pageIndex", page + ""));
			new Thread() {
				@Override
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL_sxw_user,
										params);
						Gson gson = new Gson();

						// A reply whose "result" is anything but "1" ends in message 3, and so
						// does a missing key, because getString then throws into the catch below.
						if (retResult.getString("result").equals("1")) {
							// The parsed reply travels with its message, so each request keeps
							// its own data.
							WorkRecordModel model = gson.fromJson(retResult + "",
									WorkRecordModel.class);

							Message msg = Message.obtain();
							msg.what = what;
							msg.obj = model;
							msg.arg1 = page;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(3);
						}

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		} catch (Exception e) {
			// Only catches failures while building params or starting the thread; request and
			// parse failures are caught inside run.
			e.printStackTrace();
		}

	}

	private void initAdapter() {
		mAdapter = new MyAdapter(this, listAll);
		lv_list.setAdapter(mAdapter);
		lv_list.setOnRefreshListener(this);
		lv_list.setOnLoadListener(this);
	}

	private void initViewAndListener() {
		// 返回
		iv_back = (ImageView) findViewById(R.id.iv_back);

		// 清空
		tv_clear = (TextView) findViewById(R.id.tv_clear);

		lv_list = (AutoListView) findViewById(R.id.lv_list);

		iv_back.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Inside MyAdapter, "list" means the adapter's own field, which is the activity's listAll, not
	 * the activity's page buffer of the same name.
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * One holder shared by the whole adapter, reassigned from the row's tag on every getView
		 * call.
		 */
		ViewHolder holder;
		Context ctx;
		List<WorkRecordModel.DataBean> list;
		private LayoutInflater inflater;

		public MyAdapter(Context ctx, List<WorkRecordModel.DataBean> list) {
			this.ctx = ctx;
			this.list = list;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.workrecord_item, null);

				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_ritive = (TextView) convertView
						.findViewById(R.id.tv_ritive);
				holder.tv_native = (TextView) convertView
						.findViewById(R.id.tv_native);

				convertView.setTag(holder);
			}
			// Read back from the tag so a recycled row reuses its looked-up views instead of
			// calling findViewById again.
			holder = (ViewHolder) convertView.getTag();

			holder.tv_time.setText(list.get(position).getH_CreatTime());
			holder.tv_content.setText(list.get(position).getH_WorkTitle());

			// Listeners are set again on every call because a recycled row may now show a
			// different position.
			holder.tv_ritive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectJumpActivity(list.get(position).getH_WorkType(),
							position);
				}
			});
			holder.tv_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectNativeJump(position, list.get(position)
							.getH_WorkType());
				}
			});
			holder.tv_native.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectNativeJump(position, list.get(position)
							.getH_WorkType());
				}
			});

			// H_WorkType picks the title. W_State, 0 or not, picks the status text, whose wording
			// depends on the type.
			switch (list.get(position).getH_WorkType()) {
			case 1:
				holder.tv_title.setText("消息作业");
				if (list.get(position).getW_State() == 0) {
					holder.tv_ritive.setText("未读");
				} else {
					holder.tv_ritive.setText("已读");
				}
				break;
			case 2:
				holder.tv_title.setText("组卷测试");
				if (list.get(position).getW_State() == 0) {
					holder.tv_ritive.setText("未完成");
				} else {
					holder.tv_ritive.setText("成绩单");
				}
				break;
			case 3:
				holder.tv_title.setText("整卷抛题");
				if (list.get(position).getW_State() == 0) {
					holder.tv_ritive.setText("未完成");
				} else {
					holder.tv_ritive.setText("成绩单");
				}
				break;
			case 4:
				holder.tv_title.setText("课程推荐");
				if (list.get(position).getW_State() == 0) {
					holder.tv_ritive.setText("未学习");
				} else {
					holder.tv_ritive.setText("已学习");
				}
				break;
			default:
				break;
			}

			return convertView;
		}

		// 根据类型进行页面跳转
		private void selectNativeJump(int position, int h_WorkType) {
			// The "hid" extra is a string for type 1 but the getter's own value for types 2 and 4,
			// so each target screen must read it with the matching type.
			if (h_WorkType == 1) {
				// 消息作业，跳转到作业详情页面（WorkDetailActivity）
				startActivity(new Intent(MyWorkRecordActivity.this,
						WorkDetailActivity.class).putExtra("hid", list
						.get(position).getH_Id() + ""));
			} else if (h_WorkType == 2) {
				// 组卷，跳转到ExamForTeacherActivity

				startActivity(new Intent(MyWorkRecordActivity.this,
						ExamForTeacherActivity.class).putExtra("examid", list
						.get(position).getH_Proid() + "").putExtra("hid",
						list.get(position).getH_Id()));

			} else if (h_WorkType == 3) {
				// 整卷抛题，跳转到GetPaoExamActivity
				String pro_ID = list.get(position).getH_Proid() + "";
				if (!pro_ID.equals("")) {
					Intent intent = new Intent();
					intent.putExtra("pro_ID", pro_ID);
					intent.putExtra("jobid", list.get(position).getH_Id() + "");
					intent.setClass(MyWorkRecordActivity.this,
							GetPaoExamActivity.class);
					startActivity(intent);
				}
			} else if (h_WorkType == 4) {
				// 课程推荐，跳转到VideoPlayerActivity
				Intent intent = new Intent();
				intent.putExtra("pro_ID", list.get(position).getH_Proid());
				intent.putExtra("hid", list.get(position).getH_Id());
				// Starts from the inflater's context, which is this activity.
				// FLAG_ACTIVITY_NEW_TASK lets the same call work from a non-activity context.
				intent.setClass(inflater.getContext(),
						VideoPlayerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inflater.getContext().startActivity(intent);
			}
		}

		// 根据类型进行页面跳转
		private void selectJumpActivity(int h_WorkType, int position) {
			// Types 1 and 4 do nothing on the status text, and type 2 acts only when W_State is 1.
			if (h_WorkType == 2) {
				// 组卷
				if (list.get(position).getW_State() == 1) {
					// 已完成，获取考试ID，跳转到结果页面
					readyStartResultActivity(position);
				}

			} else if (h_WorkType == 3) {
				// 整卷抛题,
				// 走一遍获取考试接口，然后根据交卷状态确定跳转页面
				// Only one of the two requests is sent, chosen by W_State.
				if (list.get(position).getW_State() == 1) {
					// 已完成，获取考试ID，跳转到结果页面
					readyStartResultActivity(position);
				} else {
					// getNeddData belongs to the activity, not the adapter. ctx is the activity
					// that was passed to the adapter's constructor.
					getNeddData(list.get(position).getH_Proid(), ctx);
				}

			}
		}

		// 跳转到结果页面
		private void readyStartResultActivity(final int position) {

			// 1，取得参数，建立NameValuePair对象
			final List<NameValuePair> params = new ArrayList<NameValuePair>();

			// 2，param, 参数名要与服务器获取数据的参数名相对应
			params.add(new BasicNameValuePair("method", "GetExamIdByScoreid"));

			// Keyed by the record's score id. This request goes to ConstUtil.URL, and its reply
			// supplies the exam and submit ids the result screen needs.
			params.add(new BasicNameValuePair("scoreid", list.get(position)
					.getScore_id() + ""));

			new Thread() {
				@Override
				public void run() {
					try {
						// param:服务器获取数据的参数
						JSONObject json = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL, params);
						// 结果
						String result = json.getString("result");

						// Any other result, or a missing key such as "examid" (getString throws),
						// only prints a stack trace. The user then sees neither a result screen
						// nor a message.
						if (result.equals("1")) {
							Intent intent = new Intent();

							intent.putExtra(
									"examId",
									json.getString("examid") + "");
							intent.putExtra(
									"examsubmitguid",
									json.getString("Exam_Submit_Quid") + "");
							intent.putExtra(
									"examTitle",
									json.getString("exam_name"));
							intent.putExtra(
									"examQuesNumber",
									json.getString("exam_number"));
							intent.putExtra(
									"examScore",
									json.getString("exam_total_score"));

							// 跳转到结果页面
							intent.setClass(MyWorkRecordActivity.this,
									NewResultActivity.class);
							// Called from this worker thread, not through the handler.
							startActivity(intent);
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}.start();

		}
	}

	/**
	 * Fetches an exam's details by proid and the saved UID, then opens
	 * ShiShi_ExaminationMessageActivity with them. It is reached only for unfinished type 3
	 * records.
	 */
	private void getNeddData(final int proid, final Context ctx) {
		try {
			// 1，取得参数，建立NameValuePair对象
			final List<NameValuePair> params = new ArrayList<NameValuePair>();

			// 2，param, 参数名要与服务器获取数据的参数名相对应
			params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUid"));

			// 服务器端接口参数是proid，作业中的H_Proid与之对应
			params.add(new BasicNameValuePair("proid", proid + ""));

			params.add(new BasicNameValuePair("uid", UID + ""));

			// 3,启动线程
			new Thread() {
				@Override
				public void run() {
					try {
						JSONObject json = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL,
										params);

						String strLJson = "" + json;

						// 作业，跳转到详情页面

						Intent intent = new Intent();
						// The reply is turned to text and parsed again, and the fresh object is
						// what the code below reads.
						JSONObject jsonShow = new JSONObject(strLJson);

						String result = jsonShow.getString("result");
						if ("1".equals(result)) {
							JSONArray jsonArray = jsonShow
									.getJSONArray("data");
							// One Intent object is filled for each element of "data" and started
							// each time. N elements therefore start N screens, each carrying the
							// extras of its own element written over the previous ones.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject childObject = jsonArray
										.getJSONObject(i);

								// getInt and getString throw if a key is missing or cannot be
								// converted. That jumps to the catch, so nothing starts for this
								// element or any later one.
								intent.putExtra(
										"examId",
										(childObject.getInt("exam_id"))
												+ "");
								childObject.getInt("exam_signup_number");
								intent.putExtra("proid", (proid) + "");
								intent.putExtra("examTitle",
										(childObject.getString("exam_name")));
								intent.putExtra("examPrice",
										(childObject.getInt("pro_ShopPrice")));
								intent.putExtra(
										"examMarketPrice",
										(childObject.getInt("pro_MarketPrice")));
								intent.putExtra("examScore", childObject
										.getInt("exam_total_score"));
								intent.putExtra("examQuesNumber", childObject
										.getInt("exam_number"));
								intent.putExtra("examTimeLong",
										(childObject.getInt("exam_time")));
								intent.putExtra(
										"viewNumber",
										(childObject
												.getInt("exam_signup_true_number")));
								intent.putExtra("examType",
										(childObject.getInt("exam_type")));
								intent.putExtra("examDate",
										(childObject.getString("exam_date")));
								intent.putExtra("servertime",
										(childObject.getString("servertime")));
								String Deadline = "";

								intent.putExtra("Deadline", Deadline);

								intent.putExtra("haveOrder",
										(childObject.getInt("Isbuy")));


								intent.putExtra("notify",
										(childObject.getInt("notify")));

								intent.putExtra("haveOrder", 1);
								intent.setClass(
										ctx, ShiShi_ExaminationMessageActivity.class);
								// Needed when ctx is not an activity; the flag is set either way.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ctx.startActivity(intent);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.start();

		} catch (Exception e) {
		}

	}

	/**
	 * Caches one row's views and is stored as that row view's tag.
	 */
	public class ViewHolder {
		private TextView tv_time; // 时间
		private ImageView iv_icon; // 图标：左小竖
		private TextView tv_title; // title
		private TextView tv_content; // 内容
		private TextView tv_ritive; // 未读、已完成
		private TextView tv_native; // 交卷，阅卷，立即查看
	}

	/**
	 * Built with no Looper argument on the main thread, where the activity is created.
	 * handleMessage therefore runs on the UI thread, and so does every change to list and listAll.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// 刷新完成
				try {
					lv_list.onRefreshComplete();
					// The refresh loaded page 1, so the next load-more asks for page 2.
					pageIndex = 2;
					WorkRecordModel fromJson = (WorkRecordModel) msg.obj;
					list.clear();
					listAll.clear();
					for (int i = 0; i < fromJson.getData().size(); i++) {
						list.add(fromJson.getData().get(i));
					}
					listAll.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

				break;
			case 1:
				// 加载
				try {
					lv_list.onLoadComplete();
					// Drops a load-more reply whose page no longer matches. For example, onCreate
					// asks for page 1 by load-more and onResume asks for page 1 by refresh. If the
					// refresh lands first, pageIndex is 2 and the load reply carries 1, so it is
					// dropped and page 1 is not shown twice. The break leaves the switch, so
					// setResultSize still runs.
					if (msg.arg1 != pageIndex) {
						break;
					}
					WorkRecordModel fromJson = (WorkRecordModel) msg.obj;
					list.clear();
					for (int i = 0; i < fromJson.getData().size(); i++) {
						list.add(fromJson.getData().get(i));
					}
					listAll.addAll(list);

					// Advanced only after an append, so a failed load-more, which sends 3 and
					// leaves pageIndex alone, retries the same page.
					pageIndex = pageIndex + 1;
					mAdapter.notifyDataSetChanged();

				} catch (Exception e) {
				}
				break;

			case 2:
				// 提交成功
				ToastUtil.showMessage("提交成功");
				MyWorkRecordActivity.this.finish();
				break;

			case 3:

				// 代表刷新和加载中的任何一种
				lv_list.onRefreshComplete();
				lv_list.onLoadComplete();
				// pageIndex stays 1 only until a page has been shown. The empty view therefore
				// replaces the list only when no fetch has succeeded yet, and later failures keep
				// what is on screen.
				if (pageIndex == 1)// 第一次加载就没有值的情况
				{
					lv_list.setVisibility(View.GONE);
					findViewById(R.id.rl_nodata).setVisibility(View.VISIBLE);

				}
				break;

			}
			// Reports the size of the latest page, not of listAll. After a failure this is the
			// last page that arrived, or 0 if none has.
			lv_list.setResultSize(list.size());
		};
	};

	@Override
	public void onLoad() {
		// Asks for pageIndex, the next page not yet shown.
		initData(1);
	}

	@Override
	public void onRefresh() {
		// 重新获取数据
		initData(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the list reloads from page 1 after the user
		// comes back from a detail screen.
		initData(0);
	}
}

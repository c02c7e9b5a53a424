/*
 * Loads one exam from a web service, shows its questions in a ListView, collects the user's
 * choices and hand-given scores, and submits them as JSON. onCreate reads the intent extras,
 * starts a 90-minute countdown and calls getExamDetail, whose background thread reports back
 * through mHandler with message codes: 1 loaded, 2 show the submit dialog, 3 and 9 network
 * trouble, 6 submitted. MyAdapter keeps one row view per position in lmap, and the sub-questions
 * of type-5 rows are kept in countMap by sub-question id. forSubmitAnswer later reads the checked
 * states and score texts straight out of those cached views, so they must stay the views the user
 * actually touched. HTML text is rendered with NetworkImageGetter, whose LoadImage tasks fill
 * placeholder drawables, and MyTagHandler makes images tappable.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Html.TagHandler;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.async.AsyncTask;
import com.telmevio.bean.AnswerBean;
import com.telmevio.bean.ExamForTeacherModel;
import com.telmevio.bean.QuestionItemBean;
import com.telmevio.bean.RequestBean;
import com.telmevio.bean.SubmitForTeacherModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.utils.TextUtils;
import com.telmevio.utils.TimerUtil;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.Loading;
import com.thinksky.tox.ImagePagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class ExamForTeacherActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * LoadImage tasks are added here when getDrawable starts them, and removed in onPostExecute
	 * only when a bitmap arrived.
	 */
	private HashSet tasks;
	private ImageView iv_back;
	private TextView tv_title, tv_timetask, tv_tolscore, tv_count;
	private RelativeLayout shishi_btn;
	private Dialog dialog;
	private Context ctx;
	/**
	 * Ticks once a second from initViewAndListener; it is cancelled at time-up and in onDestroy.
	 */
	private Timer timer;
	private ListView lv_examlist; // 题目listview

	/**
	 * Set on the fetch thread just before message 1 is sent. mAdapter is only created after that
	 * message, so every mAdapter null check in exit also guarantees fromJson is present.
	 */
	private ExamForTeacherModel fromJson;// 获取试卷的数据
	private MyAdapter mAdapter;
	SharedPreferences preferences;
	String voipAccount;// 获取教师的id

	private String examId;
	/**
	 * Shared scratch field that getView overwrites on every call with the type of the row being
	 * bound; nothing else should rely on its value between calls.
	 */
	private int type;
	/**
	 * Overwritten by getView for each row; holds the last title text prepared.
	 */
	private String text;
	private NetworkImageGetter mImageGetter;
	private List<ExamForTeacherModel.DataBean> list = new ArrayList<ExamForTeacherModel.DataBean>();
	/**
	 * Maps list position to the row view inflated for it. getView reuses this entry instead of the
	 * recycled convertView, so a position keeps its own checked buttons while scrolling.
	 * forSubmitAnswer treats a missing entry as a question that was never displayed.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();// 存放题目

	/**
	 * Seconds left; starts at 90 * 60 = 5400 and is decremented only on the UI thread.
	 */
	private int recLen;// 计时的总时间（秒）
	/**
	 * Read from the intent (default 0) and sent twice on submit: inside the JSON bean and as its
	 * own parameter.
	 */
	private int hid;
	private String examName; // 试卷名称
	private String examTime; // 试卷时长
	private String totalScore;
	private int examCount; // 试卷题目的数
	List listId = new ArrayList();

	/**
	 * Replaced with a fresh list for each question inside forSubmitAnswer; only type-5 questions
	 * put items in it.
	 */
	private List<AnswerBean.examSubmitQuesItemList> examSubmitQuesItemList; // 每到题目小项
	/**
	 * Built on the UI thread in exit just before submitAnswer starts the thread that serializes
	 * it.
	 */
	List<AnswerBean> forSubmitAnswer; // 装载答案需要提交的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examforteacher);
		// Extras must be read first because getExamDetail sends examId.
		getExtras();
		// Created here but shown only when message 2 arrives at submit time.
		dialog = Loading.showloading("试卷正在提交...", ExamForTeacherActivity.this);
		preferences = this.getSharedPreferences("SXW", 0);
		// An empty string is stored when no account was saved.
		voipAccount = preferences.getString("voipAccount", "");// 登陆的教师的voipname
		ctx = this;
		// initViewAndListener starts the countdown before the exam data has arrived, so the clock
		// runs even if loading fails.
		initViewAndListener();
		getExamDetail();
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks, which would otherwise keep posting UI updates and the time-up
		// dialog after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/***** 获取意图 *******************/
	private void getExtras() {
		// A missing "examid" leaves examId null; a missing "hid" gives 0.
		try {
			examId = getIntent().getStringExtra("examid");
			hid = getIntent().getIntExtra("hid", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the views, starts the countdown and wires the two click handlers.
	 */
	private void initViewAndListener() {
		tasks = new HashSet();
		// The exam length is fixed at 90 minutes here, not taken from the fetched exam_time.
		int time = Integer.parseInt("90");
		recLen = time * 60;
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.txt_examTitle);
		shishi_btn = (RelativeLayout) findViewById(R.id.shishi_btn); // 交卷按钮
		lv_examlist = (ListView) findViewById(R.id.lv_examlist);// listview
		tv_timetask = (TextView) findViewById(R.id.tv_timetask);// 计时器
		tv_tolscore = (TextView) findViewById(R.id.tv_tolscore);// 总分
		tv_count = (TextView) findViewById(R.id.tv_count);// 题的个数
		timer = new Timer();
		// The TimerTask runs on the Timer thread, so both the decrement and every view change are
		// posted to the UI thread.
		TimerTask mTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The value is decremented before it is shown, so the first tick after one
						// second shows 5399. The time-up branch runs on the tick that takes recLen
						// from 0 to -1, one second after zero was displayed.
						recLen--;
						tv_timetask.setVisibility(View.VISIBLE);
						tv_timetask.setText("" + TimerUtil.cal(recLen));
						if (recLen < 0) {
							exit(ExamForTeacherActivity.this, "考试时间到,是否交卷？",2);
							// Cancelling here makes the time-up dialog appear once; without it the
							// next tick would open another.
							timer.cancel();
							tv_timetask.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		};
		// First run after 1000 ms, then every 1000 ms.
		timer.schedule(mTimerTask, 1000, 1000);

		/****** 响应事件 ********************/
		iv_back.setOnClickListener(this);
		shishi_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shishi_btn:
			// Mode 3 asks for confirmation and submits only on the positive button.
			exit(this, "确认交卷？",3);
			break;
		case R.id.iv_back:
			// Back leaves at once, without confirmation and without submitting anything.
			finish();
            break;
		default:
			break;
		}
	}

	/**** 获取试卷详情的接口 ***点击开始考试加载试卷的详细信息 ***/
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Fetches the exam on a background thread and passes the result to mHandler. Result "1" fills
	 * fromJson and the header fields and sends message 1. Any other result sends message 3. An
	 * exception also sends message 3, and the list stays empty.
	 */
	public void getExamDetail() {
		try {
			// Request parameters: the server method name and the exam id from the intent.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					"GetCreatExamQueslistForStudent"));
			params.add(new BasicNameValuePair("examid", examId));
			// The network call runs off the UI thread; results reach the views only through
			// mHandler, which runs on the UI thread.
			new Thread() {
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL, params);
						Gson gson = new Gson();

						// The server's "result" field is compared as the string "1".
						if (retResult.getString("result").equals("1")) {
							// The JSON object is turned back into text by string concatenation and
							// parsed whole into the model by Gson.
							fromJson = gson.fromJson(retResult + "",
									ExamForTeacherModel.class);
							examName = retResult.getString("exam_name");
							examTime = retResult.getString("exam_time");
							totalScore = retResult.getString("exam_total_score");
							// examCount is the number of questions in data, shown in tv_count and
							// passed on to the result screen.
							examCount = fromJson.getData().size();
							Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(3);
					}
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the UI
	 * thread. All view changes requested by the background threads go through here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Replaces the empty initial list with an in-order copy of fromJson's data;
				// forSubmitAnswer relies on this order matching fromJson.getData().
				list = getData();
				int size = list.size();
				mAdapter = new MyAdapter(getApplicationContext(), list);
				lv_examlist.setAdapter(mAdapter);
				tv_title.setText(examName);
				tv_tolscore.setText(totalScore + "");
				tv_count.setText(examCount + "");
				break;
			// submitAnswer sends this message before it starts its thread, so the dialog is queued
			// ahead of the 6 or 9 that the thread sends later.
			case 2:
				// 提交答案
				if (!isFinishing()) {
					dialog.show();
				}
				// The submit dialog cannot be dismissed by the user. It closes when the submit
				// succeeds or fails.
				dialog.setCancelable(false);
				break;
			case 3:
				// Load failure: no dialog is showing yet, so only a message is shown and the list
				// stays empty.
				ToastUtil.showMessage("网络不佳，请您稍后再试");
				break;
			// Submit failure: the blocking dialog is closed and the screen stays open, so the
			// submit button can be pressed again.
			case 9:
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				ToastUtil.showMessage("网络不佳，请您稍后再试");
				break;
			case 6:
				// The GUID was stored with putSerializable; getString returns it because the
				// stored value is a String.
				String guid = msg.getData().getString("GUID");
				Intent intent = new Intent();
				intent.putExtra("examId", examId);
				intent.putExtra("examTitle", examName);
				intent.putExtra("examTimeLong", examTime + "");
				intent.putExtra("examScore", totalScore + "");
				intent.putExtra("examQuesNumber", examCount + "");
				intent.putExtra("examsubmitguid", guid);
				intent.setClass(getApplicationContext(),
						NewResultActivity.class);
				startActivity(intent);
				// Finishing after starting the result screen keeps back navigation from returning
				// to the submitted exam.
				finish();
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				break;
			default:
				break;
			}
		};
	};

	/**** listview的数据 *******************/
	private List getData() {
		// Shallow copy in server order; the beans themselves are shared with fromJson.
		List<ExamForTeacherModel.DataBean> list = new ArrayList<ExamForTeacherModel.DataBean>();
		int size = fromJson.getData().size();

		for (ExamForTeacherModel.DataBean dataBean : fromJson.getData()) {
			list.add(dataBean);
		}
		return list;
	}

	/**** 图片做处理 ******************/
	public String descString(String result) {
		// Only when the text contains "<img" is every `src="` prefixed with
		// ConstUtil.IPTrue_gongwang, which turns server-relative image paths into full URLs.
		// Example: `<img src="/a.png">` becomes `<img src="` + base + `/a.png">`. Text without
		// images is returned unchanged, and a null argument throws NullPointerException from
		// contains.
		if (result.contains("<img")) {
			result = result.replaceAll("src=\"", "src=\"" + ConstUtil.IPTrue_gongwang);
			return result;
		} else {
			return result;
		}
	}

	/**
	 * Removes bare p and div tags and turns an underlined span into a row of six underscores.
	 * Example: "a<u><span>x</span></u>b" becomes "a______xb". Only the exact tag spellings are
	 * matched; tags with attributes are left in place.
	 */
	public String ConvertField(String item_str) {
		item_str = item_str.replaceAll("<p>", "");
		item_str = item_str.replaceAll("</p>", "");
		item_str = item_str.replaceAll("<div>", "");
		item_str = item_str.replaceAll("</div>", "");
		item_str = item_str.replace("<u><span>", "______");
		item_str = item_str.replace("</span></u>", "");
		return item_str;
	}

	/**
	 * 打分输入框
	 */
	public void showMessageDialog(final View view, final int score,
			final int flag, final View showView) {
		// Opens a full-screen popup over showView that asks for a score from 0 to score, and
		// writes the accepted value into view. The popup is focusable so the EditText can take
		// keyboard input.
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup mPopupWindowView = (ViewGroup) inflater.inflate(
				R.layout.ss_add_score_window, null, true);
		final PopupWindow mPopWindow = new PopupWindow(mPopupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Setting a background drawable lets the PopupWindow react to outside touches and the back
		// key.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.showAtLocation(showView, Gravity.CENTER, 0, 0);
		final EditText editText = (EditText) mPopupWindowView
				.findViewById(R.id.add_score_window_edit);
		TextView txt = (TextView) mPopupWindowView
				.findViewById(R.id.add_score_window_allscore_txt);
		txt.setText("请给出0到" + score + "之间的分数！");
		editText.setFocusable(true);
		ImageButton add_btn = (ImageButton) mPopupWindowView
				.findViewById(R.id.add_score_window_add_btn);
		add_btn.setOnClickListener(new OnClickListener() {// 确定按钮出发的事件

			@Override
			public void onClick(View v) {
				// An empty field makes confirm do nothing, and the popup stays open.
				if (!editText.getText().toString().equals("")) {
					int inputscore;
					try {
						inputscore = Integer.parseInt(editText.getText()
								.toString());
					} catch (NumberFormatException e) {
						ToastUtil.showMessage(ctx
								.getString(R.string.str_overstep_score));
						return;
					}
					// Only the upper bound is checked. Input that does not parse as an int gets
					// the same message.
					if (inputscore > score) {
						ToastUtil.showMessage(ctx
								.getString(R.string.str_overstep_score));
					} else {
						// The written text carries the score as the only digits in the string.
						// forSubmitAnswer recovers it by stripping every non-digit, so "…7分！"
						// yields 7; any other digit added to this text would change the submitted
						// score.
						TextView tv_addinputscore = (TextView) view;
						tv_addinputscore.setVisibility(View.VISIBLE);
						tv_addinputscore.setText("此题您给出的分数为：" + inputscore + "分！");
						mPopWindow.dismiss();
					}
				}
			}

		});
		ImageButton cancel_btn = (ImageButton) mPopupWindowView
				.findViewById(R.id.add_score_window_cancel_btn);
		cancel_btn.setOnClickListener(new OnClickListener() {// 取消的点击事件

			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});// 弹框的dialog结尾

	}

	/********************* ListView适配器 **********************/
	class MyAdapter extends BaseAdapter {

		/**
		 * Holds the application context passed from mHandler. It hides the activity's ctx inside
		 * the adapter, so the MyTagHandler instances built here receive the application context.
		 */
		Context ctx;
		List<ExamForTeacherModel.DataBean> list;
		private LayoutInflater inflater;

		public MyAdapter(Context ctx, List<ExamForTeacherModel.DataBean> list) {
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
			// Positions double as ids.
			return position;
		}

		/**
		 * Binds one question row. The layout depends on the question type: 1 and 3 use the
		 * single-choice layout, 2 the multiple-choice one, 4 the fill-blank one and 5 a container
		 * for sub-questions.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Written to the shared field; the branches below read it back.
			type = list.get(position).getExam_ques_type();
			// The view is chosen through lmap, not convertView. A position that already has a view
			// gets it back even when ListView offers a different recycled one, and a new view is
			// inflated when lmap has none, so answers never move between questions.
			if (convertView == null || lmap.get(position) == null) {
				if (type == 1 || type == 3) {// 单选题加载单选的编辑条目
					convertView = LayoutInflater.from(ctx).inflate(
							R.layout.singlechoice__item, null);
				} else if (type == 2) {
					convertView = LayoutInflater.from(ctx).inflate(
							R.layout.multiple_item, null);
				} else if (type == 4) {
					convertView = LayoutInflater.from(ctx).inflate(
							R.layout.fillblank_item, null);
				} else if (type == 5) {
					convertView = LayoutInflater.from(ctx).inflate(
							R.layout.typefive_item, null);
				}
				lmap.put(position, convertView);// 将View加入到集合之中
			} else {
				convertView = lmap.get(position);
			}
			try {
				// 获取选择题的题目，题干
				TextView tv_text = (TextView) convertView
						.findViewById(R.id.tv_text);
				// 将每道的大题显示的序号设置为自增
				TextView tv_id = (TextView) convertView
						.findViewById(R.id.tv_id);
				// Numbers follow list order, so position 0 is shown as "1.".
				tv_id.setText((position + 1) + ".");
				// 获取每道题目的题干，四个选项
				text = descString(list.get(position).getExam_ques_title());
				text = ConvertField(text);
				String optionA = descString(list.get(position)
						.getExam_ques_optionA());// 选项A
				optionA = ConvertField(optionA);
				String optionB = descString(list.get(position)
						.getExam_ques_optionB());// 选项B
				optionB = ConvertField(optionB);
				String optionC = descString(list.get(position)
						.getExam_ques_optionC());// 选项C
				optionC = ConvertField(optionC);
				String optionD = descString(list.get(position)
						.getExam_ques_optionD());// 选项D
				optionD = ConvertField(optionD);
				/*** 题目题干＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊*/
				mImageGetter = new NetworkImageGetter(tv_text);
				// The question's score is appended in parentheses after the title; title "X" with
				// score 5 shows "X(5分)".
				tv_text.setText(Html.fromHtml(text + "(" + list.get(position).getScore()
						+ "分)", mImageGetter, new MyTagHandler(ctx)));
				// LinkMovementMethod is needed so the ImageClick spans added by MyTagHandler
				// receive taps.
				tv_text.setMovementMethod(LinkMovementMethod.getInstance());
				/**＊＊＊＊＊＊＊＊＊＊＊＊ ***选择题的选项  RadioButton ***********************/
				if (type == 1 || type == 3) {
					RadioButton rb_a = (RadioButton) lmap.get(position)
							.findViewById(R.id.rb_selectA);
					RadioButton rb_b = (RadioButton) lmap.get(position)
							.findViewById(R.id.rb_selectB);
					RadioButton rb_c = (RadioButton) lmap.get(position)
							.findViewById(R.id.rb_selectC);
					RadioButton rb_d = (RadioButton) lmap.get(position)
							.findViewById(R.id.rb_selectD);
					// An empty C or D option hides that button, so two-option questions show only
					// A and B.
					if ("".equals(optionD) || optionD == null) {
						rb_d.setVisibility(View.GONE);
					}
					if ("".equals(optionC) || optionC == null) {
						rb_c.setVisibility(View.GONE);
					}
					NetworkImageGetter mImageGetterA = new NetworkImageGetter(
							rb_a);
					NetworkImageGetter mImageGetterB = new NetworkImageGetter(
							rb_b);
					NetworkImageGetter mImageGetterC = new NetworkImageGetter(
							rb_c);
					NetworkImageGetter mImageGetterD = new NetworkImageGetter(
							rb_d);
					// 选择题的选项１
					rb_a.setText(Html.fromHtml("A." + optionA, mImageGetterA,
							new MyTagHandler(ctx)));
					rb_a.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项２
					rb_b.setText(Html.fromHtml("B." + optionB, mImageGetterB,
							new MyTagHandler(ctx)));
					rb_b.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项３
					rb_c.setText(Html.fromHtml("C." + optionC, mImageGetterC,
							new MyTagHandler(ctx)));
					rb_c.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项４
					rb_d.setText(Html.fromHtml("D." + optionD, mImageGetterD,
							new MyTagHandler(ctx)));
					rb_d.setMovementMethod(LinkMovementMethod.getInstance());
				}
				/*** 复选框 关联的项目 ***MultipleChoice********************/
				else if (type == 2) {
					// Multiple-choice rows show all four boxes; empty options are not hidden here.
					CheckBox cb_a = (CheckBox) lmap.get(position)
							.findViewById(R.id.cb_a);
					CheckBox cb_b = (CheckBox) lmap.get(position)
							.findViewById(R.id.cb_b);
					CheckBox cb_c = (CheckBox) lmap.get(position)
							.findViewById(R.id.cb_c);
					CheckBox cb_d = (CheckBox) lmap.get(position)
							.findViewById(R.id.cb_d);
					NetworkImageGetter mImageGetterA = new NetworkImageGetter(
							cb_a);// 将资源文件选项一加载进去
					NetworkImageGetter mImageGetterB = new NetworkImageGetter(
							cb_b);// 将资源文件选项二加载进去
					NetworkImageGetter mImageGetterC = new NetworkImageGetter(
							cb_c);// 将资源文件选项三加载进去
					NetworkImageGetter mImageGetterD = new NetworkImageGetter(
							cb_d);// 将资源文件选项四加载进去

					/********* 选择题的选项１********/
					cb_a.setText(Html.fromHtml("A." + optionA, mImageGetterA,
							new MyTagHandler(ctx)));
					cb_a.setMovementMethod(LinkMovementMethod.getInstance());

					/*********** 选择题的选项２*****************/
					cb_b.setText(Html.fromHtml("B." + optionB, mImageGetterB,
							new MyTagHandler(ctx)));
					cb_b.setMovementMethod(LinkMovementMethod.getInstance());

					/*********** 选择题的选项３*****************/
					cb_c.setText(Html.fromHtml("C." + optionC, mImageGetterC,
							new MyTagHandler(ctx)));
					cb_c.setMovementMethod(LinkMovementMethod.getInstance());

					/********************** 选择题的选项４******************/
					cb_d.setText(Html.fromHtml("D." + optionD, mImageGetterD,
							new MyTagHandler(ctx)));
					cb_d.setMovementMethod(LinkMovementMethod.getInstance());
				}
				/** 填空题的内容compoundvw****************/
				else if (type == 4) {
					// Fill-in rows are graded by hand: check-answer reveals the correct answer and
					// a score button, and the score button opens showMessageDialog with this row
					// as anchor. The score text written there is what forSubmitAnswer submits.
					final View showView = lmap.get(position);
					lmap.get(position).findViewById(R.id.ib_checkanswer)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									lmap.get(position)
											.findViewById(R.id.ib_checkanswer)
											.setVisibility(View.GONE);
									TextView tv_answer = (TextView) lmap.get(
											position)
											.findViewById(
													R.id.shishi_pack_item_answer_txt);
									tv_answer.setVisibility(View.VISIBLE);
									String answer_true = descString(list.get(
											position).getExam_ques_true());
									// Read from fromJson by position, which lines up with list
									// because getData copied it in order.
									final int score = fromJson.getData()
											.get(position).getScore();
									NetworkImageGetter mImageGetter = new NetworkImageGetter(
											tv_answer);
									// A null tag handler means images in the revealed answer are
									// not tappable.
									tv_answer.setText(Html.fromHtml(
											answer_true, mImageGetter, null));

									final ImageButton ib_addscore = (ImageButton) lmap
											.get(position)
											.findViewById(
													R.id.shishi_pack_item_addscore_btn);
									ib_addscore.setVisibility(View.VISIBLE);
									ib_addscore
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													TextView tv_inputScore = (TextView) lmap
															.get(position)
															.findViewById(
																	R.id.shishi_pack_item_addscore_txt);// 显示给出的分数
													try {
														showMessageDialog(
																tv_inputScore,
																score,
																position,
																showView);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
								}
							});
				}
				/***** 类型是第五种的时候****************/
				else if (type == 5) {
					// getDate copies the group's sub-questions into beans, and showViewForFive
					// inflates them into this row once per sub-question id and binds their text.
					List<QuestionItemBean> date = getDate(position);
					showViewForFive(position, convertView, date, true);
				}
			} catch (Exception e) {
			}

			return convertView;
		}

		/***************
		 * 
		 * 将答案返回给后台
		 * 
		 * @return
		 */
		public List<AnswerBean> forSubmitAnswer() {
			// Builds one AnswerBean per question in list order, reading answers back from the
			// cached views. Index i is used for list, fromJson.getData() and lmap alike. A
			// question whose row was never built (no lmap entry) is sent with an empty answer.
			List<AnswerBean> mList = new ArrayList<AnswerBean>();
			int size = list.size();

			for (int i = 0; i < list.size(); i++) {
				AnswerBean bean = new AnswerBean();
				int type = fromJson.getData().get(i).getExam_ques_type();
				int exam_id = fromJson.getData().get(i).getExam_ques_id();
				bean.setExamQuesId(exam_id);
				bean.setExamQuesType(type);
				int sc = fromJson.getData().get(i).getScore();
				bean.setQuesScore(sc + "");
				// A fresh sub-item list per question; it stays empty for types 1 to 4.
				examSubmitQuesItemList = new ArrayList<AnswerBean.examSubmitQuesItemList>();

				// 单选题做的操作
				if (type == 1) {
					if (lmap.get(i) == null) {
						bean.setExamUserAnswer("");
						bean.setData(examSubmitQuesItemList);
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
					} else {
						RadioButton rb_a = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectA);
						RadioButton rb_b = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectB);
						RadioButton rb_c = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectC);
						RadioButton rb_d = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectD);
						if (rb_a.isChecked()) {
							bean.setExamUserAnswer("A");
						} else if (rb_b.isChecked()) {
							bean.setExamUserAnswer("B");
						} else if (rb_c.isChecked()) {
							bean.setExamUserAnswer("C");
						} else if (rb_d.isChecked()) {
							bean.setExamUserAnswer("D");
						} else {
							bean.setExamUserAnswer("");
						}
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
						bean.setData(examSubmitQuesItemList);
					}
				}
				// 多选题做的操作
				else if (type == 2) {
					if (lmap.get(i) == null) {
						bean.setExamUserAnswer("");
						bean.setData(examSubmitQuesItemList);
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
					} else {
						CheckBox cb_a = (CheckBox) lmap.get(i).findViewById(
								R.id.cb_a);
						CheckBox cb_b = (CheckBox) lmap.get(i).findViewById(
								R.id.cb_b);
						CheckBox cb_c = (CheckBox) lmap.get(i).findViewById(
								R.id.cb_c);
						CheckBox cb_d = (CheckBox) lmap.get(i).findViewById(
								R.id.cb_d);
						StringBuffer sb = new StringBuffer("");
						if (cb_a.isChecked()) {
							sb.append("A");
						}
						if (cb_b.isChecked()) {
							sb.append("B");
						}
						if (cb_c.isChecked()) {
							sb.append("C");
						}
						if (cb_d.isChecked()) {
							sb.append("D");
						}
						String toString = sb.toString();
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
						bean.setExamUserAnswer(sb.toString());
						bean.setData(examSubmitQuesItemList);
					}
				}
				// 判断题
				else if (type == 3) {
					if (lmap.get(i) == null) {
						bean.setExamUserAnswer("");
						bean.setData(examSubmitQuesItemList);
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
					} else {
						RadioButton rb_a = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectA);
						RadioButton rb_b = (RadioButton) lmap.get(i)
								.findViewById(R.id.rb_selectB);
						if (rb_a.isChecked()) {
							bean.setExamUserAnswer("A");
						} else if (rb_b.isChecked()) {
							bean.setExamUserAnswer("B");
						} else {
							bean.setExamUserAnswer("");
						}
						String exam_ques_true = fromJson.getData().get(i)
								.getExam_ques_true();
						bean.setQuesTrueAnswer(exam_ques_true);
					}
					bean.setData(examSubmitQuesItemList);
				}
				/********* 填空题返回的操作 ***/
				else if (type == 4) {
					// A fill-in question that was never displayed is sent without setting a user
					// score.
					if (lmap.get(i) == null) {
						bean.setExamUserAnswer("");
						bean.setData(examSubmitQuesItemList);
						bean.setQuesTrueAnswer("");
					} else {
						TextView tv_inputScore = (TextView) lmap.get(i)
								.findViewById(
										R.id.shishi_pack_item_addscore_txt);// 显示给出的分数
						String string = tv_inputScore.getText().toString();
						// Every non-digit is stripped from the displayed score text, so
						// "此题您给出的分数为：8分！" gives "8". Text with no digits leaves "", parseInt
						// throws and the score is 0.
						Pattern pattern = Pattern.compile("[^0-9]");
						Matcher matcher = pattern.matcher(string);
						string = matcher.replaceAll("").trim();
						int score = 0;
						try {
							score = Integer.parseInt(string);// 用于存放填空题的分数的分数
						} catch (Exception e) {
							score = 0;
						}
						bean.setQuesTrueAnswer("");
						bean.setExamUserAnswer("");
						bean.setExamUserScore(score);
						bean.setData(examSubmitQuesItemList);
					}
				}
				/*** 第五种类型答案＊＊＊＊＊＊＊***********/
				else if (type == 5) {
					// A type-5 question carries no answer of its own; each sub-question becomes
					// one item in the list.
					bean.setExamUserAnswer("");
					bean.setQuesTrueAnswer("");
					// A group that was never displayed sends every sub-item with an empty answer
					// and score 0. The true answer is included except for flag 2 (fill-in) items.
					if (lmap.get(i) == null) {
						try {
							int size2 = fromJson.getData().get(i)
									.getExam_ReadingComprehensionList().size();
							for (int j = 0; j < size2; j++) {
								AnswerBean.examSubmitQuesItemList model = new AnswerBean.examSubmitQuesItemList();
								int exam_Question_Id = fromJson.getData()
										.get(i)
										.getExam_ReadingComprehensionList()
										.get(j).getExam_ReadingComprehension_Id();
								int exam_ReadingComprehension_Flag = fromJson
										.getData().get(i)
										.getExam_ReadingComprehensionList()
										.get(j)
										.getExam_ReadingComprehension_Flag();
								int item_score = fromJson.getData().get(i)
										.getExam_ReadingComprehensionList()
										.get(j).getItem_score();
								model.setExamQuesItemId(exam_Question_Id);
								model.setExamQuesItemType(exam_ReadingComprehension_Flag);
								model.setExamUserItemAnswer("");
								model.setExamUserItemScore(0);
								model.setItemScore(item_score + "");
								int x = fromJson.getData().get(i)
										.getExam_ReadingComprehensionList()
										.get(j).getExam_ReadingComprehension_Flag();
								if (2 == x) {
									model.setTrueAnswer("");
								} else {
									model.setTrueAnswer(fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Answer());
								}
								examSubmitQuesItemList.add(model);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							int size2 = fromJson.getData().get(i)
									.getExam_ReadingComprehensionList().size();
							// The group was displayed, so each sub-item's view is looked up in
							// countMap by its sub-question id, the key showViewForFive used.
							for (int j = 0; j < size2; j++) {
								AnswerBean.examSubmitQuesItemList model = new AnswerBean.examSubmitQuesItemList();
								int exam_ReadingComprehension_Flag = fromJson
										.getData().get(i)
										.getExam_ReadingComprehensionList()
										.get(j)
										.getExam_ReadingComprehension_Flag();
								// Flag 3 is read as check boxes, 2 as a hand-given score, and 1
								// and 4 as radio buttons. Both 1 and 4 are sent with item type 1.
								switch (exam_ReadingComprehension_Flag) {
								case 3:// 多选题

									int mulExamId = fromJson.getData().get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Id();
									CheckBox cb_a = (CheckBox) countMap.get(
											mulExamId).findViewById(R.id.cb_a);
									CheckBox cb_b = (CheckBox) countMap.get(
											mulExamId).findViewById(R.id.cb_b);
									CheckBox cb_c = (CheckBox) countMap.get(
											mulExamId).findViewById(R.id.cb_c);
									CheckBox cb_d = (CheckBox) countMap.get(
											mulExamId).findViewById(R.id.cb_d);
									StringBuffer sb = new StringBuffer("");
									if (cb_a.isChecked()) {
										sb.append("A");
									}
									if (cb_b.isChecked()) {
										sb.append("B");
									}
									if (cb_c.isChecked()) {
										sb.append("C");
									}
									if (cb_d.isChecked()) {
										sb.append("D");
									}
									model.setExamUserItemAnswer(sb.toString());
									// 获取分数
									int item_score = fromJson.getData().get(i)
											.getExam_ReadingComprehensionList()
											.get(j).getItem_score();
									model.setItemScore(item_score + "");
									model.setTrueAnswer(fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Answer());
									model.setExamQuesItemType(3);
									model.setExamQuesItemId(mulExamId);
									model.setExamUserItemScore(0);
									break;
								case 2:// 填空题
									int score = 0;
									int exam_ques_id = fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Id();
									String string = ((TextView) countMap.get(
											exam_ques_id).findViewById(
											R.id.shishi_pack_item_addscore_txt))
											.getText().toString();
									// The same digit-stripping as for type 4: "…5分！" gives 5, and
									// no digits leaves the score at 0.
									Pattern pattern = Pattern.compile("[^0-9]");
									Matcher matcher = pattern.matcher(string);
									string = matcher.replaceAll("").trim();
									try {
										score = Integer.parseInt(string);// 用于存放填空题的分数的分数
									} catch (Exception e) {
										e.printStackTrace();
									}
									model.setExamUserItemAnswer("");
									model.setExamUserItemScore(score);
									model.setExamQuesItemId(exam_ques_id);
									model.setExamQuesItemType(2);
									model.setTrueAnswer("");
									// 获取分数
									int item_scoreF = fromJson.getData().get(i)
											.getExam_ReadingComprehensionList()
											.get(j).getItem_score();
									model.setItemScore(item_scoreF + "");
									break;
								case 1:// 单选题
									int exam_ques_id2 = fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Id();
									RadioButton rb_a = (RadioButton) countMap
											.get(exam_ques_id2).findViewById(
													R.id.rb_selectA);
									RadioButton rb_b = (RadioButton) countMap
											.get(exam_ques_id2).findViewById(
													R.id.rb_selectB);
									RadioButton rb_c = (RadioButton) countMap
											.get(exam_ques_id2).findViewById(
													R.id.rb_selectC);
									RadioButton rb_d = (RadioButton) countMap
											.get(exam_ques_id2).findViewById(
													R.id.rb_selectD);
									if (rb_a.isChecked()) {
										model.setExamUserItemAnswer("A");
									} else if (rb_b.isChecked()) {
										model.setExamUserItemAnswer("B");
									} else if (rb_c.isChecked()) {
										model.setExamUserItemAnswer("C");
									} else if (rb_d.isChecked()) {
										model.setExamUserItemAnswer("D");
									} else {
										model.setExamUserItemAnswer("");
									}
									// 获取分数
									int item_scoreS = fromJson.getData().get(i)
											.getExam_ReadingComprehensionList()
											.get(j).getItem_score();
									model.setItemScore(item_scoreS + "");
									model.setTrueAnswer(fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Answer());
									model.setExamQuesItemType(1);
									model.setExamQuesItemId(exam_ques_id2);
									model.setExamUserItemScore(0);
									break;
								case 4:// 按单选题处理
									int exam_ques_id3 = fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Id();
									RadioButton rbA = (RadioButton) countMap
											.get(exam_ques_id3).findViewById(
													R.id.rb_selectA);
									RadioButton rbB = (RadioButton) countMap
											.get(exam_ques_id3).findViewById(
													R.id.rb_selectB);
									RadioButton rbC = (RadioButton) countMap
											.get(exam_ques_id3).findViewById(
													R.id.rb_selectC);
									RadioButton rbD = (RadioButton) countMap
											.get(exam_ques_id3).findViewById(
													R.id.rb_selectD);
									if (rbA.isChecked()) {
										model.setExamUserItemAnswer("A");
									} else if (rbB.isChecked()) {
										model.setExamUserItemAnswer("B");
									} else if (rbC.isChecked()) {
										model.setExamUserItemAnswer("C");
									} else if (rbD.isChecked()) {
										model.setExamUserItemAnswer("D");
									} else {
										model.setExamUserItemAnswer("");
									}
									// 获取分数
									int item_scoreA = fromJson.getData().get(i)
											.getExam_ReadingComprehensionList()
											.get(j).getItem_score();
									model.setItemScore(item_scoreA + "");
									model.setTrueAnswer(fromJson.getData()
											.get(i)
											.getExam_ReadingComprehensionList()
											.get(j)
											.getExam_ReadingComprehension_Answer());
									model.setExamQuesItemType(1);
									model.setExamQuesItemId(exam_ques_id3);
									model.setExamUserItemScore(0);
									break;
								default:
									break;
								}
								// Added even for an unknown flag, in which case the item carries
								// only its default values.
								examSubmitQuesItemList.add(model);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// For type 5 this is the only place the item list is attached; for the other types
				// it sets the same list again.
				bean.setData(examSubmitQuesItemList);
				mList.add(bean);
			}
			return mList;
		}
	}

	/**
	 * Maps sub-question id to its inflated view for every type-5 group. It is filled by
	 * showViewForFive, read by forSubmitAnswer and never cleared, so a group's views outlive the
	 * scrolling of its row.
	 */
	final HashMap<Integer, View> countMap = new HashMap<Integer, View>();
	/**
	 * Ids whose views have already been added to a group's container; this keeps rebinding the
	 * same row from adding the sub-views a second time.
	 */
	List<Integer> examQuesID = new ArrayList<Integer>();

	/**
	 * For each sub-question in date, the layout is inflated and added to ll_view only the first
	 * time its id is seen, while the text is rebound on every call when needNetWork is true. Flag
	 * 3 uses the multiple-choice layout, 1 and 4 the single-choice layout and 2 the fill-blank
	 * layout. Numbering restarts at 1 inside each group.
	 */
	private void showViewForFive(int position, View convertView,
			List<QuestionItemBean> date, boolean needNetWork) {
		LinearLayout ll_view = (LinearLayout) convertView
				.findViewById(R.id.ll_view);
		/********* 循环的总次数 *********/
		for (int i = 0; i < date.size(); i++) {
			switch (date.get(i).getExam_readingcomprehension_flag()) {
			case 3:// 多选题
				// 填充布局
				int exam_ques_id_mul = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Id();
				if (!examQuesID.contains(exam_ques_id_mul)) {
					// 多选题
					LinearLayout mulchoice = (LinearLayout) View.inflate(
							ll_view.getContext(), R.layout.multiple_item, null);
					ll_view.addView(mulchoice);
					countMap.put(exam_ques_id_mul, mulchoice);
					examQuesID.add(exam_ques_id_mul);
				}
				TextView tvMulId = (TextView) countMap.get(exam_ques_id_mul)
						.findViewById(R.id.tv_id);
				CheckBox cb_a = (CheckBox) countMap.get(exam_ques_id_mul)
						.findViewById(R.id.cb_a);
				CheckBox cb_b = (CheckBox) countMap.get(exam_ques_id_mul)
						.findViewById(R.id.cb_b);
				CheckBox cb_c = (CheckBox) countMap.get(exam_ques_id_mul)
						.findViewById(R.id.cb_c);
				CheckBox cb_d = (CheckBox) countMap.get(exam_ques_id_mul)
						.findViewById(R.id.cb_d);
				String mulContent = descString(date.get(i)
						.getExam_readingcomprehension_questionContent());
				String mulOptionA = descString(fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionA());
				mulOptionA = ConvertField(mulOptionA);
				String mulOptionB = descString(fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionB());
				mulOptionB = ConvertField(mulOptionB);
				String mulOptionC = descString(fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionC());
				mulOptionC = ConvertField(mulOptionC);
				String mulOptionD = descString(fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionD());
				mulOptionD = ConvertField(mulOptionD);
				// Only an empty D hides its box for multiple-choice sub-questions.
				if ("".equals(mulOptionD) || mulOptionD == null) {
					cb_d.setVisibility(View.GONE);
				}
				if (needNetWork) {
					NetworkImageGetter cbImageGetterA = new NetworkImageGetter(cb_a);// 将资源文件选项一加载进去
					NetworkImageGetter cbImageGetterB = new NetworkImageGetter(cb_b);// 将资源文件选项二加载进去
					NetworkImageGetter cbImageGetterC = new NetworkImageGetter(cb_c);// 将资源文件选项三加载进去
					NetworkImageGetter cbImageGetterD = new NetworkImageGetter(cb_d);// 将资源文件选项四加载进去
					cb_a.setText(Html.fromHtml("A." + mulOptionA, cbImageGetterA,
							new MyTagHandler(ctx)));
					cb_a.setMovementMethod(LinkMovementMethod
							.getInstance());

					cb_b.setText(Html.fromHtml("B." + mulOptionB, cbImageGetterB,
							new MyTagHandler(ctx)));
					cb_b.setMovementMethod(LinkMovementMethod
							.getInstance());

					cb_c.setText(Html.fromHtml("C." + mulOptionC, cbImageGetterC,
							new MyTagHandler(ctx)));
					cb_c.setMovementMethod(LinkMovementMethod
							.getInstance());

					cb_d.setText(Html.fromHtml("D." + mulOptionD, cbImageGetterD,
							new MyTagHandler(ctx)));
					cb_d.setMovementMethod(LinkMovementMethod
							.getInstance());
					// 多选的题目的题干
					tvMulId.setText(Html.fromHtml((i + 1) + "." + mulContent + "("
							+ date.get(i).getItem_score() + "分)", new NetworkImageGetter(tvMulId),
							new MyTagHandler(ctx)));
					tvMulId.setMovementMethod(LinkMovementMethod
							.getInstance());
				}
				break;
			case 4:
				// 将填充完毕的布局加入其中
				int exam_ques_id = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Id();
				if (!examQuesID.contains(exam_ques_id)) {
					// 单选题
					LinearLayout singlechoice = (LinearLayout) View.inflate(
							ll_view.getContext(), R.layout.singlechoice__item,
							null);
					ll_view.addView(singlechoice);
					countMap.put(exam_ques_id, singlechoice);
					examQuesID.add(exam_ques_id);
				}
				TextView tv_id = (TextView) countMap.get(exam_ques_id)
						.findViewById(R.id.tv_id);
				RadioButton rb_optionA = (RadioButton) countMap.get(
						exam_ques_id).findViewById(R.id.rb_selectA);
				RadioButton rb_optionB = (RadioButton) countMap.get(
						exam_ques_id).findViewById(R.id.rb_selectB);
				RadioButton rb_optionC = (RadioButton) countMap.get(
						exam_ques_id).findViewById(R.id.rb_selectC);
				RadioButton rb_optionD = (RadioButton) countMap.get(
						exam_ques_id).findViewById(R.id.rb_selectD);
				final String content = descString(date.get(i)
						.getExam_readingcomprehension_questionContent());
				final String strA = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionA()));
				final String strB = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionB()));
				final String strC = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionc()));
				final String strD = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optiond()));
				// Empty C or D options hide their buttons, as in the top-level single-choice rows.
				if ("".equals(strD) || strD == null) {
					rb_optionD.setVisibility(View.GONE);
				}
				if ("".equals(strC) || strC == null) {
					rb_optionC.setVisibility(View.GONE);
				}
				if (needNetWork) {
					NetworkImageGetter nig_id = new NetworkImageGetter(tv_id);
					NetworkImageGetter nig_rba = new NetworkImageGetter(rb_optionA);
					NetworkImageGetter nig_rbb = new NetworkImageGetter(rb_optionB);
					NetworkImageGetter nig_rbc = new NetworkImageGetter(rb_optionC);
					NetworkImageGetter nig_rbd = new NetworkImageGetter(rb_optionD);
					// 选择题的选项１
					rb_optionA.setText(Html.fromHtml("A." + strA, nig_rba, new MyTagHandler(ctx)));
					rb_optionA.setMovementMethod(LinkMovementMethod
							.getInstance());
					// 选择题的选项２
					rb_optionB.setText(Html.fromHtml("B." + strB, nig_rbb, new MyTagHandler(ctx)));
					rb_optionB.setMovementMethod(LinkMovementMethod
							.getInstance());
					// 选择题的选项３
					rb_optionC.setText(Html.fromHtml("C." + strC, nig_rbc, new MyTagHandler(ctx)));
					rb_optionC.setMovementMethod(LinkMovementMethod
							.getInstance());
					// 选择题的选项４
					rb_optionD.setText(Html.fromHtml("D." + strD, nig_rbd, new MyTagHandler(ctx)));
					rb_optionD.setMovementMethod(LinkMovementMethod
							.getInstance());

					tv_id.setText(Html.fromHtml((i + 1) + "." + content + "("
							+ date.get(i).getItem_score() + "分)", nig_id,
							new MyTagHandler(ctx)));
					tv_id.setMovementMethod(LinkMovementMethod
							.getInstance());
				}
				break;
			case 2:
				// 填空题
				int exam_ques_id_fillblank = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Id();
				if (!examQuesID.contains(exam_ques_id_fillblank)) {
					// 填空题
					LinearLayout fillblank = (LinearLayout) View.inflate(
							ll_view.getContext(), R.layout.fillblank_item, null);
					ll_view.addView(fillblank);
					countMap.put(exam_ques_id_fillblank, fillblank);
					examQuesID.add(exam_ques_id_fillblank);
				}
				TextView fillblank_content = (TextView) countMap.get(
						exam_ques_id_fillblank).findViewById(R.id.tv_text);// 填空的题干
				// Both the question text and the correct answer are cleaned up for display here;
				// the answer appears only after check-answer is tapped.
				final String fill_content = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_questionContent()));
				final String answer_true = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_answer()));
				// 获取分数
				final int score = date.get(i).getItem_score();
				/*** 填空的测试是ＨＴＭＬ语义化 ***********/
				if (needNetWork) {
					NetworkImageGetter nig_fill = new NetworkImageGetter(
							fillblank_content);
					fillblank_content.setText(Html.fromHtml((i + 1) + "."
							+ fill_content + "(" + date.get(i).getItem_score()
							+ "分)", nig_fill, new MyTagHandler(ctx)));
					fillblank_content.setMovementMethod(LinkMovementMethod
							.getInstance());
				}

				// The listener is set again on every bind; setOnClickListener replaces the earlier
				// one, so taps are not handled twice.
				countMap.get(exam_ques_id_fillblank)
						.findViewById(R.id.ib_checkanswer)
						.setOnClickListener(new OnClickListener() {
							ImageButton ib_addscore;

							@Override
							public void onClick(View v) {
								countMap.get(exam_ques_id_fillblank)
										.findViewById(R.id.ib_checkanswer)
										.setVisibility(View.GONE);
								TextView tv_answer = (TextView) countMap.get(
										exam_ques_id_fillblank).findViewById(
										R.id.shishi_pack_item_answer_txt);
								tv_answer.setVisibility(View.VISIBLE);
								if (needNetWork) {
									tv_answer.setText(Html.fromHtml(
											answer_true, new NetworkImageGetter(tv_answer),
											new MyTagHandler(ctx)));
									tv_answer.setMovementMethod(LinkMovementMethod
											.getInstance());
								}
								// The score button is revealed only after the answer is shown. The
								// accepted score goes into shishi_pack_item_addscore_txt, which
								// forSubmitAnswer reads for flag 2 items.
								ib_addscore = (ImageButton) countMap.get(
										exam_ques_id_fillblank).findViewById(
										R.id.shishi_pack_item_addscore_btn);
								ib_addscore.setVisibility(View.VISIBLE);
								final TextView tv_inputscore = (TextView) countMap.get(
										exam_ques_id_fillblank).findViewById(
										R.id.shishi_pack_item_addscore_txt);
								ib_addscore
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												try {
													showMessageDialog(
															tv_inputscore,
															score, 2,
															countMap.get(exam_ques_id_fillblank));
												} catch (Exception e) {
												}
											}
										});
							}
						});
				break;
			case 1:
				// Single-choice sub-question, handled like case 4 but with separate local names.
				final int exam_ques_id_s = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Id();
				if (!examQuesID.contains(exam_ques_id_s)) {
					// 单选题
					LinearLayout singlechoice = (LinearLayout) View.inflate(
							ll_view.getContext(), R.layout.singlechoice__item,
							null);
					ll_view.addView(singlechoice);
					countMap.put(exam_ques_id_s, singlechoice);
					examQuesID.add(exam_ques_id_s);
				}
				TextView tv_idS = (TextView) countMap.get(exam_ques_id_s)
						.findViewById(R.id.tv_id);
				RadioButton rbA = (RadioButton) countMap.get(exam_ques_id_s)
						.findViewById(R.id.rb_selectA);
				RadioButton rbB = (RadioButton) countMap.get(exam_ques_id_s)
						.findViewById(R.id.rb_selectB);
				RadioButton rbC = (RadioButton) countMap.get(exam_ques_id_s)
						.findViewById(R.id.rb_selectC);
				RadioButton rbD = (RadioButton) countMap.get(exam_ques_id_s)
						.findViewById(R.id.rb_selectD);
				String contentS = descString(date.get(i)
						.getExam_readingcomprehension_questionContent());
				String strAS = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionA()));
				String strBS = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionB()));
				String strCS = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optionc()));
				String strDS = ConvertField(descString(date.get(i)
						.getExam_readingcomprehension_optiond()));
				if ("".equals(strDS) || strDS == null) {
					rbD.setVisibility(View.GONE);
				}
				if ("".equals(strCS) || strCS == null) {
					rbC.setVisibility(View.GONE);
				}
				if (needNetWork) {
					NetworkImageGetter nig_idS = new NetworkImageGetter(tv_idS);
					NetworkImageGetter nig_rbaS = new NetworkImageGetter(rbA);
					NetworkImageGetter nig_rbbS = new NetworkImageGetter(rbB);
					NetworkImageGetter nig_rbcS = new NetworkImageGetter(rbC);
					NetworkImageGetter nig_rbdS = new NetworkImageGetter(rbD);
					// 选择题的选项１
					rbA.setText(Html.fromHtml("A." + strAS, nig_rbaS, new MyTagHandler(ctx)));
					rbA.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项２
					rbB.setText(Html.fromHtml("B." + strBS, nig_rbbS, new MyTagHandler(ctx)));
					rbB.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项３
					rbC.setText(Html.fromHtml("C." + strCS, nig_rbcS, new MyTagHandler(ctx)));
					rbC.setMovementMethod(LinkMovementMethod.getInstance());
					// 选择题的选项４
					rbD.setText(Html.fromHtml("D." + strDS, nig_rbdS, new MyTagHandler(ctx)));
					rbD.setMovementMethod(LinkMovementMethod.getInstance());
					tv_idS.setText(Html.fromHtml((i + 1) + "." + contentS + "("
							+ date.get(i).getItem_score() + "分)", nig_idS,
							new MyTagHandler(ctx)));
					tv_idS.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;
			default:
				break;
			}
		}
	}

	/*** 拆分第五种题型的小题数据 ********/
	List<QuestionItemBean> typeFiveList;

	/**
	 * Copies every sub-question of the group at position into a QuestionItemBean. The field is
	 * replaced on each call, so it holds only the latest group. If an exception occurs, the beans
	 * built so far are returned.
	 */
	private List<QuestionItemBean> getDate(int position) {
		typeFiveList = new ArrayList<QuestionItemBean>();// 第五种大题集合
		try {
			int size = fromJson.getData().get(position)
					.getExam_ReadingComprehensionList().size();// 每种阅读题的小题数
			for (int i = 0; i < size; i++) {
				QuestionItemBean bean = new QuestionItemBean();
				// 拆
				String content = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_QuestionContent();
				// 获取整型的item_score
				int score = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getItem_score();
				// 获取flag：用于判断稍后的列表到底加载哪种类型的试题
				int flag = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Flag();
				// 获取option的四个选项
				String optionA = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionA();
				String optionB = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionB();
				String optionC = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionC();
				String optionD = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_OptionD();
				// 获取阅读试题的答案answer
				String answer = fromJson.getData().get(position)
						.getExam_ReadingComprehensionList().get(i)
						.getExam_ReadingComprehension_Answer();
				// 装入题目总类中
				bean.setExam_readingcomprehension_questionContent(content);
				bean.setItem_score(score);
				bean.setExam_readingcomprehension_flag(flag);
				bean.setExam_readingcomprehension_optionA(optionA);
				bean.setExam_readingcomprehension_optionB(optionB);
				bean.setExam_readingcomprehension_optionc(optionC);
				bean.setExam_readingcomprehension_optiond(optionD);
				bean.setExam_readingcomprehension_answer(answer);
				typeFiveList.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return typeFiveList;
	}

	/**** 弹出确认对话框：1退出，2时间到交卷，3手动交卷 ***************/
	public void exit(final Activity activity,String txt,int num) {
		// Mode 1 confirms leaving. Mode 2 is the time-up dialog, where the positive button submits
		// and the negative one closes the screen without submitting. Mode 3 confirms a manual
		// submit, and its negative button only closes the dialog.
		switch (num) {
		case 1:
			new CustomDialog.Builder(this)
					.setMessage(txt)
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									activity.finish();
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			break;
		case 2:
			try {
				new CustomDialog.Builder(this)
				.setMessage(txt)
				.setPositiveButton("交卷",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Answers are collected here on the UI thread because
								// forSubmitAnswer reads view state. When the exam never loaded,
								// nothing is submitted and only the progress toast appears.
								if (mAdapter != null) {
									forSubmitAnswer = mAdapter.forSubmitAnswer();// 装有答案的ＪＳＯＮ
									submitAnswer();
								}
								// The click listener already runs on the UI thread, so
								// runOnUiThread runs the toast immediately.
								ExamForTeacherActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtils.showToast(ExamForTeacherActivity.this, "试卷正在提交中...");										
									}
								});
							}
						})
				.setNegativeButton("放弃",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								activity.finish();
							}
						}).create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				new CustomDialog.Builder(this)
				.setMessage(txt)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								if (mAdapter != null) {
									forSubmitAnswer = mAdapter.forSubmitAnswer();// 装有答案的ＪＳＯＮ
									submitAnswer();
								}
								ExamForTeacherActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtils.showToast(ExamForTeacherActivity.this, "试卷正在提交中...");										
									}
								});
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
			} catch (Exception e) {
				Log.e("NewExamActivity", e.toString());
			}
			break;
		default:
			break;
		}
	}

	/** 交卷里面提交答案 ************/
	public void submitAnswer() {
		// Shows the blocking dialog, then builds and posts the submission on a worker thread. The
		// outcome comes back as message 6 with the GUID, or 9 on failure.
		mHandler.sendEmptyMessage(2);
		new Thread() {
			@Override
			public void run() {
				String post_url = ConstUtil.IPTrue
						+ getString(R.string.inter_submitanswer);
				List<SubmitForTeacherModel> list = new ArrayList<SubmitForTeacherModel>();
				SubmitForTeacherModel bean = new SubmitForTeacherModel();
				bean.setExamId(Integer.parseInt(examId));
				bean.setHid(hid);
				bean.setVoipaccount(voipAccount);
				SharedPreferences spUser = getApplication()
						.getSharedPreferences("SXW", MODE_PRIVATE);
				// The stored user id defaults to "0", which gives userId 0.
				String spUID = spUser.getString("UID", "0");
				bean.setUserId(Integer.parseInt(spUID));
				bean.setQuesList(forSubmitAnswer);
				list.add(bean);
				Gson gson = new Gson();
				String json = gson.toJson(list);
				// Gson serializes the one-element list as "[{...}]", and the outer brackets are
				// cut off so the server receives one object "{...}".
				String substring = json.substring(1, json.length() - 1);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method",
						"ExamSubmitScoreNew"));
				params.add(new BasicNameValuePair("examjosn", substring));
				// 添加老师的id
				params.add(new BasicNameValuePair("voipaccount", voipAccount));
				params.add(new BasicNameValuePair("hid", hid + ""));
				TextUtils.WriteStringToFile(substring);
				JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
						post_url, params);
				// A null response becomes the text "null", which Gson parses to null, and that is
				// reported as message 9.
				RequestBean fromJson = gson.fromJson(retResult + "",
						RequestBean.class);
				if (fromJson == null) {
					mHandler.sendEmptyMessage(9);
					return;
				}
				int result = fromJson.getResult();
				// Only result 1 counts as success; any other value shows the network error.
				if (result == 1) {
					String examsubmitguid = fromJson.getExamsubmitguid();
					Bundle bundle = new Bundle();
					bundle.putSerializable("GUID", examsubmitguid);
					Message m = Message.obtain();
					m.setData(bundle);
					m.what = 6;
					mHandler.sendMessage(m);
				} else {
					mHandler.sendEmptyMessage(9);
				}
			}
		}.start();
	}

	/**
	 * Supplies drawables for Html.fromHtml, which needs one right away. getDrawable returns an
	 * empty LevelListDrawable at once, and a LoadImage task fills it in later and refreshes the
	 * view.
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {
		View view;

		NetworkImageGetter(View view) {
			this.view = view;
		}

		/**
		 * 重写getDrawable方法，完成图片的加载 ***/
		@Override
		public Drawable getDrawable(String source) {
			// Makes sure the sxwcache directory exists under external storage; ImageClick looks
			// for image files there.
			final File file = new File(Environment.getExternalStorageDirectory(),"sxwcache");
			if (!file.exists()) {
				file.mkdirs();
			}
			LevelListDrawable d = new LevelListDrawable();
			// RadioButton and CheckBox extend TextView, so they match this first test and the task
			// receives them as a TextView. A view that is not a TextView gets null and no image.
			if (view instanceof TextView) {
				LoadImage task = new LoadImage((TextView) view);
				tasks.add(task);
				task.execute(source, d);
			} else if (view instanceof RadioButton) {
				LoadImage task = new LoadImage((RadioButton) view);
				tasks.add(task);
				task.execute(source, d);
			} else if (view instanceof CheckBox) {
				LoadImage task = new LoadImage((CheckBox) view);
				tasks.add(task);
				task.execute(source, d);
			} else {
				d = null;
			}
			return d;
		}
	}

	/**
	 * Downloads one image for one placeholder drawable. params[0] is the URL and params[1] is the
	 * LevelListDrawable returned by getDrawable; onPostExecute puts the bitmap into that drawable.
	 */
	private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {
		private TextView tv;
		private RadioButton rb;
		private CheckBox cb;
		private LevelListDrawable mDrawable;

		String picName;

		LoadImage(TextView tv) {
			this.tv = tv;
		}

		LoadImage(RadioButton rb) {
			this.rb = rb;
		}

		public LoadImage(CheckBox cb) {
			this.cb = cb;
		}

		/**
		 * 从服务器端加载图片 ********/
		@Override
		protected Bitmap doInBackground(Object... params) {
			// An exception, including data that BitmapFactory cannot decode, returns null, which
			// onPostExecute ignores.
			Bitmap bitmap = null;
			String source = (String) params[0];
			int length = source.length();// 字符串的长度
			String subPic = source.substring(length - 15);
			picName = subPic;
			// Stored so onPostExecute, which runs on the UI thread, can fill the same drawable the
			// text already holds.
			mDrawable = (LevelListDrawable) params[1];
			try {
				InputStream is = new URL(source).openStream();
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
				int h = bitmap.getHeight();
				int w = bitmap.getWidth();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		private void downLoadPic(String path, String picName) {
			File pic = null;
			File cache = new File(Environment.getExternalStorageDirectory(),"sxwcache");
			if (cache.exists() != true) {// 判断根目录是否存在
				cache.mkdirs();
			}
			pic = new File(Environment.getExternalStorageDirectory()+ "/sxwcache", picName);
			InputStream in = null;
			FileOutputStream out = null;
			try {
				URL url = new URL(path);
				HttpURLConnection connUrl = (HttpURLConnection) url.openConnection();// 获得连接
				connUrl.setConnectTimeout(2000);// 设置超时的时间
				connUrl.setRequestMethod("GET");// 设置请求的方式
				if (connUrl.getResponseCode() == 200) {
					// 说明连接成功
					in = connUrl.getInputStream();
					out = new FileOutputStream(pic);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Runs on the UI thread. The bitmap becomes level 1 of the placeholder, the bounds are
		 * scaled to the screen width, and the level switch makes the image visible.
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				BitmapDrawable d = new BitmapDrawable(bitmap);
				// Level range 1 to 1; the drawable shows nothing until setLevel(1) selects this
				// entry.
				mDrawable.addLevel(1, 1, d);

				/**
				 * 判断手机屏幕的宽高，根据图片的宽高重新设定它的大小
				 */
				WindowManager wm = (WindowManager) ctx
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				// Scale the image for the screen width. On a screen wider than 800, a 400x200
				// image becomes 600x300 (1.5x) and a 200x100 image becomes 600x300 (3x). On a
				// screen no wider than 800, wide images keep their size and narrow ones grow 1.5x.
				if (bitmap.getWidth() > 300) {
					if (width > 800) {// 屏幕宽度大于800
						mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5),
								(int) (bitmap.getHeight() * 1.5));// 放大1.5倍
					} else if (width <= 800) {// 屏幕宽度不大于800，保持原尺寸
						mDrawable
								.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					}
				} else {// 图片的宽不大于300
					if (width > 800) {// 屏幕宽度大于800
						mDrawable.setBounds(0, 0, bitmap.getWidth() * 3,
								bitmap.getHeight() * 3);// 放大3倍
					} else if (width <= 800) {// 屏幕宽度不大于800
						mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5),
								(int) (bitmap.getHeight() * 1.5));// 放大1.5倍
					}
				}
				mDrawable.setLevel(1);
				// Setting the same text again makes the TextView lay out its spans once more, so
				// the new drawable bounds take effect.
				CharSequence t = null;
				if (tv != null) {
					t = tv.getText();
					tv.setText(t);
				}
				// Only successful tasks are removed; a task whose bitmap came back null stays in
				// tasks.
				tasks.remove(this);
			}
		}
	}

	/**
	 * Passed to Html.fromHtml. When called for an img tag, it lays a clickable span over the image
	 * so a tap opens a larger view.
	 */
	public class MyTagHandler implements TagHandler {
		private Context context;

		public MyTagHandler(Context context) {
			this.context = context;
		}

		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if (tag.toLowerCase().equals("img")) {
				int len = output.length();
				// The image for the tag just handled sits on the last character of output (len-1
				// to len), so that span's source is the image URL.
				ImageSpan[] images = output.getSpans(len - 1, len,
						ImageSpan.class);
				String imgURL = images[0].getSource();
				output.setSpan(new ImageClick(context, imgURL), len - 1, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}

		private void startPhotoBrowser(List<String> urls, int index) {
			Intent intent = new Intent(ctx, ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image_urls", (ArrayList<String>) urls);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从外部进入需要添加此代码
			bundle.putInt("image_index", index);
			intent.putExtras(bundle);
			ctx.startActivity(intent);
		}

		/** 点击图片查看大图 */
		private class ImageClick extends ClickableSpan {
			private Context context;
			private String url;

			public ImageClick(Context context, String url) {
				this.context = context;
				this.url = url;
			}

			/**
			 * Opens the tapped image in ShowDetailImgActivity. When a file named after the URL's
			 * last path segment exists in sxwcache, its size is read without decoding the pixels,
			 * and the file is passed as a file URI with tag 2. Otherwise the remote URL is passed
			 * with tag 1.
			 */
			@Override
			public void onClick(View widget) {
				String source = url;
				source.length();

				int lastIndexOf = source.lastIndexOf("/");
				// The part after the last "/" is the cache file name; ".../pic/a1.png" gives
				// "a1.png".
				String subPic2 = source.substring(lastIndexOf + 1);
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/sxwcache/";
				String str_image_path = path + subPic2;
				try {
					File file = new File(str_image_path);
					if (file.exists()) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(str_image_path, opts);
						int outHeight = opts.outHeight;
						int outWidth = opts.outWidth;
						// Only images 150 pixels or smaller in both dimensions are skipped;
						// 120x200 still opens because its height is over 150.
						if (outHeight <= 150 && outWidth <= 150) {
							return;
						}

						Intent intent = new Intent(context,
								ShowDetailImgActivity.class);
						intent.putExtra("tag", 2);
						intent.putExtra("load_url",
								Uri.fromFile(file).toString());
						// The context may be the application context handed to the adapter, which
						// needs FLAG_ACTIVITY_NEW_TASK to start an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从外部进入需要添加此代码
						ctx.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								ShowDetailImgActivity.class);
						intent.putExtra("tag", 1);
						intent.putExtra("load_url", url);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从外部进入需要添加此代码
						ctx.startActivity(intent);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}

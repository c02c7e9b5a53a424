/*
 * Runs a timed exam screen: it fetches the paper's questions from a web service on a worker thread
 * and hands the parsed JSON to a main-thread Handler, which builds an ExamBean and binds it to the
 * answer list. A second worker thread counts down the exam time and posts a tick to the same
 * Handler each second, then a time-up message that opens the submit dialog. Submitting turns the
 * shared SubmitBean answers into a JSON string and posts it on another thread. On success it may
 * send a score summary chat message, then opens the report screen and finishes. The static isRun
 * flag, the volatile countDownStopped flag and the isJiaoJuaning string coordinate the threads and
 * block double submission, and a screen wake lock is held from onResume to onPause.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.ss_paper_answerAdapter;
import com.telmevio.bean.ExamBean;
import com.telmevio.bean.ExamOptionsBean;
import com.telmevio.bean.ExamQuesBean;
import com.telmevio.bean.Exam_ReadingComprehensionBean;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.SubmitBean;
import com.telmevio.bean.SubmitQuesBean;
import com.telmevio.bean.SubmitQuesItemBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.common.OtherUtil;
import com.telmevio.ecdemo.ui.PostLauncherActivity;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.widgets.CustomDialog;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ss_paper_answerActivity extends Activity implements
		View.OnClickListener {

	ss_paper_answerAdapter paper_answerAdapter;
	ExamBean examBean;
	private Context mContext = null;

	/**
	 * Obtained through the static SubmitBean.getInstance(), so its contents are filled outside
	 * this class. Every path here that calls finish() first clears its submitted-question vector,
	 * so the next exam starts empty.
	 */
	private SubmitBean esBean = SubmitBean.getInstance();
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Kept only when reading the intent extras throws before this assignment. If extras exist but
	 * lack "examId", getString overwrites this with null.
	 */
	private String examId = "1145";
	private String examTitle = "";
	private int price = 0;
	private int examMarketPrice = 1;
	private int examScore = 0;
	private int examQuesNumber = 0;
	private int examTimeLong = 0;
	private int viewNumber = 0;
	private int examType = 1;
	private String examDate = "";
	private int haveOrder = 1;
	
	TextView txt_examTitle;
	TextView shishi_total_score;
	TextView shishi_exam_number;
	private TextView shishi_txt_time;

	private ListView ListView_answer;
	private Handler handlerNew;

	SharedPreferences spUser;
	String spUID = "";

	/**
	 * Static, so every instance of this activity shares it. The countdown loop runs while it is
	 * true. Time-up, back-confirm, give-up and successful submission all set it to false.
	 */
	private static boolean isRun;
	/**
	 * Set only in onDestroy. It is volatile so the countdown thread sees the write and stops after
	 * its current one-second sleep, even when isRun is still true.
	 */
	private volatile boolean countDownStopped;
	/**
	 * Exam length in minutes, as text. It is parsed by Integer.valueOf before being handed to
	 * getCountDown.
	 */
	private String time;

	/**
	 * Submission guard: "1" while a submission is in flight, "0" otherwise. exit() refuses a new
	 * submit dialog while it is "1". The post thread resets it to "0" on failure.
	 */
	String isJiaoJuaning = "0";
	/**
	 * Chat recipient taken from the "fromvid" extra. When it is null or empty, no score summary
	 * message is sent after submitting.
	 */
	private String from_vid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_paper_answer);
		mContext = this;

		OtherUtil.getScreenWidthAndHeight(this);

		shishi_txt_time = (TextView) findViewById(R.id.shishi_txt_time);

		isRun = true;
		time = "1";

		txt_examTitle = (TextView) findViewById(R.id.txt_examTitle);
		shishi_total_score = (TextView) findViewById(R.id.shishi_total_score);
		shishi_exam_number = (TextView) findViewById(R.id.shishi_exam_number);

		if (this.getIntent() != null) {
			Intent intenet = this.getIntent();
			// All extras are read inside one try, so an exception part-way leaves the earlier
			// fields set and the later ones at their defaults. The catch is empty, so the screen
			// carries on either way.
			try {
				examId = intenet.getExtras().getString("examId");
				examTitle = intenet.getExtras().getString("examTitle");
				price = intenet.getExtras().getInt("examPrice");
				examMarketPrice = intenet.getExtras().getInt("examMarketPrice");
				examScore = intenet.getExtras().getInt("examScore");
				examQuesNumber = intenet.getExtras().getInt("examQuesNumber");
				examTimeLong = intenet.getExtras().getInt("examTimeLong");
				viewNumber = intenet.getExtras().getInt("viewNumber");
				examType = intenet.getExtras().getInt("examType");
				examDate = intenet.getExtras().getString("examDate");
				haveOrder = intenet.getExtras().getInt("haveOrder");
				from_vid = intenet.getStringExtra("fromvid");

				// getInt returns 0 for a missing key, so a missing "examTimeLong" yields "0" here
				// rather than keeping the "1" fallback.
				time = String.valueOf(examTimeLong);
				txt_examTitle.setText(examTitle);
				shishi_total_score.setText(String.valueOf(examScore));
				shishi_exam_number.setText(String.valueOf(examQuesNumber));

			} catch (Exception e) {

			}
		}

		spUser = getSharedPreferences("SXW", 0);
		// The user id falls back to this literal when "UID" is absent. It is later written into
		// the submitted JSON as userId.
		spUID = spUser.getString("UID", "243");

		ListView_answer = (ListView) findViewById(R.id.ListView_answer);
		// Defers row loading while the list moves. The adapter is told when scrolling starts and
		// stops, and rows that are still tagged are filled only once the list settles.
		ListView_answer.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					paper_answerAdapter.setScorlling(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					paper_answerAdapter.setScorlling(true);
					break;
				// On settling, each visible child maps to adapter position firstVisible + i. For
				// example, with the first visible row at 5 and 3 children, rows 5, 6 and 7 are
				// checked.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					paper_answerAdapter.setScorlling(false);
					int index = view.getFirstVisiblePosition();
					int count = view.getChildCount();
					for (int i = 0; i < count; i++) {
						// Every row view returned by the adapter must be a LinearLayout, or this
						// cast throws.
						LinearLayout tempLayout = (LinearLayout) view
								.getChildAt(i);
						// A non-null tag marks a row whose content has not been loaded yet.
						// dataLoading fills it and the title placeholder is hidden.
						if (tempLayout.getTag() != null) {
							paper_answerAdapter.dataLoading(tempLayout,
									index + i);
							TextView txt = (TextView) tempLayout
									.findViewById(R.id.answerTitle_txt);
							txt.setVisibility(View.GONE);

							// Clearing the tag makes later idle events skip this row, so its data
							// is loaded once per tagging.
							tempLayout.setTag(null);
						}
					}
					break;
				// Other scroll states get the same treatment as idle: loading is re-enabled and
				// pending visible rows are filled.
				default:
					paper_answerAdapter.setScorlling(false);
					int firstIndex = view.getFirstVisiblePosition();
					int count2 = view.getChildCount();
					for (int i = 0; i < count2; i++) {
						LinearLayout tempLayout = (LinearLayout) view
								.getChildAt(i);
						if (tempLayout.getTag() != null) {
							paper_answerAdapter.dataLoading(tempLayout,
									firstIndex + i);
							TextView txt = (TextView) tempLayout
									.findViewById(R.id.answerTitle_txt);
							txt.setVisibility(View.GONE);

							tempLayout.setTag(null);
						}
					}
					break;
				}
			}

		});

		// Created on the main thread, so every message from the loader, countdown and submit
		// threads is handled there. This is where views and the adapter are touched. The what
		// codes: 0 sample paper, 1 loaded paper, 3 submit ok, 4 submit failed, 5 clock tick, 6
		// time up, 7 not yet open.
		this.handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Builds a fixed in-memory paper with one question each of types 4, 1, 2, 3 and 5,
				// then binds it the same way as case 1.
				case 0: {
					examBean = new ExamBean();
					ExamQuesBean examQuesBean4 = new ExamQuesBean();
					examQuesBean4.setExamQuesId("4");
					examQuesBean4
							.setExamQuesTitle("试题标题4试题标题4试题标题4试题标题4试题标题4试题标题4试题标题4");
					examQuesBean4.setExamQuesType("4");
					examQuesBean4.setScore("3");
					examQuesBean4.setExamQuesTrue("正确答案内容4");
					examQuesBean4.setIsshow(false);

					ExamOptionsBean examOptionsBean4 = new ExamOptionsBean();
					examOptionsBean4.getExamQuesOption().add("选项1");
					examQuesBean4.getExamOptionsVector().add(examOptionsBean4);

					examBean.getExamQuesVector().add(examQuesBean4);

					ExamQuesBean examQuesBean = new ExamQuesBean();
					examQuesBean.setExamQuesId("1");
					examQuesBean
							.setExamQuesTitle("试题标题1试题标题1试题标题1试题标题1试题标题1试题标题1试题标题1试题标题1试题标题1");
					examQuesBean.setExamQuesType("1");
					examQuesBean.setScore("5");

					ExamOptionsBean examOptionsBean = new ExamOptionsBean();
					examOptionsBean.getExamQuesOption().add("选项1");
					examOptionsBean.getExamQuesOption().add("选项2");
					examOptionsBean.getExamQuesOption().add("选项3");
					examOptionsBean.getExamQuesOption().add("选项4");
					examQuesBean.getExamOptionsVector().add(examOptionsBean);

					examBean.getExamQuesVector().add(examQuesBean);

					ExamQuesBean examQuesBean2 = new ExamQuesBean();
					examQuesBean2.setExamQuesId("3");
					examQuesBean2
							.setExamQuesTitle("试题标题3试题标题3试题标题3试题标题3试题标题3试题标题3试题标题3试题标题3试题标题3");
					examQuesBean2.setExamQuesType("2");
					examQuesBean2.setScore("6");

					ExamOptionsBean examOptionsBean2 = new ExamOptionsBean();
					examOptionsBean2.getExamQuesOption().add("选项A");
					examOptionsBean2.getExamQuesOption().add("选项B");
					examOptionsBean2.getExamQuesOption().add("选项C");
					examOptionsBean2.getExamQuesOption().add("选项D");
					examQuesBean2.getExamOptionsVector().add(examOptionsBean2);

					examBean.getExamQuesVector().add(examQuesBean2);

					ExamQuesBean examQuesBean5 = new ExamQuesBean();
					examQuesBean5.setExamQuesId("3");
					examQuesBean5.setExamQuesTitle("试题标题-判断题");
					examQuesBean5.setExamQuesType("3");
					examQuesBean5.setScore("6");

					ExamOptionsBean examOptionsBean5 = new ExamOptionsBean();
					examOptionsBean5.getExamQuesOption().add("选项A");
					examOptionsBean5.getExamQuesOption().add("选项B");
					examQuesBean5.getExamOptionsVector().add(examOptionsBean5);

					examBean.getExamQuesVector().add(examQuesBean5);
					
					//大题
					ExamQuesBean examQuesBean7 = new ExamQuesBean();
					// A type-5 question carries its content in a list of sub-items rather than in
					// its own options. Each sub-item holds its own ExamOptionsBean.
					examQuesBean7.setExamQuesId("7");
					examQuesBean7.setExamQuesTitle("试题标题-大题");
					examQuesBean7.setExamQuesType("5");
					examQuesBean7.setScore("6");

					ExamOptionsBean examOptionsBean7 = new ExamOptionsBean();
					examOptionsBean7.getExamQuesOption().add("选项A");
					examQuesBean7.getExamOptionsVector().add(examOptionsBean7);
					
					//----------------------小题1
					Exam_ReadingComprehensionBean Exam_ReadingComprehensionBean1 = new Exam_ReadingComprehensionBean();
			        Exam_ReadingComprehensionBean1.setExam_readingcomprehension_questioncontent("第一小题");
			        Exam_ReadingComprehensionBean1.setExam_readingcomprehension_score("2");
			        // This sub-item has flag "2", and its ExamOptionsBean is left empty. This
			        // matches case 1, where only flag 1 receives options.
			        Exam_ReadingComprehensionBean1.setExam_readingcomprehension_flag("2");
			        Exam_ReadingComprehensionBean1.setExam_readingcomprehension_answer("正确答案");
			        
			        ExamOptionsBean examOptionsBean8 = new ExamOptionsBean();
			        Exam_ReadingComprehensionBean1.getExamOptionsBean().add(examOptionsBean8);
			        //----------------------小题2
					Exam_ReadingComprehensionBean Exam_ReadingComprehensionBean2 = new Exam_ReadingComprehensionBean();
					Exam_ReadingComprehensionBean2.setExam_readingcomprehension_questioncontent("第二小题");
					Exam_ReadingComprehensionBean2.setExam_readingcomprehension_score("2");
					Exam_ReadingComprehensionBean2.setExam_readingcomprehension_flag("1");
					
					ExamOptionsBean examOptionsBean9 = new ExamOptionsBean();
					examOptionsBean9.getExamQuesOption().add("A选项");
					examOptionsBean9.getExamQuesOption().add("B选项");
					examOptionsBean9.getExamQuesOption().add("C选项");
					Exam_ReadingComprehensionBean2.getExamOptionsBean().add(examOptionsBean9);
					
					examQuesBean7.getExam_readingcomprehension_list().add(Exam_ReadingComprehensionBean1);
					examQuesBean7.getExam_readingcomprehension_list().add(Exam_ReadingComprehensionBean2);

					examBean.getExamQuesVector().add(examQuesBean7);

					paper_answerAdapter = new ss_paper_answerAdapter(
							ss_paper_answerActivity.this, examBean);
					ListView_answer.setAdapter(paper_answerAdapter);
					break;
				}
				// Each call builds a fresh ExamBean from the JsonModel that GetPaperContent put in
				// the bundle under "jm". Any earlier paper is dropped.
				case 1:// 获取试卷的内容
					examBean = new ExamBean();
					Bundle b = msg.getData();
					JsonModel jm = new JsonModel();
					jm = (JsonModel) b.get("jm");
					// Status 1 is the only success value. The failure model built by
					// GetPaperContent has status 0 and so always ends up in the toast branch.
					if (jm.status == 1) {
						for (int i = 0; i < jm.list.length(); i++) {
							ExamQuesBean examQuesBean = new ExamQuesBean();
							ExamOptionsBean examOptionsBean = new ExamOptionsBean();
							try {
								JSONObject jobj = jm.list.getJSONObject(i);
								examQuesBean
										.setExamQuesId(jobj
												.getString("exam_ques_id"));
								examQuesBean.setExamQuesTitle(jobj
										.getString("exam_ques_title"));
								examQuesBean.setExamQuesType(jobj
										.getString("exam_ques_type"));
								examQuesBean.setScore(jobj.getString("score"));
								examQuesBean.setExamQuesTrue(jobj
										.getString("exam_ques_true"));
								examQuesBean.setIsshow(false);

								switch (Integer.parseInt(examQuesBean
										.getExamQuesType())) {
								// Types 1 and 2 keep only non-empty options among A-D. For
								// example, A="x", B="y", C="", D="" gives a two-item option list.
								case 1:
									if (!jobj.getString("exam_ques_optionA")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionA"));
									if (!jobj.getString("exam_ques_optionB")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionB"));
									if (!jobj.getString("exam_ques_optionC")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionC"));
									if (!jobj.getString("exam_ques_optionD")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionD"));
									break;
								case 2:
									if (!jobj.getString("exam_ques_optionA")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionA"));
									if (!jobj.getString("exam_ques_optionB")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionB"));
									if (!jobj.getString("exam_ques_optionC")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionC"));
									if (!jobj.getString("exam_ques_optionD")
											.equals(""))
										examOptionsBean.getExamQuesOption().add(
												jobj.getString("exam_ques_optionD"));
									break;
								// True/false questions always get exactly two entries, A and B,
								// even when either is an empty string.
								case 3:// 判断
									examOptionsBean.getExamQuesOption().add(
											jobj.getString("exam_ques_optionA"));
									examOptionsBean.getExamQuesOption().add(
											jobj.getString("exam_ques_optionB"));
									break;
								case 5://阅读理解试题
									// The sub-item list arrives as a string field, so it is read
									// with getString and parsed again into a JSONArray.
									JSONArray jobj_dati_list = new JSONArray(jobj.getString("Exam_ReadingComprehensionList"));
									for(int j=0;j<jobj_dati_list.length();j++){
										JSONObject jobj_dati = jobj_dati_list.getJSONObject(j);
										Exam_ReadingComprehensionBean Exam_ReadingComprehensionBean = new Exam_ReadingComprehensionBean();
										ExamOptionsBean examOptionsBean_dati = new ExamOptionsBean();
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_questioncontent(jobj_dati.getString("Exam_ReadingComprehension_QuestionContent"));
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_score(jobj_dati.getString("item_score"));
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_flag(jobj_dati.getString("Exam_ReadingComprehension_Flag"));
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_answer(jobj_dati.getString("Exam_ReadingComprehension_Answer"));
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_id(jobj_dati.getString("Exam_ReadingComprehension_Id"));
										// Only flag 1 collects options, taking the non-empty ones
										// among A-E. Flags 2-4 and any other value leave
										// examOptionsBean_dati empty.
										switch(Integer.parseInt(Exam_ReadingComprehensionBean.getExam_readingcomprehension_flag())){
										case 1:
											if (!jobj_dati.getString("Exam_ReadingComprehension_OptionA")
													.equals(""))
												examOptionsBean_dati.getExamQuesOption().add(
														jobj_dati.getString("Exam_ReadingComprehension_OptionA"));
											if (!jobj_dati.getString("Exam_ReadingComprehension_OptionB")
													.equals(""))
												examOptionsBean_dati.getExamQuesOption().add(
														jobj_dati.getString("Exam_ReadingComprehension_OptionB"));
											if (!jobj_dati.getString("Exam_ReadingComprehension_OptionC")
													.equals(""))
												examOptionsBean_dati.getExamQuesOption().add(
														jobj_dati.getString("Exam_ReadingComprehension_OptionC"));
											if (!jobj_dati.getString("Exam_ReadingComprehension_OptionD")
													.equals(""))
												examOptionsBean_dati.getExamQuesOption().add(
														jobj_dati.getString("Exam_ReadingComprehension_OptionD"));
											if (!jobj_dati.getString("Exam_ReadingComprehension_OptionE")
													.equals(""))
												examOptionsBean_dati.getExamQuesOption().add(
														jobj_dati.getString("Exam_ReadingComprehension_OptionE"));
											break;
										case 2:
											break;
										case 3:
											break;
										case 4:
											break;
										}
										// Each sub-item always ends up with exactly one
										// ExamOptionsBean, which may be empty.
										Exam_ReadingComprehensionBean.getExamOptionsBean().add(examOptionsBean_dati);
										examQuesBean.getExam_readingcomprehension_list().add(Exam_ReadingComprehensionBean);
									}
									break;
								}

								// Likewise, each question gets exactly one ExamOptionsBean in its
								// options vector, empty for types with no options.
								examQuesBean.getExamOptionsVector().add(
										examOptionsBean);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// This is outside the try, so a question whose JSON throws part-way is
							// still added with the fields set before the failure.
							examBean.getExamQuesVector().add(examQuesBean);
						}
						// A new adapter replaces any earlier one. The scroll listener then uses
						// this adapter.
						paper_answerAdapter = new ss_paper_answerAdapter(
								ss_paper_answerActivity.this, examBean);
						ListView_answer.setAdapter(paper_answerAdapter);
					} else {
						MyToast.makeText(ss_paper_answerActivity.this,
								"sorry,没有数据了", 1).show();
					}
					break;
				case 3:// 交卷成功
					MyToast.makeText(getApplicationContext(), "老师正在批卷", 300)
							.show();
					break;
				case 4:// 交卷失败
					MyToast.makeText(getApplicationContext(),
							"批卷失败,请再提交一次", 300).show();
					break;
				// Shows arg1 and arg2 joined by a colon, without zero padding. For example, 3 and
				// 5 display as "3:5".
				case 5:// 时间
					String timee = msg.arg1 + ":" + msg.arg2;
					shishi_txt_time.setText(timee);
					break;
				// Sent once by the countdown thread when both counters reach zero. It opens the
				// mode-2 dialog, which either submits or discards.
				case 6:// 考试时间已到
					exit(ss_paper_answerActivity.this, "考试时间已到", 2);
					break;
				case 7:
					MyToast.makeText(getApplicationContext(),
							"还未到考试时间，请稍后在来！", 300).show();
					break;
				default:
					break;
				}
			}
		};

		// //////////////////初始化试卷，获取题目内容
		GetPaperContent();

		// //////////////////// 试卷考试时间
		if (time != null && !"".equals(time)) {// 设置做试卷的时间
			// time always comes from the "1" fallback or String.valueOf of an int, so it parses.
			// The Handler must exist before this call, because the countdown thread posts to it
			// straight away.
			getCountDown(Integer.valueOf(time), this.handlerNew);
		}

	}

	/**
	 * Requests the paper with method Exam_GetQuesAndScore and the current examId. The network call
	 * runs on a worker thread and the result is delivered as a what=1 message. Any failure is
	 * reported the same way, with status 0.
	 */
	public void GetPaperContent() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "Exam_GetQuesAndScore"));
		params.add(new BasicNameValuePair("examid", examId));

		new Thread() {

			public void run() {
				try {

					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);

					JsonModel jsonModel = new JsonModel();
					// "data" holds the question array as a string, so it is parsed into a
					// JSONArray. Without the key, list stays at JsonModel's default.
					if (retResult2.has("data"))
						jsonModel.list = new JSONArray(
								retResult2.getString("data"));
					// "result" is parsed as an integer status. A non-numeric value throws into the
					// catch below.
					if (retResult2.has("result"))
						jsonModel.status = Integer.parseInt(retResult2
								.getString("result"));

					// /通知，哪个接口返回
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 1;// 接收第一个接口返回的内容
					handlerNew.sendMessage(m);
				} catch (Exception e) {
					Log.e("", e.toString());
					// Any exception, network or parsing, still produces a what=1 message, so the
					// Handler shows its no-data toast instead of waiting silently.
					JsonModel failModel = new JsonModel();
					failModel.status = 0;
					Bundle fb = new Bundle();
					fb.putSerializable("jm", failModel);
					Message fm = new Message();
					fm.setData(fb);
					fm.what = 1;
					handlerNew.sendMessage(fm);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Bound from the layout as a click handler. It opens the mode-3 confirm dialog, which respects
	 * the in-flight guard.
	 */
	public void JiaoJuanSubmitClick(View v) {// 交卷事件
		exit(this, "确认交卷？", 3);
	}

	/**
	 * Opens the posting screen for this exam, passing the id under "EXAMID".
	 */
	public void PostSubmitClick(View v) {// 发帖事件
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), PostLauncherActivity.class);
		intent.putExtra("EXAMID", examId);
		startActivity(intent);
	}

	/**
	 * 退出或交卷的确认对话框
	 */
	public void exit(final Activity activity, String txt, int num) {
		// Mode 1 confirms leaving. Mode 2 follows time-up and offers submit or give up. Mode 3
		// confirms a manual submit. Other values show nothing.
		switch (num) {
		case 1:// 返回键非出错退出
			new CustomDialog.Builder(this)
					.setMessage(txt)
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Leaving discards the collected answers and stops the
									// countdown before finishing.
									esBean.getExamSubmitQuesVector().clear();
									isRun = false;
									activity.finish();
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			break;
		case 2:
			// While a submission is running, only a toast is shown, so a second submit cannot
			// start from this dialog.
			if (isJiaoJuaning.equals("1")) {
				MyToast.makeText(this, "试卷正在提交中...", 0).show();
			} else {
				new CustomDialog.Builder(this)
						.setMessage(txt)
						.setPositiveButton("交卷",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The flag is set before the JSON is built, so the guard
										// is already active while the post thread runs.
										isJiaoJuaning = "1";
										dialog.dismiss();
										JiaoJuanOperationStringBuffer();// 交卷操作
									}
								})
						.setNegativeButton("放弃",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Giving up after time-up discards the answers and closes
										// without submitting.
										esBean.getExamSubmitQuesVector().clear();
										isRun = false;
										activity.finish();
									}
								}).create().show();
			}
			break;
		case 3:// 交卷事件
			if (isJiaoJuaning.equals("1")) {
				MyToast.makeText(this, "试卷正在提交中...", 0).show();
			} else {
				new CustomDialog.Builder(this)
						.setMessage(txt)
						.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										isJiaoJuaning = "1";
										dialog.dismiss();
										JiaoJuanOperationStringBuffer();// 交卷操作
									}
								})
						.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
			break;
		}
	}

	/**
	 * Builds the same submission JSON as JiaoJuanOperationStringBuffer by repeated String
	 * concatenation, then posts it.
	 */
	public void JiaoJuanOperation() {
		esBean.setUserId(spUID);// 用户UID
		esBean.setExamId(examId);// 试卷ID
		String examJson = "";
		examJson += "{";
		// Every value, numbers included, is written as a quoted JSON string through jsonString.
		examJson += "\"examId\":" + jsonString(esBean.getExamId());
		examJson += ",\"userId\":" + jsonString(esBean.getUserId());
		examJson += ",\"quesList\":[ ";
		for (int i = 0; i < esBean.getExamSubmitQuesVector().size(); i++) {
			if (i != 0)
				examJson += ",";
			examJson += "{\"examQuesId\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamQuesId())
					+ ",\"examQuesType\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
							.getExamQuesType());
			examJson += ",\"QuesScore\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
							.getExamQuesScore())
					+ ",\"QuesTrueAnswer\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
							.getExamQuesTrueAnswer());

			examJson += ",\"examSubmitQuesItemList\":[";
			for (int j = 0; j < ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
					.getExamSubmitQuesItemList().size(); j++) {
				if (j != 0)
					examJson += ",";
				examJson += "{\"examQuesItemId\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemId())
						+ ",\"examQuesItemType\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemType())
						+ ",\"examUserItemAnswer\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamUserItemAnswer())
						+ ",\"examUserItemScore\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamUserItemScore());
				examJson += ",\"ItemScore\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemScore())
						+ ",\"TrueAnswer\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemTrueAnswer());

				examJson += "}";
			}
			examJson += "]";

			examJson += ",\"examUserAnswer\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamUserAnswer())
					+ ",\"examUserScore\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamUserScore())
					+ "} ";
		}
		examJson += " ] ";
		examJson += "}";

		// /////操作网络
		JiaoJuanNetworkOperationPost(examJson);

	}

	/**
	 * Serialises the SubmitBean into {examId, userId, quesList:[...]}. Each question has
	 * examQuesId, examQuesType, QuesScore, QuesTrueAnswer, an examSubmitQuesItemList of items,
	 * examUserAnswer and examUserScore. With no questions the result is
	 * {"examId":"…","userId":"…","quesList":[  ] }, and the stray spaces are legal JSON
	 * whitespace.
	 */
	public void JiaoJuanOperationStringBuffer() {
		esBean.setUserId(spUID);// 用户UID
		// The id fields are set on the shared bean before reading, so the JSON carries the current
		// user and exam.
		esBean.setExamId(examId);// 试卷ID
		StringBuffer sb_examJson = new StringBuffer();

		sb_examJson.append("{");
		sb_examJson.append("\"examId\":" + jsonString(esBean.getExamId()));
		sb_examJson.append(",\"userId\":" + jsonString(esBean.getUserId()));
		sb_examJson.append(",\"quesList\":[ ");
		for (int i = 0; i < esBean.getExamSubmitQuesVector().size(); i++) {
			// Logs the buffer as it grows, once per question before that question is appended.
			System.out.println(i + ":" + sb_examJson.toString());
			// Commas go before every element except the first, so the arrays never end with a
			// trailing comma.
			if (i != 0)
				sb_examJson.append(",");
			sb_examJson.append("{\"examQuesId\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamQuesId())
					+ ",\"examQuesType\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamQuesType()));
			sb_examJson.append(",\"QuesScore\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamQuesScore())
					+ ",\"QuesTrueAnswer\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
							.getExamQuesTrueAnswer()));

			sb_examJson.append(",\"examSubmitQuesItemList\":[");
			for (int j = 0; j < ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
					.getExamSubmitQuesItemList().size(); j++) {
				if (j != 0)
					sb_examJson.append(",");
				// Each item writes examQuesItemId, examQuesItemType, examUserItemAnswer and
				// examUserItemScore, followed by ItemScore and TrueAnswer. These key names are
				// what the server receives.
				sb_examJson.append("{\"examQuesItemId\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemId())
						+ ",\"examQuesItemType\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemType())
						+ ",\"examUserItemAnswer\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamUserItemAnswer())
						+ ",\"examUserItemScore\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamUserItemScore()));
				sb_examJson.append(",\"ItemScore\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemScore())
						+ ",\"TrueAnswer\":"
						+ jsonString(((SubmitQuesItemBean) ((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i))
								.getExamSubmitQuesItemList().get(j))
								.getExamQuesItemTrueAnswer()));

				sb_examJson.append("}");
			}
			sb_examJson.append("]");

			sb_examJson.append(",\"examUserAnswer\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamUserAnswer())
					+ ",\"examUserScore\":"
					+ jsonString(((SubmitQuesBean) esBean.getExamSubmitQuesVector().get(i)).getExamUserScore())
					+ "} ");
		}
		sb_examJson.append(" ] ");
		sb_examJson.append("}");

		System.out.println("123:" + sb_examJson.toString());

		// /////操作网络
		JiaoJuanNetworkOperationPost(sb_examJson.toString());

	}

	/**
	 * Produces a quoted, escaped JSON string literal. For example, 5 becomes "5", a value
	 * containing a quote gets it escaped, and null becomes the text "null" in quotes.
	 */
	private static String jsonString(Object value) {
		return JSONObject.quote(String.valueOf(value));
	}

	/**
	 * Shows the success toast before any request is made. The worker thread then branches on
	 * "result": "1" opens the report screen, "-2" sends message 7, and any other value sends 4.
	 * Without a "result" key, nothing is reported.
	 */
	public void JiaoJuanNetworkOperation(String jsondata) {
		MyToast.makeText(this, "交卷成功，等待批卷！", 2000).show();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "Exam_GetQuesAndScore"));
		params.add(new BasicNameValuePair("examid", examId));

		new Thread() {

			public void run() {
				try {

					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult2.has("result")) {
						String resultStatus = retResult2.getString("result");
						if (resultStatus.equals("1")) {
							handlerNew.sendEmptyMessage(3);
							// Starts the report screen from the worker thread with fixed extras,
							// then clears the answers and finishes, as on the other success path.
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ss_paper_reportActivity.class);
							intent.putExtra("FROM", true);
							intent.putExtra("USERID", "1");
							intent.putExtra("EXAMID", examId);
							intent.putExtra("EXAMTIME", "90分钟");
							intent.putExtra("EXAMNAME", "试卷名称");
							intent.putExtra("EXAMNUMBER", "1");
							intent.putExtra("EXAM_TOTAL_SCORE", "100");
							startActivity(intent);

							esBean.getExamSubmitQuesVector().clear();
							isRun = false;
							finish();
						} else if (resultStatus.equals("-2")) {
							handlerNew.sendEmptyMessage(7);
						} else {
							handlerNew.sendEmptyMessage(4);
						}
					}
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			}
		}.start();
	}

	/**
	 * Posts the submission JSON under the parameter "examjosn" with method ExamSubmitScoreNew on a
	 * worker thread. Result "1" leads to the chat summary, the report screen and finish. Any other
	 * result or any exception resets the guard and sends message 4.
	 */
	public void JiaoJuanNetworkOperationPost(String jsondata) {
		List<NameValuePair> pair = new ArrayList<NameValuePair>();
		pair.add(new BasicNameValuePair("method", "ExamSubmitScoreNew"));
		pair.add(new BasicNameValuePair("examjosn", jsondata));
		new Thread() {

			public void run() {
				try {

					JSONObject retResult1 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, pair);
					// The result is turned into text and parsed again. If the call returned null,
					// this becomes new JSONObject("null"), which throws and takes the failure
					// path.
					String retSrc = "" + retResult1;
					JSONObject retResult2 = new JSONObject(retSrc);
					
					if (retResult2.has("result")) {
						String resultStatus = retResult2.getString("result");
						if (resultStatus.equals("1")) {
							
							//拼接发送给来源会话的成绩内容
							if(from_vid!=null&&!from_vid.equals("")){
								String str = "";
								str += "《"+retResult2.getString("pro_Name")+"》\n";
								str += "\uD83D\uDC49试卷共"+retResult2.getString("allquestionnum")
										+"题，总分数"+retResult2.getString("exam_total_score")+"分\n";
								str += "\uD83D\uDC49我答对"+retResult2.getString("truenum")+"题\n";
								str += "\uD83D\uDC49最终成绩："+retResult2.getString("examUserScore")+"分\n";
								str += "\uD83D\uDC49共有"+retResult2.getString("examUserNum")+"人参加了该挑战，我的总排名第"+retResult2.getString("UserOrder")+"位！\n";
								try {
									String allnum = retResult2.getString("examUserNum");
									String num = retResult2.getString("UserOrder");
									// Ranking text is added only when both counts are non-empty
									// and positive. A NumberFormatException from parsing drops
									// just the ranking line, and the rest of the summary is still
									// sent.
									if (!allnum.equals("")&&!num.equals("")) {
										float allnumf = Float.parseFloat(allnum);
										float numf = Float.parseFloat(num);
										if (allnumf > 0 && numf> 0) {
											// 计算击败百分比
											float jibai = (((allnumf - numf) / allnumf) * 100);
											BigDecimal b = new BigDecimal(jibai);
											// Rounded half-up to two decimals. For example, 100/3
											// ≈ 33.333… becomes 33.33, which falls in the below-50
											// branch.
											double ll = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
											// Rank 1 always gets its own line, whatever the
											// percentage. Otherwise, 50 or above, above 0, and 0
											// each choose a different line; for example, rank 8 of
											// 8 gives 0.
											if (numf == 1) {
												str += "\uD83D\uDC49成功击败了所有的挑战者，孤独求败,来挑战我吧!";
											} else {
												if (ll >= 50) {
													str += "\uD83D\uDC49成功击败了"+ll+"%的挑战者，已经完胜!";
												} else if (ll > 0) {
													str += "\uD83D\uDC49成功击败了"+ll+"%的挑战者，我会继续努力的!";
												} else {
													str += "\uD83D\uDC49没有击败任何挑战者，排在了末位，下次不会了!";
												}
											}
										}
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								
								// The summary is sent before the report screen opens. A send
								// failure is swallowed inside handleSendTextMessage.
								handleSendTextMessage(from_vid, str);
							}
							//显示交卷成功
							handlerNew.sendEmptyMessage(3);
							
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ss_paper_reportActivity.class);
							// 答完题，提交给服务器后，传递过去的是 examId 试卷ID
							
							//做跳转到带入新参数
							intent.putExtra("examId", examId);
							intent.putExtra("examTitle", examTitle);
							intent.putExtra("examPrice",price);
							intent.putExtra("examMarketPrice", examMarketPrice); 
							intent.putExtra("examScore", examScore);
							intent.putExtra("examQuesNumber", examQuesNumber);
							intent.putExtra("examTimeLong", examTimeLong);
							intent.putExtra("viewNumber", viewNumber);
							intent.putExtra("examType", examType);
							intent.putExtra("examDate", examDate); 
							intent.putExtra("haveOrder", haveOrder);
							intent.putExtra("fromvid", from_vid);
							// Passes the server's "examsubmitguid" along with the original exam
							// extras. If that key is missing, getString throws here into the
							// failure catch.
							intent.putExtra("examsubmitguid", retResult2.getString("examsubmitguid"));
							
							startActivity(intent);
							// Answers are cleared and the countdown stopped only after the report
							// screen has been started.
							esBean.getExamSubmitQuesVector().clear();
							isRun = false;
							finish();
						} else {
							// A non-"1" result re-enables submission and shows the failure toast
							// through message 4.
							isJiaoJuaning = "0";
							handlerNew.sendEmptyMessage(4);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					isJiaoJuaning = "0";
					handlerNew.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	/**
	 * Counts down on its own thread, with ss holding whole units of minute and mm holding 59…0
	 * within them, and posts a what=5 tick with both each second. For example, minute=2 starts at
	 * ss=1, mm=59, and the first tick shows 1:58. When both counters reach zero it clears isRun
	 * and posts 6 once.
	 */
	public void getCountDown(final int minute, final Handler handler) {
		new Thread() {
			public void run() {
				super.run();
				int ss = minute - 1;
				int mm = 59;
				while (isRun && !countDownStopped) {
					// The exit check runs before decrementing, so the last tick shows 0:0 and the
					// next pass posts time-up.
					if (ss <= 0 && mm <= 0) {
						// 交卷操作 倒计时到了考试交卷时间
						isRun = false;
						handler.sendEmptyMessage(6);
					} else {
						Message msg = new Message();
						// Borrows a unit: when mm has run out but ss is still positive, ss drops
						// by one and mm resets to 59.
						if (mm <= 0 && ss > 0) {
							ss -= 1;
							mm = 59;
						} else {
							if (mm > 0) {
								mm -= 1;
							}
						}
						msg.what = 5;
						msg.arg1 = ss;
						msg.arg2 = mm;
						handler.sendMessage(msg);
					}
					try {
						// One iteration per second, so each tick takes about a second plus
						// message-posting time. An interrupt is only logged, and the loop
						// continues.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	/**
	 * Back is always consumed and opens the mode-1 leave dialog, so the activity never closes
	 * directly from the key. Other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit(this, "正在答题，你确定要退出？", 1);
			// 只弹出确认框，不让系统直接关闭页面
			return true;
		}
		// HOME moves the task to the background and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void ComeBackClick(View v) {
		exit(this, "正在答题，你确定要退出？", 1);
	}

	@Override
	protected void onPause() {
		// Sets a fade transition for any activity change that happens while this screen pauses.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// 添加转换效果

		super.onPause();
		// The wake lock is tied to the foreground period: acquired in onResume and released here.
		releaseWakeLock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		acquireWakeLock(this);
	}

	@Override
	protected void onDestroy() {
		// Stops this instance's countdown thread. isRun is static and is not changed here.
		countDownStopped = true;
		super.onDestroy();
	}

	/**
	 * Holds the dim-screen wake lock while the screen is in the foreground. It is null whenever no
	 * lock is held by this activity.
	 */
	private PowerManager.WakeLock wakeLock;

	public void acquireWakeLock(Context context) {
		// Acquires only when no lock object exists, so repeated onResume calls do not stack locks.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);

			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

			wakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Cleared after release so the next onResume creates and acquires a fresh lock.
			wakeLock = null;
		}
	}
	
	/**
	 * Sends text as an IM text message to the given recipient. Any exception from sending is
	 * logged and otherwise ignored.
	 */
	private void handleSendTextMessage(String mRecipients,CharSequence text) {
        // Null, empty or whitespace-only text is not sent.
        if(text == null || text.toString().trim().length() <= 0){
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        
        msg.setTo(mRecipients);
        
        ECTextMessageBody msgBody = new ECTextMessageBody(text.toString());
        msg.setBody(msgBody);
        
        long rowId = 0;
        try {
            // The returned row id is stored on the message as its id. If sending throws, the id
            // stays unset and the method returns.
            rowId = IMChattingHelper.sendECMessage(msg);
            msg.setId(rowId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}

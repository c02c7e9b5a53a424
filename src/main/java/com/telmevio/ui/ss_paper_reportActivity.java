/*
 * Shows the result report for one submitted exam and a row of recommended exams, filled from two
 * background requests. onCreate reads the exam identifiers from the launching intent and builds
 * the views and a main-thread Handler, then starts both requests. Each worker thread posts a
 * message to that Handler, what=1 for the report and what=3 for recommendations. The Handler turns
 * the JSON into beans and adapters: score digit images, counters and the per-question list for the
 * report, and the horizontal grid for recommendations. The report worker stores the user's score,
 * rank and participant count in fields before it posts, so the Handler and the share texts can
 * read them. Clicks close the screen, open a share popup whose buttons post the score to social
 * platforms through ShareSDK, or open the statistics and ranking screens with the same exam id.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telmevio.R;
import com.telmevio.adapter.ss_gridview_exampaperAdapter;
import com.telmevio.adapter.ss_paper_reportAdapter;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.bean.ReportBean;
import com.telmevio.bean.ReportItemBean;
import com.telmevio.bean.ReportItemItemBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.SharePopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the click listener for the back, share and statistics images registered in
 * onCreate.
 */
public class ss_paper_reportActivity extends Activity implements
		OnClickListener {
	String exam_id;// 试卷ID
	String examTitle;// 试卷名称
	String examTimeLong;// 时长分钟
	String examScore;// 总分
	String examQuesNumber;// 总共题数
	private String examsubmitguid;// 考试提交ID
	/**
	 * Recommendation grid; the what=3 message fills it and then widens it to the summed width of
	 * its items.
	 */
	private GridView gridView_tuijian;
	private ss_gridview_exampaperAdapter adapter_tuijian;
	private String from_vid;
	private Context mContext = null;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs on the UI thread while the
	 * worker threads only post to it.
	 */
	private Handler handlerNew;
	TextView txt_paper_title1, txt_paper_title2;
	TextView txt_price_shop, txt_price_market, txt_price_zhekou;
	TextView txt_price_shop2, txt_price_market2, txt_price_zhekou2;
	TextView img_free, img_free2;
	ImageView img_xuebi, img_xuebi2;
	TextView report_point, report_num, report_rank;
	TextView shishi_total_score, shishi_exam_number;
	/**
	 * Private preferences file read once in onCreate for the stored user id.
	 */
	SharedPreferences spUser;
	ImageView ImageView_tu, img_back, ImageView_fenxiang;
	String userid = "0";
	/**
	 * Written by the GetPaperReport worker, then read by the what=1 handler and by every share
	 * text; these stay empty strings until that response arrives.
	 */
	String userScore = "";
	String userNumber = "";
	String userExamNumber = "";
	String spUID = "";
	private SharePopupWindow sharePopupWindow;// 自定义的弹出框类
	/**
	 * Handed to the recommendation adapter in onCreate and cleared and refilled in place by the
	 * what=3 handler before notifyDataSetChanged.
	 */
	Vector<ProductBean> proVector_tuijian;
	ss_paper_reportAdapter reportAdapter;
	/**
	 * Rebuilt from scratch on each report message and passed whole to a new list adapter.
	 */
	ReportBean rBean;
	/**
	 * Four views that scoreToImage fills: one digit image each for hundreds, tens and ones, plus a
	 * divider image.
	 */
	private TextView baiWeiTv;
	private TextView shiWeiTv;
	private TextView geWeiTv;
	private TextView xieXianTv;
	/**
	 * Per-question report list; its adapter and scroll listener are attached only once a report
	 * with status 1 arrives.
	 */
	private ListView ListView_report;

	/**
	 * Reads the intent, binds the views, defines the message handler and only then starts both
	 * requests, because the workers post to handlerNew and read exam_id, examsubmitguid and spUID.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_paper_report);
		mContext = this;
		if (getIntent() != null) {
			Intent intenet = getIntent();
			try {
				// If the intent carries no extras, getExtras() is null, the first access throws,
				// and the catch leaves every field below at its default value (null for the
				// strings).
				exam_id = intenet.getExtras().getString("examId");
				examTitle = intenet.getExtras().getString("examTitle");
				// Bundle.getInt returns 0 for a missing key, so these fields become the string "0"
				// rather than null when the extras exist without them.
				examTimeLong = intenet.getExtras().getInt("examTimeLong") + "";
				examScore = intenet.getExtras().getInt("examScore") + "";
				examQuesNumber = intenet.getExtras().getInt("examQuesNumber")
						+ "";
				from_vid = intenet.getStringExtra("fromvid");
				examsubmitguid = intenet.getExtras().getString("examsubmitguid");
			} catch (Exception e) {
			}
		}
		// The stored UID is sent as the uid parameter of the recommendation request; the second
		// argument is the fallback used when no UID has been saved.
		spUser = this.getSharedPreferences("SXW",
				Context.MODE_PRIVATE);
		spUID = spUser.getString("UID", "243");
		shishi_total_score = (TextView) this.findViewById(R.id.shishi_total_score);
		shishi_exam_number = (TextView) this.findViewById(R.id.shishi_exam_number);

		// The total score and question count come from the intent, so they show at once, before
		// any network reply.
		shishi_total_score.setText(examScore + "分");
		shishi_exam_number.setText(examQuesNumber);

		baiWeiTv = (TextView) this.findViewById(R.id.bai_wei);
		shiWeiTv = (TextView) this.findViewById(R.id.shi_wei);
		geWeiTv = (TextView) this.findViewById(R.id.ge_wei);
		xieXianTv = (TextView) this.findViewById(R.id.xie_xian);

		report_point = (TextView) this.findViewById(R.id.report_point);
		report_num = (TextView) this.findViewById(R.id.report_num);
		report_rank = (TextView) this.findViewById(R.id.report_rank);
		ListView_report = (ListView) this.findViewById(R.id.ListView_report);

		ImageView_tu = (ImageView) this.findViewById(R.id.ImageView_tu);
		// The vector must exist before the adapter is built, because the adapter receives this
		// same reference.
		proVector_tuijian = new Vector<ProductBean>();
		adapter_tuijian = new ss_gridview_exampaperAdapter(this,
				proVector_tuijian);
		gridView_tuijian = (GridView) findViewById(R.id.gridView_tuijian);
		img_back = (ImageView) this.findViewById(R.id.img_back);
		// The back, share and chart images all go to this activity's onClick, which tells them
		// apart by view id.
		img_back.setOnClickListener(this);
		ImageView_fenxiang = (ImageView) this
				.findViewById(R.id.ImageView_fenxiang);
		ImageView_fenxiang.setOnClickListener(this);
		ImageView_tu.setOnClickListener(this);
		// what=1 carries the report and what=3 carries the recommendations. Each message brings a
		// JsonModel in its Bundle under the key "jm".
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				Bundle b;
				JSONObject jobj;
				switch (msg.what) {
				case 0:
					scoreToImage("15");
					rBean = new ReportBean();
					// 单个
					ReportItemBean itemBean3 = new ReportItemBean();
					itemBean3.setExam_ques_id("3");
					itemBean3.setExam_ques_type("5");
					itemBean3.setScore_user_choose_contentA("A选项");
					itemBean3.setScore_user_choose_contentB("B选项");
					itemBean3.setScore_user_choose_contentC("C选项");
					itemBean3.setScore_user_choose_contentD("D选项");
					itemBean3.setScore_user_exam_true("A");
					itemBean3.setScore_user_exam_answer("A");
					itemBean3.setScore_user_exam_title("题目");

					// 多个
					ReportItemItemBean reportItemItemBean = new ReportItemItemBean();
					reportItemItemBean.setExam_question_id("3");
					reportItemItemBean.setExam_readingcomperhension_questioncontent("小题题目");
					reportItemItemBean.setExam_readingcomperhension_flag("1");
					reportItemItemBean.setExam_readingcomperhension_optionA("Aaaa");
					reportItemItemBean.setExam_readingcomperhension_optionB("Bbbb");
					reportItemItemBean.setExam_readingcomperhension_optionC("Cccc");
					reportItemItemBean.setExam_readingcomperhension_optionD("Aaaa");
					reportItemItemBean.setExam_readingcomperhension_optionE("Aaaa");
					reportItemItemBean.setExam_readingcomperhension_answer("B");
					// 多个
					ReportItemItemBean reportItemItemBean2 = new ReportItemItemBean();
					reportItemItemBean2.setExam_question_id("3");
					reportItemItemBean2.setExam_readingcomperhension_questioncontent("小题题目22222");
					reportItemItemBean2.setExam_readingcomperhension_flag("2");
					reportItemItemBean2.setExam_readingcomperhension_optionA("Aaaa");
					reportItemItemBean2.setExam_readingcomperhension_optionB("Bbbb");
					reportItemItemBean2.setExam_readingcomperhension_optionC("Cccc");
					reportItemItemBean2.setExam_readingcomperhension_optionD("Aaaa");
					reportItemItemBean2.setExam_readingcomperhension_optionE("Aaaa");
					reportItemItemBean2.setExam_readingcomperhension_answer("答案222222");

					itemBean3.getReportitemlist().add(reportItemItemBean);
					itemBean3.getReportitemlist().add(reportItemItemBean2);
					
					rBean.getReportlist().add(itemBean3);
					

					ReportItemBean itemBean = new ReportItemBean();
					itemBean.setExam_ques_id("1");
					itemBean.setExam_ques_type("1");
					itemBean.setScore_user_choose_contentA("A选项");
					itemBean.setScore_user_choose_contentB("B选项");
					itemBean.setScore_user_choose_contentC("C选项");
					itemBean.setScore_user_choose_contentD("D选项");
					itemBean.setScore_user_exam_true("A");
					itemBean.setScore_user_exam_answer("A");
					itemBean.setScore_user_exam_title("题目");

					rBean.getReportlist().add(itemBean);
					

					ReportItemBean itemBean2 = new ReportItemBean();
					itemBean2.setExam_ques_id("2");
					itemBean2.setExam_ques_type("2");
					itemBean2.setScore_user_choose_contentA("A选项2");
					itemBean2.setScore_user_choose_contentB("B选项2");
					itemBean2.setScore_user_choose_contentC("C选项2");
					itemBean2.setScore_user_choose_contentD("D选项2");
					itemBean2.setScore_user_exam_true("C");
					itemBean2.setScore_user_exam_answer("D");
					itemBean2.setScore_user_exam_title("题目2");
					
					rBean.getReportlist().add(itemBean2);

					ReportItemBean itemBean4 = new ReportItemBean();
					itemBean4.setExam_ques_id("3");
					itemBean4.setExam_ques_type("4");
					itemBean4.setScore_user_choose_contentA("A选项2");
					itemBean4.setScore_user_choose_contentB("B选项2");
					itemBean4.setScore_user_choose_contentC("C选项2");
					itemBean4.setScore_user_choose_contentD("D选项2");
					
					itemBean4.setScore_user_exam_true("从这开始是答案从这开始是答案从这开始是答案从这开始是答案从这开始是答案");
					itemBean4.setScore_user_exam_answer("D");
					itemBean4.setScore_user_exam_title("这是一个填空题题目奥运会在哪个城市开这是一个填空题题目奥运会在哪个城市开");
					
					rBean.getReportlist().add(itemBean4);
					
					reportAdapter = new ss_paper_reportAdapter(ss_paper_reportActivity.this, rBean);
					ListView_report.setAdapter(reportAdapter);
					break;
				case 1:
					// The worker sets userScore, userNumber and userExamNumber before it sends
					// this message, so they are filled in here. scoreToImage parses userScore as
					// a number and drops any fraction.
					scoreToImage(userScore);
					report_point.setText(userScore + "分");
					report_num.setText(userExamNumber);
					report_rank.setText(userNumber);
					// A fresh ReportBean per message, so questions from an earlier message are
					// never mixed with this one.
					rBean = new ReportBean();
					rBean.setExam_id(exam_id);
					b = msg.getData();
					JsonModel jm = new JsonModel();
					// The Serializable JsonModel that the worker put in the Bundle under "jm".
					jm = (JsonModel) b.get("jm");

					// Only status 1 builds the list; any other status shows the no-data toast and
					// leaves the list without an adapter.
					if (jm.status == 1) {
						for (int i = 0; i < jm.list.length(); i++) {
							ReportItemBean examQuesBean = new ReportItemBean();
							try {
								jobj = jm.list.getJSONObject(i);
								// getString throws JSONException when a key is missing. The catch
								// below skips the rest of that question, but the partly filled
								// bean is still added to the report.
								examQuesBean.setExam_ques_id(jobj.getString("quesid"));
								examQuesBean.setScore_user_exam_title(jobj.getString("questitle"));
								examQuesBean.setExam_ques_type(jobj.getString("questype"));
								examQuesBean.setScore_user_exam_true(jobj.getString("quesoptiontrue"));
								examQuesBean.setScore_user_exam_answer(jobj.getString("useranswer"));

								// 准确率实现
								examQuesBean.setpass_all(jobj.getString("exampeoplenum"));
								examQuesBean.setpass_true(jobj.getString("peopletruenum"));
								
								// Unlike the getString calls above, optString falls back to "1"
								// when the grade or subject key is absent, so these two never
								// cause the item to be skipped.
								examQuesBean.setGradeid(jobj.optString("Grade_Id", "1"));
								examQuesBean.setSubjectid(jobj.optString("Subject_Id", "1"));

								// questype must parse as an int. Types 1 and 2 take options A–D,
								// type 3 takes A and B, type 5 takes nested sub-questions, and any
								// other type gets no options.
								switch (Integer.parseInt( examQuesBean.getExam_ques_type())) {
								case 1:
									// An empty option string is skipped, so its setter is never
									// called and the bean keeps whatever it held before for that
									// option.
									if (!jobj.getString("quesoptionA").equals("")) {
										examQuesBean.setScore_user_choose_contentA(jobj.getString("quesoptionA"));
									}
									if (!jobj.getString("quesoptionB").equals("")) {
										examQuesBean.setScore_user_choose_contentB(jobj.getString("quesoptionB"));
									}
									if (!jobj.getString("quesoptionC").equals("")) {
										examQuesBean.setScore_user_choose_contentC(jobj.getString("quesoptionC"));
									}
									if (!jobj.getString("quesoptionD").equals("")) {
										examQuesBean.setScore_user_choose_contentD(jobj.getString("quesoptionD"));
									}
									break;
								case 2:
									if (!jobj.getString("quesoptionA").equals("")) {
										examQuesBean.setScore_user_choose_contentA(jobj.getString("quesoptionA"));
									}
									if (!jobj.getString("quesoptionB").equals("")) {
										examQuesBean.setScore_user_choose_contentB(jobj.getString("quesoptionB"));
									}
									if (!jobj.getString("quesoptionC").equals("")) {
										examQuesBean.setScore_user_choose_contentC(jobj.getString("quesoptionC"));
									}
									if (!jobj.getString("quesoptionD").equals("")) {
										examQuesBean.setScore_user_choose_contentD(jobj.getString("quesoptionD"));
									}
									break;
								// Type 3 reads only the A and B options.
								case 3:
									if (!jobj.getString("quesoptionA").equals("")) {
										examQuesBean.setScore_user_choose_contentA(jobj.getString("quesoptionA"));
									}
									if (!jobj.getString("quesoptionB").equals("")) {
										examQuesBean.setScore_user_choose_contentB(jobj.getString("quesoptionB"));
									}
									break;
								// For type 5 the sub-questions arrive as a JSON array encoded
								// inside a string, so it is parsed a second time before the loop.
								case 5:
									JSONArray jobj_dati_list = new JSONArray(
											jobj.getString("ListReadingComprehension"));
									for (int j = 0; j < jobj_dati_list
											.length(); j++) {
										JSONObject jobj_dati = jobj_dati_list
												.getJSONObject(j);
										ReportItemItemBean Exam_ReadingComprehensionBean = new ReportItemItemBean();
										Exam_ReadingComprehensionBean
												.setExam_readingcomperhension_questioncontent(jobj_dati
														.getString("Exam_ReadingComprehension_QuestionContent"));
										Exam_ReadingComprehensionBean
												.setExam_readingcomperhension_flag(jobj_dati
														.getString("Exam_ReadingComprehension_Flag"));

										Exam_ReadingComprehensionBean
												.setExam_readingcomperhension_answer(jobj_dati
														.getString("Exam_ReadingComprehension_Answer"));

										Exam_ReadingComprehensionBean
												.setExam_readingcomperhension_userAnswer(jobj_dati
														.getString("UserAnswer"));

										Exam_ReadingComprehensionBean
												.setExam_readingcomperhension_id(jobj_dati
														.getString("Exam_ReadingComprehension_Id"));

										// Only sub-questions with flag 1 get options A–E; other
										// flags keep just the content, flag, answer, user answer
										// and id set above.
										switch (Integer
												.parseInt(Exam_ReadingComprehensionBean
														.getExam_readingcomperhension_flag())) {
										case 1:
											if (!jobj_dati
													.getString(
															"Exam_ReadingComprehension_OptionA")
													.equals("")) {
												Exam_ReadingComprehensionBean
														.setExam_readingcomperhension_optionA(jobj_dati
																.getString("Exam_ReadingComprehension_OptionA"));
											}
											if (!jobj_dati
													.getString(
															"Exam_ReadingComprehension_OptionB")
													.equals("")) {
												Exam_ReadingComprehensionBean
														.setExam_readingcomperhension_optionB(jobj_dati
																.getString("Exam_ReadingComprehension_OptionB"));
											}
											if (!jobj_dati
													.getString(
															"Exam_ReadingComprehension_OptionC")
													.equals("")) {
												Exam_ReadingComprehensionBean
														.setExam_readingcomperhension_optionC(jobj_dati
																.getString("Exam_ReadingComprehension_OptionC"));
											}
											if (!jobj_dati
													.getString(
															"Exam_ReadingComprehension_OptionD")
													.equals("")) {
												Exam_ReadingComprehensionBean
														.setExam_readingcomperhension_optionD(jobj_dati
																.getString("Exam_ReadingComprehension_OptionD"));
											}
											if (!jobj_dati
													.getString(
															"Exam_ReadingComprehension_OptionE")
													.equals("")) {
												Exam_ReadingComprehensionBean
														.setExam_readingcomperhension_optionE(jobj_dati
																.getString("Exam_ReadingComprehension_OptionE"));
											}
											break;
										default:
											break;
										}

										// Sub-questions are appended in the order the server
										// listed them.
										examQuesBean
												.getReportitemlist()
												.add(Exam_ReadingComprehensionBean);
									}

									break;

								default:
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// The bean is added even after a JSONException, so the list holds one
							// row for each element of jm.list.
							rBean.getReportlist().add(examQuesBean);
						}
						// A new adapter per message replaces any earlier one instead of updating
						// it.
						reportAdapter = new ss_paper_reportAdapter(ss_paper_reportActivity.this, rBean);
						ListView_report.setAdapter(reportAdapter);
						// While the list moves the adapter is told it is scrolling; once the list
						// settles, the visible rows that were tagged for later get their data
						// loaded.
						ListView_report.setOnScrollListener(new OnScrollListener() {
							@Override
							public void onScrollStateChanged(AbsListView arg0, int scrollState) {
								switch (scrollState) {
								// A fling and a touch drag both count as scrolling.
								case OnScrollListener.SCROLL_STATE_FLING: {
									// 设置正在滚动
									reportAdapter.setScorlling(true);
								}
									break;
								// When the list comes to rest, scrolling is cleared and the
								// visible rows are checked for deferred loads.
								case OnScrollListener.SCROLL_STATE_IDLE: {
									reportAdapter.setScorlling(false);
									// 停止滚动后加载可见项中尚未加载的数据
									int first = arg0.getFirstVisiblePosition();
									int count = arg0.getChildCount();
									for (int i = 0; i < count; i++) {
										// Each visible child must be a RelativeLayout. A non-null
										// tag marks a row whose data was put off; the adapter
										// position is first + i, so with first visible 12 the
										// third child (i = 2) loads position 14.
										RelativeLayout item = (RelativeLayout) arg0.getChildAt(i);
										if (item.getTag() != null) {
											reportAdapter.dataLoading(item, first + i);
											// Clearing the tag stops the same row being loaded
											// again on the next idle state until the adapter tags
											// it again.
											item.setTag(null);
										}
									}
								}
									break;
								case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
									// 设置正在滚动
									reportAdapter.setScorlling(true);
								}
									break;

								// Any other scroll state gets the same handling as idle: scrolling
								// off and tagged rows loaded.
								default: {
									reportAdapter.setScorlling(false);
									int first = arg0.getFirstVisiblePosition();
									int count = arg0.getChildCount();
									for (int i = 0; i < count; i++) {
										RelativeLayout item = (RelativeLayout) arg0.getChildAt(i);
										if (item.getTag() != null) {
											reportAdapter.dataLoading(item, first + i);
											item.setTag(null);
										}
									}
								}
									break;
								}
							}

							@Override
							public void onScroll(AbsListView arg0,
									int arg1, int arg2, int arg3) {
							}
						});
					} else {
						// Shown when the report status is not 1.
						MyToast.makeText(ss_paper_reportActivity.this,
								R.string.message_nodata, Toast.LENGTH_LONG)
								.show();
					}
					break;

				case 2:
					b = msg.getData();
					JsonModel jm_more = new JsonModel();
					jm_more = (JsonModel) b.get("jm");
					if (jm_more.status == 1) {

						if (jm_more.list.length() >= 1) {
							try {
								jobj = jm_more.list.getJSONObject(0);

								txt_paper_title1.setText(jobj.getString("pro_Name"));
								if (jobj.getInt("pro_ShopPrice") == 0) {
									img_xuebi.setVisibility(View.GONE);
									txt_price_shop.setVisibility(View.GONE);
									txt_price_market.setVisibility(View.GONE);
									txt_price_zhekou.setVisibility(View.GONE);
								} else {
									img_free.setVisibility(View.GONE);
									txt_price_shop.setText(jobj.getInt("pro_ShopPrice")+ "");
									txt_price_market.setText(jobj.getInt("pro_MarketPrice")+ "");
									txt_price_market.getPaint().setFlags(txt_price_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
									if (jobj.getInt("pro_MarketPrice") != 0) {
										double shop_price = jobj.getInt("pro_ShopPrice");
										double market_price = jobj.getInt("pro_MarketPrice");

										double d_zhekou = shop_price / market_price;

										DecimalFormat df = new DecimalFormat("##0.0");

										txt_price_zhekou.setText(df.format(d_zhekou * 10) + "折");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (jm_more.list.length() >= 2) {
							try {
								jobj = jm_more.list.getJSONObject(1);
								txt_paper_title2.setText(jobj.getString("pro_Name"));
								if (jobj.getInt("pro_ShopPrice") == 0) {
									img_xuebi2.setVisibility(View.GONE);
									txt_price_shop2.setVisibility(View.GONE);
									txt_price_market2.setVisibility(View.GONE);
									txt_price_zhekou2.setVisibility(View.GONE);
								} else {
									img_free2.setVisibility(View.GONE);
									txt_price_shop2.setText(jobj.getInt("pro_ShopPrice")+ "");
									txt_price_market2.setText(jobj.getInt("pro_MarketPrice") + "");
									txt_price_market2.getPaint().setFlags(txt_price_market2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
									if (jobj.getInt("pro_MarketPrice") != 0) {
										double shop_price = jobj.getInt("pro_ShopPrice");
										double market_price = jobj.getInt("pro_MarketPrice");

										double d_zhekou = shop_price / market_price;

										DecimalFormat df = new DecimalFormat("##0.0");

										txt_price_zhekou2.setText(df.format(d_zhekou * 10)+ "折");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					break;
				// Recommendation results from GetMorePaper; a status other than 1 leaves the grid
				// and vector unchanged.
				case 3:
					b = msg.getData();
					JsonModel jm_more_gridview = new JsonModel();
					jm_more_gridview = (JsonModel) b.get("jm");
					if (jm_more_gridview.status == 1) {
						// The vector is emptied first, so a repeated message replaces the items
						// instead of appending to them.
						proVector_tuijian.clear();
						for (int i = 0; i < jm_more_gridview.list.length(); i++) {
							ProductBean proItem = new ProductBean();
							try {
								jobj = jm_more_gridview.list.getJSONObject(i);
								proItem.setPro_ID(jobj.getInt("pro_ID"));
								proItem.setPro_Name(jobj.getString("pro_Name"));
								proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
								proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
								proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
								proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Added even if a key was missing and parsing stopped early, so there
							// is one entry per element of the returned array.
							proVector_tuijian.add(proItem);
						}
						gridView_tuijian.setVisibility(View.VISIBLE);
						// The grid is made visible and given the adapter before it is measured,
						// because setGridViewWidthBasedOnChildren returns early while the grid has
						// no adapter.
						adapter_tuijian.notifyDataSetChanged();
						gridView_tuijian.setAdapter(adapter_tuijian);
						// Width is set after the adapter is attached so that the measuring loop
						// sees every item.
						setGridViewWidthBasedOnChildren(gridView_tuijian);
					}
					break;

				}
			}
		};
		// Both requests start at once on separate threads, so messages 1 and 3 can arrive in
		// either order; they update different views.
		GetPaperReport();
		GetMorePaper();
	}

	/**
	 * Sets the grid's layout width to the sum of every item's measured width and clears its
	 * margins. The grid's layout params must be a MarginLayoutParams, or the cast below fails.
	 */
	public void setGridViewWidthBasedOnChildren(GridView gridView) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		// With no adapter there is nothing to measure and the layout is left as it is.
		if (listAdapter == null) {
			return;
		}
		// Example: four recommendation items each measuring 240 px give a width of 960 px.
		int totalWidth = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// 获取gridview的每一个item
			View listItem = listAdapter.getView(i, null, gridView);
			// measure(0, 0) passes an UNSPECIFIED spec of size 0, so each item reports its natural
			// width. getView is called with a null convertView, which builds a fresh view for
			// every item.
			listItem.measure(0, 0);
			// 获取item的宽度并相加得到总宽度
			totalWidth += listItem.getMeasuredWidth();
		}

		// 获取gridview的布局参数
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// 设置宽度
		params.width = totalWidth;
		// 设置margin
		((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		// 设置参数
		gridView.setLayoutParams(params);
	}

	/**
	 * One instance shared by both request threads.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Fetches the user's score report for exam_id and examsubmitguid on a new thread and hands the
	 * result to handlerNew as what=1.
	 */
	public void GetPaperReport() {
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("method", "GetUserExamScoreNew"));
		params1.add(new BasicNameValuePair("examId", exam_id));
		params1.add(new BasicNameValuePair("examsubmitguid", examsubmitguid));
		// The network call runs off the main thread; only the Handler touches views.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params1);
					JsonModel jm = new JsonModel();
					// Each key is read only if present. An absent key leaves the JsonModel field
					// or the user* field at its current value.
					if (retResult2.has("QuestionList")) {
						jm.list = new JSONArray(retResult2
								.getString("QuestionList"));
					}
					if (retResult2.has("result")) {
						// The server sends "result" as a string, and it must be a decimal integer
						// for parseInt.
						jm.status = Integer.parseInt(retResult2
								.getString("result"));
					}
					// These fields are set before sendMessage, which is what lets the what=1
					// handler read them.
					if (retResult2.has("examUserScore")) {
						userScore = retResult2.getString("examUserScore");
					}
					if (retResult2.has("UserOrder")) {
						userNumber = retResult2.getString("UserOrder");
					}
					if (retResult2.has("examUserNum")) {
						userExamNumber = retResult2.getString("examUserNum");
					}
					Bundle b = new Bundle();
					b.putSerializable("jm", jm);
					Message m = new Message();
					m.setData(b);
					// Matches the report branch of handlerNew.
					m.what = 1;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					// Any failure, network, JSON or number format, is only logged. No message is
					// sent, so the report views keep their layout contents.
					Log.e("", e.toString());
				}
			};

		}.start();
	}

	/**
	 * Requests recommended exams related to exam_id for the stored uid on a new thread and posts
	 * them as what=3.
	 */
	public void GetMorePaper() {
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("method", "GetExamYouLike"));
		params1.add(new BasicNameValuePair("examId", exam_id));
		params1.add(new BasicNameValuePair("uid", spUID));
		// Asks the server for four recommendations.
		params1.add(new BasicNameValuePair("num", "4"));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params1);
					JsonModel jm = new JsonModel();
					if (retResult2.has("data")) {
						jm.list = new JSONArray(retResult2.getString("data"));
					}
					if (retResult2.has("result")) {
						jm.status = Integer.parseInt(retResult2
								.getString("result"));
					}
					Bundle b = new Bundle();
					b.putSerializable("jm", jm);
					Message m = new Message();
					m.setData(b);
					// Matches the recommendation branch of handlerNew.
					m.what = 3;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());
				}
			};

		}.start();
	}

	/**
	 * Shows a score as up to three digit images. A null or non-numeric string leaves the views
	 * untouched; otherwise the value is parsed as a double and the fraction is dropped.
	 */
	private void scoreToImage(String scoreS) {
		if (scoreS != null) {
			int score;
			try {
				// trim() allows surrounding spaces, and casting to int truncates toward zero, so
				// "87.9" becomes 87.
				score = (int) Double.parseDouble(scoreS.trim());
			} catch (NumberFormatException e) {
				return;
			}
			// Index n of this array is the image for digit n.
			int img[] = { R.drawable.score0, R.drawable.score1,
					R.drawable.score2, R.drawable.score3, R.drawable.score4,
					R.drawable.score5, R.drawable.score6, R.drawable.score7,
					R.drawable.score8, R.drawable.score9 };
			// Example: 87 gives hundreds 0, tens 8 and ones 7; 105 gives 1, 0 and 5. The score
			// must lie between 0 and 999 so that every digit indexes img within 0–9.
			int baiWei = score / 100;
			int shiWei = (score - baiWei * 100) / 10;
			int geWei = (score - baiWei * 100) % 10;

			// Leading zeros are hidden: for 87 only the hundreds view goes away, for 5 both
			// hundreds and tens go. For 105 the tens view stays because the hundreds digit is not
			// 0.
			if (baiWei == 0) {
				baiWeiTv.setVisibility(View.GONE);
			}
			if (shiWei == 0 && baiWei == 0) {
				shiWeiTv.setVisibility(View.GONE);
			}

			// Backgrounds are set even on hidden views. This method never makes a view visible
			// again.
			baiWeiTv.setBackgroundResource(img[baiWei]);
			shiWeiTv.setBackgroundResource(img[shiWei]);
			geWeiTv.setBackgroundResource(img[geWei]);
			xieXianTv.setBackgroundResource(R.drawable.xiexian);
		}
	}

	// 为你推荐的隐藏和显示
	public void SetTuiJianGone(View view) {
		// Toggles the recommendation scroll area and swaps the arrow image on the toggle button to
		// match the new state.
		HorizontalScrollView HorizontalScrollView_tuijian = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView_tuijian);
		ImageButton setvisible = (ImageButton) findViewById(R.id.setvisible);
		// Only GONE counts as hidden; from VISIBLE or INVISIBLE the area is set to GONE.
		if (HorizontalScrollView_tuijian.getVisibility() == View.GONE) {
			HorizontalScrollView_tuijian.setVisibility(View.VISIBLE);
			setvisible.setBackgroundResource(R.drawable.head_xiala1);
		} else {
			HorizontalScrollView_tuijian.setVisibility(View.GONE);
			setvisible.setBackgroundResource(R.drawable.head_shangla1);
		}
	}

	/**
	 * Sets fade animations for the transition that is pausing this screen.
	 */
	@Override
	protected void onPause() {
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	/**
	 * Handles the three images registered in onCreate.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			this.finish();
		} else if (v.getId() == R.id.ImageView_fenxiang) {
			// A new popup is built on each click and anchored at the bottom centre of the root
			// layout. Its buttons report to clickListener, which shares and then calls
			// dissmissDialog.
			sharePopupWindow = new SharePopupWindow(ss_paper_reportActivity.this, clickListener);
			sharePopupWindow.showAtLocation((View) this.findViewById(R.id.RelativeLayout_ss_answer_mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v.getId() == R.id.ImageView_tu) {
			Intent intent = new Intent();
			// Opens the statistics screen for the same exam id.
			intent.setClass(getApplicationContext(), ExamStatisticActivity.class);
			intent.putExtra("examId", exam_id);
			startActivity(intent);
		}
	}

	// 跳转至排行榜页面
	public void goPagePaiHangBang(View v) {
		// Passes the exam id and title to the ranking screen and starts it with
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent();
		intent.putExtra("examId", exam_id);
		intent.putExtra("examTitle", examTitle);
		intent.setClass(this, sort_contentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	/**
	 * HOME moves the whole task to the back and reports the key as handled. Every other key goes
	 * to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Listener for the share popup's buttons. Each case builds share parameters, attaches a result
	 * listener to the chosen platform, starts the share and closes the popup.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_QQ: { // QQ好友分享
				// 分享
				QZone.ShareParams sp = new QZone.ShareParams();
				// userScore is still an empty string if the report request has not finished, so
				// the text then carries no number.
				sp.setText("我考了" + userScore + "分，来挑战我吧。");
				sp.setTitle("试学问，排行榜");// 标题
				sp.setTitleUrl(ConstUtil.shareNoLoginUrl);
				sp.setImageUrl(ConstUtil.shareIMGUrl);
				// QQ或QQ空间分享朋友的平台
				sp.setSite("试学问");
				sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
				// Params built as QZone.ShareParams are sent to the QQ platform here.
				Platform qq = ShareSDK.getPlatform(ss_paper_reportActivity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform platform, int action, Throwable t) {
					}
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
					}
					public void onCancel(Platform platform, int action) {
					}
				});
				qq.share(sp);
				// The popup is closed right after share() is called, without waiting for the
				// listener's result.
				dissmissDialog();
				break;
			}
			case R.id.share_QQzone: {// QQ空间分享
				// 分享
				QZone.ShareParams sp = new QZone.ShareParams();
				sp.setText("我考了" + userScore + "分，来挑战我吧。");
				sp.setTitle("试学问，排行榜");// 标题
				sp.setTitleUrl(ConstUtil.shareNoLoginUrl);
				sp.setImageUrl(ConstUtil.shareIMGUrl);
				// QQ或QQ空间分享朋友的平台
				sp.setSite("试学问");
				sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
				Platform qzone = ShareSDK.getPlatform(ss_paper_reportActivity.this, QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform platform, int action, Throwable t) {
					}
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
					}
					public void onCancel(Platform platform, int action) {
					}
				});
				qzone.share(sp);
				dissmissDialog();
				break;
			}
			case R.id.share_wechat: { // 微信好友分享

				// The WeChat texts also include the exam title from the intent, which is null when
				// the intent had no extras.
				QZone.ShareParams wechat = new QZone.ShareParams();
				wechat.setText(examTitle+ ",我考了" + userScore+ "分，来挑战我吧。");
				wechat.setTitle("试学问，排行榜");
				wechat.setImageUrl(ConstUtil.shareIMGUrl);
				wechat.setUrl(ConstUtil.shareNoLoginUrl);
				wechat.setShareType(4);
				Platform weixin = ShareSDK.getPlatform(ss_paper_reportActivity.this, Wechat.NAME);
				// The client check only prints a line; share() is called either way.
				if (weixin.isClientValid()) {
					System.out.println("安装了微信");
				} else {
					System.out.println("没有安装微信");
				}				
				weixin.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform platform, int action, Throwable t) {
					}
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					}
					public void onCancel(Platform platform, int action) {
					}
				});
				weixin.share(wechat);
				dissmissDialog();
				break;
			}
			case R.id.share_wechatM: { // 微信朋友圈分享
				// 分享 
				QZone.ShareParams wechatMs = new QZone.ShareParams();
				wechatMs.setText(examTitle+ ",我考了" + userScore+ "分，来挑战我吧。");
				wechatMs.setTitle("试学问，排行榜");
				wechatMs.setImageUrl(ConstUtil.shareIMGUrl);
				wechatMs.setUrl(ConstUtil.shareNoLoginUrl);
				wechatMs.setShareType(4);
				Platform wechatM = ShareSDK.getPlatform(ss_paper_reportActivity.this, WechatMoments.NAME);

				if (wechatM.isClientValid()) {
					System.out.println("安装了微信");
				} else {
					System.out.println("没有安装微信");
				}		
				wechatM.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform platform, int action, Throwable t) {
					}
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
					}
					public void onCancel(Platform platform, int action) {
					}
				});
				wechatM.share(wechatMs);
				dissmissDialog();
				break;
			}
			// Weibo gets only the text, with no title, image or link.
			case R.id.share_sina: { // 新浪微博分享
				// 分享
				QZone.ShareParams sina = new QZone.ShareParams();
				sina.setText("我考了" + userScore + "分，来挑战我吧。");
				Platform weibo = ShareSDK.getPlatform(ss_paper_reportActivity.this, SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform platform, int action, Throwable t) {

					}
					public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
						MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
					}
					public void onCancel(Platform platform, int action) {

					}
				});
				weibo.share(sina);
				dissmissDialog();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Closes the share popup if it exists and is showing. The field is null until the share image
	 * has been clicked once.
	 */
	public void dissmissDialog() {
		// No dismissal is attempted while the activity is finishing.
		if (!this.isFinishing()) {
			if ((sharePopupWindow != null) && sharePopupWindow.isShowing()) {
				sharePopupWindow.dismiss();// 取消显示
			}
		}
	}
}

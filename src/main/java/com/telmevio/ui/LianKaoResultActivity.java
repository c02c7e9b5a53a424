/*
 * Shows the result report for a submitted exam, then offers sharing and a ranking analysis. Exam
 * identifiers come from the launching Intent and the user ID from the "SXW" preferences.
 * GetPaperReport fetches the score report on a background thread and parses it with Gson into
 * resultJson. It then signals handlerNew, which fills the score views and builds the per-question
 * list on the main thread. A similar thread-then-message path feeds the recommendation grid. Share
 * buttons in SharePopupWindow post the exam title and the user's score through ShareSDK platforms.
 * The ranking buttons fetch analysis JSON and hand it to RankingAnalyzeActivity.
 */
package com.telmevio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.LianKaoResultAdapter;
import com.telmevio.adapter.NewProductGridAdapter;
import com.telmevio.bean.RecommendBean;
import com.telmevio.bean.ResultBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.widgets.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LianKaoResultActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_lstv;
	private TextView tv_totalscore, tv_examnbumber, tv_userscore,
			tv_exampersoncount, tv_ranking;
	/**
	 * Parsed score report, written by the GetPaperReport thread and read by handlerNew case 1 and
	 * the question adapter; it stays null until that request succeeds.
	 */
	private ResultBean resultJson;
	private Gson gson;
	private ImageView iv_back, iv_share, ImageView_tu;
	private RelativeLayout rl_more, rl_allranking;
	/**
	 * Handler created in onCreate on the main thread, so messages from the worker threads run
	 * their view updates on the UI thread: 1 means the score report is ready, 3 means
	 * recommendations are ready.
	 */
	private Handler handlerNew;
	private String examId, examTitle, examTimeLong, examScore, examQuesNumber,
			guid;
	private SharePopupWindow sharePopupWindow;
	String spUID = "";// 用户ID UID
	SharedPreferences spUser;

	private TextView report_point, report_rank, report_num;
	private TextView baiWeiTv, shiWeiTv, geWeiTv, xieXianTv;
	/**
	 * Submission identifier from the Intent extra "examsubmitguid"; it is sent with the
	 * score-report request and forwarded to ExamStatisticActivity.
	 */
	private String examsubmitguid;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private GridView gridView_tuijian;
	private NewProductGridAdapter adapter_tuijian;
	private RecommendBean fromJson;
	/**
	 * Recommended products copied from fromJson, rebuilt on every message 3 and handed to
	 * NewProductGridAdapter.
	 */
	List<RecommendBean.ProBean> ProList;
	/**
	 * Raw text of the last score-report response, kept alongside its parsed form in resultJson.
	 */
	private String jsonString;
	private RelativeLayout rl_analyze_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liankaoresult);
		// Extras must be read before initData, which shows examScore and examQuesNumber, and
		// before GetPaperReport, which sends examId and examsubmitguid.
		getExtras();
		initView();
		initData();

		// The handler is assigned before GetPaperReport starts its thread, so the worker always
		// finds a non-null handlerNew when it sends message 1.
		handlerNew = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// The same user score is both drawn as digit images and written as text; the
					// number of participants and the user's rank come straight from the report.
					scoreToImage(resultJson.getExamUserScore() + "");
					report_point.setText(resultJson.getExamUserScore() + "");
					report_num.setText(resultJson.getExamUserNum() + "");
					report_rank.setText(resultJson.getUserOrder() + "");
					// Rebuilds the question list from scratch each time the report arrives,
					// copying every field of each server question into a new bean rather than
					// reusing the parsed objects.
					ListBean = new ArrayList<ResultBean.QuestionListBean>();

					// A failure anywhere in the copy, such as a null question list, is only
					// printed, and getScore is then skipped, so the list view keeps no adapter.
					try {
						int size = resultJson.getQuestionList().size();
						for (int i = 0; i < size; i++) {
							ResultBean.QuestionListBean mQuestionListBean = new ResultBean.QuestionListBean();
							mQuestionListBean.setQuesid(resultJson
									.getQuestionList().get(i).getQuesid());
							mQuestionListBean.setQuestitle(resultJson
									.getQuestionList().get(i).getQuestitle());
							mQuestionListBean.setQuestype(resultJson
									.getQuestionList().get(i).getQuestype());
							mQuestionListBean.setGrade_Id(resultJson
									.getQuestionList().get(i).getGrade_Id());
							mQuestionListBean.setSubject_Id(resultJson
									.getQuestionList().get(i).getSubject_Id());

							mQuestionListBean.setQuesoptionA(resultJson
									.getQuestionList().get(i).getQuesoptionA());
							mQuestionListBean.setQuesoptionB(resultJson
									.getQuestionList().get(i).getQuesoptionB());
							mQuestionListBean.setQuesoptionC(resultJson
									.getQuestionList().get(i).getQuesoptionC());
							mQuestionListBean.setQuesoptionD(resultJson
									.getQuestionList().get(i).getQuesoptionD());
							mQuestionListBean.setQuesoptiontrue(resultJson
									.getQuestionList().get(i)
									.getQuesoptiontrue());
							mQuestionListBean.setUseranswer(resultJson
									.getQuestionList().get(i).getUseranswer());
							mQuestionListBean.setUser_answer_Type(resultJson
									.getQuestionList().get(i)
									.getUser_answer_Type());
							mQuestionListBean.setUserscore(resultJson
									.getQuestionList().get(i).getUserscore());
							// Only questions that carry reading-comprehension sub-items get a
							// nested list; for other questions the nested list is left unset on
							// the copy.
							if (resultJson.getQuestionList().get(i)
									.getListReadingComprehension() != null) {
								int mSize = resultJson.getQuestionList()
										.get(i)
										.getListReadingComprehension().size();
								List<ResultBean.QuestionListBean.ListReadingComprehensionBean> mListReadingComprehensionBeans = new ArrayList<ResultBean.QuestionListBean.ListReadingComprehensionBean>();
								// Copies every sub-question in order, including its options A to
								// E, answer, answer type, score and the user's answer, so the
								// adapter sees the same nesting as the response.
								for (int j = 0; j < mSize; j++) {
									ResultBean.QuestionListBean.ListReadingComprehensionBean mListReadingComprehensionBean = new ResultBean.QuestionListBean.ListReadingComprehensionBean();
									mListReadingComprehensionBean
											.setExam_Question_Id(resultJson
													.getQuestionList().get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_Question_Id());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_QuestionContent(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_QuestionContent());

									mListReadingComprehensionBean
											.setExam_ReadingComprehension_Flag(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_Flag());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_OptionA(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_OptionA());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_OptionB(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_OptionB());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_OptionC(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_OptionC());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_OptionD(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_OptionD());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_OptionE(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_OptionE());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_Answer(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_Answer());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_user_answer_Type(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_user_answer_Type());
									mListReadingComprehensionBean
											.setExam_ReadingComprehension_Userscore(resultJson
													.getQuestionList()
													.get(i)
													.getListReadingComprehension()
													.get(j)
													.getExam_ReadingComprehension_Userscore());
									mListReadingComprehensionBean
											.setUserAnswer(resultJson
													.getQuestionList().get(i)
													.getListReadingComprehension()
													.get(j).getUserAnswer());
									mListReadingComprehensionBeans
											.add(mListReadingComprehensionBean);
								}

								mQuestionListBean
										.setListReadingComprehension(mListReadingComprehensionBeans);
							}

							// Questions are appended in response order, so list position i matches
							// resultJson.getQuestionList().get(i).
							ListBean.add(mQuestionListBean);
						}
						getScore();

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 3:
					 {
						// Flattens the recommendation response into ProBean copies holding only
						// ID, names, prices, thumbnail and sale count.
						ProList = new ArrayList<RecommendBean.ProBean>();
					
						int size = fromJson.getData().size();
						for(int i=0;i<size;i++){
							RecommendBean.ProBean mProBean = new RecommendBean.ProBean();
							mProBean.setPro_ID(fromJson.getData().get(i).getPro_ID());
							mProBean.setPro_MarketPrice(fromJson.getData().get(i).getPro_MarketPrice());
							mProBean.setPro_Name(fromJson.getData().get(i).getPro_Name());
							mProBean.setPro_Thumbnail(fromJson.getData().get(i).getPro_Thumbnail());
							mProBean.setPro_SaleNum(fromJson.getData().get(i).getPro_SaleNum());
							mProBean.setPro_ShopPrice(fromJson.getData().get(i).getPro_ShopPrice());
							ProList.add(mProBean);
						}
					 
						ProList.get(0).getPro_ShopPrice();
						ProList.get(1).getPro_ShopPrice();
						ProList.get(2).getPro_ShopPrice();
						

						// The grid is shown only once data arrives, and its width is set after
						// setAdapter, because the width calculation reads items back from the
						// adapter.
						gridView_tuijian.setVisibility(View.VISIBLE);
						adapter_tuijian = new NewProductGridAdapter(
								LianKaoResultActivity.this, ProList);

						gridView_tuijian.setAdapter(adapter_tuijian);
						setGridViewWidthBasedOnChildren(gridView_tuijian);
					} 
					break;

				}
			}
		};
		GetPaperReport();
	}

	/**
	 * Fills the header with the exam's total score and question count as passed in the Intent; a
	 * missing extra simply shows nothing, and any exception is ignored.
	 */
	private void initData() {
		try {

			tv_totalscore.setText(examScore);
			tv_examnbumber.setText(examQuesNumber);

		} catch (Exception e) {
		}
	}

	/**
	 * Question copies built by handlerNew case 1, consumed by getScore.
	 */
	private List<ResultBean.QuestionListBean> ListBean;

	/**
	 * Binds the copied questions to the report list; the adapter also gets the full report and
	 * examId.
	 */
	private void getScore() {
		int size = ListBean.size();

		LianKaoResultAdapter mAdapter = new LianKaoResultAdapter(LianKaoResultActivity.this,
				ListBean, resultJson, examId);
		lv_lstv.setAdapter(mAdapter);

	}

	private void initView() {
		// Gson instance shared by all three network threads for parsing responses.
		gson = new Gson();
		baiWeiTv = (TextView) findViewById(R.id.bai_wei);
		shiWeiTv = (TextView) findViewById(R.id.shi_wei);
		geWeiTv = (TextView) findViewById(R.id.ge_wei);
		xieXianTv = (TextView) findViewById(R.id.xie_xian);
		ImageView_tu = (ImageView) findViewById(R.id.ImageView_tu);
		iv_back = (ImageView) findViewById(R.id.img_back);
		tv_totalscore = (TextView) findViewById(R.id.shishi_total_score);
		tv_examnbumber = (TextView) findViewById(R.id.shishi_exam_number);
		lv_lstv = (ListView) findViewById(R.id.ListView_report);
		tv_userscore = (TextView) findViewById(R.id.report_point);
		tv_exampersoncount = (TextView) findViewById(R.id.report_num);
		tv_ranking = (TextView) findViewById(R.id.report_point);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		iv_share = (ImageView) findViewById(R.id.ImageView_fenxiang);

		report_point = (TextView) findViewById(R.id.report_point);

		rl_allranking = (RelativeLayout) findViewById(R.id.rl_ranking_analyze);
		report_num = (TextView) findViewById(R.id.report_num);

		report_rank = (TextView) findViewById(R.id.report_rank);

		iv_share.setOnClickListener(this);

		rl_allranking.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ImageView_tu.setOnClickListener(this);

		// The user ID falls back to a fixed default string when the "SXW" preferences hold no
		// "UID", so requests always carry a uid value.
		spUser = getSharedPreferences("SXW", MODE_PRIVATE);
		spUID = spUser.getString("UID", "243");
		gridView_tuijian = (GridView) findViewById(R.id.gridView_tuijian);

		// This button and the ranking row both lead to getRankingData through the same onClick
		// case.
		rl_analyze_btn = (RelativeLayout) findViewById(R.id.rl_analyze_btn);
		rl_analyze_btn.setOnClickListener(this);

	}

	/**
	 * Reads all exam metadata from the launching Intent; absent extras leave the fields null. Both
	 * examsubmitguid and guid take the same extra, used by different requests.
	 */
	private void getExtras() {
		try {

			examId = getIntent().getStringExtra("examId");
			examTitle = getIntent().getStringExtra("examTitle");
			examTimeLong = getIntent().getStringExtra("examTimeLong");
			examScore = getIntent().getStringExtra("examScore");
			examQuesNumber = getIntent().getStringExtra("examQuesNumber");
			examsubmitguid = getIntent().getStringExtra("examsubmitguid");
			guid=getIntent().getStringExtra("examsubmitguid");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// Opening the statistics screen requires the stored "isLogin" flag; without it a toast
		// tells the user to log in again.
		case R.id.ImageView_tu:
			SharedPreferences sp = getSharedPreferences("SXW",
					MODE_PRIVATE);
			boolean islogin = sp.getBoolean("isLogin", false);// 默认未不登录
			if (islogin) {

				Intent inten = new Intent();
				inten.setClass(getApplicationContext(),
						ExamStatisticActivity.class);
				inten.putExtra("examId", examId);
				inten.putExtra("examsubmitguid", examsubmitguid);
				startActivity(inten);
			} else {
				ToastUtil.showMessage("您已掉线，请重新登陆");
			}

			break;

		case R.id.ImageView_fenxiang:
			// The popup gets clickListener, so its share buttons are handled by the share switch
			// below, and it is anchored at the bottom centre of the main layout.
			sharePopupWindow = new SharePopupWindow(this, clickListener); // 实例化
			sharePopupWindow.showAtLocation(
					(View) findViewById(R.id.RelativeLayout_ss_answer_mainLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.RelativeLayout_paihangbang:
			// Opens the ranking list screen with the exam ID and title; FLAG_ACTIVITY_NEW_TASK is
			// added to the launch.
			Intent intent = new Intent();
			intent.putExtra("examId", examId);
			intent.putExtra("examTitle", examTitle);
			intent.setClass(this, sort_contentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.rl_analyze_btn:
		case R.id.rl_ranking_analyze:
			getRankingData();
			break;

		}
	}

	/**
	 * Requests four "GetExamYouLike" recommendations for this exam and user. Only a "result" value
	 * equal to the string "1" parses the body and sends message 3; any other value sends message
	 * 9, and exceptions are only logged.
	 */
	public void GetMorePaper() {
		final List<NameValuePair> rp_More = new ArrayList<NameValuePair>();
		rp_More.add(new BasicNameValuePair("method", "GetExamYouLike"));
		rp_More.add(new BasicNameValuePair("examId", examId));
		rp_More.add(new BasicNameValuePair("uid", spUID));
		rp_More.add(new BasicNameValuePair("num", "4"));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, rp_More);
					if ("1".equals(retResult2.get("result"))) {// result==1表确定所求数据
						fromJson = gson
								.fromJson(retResult2 + "", RecommendBean.class);
						handlerNew.sendEmptyMessage(3);
					} else {
						handlerNew.sendEmptyMessage(9);
					}
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			};
		}.start();
	}

	/**
	 * Sizes the grid to the total of its items' natural widths so every item fits in one row. Each
	 * item view is created through the adapter and measured with measure(0, 0), which is an
	 * unspecified spec with no size limit. For example, four items of 200 px give a width of 800
	 * px. The grid's layout params must be MarginLayoutParams for the cast below, which also
	 * clears the margins.
	 */
	public void setGridViewWidthBasedOnChildren(GridView gridView) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalWeight = 0;
		// An empty adapter leaves totalWeight at 0, so the grid width becomes 0.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// 获取gridview的每一个item
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// 累加item的宽度
			totalWeight += listItem.getMeasuredWidth();
		}

		// 获取gridview的布局参数
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// 设置宽度
		params.width = totalWeight;

		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		// 设置参数
		gridView.setLayoutParams(params);

	}

	/**
	 * Fetches the user's score report for this exam and submission from ConstUtil.URL on a new
	 * thread, because the HTTP call blocks. Parsing also happens off the UI thread, and only the
	 * message hand-off touches views.
	 */
	public void GetPaperReport() {
		final List<NameValuePair> rp1 = new ArrayList<NameValuePair>();
		rp1.add(new BasicNameValuePair("method", "GetUserExamScoreNew"));
		rp1.add(new BasicNameValuePair("examId", examId));
		rp1.add(new BasicNameValuePair("uid", spUID + ""));
		rp1.add(new BasicNameValuePair("examsubmitguid", examsubmitguid));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, rp1);

					jsonString = retResult2 + "";
					resultJson = gson.fromJson(retResult2 + "",
							ResultBean.class);

					// examUserScore starts as "0", so a share made before this report arrives says
					// the user scored 0.
					examUserScore = resultJson.getExamUserScore();
					handlerNew.sendEmptyMessage(1);
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			};
		}.start();
	}

	/* int[]图片资源 */
	private void scoreToImage(String scoreS) {

		// Splits the score into hundreds, tens and units and shows each digit as a drawable from
		// image, indexed by that digit. For 87: baiWei=0, shiWei=8, geWei=7, and the hundreds view
		// is hidden. For 5, the hundreds and tens views are both hidden. For 105, the tens view
		// stays visible with digit 0 because the hundreds digit is non-zero.
		if (scoreS != null) {
			try {
				// A non-numeric string throws here. A score of 1000 or more makes baiWei at least
				// 10 and throws at the image lookup. In both cases the empty catch leaves the
				// digit views unchanged.
				int score = Integer.valueOf(scoreS);
				int[] image = { R.drawable.score0, R.drawable.score1,
						R.drawable.score2, R.drawable.score3,
						R.drawable.score4, R.drawable.score5,
						R.drawable.score6, R.drawable.score7,
						R.drawable.score8, R.drawable.score9 };
				int baiWei = score / 100;
				int shiWei = (score - baiWei * 100) / 10;
				int geWei = (score - baiWei * 100) % 10;

				if (baiWei == 0) {
					baiWeiTv.setVisibility(View.GONE);
				}

				if (shiWei == 0 && baiWei == 0) {
					shiWeiTv.setVisibility(View.GONE);
				}

				baiWeiTv.setBackgroundResource(image[baiWei]);
				shiWeiTv.setBackgroundResource(image[shiWei]);
				geWeiTv.setBackgroundResource(image[geWei]);
				xieXianTv.setBackgroundResource(R.drawable.xiexian);
			} catch (Exception e) {
			}

		}

	}

	/** 销毁窗口 **/
	public void dissmissDialog() {
		// Dismissing is skipped while the activity is finishing or when the popup was never
		// created or is already hidden.
		if (!isFinishing() && sharePopupWindow != null
				&& sharePopupWindow.isShowing()) {
			sharePopupWindow.dismiss();
		}
	}

	/** ------------------------分享-------------------------- **/

	String examUserScore = "0";
	/**
	 * Handles the buttons inside SharePopupWindow. Every branch builds ShareParams whose text
	 * holds the exam title and examUserScore, attaches a listener, shares through ShareSDK, and
	 * then dismisses the popup whatever the outcome.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.share_wechat:
				try {
					    Platform.ShareParams sp = new Platform.ShareParams();  
					    sp.setText(examTitle+"试卷,我考了"+ examUserScore+"分，来挑战我吧。");
		            sp.setTitle("试学问，排行榜");  
		            sp.setImageUrl(ConstUtil.shareIMGUrl);  
		            sp.setUrl(ConstUtil.GetShareString(spUID)); 
					    // The WeChat branches share as a web page, using setUrl for the link
					    // generated from the user ID.
					    sp.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性 
					    
					    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					    // Whether the WeChat client is installed is only printed; the share call
					    // runs either way.
					    if (wechat.isClientValid()) {
					        System.out.println("安装了微信");
					    }else{
					    System.out.println("没有安装微信");
					    }
					    // Every WeChat callback is empty, so success, error and cancel give the
					    // user no feedback here.
					    wechat.setPlatformActionListener(new PlatformActionListener() {
							
							@Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								
							}
							
							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								
							}
							
							@Override
							public void onCancel(Platform arg0, int arg1) {
								
							}
						});
					    wechat.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}

				dissmissDialog();
				break;
			case R.id.share_QQ:

				try {
					Platform.ShareParams sp = new Platform.ShareParams();  
					    sp.setText(examTitle+"试卷,我考了"+ examUserScore+"分，来挑战我吧。");
		            sp.setTitle("试学问，排行榜");  
		            sp.setImageUrl(ConstUtil.shareIMGUrl);  
		            // QQ and QZone carry the link as both the title URL and the site URL, plus a
		            // site name; only completion shows a success toast.
		            sp.setSite("试学问");
		            sp.setTitleUrl(ConstUtil.GetShareString(spUID));
		            sp.setSiteUrl(ConstUtil.GetShareString(spUID)); 
					    
					    Platform qq = ShareSDK.getPlatform(QQ.NAME);
					    qq.setPlatformActionListener(new PlatformActionListener() {
							
							@Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								
							}
							
							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								MyToast.makeText(getApplicationContext(),
										"分享成功", Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onCancel(Platform arg0, int arg1) {
								
							}
						});
					    qq.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}

				dissmissDialog();
				break;
			case R.id.share_sina:

				try {

					Platform.ShareParams sp = new Platform.ShareParams();  
		            // Weibo gets no title or image; the share link is appended directly to the
		            // text.
		            sp.setText(examTitle+"试卷,我考了"+ examUserScore+"分，来挑战我吧。"+ConstUtil.GetShareString(spUID));
		            Platform Sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		            Sina.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(getApplicationContext(),
									"分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							
						}
					});
		            Sina.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			case R.id.share_QQzone:

				try {
					Platform.ShareParams sp = new Platform.ShareParams();  
					    sp.setText(examTitle+"试卷,我考了"+ examUserScore+"分，来挑战我吧。");
		            sp.setTitle("试学问，排行榜");  
		            sp.setImageUrl(ConstUtil.shareIMGUrl);  
		            sp.setSite("试学问");
		            sp.setTitleUrl(ConstUtil.GetShareString(spUID));
		            sp.setSiteUrl(ConstUtil.GetShareString(spUID)); 
					    
					    Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
					    qqZone.setPlatformActionListener(new PlatformActionListener() {
							
							@Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								
							}
							
							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								MyToast.makeText(getApplicationContext(),
										"分享成功", Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onCancel(Platform arg0, int arg1) {
								
							}
						});
					    qqZone.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}

				dissmissDialog();
				break;
			case R.id.share_wechatM:

				try {
					 // Same web-page share as the WeChat branch, sent to the WechatMoments
					 // platform with its own ShareParams object.
					 Platform.ShareParams wechatMs = new Platform.ShareParams();  
					 wechatMs.setText(examTitle+"试卷,我考了"+ examUserScore+"分，来挑战我吧。");
					 wechatMs.setTitle("试学问，排行榜");  
					 wechatMs.setImageUrl(ConstUtil.shareIMGUrl);  
					 wechatMs.setUrl(ConstUtil.GetShareString(spUID)); 
					 wechatMs.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性 
					    
					 Platform wechatM = ShareSDK.getPlatform(WechatMoments.NAME);
					    if (wechatM.isClientValid()) {
					        System.out.println("安装了微信");
					    }else{
					    	System.out.println("没有安装微信");
					    }
					    wechatM.setPlatformActionListener(new PlatformActionListener() {
							
							@Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								
							}
							
							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								
							}
							
							@Override
							public void onCancel(Platform arg0, int arg1) {
								
							}
						});
					 wechatM.share(wechatMs);
				} catch (Exception e) {
					e.printStackTrace();
				}

				dissmissDialog();
				break;
			}
		}
	};

	
	/**
	 * Requests the ranking analysis from ConstUtil.IPLiankao_ss rather than ConstUtil.URL, with
	 * its own parameter names ("examid", "exam_submit_Quid"). The submission ID comes from guid,
	 * with + "" turning a null into "null".
	 */
	public void getRankingData() {
		final List<NameValuePair> rp1 = new ArrayList<NameValuePair>();
		rp1.add(new BasicNameValuePair("method", "LanKaoExam_RankingAnalysis"));
		rp1.add(new BasicNameValuePair("examid", examId));
		rp1.add(new BasicNameValuePair("uid", spUID));
		rp1.add(new BasicNameValuePair("exam_submit_Quid", guid + ""));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.IPLiankao_ss, rp1);

					if (retResult2 + "" != null) {
						// The raw response text is passed on unparsed; RankingAnalyzeActivity
						// receives it as the "rankingJson" extra.
						startActivityForRanking(retResult2 + "");
						Log.e("Ranking", retResult2+"");
					} else {
						 ToastUtil.showMessage("网络状态不佳，请稍后重试");
					}
				} catch (Exception e) {
					// Failures log the exception and show the same poor-network toast as an empty
					// result.
					Log.e("", e.toString());
					ToastUtil.showMessage("网络状态不佳，请稍后重试");

				}
			};
		}.start();
	}

	/**
	 * Launches the ranking analysis screen with the exam ID, user ID and the ranking JSON as
	 * extras, or shows the poor-network toast when the JSON is null.
	 */
	private void startActivityForRanking(String json) {
		if (json != "" && json != null) {
			startActivity(new Intent(this, RankingAnalyzeActivity.class)
					.putExtra("examid", examId).putExtra("spUID", spUID)
					.putExtra("rankingJson", json));
		} else {
			ToastUtil.showMessage("网络状态不佳，请稍后重试");
		}

	}

}

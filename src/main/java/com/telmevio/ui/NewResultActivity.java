/*
 * Shows an exam result report: it reads the exam's identifiers from the launching Intent, then
 * fetches the user's per-question results and a list of items with names, prices and thumbnails
 * from the web service on two background threads. Each thread stores its parsed bean in a field
 * (resultJson or fromJson) and posts a message to handlerNew, which runs on the main thread and
 * binds the data to a ListView and a GridView. The handler also draws the score as digit images.
 * Clicks open a statistics screen, a ranking screen, or a share popup whose buttons post the exam
 * title and score through ShareSDK platforms.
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

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.NewProductGridAdapter;
import com.telmevio.adapter.LianKaoResultAdapter;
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

/**
 * Implements OnClickListener itself, so one onClick switch handles the back, toggle, statistics,
 * share and ranking views registered in initView.
 */
public class NewResultActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_totalscore, tv_examnbumber;
	private ListView lv_lstv;
	/**
	 * Filled from Intent extras by getExtras; examId and examsubmitguid are the keys sent in both
	 * web requests and passed on to the next screens.
	 */
	private String examId, examTitle, examTimeLong, examScore, examQuesNumber, examsubmitguid;
	private TextView tv_userscore, tv_exampersoncount, tv_ranking;
	private List<ResultBean.QuestionListBean> mList;
	private RelativeLayout rl_more, rl_allranking;
	private ImageView iv_share;
	/**
	 * Written by the report thread and read by handler case 1 and by the list adapter.
	 */
	private ResultBean resultJson;
	private ImageView ImageView_tu;
	private SharePopupWindow sharePopupWindow;
	private TextView report_point;
	private TextView report_num;
	private TextView report_rank;
	/**
	 * Raw text of the report response, kept alongside the parsed resultJson.
	 */
	private String jsonString;

	/**
	 * Digit and slash views that scoreToImage fills with drawables to show the user's score.
	 */
	private TextView baiWeiTv, shiWeiTv, geWeiTv, xieXianTv;
	private Gson gson;
	/**
	 * Assigned in onCreate before either request thread starts, because both threads post to it
	 * when they finish.
	 */
	private Handler handlerNew;

	/**
	 * Order matters here. Extras must be read before any view is filled, and views must be bound
	 * before initData sets their text. initView must also load spUID before GetMorePaper sends it.
	 * The handler must exist before the two threads start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		getExtras();
		initView();
		initData();

		// Created on the main thread, so it is bound to the main Looper and handleMessage runs
		// there. That lets it touch views with data the worker threads left in resultJson and
		// fromJson.
		handlerNew = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 1 follows a successful report parse. The header values are set before
				// the try block, so they show even if copying the questions throws.
				case 1:// 处理结果汇总
					// getExamUserScore is concatenated with "", so a null score arrives as the
					// text "null". That text fails integer parsing in scoreToImage and leaves the
					// digit images unset.
					scoreToImage(resultJson.getExamUserScore() + "");// 根据分数显示图片

					report_point.setText(resultJson.getExamUserScore() + "");// 我的得分
					report_num.setText(resultJson.getExamUserNum() + "");
					report_rank.setText(resultJson.getUserOrder() + "");

					// A new list is built on each message, so the adapter gets beans copied field
					// by field rather than the parsed objects themselves.
					mList = new ArrayList<>();
					try {
						int resultSize = resultJson.getQuestionList().size();
						for (int i = 0; i < resultSize; i++) {
							ResultBean.QuestionListBean bean = new ResultBean.QuestionListBean();
							bean.setQuesid(resultJson.getQuestionList().get(i).getQuesid());
							bean.setQuestitle(resultJson.getQuestionList().get(i).getQuestitle());
							bean.setQuestype(resultJson.getQuestionList().get(i).getQuestype());
							bean.setGrade_Id(resultJson.getQuestionList().get(i).getGrade_Id());
							bean.setSubject_Id(resultJson.getQuestionList().get(i).getSubject_Id());
							bean.setQuesoptionA(resultJson.getQuestionList().get(i).getQuesoptionA());
							bean.setQuesoptionB(resultJson.getQuestionList().get(i).getQuesoptionB());
							bean.setQuesoptionC(resultJson.getQuestionList().get(i).getQuesoptionC());
							bean.setQuesoptionD(resultJson.getQuestionList().get(i).getQuesoptionD());
							bean.setQuesoptiontrue(resultJson.getQuestionList().get(i).getQuesoptiontrue());
							bean.setUseranswer(resultJson.getQuestionList().get(i).getUseranswer());
							bean.setUser_answer_Type(resultJson.getQuestionList().get(i).getUser_answer_Type());
							bean.setUserscore(resultJson.getQuestionList().get(i).getUserscore());
							// A nested reading-comprehension list is copied only for questions
							// that have one; other beans keep their default list.
							if (resultJson.getQuestionList().get(i).getListReadingComprehension() != null) {
								int modelSize = resultJson.getQuestionList().get(i).getListReadingComprehension()
										.size();
								List<ResultBean.QuestionListBean.ListReadingComprehensionBean> modelList = new ArrayList<>();
								for (int j = 0; j < modelSize; j++) {
									ResultBean.QuestionListBean.ListReadingComprehensionBean model = new ResultBean.QuestionListBean.ListReadingComprehensionBean();
									model.setExam_Question_Id(resultJson.getQuestionList().get(i)
											.getListReadingComprehension().get(j).getExam_Question_Id());
									model.setExam_ReadingComprehension_QuestionContent(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_QuestionContent());
									model.setExam_ReadingComprehension_Flag(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_Flag());
									model.setExam_ReadingComprehension_OptionA(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_OptionA());
									model.setExam_ReadingComprehension_OptionB(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_OptionB());
									model.setExam_ReadingComprehension_OptionC(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_OptionC());
									model.setExam_ReadingComprehension_OptionD(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_OptionD());
									model.setExam_ReadingComprehension_OptionE(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_OptionE());
									model.setExam_ReadingComprehension_Answer(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_Answer());
									model.setExam_ReadingComprehension_Userscore(
											resultJson.getQuestionList().get(i).getListReadingComprehension().get(j)
													.getExam_ReadingComprehension_Userscore());
									model.setUserAnswer(resultJson.getQuestionList().get(i).getListReadingComprehension()
											.get(j).getUserAnswer());
									modelList.add(model);
								}
								bean.setListReadingComprehension(modelList);
							}

							mList.add(bean);


						}
						// Reached only if every question copied without an exception. Otherwise
						// the catch logs it, and the ListView keeps its previous adapter, if any.
						getScore();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Message 3 follows a recommendation response whose result field was "1". This
				// case has no try block, so fromJson.getData() must be non-null here.
				case 3:
					proList = new ArrayList<>();
					int size = fromJson.getData().size();
					for (int i = 0; i < size; i++) {
						RecommendBean.ProBean bean = new RecommendBean.ProBean();
						bean.setPro_ID(fromJson.getData().get(i).getPro_ID());
						bean.setPro_MarketPrice(fromJson.getData().get(i).getPro_MarketPrice());
						bean.setPro_Name(fromJson.getData().get(i).getPro_Name());
						bean.setPro_Thumbnail(fromJson.getData().get(i).getPro_Thumbnail());
						bean.setPro_SaleNum(fromJson.getData().get(i).getPro_SaleNum());
						bean.setPro_ShopPrice(fromJson.getData().get(i).getPro_ShopPrice());
						proList.add(bean);
					}
					if (proList.size() >= 3) {
						proList.get(0).getPro_ShopPrice();
						proList.get(1).getPro_ShopPrice();
						proList.get(2).getPro_ShopPrice();
					}
					// 0 is View.VISIBLE; the grid is shown only once data has arrived.
					gridView_tuijian.setVisibility(0);
					adapter_tuijian = new NewProductGridAdapter(NewResultActivity.this, proList);
					gridView_tuijian.setAdapter(adapter_tuijian);
					// Resizing must come after setAdapter, because the width is summed from the
					// adapter's item views.
					setGridViewWidthBasedOnChildren(gridView_tuijian);
					break;

				}
			}
		};
		GetMorePaper();
		GetPaperReport();
	}

	/**
	 * Fills the total score and question count straight from the Intent extras, before any network
	 * data arrives.
	 */
	private void initData() {
		tv_totalscore.setText(examScore);
		tv_examnbumber.setText(examQuesNumber);
	}

	/*
	 * 每一条记录的信息
	 * 
	 */
	private void getScore() {
		int size = mList.size();

		// Each message 1 replaces the adapter, so the list always reflects the latest mList. The
		// adapter also receives the whole parsed ResultBean and examId.
		LianKaoResultAdapter mAdapter = new LianKaoResultAdapter(this, mList, resultJson, examId);
		lv_lstv.setAdapter(mAdapter);

	}

	/**
	 * Binds views, registers this activity as the click listener for five of them, and loads the
	 * stored user id used by the requests and share links.
	 */
	private void initView() {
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
		rl_allranking = (RelativeLayout) findViewById(R.id.RelativeLayout_paihangbang);
		report_num = (TextView) findViewById(R.id.report_num);
		report_rank = (TextView) findViewById(R.id.report_rank);

		iv_share.setOnClickListener(this);
		rl_allranking.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ImageView_tu.setOnClickListener(this);
		// Mode 0 is Context.MODE_PRIVATE. The same "SXW" file is read again in onClick for the
		// isLogin flag.
		spUser = this.getSharedPreferences("SXW", 0);

		// Without a stored UID, the request and share links use the fixed default "243".
		spUID = spUser.getString("UID", "243");

		gridView_tuijian = (GridView) findViewById(R.id.gridView_tuijian);
	}

	/**
	 * Absent extras come back as null. Each field is then sent as-is in the web requests and shown
	 * by initData.
	 */
	private void getExtras() {
		try {
			examId = getIntent().getStringExtra("examId");
			examTitle = getIntent().getStringExtra("examTitle");
			examTimeLong = getIntent().getStringExtra("examTimeLong");
			examScore = getIntent().getStringExtra("examScore");
			examQuesNumber = getIntent().getStringExtra("examQuesNumber");
			examsubmitguid = getIntent().getStringExtra("examsubmitguid");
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
		// Toggles the horizontal scroller between GONE and VISIBLE and swaps the arrow image to
		// match. Both views are looked up on each click instead of being kept in fields.
		case R.id.rl_more:
			HorizontalScrollView HorizontalScrollView_tuijian = (HorizontalScrollView) findViewById(
					R.id.HorizontalScrollView_tuijian);
			ImageButton setvisible = (ImageButton) findViewById(R.id.setvisible);
			if (HorizontalScrollView_tuijian.getVisibility() == View.GONE) {
				HorizontalScrollView_tuijian.setVisibility(View.VISIBLE);
				setvisible.setBackgroundResource(R.drawable.head_xiala1);
			} else {
				HorizontalScrollView_tuijian.setVisibility(View.GONE);
				setvisible.setBackgroundResource(R.drawable.head_shangla1);
			}
			break;
		case R.id.ImageView_tu:
			// Statistics open only when the isLogin flag in the "SXW" preferences is true;
			// otherwise a toast asks the user to log in again.
			SharedPreferences sp = getSharedPreferences("SXW", 0);
			boolean islogin = sp.getBoolean("isLogin", false);
			if (islogin) {
				Intent inten = new Intent();
				inten.setClass(this.getApplicationContext(), ExamStatisticActivity.class);
				inten.putExtra("examId", examId);
				inten.putExtra("examsubmitguid", examsubmitguid);
				startActivity(inten);
			} else {
				 ToastUtil.showMessage("您已掉线，请重新登陆");
			}

			break;
		// A new popup is built on each click and anchored at the bottom centre of the main layout.
		// clickListener receives its button clicks, and dissmissDialog closes it.
		case R.id.ImageView_fenxiang:
			sharePopupWindow = new SharePopupWindow(this, clickListener);
			sharePopupWindow.showAtLocation((View) findViewById(R.id.RelativeLayout_ss_answer_mainLayout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		// The ranking screen receives the exam id and title, and FLAG_ACTIVITY_NEW_TASK is added
		// to the launch.
		case R.id.RelativeLayout_paihangbang:
			Intent intent = new Intent();
			intent.putExtra("examId", examId);
			intent.putExtra("examTitle", examTitle);
			intent.setClass(this, sort_contentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles the share popup's buttons. Each case builds a QZone.ShareParams, asks ShareSDK for
	 * the named platform, registers callbacks and calls share. It then closes the popup whether or
	 * not an exception was thrown.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		String userScore = "88888";

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_wechat:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					// examUserScore stays "0" until the report thread has parsed a response, so
					// sharing before then posts a score of 0.
					sp.setText(examTitle + "试卷,我考了" + examUserScore + "分，来挑战我吧。");
					sp.setTitle("试学问，排行榜");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setUrl(ConstUtil.GetShareString(spUID));
					sp.setShareType(Platform.SHARE_WEBPAGE);

					Platform weixin = ShareSDK.getPlatform(NewResultActivity.this, Wechat.NAME);

					// The installed-client check only prints to stdout; share is called whether or
					// not the client is present.
					if (weixin.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装微信");
					}
					// All three callbacks are empty here, so the WeChat path shows no success
					// toast, unlike the QQ, Weibo and QZone cases.
					weixin.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					}); // 设置分享事件回调

					weixin.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try/catch, so the popup is dismissed even when building or
				// sending the share failed.
				dissmissDialog();
				break;
			// QQ uses titleUrl and siteUrl instead of setUrl; both point to the same link built
			// from spUID.
			case R.id.share_QQ:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText(examTitle + "试卷,我考了" + examUserScore + "分，来挑战我吧。");
					sp.setTitle("试学问，排行榜");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setSite("试学问");
					sp.setTitleUrl(ConstUtil.GetShareString(spUID));// 分享打开的链接

					sp.setSiteUrl(ConstUtil.GetShareString(spUID));
					Platform qq = ShareSDK.getPlatform(NewResultActivity.this, QQ.NAME);

					qq.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {


						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {


						}
					}); // 设置分享事件回调

					qq.share(sp);

				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			// Weibo gets no title or image; the share link is appended to the text itself.
			case R.id.share_sina:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText(examTitle + "试卷,我考了" + examUserScore + "分，来挑战我吧。"
							+ ConstUtil.GetShareString(spUID));

					Platform weibo = ShareSDK.getPlatform(NewResultActivity.this, SinaWeibo.NAME);

					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					}); // 设置分享事件回调

					weibo.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();

				break;
			// Same parameters as the QQ case, sent to the QZone platform.
			case R.id.share_QQzone:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText(examTitle + "试卷,我考了" + examUserScore + "分，来挑战我吧。");
					sp.setTitle("试学问，排行榜");
					sp.setImageUrl(ConstUtil.shareIMGUrl);// 缩略图
					sp.setSite("试学问");
					sp.setTitleUrl(ConstUtil.GetShareString(spUID));// 点击后打开的页面
					sp.setSiteUrl(ConstUtil.GetShareString(spUID));
					Platform qzone = ShareSDK.getPlatform(NewResultActivity.this, QZone.NAME);

					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					}); // 设置分享事件回调

					qzone.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			// Same parameters as the WeChat case, sent to the WechatMoments platform; its
			// callbacks are empty too.
			case R.id.share_wechatM:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText(examTitle + "试卷,我考了" + examUserScore + "分，来挑战我吧。");
					sp.setTitle("试学问，排行榜");
					sp.setImageUrl(ConstUtil.shareIMGUrl);// 缩略图
					sp.setUrl(ConstUtil.GetShareString(spUID));
					sp.setShareType(Platform.SHARE_WEBPAGE);
					Platform wechatM = ShareSDK.getPlatform(NewResultActivity.this, WechatMoments.NAME);

					if (wechatM.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装微信");
					}
					wechatM.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					}); // 设置分享事件回调

					wechatM.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * spUID is set in initView. examUserScore starts at "0", is written by the report thread and
	 * is read by every share case.
	 */
	String spUID = "", examUserScore = "0";
	/**
	 * Loaded once in initView, while onClick opens the same preferences file afresh.
	 */
	SharedPreferences spUser;
	/**
	 * Shared by both request threads for their web service calls.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private GridView gridView_tuijian;
	private NewProductGridAdapter adapter_tuijian;
	/**
	 * Written by the recommendation thread and read by handler case 3.
	 */
	private RecommendBean fromJson;
	/**
	 * Rebuilt on each message 3 and handed to the grid adapter.
	 */
	List<RecommendBean.ProBean> proList;

	/**
	 * Asks the GetExamYouLike method for 4 items related to examId and spUID. The call runs on a
	 * new thread, because Android forbids network calls on the main thread, and only the parsed
	 * result crosses back through handlerNew.
	 */
	public void GetMorePaper() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("method", "GetExamYouLike"));
		params.add(new BasicNameValuePair("examId", examId));
		params.add(new BasicNameValuePair("uid", spUID));
		params.add(new BasicNameValuePair("num", 4 + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					// Success requires the result value to equal the string "1". Any other value
					// posts message 9, which has no case in handleMessage, so nothing is shown.
					if ("1".equals(retResult2.get("result"))) {
						fromJson = gson.fromJson(retResult2 + "", RecommendBean.class);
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
	 * GridView嵌套ScrollView使用
	 * 
	 * @param gridView
	 */
	public void setGridViewWidthBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		// Without an adapter there are no items to measure, so the grid's size is left untouched.
		if (listAdapter == null) {
			return;
		}
		int totalWeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each item view is built fresh, with a null convertView. Measuring with spec 0, which
			// is MeasureSpec.UNSPECIFIED, makes it report its natural width.
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			// For four items of 180 px each, totalWeight ends at 720, which becomes the grid's
			// width.
			totalWeight += listItem.getMeasuredWidth(); // 统计所有子项的总宽度
		}

		// The cast below requires the grid's layout params to be MarginLayoutParams. Margins are
		// zeroed so the summed width is not offset.
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = totalWeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		gridView.setLayoutParams(params);
	}

	/*
	 * 获取用户答题详细情况
	 */
	public void GetPaperReport() {
		// Requests the GetUserExamScoreNew method for this examId and examsubmitguid on a new
		// thread.
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("method", "GetUserExamScoreNew"));
		params.add(new BasicNameValuePair("examId", examId));
		params.add(new BasicNameValuePair("examsubmitguid", examsubmitguid));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);

					jsonString = retResult2 + "";
					resultJson = gson.fromJson(retResult2 + "", ResultBean.class);
					// resultJson and examUserScore are both set on this worker thread before
					// message 1 is posted, so handleMessage reads them only after they are
					// written.
					examUserScore = resultJson.getExamUserScore();// 最终得分

					handlerNew.sendEmptyMessage(1);
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			};
		}.start();
	}

	/**
	 * Splits a score of up to three digits into hundreds, tens and units, and shows each digit as
	 * a drawable.
	 */
	private void scoreToImage(String scoreS) {
		if (scoreS != null) {
			// Integer.valueOf accepts only a whole-number string. A value like "92.5" throws
			// NumberFormatException, and then no digit images are set.
			int score;
			try {
				score = Integer.valueOf(scoreS);
			} catch (NumberFormatException e) {
				return;
			}
			int image[] = { R.drawable.score0, R.drawable.score1, R.drawable.score2, R.drawable.score3,
					R.drawable.score4, R.drawable.score5, R.drawable.score6, R.drawable.score7, R.drawable.score8,
					R.drawable.score9 };
			// For 87 this gives baiWei 0, shiWei 8, geWei 7; for 105 it gives 1, 0, 5.
			int baiWei = score / 100, shiWei = (score - baiWei * 100) / 10, geWei = (score - baiWei * 100) % 10;
			// A zero hundreds digit is hidden, so 87 shows as two images. Views hidden here are
			// not made visible again by this method.
			if (baiWei == 0) {
				baiWeiTv.setVisibility(View.GONE);
			}
			// The tens digit is hidden only when the hundreds digit is also zero. So 105 keeps its
			// middle 0, while 5 shows a single image.
			if (shiWei == 0 && baiWei == 0) {
				shiWeiTv.setVisibility(View.GONE);
			}
			// Hidden views still get their background set; it just isn't seen.
			baiWeiTv.setBackgroundResource(image[baiWei]);
			shiWeiTv.setBackgroundResource(image[shiWei]);
			geWeiTv.setBackgroundResource(image[geWei]);
			// The slash image is set on every call, whatever the score.
			xieXianTv.setBackgroundResource(R.drawable.xiexian);
		}

	}

	/**
	 * Closes the share popup unless the activity is finishing. sharePopupWindow is null until the
	 * first share click, hence the null check.
	 */
	public void dissmissDialog() {
		if (!this.isFinishing()) {
			if (sharePopupWindow != null) {
				if (sharePopupWindow.isShowing()) {
					sharePopupWindow.dismiss();
				}
			}
		}
	}

}

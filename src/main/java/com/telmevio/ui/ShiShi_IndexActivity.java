/*
 * Builds a home screen from several web-service replies: three product lists, a "guess you like"
 * list, up to twelve popular-word labels, a three-entry ranked block with an end-time badge, two
 * product grids and a carousel of banner images. onResume reads the user id, area id and area name
 * from the "SXW" preferences, then GetNetDate starts five background requests and GetXueXueSlide
 * starts a sixth. Each worker thread turns its reply into a JsonModel, or into the banner field,
 * and posts it to handlerNew under its own "what" code. handlerNew then refills the shared
 * Vectors, refreshes the adapters and resizes the lists on the UI thread. Public methods taking a
 * View open other screens, a few only when the stored "isLogin" flag is set, and HuanDengPianJump
 * sends a banner target type to the matching detail screen.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telmevio.R;
import com.telmevio.adapter.ss_index_enjoyAdapter;
import com.telmevio.adapter.ss_index_enjoy_gridviewAdapter;
import com.telmevio.banner.bean.ADInfo;
import com.telmevio.banner.cycleviewpager.lib.CycleViewPager;
import com.telmevio.banner.utils.ViewFactory;
import com.telmevio.bean.ArticleBean;
import com.telmevio.bean.BannerInfo;
import com.telmevio.bean.BannerItemInfo;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.Loading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiShi_IndexActivity extends Activity implements View.OnTouchListener {

	/**
	 * Message for screens that need a signed-in user; showDialogmessage compares its argument with
	 * this exact string to decide whether the confirm button opens the login screen.
	 */
	private final static String NOLOGIN = "您还没有登录，请先登录！";
	/**
	 * Looked up from the fragment manager in initialize(), so it stays null until the first banner
	 * reply has reached handlerNew case 7.
	 */
	private CycleViewPager cycleViewPager;
	/**
	 * Loading dialog created in onCreate and shown by GetNetDate; only the recommend-list reply,
	 * or that request's failure, cancels it.
	 */
	private Dialog dialog;

	TextView txtDateTitle, txtZbxmTitle, txtZbxmGradeSubject, txtZbxmNum,
			txtZbxmTitle2, txtZbxmGradeSubject2, txtZbxmNum2, txtZbxmTitle3,
			txtZbxmGradeSubject3, txtZbxmNum3, txt_liuXingCi1, txt_liuXingCi2,
			txt_liuXingCi3, txt_liuXingCi4, txt_liuXingCi5, txt_liuXingCi6,
			txt_liuXingCi7, txt_liuXingCi8, txt_liuXingCi9, txt_liuXingCi10,
			txt_liuXingCi11, txt_liuXingCi12, txt_gridView__pro_title1,
			txt_gridView__pro_title2, txt_areaName;

	/**
	 * Each Vector is created once in onCreate and passed to its adapter there; the handler clears
	 * and refills the same instance instead of assigning a new one.
	 */
	Vector<ProductBean> proVector_tuijian1,
			proVector_tuijian2, proVector_tuijian3,
			proVector_tuijian_gridview1, proVector_tuijian_gridview2,
			proVector_guessYouLike, proVector_zhongBang;
	/**
	 * liuxingciVector holds popular-word entries in reply order and GoPageLiuXingCi indexes it
	 * from 1; articleVector is the list that onTouch and handler step through with
	 * index_huanDengPian.
	 */
	Vector<ArticleBean> liuxingciVector, articleVector;
	/**
	 * Written by the slide worker thread and read on the UI thread by handlerNew case 7 and by the
	 * carousel click listener.
	 */
	BannerInfo banner;
	ImageSwitcher bannerSwitcher;

	private ListView listViewGuessYouLike, listViewTuijian1, listViewTuijian2,
			listViewTuijian3;
	private GridView gridView_xntj1, gridView_xntj2;
	ImageView imgView_yjs1, imgView_yjs2, imgView_yjs3, ImageView_liebiao;
	private ss_index_enjoyAdapter tuijian_Adapter1, tuijian_Adapter2, tuijian_Adapter3,
			guessYouLike_Adapter3;
	private ss_index_enjoy_gridviewAdapter tuijian_gridview_Adapter1,
			tuijian_gridview_Adapter2;
	public int tuijian1_FirstVisible = 0, tuijian2_FirstVisible = 0,
			tuijian3_FirstVisible = 0;
	public int guessYouLike_FirstVisible = 0;

	/**
	 * Current position in articleVector; every step forward or back wraps, so it stays in
	 * 0..size-1 while the vector is not empty.
	 */
	private int index_huanDengPian = 0;
	/**
	 * Replaced with a new list on every banner reply; each entry is ConstUtil.IPTrue_gongwang, a
	 * "/", and one item's image address.
	 */
	ArrayList<String> imageUrls;
	/**
	 * views and infos are only appended to in initialize(); onResume clears them before a new
	 * banner request so old images are not kept.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * One HttpDataNet shared by all worker threads started in this activity.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	ScrollView mScrollView;
	SharedPreferences spUser;
	RelativeLayout RelativeLayout_qiandao, RelativeLayout_baidao,
			RelativeLayout_yao;

	/**
	 * Receives taps on carousel pages; position counts the padded view list that initialize()
	 * builds, not the banner data list.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// Taps are acted on only in cycle mode, which initialize() always turns on; with three
			// banners, a tap on the second real image arrives as position 2 and reads data index
			// 1.
			if (cycleViewPager.isCycle()) {
				// 循环模式下首位多加了一张图，位置需减一
				BannerItemInfo item = banner.getData().get(position - 1);
				// The target type is turned into a String because HuanDengPianJump chooses its
				// branch by comparing with "1" to "7".
				HuanDengPianJump(item.getId(), item.getProductId(),
						"" + item.getTargetType(), item.getLinkUrl());
			}
		}
	};

	/**
	 * Binds every view, creates the Vectors and their adapters, reads the stored user and area,
	 * builds handlerNew and wires the click listeners; no request starts here, since onResume runs
	 * after onCreate and starts them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_index);
		// The dialog is only created here; GetNetDate shows it, unless the activity is finishing.
		dialog = Loading.showloading(ShiShi_IndexActivity.this);
		RelativeLayout_qiandao = (RelativeLayout) this
				.findViewById(R.id.RelativeLayout_qiandao);
		RelativeLayout_qiandao.setVisibility(View.GONE);

		listViewTuijian1 = (ListView) this
				.findViewById(R.id.listView_xntj1);
		listViewTuijian2 = (ListView) this
				.findViewById(R.id.listView_xntj2);
		listViewTuijian3 = (ListView) this
				.findViewById(R.id.listView_xntj3);
		listViewGuessYouLike = (ListView) this
				.findViewById(R.id.listView_cnxh);
		gridView_xntj1 = (GridView) this.findViewById(R.id.gridView_xntj1);
		gridView_xntj2 = (GridView) this.findViewById(R.id.gridView_xntj2);		
	
		proVector_tuijian1 = new Vector<ProductBean>();
		proVector_tuijian2 = new Vector<ProductBean>();
		proVector_tuijian3 = new Vector<ProductBean>();
		proVector_guessYouLike = new Vector<ProductBean>();

		proVector_zhongBang = new Vector<ProductBean>();

		proVector_tuijian_gridview1 = new Vector<ProductBean>();
		proVector_tuijian_gridview2 = new Vector<ProductBean>();

		// The adapters are built before any data arrives, so they first see empty Vectors and are
		// set on their views only inside handlerNew.
		tuijian_Adapter1 = new ss_index_enjoyAdapter(this, proVector_tuijian1);
		tuijian_Adapter2 = new ss_index_enjoyAdapter(this, proVector_tuijian2);
		tuijian_Adapter3 = new ss_index_enjoyAdapter(this, proVector_tuijian3);
		tuijian_gridview_Adapter1 = new ss_index_enjoy_gridviewAdapter(this,
				proVector_tuijian_gridview1);
		tuijian_gridview_Adapter2 = new ss_index_enjoy_gridviewAdapter(this,
				proVector_tuijian_gridview2);
		guessYouLike_Adapter3 = new ss_index_enjoyAdapter(this,
				proVector_guessYouLike);

		// The twelve labels are filled in order by handlerNew case 1; a label with no matching
		// entry keeps whatever text it already had.
		txt_liuXingCi1 = (TextView) this.findViewById(R.id.txt_liuXingCi1);
		txt_liuXingCi2 = (TextView) this.findViewById(R.id.txt_liuXingCi2);
		txt_liuXingCi3 = (TextView) this.findViewById(R.id.txt_liuXingCi3);
		txt_liuXingCi4 = (TextView) this.findViewById(R.id.txt_liuXingCi4);
		txt_liuXingCi5 = (TextView) this.findViewById(R.id.txt_liuXingCi5);
		txt_liuXingCi6 = (TextView) this.findViewById(R.id.txt_liuXingCi6);
		txt_liuXingCi7 = (TextView) this.findViewById(R.id.txt_liuXingCi7);
		txt_liuXingCi8 = (TextView) this.findViewById(R.id.txt_liuXingCi8);
		txt_liuXingCi9 = (TextView) this.findViewById(R.id.txt_liuXingCi9);
		txt_liuXingCi10 = (TextView) this.findViewById(R.id.txt_liuXingCi10);
		txt_liuXingCi11 = (TextView) this.findViewById(R.id.txt_liuXingCi11);
		txt_liuXingCi12 = (TextView) this.findViewById(R.id.txt_liuXingCi12);

		// The three title, grade-subject and count labels show the first three entries of the
		// ranked reply (handlerNew case 3).
		txtZbxmTitle = (TextView) this.findViewById(R.id.txtZbxmTitle);
		txtZbxmGradeSubject = (TextView) this
				.findViewById(R.id.txtZbxmGradeSubject);
		txtZbxmNum = (TextView) this.findViewById(R.id.txtZbxmNum);
		txtZbxmTitle2 = (TextView) this.findViewById(R.id.txtZbxmTitle2);
		txtZbxmGradeSubject2 = (TextView) this
				.findViewById(R.id.txtZbxmGradeSubject2);
		txtZbxmNum2 = (TextView) this.findViewById(R.id.txtZbxmNum2);
		txtZbxmTitle3 = (TextView) this.findViewById(R.id.txtZbxmTitle3);
		txtZbxmGradeSubject3 = (TextView) this
				.findViewById(R.id.txtZbxmGradeSubject3);
		txtZbxmNum3 = (TextView) this.findViewById(R.id.txtZbxmNum3);
		txtDateTitle = (TextView) this.findViewById(R.id.txtDateTitle);
		txt_gridView__pro_title1 = (TextView) this
				.findViewById(R.id.txt_gridView__pro_title1);
		txt_gridView__pro_title2 = (TextView) this
				.findViewById(R.id.txt_gridView__pro_title2);
		imgView_yjs1 = (ImageView) this.findViewById(R.id.imgView_yjs1);
		imgView_yjs2 = (ImageView) this.findViewById(R.id.imgView_yjs2);
		imgView_yjs3 = (ImageView) this.findViewById(R.id.imgView_yjs3);

		txt_areaName = (TextView) this.findViewById(R.id.txt_areaName);
		liuxingciVector = new Vector<ArticleBean>();
		articleVector = new Vector<ArticleBean>();

		// The same three values are read again in onResume, so a change saved by another screen
		// takes effect when this one comes back.
		spUser = getSharedPreferences("SXW",
				Context.MODE_PRIVATE);
		spUID = spUser.getString("UID", "243"); // 缺省UID为243
		spareaid = spUser.getString("areaid", "157"); // 缺省areaid为157
		spareaname = spUser.getString("areaname", "哈尔滨"); // 缺省areaname为哈尔滨

		// Used only by refreshgotop and getscrolviewy.
		mScrollView = (ScrollView) findViewById(R.id.pull_refresh_scrollview);

		// Created on the UI thread, so handleMessage runs there; worker threads post through it
		// because they must not touch views themselves.
		handlerNew = new Handler() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void handleMessage(Message msg) {
				// Codes: 0 recommend list, 1 popular words, 2 guess-you-like, 3 ranked block, 4
				// grids, 7 banners, 8 "nothing more" toast; codes 0 to 4 carry a JsonModel in the
				// Bundle under "jm".
				switch (msg.what) {
				case 0: // ShiShiRecommendToYou
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");

					Boolean returnResult = false;
					// Only status 1 counts as success; any other status leaves the lists and
					// adapters untouched.
					returnResult = resultJsonModel.status == 1 ? true : false;
					ArrayList<String> returnMsg = new ArrayList<String>();
					if (returnResult) {
						proVector_tuijian1.clear();
						proVector_tuijian2.clear();
						proVector_tuijian3.clear();
						if (resultJsonModel.list != null) {
							// Items are spread by position across the three lists: a reply of 25
							// items puts items 0-9 in list 1, 10-19 in list 2 and 20-24 in list 3.
							// An item whose fields fail to parse is still added, with only the
							// fields read before the failure.
							for (int i = 0; i < resultJsonModel.list.length(); i++) {
								ProductBean proItem = new ProductBean();
								try {
									JSONObject jobj = resultJsonModel.list
											.getJSONObject(i);
									proItem.setPro_ID(jobj.getInt("pro_ID"));
									proItem.setPro_Name(jobj
											.getString("pro_Name"));
									proItem.setPro_Thumbnail(jobj
											.getString("pro_Thumbnail"));
									proItem.setPro_MarketPrice(jobj
											.getInt("pro_MarketPrice"));
									proItem.setPro_ShopPrice(jobj
											.getInt("pro_ShopPrice"));
									proItem.setPro_SaleNum(jobj
											.getInt("pro_SaleNum"));
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								if (i >= 0 && i <= 9)// 0-9
								{
									proVector_tuijian1.add(proItem);
								} else if (i >= 10 && i <= 19)// 10-19
								{
									proVector_tuijian2.add(proItem);
								} else if (i >= 20)// 20->
								{
									proVector_tuijian3.add(proItem);
								}

							}
						}

						// For each list the order matters: the adapter must be attached before
						// setListViewHeightBasedOnChildren runs, since that method reads
						// listView.getAdapter() and returns early when it is null.
						listViewTuijian1.setVisibility(View.VISIBLE);
						tuijian_Adapter1.notifyDataSetChanged();
						listViewTuijian1.setAdapter(tuijian_Adapter1);
						setListViewHeightBasedOnChildren(listViewTuijian1);

						listViewTuijian2.setVisibility(View.VISIBLE);
						tuijian_Adapter2.notifyDataSetChanged();
						listViewTuijian2.setAdapter(tuijian_Adapter2);
						setListViewHeightBasedOnChildren(listViewTuijian2);

						listViewTuijian3.setVisibility(View.VISIBLE);
						tuijian_Adapter3.notifyDataSetChanged();
						listViewTuijian3.setAdapter(tuijian_Adapter3);
						setListViewHeightBasedOnChildren(listViewTuijian3);
				
					}
					// Only this reply, or its failure, closes the loading dialog shown in GetNetDate,
					// whatever its status. The other four replies leave the dialog as it is.
					if(dialog.isShowing()){
						dialog.cancel();
					}
					break;

				case 1: // 热搜词
					Bundle b_liuXingCi = msg.getData();
					JsonModel resultJsonModel_liuXingCi = new JsonModel();
					resultJsonModel_liuXingCi = (JsonModel) b_liuXingCi
							.get("jm");

					Boolean returnResult_liuXingCi = false;
					returnResult_liuXingCi = resultJsonModel_liuXingCi.status == 1 ? true
							: false;
					// On success the old words are cleared before the new ones are added, so
					// indexes in GoPageLiuXingCi match the latest reply.
					if (returnResult_liuXingCi) {
						liuxingciVector.clear();
						if (resultJsonModel_liuXingCi.list != null) {
							for (int i = 0; i < resultJsonModel_liuXingCi.list
									.length(); i++) {
								ArticleBean articleItem = new ArticleBean();
								try {
									JSONObject jobj = resultJsonModel_liuXingCi.list
											.getJSONObject(i);
									articleItem.setArticleId(jobj.getInt("Id"));
									articleItem.setArticleName(jobj
											.getString("Title"));

								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								liuxingciVector.add(articleItem);
							}

						}

						// Each label is set only if the reply reached its position; with 7
						// entries, labels 1 to 7 change and labels 8 to 12 keep their old text.
						if (liuxingciVector.size() >= 1) {
							txt_liuXingCi1.setText(liuxingciVector.get(0)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 2) {
							txt_liuXingCi2.setText(liuxingciVector.get(1)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 3) {
							txt_liuXingCi3.setText(liuxingciVector.get(2)
									.getArticleName());
						}

						if (liuxingciVector.size() >= 4) {
							txt_liuXingCi4.setText(liuxingciVector.get(3)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 5) {
							txt_liuXingCi5.setText(liuxingciVector.get(4)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 6) {
							txt_liuXingCi6.setText(liuxingciVector.get(5)
									.getArticleName());
						}

						if (liuxingciVector.size() >= 7) {
							txt_liuXingCi7.setText(liuxingciVector.get(6)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 8) {
							txt_liuXingCi8.setText(liuxingciVector.get(7)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 9) {
							txt_liuXingCi9.setText(liuxingciVector.get(8)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 10) {
							txt_liuXingCi10.setText(liuxingciVector.get(9)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 11) {
							txt_liuXingCi11.setText(liuxingciVector.get(10)
									.getArticleName());
						}
						if (liuxingciVector.size() >= 12) {
							txt_liuXingCi12.setText(liuxingciVector.get(11)
									.getArticleName());
						}

					}
					break;

				case 2: // ShiShiGuessYouLike
					Bundle b_guessYouLike = msg.getData();
					JsonModel resultJsonModel_guessYouLike = new JsonModel();
					resultJsonModel_guessYouLike = (JsonModel) b_guessYouLike
							.get("jm");

					Boolean returnResult_guessYouLike = false;
					returnResult_guessYouLike = resultJsonModel_guessYouLike.status == 1 ? true
							: false;
					if (returnResult_guessYouLike) {
						proVector_guessYouLike.clear();
						if (resultJsonModel_guessYouLike.list != null) {
							for (int i = 0; i < resultJsonModel_guessYouLike.list
									.length(); i++) {
								ProductBean proItem = new ProductBean();
								try {
									JSONObject jobj = resultJsonModel_guessYouLike.list
											.getJSONObject(i);
									proItem.setPro_ID(jobj.getInt("pro_ID"));
									proItem.setPro_Name(jobj
											.getString("pro_Name"));
									proItem.setPro_Thumbnail(jobj
											.getString("pro_Thumbnail"));
									proItem.setPro_MarketPrice(jobj
											.getInt("pro_MarketPrice"));
									proItem.setPro_ShopPrice(jobj
											.getInt("pro_ShopPrice"));
									proItem.setPro_SaleNum(jobj
											.getInt("pro_SaleNum"));

								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								proVector_guessYouLike.add(proItem);
							}

						}
						listViewGuessYouLike.setVisibility(View.VISIBLE);
						guessYouLike_Adapter3.notifyDataSetChanged();
						listViewGuessYouLike.setAdapter(guessYouLike_Adapter3);
						setListViewHeightBasedOnChildren(listViewGuessYouLike);

					}
					break;

				case 3: // ShiShiZhongBang
					Bundle b_zhongBang = msg.getData();
					JsonModel resultJsonModel_zhongBang = new JsonModel();
					resultJsonModel_zhongBang = (JsonModel) b_zhongBang
							.get("jm");

					Boolean returnResult_zhongBang = false;
					returnResult_zhongBang = resultJsonModel_zhongBang.status == 1 ? true
							: false;
					// Start, end and server time are read from the first entry only; if the list
					// is missing or any of the three fails to parse, the dates stay null and each
					// failure is only logged.
					if (returnResult_zhongBang) {
						proVector_zhongBang.clear();
						String beginTime;
						String endTime;
						String servertimeString;
						Date servertime = null;
						Date dateBeginTime = null, dateEndTime = null;
						try {
							beginTime = resultJsonModel_zhongBang.list
									.getJSONObject(0).getString(
											"activity_start");
							endTime = resultJsonModel_zhongBang.list
									.getJSONObject(0).getString("activity_end");
							servertimeString = resultJsonModel_zhongBang.list
									.getJSONObject(0).getString("servertime");
							// All three time strings must match this pattern exactly; otherwise
							// the ParseException branch leaves the remaining dates null.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss");
							dateBeginTime = sdf.parse(beginTime);
							dateEndTime = sdf.parse(endTime);
							servertime = sdf.parse(servertimeString);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (Exception e) {
							Log.wtf("SHISHI_index",e.toString());
						}
				
						// Each entry is added even when some of its fields fail to parse, so the
						// block shows entries in reply order.
						if (resultJsonModel_zhongBang.list != null) {
							for (int i = 0; i < resultJsonModel_zhongBang.list
									.length(); i++) {
								ProductBean proItem = new ProductBean();
								try {
									JSONObject jobj = resultJsonModel_zhongBang.list
											.getJSONObject(i);

									proItem.setPro_ID(jobj.getInt("pro_ID"));
									proItem.setPro_Name(jobj
											.getString("pro_Name"));
									proItem.setPro_SaleNum(jobj
											.getInt("pro_SaleNum"));
									proItem.setGrade_type_name(jobj
											.getString("grade_name"));
									proItem.setSubject_name(jobj
											.getString("subject_name"));
									proItem.setActivity_start(jobj
											.getString("activity_start"));
									proItem.setActivity_end(jobj
											.getString("activity_end"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								proVector_zhongBang.add(proItem);
							}

						}

						// If the end date is null the first dereference throws, and the catch
						// below skips the whole first-entry block, including the date title and
						// badges.
						try {
							if (proVector_zhongBang.size() >= 1) {
								SimpleDateFormat sdfBegin = new SimpleDateFormat(
										"MM月dd日HH点");
								// Date.getMonth() counts months from 0, so one is added; a
								// getMonth() of 0 is written as 1月.
								String strBeginTime = (dateBeginTime.getMonth() + 1) + "月"
										+ dateBeginTime.getDate() + "日"
										+ dateBeginTime.getHours() + "点";
								String strEndTime = (dateEndTime.getMonth() + 1) + "月"
										+ dateEndTime.getDate() + "日"
										+ dateEndTime.getHours() + "点";
								txtDateTitle.setText("至" + strEndTime + "止");

								// The server's time is used when it parsed; otherwise the device
								// clock decides whether the activity has ended.
								Date curDate = new Date(System
										.currentTimeMillis());
								if (servertime != null) {
									curDate = servertime;
								}
								// When the end is already past, all three badges change at once,
								// whatever the number of entries.
								if (dateEndTime.before(curDate)) // 活动已经结束

								{
									imgView_yjs1
											.setBackgroundResource(R.drawable.ss_index_yjs);
									imgView_yjs2
											.setBackgroundResource(R.drawable.ss_index_yjs);
									imgView_yjs3
											.setBackgroundResource(R.drawable.ss_index_yjs);
								}
								txtZbxmTitle.setText(proVector_zhongBang.get(0)
										.getPro_Name());
								txtZbxmGradeSubject.setText(proVector_zhongBang
										.get(0).getGrade_type_name()
										+ proVector_zhongBang.get(0)
												.getSubject_name());
								txtZbxmNum.setText("已有"
										+ proVector_zhongBang.get(0)
												.getPro_SaleNum() + "人考试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Entries two and three are set outside the try above, so they still show
						// even when the dates failed to parse.
						if (proVector_zhongBang.size() >= 2) {
							txtZbxmTitle2.setText(proVector_zhongBang.get(1)
									.getPro_Name());
							txtZbxmGradeSubject2
									.setText(proVector_zhongBang.get(1)
											.getGrade_type_name()
											+ proVector_zhongBang.get(1)
													.getSubject_name());
							txtZbxmNum2.setText("已有"
									+ proVector_zhongBang.get(1)
											.getPro_SaleNum() + "人考试");
						}

						if (proVector_zhongBang.size() >= 3) {
							txtZbxmTitle3.setText(proVector_zhongBang.get(2)
									.getPro_Name());
							txtZbxmGradeSubject3
									.setText(proVector_zhongBang.get(2)
											.getGrade_type_name()
											+ proVector_zhongBang.get(2)
													.getSubject_name());
							txtZbxmNum3.setText("已有"
									+ proVector_zhongBang.get(2)
											.getPro_SaleNum() + "人考试");
						}
					}
					break;

				case 4: // GetShiShiTuiJianExam
					Bundle b_gridview = msg.getData();
					JsonModel resultJsonModel_gridview = new JsonModel();
					resultJsonModel_gridview = (JsonModel) b_gridview.get("jm");

					Boolean returnResult_gridview = false;
					returnResult_gridview = resultJsonModel_gridview.status == 1 ? true
							: false;
					// Each top-level item is a group whose "Product" field holds a JSON array as a
					// string; group 0 fills grid 1 and its title, group 1 fills grid 2, and later
					// groups are parsed but not shown.
					if (returnResult_gridview) {
						proVector_tuijian_gridview1.clear();
						proVector_tuijian_gridview2.clear();

						if (resultJsonModel_gridview.list != null) {
							for (int i = 0; i < resultJsonModel_gridview.list
									.length(); i++) {

								try {
									JSONObject jobj = resultJsonModel_gridview.list
											.getJSONObject(i);

									JSONArray array_pro = new JSONArray(
											jobj.getString("Product"));
									for (int j = 0; j < array_pro.length(); j++) {
										ProductBean proItem = new ProductBean();
										try {
											JSONObject pro_model_json = array_pro
													.getJSONObject(j);

											proItem.setPro_ID(pro_model_json
													.getInt("pro_ID"));
											proItem.setPro_ShopPrice(pro_model_json
													.getInt("pro_ShopPrice"));
											proItem.setPro_SaleNum(pro_model_json
													.getInt("pro_SaleNum"));
											proItem.setSubject_name(pro_model_json.getString("subject_name")+"");
											System.out.println("试试专题页面学科名称："+pro_model_json.getString("subject_name"));

										} catch (JSONException e) {
											e.printStackTrace();
										}
										// The title is set once per product, so a group with an
										// empty "Product" array leaves its title label unchanged.
										if (i == 0) {
											txt_gridView__pro_title1.setText(jobj
													.getString("alltitle"));
											proVector_tuijian_gridview1
													.add(proItem);
										} else if (i == 1) {
											txt_gridView__pro_title2.setText(jobj
													.getString("alltitle"));
											proVector_tuijian_gridview2
													.add(proItem);
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						// As with the lists, the adapter is attached before the height is worked
						// out from its rows.
						gridView_xntj1.setVisibility(View.VISIBLE);
						tuijian_gridview_Adapter1.notifyDataSetChanged();
						gridView_xntj1.setAdapter(tuijian_gridview_Adapter1);
						setGridViewHeightBasedOnChildren3(gridView_xntj1);
						
						gridView_xntj2.setVisibility(View.VISIBLE);
						tuijian_gridview_Adapter2.notifyDataSetChanged();
						gridView_xntj2.setAdapter(tuijian_gridview_Adapter2);
						setGridViewHeightBasedOnChildren3(gridView_xntj2);

					}
					break;
					
				// Reads the banner field set by the slide thread, not the Bundle; when the result
				// is not "1" or there is no data, imageUrls stays empty and initialize() runs with
				// nothing to show.
				case 7: // slide 首页轮播图 新版

					imageUrls = new ArrayList<String>();

					if (banner.getResult().equals("1")
							&& banner.getData() != null
							&& banner.getData().size() > 0) {
						for (int i = 0; i < banner.getData().size(); i++) {
							imageUrls.add(ConstUtil.IPTrue_gongwang
									+ "/"
									+ banner.getData().get(i)
											.getImagesAddress());
						}
					}

					// The image loader is set up before initialize(), since the views it builds
					// load banner images from URLs.
					configImageLoader();
					initialize();

					break;
				// Sent by the exam lookups when the reply has no "data" or an empty array.
				case 8: // 没有更多精彩
					MyToast.makeText(
							ShiShi_IndexActivity.this,
							"更多精彩，尽请期待...",
							300).show();
					break;
				}
			}
		};

		// Shows the stored area name, shortened by SetAreaName.
		SetAreaName();

		// 寻宝被点击
		RelativeLayout_baidao = (RelativeLayout) this
				.findViewById(R.id.RelativeLayout_baidao);
		// Both this panel and ImageView_liebiao open the same treasure-chest screen.
		RelativeLayout_baidao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShiShi_IndexActivity.this,
						ShiShi_Treasure_ChestActivity.class);
				startActivity(intent);
			}

		});

		// 摇一摇被点击
		RelativeLayout_yao = (RelativeLayout) this
				.findViewById(R.id.RelativeLayout_yao);
		RelativeLayout_yao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShiShi_IndexActivity.this,
						SelfExamActivity.class);
				startActivity(intent);
			}

		});

		ImageView_liebiao = (ImageView) this
				.findViewById(R.id.ImageView_liebiao);
		ImageView_liebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShiShi_IndexActivity.this,
						ShiShi_Treasure_ChestActivity.class);
				startActivity(intent);
			}

		});

		// 错题本点击
		findViewById(R.id.imgView_ctb)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The login flag is read from preferences at click time, so logging in
						// elsewhere takes effect without restarting this screen.
						isLogin = spUser.getBoolean("isLogin", false);
						if (isLogin) {
							Intent intent = new Intent(
									ShiShi_IndexActivity.this,
									ShiShi_WrongTopicActivity.class);
							startActivity(intent);
						} else {
							showDialogmessage(NOLOGIN);
						}
					}
				});

	}

	/** 跳转到模校题库 */
	public void goPageListMxtk(View v) {
		// goPageListMxtk and goPageListJdcs open the same list screen and differ only in the
		// examType extra.
		Intent it = new Intent(this, ShiShi_list_mxtkActivity.class);
		it.putExtra("examType", "1");
		startActivity(it);
	}

	/** 跳转到各地模考 */
	public void goPageListJdcs(View v) {
		Intent it = new Intent(this, ShiShi_list_mxtkActivity.class);
		it.putExtra("examType", "2");
		startActivity(it);
	}

	/** 跳转到模拟课程 */
	public void goPageListMnkc(View v) {
		Intent it = new Intent(this, ShiShi_list_mnkcActivity.class);
		startActivity(it);
	}

	/** 跳转到高考预测 */
	public void goPageListYukao(View v) {
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		startActivity(it);
	}

	/** 跳转到模拟任务列表 */
	public void goPageListRwls(View v) {
		// goPageListRwls, goPageListWxcs, goPageListJtzs, goPageListGwcs and goPageListKxcd all
		// open the same list screen, each with its own yukaoType extra; goPageListYukao sends
		// none.
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		it.putExtra("yukaoType", "1");
		startActivity(it);
	}

	/** 跳转到文理偏科 */
	public void goPageListWxcs(View v) {
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		it.putExtra("yukaoType", "3");
		startActivity(it);
	}

	/** 跳转到近5年真题 */
	public void goPageListJtzs(View v) {
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		it.putExtra("yukaoType", "5");
		startActivity(it);
	}

	public void goPageListGwcs(View v) {
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		it.putExtra("yukaoType", "9");
		startActivity(it);
	}

	public void goPageListKxcd(View v) {
		Intent it = new Intent(this, ShiShi_list_yukaoActivity.class);
		it.putExtra("yukaoType", "18");
		startActivity(it);
	}

	/** 暂未开放，仅提示 */
	public void goPageListDtds(View v) {
		// goPageListDtds and goPageListCnzx open nothing; each only shows a short toast.
		MyToast.makeText(ShiShi_IndexActivity.this, "更多精彩，尽请期待...", 300).show();
	}

	/** 暂未开放，仅提示 */
	public void goPageListCnzx(View v) {
		MyToast.makeText(ShiShi_IndexActivity.this, "更多精彩，尽请期待...", 300).show();

	}

	/** 跳转到问题圈 */
	public void goPageListWtq(View v) {

		Intent intentanswerquestionsforums = new Intent();
		intentanswerquestionsforums.putExtra("formTypeId", "6");
		intentanswerquestionsforums.setClass(ShiShi_IndexActivity.this,
				Forum_Subclass_Activity.class);
		startActivity(intentanswerquestionsforums);
	}

	/** 跳转到排行榜 */
	public void goPageListPhb(View v) {

		// Same check as the wrong-topic button: without the stored flag the login prompt is shown
		// instead.
		isLogin = spUser.getBoolean("isLogin", false);
		if (isLogin) {
			Intent it = new Intent(this, sort_listActivity.class);
			startActivity(it);
		} else {
			showDialogmessage(NOLOGIN);
		}
	}

	/**
	 * Shows a one-button dialog; the confirm button opens the login screen and closes the dialog
	 * only when message is exactly NOLOGIN, and for any other text this listener does nothing.
	 */
	public void showDialogmessage(String message) {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setMessage(message);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					// The login Intent is built once, when the listener is created, with the
					// application context.
					Intent intent = new Intent(getApplication(),
							sxw_loginActivity.class);

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (message.equals(NOLOGIN)) {
							startActivity(intent);
							dialog.dismiss();
						}

					}
				});

		builder.create().show();

	}

	/**
	 * Requests up to six banners for the stored area; the worker turns the whole reply into
	 * BannerInfo with Gson and posts code 7, with a new empty JsonModel in the Bundle. Any
	 * exception is only logged, so no message is posted and the carousel is not rebuilt.
	 */
	public void GetXueXueSlide() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiSlide"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		params.add(new BasicNameValuePair("num", "6"));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);

					JsonModel jsonModel = new JsonModel();
					Gson gson = new Gson();

					// The shared banner field is assigned on this worker thread before the message
					// is posted, so case 7 reads the new value.
					banner = gson.fromJson(retResult.toString(),
							BannerInfo.class);

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 7;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());

				}
			}
		}.start();
	}

	/**
	 * Asks for ten items for this user and area and posts code 2; a reply with no "result" keeps
	 * the JsonModel's default status.
	 */
	public void GetShiShiGuessYouLike() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiGuessYouLike"));
		params.add(new BasicNameValuePair("uid", spUID));
		params.add(new BasicNameValuePair("num", "10"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data")) {
						jsonModel.list = new JSONArray(retResult
								.getString("data"));
					}
					if (retResult.has("result")) {
						// A non-numeric "result" makes parseInt throw, which is caught below, so
						// no message is sent for that reply.
						jsonModel.status = Integer.parseInt(retResult
								.getString("result"));
					}

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 2;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());

				}
			}
		}.start();
	}

	/**
	 * Asks for three ranked entries for the area and posts code 3, which handlerNew shows in the
	 * three fixed label groups.
	 */
	public void GetShiShiZhongBang() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiZhongBang"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		params.add(new BasicNameValuePair("num", "3"));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data")) {
						jsonModel.list = new JSONArray(retResult
								.getString("data"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult
								.getString("result"));
					}

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 3;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());

				}
			}
		}.start();
	}

	/**
	 * Posts code 0; this is the only request whose reply or failure cancels the loading dialog.
	 */
	public void GetRecommendList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiRecommendToYou"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data")) {
						jsonModel.list = new JSONArray(retResult
								.getString("data"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult
								.getString("result"));
					}

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());
					// A failed request still closes the loading dialog, as its reply would.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (dialog.isShowing()) {
								dialog.cancel();
							}
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Reads its groups from "huodonglist" instead of "data" and posts code 4.
	 */
	public void GetRecommendGrigViewList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetShiShiTuiJianExam"));
		params.add(new BasicNameValuePair("num", "6"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("huodonglist")) {
						jsonModel.list = new JSONArray(retResult
								.getString("huodonglist"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult
								.getString("result"));
					}

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);

					Message m = new Message();
					m.setData(b);
					m.what = 4;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());

				}
			}
		}.start();
	}

	/**
	 * Sends no area or user, so every area gets the same words; posts code 1.
	 */
	public void GetShiShiPopularwords() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "ShiShiPopularwords"));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data")) {
						jsonModel.list = new JSONArray(retResult
								.getString("data"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult
								.getString("result"));
					}

					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 1;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());

				}
			}
		}.start();
	}

	/**
	 * Looks up the exam behind a ranked entry and opens its detail screen straight from the worker
	 * thread. A signed-in user sends the stored UID, anyone else "0"; with no data, or an empty
	 * array, code 8 shows a toast.
	 */
	public void GetExamProductMes(final String zhognbang_proid) {

		isLogin = spUser.getBoolean("isLogin", false);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
		if (isLogin) {
			params.add(new BasicNameValuePair("uid", spUser.getString("UID",
					"0")));
		} else {
			params.add(new BasicNameValuePair("uid", "0"));
		}
		params.add(new BasicNameValuePair("proid", zhognbang_proid));

		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);

					Intent intent = new Intent();

					if (retResult.has("data")) {

						String strJsonData = retResult.getString("data");
						JSONArray jsonArray;
						jsonArray = new JSONArray(strJsonData);
						// Only the first element of the data array is used; a missing field throws
						// JSONException, which is logged, and nothing opens.
						if (jsonArray.length() >= 1) {
							JSONObject jobj = jsonArray.getJSONObject(0);
							intent.putExtra("examId", jobj.getString("exam_id"));
							intent.putExtra("proid", zhognbang_proid);
							intent.putExtra("examTitle",
									jobj.getString("exam_name"));
							intent.putExtra("examPrice",
									jobj.getInt("pro_ShopPrice"));
							intent.putExtra("examMarketPrice",
									jobj.getInt("pro_MarketPrice"));
							
							intent.putExtra("examScore",
									jobj.getInt("exam_total_score"));
							intent.putExtra("examQuesNumber",
									jobj.getInt("exam_number"));
							intent.putExtra("examTimeLong",
									jobj.getInt("exam_time"));
							intent.putExtra("viewNumber",
									jobj.getInt("exam_signup_true_number"));
							intent.putExtra("examType",
									jobj.getInt("exam_type"));
							intent.putExtra("examDate",
									jobj.getString("exam_date"));
							intent.putExtra("servertime",
									jobj.getString("servertime"));
							intent.putExtra("haveOrder",
									jobj.getInt("Isbuy"));
							intent.putExtra("notify",
									jobj.getInt("notify"));
							// exam_type 27 opens the free-exam screen and any other value the exam
							// message screen; HuanDengPianJump applies the same rule with the
							// branches written the other way round.
							if (jobj.getInt("exam_type")!=27) {
								intent.setClass( ShiShi_IndexActivity.this,
										ShiShi_ExaminationMessageActivity.class);

							}else
							{
								intent.setClass( ShiShi_IndexActivity.this,
										ShiShi_FreeExamMsg_Activity.class);
							}

							// startActivity is called here from a worker thread, and the NEW_TASK
							// flag is added to each of these intents.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} else {
							handlerNew.sendEmptyMessage(8);
						}

					} else {
						handlerNew.sendEmptyMessage(8);
					
					}

				} catch (Exception e) {
					Log.e("", e.toString());
				}
			}
		}.start();
	}

	/**
	 * Fixes the list's height to the sum of its rows plus the dividers between them; with three 80
	 * px rows and a 2 px divider it gives 240 + 2 × 2 = 244.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each row is built by the adapter with no recycled view, so the cost grows with the
			// number of items.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public void goPageHome(View v) {
		Intent it = new Intent(this, sxw_IndexActivity.class);
		startActivity(it);
	}
	
	/**
	 * Does nothing when tapped, since this screen is already shown.
	 */
	public void goPageShiShi(View v) {
		
	}
	
	public void goPageXueXue(View v) {
		Intent it = new Intent(this, xx_IndexActivity.class);
		startActivity(it);
	}
	
	public void goPageWenWen(View v) {
		MyToast.makeText(ShiShi_IndexActivity.this, "即将上线，敬请期待...",
				300).show();
	}

	public void goPageWoDe(View v) {
		Intent it = new Intent(this, MyActivity.class);
		startActivity(it);
	}

	/**
	 * The twelve click methods pass positions counting from 1; GoPageLiuXingCi subtracts one to
	 * index the vector.
	 */
	public void goPageLiuXingCiClick1(View v) {		
		GoPageLiuXingCi(1);
	}

	public void goPageLiuXingCiClick2(View v) {
		GoPageLiuXingCi(2);
	}

	public void goPageLiuXingCiClick3(View v) {
		GoPageLiuXingCi(3);		
	}
	
	public void goPageLiuXingCiClick4(View v) {
		GoPageLiuXingCi(4);
	}

	public void goPageLiuXingCiClick5(View v) {
		GoPageLiuXingCi(5);
	}

	public void goPageLiuXingCiClick6(View v) {
		GoPageLiuXingCi(6);
	}
	
	public void goPageLiuXingCiClick7(View v) {
		GoPageLiuXingCi(7);
	}

	public void goPageLiuXingCiClick8(View v) {
		GoPageLiuXingCi(8);
	}

	public void goPageLiuXingCiClick9(View v) {
		GoPageLiuXingCi(9);
	}
	
	public void goPageLiuXingCiClick10(View v) {
		GoPageLiuXingCi(10);
	}

	public void goPageLiuXingCiClick11(View v) {
		GoPageLiuXingCi(11);
	}

	public void goPageLiuXingCiClick12(View v) {
		GoPageLiuXingCi(12);
	}
	
	/**
	 * Opens the article behind a popular word; if the vector is shorter than the position, newid
	 * stays 1, so with 5 words a tap on label 7 opens article 1.
	 */
	public void GoPageLiuXingCi(int liuxingciItem) {
		int newid = 1;
		if (liuxingciVector.size() >= liuxingciItem) {
			newid = liuxingciVector.get(liuxingciItem - 1).getArticleId();
		}
		Intent intent = new Intent(this, sxw_newActivity.class);
		intent.putExtra("newid", "" + newid);
		intent.putExtra("type", "2");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public void zhongBangItemClick1(View v) {
		GoPageZhongBangXianMian(1);
	}
	
	public void zhongBangItemClick2(View v) {
		GoPageZhongBangXianMian(2);
	}
	
	public void zhongBangItemClick3(View v) {
		GoPageZhongBangXianMian(3);
	}
	
	/**
	 * Opens the exam behind the tapped ranked entry; an empty list shows the "activity ended"
	 * toast, and a bad start or end time is caught and only logged.
	 */
	public void GoPageZhongBangXianMian(int liuxingciItem) {
		if (proVector_zhongBang.size()>=1) {
			String beginTime;
			String endTime;
			Date dateBeginTime = null, dateEndTime = null;
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			try {
				beginTime = proVector_zhongBang.get(0)
				           .getActivity_start();
				endTime = proVector_zhongBang.get(0)
				           .getActivity_end();

				dateBeginTime = sdf.parse(beginTime);
				dateEndTime = sdf.parse(endTime);
				Date curDate = new Date(System
						.currentTimeMillis());
				// This check uses the device clock only. The start and end come from the first
				// entry, whichever item was tapped; the tapped item number counts from 1, and a
				// tapped slot with no item opens nothing.
				if (dateEndTime.before(curDate)) // 活动已经结束
				{		
					MyToast.makeText(ShiShi_IndexActivity.this, "活动已结束", 0).show();
				}else if (proVector_zhongBang.size() >= liuxingciItem) {// 还未结束，所点的位置有项目
				// The tapped position counts from 1, so entry 2 reads index 1.
				int proid = proVector_zhongBang.get(liuxingciItem - 1).getPro_ID();
				GetExamProductMes(proid+"");
				}
			} catch (ParseException e) {
			
				e.printStackTrace();
			}
		}
		else   // 没有众榜数据
		{
			MyToast.makeText(ShiShi_IndexActivity.this, "活动已结束", 0).show();
		}
		
	}
	
	/**
	 * Turns dp into pixels, rounding to the nearest pixel by adding 0.5 before truncating; 3 dp at
	 * density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * x positions of the last touch-down and touch-up, compared in onTouch to tell a swipe from a
	 * tap.
	 */
	float lastX = 0;
	float downX = 0;
	/**
	 * Replaced in onCreate and onResume by the stored UID, or its default there, and sent with
	 * guess-you-like and type-2 jump requests.
	 */
	String spUID = "0";
	private Handler handlerNew;
	Boolean isLogin = false;
	/**
	 * Stored area id; every area-scoped request reads it when it builds its parameters.
	 */
	String spareaid = "";

	String spareaname = "";

	Boolean isHuanDengPianRun = false;

	/**
	 * While articleVector is empty each touch only shows a toast. Otherwise an up event more than
	 * 100 px right of the down event steps back, more than 100 px left steps forward, and anything
	 * else is treated as a tap on the current entry. It always returns true, so the touched view
	 * gets no further handling of the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (articleVector.size() > 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;

			case MotionEvent.ACTION_UP:
				// With down at 300 and up at 450 the gap is 150, a right swipe; with up at 350 the
				// gap is 50, a tap.
				lastX = event.getX();
				// 向右滑动 （这里不包括相等的情况）
				if (lastX - downX > 100) {
					// Stepping back from index 0 wraps to the last entry.
					index_huanDengPian--;
					if (index_huanDengPian < 0) {
						index_huanDengPian = articleVector.size() - 1;
					}
					if (articleVector.isEmpty()) {

					} else {
					}
				}
				// 向左滑动 （这里不包括相等的情况）
				else if (downX - lastX > 100) {
					bannerSwitcher
							.setInAnimation(AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.push_left_in));
					bannerSwitcher.setOutAnimation(AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.push_left_out));
					// Stepping forward past the last entry wraps to 0.
					index_huanDengPian++;
					if (index_huanDengPian >= articleVector.size()) {
						index_huanDengPian = 0;
					}
					if (articleVector.isEmpty()) {
					} else {
					}
				} else if (lastX - downX < 100) {
					// 点击滑动
				
					HuanDengPianJump(
							articleVector.get(index_huanDengPian).getArticleId(),
							articleVector.get(index_huanDengPian).getProductId(),
							articleVector.get(index_huanDengPian).getArticle_TargetType(),
							articleVector.get(index_huanDengPian).getLinkUrl());

				} else if (downX - lastX < 100) {
					// 点击滑动
					HuanDengPianJump(
							articleVector.get(index_huanDengPian).getArticleId(),
							articleVector.get(index_huanDengPian).getProductId(),
							articleVector.get(index_huanDengPian).getArticle_TargetType(),
							articleVector.get(index_huanDengPian).getLinkUrl());

				}

				break;
			}
		} else {
			MyToast.makeText(ShiShi_IndexActivity.this, "更多精彩，尽请期待...", 0).show();
		}

		return true;
	}

	/**
	 * One Timer shared by every autoScroll call; each call adds another task to it.
	 */
	Timer timer = new Timer();

	/**
	 * Created on the UI thread, so the banner switcher is changed there even though the timer
	 * fires on its own thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) { // 切换到下一张轮播图
				bannerSwitcher
						.setInAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.push_left_in));
				bannerSwitcher.setOutAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.push_left_out));
				// Same forward step and wrap as a left swipe; the new entry's drawable is then
				// shown.
				index_huanDengPian++;
				if (index_huanDengPian >= articleVector.size()) {
					index_huanDengPian = 0;
				}
				bannerSwitcher.setImageDrawable(articleVector.get(
						index_huanDengPian).getDrawableImage());

			}
		}
	};

	/**
	 * The task only posts code 0; handler does the view work on the UI thread.
	 */
	public void autoScroll() {
		TimerTask task = new TimerTask() { // 用于定时任务
			public void run() {// 执行定重复任务
				handler.sendEmptyMessage(0); // sendMessage
			}
		};
		timer.schedule(task, 3000, 3000); // 3秒（3000毫秒）后开始，每隔3秒执行任务task
	}

	/**
	 * Sets the grid's height to the sum of one item per row, with three columns assumed; with 7
	 * items it measures items 0, 3 and 6, so three rows. Spacing between rows is not added.
	 */
	public void setGridViewHeightBasedOnChildren3(GridView gridView) {
		// 获取gridView的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int col = 3;
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项view 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;

		// The cast needs the grid's layout params to be a MarginLayoutParams; otherwise it throws
		// ClassCastException.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params; // 这段代码是为了减去在多余的空白位置
		mlp.setMargins(0, 0, 0, 0);
		gridView.setLayoutParams(params);
	}
	/**
	 * The five requests run at the same time and can reply in any order; each fills only its own
	 * part of the screen.
	 */
	public void GetNetDate() {			
		if (!ShiShi_IndexActivity.this.isFinishing()) {
			dialog.show();
		}
		GetShiShiGuessYouLike();
		GetShiShiZhongBang();
		GetRecommendList();
		GetRecommendGrigViewList();
		GetShiShiPopularwords();
		
	}
	@Override
	protected void onPause() {
		// The fade transition is set before super.onPause() so it applies to the screen change
		// that is pausing this one.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The preferences are read again on every resume, so a new area from the area screen is
		// used by the requests below.
		spUser = getSharedPreferences("SXW",
				Context.MODE_PRIVATE);
		spUID = spUser.getString("UID", "243"); // 缺省UID为243
		spareaid = spUser.getString("areaid", "157"); // 缺省areaid为157
		spareaname = spUser.getString("areaname", "哈尔滨"); // 缺省areaname为哈尔滨

		SetAreaName();
		GetNetDate();
		// infos is built only from imageUrls, so when imageUrls is empty or null infos and views
		// are empty too and need no clearing; clearing them matters because initialize() appends.
		if (imageUrls != null && imageUrls.size() > 0) {
			imageUrls.clear();
			views.clear();
			infos.clear();
		} 		
		GetXueXueSlide();	

	}
	
	/**
	 * Repeats onResume's work without the lifecycle super call, so another class can reload the
	 * screen directly.
	 */
	public void onResumenew() {

		spUser = getSharedPreferences("SXW",
				Context.MODE_PRIVATE);
		spUID = spUser.getString("UID", "243"); // 缺省UID为243
		spareaid = spUser.getString("areaid", "157"); // 缺省areaid为157
		spareaname = spUser.getString("areaname", "哈尔滨"); // 缺省areaname为哈尔滨

		SetAreaName();
		GetNetDate();
		if (imageUrls != null && imageUrls.size() > 0) {
			imageUrls.clear();
			views.clear();
			infos.clear();
		} 		
		GetXueXueSlide();	

	}
	
	/** 跳转到名校课程 */
	public void goPageListJpkt(View v) {
		// goPageListJpkt, goPageListTbkt and goPageListWkc open the same course list, each with
		// its own examType extra.
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "6");
		startActivity(it);
	}

	public void goPageListTbkt(View v) {
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "7");
		startActivity(it);
	}

	/** 跳转到微课程 */
	public void goPageListWkc(View v) {
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "8");
		startActivity(it);
	}
	
	/** 跳转到精华帖 */
	public void goPageListJhb(View v) {
		Intent it = new Intent(this, jhb_listActivity.class);
		startActivity(it);
	}
	
	/** 跳转到热门话题 */

	public void goPageListRmht(View v) {
		Intent it = new Intent(this, Forum_Index_Activity.class);
		startActivity(it);
	}


	public void searchClick(View v) {//search bar  click method
		Intent it = new Intent(this, sxw_searchActivity.class);
		startActivity(it);
	}

	public void areaSelClick(View v) {
		Intent it = new Intent(this, sxw_area_selActivity.class);
		startActivity(it);
	}

	/**
	 * Keeps at most three characters and adds "..."; it writes the result back to spareaname, so a
	 * second call gives the same text, since "abc..." becomes "abc..." again.
	 */
	public void SetAreaName() {
		if (spareaname.length() > 3) // 显示的字符超过三个 以省略号显示...
		{
			spareaname = spareaname.substring(0, 3) + "...";
		}
		txt_areaName.setText(spareaname);
	}

	/**
	 * For n URLs it builds n + 2 views: a copy of the last image, the n images, then a copy of the
	 * first. For images A, B, C the views are C, A, B, C, A, which is why the click listener
	 * subtracts one from the position.
	 */
	@SuppressLint("NewApi")
	private void initialize() {
	
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		// Each ADInfo gets its URL and a label made from its index in the list.
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}

		// 将最后一个ImageView添加进来
		if (infos.size() > 0)
			views.add(ViewFactory.getImageView(this, infos.get(
					infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		if (infos.size() != 0)
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 设置数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间
		cycleViewPager.setTime(2000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	
	/**
	 * Sets up the global ImageLoader: a placeholder, empty and error image, memory and disk
	 * caching, MD5-based cache file names, one size per image in memory, and newest-first loading
	 * (LIFO).
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.sxw_banner_icon_stub) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.sxw_banner_icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.sxw_banner_icon_error) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();

		// 设置ImageLoader的配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(3) // 线程优先级
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(
						new Md5FileNameGenerator()).tasksProcessingOrder(
						QueueProcessingType.LIFO)
				.build();

		// Called on every banner reply, so init runs once per reply on the shared ImageLoader
		// instance.
		ImageLoader.getInstance().init(config); // 初始化ImageLoader
	}

	/**
	 * Smoothly scrolls the page to vertical offset y, leaving x at 0.
	 */
	public void refreshgotop(int y) {
		mScrollView.smoothScrollTo(0, y); // refresh ui
	}

	/**
	 * Returns the page's current vertical scroll offset, widened from int to float.
	 */
	public float getscrolviewy() {

		int y = 0;
		y = mScrollView.getScrollY();
		return y;
	}
	
	/**
	 * Opens a target by type: "1" a news page, "2" an exam fetched over the network, "3" a video,
	 * and "6" or "7" a column list under different extra keys. "4", "5" and any other value do
	 * nothing, and type must not be null.
	 */
	public void HuanDengPianJump(int newid, final int proid, String type,
			String LinkUrl) {
		if (type.equals("1")) { // 新闻详情
			Intent intent = new Intent();
			intent.putExtra("type", "1");
			intent.putExtra("newid", "" + newid);
			intent.setClass(this, sxw_newActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (type.equals("2")) { // 考试章节页面新版

			new Thread() {
				@SuppressLint("InflateParams")
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("method",
							"GetExamInfoByIdAndUidNew"));

					// Sends spUID whether or not isLogin is set, where GetExamProductMes sends "0"
					// for a logged-out user.
					params.add(new BasicNameValuePair("uid", spUID));
					params.add(new BasicNameValuePair("proid", "" + proid));
					try {
						JSONArray jsonArray;
						JSONObject retResult = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL, params);

						Intent intent = new Intent();

						if (retResult.has("data")) {

							String strJsonData = retResult.getString("data");
							jsonArray = new JSONArray(strJsonData);
							// Only the first element is used; an empty array or missing "data"
							// posts code 8, and a missing field throws and is only logged.
							if (jsonArray.length() >= 1) {
								JSONObject jobj = jsonArray.getJSONObject(0);
								intent.putExtra("examId",
										jobj.getString("exam_id"));
								intent.putExtra("proid", "" + proid);
								intent.putExtra("examTitle",
										jobj.getString("exam_name"));
								intent.putExtra("examPrice",
										jobj.getInt("pro_ShopPrice"));
								intent.putExtra("examMarketPrice",
										jobj.getInt("pro_MarketPrice"));
								
								intent.putExtra("examScore",
										jobj.getInt("exam_total_score"));
								intent.putExtra("examQuesNumber",
										jobj.getInt("exam_number"));
								intent.putExtra("examTimeLong",
										jobj.getInt("exam_time"));
								intent.putExtra("viewNumber",
										jobj.getInt("exam_signup_true_number"));
								intent.putExtra("examType",
										jobj.getInt("exam_type"));
								intent.putExtra("examDate",
										jobj.getString("exam_date"));
								intent.putExtra("servertime",
										jobj.getString("servertime"));
								intent.putExtra("haveOrder",
										jobj.getInt("Isbuy"));
								intent.putExtra("notify",
										jobj.getInt("notify"));
								if (jobj.getInt("exam_type")==27) {
									intent.setClass( ShiShi_IndexActivity.this,
											ShiShi_FreeExamMsg_Activity.class);

								}else
								{
									intent.setClass( ShiShi_IndexActivity.this,
											ShiShi_ExaminationMessageActivity.class);
								}

								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							} else {
								handlerNew.sendEmptyMessage(8);
							}

						} else {
							handlerNew.sendEmptyMessage(8);
						}

					} catch (Exception e) {
						Log.e("", e.toString());
					}
				}
			}.start();

		} else if (type.equals("3")) { // 试听
			Intent intent = new Intent();
			// The product id goes in as an int extra here, while types 6 and 7 send it as a
			// String.
			intent.putExtra("pro_ID", proid);
			intent.setClass(this, VideoPlayerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (type.equals("4")) { // 暂无功能
		} else if (type.equals("5")) { // 暂无功能
		} else if (type.equals("6")){
			Intent intent = new Intent();
			intent.setClass(this, ColumnListActivity.class);
			intent.putExtra("activityidone", "" + proid);
			startActivity(intent);
		} else if (type.equals("7")){
			Intent intent = new Intent();
			intent.setClass(this, ColumnListActivity.class);
			intent.putExtra("activityidtwo", "" + proid);
			startActivity(intent);
		}
		
		
	}
	
	/**
	 * A first back press shows a toast and records the time; a second within 2000 ms finishes the
	 * activity. Both return true, so the default back handling never runs for this key.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  if(keyCode == KeyEvent.KEYCODE_BACK )
	   {
	    // 判断2次点击事件时间
	    if((System.currentTimeMillis()-mExitTime) > 2000){  
	     MyToast.makeText(this, "再按一次退出程序", 0).show();
	     mExitTime = System.currentTimeMillis();
	    } else {
	     finish();
	  
	    }
	    return true;
	   }

	  
	  
	  return super.onKeyDown(keyCode, event);
	 }
	 /**
	  * Starts at 0, so the gap to the current time on the first back press is always far above
	  * 2000 ms and that press only shows the toast.
	  */
	 private long mExitTime;

}

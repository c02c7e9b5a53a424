/*
 * Shows a paged grid of products fetched from a web service and lets the user narrow it by video
 * type, hot topic, grade and subject through drop-down popups. onCreate reads intent extras and
 * saved selections, builds handlerNew on the main thread, then starts two worker-thread requests.
 * getAllListInfo loads the filter metadata into fromJson and posts message 101; getData loads one
 * page and posts message 188, which appends to proVector_mxtk. Picking a video type, hot topic,
 * sort row or subject resets PageIndex and is_last, clears the vector and calls getData again,
 * while reaching the grid's bottom asks for the next page. Grade and subject choices live in the
 * "userGradeInfo" and "userSubjectInfo" preference files, which onDestroy empties.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.ColumnListAdapter;
import com.telmevio.adapter.ss_SubjectAdapter;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ListInfoBean;
import com.telmevio.bean.PrivateTopicModel;
import com.telmevio.bean.SubjectBean;
import com.telmevio.bean.SubjectListBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.LineGridView;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields shared by the main thread and worker threads. Workers write fromJson,
 * activityidone and isRefreshing directly and hand page results to handlerNew, whose switch on
 * msg.what does the UI updates on the main thread. Popup views are re-inflated each time a popup
 * opens, so the row and item view fields refer to the most recently shown popup.
 */
@SuppressLint("HandlerLeak")
public class ColumnListActivity extends Activity implements OnClickListener {
	private Context mContext = null;
	/**
	 * The popup most recently built; ChangeZongHeSel, ChangeGradeSubjectSel and TopicColumn each
	 * replace it, and click handlers dismiss whichever one is current. It is null until the first
	 * popup opens.
	 */
	private PopupWindow popupWindow;

	/**
	 * Gray overlay made visible while the grade/subject popup is open and hidden again by
	 * poponDismissListener.
	 */
	private View viewGray;
	/**
	 * item1 receives the video type count in ChangeZongHeSel. If reading that count throws, item1
	 * keeps its previous value, which starts at 0 and matches no case of the switch there.
	 */
	int item1 = 0, item2 = 0, itme3 = 0;
	private Handler handlerNew;
	/**
	 * Loading dialog created once in onCreate; getData shows it and the handler cancels it on
	 * whatever message arrives next.
	 */
	private Dialog dialog;
	public JSONObject retResult;
	/**
	 * Backing list of subjectAdapter, rebuilt in place by messages 1 and 102, getListInfo,
	 * refreshForALl, initSubjectDataOld and ChangeGradeSubjectSel. Each rebuild puts an id 0 entry
	 * named "全部" first; all but message 1 clear the list before that.
	 */
	private SubjectListBean subjectListBean = new SubjectListBean();
	// 判断滑动到那一条tag
	public int subjectFirstVisible = 0;
	// 判断正在刷新
	private boolean isRefreshing = false;
	/**
	 * gradeid is the grade picked in the popup and reaches the request only when a subject is
	 * tapped, by being copied into gradeid2; subjectid is read from "userSelSubjectId" in
	 * onCreate.
	 */
	private int subjectid = 0, gradeid = 0;
	/**
	 * Grade part of the tv_grade label; set from "userSelGradeName" in onCreate and by grade row
	 * clicks.
	 */
	private String gradeName = "全部";
	/**
	 * Header row whose click, routed through onClick, opens the grade/subject popup.
	 */
	private RelativeLayout rl_glade;

	private LinearLayout ll_dismiss;
	private LinearLayout ll_hotdismiss;

	TextView tv_all, tv_item1, tv_item2, tv_item3, tv_item4, tv_hotall;

	/**
	 * Subject list inside the grade/subject popup; null until that popup is first opened, so calls
	 * on it before then throw, which initSubjectList and message 102 catch.
	 */
	private ListView subjectListview;
	// 热门专题
	TextView tv_hottopic;
	// 类型
	TextView tv_videotype;

	TextView tv_grade;
	ImageView iv_hottopic;
	ImageView iv_videotype;
	ImageView iv_grade;

	// 折叠
	private TextView txt_choice_grade_item0, txt_choice_grade_item1, txt_choice_grade_item2, txt_choice_grade_item3,
			txt_choice_grade_item4, txt_choice_grade_item5, txt_choice_grade_item6, txt_choice_grade_item7,
			txt_choice_grade_item8, txt_choice_grade_item9, txt_choice_grade_item10, txt_choice_grade_item11,
			txt_choice_grade_item12;
	// 折叠背景
	private RelativeLayout choice_grade_item0, choice_grade_item1, choice_grade_item2, choice_grade_item3,
			choice_grade_item4, choice_grade_item5, choice_grade_item6, choice_grade_item7, choice_grade_item8,
			choice_grade_item9, choice_grade_item10, choice_grade_item11, choice_grade_item12;
	// 线
	ImageView iv_line1, iv_line2, iv_line3, iv_line4, iv_line5, iv_line6, iv_line7, iv_line8, iv_line9,
			iv_line10, iv_line11, iv_line12;

	/**
	 * Adapter over subjectListBean's list. ChangeGradeSubjectSel creates it and refreshForALl
	 * replaces it, and it must exist before getListInfo or message 102 call notifyDataSetChanged
	 * on it.
	 */
	private ss_SubjectAdapter subjectAdapter;

	/**
	 * spGrade and spf open the same "userGradeInfo" file, so values written through spf in
	 * initGradeBgcolor are what spGrade reads back.
	 */
	SharedPreferences spGrade, spSubject;
	SharedPreferences spUser;
	private SharedPreferences spf;
	/**
	 * Topic ids from the launching intent. getAllListInfo overwrites activityidone with the id in
	 * the metadata reply. getData sends activityidtwo when it is set and otherwise activityidone,
	 * and the "all" topic row clears activityidtwo.
	 */
	private String activityidone, activityidtwo;
	/**
	 * Last page reply handled by message 188; only read there.
	 */
	private PrivateTopicModel dataJson;
	/**
	 * Filter metadata from getAllListInfo, assigned on the worker thread and null until that reply
	 * parses. The popups and click handlers read video types, columns and grade/subject pairs from
	 * it.
	 */
	private ListInfoBean fromJson;
	LinearLayout shishi_exam_msg_back;
	/**
	 * Video type names copied from fromJson by message 101; initText shows up to four of them.
	 */
	List<String> listInfo = null;
	/**
	 * Hot topic titles in reply order; TopicColumn adds one popup row for each.
	 */
	List<String> hottopiclist = null;
	/**
	 * Grade names (subjectlist) and grade ids (subjectId) from message 101, each deduplicated on
	 * its own by removeDuplicateWithOrder. Grade row n reads index n-1 of both, so the two stay
	 * aligned only while every name goes with exactly one id.
	 */
	List<String> subjectlist = null;
	List<Integer> subjectId = null;
	private TextView txt_gradeSubjectName;
	/**
	 * Counter for the view ids of hot topic rows; TopicColumn resets it to 1700 and addItem
	 * increments it before creating each row.
	 */
	private int id;

	/**
	 * Arrow image in the grade header; backgroundAlpha(1f) resets its image.
	 */
	ImageView ImageView_grade_subject;
	// 排序条件
	int priceCondition = 3;
	int sortCondition = 3;
	/**
	 * The three sort rows in onClick set multipleCondition to 1, 2 or 3 and put priceCondition and
	 * sortCondition back to 3.
	 */
	int multipleCondition = 1;

	/**
	 * Helper whose GetWebservicesJsonData is called from both kinds of worker thread with
	 * ConstUtil.URL_sxw and a parameter list.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Items shown by the grid through adapter; cleared on the main thread before a fresh first
	 * page and appended to only in message 188.
	 */
	Vector<PrivateTopicModel.DataBean> proVector_mxtk;
	private ColumnListAdapter adapter;
	int firstVisible_mxtk = 0;
	/**
	 * Page number sent as "PageIndex". It starts at 1, rises by one per successful reply and
	 * returns to 1 when a filter changes, so after one good reply the next request asks for page
	 * 2.
	 */
	int PageIndex = 1;
	/**
	 * Set to 1 when a reply's result is not "1". getData then sends nothing and only posts message
	 * 77 until a filter change puts it back to 0.
	 */
	int is_last = 0;
	// Number of the latest page request; message 188 keeps only the reply carrying it in arg1.
	private int requestSeq = 0;
	/**
	 * Video type filter; 0 is sent as an empty "typeid".
	 */
	private int typeid;

	/**
	 * Product grid; set_mxtk_Adapter attaches its adapter and the listener that pages at the
	 * bottom of the list.
	 */
	private LineGridView main_grid;
	/**
	 * LinearLayout_listview and LinearLayout_bg swap visibility in message 188; the background
	 * panel shows when proVector_mxtk is empty.
	 */
	private LinearLayout LinearLayout_listview;
	private LinearLayout LinearLayout_bg;
	/**
	 * Subject filter sent as "subjectId"; 0 means none and is sent as an empty value.
	 */
	private int subjectid2;

	/**
	 * 0 means no grade filter. Both come from the launching intent and change when a subject is
	 * tapped.
	 */
	private int gradeid2;
	/**
	 * Reads the filters and saved selections first, then binds views, builds handlerNew and only
	 * afterwards starts the two requests, so every reply finds the handler, the grid and its
	 * adapter in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_columnlist);
		viewGray = (View) findViewById(R.id.gray_layout);
		mContext = this;
		// Same file as spGrade; it stores selectPosition and the grade id and name written by
		// initGradeBgcolor.
		spf = getSharedPreferences("userGradeInfo", Activity.MODE_PRIVATE);

		// getData and the handler both use this dialog without a null check, so it is created
		// before either can run.
		dialog = Loading.showloading(this);
		getExtras();// 得到传递的参数

		// When the intent has no extras, getExtras() returns null and the ignored exception leaves
		// examType at its field default "6".
		if (getIntent() != null) {
			Intent intenet = getIntent();
			try {
				examType = intenet.getExtras().getString("examType");
			} catch (Exception e) {
			}
		}

		rl_glade = (RelativeLayout) findViewById(R.id.rl_grade);
		rl_glade.setOnClickListener(this);

		shishi_exam_msg_back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		txt_gradeSubjectName = (TextView) findViewById(R.id.txt_gradeSubjectName);

		shishi_exam_msg_back.setOnClickListener(this);
		tv_videotype = (TextView) findViewById(R.id.tv_videotype);
		iv_hottopic = (ImageView) findViewById(R.id.iv_hottopic);
		tv_hottopic = (TextView) findViewById(R.id.tv_hottopic);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		iv_videotype = (ImageView) findViewById(R.id.iv_videotype);
		iv_grade = (ImageView) findViewById(R.id.iv_grade);
		spGrade = this.getSharedPreferences("userGradeInfo", Activity.MODE_PRIVATE);
		spSubject = this.getSharedPreferences("userSubjectInfo", Activity.MODE_PRIVATE);
		tv_grade.setText("年级学科");
		// Saved values are strings; parseInt throws if one is not an integer, and missing keys
		// give 0 and "全部".
		gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
		gradeName = spGrade.getString("userSelGradeName", "全部");
		subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId", "0"));

		LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
		LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);

		proVector_mxtk = new Vector<PrivateTopicModel.DataBean>();
		adapter = new ColumnListAdapter(ColumnListActivity.this, proVector_mxtk);
		main_grid = (LineGridView) findViewById(R.id.main_grid);
		// Marks footer position 3 as selected, the only case SetFooterImage handles.
		SetFooterImage(3);
		ImageView_grade_subject = (ImageView) findViewById(R.id.ImageView_grade_subject);

		// Created on the main thread with no looper argument, so it is bound to the main looper
		// and the handleMessage body below runs on the UI thread, including for replies posted
		// from worker threads.
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				// Every message first cancels the loading dialog unless the activity is finishing,
				// so even the toast-only message 77 ends the loading state.
				if (!ColumnListActivity.this.isFinishing()) {
					if (dialog.isShowing()) {
						dialog.cancel();
					}
				}

				switch (msg.what) {
				case 1:
					try {
						// Expects a JsonModel under "jm". Message 1 as sent by initSubjectDataOld
						// has an empty bundle, so reading status throws, the catch ignores it, and
						// only initSubjectList runs.
						Bundle b_subject = msg.getData();
						JsonModel resultJsonModel_subject = new JsonModel();
						resultJsonModel_subject = (JsonModel) b_subject.get("jm");
						if (resultJsonModel_subject.status == 1) {
							SubjectBean subjectBean0 = new SubjectBean();
							subjectBean0.setId(0);
							subjectBean0.setName("全部");
							subjectListBean.getSubjectList().add(subjectBean0);
							// Appends without clearing, one SubjectBean per list entry; an entry
							// whose "subject_id" or "subject_name" cannot be read is logged and
							// left out.
							for (int i = 0; i < resultJsonModel_subject.list.length(); i++) {
								SubjectBean subjectBeanItem = new SubjectBean();
								try {
									JSONObject jobj = (JSONObject) resultJsonModel_subject.list.getJSONObject(i);
									subjectBeanItem.setId(jobj.getInt("subject_id"));
									subjectBeanItem.setName(jobj.getString("subject_name"));
									subjectListBean.getSubjectList().add(subjectBeanItem);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
					}
					initSubjectList();
					break;
				case 2:
					MyToast.makeText(ColumnListActivity.this, "123", Toast.LENGTH_LONG).show();
					break;
				case 77:
					MyToast.makeText(ColumnListActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
					break;
				// Runs after getAllListInfo has assigned fromJson and turns it into the plain
				// lists the popups use. When the intent's activityidtwo matches a column id,
				// compared as strings, that column's title becomes the hot topic header label.
				case 101:
					try {
						txt_gradeSubjectName.setText(fromJson.getResname());
						int size = fromJson.getVideotype().size();
						listInfo = new ArrayList<String>();
						for (int i = 0; i < size; i++) {
							listInfo.add(fromJson.getVideotype().get(i).getKnowledgetype_name());
						}

						// 热门专题

						hottopiclist = new ArrayList<String>();
						for (int i = 0; i < fromJson.getCoulmn().size(); i++) {
							hottopiclist.add(fromJson.getCoulmn().get(i).getActivity_secondaryTitle());
							if (activityidtwo != null) {
								String tv = "" + fromJson.getCoulmn().get(i).getActivity_Id();

								if (tv.equals(activityidtwo)) {
									tv_hottopic.setText(fromJson.getCoulmn().get(i).getActivity_secondaryTitle());
								}

							}
						}

						// 年级
						subjectId = new ArrayList<Integer>();
						subjectlist = new ArrayList<String>();
						for (int i = 0; i < fromJson.getGrade().size(); i++) {
							subjectlist.add(fromJson.getGrade().get(i).getGrade_name());
							int id = fromJson.getGrade().get(i).getGrade_id();
							subjectId.add(id);
						}
						// Deduplication keeps first occurrences: names [A, B, A] and ids [7, 8, 7]
						// become [A, B] and [7, 8].
						removeDuplicateWithOrder(subjectlist);
						removeDuplicateWithOrder(subjectId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Posted by initSubjectData for the all-grades row. It lists each distinct subject
				// across all grade/subject pairs, then reattaches subjectAdapter, which may be the
				// new instance refreshForALl has just created.
				case 102:
					try {
						subjectListBean.getSubjectList().clear();
						SubjectBean subjectBean0 = new SubjectBean();
						subjectBean0.setId(0);
						subjectBean0.setName("全部");
						subjectListBean.getSubjectList().add(subjectBean0);
						String check = "";
						// check is one concatenated string, so a name is skipped when it appears
						// anywhere inside the names already added: after "AB" is added, a later
						// "B" is skipped as well as a later "AB".
						for (int i = 0; i < fromJson.getGrade().size(); i++) {
							if (!check.contains(fromJson.getGrade().get(i).getSubject_name())) {
								SubjectBean subjectBean = new SubjectBean();
								subjectBean.setId(fromJson.getGrade().get(i).getSubject_id());
								subjectBean.setName(fromJson.getGrade().get(i).getSubject_name());
								subjectListBean.getSubjectList().add(subjectBean);
								check = check + fromJson.getGrade().get(i).getSubject_name();
							}
						}
						subjectListview.setVisibility(View.VISIBLE);
						subjectAdapter.notifyDataSetChanged();
						subjectListview.setAdapter(subjectAdapter);
					} catch (Exception e) {
					}
					break;
				case 188:
					// A stale reply leaves here before dataJson, PageIndex or the empty view
					// change; the dialog was already cancelled above.
					if (msg.arg1 != requestSeq) {
						break;
					}
					dataJson = (PrivateTopicModel) msg.obj;
					// A null obj means the request failed or returned nothing. PageIndex and
					// is_last then stay as they were, and only the empty/non-empty view switch
					// below runs.
					if (dataJson != null) {
						if ("1".equals(dataJson.getResult())) {
							// 成功
							PageIndex++;
							// Copies seven fields of each item into a fresh DataBean before adding
							// it, so the grid holds only those fields; an item that throws is
							// logged and left out.
							for (int i = 0; i < dataJson.getData().size(); i++) {
								PrivateTopicModel.DataBean proItem = new PrivateTopicModel.DataBean();
								try {
									PrivateTopicModel.DataBean jobj = dataJson.getData().get(i);
									proItem.setPro_ID(jobj.getPro_ID());
									proItem.setPro_Name(jobj.getPro_Name());
									proItem.setPro_Thumbnail(jobj.getPro_Thumbnail());
									proItem.setPro_MarketPrice(jobj.getPro_MarketPrice());
									proItem.setPro_ShopPrice(jobj.getPro_ShopPrice());
									proItem.setIsExam(jobj.getIsExam());
									proItem.setpro_OnClicks(jobj.getpro_OnClicks());
									proVector_mxtk.add(proItem);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							main_grid.setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
							main_grid.setAdapter(adapter);
						} else {
							// 失败
							is_last = 1;
							MyToast.makeText(ColumnListActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT)
							.show();
						}
					}

					// Runs for every current reply, so a failed first page after clear() shows the
					// background panel.
					if (proVector_mxtk.size() == 0) {
						LinearLayout_bg.setVisibility(View.VISIBLE);
						LinearLayout_listview.setVisibility(View.GONE);
					} else {
						LinearLayout_bg.setVisibility(View.GONE);
						LinearLayout_listview.setVisibility(View.VISIBLE);
					}

					break;
				default:
					break;
				}
			}
		};
		set_mxtk_Adapter();
		// after handlerNew exists: its answer is handed to it
		getAllListInfo();
		getData();
	}

	/**
	 * Opens the full-screen video type popup below view_1. Rows 1-4 are filled twice, first by
	 * initText from listInfo and then by the switch from fromJson directly; with zero types or
	 * more than four, the switch matches no case.
	 */
	public void ChangeZongHeSel(View v) {

		changeGreenForVideoType();

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.ss_video_type, null, true);
		// xuanzhewindow

		popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ll_dismiss = (LinearLayout) contentView.findViewById(R.id.ll_dissmiss);
		ll_dismiss.setOnClickListener(this);

		tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		tv_item1 = (TextView) contentView.findViewById(R.id.tv_item1);
		tv_item2 = (TextView) contentView.findViewById(R.id.tv_item2);
		tv_item3 = (TextView) contentView.findViewById(R.id.tv_item3);
		tv_item4 = (TextView) contentView.findViewById(R.id.tv_item4);
		tv_all.setOnClickListener(this);
		tv_item1.setOnClickListener(this);
		tv_item2.setOnClickListener(this);
		tv_item3.setOnClickListener(this);
		tv_item4.setOnClickListener(this);

		// initText catches its own exception when listInfo is still null before message 101
		// arrives.
		initText();
		try {
			item1 = fromJson.getVideotype().size();
		} catch (Exception e) {
			Log.wtf("COlumnListActivity", "NullPointerException!!!");
		}
		// For example, 3 types make tv_item1 to tv_item3 visible with the names at indexes 0 to 2
		// and leave tv_item4 untouched.
		switch (item1) {
			case 1:
				tv_item1.setVisibility(View.VISIBLE);
				tv_item1.setText(fromJson.getVideotype().get(0).getKnowledgetype_name());
				break;
			case 2:
				tv_item1.setVisibility(View.VISIBLE);
				tv_item1.setText(fromJson.getVideotype().get(0).getKnowledgetype_name());
				tv_item2.setVisibility(View.VISIBLE);
				tv_item2.setText(fromJson.getVideotype().get(1).getKnowledgetype_name());
				break;
			case 3:
				tv_item1.setVisibility(View.VISIBLE);
				tv_item1.setText(fromJson.getVideotype().get(0).getKnowledgetype_name());
				tv_item2.setVisibility(View.VISIBLE);
				tv_item2.setText(fromJson.getVideotype().get(1).getKnowledgetype_name());
				tv_item3.setVisibility(View.VISIBLE);
				tv_item3.setText(fromJson.getVideotype().get(2).getKnowledgetype_name());
				break;
			case 4:
				tv_item1.setVisibility(View.VISIBLE);
				tv_item1.setText(fromJson.getVideotype().get(0).getKnowledgetype_name());
				tv_item2.setVisibility(View.VISIBLE);
				tv_item2.setText(fromJson.getVideotype().get(1).getKnowledgetype_name());
				tv_item3.setVisibility(View.VISIBLE);
				tv_item3.setText(fromJson.getVideotype().get(2).getKnowledgetype_name());
				tv_item4.setVisibility(View.VISIBLE);
				tv_item4.setText(fromJson.getVideotype().get(3).getKnowledgetype_name());
				break;
			default:
				break;
		}
		popupWindow.setOnDismissListener(new poponDismissListener());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.view_1);
		popupWindow.setOutsideTouchable(true);
		// Anchored below view_1 with no offset; outside touches dismiss it, which runs
		// poponDismissListener.
		popupWindow.showAsDropDown(parentView, 0, 0);

	}

	/**
	 * Opens the grade/subject popup, with a column of 13 grade rows beside the subject list. Row 0
	 * stands for all grades and rows 1-12 map to subjectlist indexes 0-11. The order of steps
	 * matters: subjectAdapter is created before initGradeBgcolor, because that call reloads
	 * subjects through getListInfo or refreshForALl, and the final adapter is attached to
	 * subjectListview only afterwards.
	 */
	public void ChangeGradeSubjectSel(View v) {

		changeGreenForGrade();

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.private_subject_sel, null, true);
		// xuanzhewindow
		popupWindow = new PopupWindow(contentView, -1, -2, true);
		// The popup just built is as wide as the screen and as tall as its content, since -1 and
		// -2 are MATCH_PARENT and WRAP_CONTENT; the gray view stays visible until
		// poponDismissListener hides it.
		viewGray.setVisibility(View.VISIBLE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// With 1f the window keeps full opacity and ImageView_grade_subject gets its head_xiala
		// image.
		backgroundAlpha(1f);
		choice_grade_item0 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item0);
		choice_grade_item1 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item1);
		choice_grade_item2 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item2);
		choice_grade_item3 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item3);
		choice_grade_item4 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item4);
		choice_grade_item5 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item5);
		choice_grade_item6 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item6);
		choice_grade_item7 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item7);
		choice_grade_item8 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item8);
		choice_grade_item9 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item9);
		choice_grade_item10 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item10);
		choice_grade_item11 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item11);
		choice_grade_item12 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item12);
		initLine(contentView);
		choice_grade_item0.setOnClickListener(this);
		choice_grade_item1.setOnClickListener(this);
		choice_grade_item2.setOnClickListener(this);
		choice_grade_item3.setOnClickListener(this);
		choice_grade_item4.setOnClickListener(this);
		choice_grade_item5.setOnClickListener(this);
		choice_grade_item6.setOnClickListener(this);
		choice_grade_item7.setOnClickListener(this);
		choice_grade_item8.setOnClickListener(this);
		choice_grade_item9.setOnClickListener(this);
		choice_grade_item10.setOnClickListener(this);
		choice_grade_item11.setOnClickListener(this);
		choice_grade_item12.setOnClickListener(this);
		// View.setOnClickListener makes a view clickable, so these calls must come after it. Rows
		// 1-12 start unclickable, and initGradeText re-enables only as many as there are grade
		// names.
		choice_grade_item1.setClickable(false);
		choice_grade_item2.setClickable(false);
		choice_grade_item3.setClickable(false);
		choice_grade_item4.setClickable(false);
		choice_grade_item5.setClickable(false);
		choice_grade_item6.setClickable(false);
		choice_grade_item7.setClickable(false);
		choice_grade_item8.setClickable(false);
		choice_grade_item9.setClickable(false);
		choice_grade_item10.setClickable(false);
		choice_grade_item11.setClickable(false);
		choice_grade_item12.setClickable(false);
		txt_choice_grade_item0 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item0);
		txt_choice_grade_item1 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item1);
		txt_choice_grade_item2 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item2);
		txt_choice_grade_item3 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item3);
		txt_choice_grade_item4 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item4);
		txt_choice_grade_item5 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item5);
		txt_choice_grade_item6 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item6);
		txt_choice_grade_item7 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item7);
		txt_choice_grade_item8 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item8);
		txt_choice_grade_item9 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item9);
		txt_choice_grade_item10 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item10);
		txt_choice_grade_item11 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item11);
		txt_choice_grade_item12 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item12);

		// Needs subjectlist from message 101; before that reply it is null, size stays 0 and only
		// row 0 responds.
		initGradeText();

		subjectListview = (ListView) contentView.findViewById(R.id.listView_subject);

		subjectListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// subjectid2 and the picked grade become the filters of the next request. The chosen
				// id and name are also stored in "userSubjectInfo".
				String name = subjectListBean.getSubjectList().get(position).getName();
				subjectid2 = subjectListBean.getSubjectList().get(position).getId();
				gradeid2 = gradeid;
				String tv_text = subjectid + "";
				SharedPreferences spf = getSharedPreferences("userSubjectInfo", Activity.MODE_PRIVATE);
				spf.edit().putString("userSelSubjectId", subjectListBean.getSubjectList().get(position).getId() + "")
						.commit();
				spf.edit().putString("userSelSubjectName", name).commit();
				popupWindow.dismiss();
				// Label example: a 3-character grade name and a 4-character subject give 7
				// characters, of which the first 5 are shown; "全部" for both restores the header
				// text "年级学科".
				if ((gradeName + name).equals("全部全部")) {
					tv_grade.setText("年级学科");
				} else if ((gradeName + name).length() > 5) {
					tv_grade.setText((gradeName + name).substring(0, 5));
				} else {
					tv_grade.setText(gradeName + name);
				}

				backgroundAlpha(1f);
				// The subject tap is what reloads the grid: the next getData asks for page 1 with
				// gradeid2 and subjectid2.
				PageIndex = 1;
				is_last = 0;
				proVector_mxtk.clear();
				getData();
			}
		});

		// Row 0 is highlighted as a starting state; initGradeBgcolor below resets all rows and
		// highlights the saved one.
		choice_grade_item0.setBackgroundColor(Color.parseColor("#EFEFEF"));
		txt_choice_grade_item0.setTextColor(Color.parseColor("#2BAF62"));

		// Same all-subjects list that refreshForALl builds; with fromJson still null it holds only
		// the "全部" entry.
		subjectListBean.getSubjectList().clear();
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		String check = "";
		if (fromJson != null) {
			for (int i = 0; i < fromJson.getGrade().size(); i++) {
				SubjectBean subjectBean = new SubjectBean();
				if (!check.contains(fromJson.getGrade().get(i).getSubject_name())) {
					subjectBean.setId(fromJson.getGrade().get(i).getSubject_id());
					subjectBean.setName(fromJson.getGrade().get(i).getSubject_name());
					subjectListBean.getSubjectList().add(subjectBean);
					check = check + fromJson.getGrade().get(i).getSubject_name();
				}
			}
		}
		subjectListview.setVisibility(View.VISIBLE);
		// Must exist before initGradeBgcolor runs, since getListInfo calls notifyDataSetChanged on
		// it.
		subjectAdapter = new ss_SubjectAdapter(this, subjectListBean.getSubjectList());

		// selectPosition is the grade row clicked last, stored as "0" to "12"; an empty value
		// means none and is treated as row 0.
		String select = spf.getString("selectPosition", "");
		if ("".equals(select)) {
			select = "0";
		}

		//初始化左边背景颜色
		int gradeId = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
		// This local shadows the gradeName field. The field, which the subject label uses, is read
		// in onCreate and changes when a grade row is clicked.
		String gradeName = spGrade.getString("userSelGradeName", "全部");
		// Also rewrites userSelGradeId and userSelGradeName with the same values, and rebuilds the
		// subject list for that row: refreshForALl for row 0, getListInfo for rows 1-12.
		initGradeBgcolor(gradeId, gradeName, Integer.parseInt(select));


		// Attached last so that, for row 0, the new adapter made by refreshForALl is the one
		// shown.
		subjectListview.setAdapter(subjectAdapter);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.view_1);
		popupWindow.setOnDismissListener(new poponDismissListener());
		popupWindow.showAsDropDown(parentView, 0, 0);
		popupWindow.update();
	}

	/**
	 * Dismiss handler shared by all three popups; it undoes what opening the grade popup changed.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
			viewGray.setVisibility(View.GONE);

		}

	}

	/**
	 * Sets the alpha of the whole window through its LayoutParams; only a value of exactly 1 also
	 * resets the arrow image.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
		if (bgAlpha == 1) {
			this.ImageView_grade_subject.setImageResource(R.drawable.head_xiala);
		}
	}

	/**
	 * One click dispatcher for the header, popup rows and back row. Filter rows reset PageIndex to
	 * 1 and is_last to 0 and clear proVector_mxtk before getData, so the next reply starts a fresh
	 * list. Grade rows only change the selection and the subject list; nothing is fetched until a
	 * subject is tapped.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_zongHeItem) {
			popupWindow.dismiss();
			tv_videotype.setText("综合");
			backgroundAlpha(1f);
			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 1;
			PageIndex = 1;
			is_last = 0;

			proVector_mxtk.clear();
			getData();
		} else if (v.getId() == R.id.txt_xinJuanItem) {
			popupWindow.dismiss();
			tv_videotype.setText("最新");
			backgroundAlpha(1f);
			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 2;
			PageIndex = 1;
			is_last = 0;

			proVector_mxtk.clear();
			getData();
		} else if (v.getId() == R.id.txt_renQiItem) {
			popupWindow.dismiss();
			tv_videotype.setText("人气");
			backgroundAlpha(1f);
			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 3;
			PageIndex = 1;
			is_last = 0;

			proVector_mxtk.clear();
			getData();
		} else if (v.getId() == R.id.choice_grade_item0) {
			// 点击全部
			spf.edit().putString("selectPosition", "0").commit();
			// Row 0 clears the grade to id 0 and "全部". initGradeBgcolor rebuilds the list via
			// refreshForALl with a new adapter, and message 102, posted by initSubjectData,
			// attaches it afterwards.
			gradeid = 0;
			gradeName = "全部";
			initGradeBgcolor(gradeid, gradeName, 0);
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item1) {
			spf.edit().putString("selectPosition", "1").commit();
			gradeid = subjectId.get(0);
			gradeName = subjectlist.get(0);
			initGradeBgcolor(gradeid, gradeName, 1);
			getListInfo(subjectlist.get(0));
		} else if (v.getId() == R.id.choice_grade_item2) {
			spf.edit().putString("selectPosition", "2").commit();
			gradeid = subjectId.get(1);
			gradeName = subjectlist.get(1);
			initGradeBgcolor(gradeid, gradeName, 2);
			getListInfo(subjectlist.get(1));
		} else if (v.getId() == R.id.choice_grade_item3) {
			spf.edit().putString("selectPosition", "3").commit();
			gradeid = subjectId.get(2);
			gradeName = subjectlist.get(2);
			initGradeBgcolor(gradeid, gradeName, 3);
			getListInfo(subjectlist.get(2));
		} else if (v.getId() == R.id.choice_grade_item4) {
			spf.edit().putString("selectPosition", "4").commit();
			gradeid = subjectId.get(3);
			gradeName = subjectlist.get(3);
			initGradeBgcolor(gradeid, gradeName, 4);
			getListInfo(subjectlist.get(3));
		} else if (v.getId() == R.id.choice_grade_item5) {
			spf.edit().putString("selectPosition", "5").commit();
			gradeid = subjectId.get(4);
			gradeName = subjectlist.get(4);
			initGradeBgcolor(gradeid, gradeName, 5);
			getListInfo(subjectlist.get(4));
		} else if (v.getId() == R.id.choice_grade_item6) {
			spf.edit().putString("selectPosition", "6").commit();
			gradeid = subjectId.get(5);
			gradeName = subjectlist.get(5);
			initGradeBgcolor(gradeid, gradeName, 6);
			getListInfo(subjectlist.get(5));
		} else if (v.getId() == R.id.choice_grade_item7) {
			spf.edit().putString("selectPosition", "7").commit();
			gradeid = subjectId.get(6);
			gradeName = subjectlist.get(6);
			initGradeBgcolor(gradeid, gradeName, 7);
			getListInfo(subjectlist.get(6));
		} else if (v.getId() == R.id.choice_grade_item8) {
			spf.edit().putString("selectPosition", "8").commit();
			gradeid = subjectId.get(7);
			gradeName = subjectlist.get(7);
			initGradeBgcolor(gradeid, gradeName, 8);
			getListInfo(subjectlist.get(7));
		} else if (v.getId() == R.id.choice_grade_item9) {
			spf.edit().putString("selectPosition", "9").commit();
			gradeid = subjectId.get(8);
			gradeName = subjectlist.get(8);
			initGradeBgcolor(gradeid, gradeName, 9);
			getListInfo(subjectlist.get(8));
		} else if (v.getId() == R.id.choice_grade_item10) {
			spf.edit().putString("selectPosition", "10").commit();
			gradeid = subjectId.get(9);
			gradeName = subjectlist.get(9);
			initGradeBgcolor(gradeid, gradeName, 10);
			getListInfo(subjectlist.get(9));
		} else if (v.getId() == R.id.choice_grade_item11) {
			spf.edit().putString("selectPosition", "11").commit();
			gradeid = subjectId.get(10);
			gradeName = subjectlist.get(10);
			initGradeBgcolor(gradeid, gradeName, 11);
			getListInfo(subjectlist.get(10));
		} else if (v.getId() == R.id.choice_grade_item12) {
			spf.edit().putString("selectPosition", "12").commit();
			gradeid = subjectId.get(11);
			gradeName = subjectlist.get(11);
			initGradeBgcolor(gradeid, gradeName, 12);
			getListInfo(subjectlist.get(11));
		} else if (v.getId() == R.id.shishi_exam_msg_back) {
			finish();
		} else if (v.getId() == R.id.rl_grade) {
			ChangeGradeSubjectSel(rl_glade);
		} else if (v.getId() == R.id.ll_dissmiss) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.ll_hotdismiss) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else if (v.getId() == R.id.tv_item1) {

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			typeid = fromJson.getVideotype().get(0).getKnowledgetype_id();
			String tv_text = "";
			tv_text = fromJson.getVideotype().get(0).getKnowledgetype_name();
			// For example, a 7-character name is shown as its first 5 characters, while a
			// 5-character name is shown whole.
			if (fromJson.getVideotype().get(0).getKnowledgetype_name().length() > 5) {
				tv_text = fromJson.getVideotype().get(0).getKnowledgetype_name().substring(0, 5);
			}
			tv_videotype.setText(tv_text);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			getData();
		} else if (v.getId() == R.id.tv_item2) {

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			typeid = fromJson.getVideotype().get(1).getKnowledgetype_id();
			tv_videotype.setText(fromJson.getVideotype().get(1).getKnowledgetype_name());

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			getData();
		} else if (v.getId() == R.id.tv_item3) {

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			typeid = fromJson.getVideotype().get(2).getKnowledgetype_id();
			tv_videotype.setText(fromJson.getVideotype().get(2).getKnowledgetype_name());

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			getData();
		} else if (v.getId() == R.id.tv_item4) {

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			typeid = fromJson.getVideotype().get(3 ).getKnowledgetype_id();
			tv_videotype.setText(fromJson.getVideotype().get(3).getKnowledgetype_name());

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			getData();
		} else if (v.getId() == R.id.tv_all) {

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			tv_videotype.setText("视频分类");
			typeid = 0;
			getData();
		} else if (v.getId() == R.id.tv_hotall) {
			tv_hottopic.setText("热门专题");

			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			activityidtwo = null;
			getData();
		}
	}

	/**
	 * Parameters shadow the fields of the same names. Resets all 13 rows to #EFEFEF with #717171
	 * text, persists the id and name to "userGradeInfo", then marks the row at position with
	 * #FFFFFF and #2BAF62 and rebuilds the subject list. A position outside 0-12 only resets and
	 * persists; rows 1-12 need subjectlist to hold at least that many names.
	 */
	public void initGradeBgcolor(int gradeid, String gradeName, int position) {
		choice_grade_item0.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item1.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item2.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item3.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item4.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item5.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item6.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item7.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item8.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item9.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item10.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item11.setBackgroundColor(Color.parseColor("#EFEFEF"));
		choice_grade_item12.setBackgroundColor(Color.parseColor("#EFEFEF"));
		txt_choice_grade_item0.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item1.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item2.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item3.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item4.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item5.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item6.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item7.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item8.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item9.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item10.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item11.setTextColor(Color.parseColor("#717171"));
		txt_choice_grade_item12.setTextColor(Color.parseColor("#717171"));

		// Two commits, one per key; each writes to disk synchronously before returning.
		spf.edit().putString("userSelGradeId", gradeid + "").commit();
		spf.edit().putString("userSelGradeName", gradeName).commit();
		switch (position) {
			case 0:
				choice_grade_item0.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item0.setTextColor(Color.parseColor("#2BAF62"));

				refreshForALl();
				break;
			case 1:

				choice_grade_item1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item1.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(0));
				break;
			case 2:
				choice_grade_item2.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item2.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(1));
				break;
			case 3:
				choice_grade_item3.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item3.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(2));
				break;
			case 4:
				choice_grade_item4.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item4.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(3));
				break;
			case 5:
				choice_grade_item5.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item5.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(4));
				break;
			case 6:
				choice_grade_item6.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item6.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(5));
				break;
			case 7:
				choice_grade_item7.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item7.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(6));
				break;
			case 8:
				choice_grade_item8.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item8.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(7));
				break;
			case 9:
				choice_grade_item9.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item9.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(8));
				break;
			case 10:
				choice_grade_item10.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item10.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(9));
				break;
			case 11:
				choice_grade_item11.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item11.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(10));
				break;
			case 12:
				choice_grade_item12.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_choice_grade_item12.setTextColor(Color.parseColor("#2BAF62"));
				getListInfo(subjectlist.get(11));
				break;
			default:
				break;
		}
	}

	/**
	 * Fixed subject table: grade ids 1-6 get subject ids 1-2, 7-9 get 1-3, 10-12 get 1-5, and any
	 * other grade gets only "全部". It ends by posting message 1, whose empty bundle makes case 1
	 * just refresh the list view.
	 */
	public void initSubjectDataOld() {

		subjectListBean.getSubjectList().clear();

		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		if (gradeid == 1 || gradeid == 2 || gradeid == 3 || gradeid == 4

				|| gradeid == 5 || gradeid == 6) {
			SubjectBean subjectBean = new SubjectBean();
			subjectBean.setId(1);
			subjectBean.setName("数学");
			subjectListBean.getSubjectList().add(subjectBean);

			SubjectBean subjectBean2 = new SubjectBean();
			subjectBean2.setId(2);
			subjectBean2.setName("语文");
			subjectListBean.getSubjectList().add(subjectBean2);
		} else if (gradeid == 7 || gradeid == 8 || gradeid == 9) {
			SubjectBean subjectBean = new SubjectBean();
			subjectBean.setId(1);
			subjectBean.setName("数学");
			subjectListBean.getSubjectList().add(subjectBean);

			SubjectBean subjectBean2 = new SubjectBean();
			subjectBean2.setId(2);
			subjectBean2.setName("语文");
			subjectListBean.getSubjectList().add(subjectBean2);

			SubjectBean subjectBean3 = new SubjectBean();
			subjectBean3.setId(3);
			subjectBean3.setName("外语");
			subjectListBean.getSubjectList().add(subjectBean3);
		} else if (gradeid == 10 || gradeid == 11 || gradeid == 12) {
			SubjectBean subjectBean = new SubjectBean();
			subjectBean.setId(1);
			subjectBean.setName("数学");
			subjectListBean.getSubjectList().add(subjectBean);

			SubjectBean subjectBean2 = new SubjectBean();
			subjectBean2.setId(2);
			subjectBean2.setName("语文");
			subjectListBean.getSubjectList().add(subjectBean2);

			SubjectBean subjectBean3 = new SubjectBean();
			subjectBean3.setId(3);
			subjectBean3.setName("外语");
			subjectListBean.getSubjectList().add(subjectBean3);

			SubjectBean subjectBean4 = new SubjectBean();
			subjectBean4.setId(4);
			subjectBean4.setName("物理");
			subjectListBean.getSubjectList().add(subjectBean4);

			SubjectBean subjectBean5 = new SubjectBean();
			subjectBean5.setId(5);
			subjectBean5.setName("化学");
			subjectListBean.getSubjectList().add(subjectBean5);
		}

		handlerNew.sendEmptyMessage(1);
	}

	/**
	 * Posts 102 instead of rebuilding now, so the rebuild runs on the main thread after the
	 * current click handling returns.
	 */
	public void initSubjectData() {
		handlerNew.sendEmptyMessage(102);
	}

	/**
	 * Catches the exception raised when the popup's list view does not exist yet.
	 */
	public void initSubjectList() {
		try {
			subjectListview.setVisibility(View.VISIBLE);
			subjectAdapter.notifyDataSetChanged();
			subjectListview.setAdapter(subjectAdapter);
		} catch (Exception e) {
		}
	}

	/**
	 * Attaches subjectAdapter with a listener that tells it whether the list is scrolling. When
	 * scrolling stops short of the last row, each visible row still carrying a tag is passed to
	 * dataLoading with its absolute position, and its tag is cleared; stopping at the last row
	 * only records subjectFirstVisible.
	 */
	private void setSubjectAdapter() {
		subjectListview.setAdapter(subjectAdapter);

		subjectListview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						subjectAdapter.setScorlling(false);
						if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
							subjectFirstVisible = subjectListview.getFirstVisiblePosition();
						} else {
							for (int i = 0; i < view.getChildCount(); i++) {
								// Each child is cast to LinearLayout, so rows from
								// ss_SubjectAdapter must be LinearLayouts. The absolute position
								// is first visible plus i, e.g. 4 + 2 = 6.
								LinearLayout item = (LinearLayout) view.getChildAt(i);
								if (item.getTag() != null) {
									subjectAdapter.dataLoading(item, view.getFirstVisiblePosition() + i);
									item.setTag(null);
								}
							}
						}
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						subjectAdapter.setScorlling(true);
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						subjectAdapter.setScorlling(true);
						break;
					default:
						subjectAdapter.setScorlling(false);
						for (int i = 0; i < view.getChildCount(); i++) {
							LinearLayout item = (LinearLayout) view.getChildAt(i);
							if (item.getTag() != null) {
								subjectAdapter.dataLoading(item, view.getFirstVisiblePosition() + i);
								item.setTag(null);
							}
						}
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Paging listener: when the grid comes to rest with its last item visible and isRefreshing is
	 * false, getData asks for the current PageIndex. isRefreshing is cleared on the worker thread
	 * as soon as the network call returns, before message 188 is handled.
	 */
	private void set_mxtk_Adapter() {

		main_grid.setAdapter(adapter);

		main_grid.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						adapter.setScorlling(false);
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
								firstVisible_mxtk = main_grid.getFirstVisiblePosition();

								// 判断是否拉到最下面了
								if (isRefreshing) {

								} else {
									getData();
								}
							}
						}

						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Sends one page request for the current filters on a new thread or, when is_last is 1, only
	 * posts message 77. Either way the dialog is shown first and cancelled by the message that
	 * follows.
	 */
	public void getData() {
		try {
			isRefreshing = true;

			if (!this.isFinishing()) {
				dialog.show();
			}
			if (is_last == 1) {
				isRefreshing = false;
				handlerNew.sendEmptyMessage(77);
			} else {
				// Example request for page 2 with no filters: method "GetAgencyProduct",
				// activityidone, num "6", PageIndex "2", and empty typeid, gradeId and subjectId.
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "GetAgencyProduct"));
				if (activityidtwo == null) {
					params.add(new BasicNameValuePair("activityidone", activityidone));
				} else {
					params.add(new BasicNameValuePair("activityidtwo", activityidtwo + ""));
				}
				params.add(new BasicNameValuePair("num", "6"));
				params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
				if (typeid == 0) {
					params.add(new BasicNameValuePair("typeid", ""));
				} else {
					params.add(new BasicNameValuePair("typeid", typeid + ""));
				}
				if (gradeid2 == 0) {
					params.add(new BasicNameValuePair("gradeId", ""));
				} else {
					params.add(new BasicNameValuePair("gradeId", gradeid2 + ""));
				}

				if (subjectid2 == 0) {
					params.add(new BasicNameValuePair("subjectId", ""));
				} else {
					params.add(new BasicNameValuePair("subjectId", subjectid2 + ""));
				}

				// seq is taken on the main thread before the thread starts, so each reply carries
				// its own number. After two quick taps give seq 3 and 4, a late reply with arg1 3
				// fails the check against requestSeq 4 in message 188 and is dropped.
				final int seq = ++requestSeq;
				new Thread() {
					public void run() {
						try {
							JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
							// Cleared here on the worker thread, so the scroll listener can start
							// another request before this reply is handled.
							isRefreshing = false;
							Gson gson = new Gson();

							PrivateTopicModel page = null;
							if (retResult2 != null) {
								// Parsed here on the worker thread; message 188 stores it as
								// dataJson on the main thread.
								page = gson.fromJson("" + retResult2, PrivateTopicModel.class);
							}
							// The reply is posted even when page is null, so the dialog is
							// cancelled and the empty-view check still runs.
							Message.obtain(handlerNew, 188, seq, 0, page).sendToTarget();
						} catch (Exception e) {
							Log.e("", e.toString());
							isRefreshing = false;
							// A failure posts a null page with the same seq, which message 188
							// handles like an empty reply.
							Message.obtain(handlerNew, 188, seq, 0, null).sendToTarget();
						}
					}
				}.start();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The five goPage methods each open BasicsActivity with a string extra "pageindex" from "0" to
	 * "4".
	 */
	public void goPageHome(View v) {
		Intent it = new Intent(ColumnListActivity.this, BasicsActivity.class);
		it.putExtra("pageindex", "0");
		startActivity(it);
	}

	public void goPageShiShi(View v) {
		Intent it = new Intent(ColumnListActivity.this, BasicsActivity.class);
		it.putExtra("pageindex", "1");
		startActivity(it);
	}

	public void goPageXueXue(View v) {
		Intent it = new Intent(ColumnListActivity.this, BasicsActivity.class);
		it.putExtra("pageindex", "2");
		startActivity(it);
	}

	public void goPageWenWen(View v) {
		Intent it = new Intent(ColumnListActivity.this, BasicsActivity.class);
		it.putExtra("pageindex", "3");
		startActivity(it);
	}

	public void goPageWoDe(View v) {
		Intent it = new Intent(ColumnListActivity.this, BasicsActivity.class);
		it.putExtra("pageindex", "4");
		startActivity(it);
	}

	/**
	 * Only position 3 is handled: foot_xuexue_sel with #39AC6A text, and foot_shishi with #AAABAB
	 * text for the other item; any other value changes nothing.
	 */
	public void SetFooterImage(int position) {
		ImageView imgView_shishi = (ImageView) findViewById(R.id.imgView_shishi);
		ImageView imgView_xuexue = (ImageView) findViewById(R.id.imgView_xuexue);

		TextView TextView_shishi = (TextView) findViewById(R.id.TextView_shishi);
		TextView TextView_xuexue = (TextView) findViewById(R.id.TextView_xuexue);

		switch (position) {
			case 3:
				imgView_shishi.setImageResource(R.drawable.foot_shishi);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue_sel);
				TextView_shishi.setTextColor(Color.parseColor("#AAABAB"));
				TextView_xuexue.setTextColor(Color.parseColor("#39AC6A"));
				break;
			default:
				break;
		}
	}

	/**
	 * Sets a fade-in/fade-out transition for the activity change, then does the platform's pause
	 * work.
	 */
	@Override
	protected void onPause() {
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}

	/**
	 * HOME moves the task to the background and is reported as handled; every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			tag = super.onKeyDown(keyCode, event);
		}
		return tag;
	}

	/**
	 * Builds the hot topic popup. The "all" row comes from the layout, and one TextView per
	 * hottopiclist title is added below it, each anchored under the previous row. id restarts at
	 * 1700 on every open, so new rows get 1701, 1702 and so on. The first title is added with flag
	 * 2, the next with 3, and addItem's click handler reads column flag-2, so title i maps to
	 * fromJson column i.
	 */
	public void TopicColumn(View v) {

		changeGreenForHotTopic();
		id = 1700;
		int flag = 0;
		int addItem = 0;

		flag++;

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final ViewGroup contentView = (ViewGroup) layoutInflater.inflate(R.layout.ss_hottopic, null, true);

		ll_hotdismiss = (LinearLayout) contentView.findViewById(R.id.ll_hotdismiss);
		ll_hotdismiss.setOnClickListener(this);
		// A null hottopiclist before message 101 throws here and is caught, leaving only the "all"
		// row.
		try {
			for (int i = 0; i < hottopiclist.size(); i++) {
				if (flag == 1) {
					flag++;
					addItem = addItem(contentView, "1", R.id.tv_hotall, flag, hottopiclist.get(i));
				} else {
					flag++;
					addItem = addItem(contentView, "2", addItem, flag, hottopiclist.get(i));
				}
			}
		} catch (Exception e) {

		}
		popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		tv_hotall = (TextView) contentView.findViewById(R.id.tv_hotall);
		tv_hotall.setOnClickListener(this);
		popupWindow.setOnDismissListener(new poponDismissListener());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.view_1);
		popupWindow.showAsDropDown(parentView, 0, 0);
	}

	public int itemCount() {
		return 1;
	}

	/**
	 * Adds one clickable TextView to item_group with the next id, placed below tv_hotall for type
	 * "1" or below view Id otherwise, and returns that id for the next row to anchor on. Its click
	 * handler sets activityidtwo from column flag-2, shows the title cut to 5 characters and
	 * reloads the grid from page 1. If an exception occurs after id++, the incremented id is still
	 * returned.
	 */
	public int addItem(ViewGroup vv, String type, int Id, final int flag, String titleName) {

		try {
			id++;
			RelativeLayout item_group = (RelativeLayout) vv.findViewById(R.id.item_group);
			TextView tv_topic = new TextView(mContext);
			tv_topic.setText(titleName);
			tv_topic.setTextSize(15);
			tv_topic.setId(id);
			tv_topic.setPadding(0, dip2px(getApplicationContext(), 15), 0, dip2px(getApplicationContext(), 10));
			tv_topic.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					activityidtwo = fromJson.getCoulmn().get(flag - 2).getActivity_Id() + "";
					String tv_text = fromJson.getCoulmn().get(flag - 2).getActivity_secondaryTitle();
					if (fromJson.getCoulmn().get(flag - 2).getActivity_secondaryTitle().length() > 5) {
						tv_text = fromJson.getCoulmn().get(flag - 2).getActivity_secondaryTitle().substring(0, 5);
					}
					tv_hottopic.setText(tv_text);

					is_last = 0;
					PageIndex = 1;
					proVector_mxtk.clear();
					getData();

					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (type.equals("1")) {
				lp.addRule(RelativeLayout.BELOW, R.id.tv_hotall);
			} else {
				lp.addRule(RelativeLayout.BELOW, Id);
			}
			int px = dip2px(getApplicationContext(), 30);
			// The left margin is half of 30dp, e.g. 45 px at density 1.5, halved by integer
			// division to 22.
			lp.leftMargin = (px / 2);
			item_group.addView(tv_topic, lp);
		} catch (Exception e) {

		}
		return id;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 2.0 gives 30.5,
	 * cast to 30; at density 1.5 it gives 23.0, so 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Highlights the video type tab in #39AC6A with ss_sel_ico and sets the other two tabs to
	 * #595757 with ss_unsel_ico.
	 */
	public void changeGreenForVideoType() {
		try {
			tv_videotype.setTextColor(Color.parseColor("#39AC6A"));
			iv_videotype.setImageResource(R.drawable.ss_sel_ico);

			tv_hottopic.setTextColor(Color.parseColor("#595757"));
			iv_hottopic.setImageResource(R.drawable.ss_unsel_ico);

			tv_grade.setTextColor(Color.parseColor("#595757"));
			iv_grade.setImageResource(R.drawable.ss_unsel_ico);
		} catch (Exception e) {
		}
	}

	/**
	 * Same scheme with the hot topic tab highlighted.
	 */
	public void changeGreenForHotTopic() {
		try {
			tv_videotype.setTextColor(Color.parseColor("#595757"));
			iv_videotype.setImageResource(R.drawable.ss_unsel_ico);

			tv_hottopic.setTextColor(Color.parseColor("#39AC6A"));
			iv_hottopic.setImageResource(R.drawable.ss_sel_ico);

			tv_grade.setTextColor(Color.parseColor("#595757"));
			iv_grade.setImageResource(R.drawable.ss_unsel_ico);
		} catch (Exception e) {

		}
	}

	/**
	 * Same scheme with the grade tab highlighted.
	 */
	public void changeGreenForGrade() {
		try {
			tv_videotype.setTextColor(Color.parseColor("#595757"));
			iv_videotype.setImageResource(R.drawable.ss_unsel_ico);

			tv_hottopic.setTextColor(Color.parseColor("#595757"));
			iv_hottopic.setImageResource(R.drawable.ss_unsel_ico);

			tv_grade.setTextColor(Color.parseColor("#39AC6A"));
			iv_grade.setImageResource(R.drawable.ss_sel_ico);
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches "GetAgencyInfo" on a new thread, adding only the topic ids that are set. The parsed
	 * reply goes into fromJson, and its activityoneid replaces activityidone before message 101 is
	 * posted, so the handler and later getData calls see the new id. On any exception it only
	 * logs, and no message 101 follows.
	 */
	public void getAllListInfo() {
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "GetAgencyInfo"));
			if (activityidone != null) {
				params.add(new BasicNameValuePair("activityidone", activityidone));
			}
			if (activityidtwo != null) {
				params.add(new BasicNameValuePair("activityidtwo", activityidtwo));
			}

			// 创建子线程发送请求
			new Thread() {
				public void run() {
					try {
						JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
						Gson gson = new Gson();
						// "" + retResult2 turns the JSONObject into text for Gson; a null reply
						// becomes the text "null".
						fromJson = gson.fromJson("" + retResult2, ListInfoBean.class);
						activityidone = fromJson.getActivityoneid();

						Message m = Message.obtain();
						m.what = 101;
						handlerNew.sendMessage(m);

					} catch (Exception e) {
						Log.e("", e.toString());
					}
				}
			}.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the first one to four names of listInfo on tv_item1 to tv_item4; any other count, or a
	 * null listInfo before message 101, leaves the rows as inflated.
	 */
	public void initText() {
		try {
			int size = listInfo.size();
			switch (size) {
				case 1:
					tv_item1.setVisibility(View.VISIBLE);
					tv_item1.setText(listInfo.get(0));
					break;
				case 2:
					tv_item1.setVisibility(View.VISIBLE);
					tv_item1.setText(listInfo.get(0));
					tv_item2.setVisibility(View.VISIBLE);
					tv_item2.setText(listInfo.get(1));
					break;
				case 3:
					tv_item1.setVisibility(View.VISIBLE);
					tv_item1.setText(listInfo.get(0));
					tv_item2.setVisibility(View.VISIBLE);
					tv_item2.setText(listInfo.get(1));
					tv_item3.setVisibility(View.VISIBLE);
					tv_item3.setText(listInfo.get(2));
					break;
				case 4:
					tv_item1.setVisibility(View.VISIBLE);
					tv_item1.setText(listInfo.get(0));
					tv_item2.setVisibility(View.VISIBLE);
					tv_item2.setText(listInfo.get(1));
					tv_item3.setVisibility(View.VISIBLE);
					tv_item3.setText(listInfo.get(2));
					tv_item4.setVisibility(View.VISIBLE);
					tv_item4.setText(listInfo.get(3));
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes later duplicates in place, keeping first occurrences in order via a HashSet, so
	 * elements compare by equals and hashCode: [A, B, A, C] becomes [A, B, C]. The caller's list
	 * must support clear and addAll; any exception is ignored.
	 */
	public static void removeDuplicateWithOrder(List list) {
		try {
			Set set = new HashSet();
			List newList = new ArrayList();
			for (Iterator iter = list.iterator(); iter.hasNext(); ) {
				Object element = iter.next();
				if (set.add(element))
					newList.add(element);
			}
			list.clear();
			list.addAll(newList);
		} catch (Exception e) {

		}

	}

	/**
	 * Empties both preference files, including selectPosition, which spf keeps in "userGradeInfo",
	 * so a later onCreate reads the defaults unless something else writes them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor ed = spGrade.edit();
		SharedPreferences.Editor ed1 = spSubject.edit();
		ed1.clear();
		ed1.commit();
		ed.clear();
		ed.commit();
	}

	/**
	 * Makes rows 1 to n clickable and visible with the grade names, n being subjectlist's size;
	 * rows past n keep the unclickable state set in ChangeGradeSubjectSel. It expects at most 12
	 * names, one per row.
	 */
	private void initGradeText() {
		int size = 0;
		if (null != subjectlist) {
			size = subjectlist.size();
		}
		List<TextView> ll = new ArrayList<TextView>();
		ll.add(txt_choice_grade_item1);
		ll.add(txt_choice_grade_item2);
		ll.add(txt_choice_grade_item3);
		ll.add(txt_choice_grade_item4);
		ll.add(txt_choice_grade_item5);
		ll.add(txt_choice_grade_item6);
		ll.add(txt_choice_grade_item7);
		ll.add(txt_choice_grade_item8);
		ll.add(txt_choice_grade_item9);
		ll.add(txt_choice_grade_item10);
		ll.add(txt_choice_grade_item11);
		ll.add(txt_choice_grade_item12);

		List<RelativeLayout> rl = new ArrayList<RelativeLayout>();
		rl.add(choice_grade_item1);
		rl.add(choice_grade_item2);
		rl.add(choice_grade_item3);
		rl.add(choice_grade_item4);
		rl.add(choice_grade_item5);
		rl.add(choice_grade_item6);
		rl.add(choice_grade_item7);
		rl.add(choice_grade_item8);
		rl.add(choice_grade_item9);
		rl.add(choice_grade_item10);
		rl.add(choice_grade_item11);
		rl.add(choice_grade_item12);

		for (int i = 0; i < size; i++) {
			rl.get(i).setClickable(true);
			ll.get(i).setVisibility(View.VISIBLE);
			ll.get(i).setText(subjectlist.get(i));
		}

	}

	/**
	 * Only looks up the twelve line views; none of them is changed here.
	 */
	public void initLine(ViewGroup v) {
		iv_line1 = (ImageView) v.findViewById(R.id.iv_line1);
		iv_line2 = (ImageView) v.findViewById(R.id.iv_line2);
		iv_line3 = (ImageView) v.findViewById(R.id.iv_line3);
		iv_line4 = (ImageView) v.findViewById(R.id.iv_line4);
		iv_line5 = (ImageView) v.findViewById(R.id.iv_line5);
		iv_line6 = (ImageView) v.findViewById(R.id.iv_line6);
		iv_line7 = (ImageView) v.findViewById(R.id.iv_line7);
		iv_line8 = (ImageView) v.findViewById(R.id.iv_line8);
		iv_line9 = (ImageView) v.findViewById(R.id.iv_line9);
		iv_line10 = (ImageView) v.findViewById(R.id.iv_line10);
		iv_line11 = (ImageView) v.findViewById(R.id.iv_line11);
		iv_line12 = (ImageView) v.findViewById(R.id.iv_line12);
	}

	/**
	 * Rebuilds the subject list as "全部" plus every pair whose grade name equals grade, in reply
	 * order and without deduplication, then refreshes and reattaches subjectAdapter. Requires
	 * fromJson and the popup's list view to exist.
	 */
	public void getListInfo(String grade) {
		subjectListBean.getSubjectList().clear();
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		for (int i = 0; i < fromJson.getGrade().size(); i++) {
			if (fromJson.getGrade().get(i).getGrade_name().equals(grade)) {
				SubjectBean subjectBean = new SubjectBean();
				subjectBean.setId(fromJson.getGrade().get(i).getSubject_id());
				subjectBean.setName(fromJson.getGrade().get(i).getSubject_name());
				subjectListBean.getSubjectList().add(subjectBean);
			}
		}
		subjectListview.setVisibility(View.VISIBLE);
		subjectAdapter.notifyDataSetChanged();
		subjectListview.setAdapter(subjectAdapter);
	}

	/**
	 * Builds the same all-subjects list as message 102 and creates a new subjectAdapter without
	 * attaching it. ChangeGradeSubjectSel attaches it directly, and row 0 attaches it through
	 * message 102.
	 */
	public void refreshForALl() {
		subjectListBean.getSubjectList().clear();
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		String check = "";
		if (fromJson != null) {
			for (int i = 0; i < fromJson.getGrade().size(); i++) {
				SubjectBean subjectBean = new SubjectBean();
				if (!check.contains(fromJson.getGrade().get(i).getSubject_name())) {
					subjectBean.setId(fromJson.getGrade().get(i).getSubject_id());
					subjectBean.setName(fromJson.getGrade().get(i).getSubject_name());
					subjectListBean.getSubjectList().add(subjectBean);
					check = check + fromJson.getGrade().get(i).getSubject_name();
				}
			}
		}

		subjectListview.setVisibility(View.VISIBLE);
		subjectAdapter = new ss_SubjectAdapter(this, subjectListBean.getSubjectList());
	}

	/**
	 * examType keeps "6" unless onCreate finds an "examType" extra.
	 */
	String examType = "6", spareaid = "";

	/**
	 * Missing string extras come back null and missing int extras as 0, which getData treats as no
	 * filter for type, grade and subject.
	 */
	public void getExtras() {
		try {
			activityidone = getIntent().getStringExtra("activityidone");
			activityidtwo = getIntent().getStringExtra("activityidtwo");
			typeid = getIntent().getIntExtra("typeid", 0);
			gradeid2 = getIntent().getIntExtra("gradeid", 0);
			subjectid2 = getIntent().getIntExtra("subjectid", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

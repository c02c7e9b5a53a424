/*
 * Shows a paged list of exam products from a web service, filtered by grade, subject and a sort
 * mode the user picks from two popup windows. Each request runs on a worker thread and posts a
 * JsonModel to handlerNew. On the main thread, handlerNew appends products (what 0), rebuilds the
 * subject list (what 1) or shows an end-of-list toast (what 77). Paging state lives in PageIndex
 * and is_last: a filter change clears proVector_mxtk, resets both and calls GetProList again, and
 * scrolling to the last row asks for the next page. The chosen grade and subject are kept in the
 * userGradeInfo and userSubjectInfo preferences and read back in onCreate.
 */
package com.telmevio.ui;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.EliteExamListAdapter;
import com.telmevio.adapter.ss_SubjectAdapter;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.bean.SubjectBean;
import com.telmevio.bean.SubjectListBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EliteExamListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared by both popups, the sort menu and the grade/subject picker; whichever was opened last
	 * is the one the handler and click code dismiss.
	 */
	private PopupWindow popupWindow;
	TextView txt_zongHeItem, txt_xinJuanItem, txt_renQiItem;

	// 筛选年级
	private RelativeLayout choice_grade_item0, choice_grade_item1,
			choice_grade_item2, choice_grade_item3, choice_grade_item4,
			choice_grade_item5, choice_grade_item6, choice_grade_item7,
			choice_grade_item8, choice_grade_item9, choice_grade_item10,
			choice_grade_item11, choice_grade_item12;
	private TextView txt_choice_grade_item0, txt_choice_grade_item1,
			txt_choice_grade_item2, txt_choice_grade_item3,
			txt_choice_grade_item4, txt_choice_grade_item5,
			txt_choice_grade_item6, txt_choice_grade_item7,
			txt_choice_grade_item8, txt_choice_grade_item9,
			txt_choice_grade_item10, txt_choice_grade_item11,
			txt_choice_grade_item12;
	
	private LinearLayout LinearLayout_listview;
	private LinearLayout LinearLayout_bg;

	private Context mContext = null;
	private Dialog dialog;
	/**
	 * Set true when a product reply arrives and false when the request fails or the list is
	 * already at its end.
	 */
	private Boolean isRefreshing = false;
	// 年级对应的科目
	private SubjectListBean subjectListBean = new SubjectListBean();

	/**
	 * Recorded when the subject list comes to rest with its last row visible.
	 */
	public int subjectFirstVisible = 0;

	private ss_SubjectAdapter subjectAdapter;
	private ListView subjectListview;

	/**
	 * Filters sent with every product request; 0 for gradeid or subjectid is the value paired with
	 * the "全部" (all) entry.
	 */
	private int subjectid = 0;
	private int gradeid = 0;
	/**
	 * Sort mode sent as multipleCondition; onClick sets it to 1, 2 or 3 from the three rows of the
	 * sort popup.
	 */
	private int multipleCondition = 1;
	private String gradeName = "全部";
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	


	/**
	 * This field is not the one the worker threads use; each thread declares its own local
	 * retResult.
	 */
	public JSONObject retResult;

	
	SharedPreferences spGrade;
	SharedPreferences spSubject;

	
	/**
	 * Backing store for adapter_mxtk; the handler appends to it and filter changes clear it,
	 * always followed by notifyDataSetChanged or a new request so the list view is refreshed.
	 */
	Vector<ProductBean> proVector_mxtk;
	private ListView listView_mxtk;
	private EliteExamListAdapter adapter_mxtk;

	

	LinearLayout shishi_exam_msg_back;

	private TextView txt_gradeSubjectName;
	ImageView ImageView_grade_subject;

	// 年级科目筛选
	private Handler handlerNew;

	/**
	 * 考题类型
	 */
	String examType = "1";

	
	/**
	 * Paging state: PageIndex is the next page to request and only advances on a successful reply;
	 * is_last becomes 1 once the server answers -1 while items are already shown.
	 */
	int firstVisible_mxtk = 0;
	int PageIndex = 1;
	int is_last = 0;
	
	/**
	 * Area code read from the "SXW" preferences before each product request.
	 */
	String spareaid="";

	SharedPreferences spUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eliteexamlist);
		mContext = this;
		// The loading dialog is created here and shown again by each filter action; the handler
		// closes it whenever any message arrives.
		dialog = Loading.showloading(this);
		// 判断有无从上一个界面传过来的examType
		if (getIntent() != null) {
			Intent intenet = getIntent();
			// getExtras() returns null when no extras were passed, and the exception is swallowed
			// so examType keeps "1"; if extras exist without the key, getString returns null
			// instead.
			try {
				examType = intenet.getExtras().getString("examType");
			} catch (Exception ex) {

			}
		}

		shishi_exam_msg_back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		shishi_exam_msg_back.setOnClickListener(this);

		txt_gradeSubjectName = (TextView) findViewById(R.id.txt_gradeSubjectName);

		spGrade = getSharedPreferences("userGradeInfo", 0);
		spSubject = getSharedPreferences("userSubjectInfo", 0);
		String userSelGradeName = spGrade.getString("userSelGradeName", "全部");
		gradeName = userSelGradeName;
		String userSelSubjectName = spSubject.getString("userSelSubjectName",
				"全部");

		// The header only shows text when a grade was chosen; with grade "七年级" and subject "数学" it
		// reads "七年级数学", and with subject "全部" just "七年级".
		if (!userSelGradeName.equals("全部")) {
			if (!userSelSubjectName.equals("全部")) {
				txt_gradeSubjectName.setText(userSelGradeName
						+ userSelSubjectName);
			} else {
				txt_gradeSubjectName.setText(userSelGradeName);
			}
		}

		// The ids are stored as strings (written as id + ""), so they are parsed back here; the
		// "0" defaults select all grades and subjects.
		gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
		subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId",
				"0"));
		

		LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
		LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);

		proVector_mxtk = new Vector<ProductBean>();
		adapter_mxtk = new EliteExamListAdapter(this, proVector_mxtk);
		listView_mxtk = (ListView) findViewById(R.id.listView_mxtk);
		ImageView_grade_subject = (ImageView) findViewById(R.id.ImageView_grade_subject);

		// Created on the main thread in onCreate, so handleMessage runs there and may touch views
		// even though the messages come from worker threads.
		handlerNew = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialog.isShowing() && !isFinishing()) {
					dialog.cancel();
				}

				switch (msg.what) {
				// Product page reply: status 1 appends rows, -1 means no more data, and any other
				// status (the failure path posts 0) changes nothing, so PageIndex stays put and
				// the next scroll retries the same page.
				case 0: {
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");
					if (resultJsonModel.status == 1) {
						// Advanced before parsing, so a page whose items all fail to parse still
						// counts as fetched.
						PageIndex++;
						for (int i = 0; i < resultJsonModel.list.length(); i++) {
							ProductBean proItem = new ProductBean();
							// A JSONException skips only that one item; the rest of the page is
							// still added.
							try {
								JSONObject jobj = resultJsonModel.list
										.getJSONObject(i);
								proItem.setPro_ID(jobj.getInt("pro_ID"));
								proItem.setPro_Name(jobj.getString("pro_Name"));
								proItem.setPro_Thumbnail(jobj
										.getString("pro_Thumbnail"));
								proItem.setPro_MarketPrice(jobj
										.getInt("pro_MarketPrice"));
								proItem.setPro_ShopPrice(jobj
										.getInt("pro_ShopPrice"));
								proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));
								proVector_mxtk.add(proItem);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						listView_mxtk.setVisibility(View.VISIBLE);
						adapter_mxtk.notifyDataSetChanged();
					} else if (resultJsonModel.status == -1
							&& proVector_mxtk.size() != 0) {
						// With items already shown, -1 marks the end; later GetProList calls post
						// 77 instead of sending a request.
						is_last = 1;
						MyToast.makeText(EliteExamListActivity.this,
								"据说，百宝箱里还有不少的干货咧，快去看看吧！", Toast.LENGTH_SHORT)
								.show();
					} else if (resultJsonModel.status == -1
							&& proVector_mxtk.size() == 0) {
						// With nothing loaded, a fresh adapter is bound over the same empty vector
						// so the list view drops any rows it still draws.
						adapter_mxtk = new EliteExamListAdapter(
								EliteExamListActivity.this, proVector_mxtk);
						listView_mxtk.setAdapter(adapter_mxtk);
					}

					// Switches between the empty-state background and the list, judged on the
					// vector after this reply.
					if (proVector_mxtk.size() == 0) {
						LinearLayout_bg.setVisibility(View.VISIBLE);
						LinearLayout_listview.setVisibility(View.GONE);
					} else {
						LinearLayout_bg.setVisibility(View.GONE);
						LinearLayout_listview.setVisibility(View.VISIBLE);
					}

					// A filter choice leaves its popup open until results arrive; it is closed
					// here once the list is updated.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;
				}
				case 1: {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Bundle b_subject = msg.getData();
					JsonModel resultJsonModel_subject = new JsonModel();
					resultJsonModel_subject = (JsonModel) b_subject.get("jm");
					// On status 1 the list is rebuilt as a "全部" entry with id 0 followed by the
					// server's subjects in order; any other status leaves the list as
					// initSubjectData cleared it, empty.
					if (resultJsonModel_subject.status == 1) {
						subjectListBean.getSubjectList().clear();
						SubjectBean subjectBean0 = new SubjectBean();
						subjectBean0.setId(0);
						subjectBean0.setName("全部");
						subjectListBean.getSubjectList().add(subjectBean0);
						for (int i = 0; i < resultJsonModel_subject.list
								.length(); i++) {
							SubjectBean subjectBeanItem = new SubjectBean();
							try {
								JSONObject jobj = resultJsonModel_subject.list
										.getJSONObject(i);
								subjectBeanItem.setId(jobj
										.getInt("subject_id"));
								subjectBeanItem.setName(jobj
										.getString("subject_name"));
								subjectListBean.getSubjectList().add(
										subjectBeanItem);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// Runs whatever the status, so the picker list is shown and refreshed even
					// when empty.
					initSubjectList();
					break;
				}
				// Posted by GetProList when is_last is 1, so the user gets the end-of-list toast
				// without a network call.
				case 77:
					MyToast.makeText(EliteExamListActivity.this,
							"据说，百宝箱里还有不少的干货咧，快去看看吧！", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}
			}
		};

		set_mxtk_Adapter();

		// 加载课程数据
		GetProList();
	}

	/**
	 * Opens the sort popup below view_1; a background drawable is set so touching outside or
	 * pressing back dismisses it.
	 */
	public void ChangeZongHeSel(View v) {
		// 加载布局
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) layoutInflater.inflate(
				R.layout.ss_zonghe_sel, null, true);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The three sort rows route their clicks to onClick, which maps them to multipleCondition
		// 1, 2 and 3.
		txt_zongHeItem = (TextView) contentView.findViewById(R.id.txt_zongHeItem);
		txt_xinJuanItem = (TextView) contentView
				.findViewById(R.id.txt_xinJuanItem);
		txt_renQiItem = (TextView) contentView.findViewById(R.id.txt_renQiItem);

		txt_zongHeItem.setOnClickListener(this);
		txt_xinJuanItem.setOnClickListener(this);
		txt_renQiItem.setOnClickListener(this);

		// 添加pop窗口关闭事件
		popupWindow.setOnDismissListener(new poponDismissListener());

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.view_1);
		// 显示popWindow
		popupWindow.showAsDropDown(parentView, 0, 0);
	}

	/**
	 * Opens the grade/subject picker below the header and dims the window to 0.6; any exception
	 * while building it is swallowed and no popup appears.
	 */
	public void ChangeGradeSubjectSel(View v) {
		try {
			// The header arrow is flipped here and flipped back by backgroundAlpha(1f) when the
			// popup closes.
			ImageView_grade_subject.setImageResource(R.drawable.head_shangla);
			// 加载布局
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup contentView = (ViewGroup) layoutInflater.inflate(
					R.layout.liankao_grade, null, true);
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置背景颜色变暗
			backgroundAlpha(0.6f);

			// 年级选项
			choice_grade_item0 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item0);
			choice_grade_item1 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item1);
			choice_grade_item2 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item2);
			choice_grade_item3 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item3);
			choice_grade_item4 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item4);
			choice_grade_item5 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item5);
			choice_grade_item6 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item6);
			choice_grade_item7 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item7);
			choice_grade_item8 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item8);
			choice_grade_item9 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item9);
			choice_grade_item10 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item10);
			choice_grade_item11 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item11);
			choice_grade_item12 = (RelativeLayout) contentView
					.findViewById(R.id.choice_grade_item12);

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

			txt_choice_grade_item0 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item0);
			txt_choice_grade_item1 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item1);
			txt_choice_grade_item2 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item2);
			txt_choice_grade_item3 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item3);
			txt_choice_grade_item4 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item4);
			txt_choice_grade_item5 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item5);
			txt_choice_grade_item6 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item6);
			txt_choice_grade_item7 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item7);
			txt_choice_grade_item8 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item8);
			txt_choice_grade_item9 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item9);
			txt_choice_grade_item10 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item10);
			txt_choice_grade_item11 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item11);
			txt_choice_grade_item12 = (TextView) contentView
					.findViewById(R.id.txt_choice_grade_item12);

			// Must come after all 26 row and label lookups, since it recolors every one of them
			// and persists the current grade.
			initGradeBgcolor();

			subjectListview = (ListView) contentView
					.findViewById(R.id.listView_subject);

			// Wraps the shared subject list; initSubjectData refills that list and the handler
			// then calls initSubjectList to redraw.
			subjectAdapter = new ss_SubjectAdapter(
					EliteExamListActivity.this,
					subjectListBean.getSubjectList());

			subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking a subject saves its id and name, closes the picker, sets the header
					// (for example "八年级" + "化学") and restarts paging from page 1 with an empty
					// list.
					String name = subjectListBean.getSubjectList()
							.get(position).getName();
					subjectid = subjectListBean.getSubjectList().get(position)
							.getId();

					SharedPreferences spf = getSharedPreferences(
							"userSubjectInfo", 0);
					// Each putString uses its own editor and commit, so id and name are written in
					// two separate saves.
					spf.edit().putString("userSelSubjectId", subjectid + "")
							.commit();
					spf.edit().putString("userSelSubjectName", name).commit();
					popupWindow.dismiss();
					txt_gradeSubjectName.setText(gradeName + name);
					backgroundAlpha(1f);

					PageIndex = 1;
					is_last = 0;
					proVector_mxtk.clear();
					GetProList();
				}
			});
			// The list view and adapter are bound before the request starts, because the handler's
			// what 1 branch calls initSubjectList, which uses both.
			setSubjectAdapter();
			initSubjectData();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			View parentView = findViewById(R.id.LinearLayout_head);
			// 添加pop窗口关闭事件
			popupWindow.setOnDismissListener(new poponDismissListener());

			popupWindow.showAsDropDown(parentView, 0, 0);
			popupWindow.update();
		} catch (Exception e) {

		}

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Window alpha runs from 0.0 (transparent) to 1.0 (opaque); 0.6 dims the activity behind
		// the picker.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);

		// Only the full-opacity call restores the down arrow, so dimming and un-dimming also track
		// whether the picker is open.
		if (bgAlpha == 1f) {
			ImageView_grade_subject
					.setImageResource(R.drawable.head_xiala);
		}

	}

	/**
	 * 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	@Override
	public void onClick(View v) {
		// Grades 0 and 7 to 12 reload products at once; grades 1 to 6 only fetch their subject
		// list, so products change only after a subject is picked. Grade 0 does both.
		if (v.getId() == R.id.choice_grade_item0) {
			// For grades 1 to 6 this dialog is closed by the what 1 reply from initSubjectData.
			dialog.show();
			gradeid = 0;
			PageIndex = 1;
			gradeName="全部";
			initGradeBgcolor();
			initSubjectData();
			proVector_mxtk.clear();
			is_last = 0;
			txt_gradeSubjectName.setText("全部");
			// 加载课程数据
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item1) {
			dialog.show();
			gradeid = 1;
			gradeName="一年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item2) {
			dialog.show();
			gradeid = 2;
			gradeName="二年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item3) {
			dialog.show();
			gradeid = 3;
			gradeName="三年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item4) {
			dialog.show();
			gradeid = 4;
			gradeName="四年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item5) {
			dialog.show();
			gradeid = 5;
			gradeName="五年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item6) {
			dialog.show();
			gradeid = 6;
			gradeName="六年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item7) {
			dialog.show();
			gradeid = 7;
			gradeName="七年级";
			// Grades 7 to 12 do not call initSubjectData, so the picker keeps its earlier subject
			// rows, and subjectid keeps its earlier value in the request.
			initGradeBgcolor();
			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();
			txt_gradeSubjectName.setText("七年级");
		GetProList();
		} else if (v.getId() == R.id.choice_grade_item8) {
			dialog.show();
			gradeid = 8;
			gradeName="八年级";
			PageIndex = 1;
			initGradeBgcolor();
			is_last=0;
			proVector_mxtk.clear();
			txt_gradeSubjectName.setText("八年级");
			// 加载课程数据
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item9) {
			dialog.show();
			gradeid = 9;
			gradeName="九年级";
			initGradeBgcolor();
			is_last = 0;
			PageIndex = 1;
			proVector_mxtk.clear();
			txt_gradeSubjectName.setText("九年级");
			// 加载课程数据
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item10) {
			dialog.show();
			gradeid = 10;
			gradeName="十年级";
			initGradeBgcolor();
			PageIndex = 1;
			proVector_mxtk.clear();
			is_last = 0;
			txt_gradeSubjectName.setText("十年级");
			// 加载课程数据
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item11) {
			dialog.show();
			gradeid = 11;
			proVector_mxtk.clear();
			gradeName="十一年级";
			PageIndex = 1;
			initGradeBgcolor();
			is_last = 0;
			txt_gradeSubjectName.setText("十一年级");
			// 加载课程数据
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item12) {
			dialog.show();
			gradeid = 12;
			gradeName="十二年级";
			proVector_mxtk.clear();
			initGradeBgcolor();
			PageIndex = 1;
			is_last = 0;
			txt_gradeSubjectName.setText("十二年级");
			// 加载课程数据
			GetProList();
		} 
		else if (v.getId() == R.id.shishi_exam_msg_back) {
			// The back row simply closes this activity.
			finish();
		} else if (v.getId() == R.id.txt_zongHeItem || v.getId() == R.id.txt_xinJuanItem
				|| v.getId() == R.id.txt_renQiItem) {
			// 综合, 最新 and 人气 reload from the first page with multipleCondition 1, 2 and 3.
			popupWindow.dismiss();
			// With the zongHe row this gives 1, with xinJuan 2, and any other row that reached
			// this branch, renQi, gives 3.
			multipleCondition = v.getId() == R.id.txt_zongHeItem ? 1 : v.getId() == R.id.txt_xinJuanItem ? 2 : 3;
			dialog.show();
			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		}

	}

	/**
	 * Resets all 13 grade rows to the unselected colors, saves gradeid and gradeName, then
	 * highlights the saved grade; it relies on the row fields set in ChangeGradeSubjectSel.
	 */
	public void initGradeBgcolor() {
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

		// Written before being read back through spGrade, which opens the same userGradeInfo file,
		// so the switch sees the id just committed; for gradeid 8 it stores "8" and highlights row
		// 8.
		SharedPreferences spf = getSharedPreferences("userGradeInfo", 0);
		spf.edit().putString("userSelGradeId", gradeid + "").commit();
		spf.edit().putString("userSelGradeName", gradeName).commit();

		String userSelGradeId = spGrade.getString("userSelGradeId", "0");
		// A stored id outside 0 to 12 matches no case, and every row stays unselected.
		switch (Integer.parseInt(userSelGradeId)) {
		case 0:
			choice_grade_item0.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item0.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 1:
			choice_grade_item1.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item1.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 2:
			choice_grade_item2.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item2.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 3:
			choice_grade_item3.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item3.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 4:
			choice_grade_item4.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item4.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 5:
			choice_grade_item5.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item5.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 6:
			choice_grade_item6.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item6.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 7:
			choice_grade_item7.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item7.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 8:
			choice_grade_item8.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item8.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 9:
			choice_grade_item9.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item9.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 10:
			choice_grade_item10.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item10.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 11:
			choice_grade_item11.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item11.setTextColor(Color.parseColor("#2BAF62"));
			break;
		case 12:
			choice_grade_item12.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_choice_grade_item12.setTextColor(Color.parseColor("#2BAF62"));
			break;
		}
	}

	/**
	 * Builds a fixed subject list by grade band: 1 to 6 get two subjects, 7 to 9 three and 10 to
	 * 12 five, each after "全部"; other ids get only "全部".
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

	
	public void initSubjectData() {
		// Cleared before the request, so the picker is empty until the reply arrives.
		subjectListBean.getSubjectList().clear();
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The subject list depends on both the chosen grade and examType, sent as knowledgetype.
		params.add(new BasicNameValuePair("method", "GetSubjectByGreadId"));
		params.add(new BasicNameValuePair("gradeId", gradeid + ""));
		params.add(new BasicNameValuePair("knowledgetype", examType));
		
		// The request runs off the main thread, and its result is handed back through handlerNew
		// because views may only be changed on the main thread. On an exception an empty reply is
		// posted.
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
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
					// A failure is reported as status -1, so the handler leaves the subject list
					// empty rather than adding the "全部" entry.
					JsonModel jsonModel = new JsonModel();
					jsonModel.status = -1;
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 1;
					handlerNew.sendMessage(m);
				}
			}
		}.start();
	}

	/**
	 * Called from the what 1 branch after the list was refilled; it notifies the adapter and then
	 * binds it again.
	 */
	public void initSubjectList() {
		subjectListview.setVisibility(View.VISIBLE);
		subjectAdapter.notifyDataSetChanged();
		subjectListview.setAdapter(subjectAdapter);
	}

	private void setSubjectAdapter() {
		subjectListview.setAdapter(subjectAdapter);
		// Tells the adapter whether the list is moving and, once it stops, fills in rows it
		// deferred while scrolling.
		subjectListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					subjectAdapter.setScorlling(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					subjectAdapter.setScorlling(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					subjectAdapter.setScorlling(false);
					// At rest on the last row only the first visible position is recorded;
					// otherwise deferred rows are loaded.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						subjectFirstVisible = subjectListview
								.getFirstVisiblePosition();
					} else {
						// A non-null tag marks a row still waiting for data; its absolute position
						// is firstVisible + i (with first visible 4, child 2 is position 6), and
						// the tag is cleared so it loads only once.
						for (int i = 0; i < view.getChildCount(); i++) {
							LinearLayout item = (LinearLayout) view
									.getChildAt(i);
							if (item.getTag() != null) {
								subjectAdapter.dataLoading(item, view
										.getFirstVisiblePosition() + i);
								item.setTag(null);
							}
						}
					}
					break;
				default:
					subjectAdapter.setScorlling(false);
					for (int i = 0; i < view.getChildCount(); i++) {
						LinearLayout item = (LinearLayout) view.getChildAt(i);
						if (item.getTag() != null) {
							subjectAdapter.dataLoading(item,
									view.getFirstVisiblePosition() + i);
							item.setTag(null);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Binds the product list and asks for the next page whenever scrolling stops with the last row
	 * visible.
	 */
	private void set_mxtk_Adapter() {
		listView_mxtk.setAdapter(adapter_mxtk);
		listView_mxtk.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter_mxtk.setScorlling(false);
					// With 6 rows loaded (num is 6 per page), coming to rest on position 5 calls
					// GetProList for page 2; at the end of the data that call only shows the
					// toast.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						firstVisible_mxtk = listView_mxtk
								.getFirstVisiblePosition();
						// 加载课程数据
						GetProList();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * Sends a UserLogin request on a worker thread and joins the reply's UID and UserName with
	 * "__" into one string, posted under "jm" as what 0.
	 */
	public void CheckUserLogin() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "UserLogin"));
		params.add(new BasicNameValuePair("username", "demo_user"));
		params.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					String temp = "";
					if (retResult.has("ds")) {
						
					}
					if (retResult.has("UID")) {
						temp += retResult.getString("UID") + "__";
					}
					if (retResult.has("UserName")) {
						temp += retResult.getString("UserName");
					}
					Bundle b = new Bundle();
					b.putString("jm", temp);
					Message m = new Message();
					m.setData(b);
					m.what = 0;
					handlerNew.sendMessage(m);
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			}
		}.start();
	}

	/**
	 * Requests the next product page for the current filters; any exception while preparing it is
	 * swallowed, and the dialog shown here stays until the handler gets a message.
	 */
	public void GetProList() {
		try{
			dialog.show();
			spUser = getSharedPreferences("SXW", 0);
			spareaid=spUser.getString("areaid", "157");

			// Once the end is known, no request is sent; message 77 closes the dialog and shows
			// the toast.
			if(is_last==1){
				isRefreshing = false;
				handlerNew.sendEmptyMessage(77);
			}else{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method",
						"GetLiaoKaoProductList"));
				// num 6 is the page size and PageIndex the 1-based page; the price and sort
				// conditions are fixed at 3, and only the sort mode, grade and subject vary.
				params.add(new BasicNameValuePair("num", "6"));
				params.add(new BasicNameValuePair("areaCode", spareaid));
				params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
				params.add(new BasicNameValuePair("priceCondition", "3"));
				params.add(new BasicNameValuePair("sortCondition", "3"));
				params.add(new BasicNameValuePair("multipleCondition", multipleCondition + ""));
				params.add(new BasicNameValuePair("gradeId", gradeid + ""));
				params.add(new BasicNameValuePair("subjectId", subjectid + ""));
				
				// Same pattern as initSubjectData, posting what 0. If the request or parsing
				// throws, an empty reply is posted, so the loading dialog closes.
				new Thread() {
					@Override
					public void run() {
						try {
							JSONObject retResult = netHttpDataNet
									.GetWebservicesJsonData(ConstUtil.IPLiankao_ss, params);
							// Set before parsing, so it is true even if the parse below then
							// throws and the catch sets it back to false.
							isRefreshing = true;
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
							isRefreshing = false;
							Log.e("", e.toString());
							JsonModel jsonModel = new JsonModel();
							jsonModel.status = 0;
							Bundle b = new Bundle();
							b.putSerializable("jm", jsonModel);
							Message m = new Message();
							m.setData(b);
							m.what = 0;
							handlerNew.sendMessage(m);
						}
					}
				}.start();
			}
		}catch(Exception ex){
			
		}
	}

	@Override
	public void onPause() {
		// Applies a fade transition whenever this activity pauses, such as on finish or when the
		// search screen opens.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	// 点击searchView跳转到搜索界面
	public void searchClick(View v) {
		// Opens the search screen; this activity stays on the back stack.
		Intent it = new Intent(this, sxw_searchActivity.class);
		startActivity(it);
	}

	// 按Home键时将应用退到后台
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// For the Home key the task moves to the background and the event is consumed; every other
		// key gets the default handling.
		if (KeyEvent.KEYCODE_HOME == keyCode) {
			moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	
}

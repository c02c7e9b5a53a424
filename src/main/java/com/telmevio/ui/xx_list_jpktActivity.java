/*
 * Shows a paged list of products fetched from a web service, filtered by grade, subject, exam
 * type, stored area and a price or sort option. Popups let the user pick a sort mode, or a grade
 * and then a subject. Each request runs on its own worker thread and posts its result to one
 * Handler, which updates the shared product Vector, the adapters and the loading dialog on the
 * main thread. The paging fields PageIndex, is_last and isRefreshing are shared by the scroll
 * listener, the filter clicks and the handler. Any filter change must reset them and clear the
 * Vector before calling GetProList. Grade and subject choices are saved in SharedPreferences and
 * read back in onCreate.
 */
package com.telmevio.ui;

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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.ss_SubjectAdapter;
import com.telmevio.adapter.xx_list_jpktAdapter;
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

/**
 * One onClick handles taps from the sort bar, the back area, the sort popup and the grade popup.
 * The popup views are only bound once their popup has been inflated.
 */
public class xx_list_jpktActivity extends Activity implements OnClickListener {

	ImageView ImageView_grade_subject; 
	
	LinearLayout shishi_exam_msg_back;
	
	/**
	 * Grade labels in the grade popup, bound again each time it opens. initGradeBgcolor greys all
	 * of them and then colours the selected one.
	 */
	private TextView txt_choice_grade_item0,txt_choice_grade_item1,txt_choice_grade_item2,txt_choice_grade_item3,txt_choice_grade_item4,
	txt_choice_grade_item5,txt_choice_grade_item6,txt_choice_grade_item7,txt_choice_grade_item8,txt_choice_grade_item9,txt_choice_grade_item10,
	txt_choice_grade_item11,txt_choice_grade_item12;
	
	/**
	 * Grade rows 0 to 12. In onClick, tapping row n sets gradeid to n.
	 */
	private RelativeLayout choice_grade_item0,choice_grade_item1, choice_grade_item2,choice_grade_item3,choice_grade_item4,choice_grade_item5,
	choice_grade_item6, choice_grade_item7, choice_grade_item8, choice_grade_item9,choice_grade_item10,
	choice_grade_item11,choice_grade_item12;
	
	
	ImageView imgView_zongHeSel, imgView_mnkc;

	private TextView txt_zongHeOption, txt_gradeSubjectName;

	TextView txt_freeOption, txt_payOption;

	TextView txt_zongHeItem, txt_xinJuanItem, txt_renQiItem;

	private PopupWindow popupWindow;
	
	/**
	 * List of subjects inside the grade popup. It is null until ChangeGradeSubjectSel first runs.
	 */
	private ListView subjectListview;
	private xx_list_jpktAdapter adapter_mxtk;
	private ss_SubjectAdapter subjectAdapter;
	
	private Context mContext = null;

	/**
	 * Subject entries shared by subjectAdapter and the subject click listener. initSubjectData
	 * clears them, and handler message 1 refills them with 全部 (id 0) at index 0.
	 */
	private SubjectListBean subjectListBean = new SubjectListBean();
 
	public int subjectFirstVisible = 0;
	
	/**
	 * True while a product request is running, so the scroll listener does not start a second one.
	 * The worker thread clears it before posting its result.
	 */
	private boolean isRefreshing = false;
	
	/**
	 * Sent as subjectId with every product request. It is restored from preferences and changed by
	 * a subject tap.
	 */
	private int subjectid = 0;
	/**
	 * Sent as gradeId with both the product request and the subject request.
	 */
	private int gradeid = 0;
	/**
	 * Grade of the products now in the list. GetProList compares it with gradeid and restarts from
	 * page 1 when they differ.
	 */
	private int listGradeid = 0;
	/**
	 * Prefix for the header text when a subject is picked. For example, 三年级 plus 数学 gives 三年级数学.
	 */
	private String gradeName = "全部";

	/**
	 * GetProList sends multipleCondition only when priceCondition is 3, and sortCondition only
	 * when it is 2.
	 */
	int priceCondition = 3;// 1:price==0 2:price==1 3单附加筛选
	int sortCondition = 3;// 1:price01 2:price10
	int multipleCondition = 1;// 1：SaleNum 2：CreateDate 3：Click

	public JSONObject retResult;
	/**
	 * Message codes: 0 is a product page, 1 is a subject list, 21 is a failed subject request, 22
	 * is a failed product request, and 77 means there are no more pages.
	 */
	private Handler handlerNew;
	
	
	/**
	 * Opens the "SXW" file, which GetProList reads for the area code.
	 */
	SharedPreferences spUser;

	/**
	 * Opens the same "userGradeInfo" file that initGradeBgcolor writes, so its reads see the grade
	 * just saved.
	 */
	SharedPreferences spGrade;
	
	SharedPreferences spSubject;
	
	private LinearLayout LinearLayout_listview;
	
	private LinearLayout LinearLayout_bg;
	
	/**
	 * One loading dialog shared by every request. GetProList and initSubjectData show it, and the
	 * handler dismisses it.
	 */
	private Dialog dialog;

	private ListView listView_mxtk;
	
	/**
	 * Products from every loaded page, in order. The list adapter reads this same Vector, so
	 * clearing it empties the list.
	 */
	Vector<ProductBean> proVector_mxtk;

	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * First visible row, recorded when the user scrolls to the bottom. It is restored after the
	 * next page is appended.
	 */
	int firstVisible_mxtk = 0;

	/**
	 * Next page number to request. It starts at 1 and goes up by one after each successful page.
	 */
	int PageIndex = 1;

	int is_last = 0;// 0不是最后一页，1是最后一页
	
	/**
	 * Defaults to "6" and is replaced by the intent extra. It is sent as examType for products and
	 * as knowledgetype for subjects.
	 */
	String examType = "6";
	
	/**
	 * Reloaded from preferences at the start of every GetProList call.
	 */
	String spareaid = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_list_mxtk);
		mContext = this;
		// The dialog must exist before GetProList, which calls show() on it without a null check.
		dialog = Loading.showloading(this);
		// 获得从上一个Activity中传过来的数据
		if (getIntent() != null) {
			Intent intenet = this.getIntent();
			// With no extras, getExtras() returns null and the exception is swallowed, so "6" is
			// kept. With extras that lack the key, getString returns null and examType becomes
			// null.
			try{
				examType = intenet.getExtras().getString("examType");
			}catch(Exception ex){
				
			}
		}

		shishi_exam_msg_back= (LinearLayout)findViewById(R.id.shishi_exam_msg_back);
		shishi_exam_msg_back.setOnClickListener(this);
		
		txt_zongHeOption = (TextView) findViewById(R.id.txt_zongHeOption);
		txt_freeOption = (TextView) findViewById(R.id.txt_freeOption);
		txt_payOption = (TextView) findViewById(R.id.txt_payOption);

		imgView_zongHeSel = (ImageView) findViewById(R.id.imgView_zongHeSel);
		imgView_mnkc = (ImageView) findViewById(R.id.imgView_mnkc);

		txt_freeOption.setOnClickListener(this);
		txt_payOption.setOnClickListener(this);

		// 选择年级科目
		txt_gradeSubjectName = (TextView) findViewById(R.id.txt_gradeSubjectName);
		spGrade = getSharedPreferences("userGradeInfo", 0);
		spSubject = getSharedPreferences("userSubjectInfo", 0);
		String userSelGradeName = spGrade.getString("userSelGradeName", "全部");
		gradeName = userSelGradeName;
		String userSelSubjectName = spSubject.getString("userSelSubjectName", "全部");
		
		// When the grade is 全部, the header keeps its layout text. Otherwise it shows the grade
		// alone, or the grade followed by the subject.
		if(userSelGradeName.equals("全部")){
		}
		else{
			if(!userSelSubjectName.equals("全部"))
			{
				txt_gradeSubjectName.setText(userSelGradeName + userSelSubjectName);
			}
			else{
				txt_gradeSubjectName.setText(userSelGradeName);
			}
		}
		// Both ids are stored as strings and parsed here. A non-numeric stored value would throw
		// NumberFormatException in onCreate.
		gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
		subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId", "0"));
		// Matching listGradeid to gradeid stops the first GetProList from seeing a grade change.
		listGradeid = gradeid;

		LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
		
		LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);

		// The Vector is created before the adapter that wraps it. Items are added to it later, in
		// handler case 0.
		proVector_mxtk = new Vector<ProductBean>();
		adapter_mxtk = new xx_list_jpktAdapter(this,proVector_mxtk);

		listView_mxtk = (ListView) findViewById(R.id.listView_mxtk);
		
		// Highlights footer entry 3, the only position SetFooterImage handles.
		SetFooterImage(3);
		
		// 年级科目下拉图标
		ImageView_grade_subject = (ImageView) findViewById(R.id.ImageView_grade_subject);
		
		// Created on the main thread with the default constructor, so handleMessage runs there
		// even when worker threads post to it.
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {

				// Cancels the dialog only when it is showing and the activity is finishing. In
				// every other case, each branch below dismisses it itself.
				if (dialog.isShowing() && dialog != null
						& isFinishing()) {
					dialog.cancel();
				}
				switch (msg.what) {
				
				case 21:
					// Reached after a failed subject request. initSubjectData has already cleared
					// the list, so the popup shows no subjects.
					subjectAdapter.notifyDataSetChanged();
					if (!isFinishing() && dialog != null) {
						dialog.dismiss();
					}

					break;
				case 22:
					if (!isFinishing() && dialog != null) {
						dialog.dismiss();
					}
					MyToast.makeText(xx_list_jpktActivity.this, "据说，百宝箱里还有不少干货哟，快去看看吧！",
							Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");
					// Status 1 means a page arrived. Any other status is treated as the end of the
					// list.
					if (resultJsonModel.status == 1) {
						
						// The handler already runs on the main thread, so this dismisses the
						// dialog right away, before the items are parsed.
						runOnUiThread(new Runnable() {
							public void run() {
								if (!isFinishing() && dialog != null) {
									dialog.dismiss();
								}
							}
						});
						
						// Trace: the first page moves PageIndex from 1 to 2, and the second page
						// moves it from 2 to 3.
						PageIndex++;
						
						// Each item is parsed in its own try block. A malformed item is skipped
						// and the others are still added.
						for (int i = 0; i < resultJsonModel.list.length(); i++) {
							ProductBean proItem = new ProductBean();
							JSONObject jobj = null;
							try {
								jobj = new JSONObject();
								jobj = resultJsonModel.list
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

								proVector_mxtk.add(proItem);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						listView_mxtk.setVisibility(View.VISIBLE);
						adapter_mxtk.notifyDataSetChanged();
						// Setting the adapter again resets the scroll position, so the selection
						// below puts it back.
						listView_mxtk.setAdapter(adapter_mxtk);
						// For the first page, PageIndex is 2 after the increment, so the list
						// starts at row 0. For later pages, PageIndex is 3 or more, so the row
						// saved at the bottom is restored.
						listView_mxtk.setSelection(PageIndex > 2 ? firstVisible_mxtk : 0);
					} else {
						// After this, every GetProList posts 77 until a filter or grade change
						// sets is_last back to 0.
						is_last = 1;
						
						if (!isFinishing() && dialog != null) {
							dialog.dismiss();
						}
						
						MyToast.makeText(xx_list_jpktActivity.this,
								"据说，百宝箱里还有不少干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
					} 
					
					//指定切换控件
					if(proVector_mxtk.size()==0)
					{
						// Checked after appending, so the empty background shows only when no page
						// has added any product.
						LinearLayout_bg.setVisibility(View.VISIBLE);
						LinearLayout_listview.setVisibility(View.GONE);
					}
					else{
						LinearLayout_bg.setVisibility(View.GONE);
						LinearLayout_listview.setVisibility(View.VISIBLE);
					}
					
					break;
					
					//科目
				case 1:
					Bundle b_subject = msg.getData();
					JsonModel resultJsonModel_subject = new JsonModel();
					resultJsonModel_subject = (JsonModel) b_subject
							.get("jm");
					// On any status other than 1, nothing is added. The list stays empty from
					// initSubjectData.
					if (resultJsonModel_subject.status == 1) {
						if (!isFinishing() && dialog != null) {
							dialog.dismiss();
						}
						
						
						// 全部 with id 0 always comes first. Tapping position 0 then selects subject
						// id 0.
						SubjectBean subjectBean0 = new SubjectBean();
						subjectBean0.setId(0);
						subjectBean0.setName("全部");
						subjectListBean.getSubjectList().add(subjectBean0);                                     
						
						for (int i = 0; i < resultJsonModel_subject.list
								.length(); i++) {
							SubjectBean subjectBeanItem = new SubjectBean();
							JSONObject jobj = null;
							try {
								jobj = new JSONObject();
								jobj = resultJsonModel_subject.list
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
					
					// Runs whether or not the status was 1, so the popup list is always refreshed
					// after a subject reply.
					initSubjectList();
					
					break;
				case 2:
					MyToast.makeText(xx_list_jpktActivity.this, "123",1).show();
					break;	
				// Posted by GetProList instead of making a request once is_last is 1.
				case 77:
					if (!isFinishing() && dialog != null) {
						dialog.dismiss();
					}
					MyToast.makeText(xx_list_jpktActivity.this,
							"据说，百宝箱里还有不少干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		
		// The scroll listener is installed before the first page loads, so reaching the bottom can
		// ask for page 2.
		set_mxtk_Adapter();
				
		GetProList();

	}

	// 切换综合筛选
	public void ChangeZongHeSel(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.ss_zonghe_sel, null, true);
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 返回PopupWindow中包含的界面组件
		txt_zongHeItem = (TextView) contentView
				.findViewById(R.id.txt_zongHeItem);

		txt_xinJuanItem = (TextView) contentView
				.findViewById(R.id.txt_xinJuanItem);

		txt_renQiItem = (TextView) contentView.findViewById(R.id.txt_renQiItem);

		txt_zongHeItem.setOnClickListener(this);
		txt_xinJuanItem.setOnClickListener(this);
		txt_renQiItem.setOnClickListener(this);
		popupWindow.setOnDismissListener(new poponDismissListener());
		// 默认位置
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.view_1);
		// 这里是位置显示方式,在某某的下方
		popupWindow.showAsDropDown(parentView, 0, 0);
	}

	// 选择年级科目
	public void ChangeGradeSubjectSel(View v) {
		// Flips the arrow up. backgroundAlpha(1f), called on dismiss, flips it back down.
		ImageView_grade_subject.setImageResource(R.drawable.head_shangla);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.ss_grade_subject_sel, null, true);

		// 整个外部,popwindow大小
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// 你可以把它认为只是设置显示容器，范围及背景。
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置窗口外透明
		backgroundAlpha(0.6f);
		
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
		choice_grade_item11= (RelativeLayout) contentView.findViewById(R.id.choice_grade_item11);
		choice_grade_item12 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item12);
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
		// Besides colouring the rows, this saves the current gradeid and gradeName to preferences.
		initGradeBgcolor();
		// 返回PopupWindow中包含的界面组件
		subjectListview = (ListView) contentView
				.findViewById(R.id.listView_subject);
		
		//设置适配器
		subjectAdapter = new ss_SubjectAdapter(this,
				subjectListBean.getSubjectList());
		
		subjectListview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						// position indexes the shared list directly, so it matches the order set
						// by handler message 1.
						String name = ((SubjectBean) subjectListBean
								.getSubjectList().get(position))
								.getName();
						subjectid = ((SubjectBean) subjectListBean
								.getSubjectList().get(position))
								.getId();
						
						// Each edit is committed on its own. commit writes synchronously before
						// the next line runs.
						SharedPreferences spf = getSharedPreferences("userSubjectInfo", 0);
						spf.edit().putString("userSelSubjectId",(subjectid+"")).commit();
						spf.edit().putString("userSelSubjectName",name).commit();
						
						popupWindow.dismiss();
						
						// Picking 全部 while the grade is 三年级 shows 三年级全部.
						txt_gradeSubjectName.setText(gradeName + name);
						
						backgroundAlpha(1f);
						// The paging reset must happen before GetProList. GetProList may also
						// reset paging if the grade changed in this popup.
						PageIndex = 1;
						is_last = 0;
						proVector_mxtk.clear();
						GetProList();
					}
				});
		
		//加载数据
		setSubjectAdapter();
		// Clears the subject list and fetches subjects for the current gradeid, showing the dialog
		// meanwhile.
		initSubjectData();
		
		// 默认位置
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView = findViewById(R.id.LinearLayout_head);

		popupWindow.setOnDismissListener(new poponDismissListener());
		// 这里是位置显示方式,在某某的下方
		popupWindow.showAsDropDown(parentView, 0, 0);
		popupWindow.update();
	}

	/**
	 * Runs on every dismissal, whether by a tap outside or from code. It restores opacity and the
	 * arrow icon.
	 */
	class poponDismissListener implements OnDismissListener {
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	// 设置透明背景
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
		
		if(bgAlpha==1f)
		{
			ImageView_grade_subject.setImageResource(R.drawable.head_xiala);
		}
	}

	@Override
	public void onClick(View v) {
		// The sort popup entries set multipleCondition to 1, 2 or 3 and set priceCondition and
		// sortCondition back to 3.
		if (v.getId() == R.id.txt_zongHeItem) {
			popupWindow.dismiss();

			txt_zongHeOption.setText("综合");
			backgroundAlpha(1f);
			txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));

			imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

			// With priceCondition 3, GetProList sends only multipleCondition.
			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 1;

			// Every filter branch resets the page, the last-page flag and the Vector before
			// reloading. The handler appends pages, so skipping the clear would mix results.
			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		} else if (v.getId() == R.id.txt_xinJuanItem) {
			popupWindow.dismiss();

			txt_zongHeOption.setText("最新");
			backgroundAlpha(1f);
			txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));

			imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 2;

			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		} else if (v.getId() == R.id.txt_renQiItem) {
			popupWindow.dismiss();

			txt_zongHeOption.setText("人气");
			backgroundAlpha(1f);
			txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));

			imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 3;

			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		} else if (v.getId() == R.id.txt_freeOption) {
			txt_freeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));

			imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

			// With priceCondition 1, GetProList sends only priceCondition, with no sort value.
			priceCondition = 1;
			sortCondition = 3;
			multipleCondition = 1;

			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		} else if (v.getId() == R.id.txt_payOption) {
			txt_payOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));

			imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_sel_ico);

			priceCondition = 2;
			// Repeated taps cycle the value. Coming from another option, 3 becomes 1, a second tap
			// gives 2, and a third gives 1 again.
			if (sortCondition == 3) {
				sortCondition = 1;
			} else if (sortCondition == 1) {
				sortCondition = 2;
			} else if (sortCondition == 2) {
				sortCondition = 1;
			}

			multipleCondition = 1;

			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
			GetProList();
		} else if (v.getId() == R.id.choice_grade_item0) {
			// A grade row saves and highlights the grade and refetches its subjects. The popup
			// stays open, and products reload only after a subject is tapped.
			gradeid = 0;
			gradeName = "全部";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item1) {
			gradeid = 1;
			gradeName = "一年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item2) {
			gradeid = 2;
			gradeName = "二年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item3) {
			gradeid = 3;
			gradeName = "三年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item4) {
			gradeid = 4;
			gradeName = "四年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item5) {
			gradeid = 5;
			gradeName = "五年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item6) {
			gradeid = 6;
			gradeName = "六年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item7) {
			gradeid = 7;
			gradeName = "七年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item8) {
			gradeid = 8;
			gradeName = "八年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item9) {
			gradeid = 9;
			gradeName = "九年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item10) {
			gradeid = 10;
			gradeName = "十年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item11) {
			gradeid = 11;
			gradeName = "十一年级";
			initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item12) {
			gradeid = 12;
			gradeName = "十二年级";
			initGradeBgcolor();
			initSubjectData();
		}else if(v.getId() == R.id.shishi_exam_msg_back){
			// Finishes this activity without starting another one.
			xx_list_jpktActivity.this.finish();
		}
	}
	
	//初始化年级颜色
	public void initGradeBgcolor(){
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
		
		SharedPreferences spf = getSharedPreferences("userGradeInfo", 0);
		// commit writes synchronously, and spGrade opens the same file. So the read below returns
		// the id just saved.
		spf.edit().putString("userSelGradeId",(gradeid+"")).commit();
		spf.edit().putString("userSelGradeName",gradeName).commit();
		
		String userSelGradeId = spGrade.getString("userSelGradeId", "0");
		int nowUserSelGradeId = Integer.parseInt(userSelGradeId);
		// For example, gradeid 3 turns row 3 white with green text. An id outside 0 to 12 leaves
		// every row grey.
		switch (nowUserSelGradeId) {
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
		default:
			break;
		}

	}
	
	// 初始化年级科目
	public void initSubjectDataOld() {
		subjectListBean.getSubjectList().clear();
		
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		
		// Grades 1 to 6 get 数学 and 语文. Grades 7 to 9 add 外语. Grades 10 to 12 add 物理 and 化学. Grade
		// 0 keeps only 全部.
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
	 * Asks the server for the subjects of gradeid and examType on a worker thread. A result of "1"
	 * posts message 1 with the parsed model. Any other result, or any exception, posts 21.
	 */
	public void initSubjectData() {
		// Cleared before the request, so a late or failed reply never leaves the previous grade's
		// subjects in the list.
		subjectListBean.getSubjectList().clear();
		
		if (!isFinishing()) {
			dialog.show();
		}
		
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetSubjectByGreadId"));
		params.add(new BasicNameValuePair("gradeId", gradeid+""));
		params.add(new BasicNameValuePair("knowledgetype", examType));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					
					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data")) {
						// "data" arrives as a string holding a JSON array and is parsed into the
						// model's list.
						jsonModel.list = new JSONArray(retResult.getString("data"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					// A response without "result" throws here. The exception is logged, and
					// message 21 is posted to the handler.
					if (retResult.getString("result").equals("1")) {
						Bundle b = new Bundle();
						b.putSerializable("jm", jsonModel);
						Message m = new Message();
						m.setData(b);
						m.what = 1;
						handlerNew.sendMessage(m);
					} else {
						handlerNew.sendEmptyMessage(21);
					}
					
				} catch (Exception e) {
					Log.e("", e.toString());
					handlerNew.sendEmptyMessage(21);
				}
			}
		}.start();
	}
	
	// 绑定年级科目
	public void initSubjectList() {
		// Sets the adapter again after the refresh so the popup list redraws with the new entries.
		subjectListview.setVisibility(View.VISIBLE);
		subjectAdapter.notifyDataSetChanged();
		subjectListview.setAdapter(subjectAdapter);
	}
	
	/**
	 * Tells the adapter when scrolling starts and stops. When scrolling stops, rows with a tag get
	 * their data loaded, and then the tag is cleared so they load only once.
	 */
	private void setSubjectAdapter() {
		subjectListview.setAdapter(subjectAdapter);
		subjectListview.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// 滚动状态变化
				switch (scrollState) {
				// 当屏幕停止滚动
				case OnScrollListener.SCROLL_STATE_IDLE:
					subjectAdapter.setScorlling(false);
					// At the bottom of the list, this records the first visible row and skips the
					// deferred loading on this pass.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						subjectFirstVisible = subjectListview
								.getFirstVisiblePosition();
					} else {
						for (int i = 0; i < view.getChildCount(); i++) {
							// Each row's root view is cast to LinearLayout, so the adapter's rows
							// must use that type.
							LinearLayout item = (LinearLayout) view
									.getChildAt(i);
							if (item.getTag() != null) {
								// Passes the row's position in the whole list: the first visible
								// position plus its index among the visible children.
								subjectAdapter.dataLoading(
										item,
										view.getFirstVisiblePosition()
												+ i);
								item.setTag(null);
							}
						}
					}
					break;
				// 开始滚动
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					subjectAdapter.setScorlling(true);
					break;
				// 正在滚动
				case OnScrollListener.SCROLL_STATE_FLING:
					subjectAdapter.setScorlling(true);
					break;
				default:
					subjectAdapter.setScorlling(false);
					for (int i = 0; i < view.getChildCount(); i++) {
						LinearLayout item = (LinearLayout) view
								.getChildAt(i);
						if (item.getTag() != null) {
							subjectAdapter
									.dataLoading(item,
											view.getFirstVisiblePosition()
													+ i);
							item.setTag(null);
						}
					}
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}
	
	/**
	 * Adds infinite scrolling. When the list stops at its last row, the next page is requested.
	 */
	private void set_mxtk_Adapter() {
		listView_mxtk.setAdapter(adapter_mxtk);
		listView_mxtk.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// 滚动状态变化
				switch (scrollState) {
				// 当屏幕停止滚动
				case OnScrollListener.SCROLL_STATE_IDLE:
					adapter_mxtk.setScorlling(false);
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						// Example: after one page of 6, count is 6. Stopping with row 5 visible
						// loads page 2.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							firstVisible_mxtk = listView_mxtk.getFirstVisiblePosition();
							// Skips loading while a request is running, so each stop at the bottom
							// starts at most one request.
							if (!isRefreshing) {
								GetProList();
							}
						}
					} 
					break;
				default:
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Sends a UserLogin request on a worker thread and joins the reply's UID and UserName with
	 * "__", for example "UID__name". The result goes to the handler as a string under "jm" with
	 * what 0. A missing field is left out of the string.
	 */
	public void CheckUserLogin() {

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "UserLogin"));
		params.add(new BasicNameValuePair("username", "sample_user"));
		params.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));

		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					String temp = "";
					retResult.has("ds");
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
	 * Requests the page PageIndex, six products per page, for the current filters. The handler
	 * appends the page as message 0, and any exception posts 22.
	 */
	public void GetProList() {
		isRefreshing = true;
		// Shown even when the list is already at its last page. In that case message 77 dismisses
		// it.
		dialog.show();
		
		spUser = getSharedPreferences("SXW", 0);
		// Uses area code "157" when none is stored.
		spareaid= spUser.getString("areaid", "157");
		
		// A grade picked in the popup since the last request restarts paging here, even if the
		// caller did not reset it.
		if (listGradeid != gradeid) {
			listGradeid = gradeid;
			PageIndex = 1;
			is_last = 0;
			proVector_mxtk.clear();
		}
		
		// At the last page, no request is made. The flag is cleared right away and the handler
		// shows the notice.
		if (is_last == 1) {
			isRefreshing = false;
			handlerNew.sendEmptyMessage(77);
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					"GetShiShiProductList"));
			params.add(new BasicNameValuePair("areaCode", spareaid));
			params.add(new BasicNameValuePair("PageSize", "6"));
			params.add(new BasicNameValuePair("PageIndex", PageIndex
					+ ""));
			params.add(new BasicNameValuePair("gradeId", gradeid + ""));
			params.add(new BasicNameValuePair("subjectId", subjectid
					+ ""));
			params.add(new BasicNameValuePair("examType", examType));
			
			
			// priceCondition 1 sends only itself. 2 also sends sortCondition. 3 sends only
			// multipleCondition.
			if (priceCondition == 1) {
				params.add(new BasicNameValuePair("priceCondition",
						priceCondition + ""));
			} else if (priceCondition == 2) {
				params.add(new BasicNameValuePair("priceCondition",
						priceCondition + ""));
				params.add(new BasicNameValuePair("sortCondition",
						sortCondition + ""));
			} else if (priceCondition == 3) {
				params.add(new BasicNameValuePair("multipleCondition",
						multipleCondition + ""));
			}

			new Thread() {
				@Override
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL,
										params);
						// Cleared on the worker thread once the reply arrives, before the result
						// is parsed and posted.
						isRefreshing = false;
						JsonModel jsonModel = new JsonModel();

						if (retResult.has("data")) {
							jsonModel.list = new JSONArray(
									retResult.getString("data"));
						}
						if (retResult.has("result")) {
							jsonModel.status = Integer
									.parseInt(retResult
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
						isRefreshing = false;
						// Any failure, network or parsing, posts 22. That dismisses the dialog and
						// shows a notice, leaving PageIndex unchanged.
						handlerNew.sendEmptyMessage(22);
					}
				}
			}.start();
		}
	}

	/**
	 * Each footer handler opens BasicsActivity with pageindex "0" to "4" and leaves this activity
	 * on the back stack.
	 */
	public void goPageHome(View v) {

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

	// 选中Footer效果
	public void SetFooterImage(int position) {
		ImageView imgView_shishi = (ImageView) this
				.findViewById(R.id.imgView_shishi);
		ImageView imgView_xuexue = (ImageView) this
				.findViewById(R.id.imgView_xuexue);

		TextView TextView_shishi = (TextView) this
				.findViewById(R.id.TextView_shishi);
		TextView TextView_xuexue = (TextView) this
				.findViewById(R.id.TextView_xuexue);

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
	
	public void searchClick(View v) {
		Intent it = new Intent(this, sxw_searchActivity.class);

		startActivity(it);
	}

	@Override
    protected void onPause() {
         //切换画面时使用淡入淡出转场动画
         super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         super.onPause();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Dismisses the shared dialog so it does not stay attached to a destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rel = true;
		// For the Home key, the task moves to the back and the event counts as handled. Every
		// other key uses the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			rel = super.onKeyDown(keyCode, event);
		}
		return rel;
	}

}

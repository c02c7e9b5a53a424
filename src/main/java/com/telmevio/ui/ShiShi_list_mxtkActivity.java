/*
 * Shows a paged list of products fetched from a web service, filtered by grade, subject, exam
 * type, price and sort options. onCreate reads the exam type from the intent and the saved grade
 * and subject from SharedPreferences, builds the handler, attaches the list adapter and requests
 * page 1. Worker threads call HttpDataNet and post results to handlerNew, which runs on the main
 * thread: message 0 appends products, 1 rebuilds the subject list, 3 reports a failure and 77
 * reports the end of the data. The sort, free and pay options and the subject list reset the
 * paging state before calling GetProList again, and scrolling to the bottom of the list requests
 * the next page. Grade and subject choices are written to the "userGradeInfo" and
 * "userSubjectInfo" preferences, so onCreate reads them back the next time the screen opens.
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

import com.telmevio.R;
import com.telmevio.adapter.ss_SubjectAdapter;
import com.telmevio.adapter.ss_index_enjoyAdapter;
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

public class ShiShi_list_mxtkActivity extends Activity implements android.view.View.OnClickListener{
	  
	/**
	 * Holds whichever popup was opened last, either the sort popup or the grade/subject popup;
	 * onClick and the subject item listener dismiss through this field, so they close the most
	 * recent one.
	 */
	private PopupWindow popupWindow;
    private Handler handlerNew;
    private Context mContext = null;//上下文变量	
    private Dialog dialog;//进度条变量	
    private Boolean isRefreshing = false;//是否加载中

	LinearLayout shishi_exam_msg_back;
	
	TextView txt_zongHeOption,txt_zongHeItem,txt_xinJuanItem,txt_renQiItem,txt_freeOption,txt_payOption;
	ImageView imgView_zongHeSel,imgView_mnkc;
	
	private TextView txt_gradeSubjectName;
	private RelativeLayout choice_grade_item0;
	private RelativeLayout choice_grade_item1;
	private RelativeLayout choice_grade_item2;
	private RelativeLayout choice_grade_item3;
	private RelativeLayout choice_grade_item4;
	private RelativeLayout choice_grade_item5;
	private RelativeLayout choice_grade_item6;
	private RelativeLayout choice_grade_item7;
	private RelativeLayout choice_grade_item8;
	private RelativeLayout choice_grade_item9;
	private RelativeLayout choice_grade_item10;
	private RelativeLayout choice_grade_item11;
	private RelativeLayout choice_grade_item12;
	private TextView txt_choice_grade_item0;
	private TextView txt_choice_grade_item1;
	private TextView txt_choice_grade_item2;
	private TextView txt_choice_grade_item3;
	private TextView txt_choice_grade_item4;
	private TextView txt_choice_grade_item5;
	private TextView txt_choice_grade_item6;
	private TextView txt_choice_grade_item7;
	private TextView txt_choice_grade_item8;
	private TextView txt_choice_grade_item9;
	private TextView txt_choice_grade_item10;
	private TextView txt_choice_grade_item11;
	private TextView txt_choice_grade_item12;
	private ListView subjectListview;
	/**
	 * Backing list of subjectAdapter; initSubjectData clears it and the handler refills it on
	 * message 1, putting a "全部" entry with id 0 at position 0.
	 */
	private SubjectListBean subjectListBean = new SubjectListBean();
	private ss_SubjectAdapter subjectAdapter;
	public int subjectFirstVisible = 0;
	/**
	 * Both ids go into every product request; onCreate loads them from preferences, and they are
	 * sent as strings such as "0".
	 */
	private int subjectid = 0;
	private int gradeid = 0;
	/**
	 * Prefix of the header text; a subject pick shows gradeName followed by the subject name.
	 */
	private String gradeName = "全部"; 
	// 条件 value
	int priceCondition = 3;
	int sortCondition = 3;
	int multipleCondition = 1;
	
	private LinearLayout LinearLayout_bg,LinearLayout_listview;
	ImageView ImageView_grade_subject;
	/**
	 * Backing data of adapter_mxtk; the handler appends each page to it, and the sort, free, pay
	 * and subject choices clear it before reloading.
	 */
	Vector<ProductBean> proVector_mxtk;
	private ListView listView_mxtk;
	private ss_index_enjoyAdapter adapter_mxtk;
	

	protected HttpDataNet netHttpDataNet = new HttpDataNet();
    public JSONObject retResult;

    /**
     * First visible row saved just before the next page is requested; the handler scrolls back to
     * it once the list has been reset.
     */
    int firstVisible_mxtk=0;
    
    /**
     * Next page to request; it starts at 1 and goes up by one on each successful response, so
     * after the first page it is 2.
     */
    int PageIndex=1;//页码
    /**
     * Becomes 1 when a response status is not 1; GetProList then shows the end-of-data toast
     * instead of sending a request.
     */
    int is_last=0;//是否最后一页
    String examType = "1";// 考试类型
	SharedPreferences spGrade;//用户选择的年级信息
	SharedPreferences spSubject;//用户选择的科目信息
	SharedPreferences spUser;//用户信息
	String spareaid="";//区域码
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_list_mxtk);
		
		mContext = this;
		//开启进度条事件
		dialog = Loading.showloading(this);	
		
		// 获取传递过来的值
		if(null!=getIntent()){
			Intent intenet = this.getIntent();
			// If the intent carries no extras, getExtras() returns null and the exception is
			// swallowed, so examType keeps its default of "1".
			try{
			    examType = intenet.getExtras().getString("examType");//考试类型
			} catch (Exception e) {	}
		}
		
		//页面返回
		shishi_exam_msg_back = (LinearLayout)findViewById(R.id.shishi_exam_msg_back);
		shishi_exam_msg_back.setOnClickListener(this);
		
		// 综合选择条件
		txt_zongHeOption = (TextView)findViewById(R.id.txt_zongHeOption);
		txt_freeOption = (TextView)findViewById(R.id.txt_freeOption);
		txt_payOption = (TextView)findViewById(R.id.txt_payOption);
		imgView_zongHeSel = (ImageView)findViewById(R.id.imgView_zongHeSel);
		imgView_mnkc = (ImageView)findViewById(R.id.imgView_mnkc);
		txt_freeOption.setOnClickListener(this);
		txt_payOption.setOnClickListener(this);
		
		// 年级科目
    	txt_gradeSubjectName = (TextView)findViewById(R.id.txt_gradeSubjectName);
    	// Mode 0 is Context.MODE_PRIVATE; the same two files are written by initGradeBgcolor and
    	// the subject listener.
    	spGrade = getSharedPreferences("userGradeInfo",0);//用户选择的年级信息
    	spSubject = getSharedPreferences("userSubjectInfo",0);//用户选择的科目信息
    	String userSelGradeName = spGrade.getString("userSelGradeName", "全部");
    	String userSelSubjectName = spSubject.getString("userSelSubjectName", "全部");
    	gradeName = userSelGradeName;
    	// The header is set only when a grade was saved; with grade "三年级" and subject "数学" it
    	// reads "三年级数学", and with subject "全部" it reads just "三年级".
    	if(!userSelGradeName.equals("全部")){
    		if(!userSelSubjectName.equals("全部")){
    			txt_gradeSubjectName.setText(userSelGradeName+""+userSelSubjectName);
    		}
    		else{
    			txt_gradeSubjectName.setText(userSelGradeName);
    		}
    	}
    	// Stored ids are written by this class as ""+int, so parseInt gets a plain number or the
    	// "0" default.
    	gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
        subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId", "0"));
        
		//试卷列表
        LinearLayout_listview = (LinearLayout)findViewById(R.id.LinearLayout_listview);
        LinearLayout_bg = (LinearLayout)findViewById(R.id.LinearLayout_bg);
        
        proVector_mxtk = new Vector<ProductBean>();
        adapter_mxtk = new ss_index_enjoyAdapter(this, proVector_mxtk);
        listView_mxtk = (ListView)findViewById(R.id.listView_mxtk);
        ImageView_grade_subject = (ImageView)findViewById(R.id.ImageView_grade_subject);

		// Created on the main thread in onCreate, so handleMessage runs on the UI thread; it must
		// exist before GetProList runs, because the request thread posts to it.
		handlerNew = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				 //关闭进度条
				if (dialog.isShowing() && !isFinishing()){
					 dialog.cancel();
				}				
				//处理消息
				switch (msg.what) {
				case 0:
					//获取返回的json对象
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");
					
					//判断返回的结果
					
					if(resultJsonModel.status==1){
						PageIndex++;

						// Each item is parsed on its own; a JSONException skips only that item,
						// and the items before and after it are still added.
						for (int i = 0; i < resultJsonModel.list.length(); i++) {
							ProductBean proItem = new ProductBean();
							JSONObject jobj;
							try {
								jobj = resultJsonModel.list.getJSONObject(i);
								proItem.setPro_ID(jobj.getInt("pro_ID"));
								proItem.setPro_Name(jobj.getString("pro_Name"));
								proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
								proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
								proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
								proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));								
								proVector_mxtk.add(proItem);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					     }
						
					    // 0 is View.VISIBLE and 8 is View.GONE. Setting the adapter again resets
					    // the scroll position, so setSelection restores it: after page 1,
					    // PageIndex is 2 and the list shows row 0; after page 2, PageIndex is 3
					    // and the list returns to the row saved when the bottom was reached.
					    listView_mxtk.setVisibility(0);
					    adapter_mxtk.notifyDataSetChanged();
					    listView_mxtk.setAdapter(adapter_mxtk);
					    listView_mxtk.setSelection(PageIndex > 2 ? firstVisible_mxtk : 0);
						
					}else{
						// Any status other than 1 is treated as the end of the data, and the list
						// is left as it is.
						is_last=1;
						MyToast.makeText(ShiShi_list_mxtkActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
					}
					

					// Shows the empty-state layout when no products are held at all, and the list
					// otherwise.
					if (proVector_mxtk.size() == 0) {
						LinearLayout_bg.setVisibility(0);
						LinearLayout_listview.setVisibility(8);
			        } else {
			        	LinearLayout_bg.setVisibility(8);
			        	LinearLayout_listview.setVisibility(0);
			        }
					
					break;
				case 1:
					if (dialog.isShowing()){
						 dialog.dismiss();
					}				
					Bundle b_subject = msg.getData();
					JsonModel resultJsonModel_subject = new JsonModel();
					resultJsonModel_subject = (JsonModel) b_subject.get("jm");
					//判断返回的结果
					if(resultJsonModel_subject.status==1){
						
						SubjectBean subjectBean0=new SubjectBean();//科目实体
						subjectBean0.setId(0);
						subjectBean0.setName("全部");
						subjectListBean.getSubjectList().add(subjectBean0);
						 
						for (int i = 0; i < resultJsonModel_subject.list.length(); i++) {
						     SubjectBean subjectBeanItem = new SubjectBean();	
						     JSONObject jobj;
							 try {
								jobj = resultJsonModel_subject.list.getJSONObject(i);	
								subjectBeanItem.setId(jobj.getInt("subject_id"));
								subjectBeanItem.setName(jobj.getString("subject_name"));
								subjectListBean.getSubjectList().add(subjectBeanItem);
							 } catch (JSONException e) {
								e.printStackTrace();
							 }
						}
                    }
					
					// subjectListview and subjectAdapter are set only in ChangeGradeSubjectSel;
					// message 1 comes from initSubjectData, which is called from that popup or
					// from its grade rows.
					initSubjectList();
					
					break;
				case 2://弹出提示
					MyToast.makeText(ShiShi_list_mxtkActivity.this, "123", 1).show();
					break;						
				// Sent by GetProList when is_last is already 1.
				case 77://弹出提示
					MyToast.makeText(ShiShi_list_mxtkActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
					break;						
				// Sent by the request threads after an exception.
				case 3://加载失败提示
					MyToast.makeText(ShiShi_list_mxtkActivity.this, "加载失败，请稍后重试", 0).show();
					break;
				}
			}
		};
        
        set_mxtk_Adapter();
        GetProList();
	}
	
    /* 综合选择 */
	public void ChangeZongHeSel(View v) {
		// The popup is inflated fresh on each call and replaces any earlier one in popupWindow.
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_zonghe_sel, null, true);

		int width = ViewGroup.LayoutParams.FILL_PARENT;
		int height = ViewGroup.LayoutParams.FILL_PARENT;
		boolean focusable = true;
		popupWindow = new PopupWindow(contentView, width, height, focusable);
		// A background drawable is set so that a touch outside the popup, or the back key,
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// 综合
		txt_zongHeItem = (TextView)contentView.findViewById(R.id.txt_zongHeItem);
		// 新卷
		txt_xinJuanItem = (TextView)contentView.findViewById(R.id.txt_xinJuanItem);
		// 人气
		txt_renQiItem = (TextView)contentView.findViewById(R.id.txt_renQiItem);
		
		// The three items are handled in onClick, which tells them apart by view id.
		txt_zongHeItem.setOnClickListener(this);
		txt_xinJuanItem.setOnClickListener(this);
		txt_renQiItem.setOnClickListener(this);
		popupWindow.setOnDismissListener(new poponDismissListener());

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		// 显示在指定view下方
		View parentView = findViewById(R.id.view_1);
		// Anchored below view_1 rather than below the tapped view.
		popupWindow.showAsDropDown(parentView, 0, 0);
	}

	/* 年级科目选择 */
	public void ChangeGradeSubjectSel(View v) {
		try{	
			// Switches the arrow to its open state; backgroundAlpha(1f) switches it back when the
			// popup closes.
			ImageView_grade_subject.setImageResource(R.drawable.head_shangla);
			
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_grade_subject_sel, null, true);
	
			int width = ViewGroup.LayoutParams.FILL_PARENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			boolean focusable = true;
			popupWindow = new PopupWindow(contentView, width, height, focusable);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Dims the whole activity window while the popup is open; poponDismissListener
			// restores full opacity.
			this.backgroundAlpha(0.6f);
			// 获得popupwindow上的控件
			choice_grade_item0 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item0);
			choice_grade_item1 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item1);
			choice_grade_item2 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item2);
			choice_grade_item3 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item3);
			choice_grade_item4 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item4);
			choice_grade_item5 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item5);
			choice_grade_item6 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item6);
			choice_grade_item7 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item7);
			choice_grade_item8 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item8);
			choice_grade_item9 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item9);
			choice_grade_item10 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item10);
			choice_grade_item11 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item11);
			choice_grade_item12 = (RelativeLayout)contentView.findViewById(R.id.choice_grade_item12);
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
			
			// 年级列表颜色
			txt_choice_grade_item0 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item0);
			txt_choice_grade_item1 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item1);
			txt_choice_grade_item2 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item2);
			txt_choice_grade_item3 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item3);
			txt_choice_grade_item4 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item4);
			txt_choice_grade_item5 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item5);
			txt_choice_grade_item6 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item6);
			txt_choice_grade_item7 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item7);
			txt_choice_grade_item8 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item8);
			txt_choice_grade_item9 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item9);
			txt_choice_grade_item10 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item10);
			txt_choice_grade_item11 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item11);
			txt_choice_grade_item12 = (TextView)contentView.findViewById(R.id.txt_choice_grade_item12);
			// Must run after the thirteen row views are bound, because it recolours all of them;
			// it also saves the current grade and highlights its row.
			this.initGradeBgcolor();
			
			// 科目
			subjectListview = (ListView)contentView.findViewById(R.id.listView_subject);
			subjectAdapter = new ss_SubjectAdapter(this, subjectListBean.getSubjectList());
			// A subject pick saves the subject, closes the popup, updates the header and restarts
			// the product list from page 1 with the current grade and subject.
			subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String name = subjectListBean.getSubjectList().get(position).getName();	// 当前ListView选中项目的名称
					subjectid = subjectListBean.getSubjectList().get(position).getId();	// 当前ListView选中项目的id
					
					// 科目保存
            		SharedPreferences spf = getSharedPreferences("userSubjectInfo",0);//用户选择的科目信息
            		// Each edit() is committed on its own, synchronously, so both values are on
            		// disk before the reload starts.
            		spf.edit().putString("userSelSubjectId", ""+subjectid).commit();
        			spf.edit().putString("userSelSubjectName",name).commit();
					
					popupWindow.dismiss();
					// With the default grade this reads, for example, "全部数学".
					txt_gradeSubjectName.setText(gradeName+""+name);
					backgroundAlpha(1f);
					
					PageIndex = 1;
					is_last = 0;
					proVector_mxtk.clear();
					GetProList();
				}
			});
			// 显示列表
			setSubjectAdapter();
			// 初始化科目数据
			initSubjectData();
	
			int[] location = new int[2];
			v.getLocationOnScreen(location);
	
			// 显示在指定view下方
			View parentView = findViewById(R.id.LinearLayout_head);
			popupWindow.setOnDismissListener(new poponDismissListener());// 设置Popup消失事件，恢复背景
			popupWindow.showAsDropDown(parentView,0,0);
			popupWindow.update();
		}catch(Exception ex){ }
	}
	
    /**
     * Shared by both popups to undo the dimming and reset the arrow however the popup is closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
	
	/**
	 * 设置背景透明度
	 * @param bgAlpha
	 */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        if(bgAlpha==1){
        	ImageView_grade_subject.setImageResource(R.drawable.head_xiala);
        }
    }
    
	@Override
	public void onClick(View v) {	
		
		if (v.getId() == R.id.txt_zongHeItem){
			// Here popupWindow is the sort popup opened by ChangeZongHeSel.
			popupWindow.dismiss();
			txt_zongHeOption.setText("综合");
			backgroundAlpha(1f);
			txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));
			imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);
			priceCondition = 3;
			sortCondition = 3;
			multipleCondition = 1;
			
			// All three resets are needed: without clearing the vector, new results would be
			// appended to old ones, and with is_last still 1, GetProList would not send a request.
			PageIndex=1;
			is_last=0;
            proVector_mxtk.clear();	
			GetProList();
		}
		else if (v.getId() == R.id.txt_xinJuanItem){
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
			
			PageIndex=1;
			is_last=0;
            proVector_mxtk.clear();	
			GetProList();
		}
		else if (v.getId() == R.id.txt_renQiItem){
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
			
			PageIndex=1;
			is_last=0;
            proVector_mxtk.clear();		
			GetProList();
		}
		else if (v.getId() == R.id.txt_freeOption){
			txt_freeOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
			txt_payOption.setTextColor(Color.parseColor("#595757"));
			imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);
			priceCondition = 1;
			sortCondition = 3;
			multipleCondition = 1;
			
			PageIndex=1;
			is_last=0;
            proVector_mxtk.clear();			
			GetProList();
		}
		else if (v.getId() == R.id.txt_payOption){
			txt_payOption.setTextColor(Color.parseColor("#39AC6A"));
			txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
			txt_freeOption.setTextColor(Color.parseColor("#595757"));
			imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
			imgView_mnkc.setImageResource(R.drawable.ss_sel_ico);
			priceCondition = 2;
			// Repeated pay taps alternate the sort: from 3 the first tap gives 1, then 2, then 1.
			// The other branches set it back to 3, so returning to pay starts again at 1.
			if(sortCondition==3){
				sortCondition = 1;
			}else if(sortCondition==1){
				sortCondition = 2;
			}else if(sortCondition==2){
				sortCondition = 1;
			}
			multipleCondition = 1;
			
			PageIndex=1;
			is_last=0;
            proVector_mxtk.clear();			
			GetProList();
		}
		else if (v.getId() == R.id.choice_grade_item0){
			// A grade row only changes the grade, saves it and reloads the subjects; the product
			// list and the header stay as they are until a subject is picked.
			dialog.show();
			gradeid = 0;
			gradeName = "全部";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item1){
			dialog.show();
			gradeid = 1;
			gradeName = "一年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item2){
			dialog.show();
			gradeid = 2;
			gradeName = "二年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item3){
			dialog.show();
			gradeid = 3;
			gradeName = "三年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item4){
			dialog.show();
			gradeid = 4;
			gradeName = "四年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item5){
			dialog.show();
			gradeid = 5;
			gradeName = "五年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item6){
			dialog.show();
			gradeid = 6;
			gradeName = "六年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item7){
			dialog.show();
			gradeid = 7;
			gradeName = "七年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item8){
			dialog.show();
			gradeid = 8;
			gradeName = "八年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item9){
			dialog.show();
			gradeid = 9;
			gradeName = "九年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item10){
			dialog.show();
			gradeid = 10;
			gradeName = "十年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item11){
			dialog.show();
			gradeid = 11;
			gradeName = "十一年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		else if (v.getId() == R.id.choice_grade_item12){
			dialog.show();
			gradeid = 12;
			gradeName = "十二年级";
			this.initGradeBgcolor();
			initSubjectData();
		}
		
		else if (v.getId() == R.id.shishi_exam_msg_back){
			// The back bar closes this screen.
			finish();
		}
	}
	
	/**
	 * 年级选择初始化
	 */
	public void initGradeBgcolor(){
		// Resets all thirteen rows to the unselected colours before highlighting the chosen one.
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
		
		// 年级保存
        SharedPreferences spf = getSharedPreferences("userGradeInfo",0);//用户选择的年级信息
        spf.edit().putString("userSelGradeId", ""+gradeid).commit();
        spf.edit().putString("userSelGradeName",gradeName).commit();
        String userSelGradeId = spGrade.getString("userSelGradeId", "0");
        // Ids 0 to 12 highlight the matching row; any other id leaves every row unselected.
        switch(Integer.parseInt(userSelGradeId)){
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
	 * Builds the subject list locally from the grade: grades 1–6 get two subjects, 7–9 get three
	 * and 10–12 get five, each after the "全部" entry; grade 0 gets only "全部". It then signals
	 * message 1.
	 */
	public void initSubjectDataOld(){
		subjectListBean.getSubjectList().clear();
		
		//全部
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);
		
		if(gradeid==1||gradeid==2||gradeid==3||gradeid==4||gradeid==5||gradeid==6){
			SubjectBean subjectBean = new SubjectBean();
			subjectBean.setId(1);
			subjectBean.setName("数学");
			subjectListBean.getSubjectList().add(subjectBean);
			
			SubjectBean subjectBean2 = new SubjectBean();
			subjectBean2.setId(2);
			subjectBean2.setName("语文");
			subjectListBean.getSubjectList().add(subjectBean2);
		}
		else if(gradeid==7||gradeid==8||gradeid==9){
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
		}
		else if(gradeid==10||gradeid==11||gradeid==12){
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
	
	public void initSubjectData(){
		// Cleared before the request, so the subject list is empty while the request is in flight.
		subjectListBean.getSubjectList().clear();
		// 参数设置
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "GetSubjectByGreadId"));	
        params.add(new BasicNameValuePair("gradeId", gradeid+""));
        // The exam type is passed as the knowledge type, so the subjects offered depend on how
        // this screen was opened.
        params.add(new BasicNameValuePair("knowledgetype", examType));
        // 获取数据
        new Thread(){
			@Override
			public void run() {
				 try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					JsonModel jsonModel = new JsonModel();
					
					// 数据
					if(retResult2.has("data")){
						// The "data" field is read as a string and parsed into an array; a
						// non-numeric "result" makes parseInt throw, which leads to the catch
						// below.
						jsonModel.list = new JSONArray(retResult2.getString("data"));
					}
					// 状态
					if(retResult2.has("result")){
						jsonModel.status = Integer.parseInt(retResult2.getString("result"));
					}
					
					// 发送 data
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 1;
					handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());
					// On failure it still posts message 1 with an empty list, so the handler
					// closes the dialog and redraws the subject list, and then message 3 shows the
					// failure toast.
					JsonModel failModel = new JsonModel();
					failModel.list = new JSONArray();
					Bundle fb = new Bundle();
					fb.putSerializable("jm", failModel);
					Message fm = new Message();
					fm.setData(fb);
					fm.what = 1;
					handlerNew.sendMessage(fm);
					handlerNew.sendEmptyMessage(3);
				}
			}	
		}.start();  
	}
	
	/**
	 * Shows the list, notifies the adapter and sets it again, so the view picks up the rebuilt
	 * subject data.
	 */
	public void initSubjectList() {
	    subjectListview.setVisibility(0);
	    subjectAdapter.notifyDataSetChanged();
	    subjectListview.setAdapter(subjectAdapter);
	}
	
	// adapter操作
	private void setSubjectAdapter() {
		subjectListview.setAdapter(subjectAdapter);
		// Tells the adapter when a scroll is in progress; once scrolling stops, each visible row
		// that still carries a tag gets dataLoading for its absolute position, which is the first
		// visible position plus the child index, and its tag is then cleared so it is loaded once.
		subjectListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}

	    	@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					subjectAdapter.setScorlling(true);	// 开始快速滚动
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					subjectAdapter.setScorlling(false);
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {	// 滚动到底部
						subjectFirstVisible = subjectListview.getFirstVisiblePosition();
			        }
			        {
			        	for (int i = 0; i < view.getChildCount(); i++) {
			        		// Each child row must be a LinearLayout, or the cast throws.
			        		LinearLayout item = (LinearLayout) view.getChildAt(i);
							if (item.getTag() != null) {
								subjectAdapter.dataLoading(item, view.getFirstVisiblePosition() + i);
								item.setTag(null);
							}
						}
			        }
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					subjectAdapter.setScorlling(true);
					break;
				// Any other state is handled like idle, without the bottom check.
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
		});
	}
	
	/* 自定义listview adapter操作 */
	private void set_mxtk_Adapter() {
		listView_mxtk.setAdapter(adapter_mxtk);
		// Only the idle state is handled. When the last visible row is the last item, for example
		// row 5 of 6, the current first row is saved and the next page is requested.
		listView_mxtk.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter_mxtk.setScorlling(false);
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {	// 滚动到底部，加载下一页
						firstVisible_mxtk = listView_mxtk.getFirstVisiblePosition();
						GetProList();
			        }
			        break;
				}
			}
		});
	}
	
	/**
	 * Sends a login request and posts "UID__UserName", for example "42__a" for UID 42 and name
	 * "a", as a string under "jm" with message 0; fields missing from the response are left out.
	 */
	public void CheckUserLogin(){
		// 参数设置
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "UserLogin"));	
        params.add(new BasicNameValuePair("username", "demo_user"));
        params.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
         
        // 获取数据
        new Thread(){
			@Override
			public void run() {
				 try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					String temp="";
					
					retResult2.has("ds");
					// 用户ID
					if(retResult2.has("UID")){
						temp+= retResult2.getString("UID")+"__";
					}
					// 用户名
					if(retResult2.has("UserName")){
						temp+= retResult2.getString("UserName");
					}
					
					// 发送 data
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
	 * 样题库数据加载
	 */
	public void GetProList(){
		try{
			// Shown on every call; the handler closes it on whichever message comes back.
			dialog.show();
			// 区域
			spUser = getSharedPreferences("SXW",0);
			// The area code comes from the "SXW" preferences file, with "157" used when none is
			// stored.
			spareaid = spUser.getString("areaid", "157");
			
			// Once the end of the data is reached, further scrolls cost no request and only repeat
			// the toast.
			if(is_last==1){
				isRefreshing = false;
				handlerNew.sendEmptyMessage(77);
			}else{
				// 参数设置
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "GetShiShiProductList"));	
				params.add(new BasicNameValuePair("areaCode", spareaid));// 区域码
				// Pages hold 6 products.
				params.add(new BasicNameValuePair("PageSize", "6"));// 每页数量
				params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));// 页码
				params.add(new BasicNameValuePair("gradeId", gradeid+""));// 年级
				params.add(new BasicNameValuePair("subjectId", subjectid+""));// 科目
				params.add(new BasicNameValuePair("examType", examType));// 考试类型
				// For example, pay with sortCondition 1 sends priceCondition=2 and
				// sortCondition=1, while "最新" sends only multipleCondition=2.
				if(priceCondition==1){// 免费
					params.add(new BasicNameValuePair("priceCondition", priceCondition+""));// 价格
				}else if(priceCondition==2){// 付费
					params.add(new BasicNameValuePair("priceCondition", priceCondition+""));// 价格
					params.add(new BasicNameValuePair("sortCondition", sortCondition+""));// 排序条件
				}else if(priceCondition==3){
					params.add(new BasicNameValuePair("multipleCondition", multipleCondition+""));// 综合条件 1：综合 2：最新 3：人气
				}
	  
				// 获取数据
				new Thread(){
					@Override
					public void run() {
						 try {
							// A failed request logs and sends message 3, which closes the loading
							// dialog shown above and reports the failure.
							JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
							isRefreshing = true;
							JsonModel jsonModel = new JsonModel();
							
							// 数据
							if(retResult2.has("data")){
								jsonModel.list = new JSONArray(retResult2.getString("data"));
							}
							// 状态
							if(retResult2.has("result")){
								jsonModel.status = Integer.parseInt(retResult2.getString("result"));
							}
							
							// 发送 data
							Bundle b = new Bundle();
							b.putSerializable("jm", jsonModel);
							Message m = new Message();
							m.setData(b);
							m.what = 0;
							handlerNew.sendMessage(m);

						} catch (Exception e) {
							// PageIndex is left unchanged, so the next scroll to the bottom asks
							// for the same page again.
							isRefreshing = false;
							Log.e("", e.toString());
							handlerNew.sendEmptyMessage(3);
						}
					}
				}.start();  
			}
		}catch(Exception ex){
		}
	}
	
	/* 跳转至首页 */
	public void goPageHome(View v){
		// 跳转至 BasicsActivity页面
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "0");
		startActivity(it);
	}
	
	/* 跳转至试试页面 */
	public void goPageShiShi(View v){
		// 跳转至 BasicsActivity页面
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "1");
		startActivity(it);
	}
	
	/* 跳转至学学页面 */
	public void goPageXueXue(View v){
		// 跳转至 BasicsActivity页面
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "2");
		startActivity(it);
	}
	
	/* 跳转至问问页面 */
	public void goPageWenWen(View v){
		// 跳转至 BasicsActivity页面
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "3");
		startActivity(it);
	}
	
	/* 跳转至我的页面 */
	public void goPageWoDe(View v){
		// 跳转至 BasicsActivity页面
		Intent it = new Intent(this, BasicsActivity.class);
		it.putExtra("pageindex", "4");
		startActivity(it);
	}

	@Override
	protected void onPause() {
		// 设置淡入淡出切换动画
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}
	
	public void searchClick(View v){
		// 搜索
		Intent it = new Intent(this, sxw_searchActivity.class);
		startActivity(it);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 重写Home键
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

/*
 * Shows a paged list of products fetched from a web service, filtered by grade, subject, a type
 * taken from the launching Intent, and price or sort options. onCreate restores the saved grade
 * and subject from SharedPreferences, wires the product adapter and calls GetProList for the first
 * page. GetProList builds the request and runs it on a background thread; the result comes back
 * through handlerNew, where message 0 appends the page to proVector_mxtk and refreshes the list.
 * Every filter change in onClick, or subject pick in the popup, resets PageIndex and is_last,
 * clears the vector and fetches page 1 again. Scrolling to the bottom asks for the next page. Two
 * PopupWindows handle choices: one for the three sort modes and one for grade and subject.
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
import android.view.Gravity;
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

/**
 * One onClick serves every view registered with setOnClickListener, in the layout and in both
 * popups, and picks the branch by view id.
 */
public class ShiShi_list_yukaoActivity extends Activity  implements View.OnClickListener {

	/**
	 * Thirteen grade rows of the grade/subject popup; the row suffix equals the gradeid it selects
	 * (0 to 12). They are only assigned once ChangeGradeSubjectSel inflates the popup, so
	 * initGradeBgcolor must not run before that.
	 */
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

	/**
	 * Label of each grade row, same index as the row above; initGradeBgcolor recolours it to mark
	 * the selected grade.
	 */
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
	
	/**
	 * Holds the product list; shown when proVector_mxtk has items, swapped with LinearLayout_bg
	 * when it is empty.
	 */
	private LinearLayout LinearLayout_listview; 
	private LinearLayout LinearLayout_bg;
	private ListView subjectListview;
	/**
	 * Adapter of the popup's subject list, built from subjectListBean.getSubjectList().
	 * initSubjectData clears and refills that list, and handler message 1 refreshes the adapter.
	 */
	private ss_SubjectAdapter subjectAdapter;
	/**
	 * Main-thread handler created in onCreate. Background threads report through it: 0 carries a
	 * fetched page, 1 refreshes the subject list, 77 reports a failure or the end of the data.
	 */
	private Handler handlerNew;
	private Context mContext = null;
	TextView txt_zongHeItem;
	TextView txt_xinJuanItem;
	TextView txt_renQiItem;
	private PopupWindow popupWindow;
	private TextView txt_zongHeOption;
	public JSONObject retResult;
	
	/**
	 * Holds the subject choices for the grade currently picked in the popup, rebuilt by
	 * initSubjectData.
	 */
	private SubjectListBean subjectListBean = new SubjectListBean();
	public int subjectFirstVisible = 0;
	/**
	 * Current subject filter. It is read from the "userSubjectInfo" preferences in onCreate,
	 * replaced when a subject row is tapped, and sent as subjectId.
	 */
	private int subjectid = 0;
	/**
	 * Current grade filter, 0 to 12. It comes from the "userGradeInfo" preferences and is changed
	 * by the grade rows; it is sent as gradeId and also picks which subjects initSubjectData
	 * offers.
	 */
	private int gradeid = 0;
	private String gradeName = "全部";
	/**
	 * GetProList uses priceCondition to choose the extra request parameters. With 1 (free option)
	 * it sends only priceCondition. With 2 (pay option) it sends priceCondition plus
	 * sortCondition. With 3 (any sort-menu item) it sends only multipleCondition, which is 1, 2 or
	 * 3 for the three menu items.
	 */
	int priceCondition=3;
	int sortCondition=3;
	int multipleCondition=1;
	protected HttpDataNet netHttpDataNet=new HttpDataNet();
	private Dialog dialog;
	/**
	 * Accumulates every page fetched so far for the current filters; cleared before any refetch
	 * from page 1 so pages from different filters never mix.
	 */
	Vector<ProductBean>  proVector_mxtk;
    private ListView listView_mxtk;
    private ss_index_enjoyAdapter adapter_mxtk;
    /**
     * First visible row, saved just before a next-page request, so the list can return to it after
     * setAdapter resets the scroll.
     */
    int firstVisible_mxtk=0;
	SharedPreferences spUser;
	SharedPreferences spGrade;
	SharedPreferences spSubject;
	/**
	 * Page to ask for next. It starts at 1, goes up by one after each page returned with status 1,
	 * and is set back to 1 when the filters change.
	 */
	int PageIndex=1;
    /**
     * Set to 1 once the server answers with a status other than 1. After that GetProList only
     * posts message 77 until a filter change resets it to 0.
     */
    int is_last=0;
    String examType="4";
    String spareaid= "";
    String yukaoType="";
	LinearLayout shishi_exam_msg_back;
	
	TextView txt_freeOption,txt_payOption;

	 ImageView imgView_zongHeSel;
     ImageView imgView_mnkc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_list_yukao);
		mContext = this;
		// The loading dialog is shown by GetProList and cancelled by the handler on every message
		// it receives.
		dialog = Loading.showloading(this);
		shishi_exam_msg_back=(LinearLayout)findViewById(R.id.shishi_exam_msg_back);
		shishi_exam_msg_back.setOnClickListener(this);
		
		 
	     
         txt_zongHeOption=(TextView)findViewById(R.id.txt_zongHeOption);
         txt_freeOption=(TextView)findViewById(R.id.txt_freeOption);
         txt_payOption=(TextView)findViewById(R.id.txt_payOption);      
         imgView_zongHeSel=(ImageView)findViewById(R.id.imgView_zongHeSel);
         imgView_mnkc=(ImageView)findViewById(R.id.imgView_mnkc);
         txt_freeOption.setOnClickListener(this);
         txt_payOption.setOnClickListener(this);
		
		// Grade and subject ids are stored as strings, so they are parsed with Integer.parseInt; a
		// stored value that is not numeric would throw NumberFormatException here.
		spGrade = getSharedPreferences("userGradeInfo", 0);
		spSubject = getSharedPreferences("userSubjectInfo", 0);

		gradeName = spGrade.getString("userSelGradeName", "全部");
		spSubject.getString("userSelSubjectName", "全部");

		gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
		subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId", "0"));

		LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
		LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);
		proVector_mxtk = new Vector<ProductBean>();
        adapter_mxtk = new ss_index_enjoyAdapter(this, proVector_mxtk);
        listView_mxtk=(ListView)findViewById(R.id.listView_mxtk);
        if(getIntent()!=null)
        {
        	Intent intenet=getIntent();
        	// getExtras() returns null when the Intent has no extras; the resulting exception is
        	// swallowed and yukaoType stays "", which is then sent as YuKaoQuesTypeId.
        	try{
        	   yukaoType=intenet.getExtras().getString("yukaoType");
        	}catch(Exception exs)
        	{}
        	
        }
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				// Every message ends a pending request, so the loading dialog is closed before
				// dispatching, whatever the code.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				switch (msg.what) {
				// Case 0: a page arrived from GetProList's thread inside a Bundle under "jm".
				case 0:
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");
					// Status 1 means the server returned a page. PageIndex moves on before the
					// items are parsed, so the next scroll asks for the following page.
					if(resultJsonModel.status==1)
					{
						PageIndex++;
		  	     		for(int i=0;i<resultJsonModel.list.length();i++)
		  	     		{
		  	     		   ProductBean proItem =new ProductBean();
		  	     		   JSONObject jobj;
		  	     		   // An entry missing any field throws JSONException before add(), so only
		  	     		   // that entry is dropped and the rest of the page is kept.
		  	     		   try {
		  	     			jobj = resultJsonModel.list.getJSONObject(i);
		  	     			proItem.setPro_ID(jobj.getInt("pro_ID"));
							proItem.setPro_Name(jobj.getString("pro_Name"));
							proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
							proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
							proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
							proItem.setPro_SaleNum(jobj.getInt("pro_onclicks"));
							proVector_mxtk.add(proItem);
		  	     		} catch (JSONException e) {
							e.printStackTrace();
						}
		  	     		   
		  	     		}	
		  	     		listView_mxtk.setVisibility(View.VISIBLE);
		                adapter_mxtk.notifyDataSetChanged();
		                // setAdapter resets the scroll position, so setSelection below puts it
		                // back.
		                listView_mxtk.setAdapter(adapter_mxtk);
		                // Worked example: after the first page PageIndex is 2, so the list starts
		                // at row 0. After the second page PageIndex is 3, so it returns to
		                // firstVisible_mxtk, the row that was on top when the bottom was reached.
		                listView_mxtk.setSelection(PageIndex > 2 ? firstVisible_mxtk : 0);
					}else{
						   is_last=1;
		  	    		   MyToast.makeText(ShiShi_list_yukaoActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();

					}
                    // Switches between the placeholder and the list. This runs for both status
                    // outcomes, so an empty first page shows LinearLayout_bg.
                    if(proVector_mxtk.size()==0)
                    {
                    	LinearLayout_bg.setVisibility(View.VISIBLE);
                        LinearLayout_listview.setVisibility(View.GONE);
                    }else{
                    	LinearLayout_bg.setVisibility(View.GONE);
                        LinearLayout_listview.setVisibility(View.VISIBLE);
                    }

					break;
				case 1:
					// Posted by initSubjectData once the subject list has been rebuilt.
					initSubjectList();
					break;
				case 2:
					MyToast.makeText(ShiShi_list_yukaoActivity.this, "123", Toast.LENGTH_LONG).show();
					break;
				// Sent when a request throws or when GetProList is called after the last page.
				// Unlike case 0, it leaves the list, PageIndex and is_last unchanged, so a later
				// scroll can retry a failed page.
				case 77:
	  	    		   MyToast.makeText(ShiShi_list_yukaoActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
		
		set_mxtk_Adapter();
		GetProList();
	}
	
	/**
	 * Opens the sort menu as a full-screen focusable popup dropped below view_1. Its three items
	 * come back to onClick, where they set multipleCondition and refetch.
	 */
	public void ChangeZongHeSel(View v) {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_zonghe_sel, null, true);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		// A background drawable lets a touch outside the popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		txt_zongHeItem = (TextView) contentView.findViewById(R.id.txt_zongHeItem);
		txt_xinJuanItem = (TextView) contentView.findViewById(R.id.txt_xinJuanItem);
		txt_renQiItem = (TextView) contentView.findViewById(R.id.txt_renQiItem);

		txt_zongHeItem.setOnClickListener(this);
		txt_xinJuanItem.setOnClickListener(this);
		txt_renQiItem.setOnClickListener(this);

		// On any dismissal, the window alpha is set back to fully opaque, in case it was dimmed.
		popupWindow.setOnDismissListener(new poponDismissListener());

		// 在view_1下方显示
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		View parentView =findViewById(R.id.view_1);
		popupWindow.showAsDropDown(parentView, 0, 0);

	}
	/**
	 * Opens the grade/subject chooser centred over the list and dims the activity behind it to
	 * 0.6. Tapping a grade only updates the highlight, the saved grade and the subject choices.
	 * Only tapping a subject saves it, closes the popup and fetches page 1.
	 */
	public void ChangeGradeSubjectSel(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_grade_subject_sel, null, true);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
		choice_grade_item11 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item11);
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

		// Highlights the current gradeid. This also writes gradeid and gradeName back to the
		// "userGradeInfo" preferences.
		initGradeBgcolor();

		subjectListview = (ListView) contentView.findViewById(R.id.listView_subject);
		subjectAdapter = new ss_SubjectAdapter(this, subjectListBean.getSubjectList());
		// A subject tap saves the subject, closes the popup and restarts paging, so the new filter
		// starts from an empty list at page 1.
		subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String name = subjectListBean.getSubjectList().get(position).getName();
				subjectid = subjectListBean.getSubjectList().get(position).getId();

				SharedPreferences spf = getSharedPreferences("userSubjectInfo", 0);
				// Each line opens its own editor and commits synchronously, so id and name are
				// written as two separate disk writes.
				spf.edit().putString("userSelSubjectId", subjectid + "").commit();
				spf.edit().putString("userSelSubjectName", name).commit();
				popupWindow.dismiss();
				backgroundAlpha(1f);
				PageIndex=1;
				is_last=0;
				proVector_mxtk.clear();
				GetProList();
			}
		});

		// setSubjectAdapter needs both subjectListview and subjectAdapter assigned above.
		// initSubjectData only posts message 1, and the handler runs initSubjectList after this
		// method has returned on the main thread.
		setSubjectAdapter();
		initSubjectData();

		popupWindow.setOnDismissListener(new poponDismissListener());

		popupWindow.showAtLocation((View) findViewById(R.id.LinearLayout_listview), Gravity.CENTER, 0, 0);
	}

	
	/**
	 * Sets the activity window's alpha, from 0.0 to 1.0. Popups use 0.6 to dim the screen behind
	 * them and 1f to restore it.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    getWindow().setAttributes(lp);
	}
	
	/**
	 * Shared dismiss listener of both popups, so the dimming is always undone however the popup
	 * closes.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		public void onDismiss() {
	          backgroundAlpha(1f);
		}
	}
	@Override
	public void onClick(View v) {

		// The three sort-menu items differ only in the label and multipleCondition (1, 2 or 3).
		// Each sets priceCondition back to 3 so GetProList sends multipleCondition alone, and
		// highlights the sort header while greying the price options.
		if (v.getId() == R.id.txt_zongHeItem) {
			popupWindow.dismiss();
			txt_zongHeOption.setText("综合");
    	    backgroundAlpha(1f);
    	    txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
    	    txt_freeOption.setTextColor(Color.parseColor("#595757"));
    	    txt_payOption.setTextColor(Color.parseColor("#595757"));
    	    imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
    	    imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);
    	    priceCondition=3;
    	    sortCondition=3;
    	    multipleCondition=1;
    	    PageIndex=1;
    	    is_last=0;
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
    	    priceCondition=3;
    	    sortCondition=3;
    	    multipleCondition=2;
    	    PageIndex=1;
    	    is_last=0;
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
    	    priceCondition=3;
    	    sortCondition=3;
    	    multipleCondition=3;
    	    PageIndex=1;
    	    is_last=0;
			proVector_mxtk.clear();
    	    GetProList();
		} else if (v.getId() == R.id.txt_freeOption) {
    	    txt_freeOption.setTextColor(Color.parseColor("#39AC6A"));
    	    txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
    	    txt_payOption.setTextColor(Color.parseColor("#595757"));
    	    imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
    	    imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);
    	    priceCondition=1;
    	    sortCondition=3;
    	    multipleCondition=1;
    	    PageIndex=1;
    	    is_last=0;
			proVector_mxtk.clear();
    	    GetProList();
	    } else if (v.getId() == R.id.txt_payOption) {
    	   txt_payOption.setTextColor(Color.parseColor("#39AC6A"));
    	   txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
    	   txt_freeOption.setTextColor(Color.parseColor("#595757"));
    	   imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
    	   imgView_mnkc.setImageResource(R.drawable.ss_sel_ico);
    	   priceCondition=2;
    	   if(sortCondition==3)
    	   {
    		   sortCondition=1;  
    	   }else if(sortCondition==1)
    	   {
    		   sortCondition=2;  
    	   }else if(sortCondition==2)
    	   {
    		   sortCondition=1;  
    	   }
    	    multipleCondition=1;
    	    PageIndex=1;
    	    is_last=0;
			proVector_mxtk.clear();
    	    GetProList();
	   } else if (v.getId() == R.id.choice_grade_item0) {
			gradeid = 0;
			gradeName = "全部";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item1) {
			gradeid = 1;
			gradeName = "一年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item2) {
			gradeid = 2;
			gradeName = "二年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item3) {
			gradeid = 3;
			gradeName = "三年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item4) {
			gradeid = 4;
			gradeName = "四年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item5) {
			gradeid = 5;
			gradeName = "五年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item6) {
			gradeid = 6;
			gradeName = "六年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item7) {
			gradeid = 7;
			gradeName = "七年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item8) {
			gradeid = 8;
			gradeName = "八年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item9) {
			gradeid = 9;
			gradeName = "九年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item10) {
			gradeid = 10;
			gradeName = "十年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item11) {
			gradeid = 11;
			gradeName = "十一年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.choice_grade_item12) {
			gradeid = 12;
			gradeName = "十二年级";
			initGradeBgcolor();
			initSubjectData();
		} else if (v.getId() == R.id.shishi_exam_msg_back) {
			((Activity) mContext).finish();
		}
	}

	/**
	 * Resets all thirteen rows to the unselected colours, then highlights the row matching
	 * gradeid. A gradeid outside 0 to 12 falls to default and leaves no row highlighted. It also
	 * persists the grade, so every caller saves the selection as a side effect.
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

		// Converting to a String and parsing it back yields the same int, so the switch runs on
		// gradeid itself.
		String userSelGradeId = gradeid + "";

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
		default:
			break;
		}

		SharedPreferences spf = getSharedPreferences("userGradeInfo", 0);
		spf.edit().putString("userSelGradeId", gradeid + "").commit();
		spf.edit().putString("userSelGradeName", gradeName).commit();
	}

	/**
	 * Rebuilds the subject choices from gradeid, always starting with the "all" entry (id 0).
	 * Grades 1 to 6 add ids 1 and 2, grades 7 to 9 add ids 1 to 3, and grades 10 to 12 add ids 1
	 * to 5. For example gradeid 8 gives four entries, while grade 0 or any other value gives only
	 * "all".
	 */
	public void initSubjectData() {
		subjectListBean.getSubjectList().clear();
		SubjectBean subjectBean0 = new SubjectBean();
		subjectBean0.setId(0);
		subjectBean0.setName("全部");
		subjectListBean.getSubjectList().add(subjectBean0);

		if (gradeid == 1 || gradeid == 2 || gradeid == 3 || gradeid == 4 || gradeid == 5 || gradeid == 6) {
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

		// The adapter is refreshed through handler message 1, which calls initSubjectList, rather
		// than directly here.
		handlerNew.sendEmptyMessage(1);
	}

	/**
	 * Notifies the adapter of the rebuilt list and sets it again, so the subject list redraws from
	 * the top.
	 */
	public void initSubjectList() {
		subjectListview.setVisibility(View.VISIBLE);
		subjectAdapter.notifyDataSetChanged();
		subjectListview.setAdapter(subjectAdapter);
	}

	
	/**
	 * Tells the subject adapter when the list is flinging or being dragged. When scrolling stops,
	 * it hands each visible row still carrying a tag to dataLoading and clears the tag so the row
	 * is not loaded twice. The casts assume every row view is a LinearLayout.
	 */
	private void setSubjectAdapter() {
		subjectListview.setAdapter(this.subjectAdapter);
		subjectListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					subjectAdapter.setScorlling(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					subjectAdapter.setScorlling(false);
					// At the last row only the first visible position is recorded; the pending-row
					// loading happens in the other branch.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						subjectFirstVisible = subjectListview.getFirstVisiblePosition();
					} else {
						for (int i = 0; i < view.getChildCount(); i++) {
							LinearLayout item = (LinearLayout) view.getChildAt(i);
							if (item.getTag() != null) {
								// The child index is relative to the screen, so adding the first
								// visible position gives the adapter position. Example: first
								// visible 10 and child 2 gives item 12.
								subjectAdapter.dataLoading(item, view.getFirstVisiblePosition() + i);
								item.setTag(null);
							}
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

		});
	}
	/**
	 * Fetches the next page when scrolling stops with the last row visible: the current top row is
	 * saved, then GetProList is called. After the last page, is_last makes that call show a toast
	 * instead of sending a request.
	 */
	private void set_mxtk_Adapter() {

    	listView_mxtk.setAdapter(this.adapter_mxtk);
    	listView_mxtk.setOnScrollListener(new AbsListView.OnScrollListener()
	    		{
	                public void onScrollStateChanged(AbsListView view, int scrollState) {
	                    switch(scrollState)
	                    {      	
	                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                        	adapter_mxtk.setScorlling(false);
	                        	// 滚动到底部时加载下一页
	                        	if(view.getLastVisiblePosition() == view.getCount()-1)
	                            {
	                        		firstVisible_mxtk = listView_mxtk.getFirstVisiblePosition();
	            				   GetProList();
	                            }
	                            break;
	                        default:
	                            break;
	                    }
	                }

	                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
	                        int totalItemCount) {
	                }
	            }
	        ); 
    	
    
    }
	
	/**
	 * Sends a login request on a background thread and joins UID and UserName with "__"; for
	 * example UID 12 and name a give "12__a". The string is posted as message 0 under "jm", and
	 * any exception posts 77.
	 */
	public void CheckUserLogin()
	{
		final List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "UserLogin"));
		params.add(new BasicNameValuePair("username", "demo_user"));
		params.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
		new Thread() {
			public void run() {
				try {
					    String temp="";
						JSONObject result = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
						result.has("ds");
						if(result.has("UID"))
						{
							temp+=result.getString("UID")+"__";
						}
						if(result.has("UserName"))
						{
							temp+=result.getString("UserName");
						}
						
						Bundle b = new Bundle();
						b.putString("jm", temp);
						Message m = new Message();
						m.setData(b);
						m.what = 0;
						handlerNew.sendMessage(m);

				} catch (Exception e) {
					Log.e("", e.toString());
					handlerNew.sendEmptyMessage(77);
				}
			}
		}.start();

	}
	/**
	 * Requests page PageIndex for the current filters on a background thread, after showing the
	 * loading dialog unless the activity is finishing. The area code is re-read from the "SXW"
	 * preferences on every call and falls back to a fixed default. The page size is fixed at 6.
	 * Example: after a second pay tap the request carries priceCondition=2 and sortCondition=2,
	 * while picking the second sort-menu item sends multipleCondition=2 alone.
	 */
	public void GetProList() {
		if(!this.isFinishing()){
		       dialog.show();
		}
		spUser = getSharedPreferences("SXW", 0);

		spareaid = spUser.getString("areaid", "157");
		// Past the last page no request is made; message 77 both closes the dialog and shows the
		// end toast.
		if(is_last==1)
		{
			handlerNew.sendEmptyMessage(77);
		}else{
			final List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "GetYuKaoProductList"));
			params.add(new BasicNameValuePair("areaCode", spareaid));
			params.add(new BasicNameValuePair("num", "6"));
			params.add(new BasicNameValuePair("PageIndex", PageIndex+""));
			params.add(new BasicNameValuePair("YuKaoQuesTypeId", yukaoType));
			params.add(new BasicNameValuePair("gradeId", gradeid+""));
			params.add(new BasicNameValuePair("subjectId", subjectid+""));
			if(priceCondition==1)
			{
				params.add(new BasicNameValuePair("priceCondition", priceCondition+""));
			}else if(priceCondition==2)
			{
				params.add(new BasicNameValuePair("priceCondition", priceCondition+""));
				params.add(new BasicNameValuePair("sortCondition", sortCondition+""));
			}else if(priceCondition==3)
			{
				params.add(new BasicNameValuePair("multipleCondition", multipleCondition+""));
			}
			new Thread() {
				public void run() {
					try {
							JSONObject result = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
						    JsonModel jsonModel=new JsonModel();
							// A missing "data" or "result" key leaves that JsonModel field at its
							// default. A network, JSON or number parsing error jumps to the catch
							// and posts 77 instead.
							if(result.has("data"))
							{
								jsonModel.list = new JSONArray(result.getString("data"));
							}
							if(result.has("result"))
							{
								jsonModel.status = Integer.parseInt(result.getString("result"));
							}	
							Bundle b = new Bundle();
							// putSerializable requires JsonModel to be Serializable; the handler
							// reads it back with b.get("jm").
							b.putSerializable("jm", jsonModel);
							Message m = new Message();
							m.setData(b);
							m.what = 0;
							handlerNew.sendMessage(m);

					} catch (Exception e) {
						Log.e("", e.toString());
						handlerNew.sendEmptyMessage(77);
					}
				}
			}.start();
			
		}
		
	}
	

	/**
	 * The five goPage methods each open BasicsActivity with a "pageindex" extra of "0" to "4" as a
	 * string. Each start adds a new activity on top of this one, which is not finished.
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
	@Override
    protected void onPause() { 
      // Calling overridePendingTransition as the activity pauses applies the fade animation to the
      // transition that is taking it off screen.
      super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);     //淡入淡出效果
      super.onPause();
    }
	/**
	 * Opens the search screen on top of this list, which stays in the back stack.
	 */
	public void searchClick(View v) {
		Intent it = new Intent(this, sxw_searchActivity.class);
		startActivity(it);
	}
    /*拦截Home键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If a Home key event is delivered, the task is sent to the background and the event is
		// reported as handled. All other keys get the default Activity handling and its return
		// value.
		boolean flag=true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}

/*
 * Home screen for the learning section that loads its content from a web service and lets the user
 * browse or open it. onResume reads the user id and area from the "SXW" preferences, then
 * GetNetDate and GetXueXueSlide start one background thread per request. Each thread posts a
 * Message whose `what` code picks the section, usually with a JsonModel in the Bundle under "jm",
 * to handlerNew. handlerNew refills the shared Vectors and their grids on the main thread. The
 * page counters, swipe index and pager lists are shared between the click handlers, the request
 * methods and the handlers, and handlerNew must be assigned before any request method runs.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.telmevio.R;
import com.telmevio.adapter.xx_index_courseAdapter;
import com.telmevio.adapter.xx_index_teacherAdapter;
import com.telmevio.banner.bean.ADInfo;
import com.telmevio.banner.cycleviewpager.lib.CycleViewPager;
import com.telmevio.banner.utils.ViewFactory;
import com.telmevio.bean.ArticleBean;
import com.telmevio.bean.BannerInfo;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.bean.TeacherBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.ui.group.GroupAddOrFindActivity;
import com.telmevio.widgets.AutoScrollTextView;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class xx_IndexActivity extends Activity implements OnClickListener,OnTouchListener
{
	/**
	 * Read from preferences in goPageBz; once true, later taps go to the group screen instead of
	 * the guide screen.
	 */
	boolean IMGuideView;// IM群组引导页
	/**
	 * Loading dialog created in onCreate, shown again by GetNetDate and cancelled only in the
	 * teacher (0x6) branch of handlerNew.
	 */
	private Dialog dialog;
	/**
	 * The qiandao tile is hidden in onCreate; the baidao and yao tiles each open another activity.
	 */
	RelativeLayout RelativeLayout_yao,RelativeLayout_qiandao,RelativeLayout_baidao;

	ImageView ImageView_liebiao;
	TextView ImageView_yaotext;

	/**
	 * Each grid is paired with the adapter of the same name; the teacher grid is measured as three
	 * columns, the others as two.
	 */
	private GridView gridView_jingpin,gridView_tongbu,gridView_weike,gridView_teachers;
	/**
	 * The adapters are built over the Vectors created in onCreate, so the handler must clear and
	 * refill those same Vector objects rather than replace them.
	 */
	private xx_index_courseAdapter adapter_jingpin, adapter_tongbu, adapter_weike;
	private xx_index_teacherAdapter adapter_teacher;
	
	// 地区名
	TextView txt_areaName;
	/**
	 * Filled only on the main thread by handlerNew; each successful response clears the matching
	 * Vector before adding the new page.
	 */
	Vector<ProductBean> proVector_jingpin,proVector_tongbu,proVector_weike,proVector_subjectRecommend;
	/**
	 * Refilled only when a teacher response holds exactly six entries.
	 */
	Vector<TeacherBean> teacherVector;

	// 循环轮播图	
	ImageSwitcher bannerSwitcher;//广告位切换控件
	/**
	 * Indexed by index_huanDengPian in onTouch and in the 0x0 handler, so that index must stay
	 * within 0..size-1.
	 */
	Vector<ArticleBean> articleVector;//轮播图实体类
	
	// 学科推荐 
	RelativeLayout RelativeLayout_subject1,RelativeLayout_subject2,RelativeLayout_subject3,RelativeLayout_subject4,RelativeLayout_subject5;
	/**
	 * Only one big panel is visible at a time, the one for the selected tile; see onClick.
	 */
	RelativeLayout RelativeLayout_subject_big1,RelativeLayout_subject_big2,RelativeLayout_subject_big3,RelativeLayout_subject_big4,RelativeLayout_subject_big5;
	TextView txt_subject_small1,txt_subject_small2,txt_subject_small3,txt_subject_small4,txt_subject_small5;
	TextView txt_subject_name1,txt_subject_name2,txt_subject_name3,txt_subject_name4,txt_subject_name5;
	TextView txt_subject_title1,txt_subject_title2,txt_subject_title3,txt_subject_title4,txt_subject_title5;
	/**
	 * Selected subject tile, 1 to 5. It starts at 4, so the first tap on tile 4 opens its product
	 * at once, while any other tile needs one tap to select it and a second to open it.
	 */
	private int current_sel_subject_item=4;

	// 用户心声
	AutoScrollTextView txt_yonghuxinsheng;

	/**
	 * Looked up in onCreate but not read anywhere else in this class.
	 */
	ScrollView mScrollView;

	/**
	 * One instance shared by all worker threads started in this class.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Page counters sent as "pageIndex"; the click handlers cycle the product lists and subject
	 * recommendations through 1..3 and the teachers through 1..2.
	 */
	private int int_page_jingpin=1;
	private int int_page_tongbu=1;
	private int int_page_weike=1;
	private int int_page_teacher=1;
	private int int_page_subjectRecommend=1;

	/**
	 * Current slide in articleVector, kept in range by wrapping at both ends.
	 */
	private int index_huanDengPian=0;

	 /**
	  * X positions of the last ACTION_UP and ACTION_DOWN, compared in onTouch to tell swipes from
	  * taps.
	  */
	 float lastX = 0;
     float downX = 0;	 
     /**
      * Reloaded from preferences in onCreate, onResume and onResumenew; the defaults apply only
      * when a key is absent.
      */
     String spUID="";
     String spareaid="";
     String spareaname="";
     Boolean isHuanDengPianRun=false;
     /**
      * Refreshed from the "isLogin" preference each time a login-gated button is pressed.
      */
     Boolean isLogin=false;

     SharedPreferences spUser;
     /**
      * Rebuilt as a new list on every 0x7 message; onResume clears it along with views and infos
      * before a new slide request.
      */
     ArrayList<String> imageUrls;
     /**
      * Written by the GetXueXueSlide worker thread and read on the main thread in the 0x7 branch
      * and in the slide click listener; the Message handoff orders the write before those reads.
      */
     BannerInfo banner;
     /**
      * Filled by initialize; views holds one more image at each end than infos (see initialize).
      */
     private List<ImageView> views = new ArrayList<ImageView>();					
     private List<ADInfo> infos = new ArrayList<ADInfo>();		
	 private CycleViewPager cycleViewPager;
	 /**
	  * Parallel to the title list given to txt_yonghuxinsheng: item i of that list maps to
	  * newMesVector.get(i), which the item click uses to open the article.
	  */
	 Vector<ArticleBean> newMesVector;//用户心声实体类
	 
	/**
	 * Turns a touch into a slide gesture. DOWN records x; on UP, a move of more than 100 px to the
	 * right steps back and more than 100 px to the left steps forward, wrapping at both ends. Any
	 * other release counts as a tap and opens the current slide. For example, down at 300 and up
	 * at 150 gives 150 > 100, so the slide advances, and from the last index it wraps to 0. It
	 * always returns true, so the event is consumed.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		// With no slides, every touch event only shows the coming-soon toast.
		if (articleVector.size()>0)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					lastX = event.getX();
					if (lastX - downX > 100)
					{
						// 显示前面的
						index_huanDengPian--;

						// Stepping back from slide 0 wraps to the last slide.
						if (index_huanDengPian < 0)
						{
							index_huanDengPian = articleVector.size() - 1;
						}

						if (articleVector.isEmpty())
						{

						}
					}
					else
					{
						if (downX - lastX > 100)
						{
							// The left-push animations are set before the index changes, so the
							// next image change slides in from the right.
							bannerSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.push_left_in));
							bannerSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.push_left_out));

							// 显示下一个
							index_huanDengPian++;

							// Stepping past the end wraps to 0; with 3 slides, index 2 becomes 3
							// and then 0.
							if (index_huanDengPian >= articleVector.size())
							{
								index_huanDengPian = 0;
							}

							if (articleVector.isEmpty())
							{

							}
						}
						else
						{
							// Reached only when neither difference exceeded 100 px, so this always
							// holds here and the release is treated as a tap on the current slide.
							if ((lastX - downX < 100) || (downX - lastX < 100))
							{
								// 直接跳转到指定的界面
								HuanDengPianJump(articleVector.get(index_huanDengPian).getArticleId(),
										articleVector.get(index_huanDengPian).getProductId(),
										articleVector.get(index_huanDengPian).getArticle_TargetType(),
										articleVector.get(index_huanDengPian).getLinkUrl());
							}
						}
					}
					break;

			}
		}
		else
		{
			MyToast.makeText(xx_IndexActivity.this,"更多精彩，尽请期待...",Toast.LENGTH_SHORT).show();

		}

		return true;
	}

	/**
	 * Created during field initialisation on the main thread, so messages that autoScroll's timer
	 * thread posts are handled on the main thread, where views may be touched.
	 */
	Handler handler = new Handler()
	{	   
	    public void handleMessage(Message msg)
	    {  

	    	// Code 0x0 is the only one this handler acts on; it advances the slide exactly as a
	    	// left swipe does, then shows the new image.
	    	if (msg.what==0x0)
	    	{
		    	// 轮播图
			    bannerSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_in));
				bannerSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_left_out));
	
				// 显示下一个
				index_huanDengPian++;

				if (index_huanDengPian >= articleVector.size())
				{
					index_huanDengPian = 0;
				}
	
				// Precondition: articleVector must hold at least one slide, because after wrapping
				// the index is 0 and get(0) is read.
				bannerSwitcher.setImageDrawable(articleVector.get(index_huanDengPian).getDrawableImage());		
	    	}
	    	
	    }
	};
	/**
	 * Shared by every autoScroll call and cancelled in onDestroy; a cancelled Timer cannot
	 * schedule new tasks.
	 */
	Timer timer = new Timer();

	/**
	 * Sets up the layout, shows the loading dialog, binds views, creates the Vectors and adapters,
	 * reads preferences, builds handlerNew and starts the user-voice request. The list requests
	 * themselves come from onResume, which runs after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xx_activity_index);
		// The dialog stays up until the teacher response reaches the 0x6 branch.
		dialog= Loading.showloading(xx_IndexActivity.this);

		
		RelativeLayout_qiandao=(RelativeLayout)findViewById(R.id.RelativeLayout_qiandao);
		RelativeLayout_qiandao.setVisibility(View.GONE);
		
		gridView_jingpin = (GridView) findViewById(R.id.gridView_jingpin);
		gridView_tongbu = (GridView) findViewById(R.id.gridView_tongbu);
		gridView_weike = (GridView) findViewById(R.id.gridView_weike);
		gridView_teachers=(GridView)findViewById(R.id.gridView_teachers);
		
		// The Vectors must exist before the adapters below are built over them.
		proVector_jingpin=new Vector<ProductBean>();
		proVector_tongbu=new Vector<ProductBean>();
		proVector_weike=new Vector<ProductBean>();
		proVector_subjectRecommend=new Vector<ProductBean>();
		teacherVector=new Vector<TeacherBean>();
		articleVector=new Vector<ArticleBean>();

		adapter_jingpin = new xx_index_courseAdapter(this, proVector_jingpin);
		adapter_tongbu = new xx_index_courseAdapter(this, proVector_tongbu);
		adapter_weike = new xx_index_courseAdapter(this, proVector_weike);
		// Grids receive their adapters only when the first successful response arrives, in
		// handlerNew.
		adapter_teacher = new xx_index_teacherAdapter(this, teacherVector);		
		

		// 学科推荐
		RelativeLayout_subject1 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject1);
		RelativeLayout_subject2 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject2);
		RelativeLayout_subject3 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject3);
		RelativeLayout_subject4 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject4);
		RelativeLayout_subject5 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject5);

		RelativeLayout_subject_big1 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject_big1);
		RelativeLayout_subject_big2 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject_big2);
		RelativeLayout_subject_big3 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject_big3);
		RelativeLayout_subject_big4 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject_big4);
		RelativeLayout_subject_big5 = (RelativeLayout) findViewById(R.id.RelativeLayout_subject_big5);

		txt_subject_small1 = (TextView) findViewById(R.id.txt_subject_small1);
		txt_subject_small2 = (TextView) findViewById(R.id.txt_subject_small2);
		txt_subject_small3 = (TextView) findViewById(R.id.txt_subject_small3);
		txt_subject_small4 = (TextView) findViewById(R.id.txt_subject_small4);
		txt_subject_small5 = (TextView) findViewById(R.id.txt_subject_small5);
		ImageView_yaotext = (TextView) findViewById(R.id.ImageView_yaotext);
		// The label text is set in code rather than taken from the layout.
		ImageView_yaotext.setText("摇视频");

		txt_subject_name1 = (TextView) findViewById(R.id.txt_subject_name1);
		txt_subject_name2 = (TextView) findViewById(R.id.txt_subject_name2);
		txt_subject_name3 = (TextView) findViewById(R.id.txt_subject_name3);
		txt_subject_name4 = (TextView) findViewById(R.id.txt_subject_name4);
		txt_subject_name5 = (TextView) findViewById(R.id.txt_subject_name5);
		txt_subject_title1 = (TextView) findViewById(R.id.txt_subject_title1);
		txt_subject_title2 = (TextView) findViewById(R.id.txt_subject_title2);
		txt_subject_title3 = (TextView) findViewById(R.id.txt_subject_title3);
		txt_subject_title4 = (TextView) findViewById(R.id.txt_subject_title4);
		txt_subject_title5 = (TextView) findViewById(R.id.txt_subject_title5);

		// 用户心声
		txt_yonghuxinsheng = (AutoScrollTextView) findViewById(R.id.txt_yonghuxinsheng);

		
		// Only the five subject tiles use this activity as their click listener, so onClick
		// handles just these ids.
		RelativeLayout_subject1.setOnClickListener(this);
		RelativeLayout_subject2.setOnClickListener(this);
		RelativeLayout_subject3.setOnClickListener(this);
		RelativeLayout_subject4.setOnClickListener(this);
		RelativeLayout_subject5.setOnClickListener(this);
		
		
		// Created before handlerNew and GetParentsVoicet, since the 0x4 branch clears and fills
		// it.
		newMesVector=new Vector<ArticleBean>();


		// 地区
		txt_areaName = (TextView) findViewById(R.id.txt_areaName);

		// The same preference file and defaults are read again on every resume.
		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		spUID=spUser.getString("UID", "243");

		spareaid=spUser.getString("areaid", "157");

		spareaname=spUser.getString("areaname", "哈尔滨");
				
		mScrollView = (ScrollView) findViewById(R.id.pull_refresh_scrollview);

		
		 // Worker threads send to handlerNew, so it must be assigned before the first request
		 // method runs; GetParentsVoicet below is the first. Codes 0x0–0x6 carry a JsonModel under
		 // "jm", 0x7 reads the banner field instead, and 0x8 is an empty message that only shows a
		 // toast.
		 handlerNew = new Handler()
		    {  
				public void handleMessage(Message msg)
		        {  
					JsonModel resultJsonModel;
					Bundle b=null;
					
		    		switch (msg.what)
		    		{
		    			
		    			case 0x0:
		
					        // 精品课堂
							b = msg.getData();

							resultJsonModel = (JsonModel)b.get("jm");
							
							// Status 1 is taken as success; any other status shows a toast and
							// leaves the grid and its Vector as they were.
							if (resultJsonModel.status==1)
							{
								 // Cleared first so a new page replaces the old items instead of
								 // being appended.
								 proVector_jingpin.clear();
								 
								 if(resultJsonModel.list!=null)
									{
										for (int i = 0; i < resultJsonModel.list.length(); i++)
										{
											ProductBean proItem = new ProductBean();
											// A missing key stops that item's parsing, but the
											// item is still added with the fields set before the
											// failure.
											try
											{
												JSONObject jobj = resultJsonModel.list.getJSONObject(i);
												proItem.setPro_ID(jobj.getInt("pro_ID"));
												proItem.setPro_Name(jobj.getString("pro_Name"));
												proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
												proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
												proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
												proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));
											}
											catch (JSONException e)
											{
												e.printStackTrace();
											}
		
											proVector_jingpin.add(proItem);
										}
									}
		
									// The grid is made visible, given its adapter, and then
									// resized, because its height is set explicitly from the
									// measured rows.
									gridView_jingpin.setVisibility(View.VISIBLE);
									adapter_jingpin.notifyDataSetChanged();
									gridView_jingpin.setAdapter(adapter_jingpin);
									// Two-column height: with 4 items, rows start at 0 and 2, so
									// two item heights are added.
									setGridViewHeightBasedOnChildren(gridView_jingpin);
									
									
									
							}
							else
							{
								MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
							}
		
							break;
							
		    			// Same parsing and display as 0x0, for the "tongbu" Vector and grid; it is
		    			// posted by GetTongBuList.
		    			case 0x1:
					    	// 同步讲堂
							Bundle b_tongbu = msg.getData();
					
							JsonModel resultJsonModel_tongbu = (JsonModel)b_tongbu.get("jm");
		
							
							if (resultJsonModel_tongbu.status==1)
							{
								proVector_tongbu.clear();
								 
								 if(resultJsonModel_tongbu.list!=null)
									{
										for (int i = 0; i < resultJsonModel_tongbu.list.length(); i++)
										{
											ProductBean proItem = new ProductBean();
											try
											{
												JSONObject jobj = resultJsonModel_tongbu.list.getJSONObject(i);
												proItem.setPro_ID(jobj.getInt("pro_ID"));
												proItem.setPro_Name(jobj.getString("pro_Name"));
												proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
												proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
												proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
												proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));
											}
											catch (JSONException e)
											{
												e.printStackTrace();
											}
		
											proVector_tongbu.add(proItem);
										}
									}
		
									gridView_tongbu.setVisibility(View.VISIBLE);
									adapter_tongbu.notifyDataSetChanged();
									gridView_tongbu.setAdapter(adapter_tongbu);

									setGridViewHeightBasedOnChildren(gridView_tongbu);
									
									

							}
							else
							{
								MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
							}
		
							break;
						// Same parsing and display as 0x0, for the "weike" Vector and grid; it is
						// posted by GetWeiKeList.
						case 0x2:	
					    	// 微课程
							Bundle b_weike = msg.getData();
					
							JsonModel resultJsonModel_weike = (JsonModel)b_weike.get("jm");
							
							if (resultJsonModel_weike.status==1)
							{
								 proVector_weike.clear();
								 
								 if(resultJsonModel_weike.list!=null)
									{
										for (int i = 0; i < resultJsonModel_weike.list.length(); i++)
										{
											ProductBean proItem = new ProductBean();
											try
											{
												JSONObject jobj = resultJsonModel_weike.list.getJSONObject(i);
												proItem.setPro_ID(jobj.getInt("pro_ID"));
												proItem.setPro_Name(jobj.getString("pro_Name"));
												proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
												proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));
												proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));
												proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));
											}
											catch (JSONException e)
											{
												e.printStackTrace();
											}
		
											proVector_weike.add(proItem);
										}
									}
		
									gridView_weike.setVisibility(View.VISIBLE);
									adapter_weike.notifyDataSetChanged();
									gridView_weike.setAdapter(adapter_weike);
									setGridViewHeightBasedOnChildren(gridView_weike);
		
							}
							else
							{
								MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
							}
		
							break;
			    		// Teacher results; the outer try makes any exception in this branch end it
			    		// silently.
			    		case 0x6:
			    			
					    	// 教师推荐
			    			try {
								Bundle b_teacher = msg.getData();
						
								JsonModel resultJsonModel_teacher = (JsonModel)b_teacher.get("jm");
								
								// Teachers are replaced only when exactly six entries arrive; any
								// other count, including the empty model sent on request failure,
								// shows the toast and keeps the current teachers.
								if (resultJsonModel_teacher.status==1 && resultJsonModel_teacher.list!=null && resultJsonModel_teacher.list.length()==0x6)
								{
									 teacherVector.clear();
									 
									 if(resultJsonModel_teacher.list!=null)
										{
											for (int i = 0; i < resultJsonModel_teacher.list.length(); i++)
											{
												TeacherBean teacherItem = new TeacherBean();
												try
												{
													JSONObject jobj = resultJsonModel_teacher.list.getJSONObject(i);
			
													// 第二页的第六项显示为图片
													if ((i==0x5)&&(int_page_teacher==0x2))
													{
														teacherItem.setInt_is_six_img(1);
													}
													else
													{
														teacherItem.setInt_is_six_img(0);
				
														teacherItem.setTeacherId(jobj.getInt("UID"));
														teacherItem.setTeacherHeadUrl(jobj.getString("Photo"));
														
														teacherItem.setTeacherName(jobj.getString("TrueName"));
														// Grade type and subject name are joined with no
														// separator into one label.
														teacherItem.setTeacherGradeSubjectName(jobj.getString("gradetype_name")+jobj.getString("subject_name"));
				
														teacherItem.setTeacherAge(jobj.getInt("teacher_Age"));
													}
												}
												catch (JSONException e)
												{
													e.printStackTrace();
												}
	
												teacherVector.add(teacherItem);
											}
										}
										
										gridView_teachers.setVisibility(View.VISIBLE);
										adapter_teacher.notifyDataSetChanged();
										gridView_teachers.setAdapter(adapter_teacher);
										// Three-column height: six teachers give rows starting at
										// items 0 and 3, so two heights are added.
										setGridViewHeightBasedOnChildren3(gridView_teachers);									 
								}
								else
								{
									MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
								}
				
				
								// This is the only place the loading dialog is closed, so the
								// teacher response ends loading whatever the other requests
								// return.
								if (dialog.isShowing())
								{
									dialog.cancel();
								}
							} catch (Exception e) {
							
							}
			
		    			    break;	
						// User voices: the "Content" of each entry becomes a scrolling title, and
						// its "Id" is kept at the same index in newMesVector.
						case 0x4:
					    	// 用户心声
							Bundle b_yongHuXinSheng = msg.getData();
						
							JsonModel resultJsonModel_yongHuXinSheng = (JsonModel)b_yongHuXinSheng.get("jm");
							
							// On a status other than 1, nothing changes and no toast is shown,
							// unlike the other branches.
							if (resultJsonModel_yongHuXinSheng.status==1)
							{
								newMesVector.clear();
								// Any failure reading an entry or its "Content" jumps to the
								// catch, skipping setTextList, so either every title is shown or
								// none is.
								try {
									ArrayList<String > titleList= new ArrayList<String>();
									if(resultJsonModel_yongHuXinSheng.list!=null)
									{
										for (int i = 0; i < resultJsonModel_yongHuXinSheng.list.length(); i++)
										{
											titleList.add(resultJsonModel_yongHuXinSheng.list.getJSONObject(i).getString("Content"));
											
											
											JSONObject jobj = resultJsonModel_yongHuXinSheng.list.getJSONObject(i);
							
											ArticleBean proItem = new ArticleBean();
											// A missing "Id" still adds the ArticleBean, which
											// keeps newMesVector aligned with titleList.
											try
											{
												proItem.setArticleId(jobj.getInt("Id"));
											}
											catch (JSONException e)
											{
											}
											newMesVector.add(proItem);
										}
									}
									// Scrolling starts only when at least one title was read.
									if (titleList.size()>0) {
										txt_yonghuxinsheng.setTextList(titleList);
						        		txt_yonghuxinsheng.startAutoScroll();
						        		txt_yonghuxinsheng.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
						        			@Override
						        			public void onItemClick(int position) {
						        				 Intent intent = new Intent();
						        				 // The clicked position indexes newMesVector, which
						        				 // relies on the alignment with titleList kept above.
						        				 intent.putExtra("newid", newMesVector.get(position).getArticleId()+"");
						        				 intent.putExtra("type", "1");
						        				 intent.setClass(xx_IndexActivity.this, sxw_newActivity.class);
						        				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						        			     startActivity(intent);
						        			}
						        		});
					              }
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
							}
							
							break;
							
						// Subject recommendations are read from the "Product" array of the first
						// object in the list.
						case 0x5:
							// 学科推荐
							Bundle b_subjectRecommend = msg.getData();
					
							JsonModel resultJsonModel_subjectRecommend = (JsonModel)b_subjectRecommend.get("jm");
							
							if (resultJsonModel_subjectRecommend.status==1)
							{
								proVector_subjectRecommend.clear();

								JSONObject jobj_wai;
								try {
									// A null list or an empty array throws here; the catches leave
									// proVector_subjectRecommend empty, so none of the five slots
									// change.
									jobj_wai = resultJsonModel_subjectRecommend.list.getJSONObject(0);
									
									JSONArray array_pro=jobj_wai.getJSONArray("Product");
										
									for (int i = 0; i < array_pro.length(); i++)
									{
										ProductBean proItem = new ProductBean();
										
										// A product missing a key is still added, so later
										// products keep their slot positions.
										try {
											JSONObject jobj=array_pro.getJSONObject(i);

											proItem.setPro_ID(jobj.getInt("pro_ID"));
											proItem.setPro_Name(jobj.getString("pro_Name"));
											proItem.setSubject_name(jobj.getString("subject_name"));
										} catch (JSONException e) {
											e.printStackTrace();
										}

										proVector_subjectRecommend.add(proItem);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
	
							
								// Slots fill in order up to five; with 3 products, slots 1–3 are
								// updated and slots 4 and 5 keep whatever text they had before.
								if (proVector_subjectRecommend.size()>=1)
								{
									txt_subject_small1.setText(proVector_subjectRecommend.get(0).getSubject_name());
									txt_subject_name1.setText(proVector_subjectRecommend.get(0).getSubject_name());
									txt_subject_title1.setText(proVector_subjectRecommend.get(0).getPro_Name());
								}
								
								if (proVector_subjectRecommend.size()>=2)
								{
									txt_subject_small2.setText(proVector_subjectRecommend.get(1).getSubject_name());
									txt_subject_name2.setText(proVector_subjectRecommend.get(1).getSubject_name());
									txt_subject_title2.setText(proVector_subjectRecommend.get(1).getPro_Name());
								}
								
								if (proVector_subjectRecommend.size()>=3)
								{
									txt_subject_small3.setText(proVector_subjectRecommend.get(2).getSubject_name());
									txt_subject_name3.setText(proVector_subjectRecommend.get(2).getSubject_name());
									txt_subject_title3.setText(proVector_subjectRecommend.get(2).getPro_Name());
								}
								
								if (proVector_subjectRecommend.size()>=4)
								{
									txt_subject_small4.setText(proVector_subjectRecommend.get(3).getSubject_name());
									txt_subject_name4.setText(proVector_subjectRecommend.get(3).getSubject_name());
									txt_subject_title4.setText(proVector_subjectRecommend.get(3).getPro_Name());
								}
								
								if (proVector_subjectRecommend.size()>=5)
								{
									txt_subject_small5.setText(proVector_subjectRecommend.get(4).getSubject_name());
									txt_subject_name5.setText(proVector_subjectRecommend.get(4).getSubject_name());
									txt_subject_title5.setText(proVector_subjectRecommend.get(4).getPro_Name());
								}
								
							}
							else
							{
								MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
							}
		
							break;
							
						// Slides: builds one absolute image URL per banner entry, then sets up the
						// image loader and the pager. Any exception ends the branch without a
						// pager.
						case 0x7:
							try{
						        imageUrls=new ArrayList<String>();
								Log.v("sxw_IndexActivity", "imageUrl:" + imageUrls.toString());
								// A result other than "1" or an empty data list leaves imageUrls
								// empty.
								if (banner.getResult().equals("1") && banner.getData().size()>0 && banner !=null) {
									for(int i=0;i<(banner.getData().size());i++){
										// Each address is prefixed with ConstUtil.IPTrue_gongwang
										// and a slash.
										imageUrls.add(ConstUtil.IPTrue_gongwang+"/"+banner.getData().get(i).getImagesAddress());
									    Log.v("sxw_IndexActivity", "imageUrl:" + ConstUtil.IPTrue_gongwang+"/"+banner.getData().get(i).getImagesAddress()+"");
	
									}
								}
							    // 轮播图
								configImageLoader();
							    initialize();
							}catch(Exception e){
								
							}

							break;
					    	
					    	// Posted by HuanDengPianJump when an exam lookup returns no data, so
					    	// the toast is shown from the main thread.
					    	case 0x8:
								MyToast.makeText(xx_IndexActivity.this, "更多精彩，尽请期待...", Toast.LENGTH_LONG).show();
								break;
		    		}
		    		
		    	}
		    };
		// User voices are requested once here, not on every resume like the other sections.
		GetParentsVoicet();
		
		// 百道
		RelativeLayout_baidao=(RelativeLayout)findViewById(R.id.RelativeLayout_baidao);
		RelativeLayout_baidao.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 Intent intent = new Intent(xx_IndexActivity.this, ShiShi_Treasure_ChestActivity.class);//跳转 
				 startActivity(intent);				
			}
		});
		
		RelativeLayout_yao=(RelativeLayout)findViewById(R.id.RelativeLayout_yao);		
		RelativeLayout_yao.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				 Intent intent = new Intent(xx_IndexActivity.this, XXSelfExamActivity.class);//跳转 
				 startActivity(intent);		
			}
		});
		
		// 显示地区名
		SetAreaName();
	}

	/**
	 * Handles the five subject tiles with a two-tap pattern. Tapping an unselected tile selects
	 * it: its background becomes the big image, its big panel is shown, its small label is hidden
	 * and the other four tiles reset. Tapping the tile that is already selected opens its product
	 * through GoXxPage. If fewer products are loaded than the tile number, GoXxPage(0) shows the
	 * coming-soon toast instead; for example, with 3 products, a second tap on tile 5 finds size 3
	 * < 5.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.RelativeLayout_subject1:
				// Second tap on the selected tile: tile 1 maps to product index 0.
				if (current_sel_subject_item==1)
				{
					if (proVector_subjectRecommend.size()>=1)
					{
						GoXxPage(proVector_subjectRecommend.get(0).getPro_ID());
					}
					else
					{
						GoXxPage(0);
					}
				}
				else
				{
					// First tap: every tile's background, big panel and small label is set
					// explicitly, so no state from the previous selection is left.
					current_sel_subject_item=1;
					RelativeLayout_subject1.setBackgroundResource(R.drawable.xx_subject_tuijian_big1);
					
					RelativeLayout_subject2.setBackgroundResource(R.drawable.xx_subject_tuijian_2);
					RelativeLayout_subject3.setBackgroundResource(R.drawable.xx_subject_tuijian_3);
					RelativeLayout_subject4.setBackgroundResource(R.drawable.xx_subject_tuijian_4);
					RelativeLayout_subject5.setBackgroundResource(R.drawable.xx_subject_tuijian_5);
				
					RelativeLayout_subject_big5.setVisibility(View.GONE);
					RelativeLayout_subject_big2.setVisibility(View.GONE);
					RelativeLayout_subject_big3.setVisibility(View.GONE);
					RelativeLayout_subject_big4.setVisibility(View.GONE);
					
					RelativeLayout_subject_big1.setVisibility(View.VISIBLE);
					
					
					txt_subject_small5.setVisibility(View.VISIBLE);
					txt_subject_small2.setVisibility(View.VISIBLE);
					txt_subject_small3.setVisibility(View.VISIBLE);
					txt_subject_small4.setVisibility(View.VISIBLE);
					txt_subject_small1.setVisibility(View.GONE);
				}
				break;
			case R.id.RelativeLayout_subject2:
				// Same two-tap pattern; tile 2 maps to product index 1.
				if (current_sel_subject_item==2)
				{
					if (proVector_subjectRecommend.size()>=2)
					{
						GoXxPage(proVector_subjectRecommend.get(1).getPro_ID());
					}
					else
					{
						GoXxPage(0);
					}
				}
				else
				{
					current_sel_subject_item=2;
					RelativeLayout_subject1.setBackgroundResource(R.drawable.xx_subject_tuijian_1);
					
					RelativeLayout_subject2.setBackgroundResource(R.drawable.xx_subject_tuijian_big2);
					RelativeLayout_subject3.setBackgroundResource(R.drawable.xx_subject_tuijian_3);
					RelativeLayout_subject4.setBackgroundResource(R.drawable.xx_subject_tuijian_4);
					RelativeLayout_subject5.setBackgroundResource(R.drawable.xx_subject_tuijian_5);
				
					RelativeLayout_subject_big5.setVisibility(View.GONE);
					RelativeLayout_subject_big1.setVisibility(View.GONE);
					RelativeLayout_subject_big3.setVisibility(View.GONE);
					RelativeLayout_subject_big4.setVisibility(View.GONE);
					
					RelativeLayout_subject_big2.setVisibility(View.VISIBLE);
					
					txt_subject_small5.setVisibility(View.VISIBLE);
					txt_subject_small1.setVisibility(View.VISIBLE);
					txt_subject_small3.setVisibility(View.VISIBLE);
					txt_subject_small4.setVisibility(View.VISIBLE);
					txt_subject_small2.setVisibility(View.GONE);
				}
				break;
			case R.id.RelativeLayout_subject3:
				// Same two-tap pattern; tile 3 maps to product index 2.
				if (current_sel_subject_item==3)
				{
					if (proVector_subjectRecommend.size()>=3)
					{
						GoXxPage(proVector_subjectRecommend.get(2).getPro_ID());
					}
					else
					{
						GoXxPage(0);
					}
				}
				else
				{
					current_sel_subject_item=3;
					RelativeLayout_subject1.setBackgroundResource(R.drawable.xx_subject_tuijian_1);
					
					RelativeLayout_subject2.setBackgroundResource(R.drawable.xx_subject_tuijian_2);
					RelativeLayout_subject3.setBackgroundResource(R.drawable.xx_subject_tuijian_big3);
					RelativeLayout_subject4.setBackgroundResource(R.drawable.xx_subject_tuijian_4);
					RelativeLayout_subject5.setBackgroundResource(R.drawable.xx_subject_tuijian_5);
				
					RelativeLayout_subject_big5.setVisibility(View.GONE);
					RelativeLayout_subject_big1.setVisibility(View.GONE);
					RelativeLayout_subject_big2.setVisibility(View.GONE);
					RelativeLayout_subject_big4.setVisibility(View.GONE);
					
					RelativeLayout_subject_big3.setVisibility(View.VISIBLE);
					
					txt_subject_small5.setVisibility(View.VISIBLE);
					txt_subject_small1.setVisibility(View.VISIBLE);
					txt_subject_small2.setVisibility(View.VISIBLE);
					txt_subject_small4.setVisibility(View.VISIBLE);
					txt_subject_small3.setVisibility(View.GONE);
				}
				break;
			case R.id.RelativeLayout_subject4:
				// Same two-tap pattern; tile 4 maps to product index 3.
				if (current_sel_subject_item==4)
				{
					if (proVector_subjectRecommend.size()>=4)
					{
						GoXxPage(proVector_subjectRecommend.get(3).getPro_ID());
					}
					else
					{
						GoXxPage(0);
					}
				}
				else
				{
					current_sel_subject_item=4;
					RelativeLayout_subject1.setBackgroundResource(R.drawable.xx_subject_tuijian_1);
					
					RelativeLayout_subject2.setBackgroundResource(R.drawable.xx_subject_tuijian_2);
					RelativeLayout_subject3.setBackgroundResource(R.drawable.xx_subject_tuijian_3);
					RelativeLayout_subject4.setBackgroundResource(R.drawable.xx_subject_tuijian_big4);
					RelativeLayout_subject5.setBackgroundResource(R.drawable.xx_subject_tuijian_5);
				
					RelativeLayout_subject_big1.setVisibility(View.GONE);
					RelativeLayout_subject_big2.setVisibility(View.GONE);
					RelativeLayout_subject_big3.setVisibility(View.GONE);
					RelativeLayout_subject_big4.setVisibility(View.VISIBLE);
					RelativeLayout_subject_big5.setVisibility(View.GONE);
					
					txt_subject_small1.setVisibility(View.VISIBLE);
					txt_subject_small2.setVisibility(View.VISIBLE);
					txt_subject_small3.setVisibility(View.VISIBLE);
					txt_subject_small4.setVisibility(View.GONE);
					txt_subject_small5.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.RelativeLayout_subject5:
				// Same two-tap pattern; tile 5 maps to product index 4.
				if (current_sel_subject_item==5)
				{
					if (proVector_subjectRecommend.size()>=5)
					{
						GoXxPage(proVector_subjectRecommend.get(4).getPro_ID());
					}
					else
					{
						GoXxPage(0);
					}
				}
				else
				{
					current_sel_subject_item=5;
					RelativeLayout_subject1.setBackgroundResource(R.drawable.xx_subject_tuijian_1);
					
					RelativeLayout_subject2.setBackgroundResource(R.drawable.xx_subject_tuijian_2);
					RelativeLayout_subject3.setBackgroundResource(R.drawable.xx_subject_tuijian_3);
					RelativeLayout_subject4.setBackgroundResource(R.drawable.xx_subject_tuijian_4);
					RelativeLayout_subject5.setBackgroundResource(R.drawable.xx_subject_tuijian_big5);
				
					RelativeLayout_subject_big1.setVisibility(View.GONE);
					RelativeLayout_subject_big2.setVisibility(View.GONE);
					RelativeLayout_subject_big3.setVisibility(View.GONE);
					RelativeLayout_subject_big4.setVisibility(View.GONE);
					RelativeLayout_subject_big5.setVisibility(View.VISIBLE);
					
					txt_subject_small1.setVisibility(View.VISIBLE);
					txt_subject_small2.setVisibility(View.VISIBLE);
					txt_subject_small3.setVisibility(View.VISIBLE);
					txt_subject_small4.setVisibility(View.VISIBLE);
					txt_subject_small5.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}	
	
	// 获取轮播信息
	public void GetXueXueSlide()
	{		
		// Requests up to six slides for the current area. The worker thread maps the whole
		// response onto banner with Gson and posts 0x7 with an empty JsonModel, because the 0x7
		// branch reads the banner field rather than the Bundle.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "XueXueSlide"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
        params.add(new BasicNameValuePair("num", "6"));
        
		new Thread()
		{
			public void run()
			{
				try
				{
					// The blocking web-service call runs on this worker thread, off the main
					// thread.
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					
		    		Gson gson = new Gson(); 
		    	    //json格式转换为 BannerInfo->Object
					banner = gson.fromJson(retResult.toString(), BannerInfo.class); 

					JsonModel jm=new JsonModel();			
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jm);
					Message m = new Message();
					m.setData(b);
					m.what = 0x7;
					handlerNew.sendMessage(m);
														
				}
				catch (Exception e)
				{
					// On failure nothing is posted, so the pager is not rebuilt.
					Log.e("", e.toString());
				}
			}
		}.start();			
	}
	
	// 用户心声 
	public void GetParentsVoicet()
	{
		
		// Requests three user-voice entries for the area and posts code 0x4.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "ParentsVoice"));
		
		params.add(new BasicNameValuePair("num", "3"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread()
		{
			public void run()
			{
				try
				{
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					// The "data" value is read as a string and parsed as a JSON array; if it is
					// absent, list stays as JsonModel's default.
					if (retResult.has("data"))
					{
						jsonModel.list = new JSONArray(retResult.getString("data"));
						
					}
					
					if (retResult.has("result"))
					{
						// "result" must be a numeric string; parseInt throws otherwise, and the
						// catch then posts nothing.
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x4;
					handlerNew.sendMessage(m);

				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
		}.start();	
		
		
	}

    // 学科推荐
	public void GetSubjectRecommend()
	{
		// Requests subject recommendations for the current page and area; the product list comes
		// under "huodonglist" rather than "data", and code 0x5 is posted.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetSubjectRecommend"));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(int_page_subjectRecommend)));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		
		new Thread()
		{
			public void run()
			{
				try
				{
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult.has("huodonglist"))
					{
						jsonModel.list = new JSONArray(retResult.getString("huodonglist"));
					}
					
					if (retResult.has("result"))
					{
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x5;
					handlerNew.sendMessage(m);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
		}.start();
	}
	
	// 精品课堂 
	public void GetJingPinList()
	{
		// knowledgetype 1, 2 and 3 select the three course lists, and their results are posted as
		// codes 0x0, 0x1 and 0x2. This one posts 0x0.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetXueXueProductList"));
		params.add(new BasicNameValuePair("knowledgetype", "1"));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(int_page_jingpin)));
		params.add(new BasicNameValuePair("isHomePage","1"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread()
		{
			public void run()
			{
				try
				{
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data"))
					{
						jsonModel.list = new JSONArray(retResult.getString("data"));
						
					}
					
					if (retResult.has("result"))
					{
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x0;
					handlerNew.sendMessage(m);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
		}.start();	
		
		
	}

	// 同步讲堂 
	public void GetTongBuList()
	{
		// Same request as GetJingPinList with knowledgetype 2 and its own page counter; it posts
		// code 0x1.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetXueXueProductList"));
		params.add(new BasicNameValuePair("knowledgetype", "2"));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(int_page_tongbu)));
		params.add(new BasicNameValuePair("isHomePage","1"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread()
		{
			public void run()
			{
				try
				{
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data"))
					{
						jsonModel.list = new JSONArray(retResult.getString("data"));
						
					}
					
					if (retResult.has("result"))
					{
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x1;
					handlerNew.sendMessage(m);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
		}.start();	
		
		
	}
	
	// 微课程 
	public void GetWeiKeList()
	{
		// Same request with knowledgetype 3 and its own page counter; it posts code 0x2.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetXueXueProductList"));
		params.add(new BasicNameValuePair("knowledgetype", "3"));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(int_page_weike)));
		params.add(new BasicNameValuePair("isHomePage","1"));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread()
		{
			public void run()
			{
				try
				{
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data"))
					{
						jsonModel.list = new JSONArray(retResult.getString("data"));
						
					}
					
					if (retResult.has("result"))
					{
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x2;
					handlerNew.sendMessage(m);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
		}.start();	
		
			}
	
	// 教师推荐 
	public void GetTeacherList()
	{
		// Six teachers are requested, which matches the exactly-six check in the 0x6 branch.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("method", "GetRecommendTeachers"));
		params.add(new BasicNameValuePair("num", "6"));
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(int_page_teacher)));
		params.add(new BasicNameValuePair("areaCode", spareaid));
		new Thread()
		{
			public void run()
			{
				try
				{
					// Requests six teachers for int_page_teacher and posts code 0x6. If this
					// request fails, an empty 0x6 message is sent so the loading dialog still closes.
					final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);

					JsonModel jsonModel = new JsonModel();
					if (retResult.has("data"))
					{
						jsonModel.list = new JSONArray(retResult.getString("data"));
						
					}
					
					if (retResult.has("result"))
					{
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
					}
					
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					Message m = new Message();
					m.setData(b);
					m.what = 0x6;
					handlerNew.sendMessage(m);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
					JsonModel jm = new JsonModel();
					Bundle b = new Bundle();
					b.putSerializable("jm", jm);
					Message m = new Message();
					m.setData(b);
					m.what = 0x6;
					handlerNew.sendMessage(m);
				}
			}
		}.start();	
				
	}	
	
	/**
	 * Converts dp to pixels with the screen density and rounds half up: 3 dp at density 1.5 gives
	 * 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Sets a two-column grid's height to the sum of one measured item per row, taking the item at
	 * the start of each row as that row's height. For example, 5 items measure items 0, 2 and 4,
	 * giving three rows. The grid's layout params must be MarginLayoutParams, or the cast throws.
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridView)
	{
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		
		if (listAdapter != null)
		{
			int totalHeight = 0;
			int col = 2;
			int listCount=listAdapter.getCount();
			for (int i = 0; i < listCount; i=i+col)
			{
				// A fresh item view is built for each measurement; measure(0, 0) passes
				// unspecified specs, so each item reports its natural size.
				View listItem = listAdapter.getView(i, null, gridView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}			
			
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// params.height设置GridView的高度

			params.height = totalHeight;
			((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			gridView.setLayoutParams(params);
		}
	}
	
	/**
	 * Same calculation for three columns; 6 items measure items 0 and 3.
	 */
	public void setGridViewHeightBasedOnChildren3(GridView gridView)
	{
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		
		if (listAdapter != null)
		{
			int totalHeight = 0;
			int col = 3;
			int listCount=listAdapter.getCount();
			for (int i = 0; i < listCount; i=i+col)
			{
				View listItem = listAdapter.getView(i, null, gridView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// params.height设置GridView的高度

			params.height = totalHeight;
			((MarginLayoutParams) params).setMargins(0, 0, 0, 0);
			gridView.setLayoutParams(params);
		}
	}

	public void goPageHome(View v)
	{
		Intent it = new Intent(this, sxw_IndexActivity.class);
		startActivity(it);
	}
	public void goPageShiShi(View v)
	{
		Intent it = new Intent(this, ShiShi_IndexActivity.class);
		startActivity(it);
	}
	public void goPageXueXue(View v)
	{
	}
	public void goPageWenWen(View v)
	{
		// The duration passed is 300 rather than a Toast constant; its meaning is up to MyToast.
		MyToast.makeText(xx_IndexActivity.this, "即将上线，敬请期待...", 300).show();
		
	}
	public void goPageWoDe(View v)
	{
		Intent it = new Intent(this, MyActivity.class);
		startActivity(it);
	}
	

	/**
	 * Cycles the page 1→2→3→1 and refetches; from page 3 the next tap requests page 1.
	 */
	public void jingpinPageClick(View v)
	{
		if (int_page_jingpin<3)
		{
			int_page_jingpin++;
		}
		else
		{
			int_page_jingpin=1;
		}
		
		GetJingPinList();
	}
	
	public void tongbuPageClick(View v)
	{		
		if (int_page_tongbu<3)
		{
			int_page_tongbu++;
		}
		else
		{
			int_page_tongbu=1;
		}
		
		GetTongBuList();
	}
	
	public void weikePageClick(View v)
	{		
		if (int_page_weike<3)
		{
			int_page_weike++;
		}
		else
		{
			int_page_weike=1;
		}
		
		GetWeiKeList();
	}

	public void subjectRecommendPageClick(View v)
	{		
		if (int_page_subjectRecommend<3)
		{
			int_page_subjectRecommend++;
		}
		else
		{
			int_page_subjectRecommend=1;
		}
		
		GetSubjectRecommend();
	}
	
	/**
	 * Teachers cycle between pages 1 and 2 only; page 2 is where the handler flags the sixth item.
	 */
	public void teacherPageClick(View v)
	{		
		if (int_page_teacher<2)
		{
			int_page_teacher++;
		}
		else
		{
			int_page_teacher=1;
		}
		
		GetTeacherList();
	}
	
	
	/**
	 * The three course-list buttons open the same list activity and differ only in the examType
	 * extra: 6, 7 or 8.
	 */
	public void goPageListJpkt(View v)
	{
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "6");
		startActivity(it);
	}
	public void goPageListTbkt(View v)
	{
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "7");
		startActivity(it);
	}
	public void goPageListWkc(View v)
	{
		Intent it = new Intent(this, xx_list_jpktActivity.class);
		it.putExtra("examType", "8");
		startActivity(it);
	}

	/**
	 * Login-gated entry to group chat. A logged-in user sees the guide screen on the first tap,
	 * and the flag is saved with commit so later taps skip it. After that, the group screen opens
	 * only when both the VoIP account and password are stored; otherwise an error dialog is shown.
	 */
	public void goPageBz(View v)
	{
		isLogin = spUser.getBoolean("isLogin", false);		
		Log.v("sxw_IndexActivity", "isLogin:" +isLogin);
		//获取VoIP账号和密码
		String  voipAccount = spUser.getString("voipAccount", "");
		String  voipPwd = spUser.getString("voipPwd", "");
		if(isLogin){
			//判断是否为第一次进来
			IMGuideView = spUser.getBoolean("IMGuideView", false);
			if(IMGuideView){
				//判断是否获取到参数
				if((voipAccount != null && !voipAccount.equals("")) 
						&& (voipPwd != null && !voipPwd.equals("")))
				{	
					Intent intent = new Intent(xx_IndexActivity.this, GroupAddOrFindActivity.class);
					startActivity(intent);
				}else{
					showDialogmessage("数据缺失，无法启动IM！");
				}
			}else{
				Intent intent = new Intent(xx_IndexActivity.this, IMGuideViewActivity.class);
				startActivity(intent);
				spUser.edit().putBoolean("IMGuideView",true).commit();
			}
			
		}else{
			// NOLOGIN makes the dialog's confirm button open the login screen.
			showDialogmessage(NOLOGIN);
		}
		
	}
	
	public void goPageWtq(View v)
	{
		Intent intentanswerquestionsforums = new Intent();
		// Both forum buttons open the same activity and differ only in formTypeId: 6 here, 8 in
		// goPageJysq.
		intentanswerquestionsforums.putExtra("formTypeId", "6");
		intentanswerquestionsforums.setClass(this,Forum_Subclass_Activity.class);
		startActivity(intentanswerquestionsforums);
	}
	
	public void goPageListJhb(View v)
	{
		Intent it = new Intent(this, jhb_listActivity.class);
		startActivity(it);
	}

	public void goPageJysq(View v)
	{
		Intent intentsubjectforums = new Intent();
		intentsubjectforums.putExtra("formTypeId", "8");
		intentsubjectforums.setClass(this,Forum_Subclass_Activity.class);
		startActivity(intentsubjectforums);
	}
	
	public void goPageListMxtk(View v)
	{
		Intent it = new Intent(this, ShiShi_list_mxtkActivity.class);
		// The two test-list buttons share one activity and pass examType 1 or 2.
		it.putExtra("examType", "1");  
		startActivity(it);
	}
	
	public void goPageListJdcs(View v)
	{
		Intent it = new Intent(this, ShiShi_list_mxtkActivity.class);
		it.putExtra("examType", "2");
		startActivity(it);
	}
	
	public void goPageCtb(View v)
	{
		Intent intent = new Intent(this, ShiShi_WrongTopicActivity.class);
	    startActivity(intent);
	}

	/**
	 * Posts 0x0 to handler after 3 s and then every 3 s from the Timer thread. Each call adds
	 * another task to the same timer, so calling it twice doubles the rate.
	 */
	public void autoScroll()
	{			

		TimerTask task = new TimerTask()
		{
			public void run()
			{
				handler.sendEmptyMessage(0x0);
			}
		};
		timer.schedule(task, 3000, 3000);
	}	
	
	/**
	 * Shows the loading dialog, skipped while the activity is finishing, and starts five parallel
	 * requests. Responses can arrive in any order, and only the teacher response closes the
	 * dialog.
	 */
	public void GetNetDate()
	{
		
		
		if (!this.isFinishing()) {
			 dialog.show();
		}		
      
		GetSubjectRecommend();
		
		GetJingPinList();
		GetTongBuList();
		GetWeiKeList();
		GetTeacherList();

	}
		

	@Override
	protected void onPause()
	{
		// Sets the fade transition before super.onPause.
		super.overridePendingTransition(android.R.anim.fade_in,
			 	android.R.anim.fade_out);		
		
		super.onPause();

		// Stops the user-voice scrolling while the activity is not in the foreground.
		txt_yonghuxinsheng.stopAutoScroll();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Cancelling the timer stops further autoScroll posts after the activity is gone.
		timer.cancel();
	}

	/**
	 * Rereads the user id and area each time the activity returns to the foreground, so every
	 * request uses the currently stored area. It then reloads all sections and the slides.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		spUID=spUser.getString("UID", "243");
	
		spareaid=spUser.getString("areaid", "157");
		spareaname=spUser.getString("areaname", "哈尔滨");
		SetAreaName();
		
		GetNetDate();
		
		// Old slide data is cleared before the new 0x7 message arrives, so initialize starts from
		// empty lists instead of appending duplicates; nothing is cleared when imageUrls is null
		// or empty.
		if(imageUrls!=null && imageUrls.size()>0){
			imageUrls.clear();
			views.clear();
			infos.clear();
		}
		
		GetXueXueSlide();
	}

	/**
	 * Repeats onResume's reload steps without calling super.onResume, so other code can trigger a
	 * refresh directly.
	 */
	public void onResumenew(){
		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		spUID=spUser.getString("UID", "243");
		spareaid=spUser.getString("areaid", "157");
		spareaname=spUser.getString("areaname", "哈尔滨");
		SetAreaName();
		
		GetNetDate();
		
		if(imageUrls!=null && imageUrls.size()>0){
			imageUrls.clear();
			views.clear();
			infos.clear();
		}
		
		GetXueXueSlide();
	}
	/**
	 * Product id 0 stands for "no product" and only shows the coming-soon toast; any other id
	 * opens the video player.
	 */
	public void GoXxPage(int proid)
	{
		if (proid==0)
		{
			MyToast.makeText(xx_IndexActivity.this,"即将上线，敬请期待...", 300).show();
		}
		else
		{
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra("pro_ID", proid);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
	
			startActivity(intent);

		}
	}
	
	
	public void searchClick(View v)
	{
		Intent it = new Intent(this, sxw_searchActivity.class);
		startActivity(it);
	}
	
	public void areaSelClick(View v)
	{
		Intent it = new Intent(this, sxw_area_selActivity.class);
		startActivity(it);
	}
	
	/**
	 * Shortens names longer than three characters to their first three plus "...", so a
	 * five-character name shows as three characters and an ellipsis. It overwrites spareaname
	 * itself, which onResume reloads before the next call.
	 */
	public void SetAreaName()
	{
		if (spareaname.length()>3)
		{
			spareaname=spareaname.substring(0, 3)+"...";
		}
		
		txt_areaName.setText(spareaname);
	}


	/**
	 * Assigned in onCreate and shared by every worker thread in this class.
	 */
	private Handler handlerNew;

	/**
	 * 初始化
	 * 
	 */
	@SuppressLint("NewApi")
	private void initialize() {

		// Builds the pager from imageUrls. infos gets one ADInfo per URL, and views gets the last
		// image, all images in order, then the first image, so the pager can wrap. For URLs A, B
		// and C, infos is A, B, C and views is C, A, B, C, A. There must be at least one URL,
		// since infos.get(infos.size() - 1) and infos.get(0) are read.
		cycleViewPager = (CycleViewPager) getFragmentManager()
			    .findFragmentById(R.id.fragment_cycle_viewpager_content);

		int i=0;
		for ( i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
		for ( i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 设置数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		//设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间
		cycleViewPager.setTime(2000);
		//设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	/**
	 * On a slide tap while cycling, the pager position is shifted down by one to index banner
	 * data, whose order matches infos and imageUrls; position 1 opens banner entry 0. The target
	 * type is turned into a string for HuanDengPianJump.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				HuanDengPianJump(banner.getData().get(position).getId(), banner.getData().get(position).getProductId(), banner.getData().get(position).getTargetType()+"", banner.getData().get(position).getLinkUrl());
			}

		}

	};
	/**
	 * Configures the shared image loader before slides are shown: a stub image while loading,
	 * fallback images for empty or failed URIs, memory and disk caching, MD5-named cache files,
	 * LIFO order so the newest requests load first, and a lower thread priority.
	 */
	@SuppressWarnings("deprecation")
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.sxw_banner_icon_stub) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.sxw_banner_icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.sxw_banner_icon_error) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

	}
	/**
	 * The ranking list opens only for a logged-in user; otherwise the login dialog appears.
	 */
	public void goPageListPhb(View v)
	{
		isLogin = spUser.getBoolean("isLogin", false);
		if(isLogin){
			Intent it = new Intent(this, sort_listActivity.class);
			startActivity(it);
		}else{
			showDialogmessage(NOLOGIN);
		}
		
	}
	/**
	 * Shows a dialog with one confirm button. Only when the message is NOLOGIN does the button
	 * open the login screen and dismiss the dialog; for any other message the listener does
	 * nothing. The login Intent is built from the application context when the listener is
	 * created.
	 */
	public void showDialogmessage(final String message)
	{
		new CustomDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			Intent intent = new Intent(getApplication(), sxw_loginActivity.class);
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(message.equals(NOLOGIN))
				{
					startActivity(intent);
					dialog.dismiss();
				}
				
			}
		})
		.create().show();
	
	}
	/**
	 * Routes a slide or item to its target by the type string; types other than 1, 2, 3, 4, 6 and
	 * 7 do nothing. Type 2 looks up the exam on a worker thread before opening it. Types 6 and 7
	 * open the same column list and differ only in the extra's key.
	 */
	public void HuanDengPianJump(int newid,int proid,String type,String LinkUrl)
	{
		if (type.equals("1"))//文
		{
			Intent intent = new Intent();
			intent.putExtra("newid", newid+"");
			intent.putExtra("type", "1");
			intent.setClass(this, sxw_newActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
	
			startActivity(intent);

		}
		else if (type.equals("2"))//试卷
		{
			// The exam lookup runs on its own thread, and startActivity is called from that thread
			// with FLAG_ACTIVITY_NEW_TASK. It uses ConstUtil.URL rather than URL_xx.
			new   Thread() {
				public void run() 
				{
						 
					final   List<NameValuePair> params =   new   ArrayList<NameValuePair>();						 
					params.add(new BasicNameValuePair("method",   "GetExamInfoByIdAndUidNew"));
					params.add(new BasicNameValuePair("uid", spUID));
					params.add(new BasicNameValuePair("proid", proid+""));
					
					try
					{
						final JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);

						Intent intent = new Intent();

						if (retResult.has("data"))
						{
							JSONArray jsonArray = new JSONArray(retResult.getString("data"));								
																
								if (jsonArray.length()>=1)
								{
									// Only the first returned exam is used; its fields are copied
									// into extras for the detail screen.
									JSONObject jobj=jsonArray.getJSONObject(0);
						
									intent.putExtra("examId", jobj.getString("exam_id"));
									intent.putExtra("examTitle", jobj.getString("exam_name"));
									intent.putExtra("examPrice", jobj.getInt("pro_ShopPrice"));
									intent.putExtra("proid", proid+"");
									intent.putExtra("examMarketPrice", jobj.getInt("pro_MarketPrice"));
									intent.putExtra("examScore", jobj.getInt("exam_total_score"));
									intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));
									intent.putExtra("examTimeLong", jobj.getInt("exam_time"));
									intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));
									intent.putExtra("examType", jobj.getInt("exam_type"));
									intent.putExtra("examDate", jobj.getString("exam_date"));
									intent.putExtra("servertime", jobj.getString("servertime"));
									intent.putExtra("haveOrder", jobj.getInt("Isbuy"));
									intent.putExtra("notify", jobj.getInt("notify"));
									
									// An exam_type of 27 selects the free-exam screen; every other
									// type goes to the standard exam screen.
									if (jobj.getInt("exam_type")==27)
									{
										intent.setClass(xx_IndexActivity.this, ShiShi_FreeExamMsg_Activity.class);
									}
									else
									{
										intent.setClass(xx_IndexActivity.this, ShiShi_ExaminationMessageActivity.class);
									}
						
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
							
									startActivity(intent);
								}
								else
								{
									// An empty result or a missing "data" key posts 0x8 so the
									// toast is shown from the main thread; exceptions are only
									// logged.
									handlerNew.sendEmptyMessage(0x8);
								}
						}
						else
						{
							handlerNew.sendEmptyMessage(0x8);
						}
					}
					catch (Exception e)
					{
						Log.e("", e.toString());
					}
					}
			}.start();
		}
		else if (type.equals("3"))//视频
		{
			Intent intent = new Intent();
			intent.putExtra("pro_ID", proid);
			intent.setClass(this, VideoPlayerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);						
	
			startActivity(intent);

		}
		else if (type.equals("4"))//更多精彩敬请期待
		{
			ToastUtil.showMessage("更多精彩敬请期待");
		}
		else if (type.equals("6"))//栏目外链一
		{
			Intent intent = new Intent();
			intent.setClass(this, ColumnListActivity.class);
			intent.putExtra("activityidone",proid+"");
			startActivity(intent);
		}
		else if (type.equals("7"))//栏目外链二
		{
			Intent intent = new Intent();
			intent.setClass(this, ColumnListActivity.class);
			intent.putExtra("activityidtwo", proid+"");
			startActivity(intent);
		}
	}
	
	/**
	 * Used both as the dialog text and as the marker showDialogmessage compares against, so the
	 * two must stay equal.
	 */
	private static final String NOLOGIN = "您未登录，不能执行此操作！";
 	/**
 	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
 	 * always shows the toast.
 	 */
 	private long mExitTime;
 	
 	/**
 	 * Back must be pressed twice within 2 s to finish. A press at t=10000 ms shows the toast and
 	 * records the time; a press at 11500 ms finishes, while one at 12500 ms shows the toast again.
 	 * Back is always consumed; other keys go to the default handling.
 	 */
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		  if(keyCode == KeyEvent.KEYCODE_BACK)
 		  {
 		   if((System.currentTimeMillis()-mExitTime) > 2000)
 		   {
 	        MyToast.makeText(xx_IndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
 		    mExitTime = System.currentTimeMillis();
 		   }else
 		   {
 		    finish();
 		   }
 		    return true;
 		  }
 		  return super.onKeyDown(keyCode, event);
 	}

}

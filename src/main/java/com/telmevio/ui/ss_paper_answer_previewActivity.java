/*
 * Shows a preview of the questions and answers for one exam paper. onCreate reads the paper's
 * details from the launching intent, sets up the list's scroll listener and creates handlerNew,
 * and only then calls GetPaperContent. GetPaperContent fetches at most five questions on a worker
 * thread and sends the parsed reply back as message 1. The handler turns up to five question
 * objects into an ExamBean and binds it to the list through ss_paper_answerAdapter. getCountDown
 * runs a separate ticking thread that posts messages 5 and 6; it is controlled by the static isRun
 * flag.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.ss_paper_answerAdapter;
import com.telmevio.bean.ExamBean;
import com.telmevio.bean.ExamOptionsBean;
import com.telmevio.bean.ExamQuesBean;
import com.telmevio.bean.Exam_ReadingComprehensionBean;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.SubmitBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.common.OtherUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ss_paper_answer_previewActivity extends Activity implements View.OnClickListener {
	private Context mContext=null;
	/**
	 * Static, so it is shared by every instance of this activity. onCreate sets it to true, and
	 * the countdown loop keeps running only while it stays true.
	 */
	private static boolean isRun;
	private SubmitBean esBean = SubmitBean.getInstance();
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	
	/**
	 * These defaults survive only if reading the extras throws before a field is reached. A
	 * missing key gives null or 0 instead.
	 */
	private String examId = "1145";
	private String examTitle = ""; // 试卷标题 
	private int price = 0;
	private int examMarketPrice = 1;
	private int examScore = 0;
	private int examQuesNumber = 0; // 考试题数
		
	private int examTimeLong = 0; // 考试时长
	private int viewNumber = 0;// 查看次数
	private int examType = 1; // 试卷类型
	private String examDate = ""; // 试卷日期
	private int haveOrder = 1;
	
	ExamBean examBean;
	ss_paper_answerAdapter paper_answerAdapter;
	
	TextView txt_examTitle;
	TextView shishi_total_score;
	TextView shishi_exam_number;
	private TextView shishi_txt_time;
	private ListView ListView_answer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_paper_answer_preview);		
		mContext=this;
		OtherUtil.getScreenWidthAndHeight(this);
		
		shishi_txt_time = (TextView)findViewById(R.id.shishi_txt_time);
		
		isRun = true;
		time = "1";
		
		txt_examTitle = (TextView)findViewById(R.id.txt_examTitle);
		shishi_total_score = (TextView)findViewById(R.id.shishi_total_score);
		shishi_exam_number = (TextView)findViewById(R.id.shishi_exam_number);
		
		if(getIntent()!=null){
			Intent intenet=getIntent();		
			// If getExtras() returns null, the first call throws and is swallowed here, so every
			// field keeps its initial value.
			try {
				examId=intenet.getExtras().getString("examId");
				examTitle=intenet.getExtras().getString("examTitle");			
				price =intenet.getExtras().getInt("examPrice");			
				examMarketPrice=intenet.getExtras().getInt("examMarketPrice");
				examScore=intenet.getExtras().getInt("examScore");
				examQuesNumber=intenet.getExtras().getInt("examQuesNumber");
				
				examTimeLong =intenet.getExtras().getInt("examTimeLong");
				viewNumber=intenet.getExtras().getInt("viewNumber");
				examType=intenet.getExtras().getInt("examType");
				examDate=intenet.getExtras().getString("examDate");
				haveOrder=intenet.getExtras().getInt("haveOrder");
				// For example, an examTimeLong of 90 gives "90".
				time = examTimeLong + "";
			} catch (Exception e) {
				
			}
		}
		
		ListView_answer = (ListView)findViewById(R.id.ListView_answer);
		// While the list is moving, the adapter is told to defer filling rows. When scrolling
		// stops, each visible row that still carries a tag is filled at its absolute position. Its
		// answer title is hidden and its tag is cleared.
		ListView_answer.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {  
                // 当不滚动时  
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
                	paper_answerAdapter.setScorlling(false);  
                    int first = view.getFirstVisiblePosition();  
                    int count = view.getChildCount();  
                    // For example, first = 10 and count = 4 fill positions 10 through 13.
                    for (int i = 0; i < count; i++) {  
                    	// The cast requires every row view the adapter returns to be a
                    	// LinearLayout.
                    	LinearLayout item = (LinearLayout) view.getChildAt(i);  
                        if (item.getTag() != null) {
                        	paper_answerAdapter.dataLoading(item, first + i);
							TextView answerTitle = (TextView) item
									.findViewById(R.id.answerTitle_txt);
							answerTitle.setVisibility(View.GONE);
                            // Clearing the tag marks the row as filled, so the next idle state
                            // skips it.
                            item.setTag(null);  
                        }  
                    }  
                    break;  
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:  
                	paper_answerAdapter.setScorlling(true);  
                    break;  
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
                	paper_answerAdapter.setScorlling(true);  
                    break;  
                // Any other state is handled the same way as the idle state.
                default:   
                	paper_answerAdapter.setScorlling(false);  
                    int first1 = view.getFirstVisiblePosition();  
                    int count1 = view.getChildCount();  
                    for (int i = 0; i < count1; i++) {  
                    	LinearLayout item = (LinearLayout) view.getChildAt(i);  
                        if (item.getTag() != null) {
                        	paper_answerAdapter.dataLoading(item, first1 + i);
                        	TextView answerTitle = (TextView)item.findViewById(R.id.answerTitle_txt);
                        	answerTitle.setVisibility(View.GONE);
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
		
		// Created on the main thread, so handleMessage runs on the UI thread. It must exist before
		// GetPaperContent starts, because the worker thread sends its result to this handler.
		handlerNew = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				JSONArray jobj_dati_list;
				switch (msg.what) {
				// Message 1 carries the reply from GetPaperContent inside a Bundle.
				case 1:
					examBean = new ExamBean();
					Bundle b = msg.getData();
					JsonModel jmNew = new JsonModel();
					jmNew = (JsonModel)b.get("jm");
					
					// A status of 1 means the list is parsed; any other status shows the no-data
					// toast instead.
					if(jmNew.status == 1){
						int len;
						// Caps parsing at five questions: a list of 8 gives 5, and a list of 3
						// gives 3.
						if(jmNew.list.length() >= 5){
							len = 5;
						}else{
							len = jmNew.list.length();
						}
						
						for (int i = 0; i < len; i++) {
							ExamQuesBean examQuesBean = new ExamQuesBean();
							ExamOptionsBean examOptionsBean = new ExamOptionsBean();
							JSONObject jobj = null;
							try {
								jobj = jmNew.list.getJSONObject(i);
								examQuesBean.setExamQuesId( jobj.getString("exam_ques_id") );
								examQuesBean.setExamQuesTitle( jobj.getString("exam_ques_title") );
								examQuesBean.setExamQuesType( jobj.getString("exam_ques_type") );
								examQuesBean.setScore( jobj.getString("score") );
								examQuesBean.setExamQuesTrue( jobj.getString("exam_ques_true") );
								examQuesBean.setIsshow(false);
								switch ( Integer.parseInt(examQuesBean.getExamQuesType()) ) {
								case 1://单选
									// Options A to D are added in order and empty strings are
									// skipped. For example, A, B, "", D gives three entries, so a
									// list index no longer matches the option letter.
									if(!jobj.getString("exam_ques_optionA").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionA") );
									}
									if(!jobj.getString("exam_ques_optionB").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionB") );
									}
									if(!jobj.getString("exam_ques_optionC").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionC") );
									}
									if(!jobj.getString("exam_ques_optionD").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionD") );
									}
									break;
								case 2://多选
									if(!jobj.getString("exam_ques_optionA").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionA") );
									}
									if(!jobj.getString("exam_ques_optionB").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionB") );
									}
									if(!jobj.getString("exam_ques_optionC").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionC") );
									}
									if(!jobj.getString("exam_ques_optionD").equals("")){
										examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionD") );
									}
									break;
								case 3://判断
									// True/false questions always add both A and B, even when
									// either is empty.
									examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionA") );
		                            examOptionsBean.getExamQuesOption().add( jobj.getString("exam_ques_optionB") );
									break;
								case 4://问答
									
									break;
								case 5://阅读
									// The reading passage's sub-questions arrive as a JSON array
									// encoded inside a string field, so they are parsed a second
									// time.
									jobj_dati_list = new JSONArray(jobj.getString("Exam_ReadingComprehensionList"));
									for (int j = 0; j < jobj_dati_list.length(); j++) {
										JSONObject jobj_dati = jobj_dati_list.getJSONObject(j);
										Exam_ReadingComprehensionBean Exam_ReadingComprehensionBean = new Exam_ReadingComprehensionBean();
										ExamOptionsBean examOptionsBean_dati = new ExamOptionsBean();
										
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_questioncontent( jobj_dati.getString("Exam_ReadingComprehension_QuestionContent") );
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_score( jobj_dati.getString("item_score") );
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_flag( jobj_dati.getString("Exam_ReadingComprehension_Flag") );
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_answer( jobj_dati.getString("Exam_ReadingComprehension_Answer") );
										Exam_ReadingComprehensionBean.setExam_readingcomprehension_id( jobj_dati.getString("Exam_ReadingComprehension_Id") );
										
										// Only single-choice sub-questions (flag 1) collect
										// options, up to five from A to E with empty ones skipped.
										// Other flags leave the options bean empty.
										switch ( Integer.parseInt(Exam_ReadingComprehensionBean.getExam_readingcomprehension_flag()) ) {
										case 1://单选
											if(!jobj_dati.getString("Exam_ReadingComprehension_OptionA").equals("")){
												examOptionsBean_dati.getExamQuesOption().add( jobj_dati.getString("Exam_ReadingComprehension_OptionA") );
											}
											if(!jobj_dati.getString("Exam_ReadingComprehension_OptionB").equals("")){
												examOptionsBean_dati.getExamQuesOption().add( jobj_dati.getString("Exam_ReadingComprehension_OptionB") );
											}
											if(!jobj_dati.getString("Exam_ReadingComprehension_OptionC").equals("")){
												examOptionsBean_dati.getExamQuesOption().add( jobj_dati.getString("Exam_ReadingComprehension_OptionC") );
											}
											if(!jobj_dati.getString("Exam_ReadingComprehension_OptionD").equals("")){
												examOptionsBean_dati.getExamQuesOption().add( jobj_dati.getString("Exam_ReadingComprehension_OptionD") );
											}
											if(!jobj_dati.getString("Exam_ReadingComprehension_OptionE").equals("")){
												examOptionsBean_dati.getExamQuesOption().add( jobj_dati.getString("Exam_ReadingComprehension_OptionE") );
											}
											
											break;
										case 2://多选
											
											break;
										case 3://判断
											
											break;
										case 4://问答
											
											break;
										default:
											break;
										}
										
										// Each sub-question gets one options bean, even when that
										// bean is empty.
										Exam_ReadingComprehensionBean.getExamOptionsBean().add(examOptionsBean_dati);
										examQuesBean.getExam_readingcomprehension_list().add(Exam_ReadingComprehensionBean);
									}
									
									break;
								default:
									break;
								}
								examQuesBean.getExamOptionsVector().add(examOptionsBean);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							examBean.getExamQuesVector().add(examQuesBean);
						}
						
						// A new adapter is built over the whole ExamBean once parsing is done,
						// replacing any previous one.
						paper_answerAdapter = new ss_paper_answerAdapter(ss_paper_answer_previewActivity.this, examBean);
						ListView_answer.setAdapter(paper_answerAdapter);
					}else{
						MyToast.makeText(ss_paper_answer_previewActivity.this, R.string.message_nodata, Toast.LENGTH_LONG).show();
					}
					
					break;
				case 5:
					// Shows minutes and seconds without zero padding: arg1 = 4 and arg2 = 7
					// display as "4:7".
					String time = msg.arg1 + ":" + msg.arg2;
					shishi_txt_time.setText(time);
					break;
				case 6:
					// Time is up: the flag is cleared so the countdown loop ends, and a toast is
					// shown with 2000 passed as its duration.
					isRun = false;
					MyToast.makeText(ss_paper_answer_previewActivity.this.getApplicationContext(), "考试时间已到", 2000).show();
					break;
				}
			}			
		};	
		
		// Called after handlerNew is assigned, because the worker thread posts to it.
		GetPaperContent();
		
		if(time != null && !"".equals(time)){
		}
	}
	
	Handler handlerNew;
	
	/**
	 * Asks the Exam_GetQuesAndScore method for the given examId, limited to the top 5 questions.
	 */
	public void GetPaperContent() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "Exam_GetQuesAndScore"));
		params.add(new BasicNameValuePair("examid", examId));
		params.add(new BasicNameValuePair("top", "5"));
		
		// The network call runs off the main thread. The result reaches the UI only through
		// handlerNew.
		new Thread() {			
			JsonModel jsonModel = new JsonModel();
			public void run() {
				try {					
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					jsonModel = new JsonModel();
					// The "data" field holds the question array as a string, so it is parsed into
					// a JSONArray. The "result" field becomes the status.
					if(retResult.has("data")){
						jsonModel.list = new JSONArray(retResult.getString("data"));
					}
					if (retResult.has("result")) {
						jsonModel.status = Integer.parseInt(retResult.getString("result"));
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
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		}
	}
	/**
	 * Closes this screen and returns to the previous activity on the back stack.
	 */
	public void ComeBackClick(View view){
		this.finish();
	}
	private String time;
	/**
	 * 考试倒计时
	 * @param minute 考试分钟数
	 */
	public void getCountDown(final int minute,final Handler handler){
		new Thread(){
			@Override
			public void run() {
				super.run();
				int min = minute-1;
				int sec = 59;
				// The loop reads the static flag once per tick, so it stops within a second after
				// any code clears it.
				while (isRun) {
					if (min <= 0 && sec <= 0) {
						isRun = false;
						handler.sendEmptyMessage(6);
					} else {
						Message msg = new Message();
						// At a seconds value of 1 or less with minutes left, it rolls over to the
						// next lower minute at 59 seconds.
						if (sec <= 1 && min > 0) {
							min--;
							sec = 59;
						} else if (sec > 0) {
							sec--;
						}
						msg.what = 5;
						msg.arg1 = min;
						msg.arg2 = sec;
						handler.sendMessage(msg);
					}

					// The one-second sleep sets the tick rate. An interrupt is only printed, and
					// the loop continues.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	@Override
	protected void onPause() {
		// Applies fade-in and fade-out animations to the transition away from this screen.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Home key sends the task to the background and is reported as handled. All other keys
		// get the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}

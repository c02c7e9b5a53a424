/*
 * Runs a timed or untimed joint-exam paper: it reads the exam parameters from the launching
 * Intent, downloads the questions into a LianKaoExamAdapter, and can count down, play an audio
 * file and cache the paper's pictures in the background. Background threads never touch views;
 * they report to mHandler with message codes: 1 submit accepted, 2 show the loading dialog, 9
 * submit failed, 10 five-minute warning, 12 server time received. Submitting copies the adapter's
 * answers into forSubmitAnswer, posts them, and on success either shows a toast (isding "1") or
 * opens LianKaoResultActivity, then finishes.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.LianKaoExamAdapter;
import com.telmevio.app.VolleyInterface;
import com.telmevio.bean.AnswerBean;
import com.telmevio.bean.NewExamBean;
import com.telmevio.bean.RequestBean;
import com.telmevio.bean.SubmitAnswerBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MediaManager;
import com.telmevio.common.MyToast;
import com.telmevio.utils.DownloadUtils;
import com.telmevio.utils.HttpUtils;
import com.telmevio.utils.SharedPreferencesUtils;
import com.telmevio.utils.TimerUtil;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.Loading;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * @Description:  正在考试界面
 */
public class LianKaoExamForSubmitActivity extends BaseActivity implements OnClickListener {

	private FrameLayout fl_play;
	private ListView	lv_lstv;
	private TextView	tv_tolscore, tv_timetask	, tv_examTitle	, tv_count;
	private ImageView	iv_back;
	private RelativeLayout bt_exit;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Answers taken from mAdapter just before submitAnswer runs; the submit thread serializes this
	 * list.
	 */
	List<AnswerBean>	forSubmitAnswer;
	/**
	 * 跳转带入的考试提交用的参数
	 **/
	private String		exam_title			, exam_id, exam_time, exam_count, exam_num;
	/**
	 * Seconds left in the countdown. The timer task takes one off per tick, and message 12 may
	 * reset it from the server clock.
	 */
	private int recLen;
	private Timer timer;
	/**
	 * True while a timed exam waits for the server time.
	 */
	private boolean waitServerTime = false;
	private String		from_vid, jobid, isding, examdate, daojishi, subjectName;
	private Handler mHandler;
	Boolean sdCardIsFull;
	private Dialog dialog;
	/**
	 * Parsed submit reply. The submit thread writes it and handler case 1 reads its submit guid,
	 * so it is set before message 1 is sent.
	 */
	private RequestBean fromJson;
	/*** 音频下载路径 */
	private String		hearAudioFilePath;
	/*** 是否已经缓存完毕 cache all pic and audio */
	private Boolean		isFinishCache = false;
	private PowerManager.WakeLock wakeLock = null;//屏幕常亮
	/** 图片的地址集合 */
	List<String>	picaddList = new ArrayList<String>();
	/*** 被去重后的图片地址集合 */
	List					picAdr	 = new ArrayList();
	/**
	 * Raw exam JSON. It is passed to the adapter and then cut down piece by piece by
	 * getSrcListToWhile while it scans for addresses.
	 */
	private String		picResult;
	
	private ImageButton ib_start;
	LianKaoExamAdapter			mAdapter;
	/**
	 * Parity of this counter picks the next action of the play button: even plays, odd pauses.
	 */
	private int recordCount = 0;
	String servertime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liankaoexam);
		// getExtra has to run before checkFile, because checkFile keys its preference by exam_id.
		getExtra();
		checkFile();
		 // Created on the main thread in onCreate, so every case below runs on the UI thread even
		 // when a worker thread sends the message.
		 mHandler = new Handler() {
	           @Override
	           public void handleMessage(Message msg) {
	               switch (msg.what) {
	               // Sent by submitAnswer when the reply's result is 1. With isding "1" only a
	               // toast is shown; in every other case the result screen opens with the exam
	               // extras and the reply's submit guid. The activity finishes either way.
	               case 1:
	               	if(isding!=null){
	               	  if(isding.equals("1")){
	               		  MyToast.makeText(LianKaoExamForSubmitActivity.this, "试卷已提交，考试结束2分钟后为你推送成绩单消息！", 3000).show();
	               	  }else{
	               		
	               		String examsubmitguid = fromJson.getExamsubmitguid();
	               		msg.getData().getString("GUID");
	               		 Intent intent = new Intent();
	                        intent.putExtra("examId", exam_id);
	                        intent.putExtra("examTitle", exam_title);
	                        intent.putExtra("examTimeLong", exam_time + "");
	                        intent.putExtra("examScore", exam_count + "");
	                        intent.putExtra("examQuesNumber", exam_num + "");
	                        intent.putExtra("examsubmitguid", examsubmitguid); 
	                        intent.setClass(getApplicationContext(), LianKaoResultActivity.class);
	                        startActivity(intent);
	               	  }
	               }else{
	            	   String examsubmitguid = fromJson.getExamsubmitguid();
	            		  		 Intent intent = new Intent();
	            		  		 	String ExamScoreGuid = msg.getData().getString("GUID");
	                        intent.putExtra("examId", exam_id);
	                        intent.putExtra("examTitle", exam_title);
	                        intent.putExtra("examTimeLong", exam_time + "");
	                        intent.putExtra("examScore", exam_count + "");
	                        intent.putExtra("examQuesNumber", exam_num + "");
	                        intent.putExtra("examsubmitguid", examsubmitguid); 
	                        intent.setClass(getApplicationContext(), LianKaoResultActivity.class);
	                        startActivity(intent);
	               }
	                   finish();
	                   // Closes the loading dialog that message 2 opened.
	                   if (dialog.isShowing()) {
	           			dialog.cancel();
	           		}
	                   break;
	               // Sent first by submitAnswer. The dialog is made non-cancelable so it stays up
	               // until message 1 or 9 arrives.
	               case 2:
	               	if (!isFinishing()) {
	           			dialog.show();
            		} 
	        		dialog.setCancelable(false);
	                break;
					// Sent when the reply is null or its result is not 1. Closing the dialog lets
					// the user press submit again.
					case 9:
						if (dialog.isShowing()) {
	           			dialog.cancel();
	           		}
						MyToast.makeText(LianKaoExamForSubmitActivity.this, "提交失败，请您重新提交！", 3000).show();
						break;
					// Sent by the timer tick when exactly 300 seconds remain, and only when isding
					// is "1".
					case 10:
						MyToast.makeText(LianKaoExamForSubmitActivity.this, "5分钟后，考试即将结束，请尽快提交试卷", 3000).show();
						break;
					// Remaining time is exam length minus time already passed since examdate.
					// Example: exam_time "60", examdate 10:00:00, servertime 10:15:30 gives 930 s
					// elapsed and recLen 3600 − 930 = 2670. The local daojishi here is a Date and
					// hides the String field of the same name.
					case 12:
						Date curDate = null;//服务器当前时间
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						try {
						curDate = sdf2.parse(servertime);
						} catch (ParseException e) {
						e.printStackTrace();
						}
						Date daojishi = null;//考试开始时间
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						try {
							daojishi = sdf.parse(examdate);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						int	extraTime	= Integer.parseInt(exam_time);
						// The int cast applies to the millisecond difference before the division
						// by 1000.
						recLen = extraTime * 60-((int) (curDate.getTime()-daojishi.getTime())/1000);
						// Lets the paused timer ticks count down again.
						waitServerTime = false;
						break;

					}
	           }
	       };
		// After mHandler is set, because GetServerTime's thread posts message 12 to it.
		initView();
	}

	
	/**
	 * @Title: checkFile
	 * @Description: 检查缓存目录文件
	 */
	private void checkFile() {
		// If the cache folder is gone, the cached flag for this exam is set back to false, so
		// initData downloads the pictures again.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/sxwcache/";
		File file = new File(path );
		if (!file.exists()) {
			SharedPreferencesUtils.setParam(LianKaoExamForSubmitActivity.this, exam_id, false);
		}
	}
	/**
	 * @Title: initView
	 * @Description: 初始化界面和倒计时
	 */
	private void initView() {
		// Only built here; message 2 shows it.
		dialog = Loading.showloading("试卷正在提交...",LianKaoExamForSubmitActivity.this);
		bt_exit = (RelativeLayout) findViewById(R.id.shishi_btn);
		bt_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 3 is the confirm-submit dialog.
				exit(LianKaoExamForSubmitActivity.this, "确认交卷？", 3);
			}
		});
		sdCardIsFull = false;
		// With less than 50 MB free, sdCardIsFull stops initData from starting the picture cache.
		if (getSDAvailableSize() < 50) {
			ToastUtils.showToast(LianKaoExamForSubmitActivity.this, getString(R.string.please_clean));
			sdCardIsFull = true;
		} else {
			sdCardIsFull = false;
			
		}
		// A countdown exists only when daojishi is "1". When isding is "1", recLen comes later
		// from message 12. Otherwise it is the full length, e.g. exam_time "45" gives 2700
		// seconds.
		if(daojishi.equals("1")){
			if(isding!=null){
				if(isding.equals("1")){
					GetServerTime();	
				}else{
					//非定时考试
					int	extraTime	= Integer.parseInt(exam_time);
					recLen = extraTime * 60;
				}
			}else{
				int extraTime	= Integer.parseInt(exam_time);
				recLen = extraTime * 60;
			}
			
		}
		/** 初始化控件 **/
		tv_tolscore = (TextView) findViewById(R.id.tv_tolscore);
		tv_examTitle = (TextView) findViewById(R.id.txt_examTitle);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_back = (ImageView) findViewById(R.id.im_titlebar_left);
		tv_timetask = (TextView) findViewById(R.id.tv_timetask);
		lv_lstv = (ListView) findViewById(R.id.lv_examlist);
		//初始化播放器
		fl_play = (FrameLayout) findViewById(R.id.fl_play);
		ib_start = (ImageButton) findViewById(R.id.ib_start);
		ib_start.setOnClickListener(this);
		
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit(LianKaoExamForSubmitActivity.this, "正在答题，你确定要退出？", 1);
			}
		});
		// The audio player frame is shown only when an audio path was passed in.
		if(hearAudioFilePath!=null){
			fl_play.setVisibility(View.VISIBLE);
		}
		// Ticks start after one second and repeat every second. TimerTask runs on the Timer's own
		// thread, so each tick is posted to the UI thread, where recLen and the views are touched.
		if(daojishi.equals("1")){
					timer = new Timer();
					TimerTask task = new TimerTask() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Skips ticks until message 12 has set recLen from the server
									// time.
									if (waitServerTime) {
										return;
									}
									// The decrement comes before display, so the first tick shows
									// recLen − 1.
									recLen--; 
									tv_timetask.setVisibility(View.VISIBLE);
									tv_timetask.setText(TimerUtil.cal(recLen) + "");
									// Canceling the timer right after opening the time-up dialog
									// means that dialog opens only once.
									if (recLen < 0) {
										exit(LianKaoExamForSubmitActivity.this, "考试时间到,是否交卷？", 2);
										timer.cancel();
										tv_timetask.setVisibility(View.INVISIBLE);
									}
									// Because recLen drops by one per tick, this equality holds
									// only on the tick that passes through 300.
									if(recLen == 300){
										if(isding!=null){
											if(isding.equals("1")){
			               	  			mHandler.sendEmptyMessage(10);  
											}
										}
									}
								}
							});
						}
					};
					timer.schedule(task, 1000, 1000);
			}else{
					// With no countdown, the clock icon is hidden.
					findViewById(R.id.img_time).setVisibility(View.INVISIBLE);
			}
					initData();//填充数据
			tv_tolscore.setText(exam_count + "");
			tv_count.setText(exam_num + "");
			tv_examTitle.setText(exam_title);

	}
	
	/**
	 * Fetches the questions for exam_id. On success it fills the list, enables submit and, if this
	 * exam has no cached flag and storage is not full, starts MyRunnable. On error it disables
	 * submit and calls itself again, with no delay or retry limit.
	 */
	public void initData(){
		final String from_vid = exam_id;
		String examIdUrl = ConstUtil.IPTrueLianKao+getString(R.string.inter_liankao_examdata)+"&examid="+exam_id;
		HttpUtils.doGet(this, examIdUrl, new String("GET"), new VolleyInterface(getApplicationContext(), VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
			@Override
			public void onSuccess(String result) {
				bt_exit.setClickable(true);
				// Stored before MyRunnable starts, because that thread reads and shortens
				// picResult.
				picResult = result;
				List list = new ArrayList();
				list = getData(result);
				mAdapter = new LianKaoExamAdapter(getApplicationContext(), list,exam_id,picResult);
				lv_lstv.setAdapter(mAdapter);
				// The default false means an exam never cached before gets its pictures
				// downloaded.
				Boolean flag = (Boolean) SharedPreferencesUtils.getParam(LianKaoExamForSubmitActivity.this, exam_id, false);
				//是否缓存过
				if (!flag && !sdCardIsFull) {
					Thread t = new Thread(new MyRunnable());
					t.start();
				}
			}
			@Override
			public void onError(VolleyError error) {
				bt_exit.setClickable(false);
				initData();
			}
		});
	}
	/**
	 * @Title: getData
	 * @Description: 解析数据并添加到试题列表总
	 * @param @param str 请求返回的数据
	 * @return List 返回试题列表
	 */
	protected List getData(String str) {
		// Parses the reply into NewExamBean and copies eight fields of each item (title, type,
		// score, options A–D, correct answer) into fresh DataBeans in the same order. An empty
		// data array gives an empty list.
		Gson gson = new Gson();
		List <NewExamBean.DataBean> list = new ArrayList<NewExamBean.DataBean>();;
		NewExamBean fromJson = gson.fromJson(str, NewExamBean.class);
		int size = fromJson.getData().size();
		for (int i = 0; i < size; i++) {
			String		examTitle = fromJson.getData().get(i).getExam_ques_title();
			int score = fromJson.getData().get(i).getScore();
			int type = fromJson.getData().get(i).getExam_ques_type();
			String optionA = fromJson.getData().get(i).getExam_ques_optionA();
			String	optionB = fromJson.getData().get(i).getExam_ques_optionB();
			String	optionC = fromJson.getData().get(i).getExam_ques_optionC();
			String optionD = fromJson.getData().get(i).getExam_ques_optionD();
			String	answer_true	=  fromJson.getData().get(i).getExam_ques_true();
			NewExamBean.DataBean dataBean = new NewExamBean.DataBean();
			dataBean.setExam_ques_title(examTitle);
			dataBean.setExam_ques_type(type);
			dataBean.setScore(score);
			dataBean.setExam_ques_optionA(optionA);
			dataBean.setExam_ques_optionB(optionB);
			dataBean.setExam_ques_optionC(optionC);
			dataBean.setExam_ques_optionD(optionD);
			dataBean.setExam_ques_true(answer_true);
			list.add(dataBean);
		}
		return list;
	}

	/**
	 * Downloads each address in picAdr under the text after its last '/', so "up/a.jpg" is saved
	 * as "a.jpg". Only the result of the last download (the three-argument overload) decides the
	 * cached flag. An empty picAdr leaves flag false.
	 */
	public class DownloadTask extends AsyncTask<Object, Void, Bitmap> {
		Boolean			flag		= false;
		@Override
		protected Bitmap doInBackground(Object... params) {
			int size = picAdr.size();
			for (int i = 0; i < size; i++) {
				String straddress = (String) picAdr.get(i);
				int lastIndexOf = straddress.lastIndexOf("/");
				String picName = straddress.substring(lastIndexOf + 1);
				if (i == (size-1)) {
					flag=DownloadUtils.loadNetPic(straddress,picName,1);
				} else {
					DownloadUtils.loadNetPic(straddress,picName);
				}
			}
			//存入缓存标志（键：exam_id，值：flag）
			if(flag){
				isFinishCache = true;
				// Saved under exam_id, so the next initData for this exam skips the download.
				SharedPreferencesUtils.setParam(LianKaoExamForSubmitActivity.this, exam_id, true);
			}else{
				SharedPreferencesUtils.setParam(LianKaoExamForSubmitActivity.this, exam_id, false);
			}
			return null;
		}
	}

	/**
	 * Runs off the main thread: it waits one second, pulls picture addresses out of picResult,
	 * removes duplicates and starts DownloadTask.
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getSrcListToWhile();
		}
		
		public void getSrcListToWhile() {
			while (true) {
				// The scan runs while an escaped src=\ remains. Each address is cut from a
				// window of up to 73 characters that starts 7 characters after src=, so src=\"/up/a.jpg\"
				// yields up/a.jpg. The end is at the first .jpg, else .gif, else .png, and the
				// extension is kept.
				if (picResult.contains("src=\\")) {
					// Example: for src=\"/up/a.jpg\" at index 0, str starts "up/a.jpg", dot is 4,
					// the address is "up/a.jpg", and picResult resumes at 0+7+4+6 = 17, just past
					// the closing \". That shortening is what lets the loop end.
					int srcFirstIndex = picResult.indexOf("src=");
					/*end(为范围，防止其找不到相应的地址后面一段词遍历整个字符串)*/
					String str = picResult.substring(srcFirstIndex + 7, Math.min(srcFirstIndex + 80, picResult.length()));
					int dot = str.indexOf(".jpg");
					if (dot == -1) {
						dot = str.indexOf(".gif");
					}
					if (dot == -1) {
						dot = str.indexOf(".png");
					}
					String substring = str.substring(0, dot + 4);
					// Each cut path gets the ConstUtil.IPTrue_gongwang host prefix and a slash.
					substring = ConstUtil.IPTrue_gongwang+ "/"+ substring;
					picResult = picResult.substring(srcFirstIndex + 7 + dot + 6);
					picaddList.add(substring);// 将需要下载的图片地址放入List中。
				} else {
					break;
				}
			}
			// //去重，转成set,去除重复项。
			HashSet<String> set = new HashSet<String>();
			for (String inte : picaddList) {
				set.add(inte);
			}
			picAdr.addAll(set);
			downloadPic();// 下载图片
		}
		
		// 启动任务，下载图片。
		public void downloadPic() {
			Thread t = Thread.currentThread();
			DownloadTask task = new DownloadTask();
			// Started from this worker thread, not from the UI thread.
			task.execute();
		}
	};
	
	/**
	 * @Title: getExtra
	 * @Description: 获取传入参数
	 */
	private void getExtra() {
		// Every extra is read here. If anything throws, the exception is swallowed and the fields
		// not yet read stay null.
		try {
			exam_title = getIntent().getStringExtra("exam_title");
			exam_id = getIntent().getStringExtra("exam_id");
			exam_time = getIntent().getStringExtra("exam_time");
			exam_count = getIntent().getStringExtra("exam_count");
			exam_num = getIntent().getStringExtra("exam_num");
			from_vid = getIntent().getStringExtra("fromvid");
			jobid = getIntent().getStringExtra("jobid");
			isding = getIntent().getStringExtra("isding");
			examdate = getIntent().getStringExtra("examdate");
			daojishi = getIntent().getStringExtra("daojishi");
			subjectName = getIntent().getStringExtra("subjectName");
			hearAudioFilePath = getIntent().getStringExtra("hearAudioFilePath");
			if(hearAudioFilePath!=null){
			// A relative audio path is joined to the ConstUtil.IPTrue host with a slash.
			hearAudioFilePath = ConstUtil.IPTrue+"/"+hearAudioFilePath;
			}
		} catch (Exception e) {

		}

	}
	
	/***
	 * 获取SD卡可用空间（MB）
	 */
	private long getSDAvailableSize() {
		// Free space in whole megabytes, e.g. 25600 free blocks of 4096 bytes gives 104857600 /
		// 1024 / 1024 = 100.
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (availableBlocks * blockSize) / 1024 / 1024;
	}

	/** 获取手机内部存储总容量 */
	@SuppressWarnings("unused")
	private String getRomTotalSize() {
		// Total internal data storage, turned into a readable size string by Formatter.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(this, blockSize * totalBlocks);
	}

	/** 获取手机内部存储可用容量 */
	@SuppressWarnings("unused")
	private String getRomAvailableSize() {
		// Free internal data storage, formatted the same way as getRomTotalSize.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(this, blockSize * availableBlocks);
	}
	
	/**
	 * Expects forSubmitAnswer to be set already, as both submit paths in exit do. It shows the
	 * dialog through message 2 and does the network call on a new thread. The reply is reported as
	 * message 1 or 9.
	 */
	public void submitAnswer() {
		mHandler.sendEmptyMessage(2);
		new Thread() {
			public void run() {
				String post_url = ConstUtil.IPTrueLianKao+getString(R.string.inter_linakao_exam);
				List<SubmitAnswerBean> list = new ArrayList<SubmitAnswerBean>();
				SubmitAnswerBean bean = new SubmitAnswerBean();
				bean.setExamId(Integer.parseInt(exam_id));
				//从SP里获取UID
				SharedPreferences spf = getApplication().getSharedPreferences("SXW", MODE_PRIVATE);
				String spUID = spf.getString("UID", "0");
				bean.setUserId(Integer.parseInt(spUID));
				bean.setReadOverPattern(1);
				bean.setQuesList(forSubmitAnswer);
				list.add(bean);
				Gson gson = new Gson();
				String examjosn = gson.toJson(list);
				// Gson writes a one-element array, and dropping the first and last characters
				// sends a single object: "[{...}]" becomes "{...}".
				String substring = examjosn.substring(1, examjosn.length()-1);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "LianKaoExamSubmitScoreNew"));
				params.add(new BasicNameValuePair("examjosn", substring));
				JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(post_url, params);
				// A null reply concatenates to "null", and Gson parses that to null, so it ends up
				// in message 9.
				fromJson = gson.fromJson(retResult2 + "", RequestBean.class);
				if(fromJson == null){
					mHandler.sendEmptyMessage(9);
				}else{
					if (fromJson.getResult() == 1) {
						Message msg = Message.obtain();
						mHandler.sendEmptyMessage(1);
					}else{
						mHandler.sendEmptyMessage(9);
					}
				}
			};
		}.start();
		
	}
	/**
	 * 获取缓存的值
	 * @Title: getFlag
	 * @return Boolean    返回类型
	 */
	public Boolean getFlag() {
		// True only once DownloadTask has finished with a successful last picture.
		return isFinishCache;
	}

	/**
	 * @Title: exit
	 * @Description: 弹出退出或交卷确认对话框
	 * @param @param activity
	 * @param @param txt 提示文字
	 * @param @param num 对话框类型：1退出，2时间到交卷，3确认交卷
	 */
	public void exit(final Activity activity, String txt, int num) {
		// Types 2 and 3 submit the same way. In type 2 the negative button finishes without
		// submitting; in type 3 it only closes the dialog. In type 1 the positive button finishes
		// the given activity.
		switch (num) {
		case 1:
			new CustomDialog.Builder(this).setMessage(txt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					activity.finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
			break;
		case 2:
			try {
				new CustomDialog.Builder(this).setMessage(txt).setPositiveButton("交卷", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//提交试卷(已提交跳转结果界面)
						dialog.dismiss();
						// mAdapter stays null until initData succeeds, so nothing is submitted
						// before then, though the toast still says the paper is being submitted.
						if(mAdapter!=null){
							forSubmitAnswer = mAdapter.forSubmitAnswer();
							submitAnswer();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(LianKaoExamForSubmitActivity.this, "试卷正在提交中...");
							}
						});
					}
				}).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				new CustomDialog.Builder(this).setMessage(txt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//提交试卷(已提交跳转结果界面)
						if(mAdapter!=null){
							forSubmitAnswer = mAdapter.forSubmitAnswer();
							submitAnswer();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(LianKaoExamForSubmitActivity.this, "试卷正在提交中...");
							}
						});
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			} catch (Exception e) {
				Log.e("LianKaoExamActivity", e.toString());
			}
			break;
		}
	}


	/************ 屏蔽物理按键 Start ***********/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation through the type-1 dialog instead of leaving at once. Home
		// sends the task to the background.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit(LianKaoExamForSubmitActivity.this, "正在答题，你确定要退出？", 1);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/************ 屏蔽物理按键 End ***********/

	@Override
	public void onPause() {
		// Pairs with onResume: the wake lock is released and audio paused whenever the screen is
		// left.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
		releaseWakeLock();
		MediaManager.pause();
	}

	@Override
	public void onResume() {
		super.onResume(); 
		//保持屏幕常亮
		acquireWakeLock(LianKaoExamForSubmitActivity.this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
	/**
	 * 获取电源锁，保持屏幕常亮
	 */
	public void acquireWakeLock(Context context) {
		// Only one lock is created at a time. releaseWakeLock clears it to null, so the next
		// resume takes a new one. SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
			wakeLock.acquire();
		}
	}

	/**
	 * 该方法调用则释放获取到的电源锁
	 */
	public void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}
	/**
	 * 获取服务器时间
	 * @Title: GetServerTime
	 */
	public void GetServerTime() {
		// Set before the thread starts, so the timer ticks pause until this lookup ends one way or
		// another.
		waitServerTime = true;
		final List<NameValuePair>		params		= new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetServerTime"));
		new Thread() {
			public void run() {
				try {
					// Runs on a worker thread; servertime is written here and read by handler case
					// 12 on the main thread.
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					// Without a servertime field, message 12 is never sent and the countdown goes on
					// from recLen's current value.
					if(retResult2.has("servertime")){
						servertime = retResult2.getString("servertime");
						mHandler.sendEmptyMessage(12);
					} else {
						waitServerTime = false;
					}
				} catch (Exception e) {
					Log.e("", e.toString());
					// Without a server reply the device clock stands in for the server time.
					servertime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
					mHandler.sendEmptyMessage(12);
				}
			};
		}.start();
	}
	@Override
	public void onClick(View v) {
		// Taps alternate when an audio path exists: play and show the stop icon, then pause and
		// show the play icon with the counter reset to 0. Without a path every tap pauses. Any
		// exception is ignored.
		int id = v.getId();
		try {
			if (id == R.id.ib_start) {
				if(hearAudioFilePath!=null && recordCount%2==0){
					ib_start.setBackgroundResource(R.drawable.icon_mp3_stop);
					// 播放音频
					MediaManager.playSound(hearAudioFilePath, null);
					recordCount++;
				}else{
					MediaManager.pause();
					ib_start.setBackgroundResource(R.drawable.icon_mp3_play);
					recordCount=0;
				}
			}
		} catch (Exception e) {
		}
		
	}
	/**
	 * description:停止音频播放
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so they no longer touch views or open dialogs after the activity is
		// destroyed; audio is paused as well.
		if (timer != null) {
			timer.cancel();
		}
		MediaManager.pause();	
	}


}

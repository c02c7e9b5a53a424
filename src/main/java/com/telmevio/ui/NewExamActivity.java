/*
 * Runs a timed exam screen: it reads the exam's id, title, duration, score and question count from
 * the launching Intent, fetches the questions over HTTP and shows them in a list through
 * NewExamAdapter. A one-second timer counts down and, when time runs out, offers to submit.
 * Submission runs on a worker thread, which reports back through mHandler: message 2 shows the
 * progress dialog, 1 opens NewResultActivity with the submission GUID, and 9 reports failure.
 * Separately, image addresses found in the raw question JSON are downloaded in the background. A
 * per-exam SharedPreferences flag records whether that cache is complete, so later visits skip the
 * download.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.adapter.NewExamAdapter;
import com.telmevio.app.VolleyInterface;
import com.telmevio.bean.AnswerBean;
import com.telmevio.bean.NewExamBean;
import com.telmevio.bean.RequestBean;
import com.telmevio.bean.SubmitAnswerBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.ui.PostLauncherActivity;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.utils.DownloadUtils;
import com.telmevio.utils.HttpUtils;
import com.telmevio.utils.SharedPreferencesUtils;
import com.telmevio.utils.TimerUtil;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.Loading;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NewExamActivity extends BaseActivity {
	private String exam_id;// 考试id
	private String exam_count;// 总分
	private String exam_num;// 题数
	private String exam_time;// 考试时间
	private String exam_title;// 考试题目
	private ListView lv_lstv; // 批量加载视图
	private TextView tv_tolscore;// 总分
	private TextView tv_examTitle;// 考试题目titile
	private TextView tv_count;// 共几道题
	private TextView tv_timetask;// 还剩余时间
	private ImageView iv_back;// 返回
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set to true by DownloadTask only when the last image download reports success, and exposed
	 * through getFlag.
	 */
	private Boolean isFinishCache = false;
	private Handler mHandler;// 现在用的这个handler
	private Dialog dialog; // 提示框
	private String from_vid;
	private String jobid;
	private RelativeLayout bt_exit;

	private String picResult; // 返回的json解析成String

	/**
	 * Every image address pulled from the question JSON, including duplicates; picAdr receives the
	 * de-duplicated set that DownloadTask walks by index.
	 */
	List<String> picaddList = new ArrayList<String>();
	List picAdr = new ArrayList();

	/**
	 * Seconds left in the exam, set in initView as exam_time times 60 and lowered by one on each
	 * timer tick.
	 */
	private int recLen;

	private Timer timer;

	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	NewExamAdapter mAdapter;
	/**
	 * Filled from the adapter just before submitAnswer is called, and serialized as the question
	 * list of the submission.
	 */
	List<AnswerBean> forSubmitAnswer;

	/**
	 * True when less than 50 MB of external storage is free; image caching is then skipped.
	 */
	Boolean sdCardIsFull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		getExtra();
		checkFile();
		initView();
		// Runs on the main thread, so the worker thread in submitAnswer can hand UI work to it by
		// message code.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String guid = msg.getData().getString("GUID");
					Intent intent = new Intent();
					intent.putExtra("examId", exam_id);
					intent.putExtra("examTitle", exam_title);
					intent.putExtra("examTimeLong", "" + exam_time);
					intent.putExtra("examScore", "" + exam_count);
					intent.putExtra("examQuesNumber", "" + exam_num);
					intent.putExtra("examsubmitguid", guid);
					intent.setClass(getApplicationContext(),
							NewResultActivity.class);
					startActivity(intent);
					finish();
					// The progress dialog was shown by message 2 and is closed here after the
					// result screen has been started.
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					break;
				case 2:
					// Showing a dialog on a window that is already finishing would fail, so the
					// show is skipped in that case.
					if (!NewExamActivity.this.isFinishing()) {
						dialog.show();
					}
					dialog.setCancelable(false);
					break;
				case 9:
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					ToastUtils.showToast(NewExamActivity.this, "提交失败，请您重新提交！");
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Needs exam_id, so it must run after getExtra. If the cache directory is gone, the exam's
	 * cached flag is reset to false so initData starts a fresh image download.
	 */
	private void checkFile() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/sxwcache/";
		File file = new File(path);
		if (!file.exists()) {
			SharedPreferencesUtils.setParam(this, exam_id, false);
		}
	}

	private void initView() {

		RelativeLayout shishi_post = (RelativeLayout) findViewById(R.id.shishi_post);
		shishi_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						PostLauncherActivity.class);
				intent.putExtra("EXAMID", exam_id);
				startActivity(intent);
			}
		});

		// One loading dialog is created here and reused by every handler message that shows or
		// cancels it.
		dialog = Loading.showloading("试卷正在提交...", NewExamActivity.this);
		bt_exit = (RelativeLayout) findViewById(R.id.shishi_btn);
		bt_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit(NewExamActivity.this, "确认交卷？", 3);
			}
		});

		sdCardIsFull = false;
		// getSDAvailableSize returns whole megabytes, so free space of 49.9 MB counts as 49 and
		// marks the card as full.
		if (getSDAvailableSize() < 50) {
			ToastUtils.showToast(this, getString(R.string.please_clean)); // SD卡空间不足
			sdCardIsFull = true;
		} else {
			sdCardIsFull = false;
		}

		// exam_time must be a decimal integer, treated as minutes. For example, "30" gives 1800
		// one-second ticks; a missing or non-numeric value throws here.
		int parseInt = Integer.parseInt(exam_time);
		recLen = parseInt * 60;

		tv_tolscore = (TextView) findViewById(R.id.tv_tolscore);
		tv_examTitle = (TextView) findViewById(R.id.txt_examTitle);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_back = (ImageView) findViewById(R.id.im_titlebar_left);
		tv_timetask = (TextView) findViewById(R.id.tv_timetask);
		lv_lstv = (ListView) findViewById(R.id.lv_examlist);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit(NewExamActivity.this, "正在答题，你确定要退出？", 1);
			}
		});

		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The tick fires on the Timer's own thread, but it touches views, so the work is
				// posted to the UI thread.
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						recLen--;
						tv_timetask.setVisibility(View.VISIBLE);
						tv_timetask.setText("" + TimerUtil.cal(recLen));
						// With recLen at 1800, this is reached on tick 1801. The timer is
						// cancelled right after, so the time-up dialog appears only once.
						if (recLen < 0) {
							exit(NewExamActivity.this, "考试时间到,是否交卷？", 2);
							timer.cancel(); // 取消定时器
							tv_timetask.setVisibility(View.INVISIBLE);
							return;
						}
					}
				});
			}
		};
		// The first tick comes one second after scheduling, then one every second.
		timer.schedule(task, 1000, 1000); // timeTask
		initData();
		tv_tolscore.setText(exam_count + "");
		tv_count.setText(exam_num + "");
		tv_examTitle.setText(exam_title);
	}

	/**
	 * On success, the raw response is kept in picResult for the image scan, and the parsed
	 * questions go to a new adapter. If this exam is not yet marked as cached and storage is not
	 * full, MyRunnable starts the download. On error, the submit button is disabled and the
	 * request is sent again at once. It keeps repeating until a response succeeds.
	 */
	public void initData() {
		String exam_id = this.exam_id;
		String url = ConstUtil.IPTrue1 + getString(R.string.inter_getquestion)
				+ "&examid=" + this.exam_id;
		HttpUtils.doGet(
				this,
				url,
				new String("GET"),
				new VolleyInterface(getApplicationContext(),
						VolleyInterface.mListener,
						VolleyInterface.mErrorListtener) {

					@Override
					public void onSuccess(String result) {
						bt_exit.setClickable(true);
						picResult = result;
						List<NewExamBean.DataBean> list = new ArrayList<NewExamBean.DataBean>();
						list = getData(result);
						mAdapter = new NewExamAdapter(getApplicationContext(),
								list, exam_id, picResult);
						lv_lstv.setAdapter(mAdapter);

						Boolean param = (Boolean) SharedPreferencesUtils
								.getParam(NewExamActivity.this, exam_id, false);
						if (!(Boolean) SharedPreferencesUtils.getParam(
								NewExamActivity.this, exam_id, false)
								&& !sdCardIsFull) {
							Thread t = new Thread(new MyRunnable());// 线程
							t.start();// 启动线程

						}
					}

					@Override
					public void onError(VolleyError error) {
						bt_exit.setClickable(false);
						initData();
					}
				});
	}

	// 解析数据
	protected List getData(String str) {

		// Parses the whole response into NewExamBean, then copies eight fields of each entry into
		// a fresh DataBean. An empty data array gives an empty list.
		Gson gson = new Gson();
		List list = new ArrayList();
		NewExamBean fromJson = gson.fromJson(str, NewExamBean.class);
		int size = fromJson.getData().size();
		for (int i = 0; i < size; i++) {
			String examTitle = fromJson.getData().get(i).getExam_ques_title();
			int score = fromJson.getData().get(i).getScore();
			int type = fromJson.getData().get(i).getExam_ques_type();
			String optionA = fromJson.getData().get(i).getExam_ques_optionA();
			String optionB = fromJson.getData().get(i).getExam_ques_optionB();
			String optionC = fromJson.getData().get(i).getExam_ques_optionC();
			String optionD = fromJson.getData().get(i).getExam_ques_optionD();
			String answer_true = fromJson.getData().get(i).getExam_ques_true();

			NewExamBean.DataBean examBean = new NewExamBean.DataBean();
			examBean.setExam_ques_title(examTitle);
			examBean.setExam_ques_type(type);
			examBean.setScore(score);
			examBean.setExam_ques_optionA(optionA);
			examBean.setExam_ques_optionB(optionB);
			examBean.setExam_ques_optionC(optionC);
			examBean.setExam_ques_optionD(optionD);
			examBean.setExam_ques_true(answer_true);
			list.add(examBean);
		}
		return list;
	}

	private void getExtra() {

		exam_title = getIntent().getStringExtra("exam_title");
		exam_id = getIntent().getStringExtra("exam_id");
		exam_time = getIntent().getStringExtra("exam_time");
		exam_count = getIntent().getStringExtra("exam_count");
		exam_num = getIntent().getStringExtra("exam_num");
		from_vid = getIntent().getStringExtra("fromvid");
		jobid = getIntent().getStringExtra("jobid");
	}

	// 取得SD卡空间大小
	private long getSDAvailableSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (availableBlocks * blockSize) / 1024 / 1024;
	}

	// 取得Rom空间 总共空间
	private String getRomTotalSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(this, blockSize * totalBlocks);
	}

	// 可用空间
	private String getRomAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(this, blockSize * availableBlocks);
	}

	/**
	 * Sends message 2 first so the progress dialog is up before the network call. The rest runs on
	 * a new thread, because the web-service call blocks.
	 */
	public void submitAnswer() {
		mHandler.sendEmptyMessage(2);
		new Thread() {
			@Override
			public void run() {
				String post_url = ConstUtil.IPTrue
						+ getString(R.string.inter_submitanswer);
				List<SubmitAnswerBean> list = new ArrayList<SubmitAnswerBean>();// 上传数据时加的外框
				SubmitAnswerBean answerBean = new SubmitAnswerBean();
				answerBean.setExamId(Integer.parseInt(exam_id));
				// The user id comes from the "SXW" preferences and defaults to "0".
				// Integer.parseInt throws if a non-numeric value is stored.
				SharedPreferences user = getApplication()
						.getSharedPreferences("SXW", 0);
				String spUID = user.getString("UID", "0");
				answerBean.setUserId(Integer.parseInt(spUID));
				answerBean.setQuesList(forSubmitAnswer);
				list.add(answerBean);

				Gson gson2 = new Gson();
				String str2 = gson2.toJson(list);
				// The one-element list serializes as "[{...}]". Dropping the first and last
				// characters sends the single object "{...}" as examjosn.
				String substring = str2.substring(1, str2.length() - 1);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method",
						"ExamSubmitScoreNew"));
				params.add(new BasicNameValuePair("examjosn", substring));

				// The hid and voipaccount parameters are added only when a non-empty jobid came
				// with the Intent.
				if (jobid != null && !jobid.equals("")) {
					params.add(new BasicNameValuePair("hid", jobid));
					params.add(new BasicNameValuePair("voipaccount", user
							.getString("voipAccount", "")));
				}

				final JSONObject retResult2 = netHttpDataNet
						.GetWebservicesJsonData(post_url, params);

				// Concatenating with "" turns a null JSONObject into "null", which Gson parses to
				// null. That case goes to message 9 below.
				RequestBean requestBean = gson2.fromJson(
						retResult2 + "", RequestBean.class);

				if (requestBean == null) {
					mHandler.sendEmptyMessage(9);
				} else {

					int result = requestBean.getResult();

					// Only a result of 1 counts as success; any other value shows the failure
					// toast through message 9.
					if (result == 1) {

						String examsubmitguid = requestBean.getExamsubmitguid();

						// When the exam was opened with a non-empty fromvid, a score summary is
						// built and sent to that recipient as a chat text message.
						if (from_vid != null && !from_vid.equals("")) {
							String str = "";
							str += "《" + requestBean.getPro_Name() + "》\n";
							str += "👉试卷共" + requestBean.getAllquestionnum()
									+ "题，总分数"
									+ requestBean.getExam_total_score() + "分\n";
							str += "👉我答对" + requestBean.getTruenum() + "题\n";
							str += "👉最终成绩：" + requestBean.getExamUserScore()
									+ "分\n";
							str += "👉共有" + requestBean.getExamUserNum() + "人参加了该挑战";
							str += "，我的总排名第" + requestBean.getUserOrder()
									+ "位！\n";
							try {
								String allnum = String.valueOf(requestBean
										.getExamUserNum());
								String num = String.valueOf(requestBean
										.getUserOrder());

								if (!allnum.equals("") && !num.equals("")) {
									float allnumf = Float.parseFloat(allnum);
									float numf = Float.parseFloat(num);

									if (allnumf > 0 && numf > 0) {

										// This is the share of participants ranked below this
										// user. For example, 40 participants at rank 10 gives (40
										// - 10) / 40 * 100 = 75.0, so the 50-or-more message is
										// used. Rank 1 gets its own message. A rank equal to the
										// total gives 0, which falls to the last-place message.
										float jibai = ((allnumf - numf) / allnumf) * 100;
										BigDecimal b = new BigDecimal(jibai);
										double ll = b.setScale(2,
												BigDecimal.ROUND_HALF_UP)
												.doubleValue();

										if (numf == 1) {
											str += "👉成功击败了所有的挑战者，孤独求败,来挑战我吧!";
										} else if (ll >= 50.0) {
											str += "👉成功击败了" + ll + "%的挑战者，已经完胜!";
										} else if (ll > 0) {
											str += "👉成功击败了" + ll
													+ "%的挑战者，我会继续努力的!";
										} else {
											str += "👉没有击败任何挑战者，排在了末位，下次不会了!";
										}

									}

								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

							handleSendTextMessage(from_vid, str);
						}

						// The GUID travels in a Bundle to message 1, which starts the result
						// screen on the main thread.
						Bundle b = new Bundle();
						b.putSerializable("GUID", examsubmitguid);
						Message m = Message.obtain();
						m.setData(b);
						m.what = 1; // 该视频考试的成绩
						mHandler.sendMessage(m);

					} else
						mHandler.sendEmptyMessage(9);

				}
			}
		}.start();
	}

	// 是否下载完毕
	public Boolean getFlag() {
		return isFinishCache;
	}

	/** 返回 */
	public void exit(final Activity activity, String txt, int num) {
		switch (num) {
		case 1:
			new CustomDialog.Builder(this)
					.setMessage(txt)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									activity.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			break;

		case 2:
			try {
				new CustomDialog.Builder(this)
						.setMessage(txt)
						.setPositiveButton("交卷",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										if (mAdapter != null) {
											forSubmitAnswer = mAdapter
													.forSubmitAnswer();
											submitAnswer();
										}
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												ToastUtils.showToast(
														NewExamActivity.this,
														"试卷正在提交中...");
											}
										});
									}

								})
						.setNegativeButton("放弃",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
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
				new CustomDialog.Builder(NewExamActivity.this)
						.setMessage(txt)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										
										if (mAdapter != null) {
											forSubmitAnswer = mAdapter
													.forSubmitAnswer();
											submitAnswer();
										}
										
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												ToastUtils.showToast(
														NewExamActivity.this,
														"试卷正在提交中...");
											}
										});
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			} catch (Exception e) {
				Log.e("NewExamActivity", e.toString());
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so leaving happens only if the confirmation
		// dialog's positive button is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit(NewExamActivity.this, "正在答题，你确定要退出？", 1);
			// 由对话框决定是否退出
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The fade animation is set before super.onPause, so it applies to the transition away
		// from this screen.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
		// Paired with acquireWakeLock in onResume, so the screen is kept on only while this
		// activity is in the foreground.
		releaseWakeLock();// 服务锁释放
	}

	@Override
	public void onResume() {
		super.onResume();
		acquireWakeLock(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so no further ticks touch views or open dialogs after the activity
		// is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public void acquireWakeLock(Context context) {
		// A lock is created and acquired only when none is held. releaseWakeLock sets the field
		// back to null, so each resume gets a fresh lock.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
			wakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Blank or whitespace-only text is ignored. Otherwise a text message is built for the
	 * recipient, sent, and stamped with the row id the send returns. A failed send is only logged.
	 */
	private void handleSendTextMessage(String mRecipients,
			CharSequence text) {
		if (text == null || text.toString().trim().length() <= 0) {
			return;
		}
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);

		msg.setTo(mRecipients);
		ECTextMessageBody msgBody = new ECTextMessageBody(text.toString());
		msg.setBody(msgBody);
		try {
			long rowId = IMChattingHelper.sendECMessage(msg);
			msg.setId(rowId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on its own thread. It waits one second, then extracts image addresses from picResult,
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
			// Each pass cuts picResult just past the found extension, so the loop moves forward
			// until no escaped src attribute is left. The adapter received the unmodified string,
			// so these reassignments do not affect it.
			while (picResult.contains("src=\\")) {
				int srcFirstIndex = picResult.indexOf("src=");
				// Looks for the extension in up to 43 characters starting 7 past "src=". Adding 4
				// keeps ".jpg", ".gif" or ".png" in the path.
				String str = picResult.substring(srcFirstIndex + 7,
						Math.min(srcFirstIndex + 50, picResult.length()));
				int indexOf = str.indexOf(".jpg");
				if (indexOf == -1) {
					indexOf = str.indexOf(".gif");
				}
				if (indexOf == -1) {
					indexOf = str.indexOf(".png");
				}
				// Example: with "src=" at index 100, str covers characters 107 to 149. If ".png"
				// is at 20 in str, the path is str[0, 24), prefixed with the server base and "/".
				// picResult then resumes at 100 + 7 + 24 = 131.
				String substring = str.substring(0, indexOf + 4);
				substring = ConstUtil.IPTrue_gongwang + "/" + substring;
				picResult = picResult.substring(srcFirstIndex + 7 + indexOf + 4);
				picaddList.add(substring);
			}
			// 去除重复的图片地址
			HashSet h = new HashSet();
			for (String inte : picaddList) {

				h.add(inte);
			}
			picAdr.addAll(h);
			downloadPic();
		}

		public void downloadPic() {
			Thread thread = Thread.currentThread();
			String name = thread.getName();
			// Starts the AsyncTask, whose doInBackground performs every download on the task's
			// worker thread.
			DownloadTask task = new DownloadTask();
			task.execute();
		}
	}

	public class DownloadTask extends AsyncTask<Object, Void, Bitmap> {

		Boolean flag = false;

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Images download one after another, each saved under the last path segment of its
			// address. Only the final download, which passes the extra argument 1, sets the flag.
			int size2 = picAdr.size();
			for (int i = 0; i < size2; i++) {
				String straddress = (String) picAdr.get(i);
				int lastIndexOf = straddress.lastIndexOf("/");
				String picName = straddress.substring(lastIndexOf + 1);
				if (i == size2 - 1) {
					flag = DownloadUtils.loadNetPic(straddress, picName, 1);
				} else {
					DownloadUtils.loadNetPic(straddress, picName);
				}
			}

			// The exam is marked as cached only when that last download succeeded. An empty
			// address list leaves flag false, so the preference is stored as false.
			if (flag) {
				isFinishCache = true;
				SharedPreferencesUtils.setParam(NewExamActivity.this, exam_id,
						true);
			} else {
				SharedPreferencesUtils.setParam(NewExamActivity.this, exam_id,
						false);
			}
			return null;
		}
	}

}

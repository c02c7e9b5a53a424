/*
 * Shows the analysis of one exam question in three tabs: a video analysis played inline, a text
 * analysis rendered from HTML, and a paged list of analyses uploaded by users. The question id,
 * texts, media paths and prices arrive as intent extras. List pages are fetched on plain threads
 * and handed to a Handler, which changes the adapter's backing list on the UI thread. Paid content
 * goes through a purchase check, then a confirm dialog, then an order request, and only then is
 * played; the eid and address of the upload being bought are kept in fields between those steps.
 * Fullscreen toggling, the back key and configuration changes share a small set of orientation
 * flags.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.async.AsyncTask;
import com.telmevio.bean.QuestionByIdListModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.widgets.AutoListView;
import com.telmevio.widgets.CustomDialog;
import com.thinksky.tox.ImagePagerActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

/**
 * Serves as its own click handler and as the list's refresh and load-more listener; both list
 * callbacks end up in initData.
 */
public class QuesAnalyzeActivity extends BaseActivity implements View.OnClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {

	private Context ctx;
	private TextView tv_video_analyze, tv_text_analyze, tv_list_analyze;
	private LinearLayout ll_back;
	private AutoListView lv_list;
	/**
	 * These defaults are replaced in getExtras by whatever the intent carries.
	 */
	private String explain = "", videourl = "", voiceurl = "";
	/**
	 * Holds the image download tasks started by NetworkImageGetter; a task removes itself only
	 * after its bitmap arrives.
	 */
	private HashSet tasks;
	ImageLoader imageLoader_into;
	private LinearLayout ll_title;
	private View view_1, view_2, view_3;
	private ImageButton iv_play;

	MyAdapter mAdapter;
	/**
	 * Row view of the voice item last tapped; playSound animates its recorder icon once the
	 * purchase check passes.
	 */
	private View tempView;
	private SharedPreferences preferences;
	private String UID;
	private String quesId;
	private VideoView mVideoView;
	private MediaController mc;
	private RelativeLayout playercenter;
	/**
	 * Height of the player area as first laid out, used to restore it when leaving fullscreen.
	 */
	private int playercenterHeight;

	private ProgressBar pb;

	/**
	 * Recorder view whose animation is running, so the next playSound call can reset it before
	 * starting another.
	 */
	private View viewanim;

	/**
	 * Full voice address of the last tapped voice row, kept for the purchase reply that arrives
	 * later.
	 */
	private String speechPath;
	/**
	 * uploadEid and uploadUrl are set by getUploadPriceAndIsBuy and read by OrderExplain after the
	 * user confirms, so they always describe the last tapped upload.
	 */
	private int uploadEid;
	private String uploadUrl;
	private String voicePrice;
	private String videoExplanPrice;

	/**
	 * Handler message codes; the handler also switches on the plain numbers 0, 1, 3, 6, 7 and 12.
	 */
	public static final int UPLOADPRICE = 88;
	public static final int QUES_iSBUY = 11;
	public static final int REQUEST_ERROR = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quesanalyze);
		ctx = this;
		imageLoader_into = new ImageLoader(ctx);
		tasks = new HashSet();
		// getExtras must run first, because the checks below and initData read the fields it
		// fills.
		getExtras();
		initViewAndListener();
		initSp();
		lv_list.setOnRefreshListener(this);
		lv_list.setOnLoadListener(this);
		// Loads the first page as a load-more while pageIndex is 1; the handler then moves
		// pageIndex to 2.
		initData(1);
		// The video tab is shown first, so when there is no video address the empty-state image
		// replaces it at once.
		if (videourl.equals("")) {
			findViewById(R.id.iv_nodata).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_video_analyze).setVisibility(View.GONE);
		}
		if (!explain.equals("")) {
			initTextData();
		}
	}

	/**
	 * 初始化文字解析的数据
	 */
	private void initTextData() {
		TextView tv_text = (TextView) findViewById(R.id.tv_text);
		NetworkImageGetter nig = new NetworkImageGetter(tv_text);
		// replace removes every occurrence of the label, not only the leading one.
		if (explain.startsWith("文字解析")) {
			explain = explain.replace("文字解析", "");
		}
		ConstUtil constUtil = new ConstUtil();
		// NetworkImageGetter hands back empty drawables that fill in when their downloads finish;
		// LinkMovementMethod makes the clickable spans respond to taps.
		tv_text.setText(Html.fromHtml(ConvertField(explain), nig, new MyTagHandler(ctx)));
		tv_text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initSp() {
		preferences = getSharedPreferences("SXW", MODE_PRIVATE);
		// UID is sent with every purchase query and order; it is empty when none was stored.
		UID = preferences.getString("UID", "");
	}

	private void initViewAndListener() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		lv_list = (AutoListView) findViewById(R.id.lv_listview);
		iv_play = (ImageButton) findViewById(R.id.iv_play);
		iv_play.setOnClickListener(this);

		ll_title = (LinearLayout) findViewById(R.id.ll_title);

		view_1 = findViewById(R.id.view_1);
		view_2 = findViewById(R.id.view_2);
		view_3 = findViewById(R.id.view_3);

		tv_video_analyze = (TextView) findViewById(R.id.tv_video_analyze);
		tv_text_analyze = (TextView) findViewById(R.id.tv_text_analyze);
		tv_list_analyze = (TextView) findViewById(R.id.tv_list_analyze);

		tv_video_analyze.setOnClickListener(this);
		tv_text_analyze.setOnClickListener(this);
		tv_list_analyze.setOnClickListener(this);
		ll_back.setOnClickListener(this);

		// The adapter keeps the listAll reference, so the handler must change that list in place
		// rather than replace it.
		mAdapter = new MyAdapter(this, listAll);
		lv_list.setAdapter(mAdapter);
	}

	/**
	 * @Description: 获取上个界面传过来的参数
	 */
	private void getExtras() {
		quesId = getIntent().getStringExtra("quesid");
		explain = getIntent().getStringExtra("exam_ques_explain");
		voiceurl = getIntent().getStringExtra("voiceUrl");
		videourl = getIntent().getStringExtra("videoUrl");
		voicePrice = getIntent().getStringExtra("voicePrice");
		videoExplanPrice = getIntent().getStringExtra("videoExplanPrice");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_video_analyze:
			changeSelectBar(1);
			break;
		case R.id.tv_text_analyze:
			changeSelectBar(2);
			break;
		case R.id.tv_list_analyze:
			changeSelectBar(3);
			break;
		case R.id.iv_play:
			// A price other than "0" first asks the server whether this user already bought the
			// video analysis; a free one plays inline at once.
			if (!videoExplanPrice.equals("0")) {
				getQuesIsBuy(quesId, 1);
			} else {
				playVideoRightNow();

			}
			break;
		case R.id.rl_videocontent:
			if (videoExplanPrice.equals("0"))
			{
				getQuesIsBuy(quesId, 1);
			} else {
				playVideo(videourl);
			}
			break;
		case R.id.rl_rl_voicecontent:
			// playSound only accepts the address when it ends in .amr.
			playSound(ConstUtil.IP_explainAll + voiceurl, v);
			break;
		default:
			break;
		}
	}

	/**
	 * Position 1 is the video tab, 2 the text tab, and anything else the uploaded list. Each
	 * branch recolours the three tab labels, then shows its own content, or the empty-state image
	 * when that content is missing. Tabs 2 and 3 pause any started video and hide its controller
	 * so playback does not go on off screen.
	 */
	private void changeSelectBar(int position) {
		// Hidden first so that only a tab without content shows it again below.
		findViewById(R.id.iv_nodata).setVisibility(View.GONE);
		if (position == 1) {
			tv_video_analyze.setBackgroundResource(R.drawable.selectbar_green_left);
			tv_video_analyze.setTextColor(Color.parseColor("#ffffff"));
			tv_text_analyze.setBackgroundResource(R.drawable.selectbar_white_middle);
			tv_text_analyze.setTextColor(Color.parseColor("#4ebca3"));
			tv_list_analyze.setBackgroundResource(R.drawable.selectbar_white_right);
			tv_list_analyze.setTextColor(Color.parseColor("#4ebca3"));

			if (videourl.equals("")) {// 显示视频解析
				findViewById(R.id.rl_video_analyze).setVisibility(View.GONE);
				findViewById(R.id.iv_nodata).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.rl_video_analyze).setVisibility(View.VISIBLE);
			}

			lv_list.setVisibility(View.GONE);
			findViewById(R.id.scroll_view_text).setVisibility(View.GONE); // 隐藏文字解析

			iv_play.setVisibility(View.VISIBLE);// 显示视频解析按钮
		} else if (position == 2) {
			tv_video_analyze.setBackgroundResource(R.drawable.selectbar_white_left);
			tv_video_analyze.setTextColor(Color.parseColor("#4ebca3"));
			tv_text_analyze.setBackgroundResource(R.drawable.selectbar_green_middle);
			tv_text_analyze.setTextColor(Color.parseColor("#ffffff"));
			tv_list_analyze.setBackgroundResource(R.drawable.selectbar_white_right);
			tv_list_analyze.setTextColor(Color.parseColor("#4ebca3"));

			findViewById(R.id.rl_video_analyze).setVisibility(View.GONE);// 隐藏视频解析
			lv_list.setVisibility(View.GONE);
			if (explain.equals("")) {
				findViewById(R.id.scroll_view_text).setVisibility(View.GONE);
				findViewById(R.id.iv_nodata).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.scroll_view_text).setVisibility(View.VISIBLE);
			}
			iv_play.setVisibility(View.GONE);
			if (mVideoView != null) {
				mVideoView.pause();
			}
			if (mc != null) {
				mc.setVisibility(View.GONE);
			}

		} else {
			tv_video_analyze.setBackgroundResource(R.drawable.selectbar_white_left);
			tv_video_analyze.setTextColor(Color.parseColor("#4ebca3"));
			tv_text_analyze.setBackgroundResource(R.drawable.selectbar_white_middle);
			tv_text_analyze.setTextColor(Color.parseColor("#4ebca3"));
			tv_list_analyze.setBackgroundResource(R.drawable.selectbar_green_right);
			tv_list_analyze.setTextColor(Color.parseColor("#ffffff"));

			findViewById(R.id.rl_video_analyze).setVisibility(View.GONE);// 隐藏视频解析

			// Tests listAll, all rows loaded so far, not just the latest page.
			if (listAll.size() == 0) {
				lv_list.setVisibility(View.GONE);
				findViewById(R.id.iv_nodata).setVisibility(View.VISIBLE);
			} else {
				lv_list.setVisibility(View.VISIBLE);
			}

			iv_play.setVisibility(View.GONE);
			findViewById(R.id.scroll_view_text).setVisibility(View.GONE);
			if (mVideoView != null) {
				mVideoView.pause();
			}
			if (mc != null) {
				mc.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @Description: 播放语音动画
	 */
	public void playSound(String speechPath, View view) {
		// When the address ends in .amr, any previously animated icon is reset to its idle
		// background. This row's icon then gets the animation drawable and starts it. Any other
		// address only shows a network toast.
		if (speechPath.endsWith(".amr")) { // 简单验证一下是不是该播放的录音文件
			if (viewanim != null) {
				viewanim.setBackgroundResource(R.drawable.adj);
				viewanim = null;
			}
			viewanim = view.findViewById(R.id.id_recorder_anim);
			// The background must be an AnimationDrawable for the cast on the next line to
			// succeed.
			viewanim.setBackgroundResource(R.drawable.play);
			AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
			drawable.start();
		} else {
			Toast.makeText(this, "亲，请检查您的网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Flattens editor HTML for Html.fromHtml. Empty div lines and newlines are dropped, opening
	 * div and p tags are removed, closing ones become <br />, and one trailing <br /> is cut off.
	 * For example, <p>A</p><p>B</p> becomes A<br />B<br /> and then A<br />B. Underlined spans
	 * become a run of six underscores, so <u><span>x</span></u> turns into ______x.
	 */
	public String ConvertField(String item_str) {
		String temp;
		item_str = item_str.replace("<div>&nbsp;</div>", "");
		item_str = item_str.replaceAll("\n", "");
		item_str = item_str.replaceAll("<div>", "");
		item_str = item_str.replace("</div>", "<br />");
		item_str = item_str.replaceAll("<p>", "");
		item_str = item_str.replace("</p>", "<br />");
		if (item_str.endsWith("\n")) {
			item_str = item_str.substring(0, item_str.length() - 1);
		}
		if (item_str.endsWith("<br />")) {
			// 6 is the length of <br />.
			temp = item_str.substring(0, item_str.length() - 6);
		} else {
			temp = item_str;
		}
		item_str = temp.replace("<u><span>", "______");
		return item_str.replace("</span></u>", "");
	}

	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * list holds only the latest page; listAll accumulates every page and backs the adapter.
	 */
	List<QuestionByIdListModel.DataBean> list = new ArrayList<>();
	List<QuestionByIdListModel.DataBean> listAll = new ArrayList<>();
	/**
	 * Page requested by the next load-more; a refresh always asks for page 1.
	 */
	private int pageIndex = 1;// 当前页的编号，从1开始

	/**
	 * @Description: 加载更多
	 */
	@Override
	public void onLoad() {
		// Both this and onCreate use code 1, which appends a page.
		initData(1);
	}

	/**
	 * @Description: 刷新
	 */
	@Override
	public void onRefresh() {
		// Code 0 tells the handler to replace the rows instead of appending.
		initData(0);
	}

	/**
	 * @Description: 加载网络数据
	 */
	private void initData(final int what) {
		try {
			// Asks the server for 6 analyses per page. what is both the page choice (0 means page
			// 1, anything else means pageIndex) and the Handler code the reply is posted under, so
			// it must stay 0 or 1 to reach the refresh or load branch.
			final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("method", "GetUserExplainList"));
			pairs.add(new BasicNameValuePair("questionid", quesId));
			pairs.add(new BasicNameValuePair("num", "6"));
			pairs.add(new BasicNameValuePair("pageIndex", (what == 0 ? 1 : pageIndex) + ""));
			// The network call runs on a new thread; results come back through handler or
			// runOnUiThread because list views may only be touched on the UI thread.
			new Thread(){
				public void run() {
					try {
						JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_Analyze, pairs);
						Gson gson = new Gson();
						if (retResult2.getString("result").equals("1")) {
							// Gson parses the reply's string form into the page model; a reply
							// whose result is not "1" is never parsed.
							QuestionByIdListModel model = gson.fromJson(retResult2 + "", QuestionByIdListModel.class);
							Message msg = Message.obtain();
							msg.what = what;
							msg.obj = model;
							handler.sendMessage(msg);
						} else {
							// A result other than "1" posts 3, which only stops the refresh
							// indicator. On an exception the matching indicator is stopped and a toast is shown.
							handler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (what == 0) {
									lv_list.onRefreshComplete();
								} else {
									lv_list.onLoadComplete();
								}
								Toast.makeText(ctx, "亲，请检查您的网络", Toast.LENGTH_SHORT).show();
							}
						});
					}
				};

			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter over listAll. A row's E_ExplainType picks its content: 1 is text with an image grid,
	 * 2 a paid video, 3 a paid voice clip, and 4 an image that opens a separate viewer.
	 */
	public class MyAdapter extends BaseAdapter {
		Context ctx;
		List<QuestionByIdListModel.DataBean> list;
		LayoutInflater inflater;
		/**
		 * One holder field is shared by all rows; getView sets it to the current row's holder
		 * before showView reads holder.gd_view.
		 */
		ViewHolder holder;

		public MyAdapter(Context ctx, List<QuestionByIdListModel.DataBean> list) {
			this.ctx = ctx;
			this.list = list;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Read before the row view is set up so each branch below can show the matching child.
			int type = list.get(position).getE_ExplainType();
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_question_single, null);
				holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.tv_name_analyze = (TextView) convertView.findViewById(R.id.tv_name_analyze);
				holder.tv_analyze_time = (TextView) convertView.findViewById(R.id.tv_analyze_time);

				holder.tv_textanalyze_content = (TextView) convertView.findViewById(R.id.tv_textanalyze_content);
				holder.iv_videoanalyze_content = (ImageView) convertView.findViewById(R.id.iv_videoanalyze_content);
				holder.rl_voiceanalyze_content = (RelativeLayout) convertView
						.findViewById(R.id.rl_voiceanalyze_content);

				holder.gd_view = (GridView) convertView.findViewById(R.id.gd_view);

				convertView.setTag(holder);
			}
			// Re-read from the tag for both new and recycled views, so holder always matches
			// convertView.
			holder = (ViewHolder) convertView.getTag();
			// All three content views are hidden first because a recycled row may still show the
			// previous item's type; a type outside 1 to 4 shows none of them.
			holder.tv_textanalyze_content.setVisibility(View.GONE);
			holder.iv_videoanalyze_content.setVisibility(View.GONE);
			holder.rl_voiceanalyze_content.setVisibility(View.GONE);
			if (type == 1) {
				holder.tv_textanalyze_content.setVisibility(View.VISIBLE);
			} else if (type == 2) {
				holder.iv_videoanalyze_content.setVisibility(View.VISIBLE);
			} else if (type == 3) {
				holder.rl_voiceanalyze_content.setVisibility(View.VISIBLE);
			} else if(type == 4){
				holder.iv_videoanalyze_content.setVisibility(View.VISIBLE);
			}
			String userPhoto = list.get(position).getPhoto();
			String userName = list.get(position).getSigned();
			String uploadTime = list.get(position).getE_UploadTime();

			// The photo is a path under the server root, joined with a slash.
			imageLoader_into.DisplayImage(ConstUtil.IPTrue_gongwang + "/" + userPhoto, holder.iv_image,
					R.drawable.amend_headportrait);

			holder.tv_name_analyze.setText(userName);
			holder.tv_analyze_time.setText(uploadTime);

			showView(type, holder.tv_textanalyze_content, holder.iv_videoanalyze_content,
					holder.rl_voiceanalyze_content, position);

			return convertView;
		}

		/**
		 * @Description: 显示对应的View
		 */
		private void showView(final int type, TextView tv_textanalyze_content, View iv_videoanalyze_content, final View rl_voiceanalyze_content, final int position) {
			if (type == 1) {
				iv_videoanalyze_content.setVisibility(View.GONE);
				tv_textanalyze_content.setText(list.get(position).getE_Title());
				String e_Img = list.get(position).getE_Img();
				List<String> filePath = new ArrayList<String>();

				final String[] split = e_Img.split("@");

				for (int i = 0; i < split.length; i++) {
					String	urlimg = split[i];
					if(!urlimg.startsWith("http://")&&!urlimg.startsWith("HTTP://")){
						urlimg=ConstUtil.IP_img+urlimg;
					}
					filePath.add(urlimg);
				}

				if (!e_Img.equals("")) {
					holder.gd_view.setVisibility(View.VISIBLE);
					// The grid gets the raw split names and prefixes them itself; the click
					// handler uses the prefixed list built above.
					holder.gd_view.setAdapter(new MyGridViewAdapter(QuesAnalyzeActivity.this, split));
					final List<String> urlPath = filePath;
					holder.gd_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							startPhotoBrowser((ArrayList<String>) urlPath, position);
						}
					});
				} else {
					holder.gd_view.setVisibility(View.GONE);
				}
			} else if (type == 2) {
				// Paid items first call the upload price check; the reply under UPLOADPRICE
				// decides whether to play the item or offer a purchase.
				holder.gd_view.setVisibility(View.GONE);
				iv_videoanalyze_content.setBackgroundResource(R.drawable.image1);
				iv_videoanalyze_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = list.get(position).getE_Video();
						getUploadPriceAndIsBuy(list.get(position).getE_Id(), url, type);
					}
				});

			} else if (type == 3) {
				holder.gd_view.setVisibility(View.GONE);
				rl_voiceanalyze_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// speechPath and tempView are saved in fields because the Handler deals
						// with the reply later and then plays the sound on this row's view.
						speechPath = ConstUtil.IP_explain + list.get(position).getE_Voice();
						tempView = rl_voiceanalyze_content;
						getUploadPriceAndIsBuy(list.get(position).getE_Id(), speechPath, type);
					}
				});
			}else if (type == 4) {
				holder.gd_view.setVisibility(View.GONE);
				iv_videoanalyze_content.setVisibility(View.VISIBLE);
				// Type 4 treats E_Img as a single path under URL_JIEXI, not as an @ list.
				imageLoader_into.DisplayImage(ConstUtil.URL_JIEXI+list.get(position).getE_Img(), (ImageView)iv_videoanalyze_content, R.drawable.bg_no_data);
				iv_videoanalyze_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(QuesAnalyzeActivity.this, AnalyzeTypeFourShowActivity.class);
						// The eid is sent as a string extra.
						intent.putExtra("eid", list.get(position).getE_Id()+"");
						startActivity(intent);
					}
				});
			}
		}

	}

	/**
	 * Cached child views of one list row, stored as the row view's tag.
	 */
	public class ViewHolder {
		private ImageView iv_image;
		private TextView tv_name_analyze;
		private TextView tv_analyze_time;
		private TextView tv_textanalyze_content;
		private RelativeLayout rl_voiceanalyze_content;
		private ImageView iv_videoanalyze_content;
		private GridView gd_view;
	}

	/**
	 * 查看大图
	 */
	private void startPhotoBrowser(ArrayList<String> file, int position) {
		// Opens the image pager on the tapped image, passing the full list under image_urls and
		// the start index under image_index. The cast to Activity works because ctx is this
		// activity.
		Intent intent = new Intent(ctx, ImagePagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("image_urls", file);
		bundle.putInt("image_index", position);
		intent.putExtras(bundle);
		startActivity(intent);
		((Activity) ctx).overridePendingTransition(R.anim.yuntongxun_pop_in, R.anim.yuntongxun_pop_out);
	}
	QuestionByIdListModel fromJson;

	/**
	 * Runs on the activity's UI thread and is the one place where list data and purchase replies
	 * change views. After any message, including codes with no case such as REQUEST_ERROR, the
	 * list is given the size of the latest page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Refresh replaces the list: both lists are cleared, the reply's rows become the whole
			// content (page 1), and the next load-more asks for page 2.
			case 0:
				try {
					lv_list.onRefreshComplete();
					list.clear();
					listAll.clear();
					pageIndex = 2;
					QuestionByIdListModel page = (QuestionByIdListModel) msg.obj;
					for (int i = 0; i < page.getData().size(); i++) {
						list.add(page.getData().get(i));
					}
					listAll.addAll(list);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				break;
			// Load-more appends the latest page to listAll and advances pageIndex, so a successful
			// page 3 reply makes the next request ask for page 4. An exception inside, such as a
			// reply whose data is null, leaves the rows unchanged and pageIndex where it was.
			case 1:
				try {
					lv_list.onLoadComplete();
					list.clear();
					QuestionByIdListModel page = (QuestionByIdListModel) msg.obj;
					for (int i = 0; i < page.getData().size(); i++) {
						list.add(page.getData().get(i));
					}
					listAll.addAll(list);
					pageIndex++;
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				break;
			case 3:
				lv_list.onRefreshComplete();// 刷新错误
				break;
			// Codes 7, 6 and 12 come from OrderExplain: low balance, failed purchase, and already
			// bought or free.
			case 7:
				ToastUtil.showMessage(ctx.getString(R.string.str_yourgold_empty));
				break;
			case 6:
				ToastUtil.showMessage(ctx.getString(R.string.str_buyanalize_failed));
				break;
			case 12:
				ToastUtil.showMessage(ctx.getString(R.string.str_alreadybut_isfree));
				break;

			// msg.obj is the isbuy value from getQuesIsBuy. A value of -1 offers the question's
			// video analysis for videoExplanPrice; any other value plays it inline.
			case QUES_iSBUY:// 判断是否已购买
				if (((Integer) msg.obj) == -1) {
					String message = "该解析需要花费" + videoExplanPrice + "学币，是否购买解析";
					showisBuyDialog(message, 1, videoExplanPrice);
				} else {
					playVideoRightNow();
				}
				break;
			case UPLOADPRICE:// 判断上传的视频，文字，语音是否已购买
				String[] split = ((String) msg.obj).split("@");
				String UserIsBuy = split[0];
				String price = split[1];
				String url = split[2];
				String type = split[3];
				if (Integer.parseInt(price) == 0 || Integer.parseInt(UserIsBuy) == 1) {
					if (type.equals("2")) {
						playVideo(url);
					} else if (type.equals("3")) {
						playSound(speechPath, tempView);
					}
				} else {
					String message = "该解析需要花费" + price + "学币，是否购买解析";
					showisBuyDialog(message, Integer.parseInt(type), price);
				}

				break;
			}
			lv_list.setResultSize(list.size());
		};
	};

	/**
	 * The encoded video address, kept between calls.
	 */
	String path = "";

	/**
	 * @Description: 播放视频
	 */
	public void playVideo(String url) {
		// Starts the separate video screen with the address under shipinUrl and an empty wenzi
		// extra; nothing plays inside this activity.
		Intent intent = new Intent();
		intent.setClass(this, ss_video_analysisActivity.class);
		intent.putExtra("shipinUrl", url);
		intent.putExtra("wenzi", "");
		startActivity(intent);
	}

	/**
	 * @Description: 获取题目的解析价格以及是否已购买的判断
	 */
	public void getQuesIsBuy(String quesid, int type) {
		// Asks for the price and purchase state of the question's analysis of the given type; both
		// callers shown pass 1. Only a reply whose result is "1" posts QUES_iSBUY with
		// data[0].isbuy; other replies and exceptions end silently.
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetExplanPriceAndIsbuy"));
		pairs.add(new BasicNameValuePair("questionid", quesid));
		pairs.add(new BasicNameValuePair("uid", UID + ""));
		pairs.add(new BasicNameValuePair("explantype", type + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, pairs);
					Gson gson = new Gson();
					if (retResult2.getString("result").equals("1")) {
						fromJson = gson.fromJson(retResult2 + "", QuestionByIdListModel.class);
						Message msg = Message.obtain();
						msg.what = QUES_iSBUY;
						JSONObject jsonObject = retResult2.getJSONArray("data").getJSONObject(0);
						int isBuy = jsonObject.getInt("isbuy");
						msg.obj = isBuy;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * @Description: 弹出对话框询问是否购买解析
	 */
	public void showisBuyDialog(String message, final int type, final String price) {
		// Confirming places an order for the same type and price, always under the current
		// question id; cancelling only closes the dialog.
		new CustomDialog.Builder(ctx).setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OrderExplain(quesId, type + "", price);

			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * @Description: 下订单供播放视频、文字和语音
	 */
	public void OrderExplain(String quesid, final String type, final String price) {
		// Sends the order with the question id, type, price and uploadEid; for a type 1 order,
		// uploadEid is 0 unless an upload was tapped earlier. The result code picks what follows,
		// and a reply without a result field counts as -1, which shows the failure toast.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "BuyQuestionAnalysisNew"));
		params.add(new BasicNameValuePair("questionid", quesid));
		params.add(new BasicNameValuePair("uid", UID + ""));
		params.add(new BasicNameValuePair("explantype", type));
		params.add(new BasicNameValuePair("explanPrice", price + ""));
		params.add(new BasicNameValuePair("eid", uploadEid + ""));
		// Opens a bought upload as UPLOADPRICE does: type 2 at its own address, type 3 its voice.
		final Runnable openUpload = new Runnable() {
			@Override
			public void run() {
				if (type.equals("2")) {
					playVideo(uploadUrl);
				} else if (type.equals("3")) {
					playSound(speechPath, tempView);
				}
			}
		};
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					int result = -1;
					if (retResult2.has("result")) {
						result = Integer.parseInt(retResult2.getString("result"));
					}
					// 1 means the purchase went through. Type 1 opens the question video at
					// videourl; other types open the saved upload on the UI thread.
					if (result == 1) {
						if (type.equals("1")) {
							playVideo(videourl);
						} else {
							runOnUiThread(openUpload);
						}
					} else if (result == -1)
					{
						handler.sendEmptyMessage(6);
					} else if (result == -2) // 学币为0，学币余额不足
					{
						handler.sendEmptyMessage(7);
					} else if (result == -3)
					{
						// -3 means already bought or free, so the item is opened anyway and the
						// matching toast follows.
						runOnUiThread(openUpload);
						
						handler.sendEmptyMessage(12);
					}
				} catch (Exception e) {
					Log.e("", e.toString());
				}
			};
		}.start();
	}

	/**
	 * @Description: 上传的语音、视频、文字的价格以及点击的时候判断是否已购买
	 */
	public void getUploadPriceAndIsBuy(int eid, final String url, final int type) {
		// Stored before the request because OrderExplain may need them after the reply and the
		// dialog.
		uploadEid = eid;
		uploadUrl = url;
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetUploadExplanPriceAndIsbuy"));
		pairs.add(new BasicNameValuePair("eid", eid + ""));
		pairs.add(new BasicNameValuePair("uid", UID + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, pairs);
					Gson gson = new Gson();
					// A reply other than "1" posts REQUEST_ERROR; an exception, such as missing
					// data, posts nothing.
					if (retResult2.getString("result").equals("1")) {
						fromJson = gson.fromJson(retResult2 + "", QuestionByIdListModel.class);
						Message msg = Message.obtain();
						msg.what = UPLOADPRICE;
						JSONObject jsonObject = retResult2.getJSONArray("data").getJSONObject(0);
						int isBuy = jsonObject.getInt("isbuy");
						int price = jsonObject.getInt("E_ExplanPrice");
						// Packed into one string for the Handler; UPLOADPRICE splits it back on @.
						msg.obj = isBuy + "@" + price + "@" + url + "@" + type;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(REQUEST_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * @Description: 点击播放视频时直接播放没有对话框
	 */
	public void playVideoRightNow() {
		// Sets up the inline Vitamio player for the question video. The play button is hidden, and
		// the player area's height is captured on its first layout; the listener removes itself so
		// it records only that first height.
		iv_play.setVisibility(View.GONE);
		playercenter = (RelativeLayout) findViewById(R.id.playercenter);
		ViewTreeObserver vto2 = playercenter.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				playercenter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				playercenterHeight = playercenter.getHeight();
			}
		});
		pb = (ProgressBar) findViewById(R.id.pb);
		// Vitamio.isInitialized is called before the VideoView is used.
		Vitamio.isInitialized(this);
		mVideoView = (VideoView) findViewById(R.id.surface_view);

		path = ConstUtil.IP_explain + videourl;
		path = URLEncoder.encode(path);
		path = path.replace("%2F", "/");
		path = path.replace("%3A", ":");
		path = path.replaceAll("\\+", "%20");

		if ("".equals(path)) {
			ToastUtil.showMessage("请设置视频播放路径");
			return;
		} else {
			mVideoView.setVideoPath(path);
			System.out.println("----path----" + path);
			mVideoView.requestFocus();
			// The controller starts hidden; playback begins in onPrepared, right after the
			// progress bar is hidden.
			mc = new MediaController(this, true, findViewById(R.id.plvodi));
			mVideoView.setMediaController(mc);
			mc.setVisibility(View.GONE);
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
				}
			});
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
				}
			});
			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					// While buffering, playback pauses and the progress bar shows; playback
					// resumes when buffering ends.
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mVideoView.isPlaying()) {
							mVideoView.pause();
						}
						pb.setVisibility(View.VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						mVideoView.start();
						pb.setVisibility(View.GONE);
						break;
					}
					return true;
				}
			});
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					ToastUtil.showMessage("亲，视频出错了！");
					return false;
				}
			});
		}

	}

	/**
	 * mVideoLayout toggles between 0 (normal) and 1 (fullscreen). mClick marks an orientation
	 * forced by the size button. mClickLand and mClickPort turn false when that click asked for
	 * landscape or portrait, and the sensor listener reads them so it does not undo the click at
	 * once.
	 */
	private int mVideoLayout = 0;
	private boolean mClick = false;
	private boolean mIsLand = false;
	private boolean mClickLand = true;
	private boolean mClickPort = true;
	private OrientationEventListener mOrientationListener;

	/**
	 * @Description: 切换视频全屏与小屏显示，并切换横竖屏
	 */
	private void VideoViewChange(View view) {
		// Cycles mVideoLayout 0, 1, 0. Going to 1 hides the title, back button, dividers and tab
		// bar, sets video layout 3 and sizes the player area to the video's new height. Going to 0
		// shows them again, sets layout 1 and restores the recorded height. playVideoRightNow must
		// have run first, since it sets mVideoView and playercenter.
		mVideoLayout++;
		if (mVideoLayout == 2) {
			mVideoLayout = 0;
		}

		int videoLayout = 0;
		switch (mVideoLayout) {
		case 0:
			videoLayout = 1;
			view.setBackgroundResource(R.drawable.screen_all);

			ll_back.setVisibility(View.VISIBLE);
			ll_title.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.VISIBLE);
			view_3.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_selectbar).setVisibility(View.VISIBLE);

			break;
		case 1:
			videoLayout = 3;
			view.setBackgroundResource(R.drawable.screen_small);

			ll_back.setVisibility(View.GONE);
			view_1.setVisibility(View.GONE);
			view_2.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
			ll_title.setVisibility(View.GONE);
			findViewById(R.id.ll_selectbar).setVisibility(View.GONE);

			break;
		}

		mVideoView.setVideoLayout(videoLayout, 0);
		ViewGroup.LayoutParams pp = (ViewGroup.LayoutParams) playercenter.getLayoutParams();
		if (mVideoLayout == 1) {
			pp.height = mVideoView.getNewVideoHeight();
		} else if (mVideoLayout == 0) {
			pp.height = playercenterHeight;
		}

		playercenter.setLayoutParams(pp);

		// The screen then rotates away from the orientation mIsLand records, and the flags note
		// that the rotation came from a click.
		mClick = true;
		if (!mIsLand) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mIsLand = true;
			mClickLand = false;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mIsLand = false;
			mClickPort = false;
		}
	}

	/**
	 * Takes the tapped size button so VideoViewChange can swap its icon.
	 */
	public void changeLayout(View view) {
		VideoViewChange(view);
	}

	@Override
	public void onBackPressed() {

		// In landscape, back leaves fullscreen through the same toggle as the size button instead
		// of closing the screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			VideoViewChange(btnSizeButton);
		} else {
			super.onBackPressed();
			System.out.println("按下了back键   onBackPressed()");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyCodeBack = true;
		// Home sends the task to the back and reports the key as handled; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else
			isKeyCodeBack = super.onKeyDown(keyCode, event);

		return isKeyCodeBack;
	}

	// 校正横竖屏
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			// Sets video layout 3 in landscape and 1 in portrait, and swaps the size icon to
			// match. Errors are swallowed, for example when no video was started and mVideoView is
			// null.
			super.onConfigurationChanged(newConfig);
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mVideoView.setVideoLayout(3, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_small);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mVideoView.setVideoLayout(1, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_all);
			}
		} catch (Exception e) {
		}
	}

	private final void startListener() {
		// Maps sensor angles to orientation: 0 to 30 and 330 or more count as upright, 230 to 310
		// as landscape, and other angles change nothing. While a click is pending, an angle that
		// disagrees with the orientation the click asked for is ignored, and one that agrees
		// clears mClick. Without a click, the screen follows the sensor.
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
					if (mClick) {
						if (mIsLand && !mClickLand)
							;
						else {
							mClickPort = true;
							mClick = false;
							mIsLand = false;
						}
					} else {
						if (mIsLand) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							mIsLand = false;
							mClick = false;
						}
					}
				} else if (((rotation >= 230) && (rotation <= 310))) {
					if (mClick) {
						if (!mIsLand && !mClickPort)
							;
						else {
							mClickLand = true;
							mClick = false;
							mIsLand = true;
						}
					} else {
						if (!mIsLand) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							mIsLand = true;
							mClick = false;
						}
					}
				}
			}
		};
		// Sensor events arrive only after enable.
		mOrientationListener.enable();
	}

	/**
	 * Image getter for Html.fromHtml. It returns an empty LevelListDrawable at once and lets a
	 * LoadImage task fill it later, since fromHtml needs a drawable right away.
	 */
	private final class NetworkImageGetter implements Html.ImageGetter {
		View view;

		NetworkImageGetter(View t) {
			this.view = t;
		}

		@Override
		public Drawable getDrawable(String source) {
			// Makes sure the sxwcache folder exists; ImageClick looks there for a saved copy.
			File cache = new File(Environment.getExternalStorageDirectory(), "sxwcache");
			if (!cache.exists()) {
				cache.mkdirs();
			}
			LevelListDrawable d = new LevelListDrawable();
			if (view instanceof TextView) {
				LoadImage task = new LoadImage((TextView) view);
				tasks.add(task);
				task.execute(source, d);
			} else if (view instanceof RadioButton) {
				LoadImage task = new LoadImage((RadioButton) view);
				tasks.add(task);
				task.execute(source, d);
			} else {
				// Any other view type yields null, so the image is left out.
				d = null;
			}
			return d;
		}
	}

	/**
	 * 异步下载图片
	 * 
	 */
	private final class LoadImage extends AsyncTask<Object, Void, Bitmap> {

		/**
		 * The placeholder handed to fromHtml, filled in onPostExecute.
		 */
		private LevelListDrawable mDrawable;
		TextView tv;
		RadioButton rb;

		LoadImage(TextView t) {
			this.tv = t;
		}

		LoadImage(RadioButton t) {
			this.rb = t;
		}

		@Override
		protected Bitmap doInBackground(Object... args) {
			String b = (String) args[0];
			// Strips escaped quotes from the src value and puts the server root in front, so src
			// is taken as a path under that root.
			String source = (String) (args[0].toString().replace("\\\"", ""));
			source = ConstUtil.IPTrue_gongwang + source;
			int index = source.length();
			mDrawable = (LevelListDrawable) args[1];
			Bitmap bitmap = null;
			InputStream is = null;
			try {
				is = new URL(source).openStream();
				// A stream that decodes to null makes the next line throw, and the catch turns
				// that into a null result.
				bitmap = BitmapFactory.decodeStream(is);
				int h = bitmap.getHeight();
				int w = bitmap.getWidth();
			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// After a failed download the placeholder stays empty and the task stays in tasks.
			if (bitmap != null) {
				BitmapDrawable d = new BitmapDrawable(bitmap);
				// Level 1 holds the bitmap; setLevel(1) below switches the placeholder to it.
				mDrawable.addLevel(1, 1, d);
				WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				// Bounds depend on image width and screen width. Wider than 300 px: 1.5x on
				// screens wider than 800, 1x on narrower ones. Otherwise: 3x and 1.5x. For
				// example, a 200x100 image on a 1080-wide screen gets 600x300. A screen width of
				// exactly 800 takes the narrower scale.
				if (bitmap.getWidth() > 300) {
					if (width > 800) {
						mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5),
								(int) (bitmap.getHeight() * 1.5));
					} else if (width <= 800) {
						mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					}
				} else {
					if (width > 800) {
						mDrawable.setBounds(0, 0, bitmap.getWidth() * 3, bitmap.getHeight() * 3);
					} else if (width <= 800) {
						mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5),
								(int) (bitmap.getHeight() * 1.5));
					}
				}
				mDrawable.setLevel(1);

				if (tv != null) {
					// Setting the same text again makes the TextView lay out again with the new
					// bounds.
					CharSequence t = tv.getText();
					tv.setText(t);
				}

				tasks.remove(this);
			}
		}
	}

	@Override
	public void onPause() {
		// A fade transition is applied when pausing.
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 文字解析中图片的点击处理
	 * 
	 */
	public class MyTagHandler implements Html.TagHandler {
		private Context context;

		public MyTagHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			// On an img tag, takes the ImageSpan on the last character of the output and lays an
			// ImageClick span over that same character with the image's source, which makes the
			// picture tappable. It expects that span to be present already; with none, the [0]
			// index throws.
			if (tag.toLowerCase().equals("img")) {
				int len = output.length();
				String imgURL = output.getSpans(len - 1, len, ImageSpan.class)[0].getSource();
				output.setSpan(new ImageClick(context, imgURL), len - 1, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		/**
		 * The same pager launch as the activity's startPhotoBrowser, but through ctx with
		 * FLAG_ACTIVITY_NEW_TASK and no transition.
		 */
		private void startPhotoBrowser(List<String> list, int position) {
			Intent intent = new Intent(ctx, ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image_urls", (ArrayList<String>) list);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putInt("image_index", position);
			intent.putExtras(bundle);
			ctx.startActivity(intent);
		}

		private class ImageClick extends ClickableSpan {
			private Context context;
			private String url;

			public ImageClick(Context context, String url) {
				this.context = context;
				this.url = url;
			}

			@Override
			public void onClick(View widget) {
				String sourcex = url;
				int lenx = sourcex.length();
				int last = sourcex.lastIndexOf("/");
				String subPic = sourcex.substring(last + 1);
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sxwcache/";
				path = path + subPic;
				try {
					File file = new File(path);
					if (file.exists()) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// 只解码边界，不加载图片像素
						opts.inJustDecodeBounds = true;
						Bitmap bm = BitmapFactory.decodeFile(path, opts);
						// 获取到这个图片的原始宽度和高度
						int picWidth = opts.outWidth;
						int picHeight = opts.outHeight;
						if (picHeight > 150 || picWidth > 150) {
							Intent intent = new Intent(context, ShowDetailImgActivity.class);
							intent.putExtra("tag", 2);
							intent.putExtra("load_url", Uri.fromFile(file).toString());
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ctx.startActivity(intent);
						}
					} else {
						Intent intent = new Intent(context, ShowDetailImgActivity.class);
						intent.putExtra("tag", 1);
						intent.putExtra("load_url", url);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(intent);
					}

				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Grid of image cells for a type 1 row, fed the raw @-split names.
	 */
	public class MyGridViewAdapter extends BaseAdapter {
		Context mCtx;
		LayoutInflater mInflater;
		String[] files;

		public MyGridViewAdapter(Context ctx, String[] files) {
			this.mCtx = ctx;
			this.files = files;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			// A null array counts as empty.
			return files == null ? 0 : files.length;
		}

		@Override
		public String getItem(int position) {
			return files[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderForImg viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolderForImg();
				convertView = mInflater.inflate(R.layout.showupload_griditem, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.album_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderForImg) convertView.getTag();
			}
			String url = getItem(position);
			AbsListView.LayoutParams param = null;
			// One, two or four images get fixed 300 by 300 cells; three, or five and more, keep
			// the layout's size. A recycled cell keeps any size set on it earlier.
			if (getCount() == 1) {
				param = new AbsListView.LayoutParams(300, 300);
				viewHolder.imageView.setLayoutParams(param);
			}
			if (getCount() == 2 || getCount() == 4) {
				viewHolder.imageView.setLayoutParams(new AbsListView.LayoutParams(300, 300));
			}
			String urlimg = url;
			if(!urlimg.startsWith("http://")&&!urlimg.startsWith("HTTP://")){
				urlimg=ConstUtil.IP_img+urlimg;
			}
			imageLoader_into.DisplayImage(urlimg, viewHolder.imageView,
					R.drawable.amend_headportrait);
			return convertView;
		}
	}

	/**
	 * Tag holder for one grid cell's ImageView.
	 */
	public class ViewHolderForImg {
		ImageView imageView;
	}
}

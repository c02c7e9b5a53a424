/*
 * Shows the ranking list for one exam and lets the user share their score. onCreate reads the exam
 * id and title from the launching intent, then initData sends a single Volley request for the
 * ranking. The parsed response fills a header row from the first entry, a cover caption from the
 * second entry, and the ListView with the whole list. The parsed list stays in fields, so the
 * share popup's listener can put the first entry's score into the text it hands to ShareSDK for
 * the chosen platform.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telmevio.R;
import com.telmevio.adapter.sort_content_listAdapter;
import com.telmevio.bean.SortBean;
import com.telmevio.bean.SortListBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CircleImageView;
import com.telmevio.widgets.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 排行榜
 */
public class sort_contentActivity extends Activity implements View.OnClickListener {

    /**
     * Shared singleton loader; it is initialised inside the response callback, just before its
     * first display call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options; // DisplayImageOption是用于设置图片显示的类
    /**
     * Created in initData and stopped in onDestroy, so it exists for the whole life of the screen.
     */
    private RequestQueue mQueue;
    ImageView my_star_back;
    ImageView ImageView_fenxiang;
    String url;
    /**
     * Read from the "SXW" preferences, and empty when nothing was stored; it goes into both the
     * request URL and every share link.
     */
    String UID;
    SortListBean star_user_list;// 学霸
    /**
     * Null until the first successful response arrives; index 0 feeds the header row and the share
     * text, and index 1 names the cover holder.
     */
    ArrayList<SortBean> user_list;
    TextView star_user_mame;
    CircleImageView local_user_item_icon;
    TextView local_user_item_name_text;
    TextView local_user_item_numvalue_text;
    TextView local_user_item_givenum;
    TextView local_user_item_number;
    ListView star_user_listview;
    ImageView ImageView_tu;
    /**
     * Both default to empty so the URL and share text can still be built when the intent carries
     * no extras.
     */
    String examId = "";
    String examTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_content_activity);
        if (getIntent() != null) {
            Intent intenet = getIntent();
            try {
                // getExtras() returns null when the intent has no extras; the catch below swallows
                // the resulting exception and both fields keep "".
                examId = intenet.getExtras().getString("examId");
                examTitle = intenet.getExtras().getString("examTitle");
            } catch (Exception ex) {

            }
        }
        // The request is queued before the views are looked up; the response listener runs later
        // on the main thread, after onCreate has returned and initView has filled the view fields.
        initData();
        initView();
        setOnClick();
    }

    private void initView() {
        my_star_back = (ImageView) findViewById(R.id.my_star_back);
        ImageView_fenxiang = (ImageView) findViewById(R.id.ImageView_fenxiang);
        star_user_mame = (TextView) findViewById(R.id.star_user_mame);
        local_user_item_icon = (CircleImageView) findViewById(R.id.star_user_item_icon);
        local_user_item_name_text = (TextView) findViewById(R.id.star_user_item_name_text);
        local_user_item_numvalue_text = (TextView) findViewById(R.id.star_user_item_numvalue_text);
        local_user_item_number = (TextView) findViewById(R.id.star_user_item_number);
        // Clearing the background leaves this rank label as plain text, filled later from getNUM.
        local_user_item_number.setBackgroundDrawable(null);

        local_user_item_givenum = (TextView) findViewById(R.id.star_user_item_givenum);
        // The header row reuses the list item views but hides the give-count label.
        local_user_item_givenum.setVisibility(View.GONE);

        star_user_listview = (ListView) findViewById(R.id.star_user_listview);
        ImageView_tu = (ImageView) findViewById(R.id.ImageView_tu);
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
        UID = sp.getString("UID", "");
        // With an empty UID and examId the query becomes "?method=GetRankingList&uid=&examid=", so
        // the request is still sent.
        url = ConstUtil.URL_sxw + "?" + "method=GetRankingList" + "&uid=" + UID + "&examid=" + examId;
        mQueue = Volley.newRequestQueue(this);
        // A null request body makes JsonObjectRequest issue a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null && !"".equals(response)) {
                        Gson gson = new Gson();
                        // Gson maps the whole JSON object onto SortListBean; the result code and
                        // data list are read from it below.
                        star_user_list = gson.fromJson(response.toString(), SortListBean.class);
                        user_list = star_user_list.getData();
                        // The views are filled only when the result code is "1" and the data list
                        // is non-empty; otherwise the screen keeps its layout defaults and no
                        // message is shown.
                        if (star_user_list.getResult().equals("1") && star_user_list.getData().size() > 0) {
                            // The cover caption needs at least two entries and a non-empty id on
                            // the second one; if not, the caption text is left unchanged.
                            if (user_list.size() > 1 && user_list.get(1).getUserId() != null &&
                                    (!"".equals(user_list.get(1).getUserId()))) {
                                String nickname = user_list.get(1).getUserId();
                                // For an 11-character id, length minus substring(3).length() is 11
                                // - 8 = 3, so the first 3 characters are kept, four asterisks
                                // added, then everything from index 7: "abcdefghijk" becomes
                                // "abc****hijk". Ids of other lengths are shown unchanged.
                                if (nickname.length() == 11) {
                                    nickname = nickname.substring(0, (nickname.length() - nickname.substring(3).length())) + "****"
                                            + nickname.substring(7);
                                }
                                star_user_mame.setText(nickname + "占领了封面");
                            }
                            if (user_list.get(0).getPhoto() != null && (!"".equals(user_list.get(0).getPhoto()))) {
                                // Initialises the singleton with a default configuration each time
                                // a response brings a photo.
                                imageLoader.init(ImageLoaderConfiguration.createDefault(sort_contentActivity.this));
                                // The stub, empty-URI and failure cases all show the same default
                                // avatar; images are cached in memory only.
                                options = new DisplayImageOptions.Builder().showStubImage(R.drawable.amend_headportrait)
                                        .showImageForEmptyUri(R.drawable.amend_headportrait)
                                        .showImageOnFail(R.drawable.amend_headportrait).cacheInMemory(true)
                                        .cacheOnDisc(false).build();
                                // The photo value is treated as a path relative to
                                // ConstUtil.IP_img, joined with a single "/".
                                ImageLoader.getInstance().displayImage(ConstUtil.IP_img + "/" + user_list.get(0).getPhoto(),
                                        local_user_item_icon, options, null, null);
                            }

                            // The rank appears only when it is positive; zero or a negative value
                            // leaves the label unchanged.
                            if (user_list.get(0).getNUM() > 0) {
                                local_user_item_number.setText("第" + user_list.get(0).getNUM() + "名");
                            }
                            if (user_list.get(0).getUserId() != null && (!"".equals(user_list.get(0).getUserId()))) {

                                String nickname = user_list.get(0).getUserId();
                                if (nickname.length() == 11) {
                                    nickname = nickname.substring(0, (nickname.length() - nickname.substring(3).length())) + "****"
                                            + nickname.substring(7);
                                }
                                local_user_item_name_text.setText(nickname);
                            }
                            // Unlike the rank, a score of zero is still shown.
                            if (user_list.get(0).getScore_total() >= 0) {
                                local_user_item_numvalue_text.setText("成绩：" + user_list.get(0).getScore_total());
                            }

                            // The adapter receives the full list, including the entry already
                            // shown in the header.
                            star_user_listview.setAdapter(new sort_content_listAdapter(user_list, sort_contentActivity.this));

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure, whether a timeout, an HTTP error or a parse error,
                    // produces the same short toast; nothing is retried.
                    MyToast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            });

        mQueue.add(jsonObjectRequest);
    }

    private void setOnClick() {
        my_star_back.setOnClickListener(this);
        ImageView_fenxiang.setOnClickListener(this);
        ImageView_tu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.my_star_back:
                finish();
                break;
            // Opens the statistics screen for this exam and passes an empty submit guid.
            case R.id.ImageView_tu:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ExamStatisticActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examsubmitguid", "");
                startActivity(intent);
                break;
            case R.id.ImageView_fenxiang:
                // A new popup is created on each tap; keeping it in the field lets dissmissDialog
                // close it after any share choice.
                sharePopupWindow = new SharePopupWindow(this, clickListener);
                // Anchored to the root layout at bottom centre, with no offset.
                sharePopupWindow.showAtLocation((View) findViewById(R.id.RelativeLayout_layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Sets a fade transition before the superclass pause.
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue created in initData.
        mQueue.stop();
        super.onDestroy();
    }

    private SharePopupWindow sharePopupWindow;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME sends the whole task to the background and consumes the event; all other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the buttons of the share popup. Each case builds share parameters, gets the platform
     * from ShareSDK, attaches a listener and calls share, then dismisses the popup whatever the
     * outcome.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_wechat:// 微信好友
                    try {
                        QZone.ShareParams sp3 = new QZone.ShareParams();
                        // Reading user_list.get(0) needs a loaded response; when the list is still
                        // null, the exception lands in the catch below and only the popup is
                        // closed.
                        sp3.setText(examTitle + ",我考了" + user_list.get(0).getScore_total() + "分，来挑战我吧。");
                        sp3.setTitle("试学问，排行榜");
                        sp3.setImageUrl(ConstUtil.shareIMGUrl);
                        sp3.setUrl(ConstUtil.GetShareString(UID));
                        // The webpage share type makes WeChat send a link card that opens the URL
                        // set above.
                        sp3.setShareType(Platform.SHARE_WEBPAGE);

                        Platform wechat = ShareSDK.getPlatform(sort_contentActivity.this, Wechat.NAME);
                        // This client check only writes to standard output; the share is attempted
                        // whether or not the client is installed.
                        if (wechat.isClientValid()) {
                            System.out.println("安装了微信");
                        } else {
                            System.out.println("没有安装微信");
                        }
                        // All three callbacks are empty, so a WeChat share gives no feedback on
                        // success, failure or cancel.
                        wechat.setPlatformActionListener(new PlatformActionListener() {

                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                            }

                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            }

                            public void onCancel(Platform arg0, int arg1) {

                            }
                        });
                        // 执行图文分享
                        wechat.share(sp3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Called outside the try, so the popup closes even when building or sending
                    // the share throws.
                    dissmissDialog();
                    break;
                case R.id.share_QQ:// QQ
                    try {
                        QZone.ShareParams sp1 = new QZone.ShareParams();
                        // The QQ text leaves out the exam title that both WeChat cases include.
                        sp1.setText("我考了" + user_list.get(0).getScore_total() + "分，来挑战我吧。");
                        sp1.setTitle("试学问，排行榜");
                        sp1.setImageUrl(ConstUtil.shareIMGUrl);
                        sp1.setSite("试学问");
                        // The title link and the site link both use the share address built from
                        // UID.
                        sp1.setTitleUrl(ConstUtil.GetShareString(UID));
                        sp1.setSiteUrl(ConstUtil.GetShareString(UID));
                        Platform qq = ShareSDK.getPlatform(sort_contentActivity.this, QQ.NAME);
                        qq.setPlatformActionListener(new PlatformActionListener() {

                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                            }

                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                                // A toast appears only on completion; errors and cancels stay
                                // silent.
                                MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

                            }

                            public void onCancel(Platform arg0, int arg1) {

                            }
                        });
                        // 执行图文分享
                        qq.share(sp1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dissmissDialog();
                    break;
                case R.id.share_sina:// 新浪微博
                    try {
                        QZone.ShareParams sp2 = new QZone.ShareParams();
                        // Weibo receives only text, with the share link appended to the end of the
                        // message.
                        sp2.setText("我考了" + user_list.get(0).getScore_total() + "分，来挑战我吧。" + ConstUtil.GetShareString(UID));
                        Platform sina = ShareSDK.getPlatform(sort_contentActivity.this, SinaWeibo.NAME);
                        sina.setPlatformActionListener(new PlatformActionListener() {

                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                            }

                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                                MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();

                            }

                            public void onCancel(Platform arg0, int arg1) {

                            }
                        });
                        // 执行图文分享
                        sina.share(sp2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dissmissDialog();
                    break;
                case R.id.share_QQzone:// QQ空间
                    try {
                        QZone.ShareParams sp5 = new QZone.ShareParams();
                        sp5.setText("我考了" + user_list.get(0).getScore_total() + "分，来挑战我吧。");
                        sp5.setTitle("试学问，排行榜");
                        // As with QQ, the title and site links use the same UID-based share
                        // address.
                        sp5.setTitleUrl(ConstUtil.GetShareString(UID));
                        sp5.setImageUrl(ConstUtil.shareIMGUrl);
                        sp5.setSite("试学问");
                        sp5.setSiteUrl(ConstUtil.GetShareString(UID));

                        Platform qzone = ShareSDK.getPlatform(sort_contentActivity.this, QZone.NAME);
                        qzone.setPlatformActionListener(new PlatformActionListener() {

                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                            }

                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

                                // As with QQ, only a successful share shows feedback.
                                MyToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            }

                            public void onCancel(Platform arg0, int arg1) {

                            }
                        });
                        // 执行图文分享
                        qzone.share(sp5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dissmissDialog();
                    break;
                case R.id.share_wechatM:// 微信朋友圈
                    try {
                        QZone.ShareParams sp4 = new QZone.ShareParams();
                        // Matches the WeChat friends case except for the target platform,
                        // WechatMoments.
                        sp4.setText(examTitle + ",我考了" + user_list.get(0).getScore_total() + "分，来挑战我吧。");
                        sp4.setTitle("试学问，排行榜");
                        sp4.setImageUrl(ConstUtil.shareIMGUrl);

                        sp4.setUrl(ConstUtil.GetShareString(UID));

                        sp4.setShareType(Platform.SHARE_WEBPAGE);

                        Platform wechatM = ShareSDK.getPlatform(sort_contentActivity.this, WechatMoments.NAME);
                        if (wechatM.isClientValid()) {
                            System.out.println("安装了微信");
                        } else {
                            System.out.println("没有安装微信");
                        }
                        wechatM.setPlatformActionListener(new PlatformActionListener() {

                            public void onError(Platform arg0, int arg1, Throwable arg2) {
                            }

                            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            }

                            public void onCancel(Platform arg0, int arg1) {

                            }
                        });
                        // 执行图文分享
                        wechatM.share(sp4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dissmissDialog();
                    break;
            }
        }
    };

    /**
     * 隐藏popupWindow
     */
    public void dissmissDialog() {
        // Skips the dismiss when the activity is finishing, when no popup has been created yet, or
        // when it is already hidden; every share case ends by calling this.
        if (!this.isFinishing() && sharePopupWindow != null && sharePopupWindow.isShowing())
            sharePopupWindow.dismiss();
    }

}

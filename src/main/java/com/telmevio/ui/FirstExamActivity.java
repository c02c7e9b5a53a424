/*
 * Shows the details of a discounted first-order exam product and lets the user buy it or preview
 * it. onCreate reads pro_id from the Intent and the uid from the "SXW" preferences, then
 * LoadMessage fetches the product on a thread and posts the reply as message 100. The main-thread
 * handler fills the text views from that reply, records exam_id, and sends itself message 1 with
 * the same id. The buy button checks the login flag. When logged in, a thread posts
 * GetOneSpecialBuyProduct, stores the reply in the string field and sends message 99. The handler
 * turns that reply into a toast or a recharge dialog. Preview passes exam_id, so it depends on
 * message 100 having arrived first.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首单商品详情页面
 */
public class FirstExamActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private LinearLayout back;
    private LinearLayout preview;//抢先体验
    private LinearLayout right_away;//立即抢
    private LinearLayout unwant;//不要了
    private TextView topicName;
    private TextView topicNum;
    private TextView topicScore;
    private TextView topicTime;
    private TextView topicCoin;
    private TextView topicCheap;
    private TextView topicCheap1;
    private ImageView bottomImage;
    private TextView bottomRightAway;
    /**
     * -1 when the Intent has no pro_id extra; the value is still sent as proid in both requests.
     */
    private int pro_id;
    /**
     * Set while message 100 is handled and again by message 1. It stays 0 until then, and 0 is
     * what preview would pass.
     */
    private int exam_id;
    private SharedPreferences.Editor editor;
    protected HttpDataNet netHttpDataNet = new HttpDataNet();
    /**
     * The purchase thread writes the reply here before sending message 99, and the handler reads
     * it afterwards; the handoff depends on that order.
     */
    private String string;
    private boolean isLogin;

    private LinearLayout layout;
    private ImageView imageView;
    private TextView textView;

    SharedPreferences spUser;
    String spUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_exam);
        mContext = this;
        Intent intent = getIntent();
        pro_id = intent.getIntExtra("pro_id", -1);
        initView();
        initListener();
        spUser = getSharedPreferences("SXW", Context.MODE_PRIVATE);
        // When no UID is stored, "243" is sent as the uid.
        spUID = spUser.getString("UID", "243");
        // Used only by the recharge dialog to save where to return after buying coins.
        editor = spUser.edit();
        // Called after initView because the reply handler writes into the views found there.
        LoadMessage();
    }

    private void LoadMessage() {
        final List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
        nameValue.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
        nameValue.add(new BasicNameValuePair("proid", pro_id + ""));
        nameValue.add(new BasicNameValuePair("uid", spUID));
        new Thread() {
            @Override
            public void run() {
                try {
                    // Product details come from ConstUtil.URL, while the purchase goes to
                    // ConstUtil.URL_sxw.
                    JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL,
                            nameValue);
                    // A null reply becomes "null", which fails parsing in case 100 and is ignored
                    // without a message.
                    String retResult2 = retResult + "";
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = retResult2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initListener() {
        back.setOnClickListener(this);
        right_away.setOnClickListener(this);
        unwant.setOnClickListener(this);
        layout.setOnClickListener(this);
        preview.setOnClickListener(this);
    }

    private void initView() {
        // Restyles the shared title bar: return icon, dark title text, white background.
        imageView = (ImageView) findViewById(R.id.title_back_image);
        imageView.setImageResource(R.drawable.btn_return);
        textView = (TextView) findViewById(R.id.ss_title_text);
        textView.setTextColor(Color.parseColor("#494949"));
        layout = (LinearLayout) findViewById(R.id.title_background_color);
        layout.setBackgroundColor(Color.WHITE);
        back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
        topicName = (TextView) findViewById(R.id.exam_msg_textView);
        topicNum = (TextView) findViewById(R.id.exam_msg_textView1);
        topicScore = (TextView) findViewById(R.id.exam_msg_textView2);
        topicTime = (TextView) findViewById(R.id.exam_msg_textView3);
        topicCoin = (TextView) findViewById(R.id.exam_msg_discount_after);
        topicCheap = (TextView) findViewById(R.id.first_green);
        topicCheap1 = (TextView) findViewById(R.id.textView5);
        bottomImage = (ImageView) findViewById(R.id.right_away_image);
        bottomRightAway = (TextView) findViewById(R.id.right_away);
        bottomImage.setImageResource(R.drawable.right_away);
        bottomRightAway.setText("立刻抢");
        preview = (LinearLayout) findViewById(R.id.exam_msg_preview);
        right_away = (LinearLayout) findViewById(R.id.exam_msg_immediately);
        unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shishi_exam_msg_back://返回
                finish();

                break;

            case R.id.exam_msg_preview://抢先体验
                // Only the exam id carries real data; the other extras are zero or empty
                // placeholders for the preview screen.
                Intent intent_pre = new Intent(this, ss_paper_answer_previewActivity.class);
                intent_pre.putExtra("examId", exam_id + "");
                intent_pre.putExtra("examTitle", "");
                intent_pre.putExtra("examPrice", 0);
                intent_pre.putExtra("examMarketPrice", 0);
                intent_pre.putExtra("examScore", 0);
                intent_pre.putExtra("examQuesNumber", 0);
                intent_pre.putExtra("examTimeLong", 0);
                intent_pre.putExtra("viewNumber", 0);
                intent_pre.putExtra("examType", 0);
                intent_pre.putExtra("examDate", "");
                intent_pre.putExtra("haveOrder", 0);
                intent_pre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_pre);
                break;
            case R.id.exam_msg_immediately://立即抢
                rightAwayExam();
                break;
            case R.id.exam_msg_unwant://不要了
                finish();
                break;

            default:
                break;
        }

    }

    private void rightAwayExam() {
        // The flag is read on each tap, so logging in from the opened login screen and coming back
        // lets the next tap buy without restarting this activity.
        isLogin = spUser.getBoolean("isLogin", false);
        // When not logged in, the app opens the login screen and sends no request.
        if (!isLogin) {
            Intent intent = new Intent(FirstExamActivity.this, sxw_loginActivity.class);
            startActivity(intent);
        } else {
            final List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
            nameValue.add(new BasicNameValuePair("method", "GetOneSpecialBuyProduct"));
            nameValue.add(new BasicNameValuePair("proid", pro_id + ""));
            nameValue.add(new BasicNameValuePair("uid", spUID));
            new Thread() {
                @Override
                public void run() {
                    try {
                        JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw,
                                nameValue);
                        string = retResult + "";
                        handler.sendEmptyMessage(99);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    exam_id = msg.arg1;
                    break;
                case 99:
                    try {
                        JSONObject jsonObj = new JSONObject(string);
                        String result = jsonObj.getString("result");
                        if ("1".equals(result)) {
                            MyToast.makeText(mContext, "购买成功！", 0).show();
                            // A successful buy disables the buy button for the rest of this
                            // screen; result -1 enables it again.
                            right_away.setClickable(false);
                        } else if ("-1".equals(result)) {
                            right_away.setClickable(true);
                            MyToast.makeText(mContext, "购买失败！", 0).show();
                        } else if ("-2".equals(result)) {
                            // -2 means the user has too few learning coins, so a dialog offers to
                            // go recharge.
                            dialog("用户学习币不够,是否前去充值");
                        } else if ("-3".equals(result)) {
                            // -3 means this is not the user's first order; other codes give no
                            // feedback.
                            MyToast.makeText(mContext, "不是第一单不能购买", 0).show();
                        }
                    } catch (Exception e) {
                        MyToast.makeText(mContext, "购买失败！", 0).show();
                    }
                    break;
                case 100:

                    try {
                        String retResult = msg.obj + "";
                        JSONObject jsonObj = new JSONObject(retResult);
                        String resultId = jsonObj.getString("result");
                        if ("1".equals(resultId)) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");

                            // Each array element overwrites the views and exam_id, so with several
                            // elements the last one is what the screen shows.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String name = jsonObject.getString("exam_name");
                                exam_id = jsonObject.getInt("exam_id");
                                // MarketPrice holds pro_ShopPrice and Price holds pro_MarketPrice.
                                // The discount shown is Price minus MarketPrice, so a market price
                                // of 30 and a shop price of 20 shows a discount of 10, and
                                // topicCoin shows 20.
                                int MarketPrice = jsonObject.getInt("pro_ShopPrice");
                                int Price = jsonObject.getInt("pro_MarketPrice");
                                int time = jsonObject.getInt("exam_time");
                                int num = jsonObject.getInt("exam_number");
                                int score = jsonObject.getInt("exam_total_score");
                                topicName.setText(name);
                                // topicNum receives the total score with a 分 suffix, and
                                // topicScore receives the question count with a 道 suffix.
                                topicNum.setText(score + "分");
                                topicScore.setText(num + "道");
                                topicTime.setText(time + "分钟");
                                topicCheap.setText("立减" + (Price - MarketPrice) + "学习币");
                                topicCheap1.setText("下单立减" + (Price - MarketPrice) + "学习币,每人可享受一次");
                                topicCoin.setText("" + MarketPrice);
                                // Isbuy is read from the outer reply, not the element. A value of
                                // "2" shows the expired-product toast once per element, and a
                                // missing key throws into the silent catch after the views are
                                // already filled.
                                String buyState = jsonObj.getString("Isbuy");
                                if ("2".equals(buyState)) {
                                    ToastUtils.showToast(FirstExamActivity.this, "商品已过期，请您重新购买");
                                }
                            }
                            // Re-sends exam_id as message 1 on the same looper. It runs after this
                            // message and sets the same value again.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.arg1 = exam_id;
                            handler.sendMessage(message);
                        }

                    } catch (Exception e) {

                    }
                    break;

                default:
                    break;
            }


        }
    };

    /**
     * Confirming saves pro_id and the page tag "ss_first" under userOrderProId and
     * userOrderProPage in "SXW". It then opens the service centre with showBuyCoin "y" and closes
     * this screen. Cancel only dismisses the dialog.
     */
    private void dialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(FirstExamActivity.this);
        builder.setMessage(msg)
                .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        editor.putString("userOrderProId", pro_id + "");
                        editor.putString("userOrderProPage", "ss_first");
                        editor.commit();
                        Intent intent = new Intent(FirstExamActivity.this, ServiceCentre_newActivity.class);
                        intent.putExtra("showBuyCoin", "y");
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The HOME key moves the task to the background and reports the key as handled; every
        // other key gets the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            //按了Home键
            this.moveTaskToBack(true);// true对任何Activity都适用
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}

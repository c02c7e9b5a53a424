/*
 * Binds each product of a zero-price purchase list to a row that shows thumbnail, prices and
 * either a sale-progress bar or a scheduled start time, choosing between them by comparing the
 * activity start with the server time carried in the bean. Row taps either open an exam or video
 * detail page, or toast that the item is sold out. The reminder button starts a worker thread that
 * calls the web service, updates the shared bean and posts to the handler. The handler then
 * refreshes the list on the thread that built the adapter.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.LingBuy_ExamProActivity;
import com.telmevio.ui.LingBuy_VideoPro_2Activity;
import com.telmevio.ui.sxw_loginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：零元购列表 Adapter
 */
public class Ling_buyAdapter extends BaseAdapter {
    /**
     * Shared by every worker thread started from row clicks to post form parameters and receive a
     * JSON reply.
     */
    protected HttpDataNet netHttpDataNet = new HttpDataNet();
    /**
     * Rows read beans from this vector by position; reminder threads also change userfocus and
     * Pro_SaleNum on these same beans before asking the handler to redraw.
     */
    private Vector<ProductBean> proList;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader_into;
    /**
     * Re-read on every row bind and on every reminder tap; the click listeners use whichever
     * instance was stored last.
     */
    SharedPreferences spUser;
    /**
     * Sent as the uid parameter; it only changes when the preferences say the user is logged in,
     * so it keeps "0" or the previously stored UID otherwise.
     */
    String spUID = "0";
    Boolean isLogin = false;
    /**
     * One flag for the whole adapter, so only one reminder request can be in flight across all
     * rows; it is set on the UI thread and cleared in the worker's finally block.
     */
    private volatile boolean isFocusRequesting = false;
    /** 是否滚动 */
    private boolean isScorlling;

    public Ling_buyAdapter(final Context context, Vector<ProductBean> proList) {
        this.context = context;
        this.proList = proList;
        inflater = LayoutInflater.from(context);

        imageLoader_into = new ImageLoader(this.context);

        // A Handler made with no arguments binds to the Looper of the constructing thread, so the
        // adapter must be created on the main thread for notifyDataSetChanged to run there.
        handlerNew = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // What 0 means no data or a failed exam lookup and shows a toast; with no break it
                // then also runs the refresh of case 1, which reminder threads post after a
                // successful change.
                switch (msg.what) {
                // 无数据
                case 0:
                    ToastUtil.showMessage(context.getString(R.string.message_nodata));
                case 1:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
        };
    }

    public int getCount() {
        return proList.size();
    }

    public Object getItem(int position) {
        return proList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isScorlling() {
        return isScorlling;
    }

    public void setScorlling(boolean isScorlling) {
        this.isScorlling = isScorlling;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, and clears its tag, so
     * every bind rebuilds all views and listeners from the current bean.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = (LinearLayout) inflater.inflate(R.layout.ling_buy_listview_item, null);

        this.dataLoading(item, position);

        convertView = item;
        convertView.setTag(null);
        return convertView;
    }

    /**
     * Fills one inflated row for the given position and attaches its click listeners; every state
     * decision is recomputed from the bean on each call.
     */
    public void dataLoading(LinearLayout item, final int position) {
        // 判断登录状态
        spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
        // Login state is read here so that spUID is current before the exam request uses it.
        isLogin = spUser.getBoolean("isLogin", false);
        if (isLogin) {
            spUID = spUser.getString("UID", "0");
        }

        // 图片
        ImageView img_img = (ImageView) item.findViewById(R.id.img_img);
        // 获取产品缩略图url
        imageLoader_into.DisplayImage(ConstUtil.IP_produce_image + "/" + proList.get(position).getPro_Thumbnail().toString(), img_img, R.drawable.xx_suoluetu_default);
        // 名称
        TextView Pro_name = (TextView) item.findViewById(R.id.txt_pro_name);
        Pro_name.setText(proList.get(position).getPro_Name());// 设置名称

        // 现价
        ImageView view = (ImageView) item.findViewById(R.id.img_xuebi);
        TextView txt_price_shop = (TextView) item.findViewById(R.id.txt_price_shop);
        // 市场价
        TextView txt_price_market = (TextView) item.findViewById(R.id.txt_price_market);

        // Concatenating "" turns the price into a String, since setText with an int would be taken
        // as a string resource id.
        txt_price_shop.setText(proList.get(position).getPro_ShopPrice() + "");// 设置现价
        txt_price_market.setText(proList.get(position).getPro_MarketPrice() + "学习币");// 设置市场价

        // 设置市场价中间横线
        txt_price_market.getPaint().setFlags(txt_price_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 抢（定义整体）
        RelativeLayout RelativeLayout_qiang = (RelativeLayout) item.findViewById(R.id.RelativeLayout_qiang);
        // 单独定义“定时图标”
        ImageView img_clock = (ImageView) item.findViewById(R.id.img_clock);

        // 定义文字“抢”
        TextView txt_qiang = (TextView) item.findViewById(R.id.txt_qiang);
        // 状态（定义文字“关注”）
        TextView txt_guanzhu = (TextView) item.findViewById(R.id.txt_guanzhu);
        // 时间
        TextView txt_qiang_time = (TextView) item.findViewById(R.id.txt_qiang_time);

        // 进度条布局
        RelativeLayout RelativeLayout_progress = (RelativeLayout) item.findViewById(R.id.RelativeLayout_progress);
        ProgressBar progressBar1 = (ProgressBar) item.findViewById(R.id.progressBar1);
        // 进度
        TextView txt_progress = (TextView) item.findViewById(R.id.txt_progress);

        // 获取本地时间
        Date curDate = new Date(System.currentTimeMillis());
        // Stays null until parsing succeeds; the catch block below fills it in so the comparisons
        // further down always have a date.
        Date begin_date = null;

        // 时间格式化处理
        String servertimeString = proList.get(position).getServertime();
        String str_begin_date = proList.get(position).getActivity_start();
        // Both the start time and the server time must use this pattern; the current time is
        // replaced by the server time so that whether the sale has started does not depend on the
        // device clock.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            begin_date = sdf2.parse(str_begin_date);
            curDate = sdf2.parse(servertimeString);
        } catch (ParseException e1) {
            e1.printStackTrace();
            // If the start time cannot be parsed it is set equal to the current time, so neither
            // before nor after holds; if only the server time fails, curDate keeps the device
            // time.
            if (begin_date == null) {
                begin_date = curDate;
            }
        }

        // Started only when the start is strictly earlier than the current time; an equal time
        // goes to the not-started layout.
        if (begin_date.before(curDate)) {// 活动已经开始
            txt_qiang_time.setVisibility(View.GONE);// 时间框不显示

            // 设置进度文字
            txt_progress.setText(proList.get(position).getSale_progress() + "%");
            // 设置进度条最大值
            progressBar1.setMax(100);
            // 设置的值必须int类型
            progressBar1.setProgress(proList.get(position).getSale_progress());

            // A progress of 100 or more marks the item as sold out and changes the button text and
            // background.
            if (proList.get(position).getSale_progress() >= 100) {

                RelativeLayout_qiang.setBackgroundResource(R.drawable.qiangguang); // 设置背景
                txt_qiang.setText("抢光了");// 设置 txt_qiang 文字
                txt_guanzhu.setVisibility(View.GONE);// 状态（定义文字“关注”）不显示
            } else {
                RelativeLayout_qiang.setBackgroundResource(R.drawable.msq_bg); // 设置背景
                txt_qiang.setText("马上抢");
                txt_guanzhu.setText("抢购进行中");
                txt_guanzhu.setTextColor(Color.parseColor("#ff8f22"));// 设置文字颜色
            }

        } else {// 活动还没开始

            // 活动开始时间处理
            int ihours1 = begin_date.getHours();
            // Hour and minute are zero-padded to two digits, so hour 9 and minute 5 become "09"
            // and "05".
            String ihours = ihours1 + "";
            if (ihours.length() == 1) {
                ihours = "0" + ihours;
            }
            int iminutes1 = begin_date.getMinutes();
            String iminutes = iminutes1 + "";
            if (iminutes.length() == 1) {
                iminutes = "0" + iminutes1;
            }
            // Date.getMonth is zero-based, hence the +1; the result is month, day and padded time
            // followed by the start suffix.
            String date = (begin_date.getMonth() + 1) + "月" + (begin_date.getDate()) + "日 " + ihours + ":" + iminutes;// 时间字符串
            date = date + "准时开抢";

            // 设置时间
            txt_qiang_time.setText(date);

            // Not-started rows hide the progress area and show the follower count in its place.
            RelativeLayout_progress.setVisibility(View.GONE);

            RelativeLayout_qiang.setBackgroundResource(R.drawable.tixing_bg); // 设置背景
            txt_guanzhu.setText(proList.get(position).getPro_SaleNum() + "人已关注");// 设置 人数
            txt_guanzhu.setTextColor(Color.parseColor("#2BAF62"));// 设置文字颜色

            // userfocus 1 means the user already asked for a reminder, so the button offers to
            // cancel; otherwise the clock icon is shown with the reminder text.
            if (proList.get(position).getUserfocus() == 1) {
                txt_qiang.setText("取消提醒");
            } else {
                img_clock.setVisibility(View.VISIBLE);// 显示时钟
                txt_qiang.setText("提醒我");
            }

        }



        // 主页面跳转（设置每个点击响应事件）
        RelativeLayout RelativeLayout_click = (RelativeLayout) item.findViewById(R.id.RelativeLayout_click);

        /** 主页面，跳转 */
        // 判断是否进行中、进度是否满足条件
        if (begin_date.before(curDate) && proList.get(position).getSale_progress() >= 100) {

            // 已抢光，点击只提示
            RelativeLayout_click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMessage(context.getString(R.string.str_food_is_empty));
                }
            });
        } else {
            // 点击试题跳转
            RelativeLayout_click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断是否可以跳转
                    int isexam = proList.get(position).getIsExam();
                    // These values are read at tap time from the bean, so they reflect any changes
                    // made by reminder threads since the row was drawn.
                    String q_stat_time = proList.get(position).getActivity_start();
                    String activityId = "" + proList.get(position).getActivityId();
                    String buystate = "" + proList.get(position).getBuystate();

                    // An isExam value of 1 needs a network lookup of exam details before
                    // navigating; any other value opens the video page at once with data already
                    // in the bean.
                    if (isexam == 1) { // 试题
                        // 在子线程中请求网络
                        Thread uiThread1 = new Thread() {
                            @Override
                            public void run() {
                                List<NameValuePair> params = new ArrayList<NameValuePair>();
                                params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
                                params.add(new BasicNameValuePair("uid", spUID));// 用户id
                                params.add(new BasicNameValuePair("proid", proList.get(position).getPro_ID() + ""));// 商品id
                                JSONObject retResult2 = null;
                                try {
                                    // Runs off the UI thread because it blocks on the network; any
                                    // exception, including a null reply, ends in the catch and
                                    // posts message 0.
                                    retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);

                                    Intent intent = new Intent();
                                    // The reply must carry "data" as a JSON array string; only its
                                    // first element is used, and a missing key or empty array
                                    // posts message 0 instead of navigating.
                                    if (retResult2.has("data")) {
                                        JSONArray jsonArray = new JSONArray(retResult2.getString("data"));
                                        if (jsonArray.length() >= 1) {
                                            JSONObject jobj = jsonArray.getJSONObject(0);
                                            System.out.println("jobj_________" + jobj);
                                            intent.putExtra("examId", jobj.getString("exam_id"));// 设置考试/试题id
                                            intent.putExtra("proid", proList.get(position).getPro_ID() + "");// 设置产品/试题id
                                            intent.putExtra("examTitle", jobj.getString("exam_name"));// 设置考试名称
                                            intent.putExtra("examPrice", proList.get(position).getPro_ShopPrice());// 现价
                                            intent.putExtra("examMarketPrice", proList.get(position).getPro_MarketPrice());// 市场价
                                            intent.putExtra("examScore", jobj.getInt("exam_total_score"));// 满分
                                            intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));// 问题数量/题
                                            intent.putExtra("examTimeLong", jobj.getInt("exam_time"));// 考试时长
                                            intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));// 报名人数
                                            intent.putExtra("examType", jobj.getInt("exam_type"));// 考试类型
                                            intent.putExtra("examDate", jobj.getString("exam_date"));// 考试时间
                                            intent.putExtra("servertime", jobj.getString("servertime"));// 系统时间
                                            intent.putExtra("haveOrder", jobj.getInt("Isbuy"));// 是否已经购买
                                            intent.putExtra("notify", jobj.getInt("notify"));// 是否已经提醒

                                            intent.putExtra("qiangStatTime", q_stat_time);// 活动开启时间
                                            intent.putExtra("activityId", activityId); // 活动ID
                                            intent.putExtra("buystate", buystate);// 购买状态

                                            // 试题活动页面
                                            intent.setClass(inflater.getContext(), LingBuy_ExamProActivity.class);

                                            // This flag lets startActivity work from the
                                            // inflater's context even when that context is not an
                                            // Activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            inflater.getContext().startActivity(intent);
                                        } else {
                                            handlerNew.sendEmptyMessage(0);
                                        }
                                    } else {
                                        handlerNew.sendEmptyMessage(0);
                                    }
                                } catch (Exception e) {
                                    Log.e("", e.toString());
                                    handlerNew.sendEmptyMessage(0);
                                }
                            }
                        };
                        uiThread1.start();
                    } else { // 视频
                        // The video page gets pro_ID as the bean's own value, while the exam page
                        // receives the product id as a String under "proid".
                        Intent intent = new Intent();
                        intent.putExtra("pro_ID", proList.get(position).getPro_ID());// 产品/商品 id
                        intent.putExtra("qiangStatTime", q_stat_time);// 活动开启时间
                        intent.putExtra("activityId", activityId); // 活动ID
                        intent.putExtra("buystate", buystate);// 购买状态
                        intent.setClass(inflater.getContext(), LingBuy_VideoPro_2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        inflater.getContext().startActivity(intent);
                    }

                }
            });
        }

        // 抢（定义整体） 提醒设置跳转
        if (begin_date.after(curDate)) {
            // The reminder button only responds when the start is strictly later than the current
            // time, so started or sold-out rows get no listener here.
            RelativeLayout_qiang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is re-read on each tap so that a user who signs in after the list was
                    // drawn can set reminders without a rebind.
                    isLogin = spUser.getBoolean("isLogin", false);
                    if (isLogin) {
                        // Ignores taps while an earlier reminder request is still running, which
                        // keeps the follower count from being changed twice.
                        if (isFocusRequesting) {
                            return;
                        }
                        isFocusRequesting = true;
                        spUID = spUser.getString("UID", "0");
                        // The current bean state decides the call, so each successful tap toggles
                        // between cancel and subscribe.
                        if (proList.get(position).getUserfocus() == 1) {
                            // 取消提醒
                            Thread uiThread1 = new Thread() {
                                @Override
                                public void run() {
                                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                                    params.add(new BasicNameValuePair("method", "LingYuanUserFocusDelete")); // 取消提醒
                                    params.add(new BasicNameValuePair("uid", spUID));// 用户id
                                    params.add(new BasicNameValuePair("proid", proList.get(position).getPro_ID() + ""));// 商品id
                                    params.add(new BasicNameValuePair("activityId", proList.get(position).getActivityId() + ""));// 活动id
                                    try {
                                        JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
                                        // A reply without "result" counts as failure (-1); any
                                        // other result value, including 0, is treated as success.
                                        int re = -1;
                                        if (retResult2.has("result")) {
                                            re = retResult2.getInt("result");
                                        }
                                        if (re == -1) {
                                            ToastUtil.showMessage(context.getString(R.string.str_cancle_failed));
                                        } else {
                                            // On success the bean is updated locally instead of
                                            // reloading the list; the count never drops below
                                            // zero, so 5 followers become 4 and a count of 0 stays
                                            // 0.
                                            proList.get(position).setUserfocus(0);
                                            if (proList.get(position).getPro_SaleNum() >= 1) {
                                                proList.get(position).setPro_SaleNum(proList.get(position).getPro_SaleNum() - 1);
                                            }
                                            handlerNew.sendEmptyMessage(1);
                                        }
                                    } catch (Exception e) {
                                        Log.e("", e.toString());
                                    } finally {
                                        // Released in finally so an exception from the network or
                                        // JSON parsing does not leave the reminder button blocked
                                        // for the whole list.
                                        isFocusRequesting = false;
                                    }
                                }
                            };
                            uiThread1.start();
                        } else {
                            // 提醒我
                            Thread uiThread2 = new Thread() {
                                @Override
                                public void run() {
                                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                                    params.add(new BasicNameValuePair("method", "LingYuanUserFocus")); // 提醒我
                                    params.add(new BasicNameValuePair("uid", spUID));// 用户id
                                    params.add(new BasicNameValuePair("proid", proList.get(position).getPro_ID() + ""));// 商品id
                                    params.add(new BasicNameValuePair("activityId", proList.get(position).getActivityId() + ""));// 活动id
                                    try {
                                        JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
                                        int re = -1;
                                        if (retResult2.has("result")) {
                                            re = retResult2.getInt("result");
                                        }
                                        if (re == -1) {
                                            // Subscribe failures show the same failure string as
                                            // cancel failures.
                                            ToastUtil.showMessage(context.getString(R.string.str_cancle_failed));
                                        } else {
                                            proList.get(position).setUserfocus(1);
                                            // Mirrors the cancel branch: the focus flag becomes 1
                                            // and the count goes up by one, so 4 followers become
                                            // 5 after the redraw.
                                            proList.get(position).setPro_SaleNum(proList.get(position).getPro_SaleNum() + 1);
                                            handlerNew.sendEmptyMessage(1);
                                        }
                                    } catch (Exception e) {
                                        Log.e("", e.toString());
                                    } finally {
                                        isFocusRequesting = false;
                                    }
                                }
                            };
                            uiThread2.start();
                        }
                    } else {
                        // 跳转到登录页面
                        Intent intent = new Intent(inflater.getContext(), sxw_loginActivity.class);
                        inflater.getContext().startActivity(intent);
                    }
                }
            });
        }


    }


    /**
     * Assigned in the constructor; worker threads post 0 for the no-data toast and 1 to redraw
     * rows after a reminder change.
     */
    private Handler handlerNew;

}

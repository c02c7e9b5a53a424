/*
 * Shows a grid of 24 tiles and opens a different screen for each tapped tile, chosen by its
 * position. initData pairs each drawable with the label at the same index into list, and
 * TreasureChestAdapter then draws that list in the GridView. Every tap rereads the login flag and
 * IM credentials from the "SXW" preferences, so a login made on another screen takes effect
 * without recreating this one. Tiles that need a logged-in user call showDialogmessage instead,
 * and its confirm button leads to the login screen through jumpLogin.
 */
package com.telmevio.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.JPushMsgListActivity;
import com.telmevio.R;
import com.telmevio.adapter.TreasureChestAdapter;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：百宝箱
 */
public class ShiShi_Treasure_ChestActivity extends Activity{

    private GridView gridView;
    private TreasureChestAdapter adapter;
    private TextView textView;
    private LinearLayout layout;
    private Context context;
    /**
     * One map per tile, with keys "image" and "text", in the same order as the images and texts
     * arrays; it is built by initData and handed to the adapter.
     */
    private List<Map<String,Object>> list;
    /**
     * 图片数组
     */
    private int[] images ={R.drawable.ss_treasure_chest_r2_c1,R.drawable.ss_treasure_chest_r2_c2,R.drawable.ss_treasure_chest_r2_c3,
                           R.drawable.ss_treasure_chest_r3_c1,R.drawable.ss_treasure_chest_r3_c2,R.drawable.ss_treasure_chest_r3_c3,
                           R.drawable.ss_treasure_chest_r4_c1,R.drawable.ss_treasure_chest_r4_c2,R.drawable.ss_treasure_chest_r4_c3,
                           R.drawable.ss_treasure_chest_r5_c1,R.drawable.ss_treasure_chest_r5_c2,R.drawable.ss_treasure_chest_r5_c3,
                           R.drawable.ss_treasure_chest_r7_c1,R.drawable.ss_treasure_chest_r7_c2,R.drawable.ss_treasure_chest_r7_c3,
                           R.drawable.ss_treasure_chest_r8_c1,R.drawable.ss_treasure_chest_r8_c2,R.drawable.ss_treasure_chest_r8_c3,
                          R.drawable.ss_treasure_chest_r9_c1,R.drawable.ss_treasure_chest_r9_c2,R.drawable.ss_treasure_chest_r9_c3,
                          R.drawable.ss_treasure_chest_r10_c1,R.drawable.ss_treasure_chest_r10_c2,R.drawable.ss_treasure_chest_r10_c3};
    /**
     * 显示文字
     */
    private String[] texts ={"名校题库","阶段测试","定时考场","轻松一刻","排行榜","错题本","星用户","服务中心","教育社区","精品课程","同步课堂",
            "微课程","班组","社区","问问","年制/学科","最新资讯","直播课堂","会员等级","积分规则","消息","我的财富","现金券","已购买"};
    /**
     * Handle to the "SXW" preferences; it is set in onCreate and read on every tile tap and in the
     * service-centre branch.
     */
    SharedPreferences spUser;
    /**
     * Starts false and is overwritten from the "isLogin" preference at the start of each tap, so
     * its value only reflects the most recent tap.
     */
    Boolean isLogin=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_treasure_chest);
        // Must run before the adapter is built, because initData is what creates list; passing a
        // null list to TreasureChestAdapter would break the grid.
        initData();
        context=this;
        spUser=getSharedPreferences("SXW", Context.MODE_PRIVATE);
        textView= (TextView) findViewById(R.id.ss_title_text);
        textView.setText("百宝箱");

        gridView= (GridView) findViewById(R.id.shishi_treasure_chest);
        adapter=new TreasureChestAdapter(this,list);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read fresh on each tap rather than once in onCreate, so returning from the login
                // screen unlocks the gated tiles at once.
                isLogin =spUser.getBoolean("isLogin", false);
                Log.v("sxw_IndexActivity", "isLogin:" + isLogin);
                // Both default to "" when the keys are missing, and position 12 treats "" as
                // missing data.
                String voipAccount = spUser.getString("voipAccount", "");
                String voipPwd = spUser.getString("voipPwd", "");
                // The position equals the index in images and texts, so reordering either array
                // changes which screen a tile opens. For example, position 4 is the label "排行榜"
                // and opens sort_listActivity only when isLogin is true.
                switch (i){
                    case 0:
                        Intent it=new Intent(context,ShiShi_list_mxtkActivity.class);
                        // Positions 0 and 1 open the same list screen and differ only in the
                        // "examType" extra, "1" versus "2".
                        it.putExtra("examType", "1");
                        startActivity(it);
                        break;
                    case 1:
                        Intent it1=new Intent(context,ShiShi_list_mxtkActivity.class);
                        it1.putExtra("examType", "2");
                        startActivity(it1);
                        break;
                    case 2:
                        Intent it2=new Intent(context,ShiShi_list_mnkcActivity.class);
                        startActivity(it2);
                        break;
                    case 3:
                        Intent it3=new Intent(context,ShiShi_list_yukaoActivity.class);
                        startActivity(it3);
                        break;
                    case 4:
                        // 排行榜
                        if (isLogin) {
                            Intent it4=new Intent(context,sort_listActivity.class);
                            startActivity(it4);
                        }else{
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 5:
                        if (isLogin) {
                            Intent intent5=new Intent(context,ShiShi_WrongTopicActivity.class);
                            startActivity(intent5);
                        }else{
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 6:
                        if (isLogin) {
                            Intent intent6=new Intent(context,MyActivity_Star_User.class);
                            startActivity(intent6);
                        }else{
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 7:
                        if (isLogin) {
                            // Blanks the stored order id and page before opening the service
                            // centre. commit() writes synchronously, so the cleared values are
                            // saved before startActivity runs.
                            SharedPreferences.Editor editor = spUser.edit();
                            editor.putString("userOrderProId", "");
                            editor.putString("userOrderProPage", "");
                            editor.commit();
                            Intent intent_ser = new Intent(ShiShi_Treasure_ChestActivity.this,
                                    ServiceCentre_newActivity.class);
                            startActivity(intent_ser);
                        } else {
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 8:
                        //教育社区
                        Intent intentsubjectforums=new Intent();
                        intentsubjectforums.putExtra("formTypeId", "8");
                        intentsubjectforums.setClass(context, Forum_Subclass_Activity.class);
                        startActivity(intentsubjectforums);
                        break;
                    case 9:
                        Intent intent9=new Intent(context,xx_list_jpktActivity.class);
                        intent9.putExtra("examType","6");
                        startActivity(intent9);
                        break;
                    case 10:
                        Intent intent10=new Intent(context,xx_list_jpktActivity.class);
                        intent10.putExtra("examType","7");
                        startActivity(intent10);
                        break;
                    case 11:
                        Intent intent11=new Intent(context,xx_list_jpktActivity.class);
                        intent11.putExtra("examType","8");
                        startActivity(intent11);
                        break;
                    case 12:
                        if (isLogin) {
                            // The null checks cannot fire with the "" defaults; what matters is
                            // that both account and password are non-empty. A logged-in user with
                            // either one blank gets the data-missing dialog instead of the IM
                            // screen.
                            if (voipAccount != null && !voipAccount.equals("") && voipPwd != null && !voipPwd.equals("")) {
                                Intent intent_IM = new Intent(ShiShi_Treasure_ChestActivity.this,
                                        sxw_Start_IM.class);
                                startActivity(intent_IM);
                            } else {
                                showDialogmessage("数据缺失，无法启动IM！");
                            }
                        }else{
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 13:
                        //社区
                        Intent it13=new Intent(context,Forum_Index_Activity.class);
                        startActivity(it13);
                        break;
                    case 14:
                        //问问
                        Intent it14=new Intent(context,BasicsActivity.class);
                        it14.putExtra("pageindex","3");
                        startActivity(it14);
                        break;
                    case 15:
                        //年制/学科
                        Intent it15=new Intent(context,jhb_listActivity.class);
                        startActivity(it15);
                        break;
                    case 16:
                        // The tile opens no screen; it only shows a toast.
                        MyToast.makeText(context,"更多精彩，尽请期待...",0).show();
                        break;
                    case 17:
                        Intent intent17=new Intent(context,LiveVideoActivity.class);
                        startActivity(intent17);
                        break;


                    case 18:
                        //会员等级
                        context.startActivity(new Intent(context, MyActivity_Member.class));
                        break;
                    case 19:
                        //积分规则
                        context.startActivity(new Intent(context, MyActivity_Intergral_rule.class));
                        break;
                    case 20:
                        //我的消息
                        context.startActivity(new Intent(context, JPushMsgListActivity.class));
                        break;
                    case 21:
                        // 我的财富
                        if (isLogin) {
                            Intent intent21 = new Intent(context, Wealth_IntegralRecord_Activity.class);
                            startActivity(intent21);
                        } else {
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 22:
                        //现金券
                        if (isLogin) {
                            Intent intent22 = new Intent(context, SXW_VoucherActivity.class);
                            startActivity(intent22);
                        } else {
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    case 23:
                        //已购买
                        if (isLogin) {
                            Intent intent23 = new Intent(context, BuyAfterActivity.class);
                            startActivity(intent23);
                        } else {
                            showDialogmessage("您还没有登录，请先登录！");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The back area in the title bar just finishes this activity.
        layout= (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the login screen without finishing this one, so the user returns to the grid after
     * logging in.
     */
    private void jumpLogin(){
        Intent intent_ser = new Intent(ShiShi_Treasure_ChestActivity.this,sxw_loginActivity.class);
        startActivity(intent_ser);

    }

    /**
     * 把数据放入ArrayList
     */
    private void initData(){
        // The loop bound comes from images.length while it also indexes texts, so texts must be at
        // least as long as images or an ArrayIndexOutOfBoundsException is thrown.
        list=new ArrayList<>();
        for (int j=0;j<images.length;j++){
            Map<String,Object> map=new HashMap<>();
            map.put("image",images[j]);
            map.put("text",texts[j]);
            list.add(map);
        }
    }

    /**
     * 提示框
     *
     * @param message the message
     */
    public void showDialogmessage(String message) {
        // Every message shown here gets the same confirm action: dismiss, then open login. This
        // includes the data-missing IM message, which is shown to a user who is already logged in.
        new CustomDialog.Builder(ShiShi_Treasure_ChestActivity.this)
                .setMessage(message)
                .setPositiveButton("确认",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                jumpLogin();
                            }
                        }).create().show();
    }
    /**
     * 初始化通知栏（实现沉浸式通知栏）
     */
    private void initNotification() {
        // 4.4 全透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag is only set on API 19 and up. The tint manager then
            // paints the status bar area with R.color.title.
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.title);
    }

    /**
     *  设置沉浸式状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Reads the current window attributes, changes only the FLAG_TRANSLUCENT_STATUS bit, and
        // writes them back; without setAttributes the change would not reach the window.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the flag and leaves all other flag bits as they were.
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears only this flag.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onPause() {
        // Sets a fade-in/fade-out animation for the transition that takes this activity off
        // screen.
        super.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Home key sends the whole task to the background and returns true, so the default key
        // handling is skipped; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

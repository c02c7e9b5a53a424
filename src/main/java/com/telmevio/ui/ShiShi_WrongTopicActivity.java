/*
 * Shows the error book as a two-page ViewPager, with UpFragment on page 0 and DownFragment on page
 * 1, plus two indicator bars and an upload button. It requires a non-empty "UID" in the "SXW"
 * preferences; without one it opens login and finishes before building any views. The setup order
 * matters: initView fills the view fields before initSlider copies two of them and before
 * initListener uses them, and initFragment fills the list before the adapter reads it.
 * onPageScrolled keeps the indicator and the upload button in step with the pager, and the intent
 * extra "load" set to 2 opens the second page first.
 */
package com.telmevio.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.telmevio.R;
import com.telmevio.fragment.DownFragment;
import com.telmevio.fragment.UpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：错题本
 */
public class ShiShi_WrongTopicActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private ViewPager viewPager;
    private FragmentsAdapter adapter;
    private Button upButton;
    private Button downButton;
    /**
     * Indicator bars indexed by page position; slider[0] goes with page 0 and slider[1] with page
     * 1.
     */
    private ImageView[] slider;
    private ImageView imageView1;
    private ImageView imageView2;
    /**
     * Owned by the activity; FragmentsAdapter returns these exact instances by position.
     */
    private List<Fragment> fragments;
    private TextView title,uploadtext;
    private RelativeLayout upload;
    private LinearLayout layout;
    private SharedPreferences preferences;
    private String Uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_shi__wrong_topic);
        // Defaults to 1 when the extra is absent, and only the value 2 changes the starting page.
        int load = getIntent().getIntExtra("load",1);
        preferences = getSharedPreferences("SXW",Context.MODE_PRIVATE);
        Uid = preferences.getString("UID","");
        // With no stored UID, only the login screen is started. None of the views, fragments,
        // adapter or listeners below are set up, so this activity is finished.
        if("".equals(Uid)) {
            Intent intent = new Intent(this,sxw_loginActivity.class);
            startActivity(intent);
            finish();
        }else {
            initView();
            title.setText("错题本");
            uploadtext.setText("上传");
            // initSlider must come after initView, or the slider array would hold the still-null
            // image views.
            initSlider();
            initFragment();

            // The adapter reads fragments, so initFragment must already have run.
            adapter = new FragmentsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // This registration is what drives onPageScrolled, which repaints the indicators and
            // toggles the upload button.
            viewPager.setOnPageChangeListener(this);

            initListener();

            if(load == 2) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * 初始化通知栏（实现沉浸式通知栏）
     */
    private void initNotification() {
        // 4.4 全透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initListener(){
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        upload.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    private void initFragment(){
        fragments=new ArrayList<Fragment>();
        UpFragment upFragment=new UpFragment(ShiShi_WrongTopicActivity.this);
        fragments.add(upFragment);
        DownFragment downFragment = new DownFragment(ShiShi_WrongTopicActivity.this);
        fragments.add(downFragment);
    }

    private void initSlider(){
        // The array stores the current references of the two fields; assigning the fields again
        // later would not update it.
        slider=new ImageView[]{imageView1,imageView2};
    }

    private void initView(){
        viewPager= (ViewPager) findViewById(R.id.ss_wrong_topic_viewPager);
        upButton=(Button)findViewById(R.id.ss_wrong_topic_upButton);
        downButton=(Button)findViewById(R.id.ss_wrong_topic_dowmButton);
        imageView1=(ImageView)findViewById(R.id.ss_wrong_topic_slider1);
        imageView2=(ImageView)findViewById(R.id.ss_wrong_topic_slider2);
        title = (TextView) findViewById(R.id.ss_title_text);
        upload= (RelativeLayout) findViewById(R.id.shishi_exam_msg_upload);
        uploadtext= (TextView) findViewById(R.id.ss_title_text_right);
        layout= (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Resets both bars to white and then highlights the bar at position. While dragging from
        // page 0 toward page 1, position stays 0, so the first bar stays highlighted and upload
        // stays hidden until page 1 is reached.
        for(int i=0;i<slider.length;i++){
            slider[i].setBackgroundColor(Color.WHITE);
        }
        slider[position].setBackgroundColor(Color.parseColor("#39ac6a"));
        if (position==0){
            // INVISIBLE rather than GONE, so the title bar layout keeps its space on page 0.
            upload.setVisibility(View.INVISIBLE);
        }else{
            upload.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back area does not simply finish: it opens BasicsActivity on pageindex "1"
            // first, then finishes.
            case R.id.shishi_exam_msg_back:
                Intent it=new Intent(this,BasicsActivity.class);
                it.putExtra("pageindex", "1");
                startActivity(it);
                finish();
                break;

            case R.id.ss_wrong_topic_upButton:
                viewPager.setCurrentItem(0);
                break;

            case R.id.ss_wrong_topic_dowmButton:
                viewPager.setCurrentItem(1);
                break;

            case R.id.shishi_exam_msg_upload:
                Intent intent=new Intent(this,ShiShi_Upload_TopicActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Inner class that reads the outer fragments list, so its count is always the size of that
     * list, which is 2.
     */
    class FragmentsAdapter extends FragmentPagerAdapter {
        public FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Each goPage method opens BasicsActivity with a pageindex from "0" to "4" and, unlike the
     * back area, keeps this activity open.
     */
    public void goPageHome(View view) {
        Intent it=new Intent(this,BasicsActivity.class);
        it.putExtra("pageindex", "0");
        startActivity(it);
    }

    public void goPageShiShi(View view) {
        Intent it=new Intent(this,BasicsActivity.class);
        it.putExtra("pageindex", "1");
        startActivity(it);
    }

    public void goPageXueXue(View view) {
        Intent it=new Intent(this,BasicsActivity.class);
        it.putExtra("pageindex", "2");
        startActivity(it);
    }

    public void goPageWenWen(View view) {
        Intent it=new Intent(this,BasicsActivity.class);
        it.putExtra("pageindex", "3");
        startActivity(it);
    }

    public void goPageWoDe(View view) {
        Intent it=new Intent(this,BasicsActivity.class);
        it.putExtra("pageindex", "4");
        startActivity(it);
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
        // The Home key sends the task to the background and returns true to consume the key; all
        // other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

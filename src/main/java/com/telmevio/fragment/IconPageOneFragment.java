/*
 * Shows eight entry tiles and opens a screen for each one tapped. onCreateView loads the "SXW"
 * preferences before initViewAndListener registers this fragment as click listener for every tile,
 * and onClick picks the target by view id, passing extras such as formTypeId or examType. The
 * homework and team tiles send logged-out users to the login screen. The team tile also opens a
 * guide screen on the first tap, and on later taps needs a stored voipAccount and voipPwd, then
 * uses a group cursor from GroupSqlManager to choose between the launcher and the group add/find
 * screen.
 */
package com.telmevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telmevio.R;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.storage.GroupSqlManager;
import com.telmevio.ecdemo.ui.LauncherActivity;
import com.telmevio.ecdemo.ui.group.GroupAddOrFindActivity;
import com.telmevio.ui.Forum_Subclass_Activity;
import com.telmevio.ui.IMGuideViewActivity;
import com.telmevio.ui.LiveVideoActivity;
import com.telmevio.ui.MyWorkRecordActivity;
import com.telmevio.ui.ShiShi_list_mnkcActivity;
import com.telmevio.ui.ShiShi_list_mxtkActivity;
import com.telmevio.ui.sxw_loginActivity;
import com.telmevio.ui.xx_list_jpktActivity;
import com.tox.BaseFunction;

public class IconPageOneFragment extends Fragment implements View.OnClickListener {
    /**
     * Opened in onCreateView, so onClick relies on the view having been created; it supplies the
     * voip credentials and stores the IMGuideView flag.
     */
    SharedPreferences spUser;
    /**
     * Refreshed from "isLogin" on each team tap but only logged; the login checks call
     * BaseFunction.isLogin() instead.
     */
    Boolean isLogin = false;
    public static IconPageOneFragment newInstance() {
        IconPageOneFragment fragment = new IconPageOneFragment();
        return fragment;
    }
    /**
     * Read from preferences on each team tap; true once the guide screen has been opened.
     */
    boolean IMGuideView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        spUser = getActivity().getApplicationContext().getSharedPreferences("SXW", 0);
        View view = inflater.inflate(R.layout.fragment_icon_pageone, container, false);
        initViewAndListener(view);
        return view;
    }

    /**
     * Every tile shares this fragment as listener and onClick tells them apart by id, so a new
     * tile needs both a listener here and a case there.
     */
    private void initViewAndListener(View view) {
        RelativeLayout rl_mxtk = (RelativeLayout) view.findViewById(R.id.rl_mxtk);
        RelativeLayout rl_spkt = (RelativeLayout) view.findViewById(R.id.rl_spkt);
        RelativeLayout rl_hddy = (RelativeLayout) view.findViewById(R.id.rl_hddy);
        RelativeLayout rl_work = (RelativeLayout) view.findViewById(R.id.rl_work);
        RelativeLayout rl_team = (RelativeLayout) view.findViewById(R.id.rl_team);
        RelativeLayout rl_dskc = (RelativeLayout) view.findViewById(R.id.rl_dskc);
        RelativeLayout rl_zbkt = (RelativeLayout) view.findViewById(R.id.rl_zbkt);
        RelativeLayout rl_jysq = (RelativeLayout) view.findViewById(R.id.rl_jysq);
        rl_jysq.setOnClickListener(this);
        rl_zbkt.setOnClickListener(this);
        rl_dskc.setOnClickListener(this);
        rl_mxtk.setOnClickListener(this);
        rl_spkt.setOnClickListener(this);
        rl_hddy.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_team.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mxtk:
                Intent it = new Intent(getActivity(), ShiShi_list_mxtkActivity.class);
                startActivity(it);

                break;
            case R.id.rl_jysq:
                Intent intenteduforums = new Intent();
                // The forum tiles differ only in formTypeId: this one passes "8", the answer tile
                // "6".
                intenteduforums.putExtra("formTypeId","8");
                intenteduforums.setClass(getActivity(), Forum_Subclass_Activity.class);
                startActivity(intenteduforums);
                break;

            case R.id.rl_spkt:// 视频课程
                Intent itspkt = new Intent(getActivity(), xx_list_jpktActivity.class);
                // Same course list screen that the second icon page opens with examType "8".
                itspkt.putExtra("examType","6");
                startActivity(itspkt);

                break;
            case R.id.rl_hddy:
                // 答疑论坛
                Intent intentanswerquestionsforums = new Intent();
                intentanswerquestionsforums.putExtra("formTypeId","6");
                intentanswerquestionsforums.setClass(getActivity(), Forum_Subclass_Activity.class);
                startActivity(intentanswerquestionsforums);
            break;
            case R.id.rl_work:
                // 我的作业
                if(BaseFunction.isLogin()){
                    startActivity(new Intent(getActivity(), MyWorkRecordActivity.class).putExtra("voipAccount",spUser.getString("voipAccount", "")));
                } else {
                    startActivity(new Intent(getActivity(), sxw_loginActivity.class));
                }
                break;
            case R.id.rl_team:
                isLogin = spUser.getBoolean("isLogin", false);
                Log.v("sxw_IndexActivity", "isLogin:" + isLogin);
                String voipAccount = spUser.getString("voipAccount", "");
                String voipPwd = spUser.getString("voipPwd", "");

                if (BaseFunction.isLogin()) {
                    // The first tap after login opens the guide and saves IMGuideView as true, so
                    // later taps reach the account check.
                    IMGuideView=spUser.getBoolean("IMGuideView",false);
                    if(IMGuideView){
                        // Both values must be non-empty; otherwise only a toast is shown.
                        if (voipAccount != null && !voipAccount.equals("") && voipPwd != null && !voipPwd.equals("")) {
                                Cursor groupCursor = GroupSqlManager.getGroupCursor(true);
                                // moveToNext is true only if the cursor has a row, so a user with
                                // a group opens the launcher with launcher_from 1 and one without
                                // opens the add/find screen; the cursor is closed before either
                                // starts.
                                boolean moveToNext = groupCursor.moveToNext();
                                groupCursor.close();
                                if (moveToNext) {
                                    Intent intent = new Intent(getActivity(), LauncherActivity.class);
                                    intent.putExtra("launcher_from",1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), GroupAddOrFindActivity.class);
                                    startActivity(intent);
                                }
                        }else{
                            ToastUtil.showMessage("数据缺失，无法启动IM！");
                        }
                    }else{
                        Intent intent=new Intent(getActivity(),IMGuideViewActivity.class);
                        startActivity(intent);
                        // commit writes the flag synchronously, so a tap right after returning
                        // from the guide already sees it as true.
                        spUser.edit().putBoolean("IMGuideView",true).commit();
                    }
                } else {
                    startActivity(new Intent(getActivity(), sxw_loginActivity.class));
                }
                break;
            case R.id.rl_dskc:
                Intent intent = new Intent(getActivity(), ShiShi_list_mnkcActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zbkt://现场直播
                Intent intentzb=new Intent(getActivity(),LiveVideoActivity.class);
                startActivity(intentzb);
                break;
        }
    }

}

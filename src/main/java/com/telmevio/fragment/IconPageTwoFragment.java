/*
 * Shows four entry tiles and opens a screen for each one tapped, telling tiles apart by view id in
 * onClick. The wrong-answer and service tiles open only when the stored "isLogin" flag is true,
 * and otherwise show a toast; the service tile also clears two stored order fields first.
 */
package com.telmevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telmevio.R;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.ServiceCentre_newActivity;
import com.telmevio.ui.ShiShi_WrongTopicActivity;
import com.telmevio.ui.ShiShi_list_yukaoActivity;
import com.telmevio.ui.xx_list_jpktActivity;

public class IconPageTwoFragment extends Fragment implements View.OnClickListener {

    /**
     * Preferences file "SXW", opened in onCreateView; its "isLogin" flag gates two tiles.
     */
    SharedPreferences spUser;
    Boolean isLogin = false;

    public static IconPageTwoFragment newInstance() {
        IconPageTwoFragment fragment = new IconPageTwoFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icon_pagetwo, container, false);
        spUser = getActivity().getApplicationContext().getSharedPreferences("SXW", 0);
        RelativeLayout rl_relax = (RelativeLayout) view.findViewById(R.id.rl_relax);
        RelativeLayout rl_vcourse = (RelativeLayout) view.findViewById(R.id.rl_vcourse);
        RelativeLayout rl_wrong = (RelativeLayout) view.findViewById(R.id.rl_wrong);
        RelativeLayout rl_service = (RelativeLayout) view.findViewById(R.id.rl_service);
        rl_relax.setOnClickListener(this);
        rl_vcourse.setOnClickListener(this);
        rl_wrong.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_relax:
                Intent it1 = new Intent(getActivity(), ShiShi_list_yukaoActivity.class);
                startActivity(it1);
                break;
            case R.id.rl_vcourse:
                Intent it2 = new Intent(getActivity(), xx_list_jpktActivity.class);
                // Same course list screen that the first icon page opens with examType "6".
                it2.putExtra("examType","8");
                startActivity(it2);
                break;
            case R.id.rl_wrong:
                // Login comes from the stored flag here, not from BaseFunction.isLogin() as on the
                // first icon page, and a logged-out tap gets only a toast, not the login screen.
                isLogin = spUser.getBoolean("isLogin", false);
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), ShiShi_WrongTopicActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage("您还没有登录，请先登录！");
                }
                break;
            case R.id.rl_service:
                isLogin = spUser.getBoolean("isLogin", false);
                if (isLogin) {
                    // Both order fields are set to empty strings and committed synchronously
                    // before the service screen starts, so any later read of them from "SXW" sees
                    // empty values.
                    SharedPreferences.Editor editor = spUser.edit();
                    editor.putString("userOrderProId", "");
                    editor.putString("userOrderProPage", "");
                    editor.commit();
                    Intent it = new Intent(getActivity(), ServiceCentre_newActivity.class);
                    startActivity(it);
                } else {
                    ToastUtil.showMessage("您还没有登录，请先登录！");
                }
                break;
        }

    }
}

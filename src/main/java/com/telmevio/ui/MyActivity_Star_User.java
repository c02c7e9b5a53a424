/*
 * Lists the users with the most points by giving AccountListActivity the GetStarUserList request
 * URL and the text for each row it gets back.
 */
package com.telmevio.ui;

import com.google.gson.Gson;
import com.telmevio.bean.StarUser;
import com.telmevio.common.ConstUtil;

import org.json.JSONObject;

/**
 * 学问达人：积分最多的用户
 */
public class MyActivity_Star_User extends AccountListActivity {

	@Override
	protected String url() {
		return ConstUtil.URL_sxw + "?method=GetStarUserList";
	}

	@Override
	protected String line(JSONObject row) {
		StarUser user = new Gson().fromJson(row.toString(), StarUser.class);
		String name = user.getUserId();
		// An 11-character id is masked in the middle. For example, "12345678901" keeps indexes 0-2
		// and 7-10 and becomes "123****8901". Ids of any other length are shown unchanged.
		if (name.length() == 11) {
			name = name.substring(0, 3) + "****" + name.substring(7);
		}
		return user.getRownumber() + ". " + name + "  " + user.getNumvalue() + "积分";
	}
}

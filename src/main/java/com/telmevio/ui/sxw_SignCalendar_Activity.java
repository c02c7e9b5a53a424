/*
 * Shows the current month as a grid of day cells and ticks the days the server lists as signed.
 * Opening the screen asks for the calendar with sign=0, and the sign button asks again with
 * sign=1. Both replies land in onResponse, which rebuilds the whole grid. The user id comes from
 * the SXW preferences, and every request goes on this screen's own Volley queue, which onDestroy
 * stops.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 签到日历：本月已签到的日子打勾，点击签到
 */
public class sxw_SignCalendar_Activity extends Activity implements Response.Listener<JSONObject> {

	private TextView month;
	private GridView days;
	private RequestQueue queue;
	private String UID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_calendar);
		month = (TextView) findViewById(R.id.sign_month);
		days = (GridView) findViewById(R.id.sign_days);
		// When no user id was stored this is an empty string, and it is still sent as uid.
		UID = getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "");
		queue = Volley.newRequestQueue(this);
		findViewById(R.id.sign_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load("1");
			}
		});
		load("0");
	}

	private void load(String sign) {
		// Both requests share this activity as listener, so the reply to a sign request redraws
		// the grid exactly as the first load does.
		queue.add(new JsonObjectRequest(ConstUtil.URL_login + "?method=SignCalendar&uid=" + UID + "&sign=" + sign, null,
				this, null));
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	@Override
	public void onResponse(JSONObject response) {
		// A reply whose result is not "1" leaves the grid as it was; a missing result reads as ""
		// through optString and counts the same.
		if (!"1".equals(response.optString("result"))) {
			return;
		}
		if (response.optInt("givenum") > 0) {
			Toast.makeText(this, "签到成功，获得" + response.optInt("givenum") + "积分", Toast.LENGTH_SHORT).show();
		}
		// Each SignTime is joined with a trailing comma into one string, and the day loop looks
		// for each day's yyyy/MM/dd text in it with contains, so a day is ticked only if the
		// server wrote it in that exact form.
		String signed = "";
		for (int i = 0; i < response.optJSONArray("data").length(); i++) {
			signed += response.optJSONArray("data").optJSONObject(i).optString("SignTime") + ",";
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		Calendar c = Calendar.getInstance();
		// Moving to the 1st makes DAY_OF_WEEK the weekday the month starts on, and the day loop
		// then walks c forward from there.
		c.set(Calendar.DAY_OF_MONTH, 1);
		// The header adds the run of consecutive days the server sends as days, which reads as 0
		// when the field is missing.
		month.setText(new SimpleDateFormat("yyyy/MM").format(c.getTime()) + "  连续签到" + response.optInt("days") + "天");
		List<String> cells = new ArrayList<String>();
		// Adds one blank cell per weekday before the 1st, with Sunday as the first column: a month
		// starting on Wednesday (DAY_OF_WEEK 4) gets blanks for 1, 2 and 3.
		for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
			cells.add("");
		}
		// n is read before c moves, so a 30-day month gives cells 1 to 30, and a signed 5th shows
		// as "5✓".
		for (int d = 1, n = c.getActualMaximum(Calendar.DAY_OF_MONTH); d <= n; d++, c.add(Calendar.DATE, 1)) {
			cells.add(signed.contains(day.format(c.getTime())) ? d + "✓" : "" + d);
		}
		days.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cells));
	}
}

/*
 * Pages through the guide_pages strings in a ViewPager, one centered white TextView per string.
 * The start button appears only while the last page is selected, and startClick records the guide
 * as seen and opens BasicsActivity.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevio.R;

/**
 * 首次启动的引导页：滑过几页介绍，最后一页点“开始”后记下已看过引导（"guide"），进入主界面。
 */
public class sxw_GuideActivity extends Activity {

	/**
	 * Page backgrounds cycle through these colors by position.
	 */
	private final int[] colors = { 0xFF1E88E5, 0xFF39AC6A, 0xFFF57C00 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxw_activity_guide);
		final String[] pages = getResources().getStringArray(R.array.guide_pages);
		final View start = findViewById(R.id.guide_start);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(sxw_GuideActivity.this);
				page.setText(pages[position]);
				page.setTextColor(Color.WHITE);
				page.setGravity(Gravity.CENTER);
				// position % 3 repeats the colors, so page 3 gets the first color again.
				page.setBackgroundColor(colors[position % colors.length]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With 4 pages only position 3 shows the button. onPageSelected does not run for
				// the first page on open, so before any swipe the button keeps its layout
				// visibility.
				start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** 看完引导：GoActivity 以后直接进入主界面。 */
	public void startClick(View v) {
		// commit writes synchronously, so the flag is stored before this screen finishes.
		getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("guide", true).commit();
		startActivity(new Intent(this, BasicsActivity.class));
		finish();
	}
}

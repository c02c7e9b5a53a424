/*
 * Pages three voucher lists through a ViewPager; each page is a GoldVoucherFragment given its page
 * by an index argument of 1 to 3. The static onRefreshData callback, set in onCreate and cleared
 * in onDestroy, lets other code call notifyDataSetChanged, which rebuilds all three pages.
 */
package com.telmevio.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.telmevio.R;
import com.telmevio.fragment.GoldVoucherFragment;

/**
 * 我的金卡券：有效、已使用、已过期 三页；使用一张后三页重新加载
 */
public class GoldVoucherActivity extends FragmentActivity {

	public static GoldVoucherFragment.OnRefreshData onRefreshData;
	private GoldVoucherFragment[] pages = new GoldVoucherFragment[3];
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_voucher);
		pager = (ViewPager) findViewById(R.id.gold_pager);
		// A limit of 2 keeps all three pages alive, so the pages[] entries are set when
		// onPageSelected uses them.
		pager.setOffscreenPageLimit(2);
		final FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Bundle args = new Bundle();
				args.putInt("index", position + 1);
				pages[position] = new GoldVoucherFragment();
				pages[position].setArguments(args);
				return pages[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Records the fragment actually in use, including one restored by the manager
				// without a call to getItem.
				pages[position] = (GoldVoucherFragment) super.instantiateItem(container, position);
				return pages[position];
			}

			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so each
				// one reloads.
				return POSITION_NONE;
			}
		};
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					pages[0].vg();
				} else if (position == 1) {
					pages[1].vg1();
				} else {
					pages[2].vg2();
				}
			}
		});
		onRefreshData = new GoldVoucherFragment.OnRefreshData() {
			@Override
			public void onRefresh(String value) {
				adapter.notifyDataSetChanged();
			}
		};
	}

	@Override
	protected void onDestroy() {
		onRefreshData = null;
		super.onDestroy();
	}

	public void tab(View v) {
		// The tab's tag is the page index as a string, 0 to 2.
		pager.setCurrentItem(Integer.parseInt((String) v.getTag()));
	}
}

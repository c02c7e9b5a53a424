/*
 * A Fragment that hosts a ViewPager over caller-built ImageViews, plus a row of square dots.
 * onCreateView must run before setData, because setData writes into the pager and dot row that
 * onCreateView finds. setData installs the pages and dots and selects the first page.
 * onPageSelected maps a page to its slide through index, jumps from a copy page to the real one,
 * and lights that slide's dot. One Handler both posts those jumps and drives the automatic advance
 * set up by setWheel and setTime; onDestroyView removes the advance.
 */
package com.telmevio.banner.cycleviewpager.lib;

import java.util.List;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevio.R;
import com.telmevio.banner.bean.ADInfo;

/**
 * Banner: pages through image views with one dot per slide. When cycling, the views hold a copy of the
 * last slide in front and of the first at the end, and reaching a copy jumps to the slide it copies; when
 * wheeling, it turns to the next page every few seconds.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public interface ImageCycleViewListener {
		/** position is the page's, counting the copy in front when cycling. */
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private List<ImageView> views;
	private List<ADInfo> infos;
	private ImageCycleViewListener listener;
	private boolean isCycle;
	private boolean isWheel;
	/**
	 * Milliseconds between automatic advances.
	 */
	private int time = 5000;
	private Handler handler = new Handler();
	/**
	 * Advances one page, wrapping from the last page to 0, then posts itself again; with one page
	 * or none it only reposts. Example: with 5 views on page 4, it moves to 0. When cycling,
	 * onPageSelected then jumps from that copy to page 3.
	 */
	private Runnable wheel = new Runnable() {
		@Override
		public void run() {
			if (views != null && views.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
			}
			// Reposting inside run keeps the loop alive until schedule or onDestroyView removes
			// it.
			handler.postDelayed(this, time);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPager.addOnPageChangeListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(wheel);
		super.onDestroyView();
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		this.views = views;
		this.infos = list;
		this.listener = listener;
		indicatorLayout.removeAllViews();
		// The dots are 8dp squares. Example: density 2.0 gives 16px squares with 8px margins on
		// each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		// One dot per slide in list, not per view, so the copy pages add no dots.
		for (int i = 0; i < list.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			indicatorLayout.addView(new View(getActivity()), lp);
		}
		// Listeners go on every view, copies included. The slide passed on is resolved through
		// index, while position stays the page number.
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CycleViewPager.this.listener != null) {
						CycleViewPager.this.listener.onImageClick(infos.get(index(position)), position, v);
					}
				}
			});
		}
		// The pages are the caller's views themselves, added to the pager on instantiate and
		// removed on destroy, so each view must not already have another parent.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return CycleViewPager.this.views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = CycleViewPager.this.views.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// With cycling and more than two views, page 1 holds the first real slide; otherwise the
		// pager starts at page 0.
		int first = isCycle && views.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(first, false);
		// Called directly so the dots get coloured even when the pager is already on that page and
		// reports no selection.
		onPageSelected(first);
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// schedule cancels any pending advance before posting a new one, so toggling or changing
		// the time never leaves two loops running.
		schedule();
	}

	public void setTime(int time) {
		this.time = time;
		schedule();
	}

	public void setIndicatorCenter() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	private void schedule() {
		handler.removeCallbacks(wheel);
		if (isWheel) {
			handler.postDelayed(wheel, time);
		}
	}

	/** The slide a page shows. */
	private int index(int position) {
		int n = infos.size();
		// Example with 3 slides in 5 views: page 0 gives 2, page 1 gives 0, and page 4 gives
		// (4-1+3)%3 = 0. Without copies, or without cycling, the page number is the slide number.
		return isCycle && views.size() > n ? (position - 1 + n) % n : position;
	}

	@Override
	public void onPageSelected(int position) {
		// With no slides there is no dot to light, and index would divide by zero.
		if (infos.isEmpty()) {
			return;
		}
		int last = views.size() - 1;
		// last > 1 means at least three views, the same bound setData uses for its start page.
		if (isCycle && last > 1 && (position == 0 || position == last)) {
			// Example with 5 views: page 0 jumps to 3 and page 4 jumps to 1.
			final int to = position == 0 ? last - 1 : 1;
			// Posted so the jump runs after this callback returns rather than inside the pager's
			// own selection handling. false skips the animation, so the swap to the real page is
			// not seen.
			handler.post(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(to, false);
				}
			});
		}
		// The jump's own onPageSelected lights the same dot again, since the copy and the real
		// page map to one slide.
		int selected = index(position);
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			indicatorLayout.getChildAt(i).setBackgroundColor(i == selected ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

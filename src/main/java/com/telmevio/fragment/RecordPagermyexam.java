package com.telmevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page 0 of the exam statistics: my score against the full mark. The other pages show their numbers
 * the same way; ExamStatisticActivity hands them over with setdate, which shows them on a page that
 * already has its view (a page made later shows them in onResume).
 */
public class RecordPagermyexam extends Fragment {
	protected int[] data = new int[4];
	private TextView view;

	public void setdate(int examTotalScore, int userScore) {
		data = new int[] { examTotalScore, userScore };
		onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		view.setTextSize(20);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity may call this before the page has a view.
		if (view != null) {
			view.setText(text());
		}
	}

	protected String text() {
		return "我的成绩\n" + data[1] + " / " + data[0] + "分";
	}
}

/*
 * Builds a bottom action sheet. builder() must be called first, because it creates the dialog and
 * finds the item container used by setCancelable, setCanceledOnTouchOutside, addSelectItem and
 * show. Each added item becomes a button whose click closes the sheet and reports the item's
 * index. The cancel button only closes the sheet.
 */
package com.telmevio.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telmevio.R;

/** Action sheet at the bottom of the screen: a button per item added, and a cancel button. */
public class SelectDialog {

	public enum SelectItemColor {
		Gray(Color.GRAY);

		private final int color;

		SelectItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSelectItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout items;

	public SelectDialog(Context context) {
		this.context = context;
	}

	public SelectDialog builder() {
		dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		dialog.setContentView(R.layout.widget_select_dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// The sheet is full screen width and only as tall as its content, held at the bottom by
		// the gravity set above.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		items = (LinearLayout) dialog.findViewById(R.id.select_items);
		dialog.findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}

	public SelectDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public SelectDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public SelectDialog addSelectItem(String text, SelectItemColor color, final OnSelectItemClickListener listener) {
		// The index is the number of items added before this one, so the first item reports 0 and
		// the next reports 1.
		final int which = items.getChildCount();
		Button item = new Button(context);
		item.setText(text);
		item.setTextColor(color.color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed before the listener runs. The listener is called with no
				// null check, so a listener must always be given.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}

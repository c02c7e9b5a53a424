/*
 * Builds the app's message dialog through a fluent Builder. Each setter stores a text and a
 * listener in the slot of one of five fixed button views. create() inflates the layout, sets the
 * message, shows the hint only when one was given, and shows only the buttons that got a text. A
 * shown button either passes its click to its listener with a negative or positive code, or
 * dismisses the dialog when it has no listener.
 */
package com.telmevio.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmevio.R;

/**
 * The app's message dialog: a message, an optional hint and the buttons its Builder was given.
 * A button with a listener does not close it; its listener does. A button without one closes it.
 */
public class CustomDialog extends Dialog {

	/**
	 * Private, so dialogs are only made through Builder.create().
	 */
	private CustomDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
	}

	public static class Builder {

		/**
		 * Index i in texts and listeners belongs to the view BUTTONS[i], so the indices 0 to 4
		 * used by the setters must follow this order.
		 */
		private static final int[] BUTTONS = { R.id.dialog_positive, R.id.dialog_negative, R.id.dialog_centerok,
				R.id.dialog_convertnot, R.id.dialog_cancle };

		private Context context;
		private String message;
		private String hint;
		/**
		 * A slot left null keeps its button hidden, because create() skips it.
		 */
		private String[] texts = new String[BUTTONS.length];
		private DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[BUTTONS.length];

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			return setButton(0, text, listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			return setButton(1, text, listener);
		}

		/** A single OK button in the middle. */
		public Builder setcenterok(String text, DialogInterface.OnClickListener listener) {
			return setButton(2, text, listener);
		}

		public Builder setconvertnot(String text, DialogInterface.OnClickListener listener) {
			return setButton(3, text, listener);
		}

		public Builder setcancle(String text, DialogInterface.OnClickListener listener) {
			return setButton(4, text, listener);
		}

		private Builder setButton(int i, String text, DialogInterface.OnClickListener listener) {
			texts[i] = text;
			listeners[i] = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.widget_custom_dialog);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			// Without a hint, the hint view keeps the visibility the layout gives it.
			if (hint != null) {
				TextView hintView = (TextView) dialog.findViewById(R.id.dialog_hint);
				hintView.setText(hint);
				hintView.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < BUTTONS.length; i++) {
				if (texts[i] == null) {
					continue;
				}
				// The listener is copied into a final local, so the click handler keeps the one
				// set at create() time. Setter calls on the Builder made later do not reach a
				// dialog that was already created.
				final DialogInterface.OnClickListener listener = listeners[i];
				// Slot 1 (negative) and slot 4 (cancel) report BUTTON_NEGATIVE. Every other slot,
				// for example slot 2 (the centre OK), reports BUTTON_POSITIVE.
				final int which = i == 1 || i == 4 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
				Button button = (Button) dialog.findViewById(BUTTONS[i]);
				button.setText(texts[i]);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no listener, the click only closes the dialog. With a listener,
						// closing the dialog is left to that listener.
						if (listener == null) {
							dialog.dismiss();
						} else {
							listener.onClick(dialog, which);
						}
					}
				});
			}
			return dialog;
		}
	}
}

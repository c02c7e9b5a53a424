package com.telmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.telmevio.async.AsyncTask;

/** Shows question HTML in a text view; each picture is downloaded in the background and drawn in when it comes. */
public class ReadStrAndImageForHtml {

	public void ReadStrToView(String html, final TextView view, final Context context) {
		view.setText(Html.fromHtml(html, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				LevelListDrawable d = new LevelListDrawable();
				new LoadImage(view, d, context).execute(source);
				return d;
			}
		}, null));
	}

	private static class LoadImage extends AsyncTask<String, Void, Bitmap> {
		private TextView view;
		private LevelListDrawable drawable;
		private Context context;

		LoadImage(TextView view, LevelListDrawable drawable, Context context) {
			this.view = view;
			this.drawable = drawable;
			this.context = context;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return ImageLoader.getBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				return;
			}
			drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			drawable.setLevel(1);
			// setting the text again lays it out with the picture's size
			view.setText(view.getText());
		}
	}
}

package com.telmevio.async;

import android.graphics.Bitmap;

import com.telmevio.common.ImageLoader;

/** Downloads one picture in the background and hands it (null when that fails) to the callback on the UI thread. */
public class ImageAsync extends AsyncTask<String, Void, Bitmap> {

	public interface CallBack {
		void getCallBack(Bitmap result);
	}

	private CallBack callBack;

	public ImageAsync(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return ImageLoader.getBitmap(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		callBack.getCallBack(result);
	}
}

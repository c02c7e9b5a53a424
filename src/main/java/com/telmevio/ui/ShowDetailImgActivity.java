package com.telmevio.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telmevio.R;
import com.telmevio.common.ImageLoader;

/**
 * One picture of a question, full screen: "load_url" is a remote address (extra "tag" 1) or the
 * file:// address of its cached copy (2). A tap closes it.
 */
public class ShowDetailImgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView iv = new ImageView(this);
		iv.setBackgroundColor(0xff000000);
		setContentView(iv);
		String url = getIntent().getStringExtra("load_url");
		if (getIntent().getIntExtra("tag", 1) == 2) {
			iv.setImageURI(Uri.parse(url));
		} else {
			new ImageLoader(this).DisplayImage(url, iv, R.drawable.bg_no_data);
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

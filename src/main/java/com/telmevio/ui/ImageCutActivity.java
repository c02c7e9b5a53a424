/*
 * Lets the user crop an image named by the launching Intent's data URI and hands the crop back as
 * a file URI. onCreate reads the URI first, then initView decodes it into a Drawable and gives it
 * to the crop view at 300 by 300; if no image can be read, a message is shown and the screen
 * closes. Apply takes the crop, writes it through saveBitmap to one fixed file on external
 * storage, and finishes with result code 2 and that file's URI. Cancel finishes without setting a
 * result.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCutActivity  extends Activity {

	private CropImageView civ_img;
	private Drawable d;
	private Uri uri;

	private Button bt_cancel, bt_apply;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgcut);
		getExtra();
		initView();
	}
	/**
	 * Must run before initView, which opens a stream from uri; if the Intent carried no data, uri
	 * stays null.
	 */
	private void getExtra(){
		try {
			Intent intent = getIntent();
			uri = intent.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView(){
		civ_img = (CropImageView)findViewById(R.id.civ_img);
		try {
			
			// If the URI cannot be opened or decoded, the error is logged and the screen closes
			// with a message.
			InputStream in = this.getContentResolver().openInputStream(uri);
			try {
				d = Drawable.createFromStream(in, null);
			} finally {
				// Closing in finally releases the stream even when decoding throws.
				in.close();
			}

			} catch (Exception e) {
			e.printStackTrace();
		}
		// d stays null when opening throws, when decoding throws, or when createFromStream returns
		// null, so this one check covers all three; the return keeps the buttons from being wired
		// on a finishing screen.
		if (d == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		civ_img.setDrawable(d, 300, 300);
		bt_cancel = (Button)findViewById(R.id.bt_cancel);
		bt_apply = (Button)findViewById(R.id.bt_apply);

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

		bt_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Disabled so a second tap cannot start another save; it is re-enabled only in
					// the catch, because success finishes the activity.
					bt_apply.setClickable(false);
					Bitmap mBitmap = civ_img.getCropImage();
					int width = mBitmap.getWidth();
					int height = mBitmap.getHeight();
					Intent intent = new Intent();
					
					File file=    saveBitmap(mBitmap); 
					// saveBitmap signals failure by returning null; turning that into an exception
					// sends it through the same catch as any thrown error.
					if (file == null) {
						throw new IOException("Image could not be saved");
					}
					Uri uu = Uri.fromFile(file);
					intent.setData(uu);
					ImageCutActivity.this.setResult(2, intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					bt_apply.setClickable(true);
					Toast.makeText(ImageCutActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
				} 
			}
		});
	}
	//保存图片
	public File saveBitmap(Bitmap bitmap){ 
		// Every save goes to the same path, and any earlier file there is deleted first, so each
		// crop replaces the last one.
		File f = new File(Environment.getExternalStorageDirectory()+"/test.jpg"); 
		if(f.exists()){
		       f.delete();
		     }
		
	
		try {
			FileOutputStream out = new FileOutputStream(f);
			 // 往外写
	        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
	        out.flush();
	        out.close();
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	// If writing fails, the error is logged and null is returned.
	return f;
	} 
}

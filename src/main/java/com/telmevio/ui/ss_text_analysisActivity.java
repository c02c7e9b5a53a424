/*
 * Shows a text passed in the "wenzi" extra in a TextView, rendered through ReadStrAndImageForHtml.
 * The back image finishes the activity. CacheManager is initialised in onCreate, flushed in
 * onPause and closed in onDestroy, so its use spans this activity's lifetime.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ReadStrAndImageForHtml;
import com.telmevio.common.SynchysisUtil;
import com.utils.cache.CacheManager;

public class ss_text_analysisActivity extends Activity {
	
	ImageView img_back;
	private TextView analysis_txt;
	String wenzi="";
	private SynchysisUtil syUtil = new SynchysisUtil();  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_text_analysis);
		
		img_back = (ImageView)findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ss_text_analysisActivity.this.finish();
			}
		});	
		
		if(getIntent()!=null){
			Intent intenet=getIntent();	
			// Requires the launching intent to carry extras. If the key is missing, wenzi becomes
			// null.
			wenzi=intenet.getExtras().getString("wenzi");
			String kkk = wenzi;
		}
		
		analysis_txt = (TextView)findViewById(R.id.textanalysis_content_txt);
		
		//图片解析
		ReadStrAndImageForHtml rsaiFH = new ReadStrAndImageForHtml();
		rsaiFH.ReadStrToView(wenzi, analysis_txt,getApplicationContext());
		CacheManager.init(this);//初始化缓存
	}
	@Override
	protected void onPause() {
		super.onPause();
		try {
		    // Any exception from flushing is swallowed so that pausing still completes.
		    CacheManager.flush();//文件缓存
		} catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the CacheManager.init call in onCreate.
		CacheManager.close();//文件关闭
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Home key sends the task to the background and is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}

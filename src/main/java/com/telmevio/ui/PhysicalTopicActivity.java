/*
 * Menu screen with three images, each opening ColumnListActivity with its own "activityidtwo"
 * string. The back layout closes the screen.
 */
package com.telmevio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmevio.R;

public class PhysicalTopicActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_back;
	private ImageView iv_phyI,iv_phyII,iv_phyIII;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phytopic);
		initView();
	}
	/**
	 * Must run after setContentView, since every view here is looked up in that layout.
	 */
	public void initView(){
		ll_back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		ll_back.setOnClickListener(this);
		iv_phyI = (ImageView) findViewById(R.id.iv_phyI);
		iv_phyII = (ImageView) findViewById(R.id.iv_phyII);
		iv_phyIII = (ImageView) findViewById(R.id.iv_phyIII);
		iv_phyI.setOnClickListener(this);
		iv_phyII.setOnClickListener(this);
		iv_phyIII.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back control is the LinearLayout shishi_exam_msg_back, not an image.
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		case R.id.iv_phyI:
			// The three image branches differ only in the "activityidtwo" value they pass.
			Intent ccIntent = new Intent();
			ccIntent.setClass(PhysicalTopicActivity.this,ColumnListActivity.class);
			ccIntent.putExtra("activityidtwo", "166");
			PhysicalTopicActivity.this.startActivity(ccIntent);
			break;
		case R.id.iv_phyII:
			Intent dcIntent = new Intent();
			dcIntent.setClass(PhysicalTopicActivity.this,ColumnListActivity.class);
			dcIntent.putExtra("activityidtwo", "167");
			PhysicalTopicActivity.this.startActivity(dcIntent);
			break;
		case R.id.iv_phyIII:
			Intent dlIntent = new Intent();
			dlIntent.setClass(PhysicalTopicActivity.this,ColumnListActivity.class);
			dlIntent.putExtra("activityidtwo", "169");
			PhysicalTopicActivity.this.startActivity(dlIntent);

			break;
		}
	}
}

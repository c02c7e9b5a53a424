/*
 * Binds the collected-course list, one row per ExamQuesBean, showing title, a play count, a
 * thumbnail and a checkbox used for multi-select. Selection is kept in map, keyed by row position.
 * Each checkbox change writes to map and then rescans it to set the select-all labels on the
 * hosting CourseCollectionActivity. Tapping a row opens VideoPlayerActivity for that course.
 * setCheckedItemVisible and setCheckedItemGone switch edit mode on and off, and the
 * notifyDataSetChanged they call rebinds the rows.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ExamQuesBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.ui.CourseCollectionActivity;
import com.telmevio.ui.VideoPlayerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 课程收藏界面adapter
 */
public class CourseCollectionAdapter extends BaseAdapter {

	/**
	 * map holds one entry per row position (the fragment puts false for each row it loads); keys
	 * are positions, not item ids.
	 */
	private Context context;
	private List<ExamQuesBean> list;
	/**
	 * Reassigned on every getView call, so it points at the holder of the row bound last, not at
	 * any particular row.
	 */
	public ViewHolder holder;
	public Map<Integer, Boolean> map;// 存放checkBox选中情况
	/**
	 * Edit-mode flag that decides whether checkboxes are shown; the listener's parameter of the
	 * same name shadows it inside onCheckedChanged.
	 */
	private boolean isChecked = false;
	private CourseCollectionActivity activity;
	private ImageLoader loader;
	private int type;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private boolean isClick;

	public CourseCollectionAdapter(Context context, List<ExamQuesBean> list,
			CourseCollectionActivity activity, int type) {
		this.context = context;
		this.list = list;
		map = new HashMap<Integer, Boolean>();
		this.activity = activity;
		this.type = type;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row view is inflated only when no recycled view is offered; its child views are looked
		// up once and cached in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cc_listview_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.buyafter_listview_item_text1);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.buyafter_listview_item_text2);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.buyafter_listview_item_image1);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.buyafter_listview_item_checked);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.cc_listview_item_relative);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		// Final copy of the position, captured by both listeners so each one acts on the row it
		// was bound for.
		final int clickBox = position;

		// 对CheckBox进行监听
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						boolean isBoolean = false;
						if (isChecked) {
							map.put(clickBox, true);

						} else {
							map.put(clickBox, false);
						}
						// Walks keys 0 to map.size()-1, treating them as the contiguous row
						// positions; for example {0:true, 1:false, 2:true} breaks at 1 and gives
						// false, while an empty map skips the loop and leaves false.
						for (int i = 0; i < map.size(); i++) {
							if (map.get(i) == true) {
								isBoolean = true;
							} else {
								isBoolean = false;
								break;
							}
						}
						// The activity's two select-all controls switch to the cancel label only
						// when every tracked row is checked.
						if (isBoolean) {
							activity.checkAll.setText("取消全选");
							activity.checkAllV.setText("取消全选");
						} else {
							activity.checkAll.setText("全选");
							activity.checkAllV.setText("全选");
						}
					}
				});

		// Outside edit mode the box is hidden and unchecked; if it was checked, the listener just
		// attached stores false for this position.
		if (isChecked) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setChecked(false);
		}
		holder.textView.setText(list.get(position).getExamQuesTitle());
		// getCoin must hold an integer string or parseInt throws; 9999 shows as "9999次", while
		// 25300 shows as 25300/10000 = 2, i.e. "2万", with the remainder dropped.
		if (Integer.parseInt(list.get(position).getCoin()) < 10000) {
			holder.textView2.setText(list.get(position).getCoin() + "次");
		} else {
			holder.textView2.setText(Integer.parseInt(list.get(position).getCoin()) / 10000 + "万");
		}

		loader.DisplayImage(ConstUtil.IPTrue1
				+ list.get(position).getImgURL(), holder.imageView,
				R.drawable.temp_imgbig);
		System.out.println(isClick);
		// If getExamQuesId does not parse as an int, the exception is swallowed and the player
		// still starts, just without the pro_ID extra.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VideoPlayerActivity.class);
				try {
					intent.putExtra("pro_ID",
							Integer.parseInt(list.get(clickBox).getExamQuesId()));
				} catch (Exception e) {
				}
				context.startActivity(intent);
			}
		});
		// Restores this row's saved check state; setChecked fires the listener only when the state
		// actually changes, and it writes back the same value.
		if(list.size()>0 && map.size()>0){
			holder.checkBox.setChecked(map.get(position));
		}

		return convertView;
	}

	/**
	 * @Description:显示选择框
	 */
	public void setCheckedItemVisible() {
		// Setting the flag and then redrawing rebinds every visible row, so the checkboxes appear.
		isChecked = true;
		notifyDataSetChanged();
	}

	/**
	 * @Description:隐藏选择框
	 */
	public void setCheckedItemGone() {
		// The rebind that follows hides and unchecks each visible box, which through the listener
		// stores false for those positions.
		isChecked = false;
		notifyDataSetChanged();
	}

	/**
	 * Private fields of this inner class are still reachable from the enclosing adapter, which
	 * fills them in getView.
	 */
	public class ViewHolder {
		private TextView textView;//名称
		private TextView textView2;
		private ImageView imageView;//图片
		private CheckBox checkBox;
		private RelativeLayout layout;
	}


}

/*
 * Builds one grid cell per TeacherBean from a fresh xx_index_teacher_item. A normal cell gets the
 * avatar through ImageLoader at ConstUtil.IP_img plus "/" and the head path, then the name, the
 * grade-subject text and a line such as "教龄8年" for an age of 8.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.TeacherBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;

import java.util.Vector;

/**
 * 学学首页"推荐名师"网格：头像、姓名、年级学科、教龄。第二页的第六格（int_is_six_img 为 1）只显示一张图片。
 */
public class xx_index_teacherAdapter extends BaseAdapter {
	private Vector<TeacherBean> teacherList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader_into;

	public xx_index_teacherAdapter(Context context, Vector<TeacherBean> teacherList) {
		this.teacherList = teacherList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader_into = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return teacherList.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is not used, so an image-only cell
		// can never leak into a teacher cell or the other way round.
		View item = inflater.inflate(R.layout.xx_index_teacher_item, null);
		TeacherBean teacher = teacherList.get(position);
		ImageView img = (ImageView) item.findViewById(R.id.img_img);
		// A flagged cell returns early with only the default picture. It sets none of the texts
		// and makes no ImageLoader request.
		if (teacher.getInt_is_six_img() == 1) {
			img.setImageResource(R.drawable.xx_suoluetu_default);
			return item;
		}
		imageLoader_into.DisplayImage(ConstUtil.IP_img + "/" + teacher.getTeacherHeadUrl(), img, R.drawable.user_header_temp);
		((TextView) item.findViewById(R.id.txt_name)).setText(teacher.getTeacherName());
		((TextView) item.findViewById(R.id.txt_subject)).setText(teacher.getTeacherGradeSubjectName());
		((TextView) item.findViewById(R.id.txt_age)).setText("教龄" + teacher.getTeacherAge() + "年");
		return item;
	}
}

/*
 * Feeds a list of ways to earn points to a ListView, reusing row views through a holder cached in
 * the view tag. The first row always shows a fixed daily sign-in entry, and each later row shows
 * the category, points per action and daily cap taken from the list element at the same position.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ScoreWay;

import java.util.ArrayList;

/**
 * 功能描述：积分获取途径列表 Adapter
 */
public class MyActivity_Score_Way_ListAdapter extends BaseAdapter {


    ArrayList<ScoreWay> scoreWay_list;
    Context context;
    LayoutInflater inflater;

    /**
     * The list is stored by reference, so changes made by the caller show up after
     * notifyDataSetChanged.
     */
    public MyActivity_Score_Way_ListAdapter(ArrayList<ScoreWay> scoreWay_list, Context context) {
        this.scoreWay_list =scoreWay_list;
        this.context =context;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return scoreWay_list.size();
    }

    /**
     * Always returns null, so rows cannot be fetched through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated once and their text views cached in a ViewHolder tag; recycled
        // rows get their holder back from the tag.
        ViewHolder holder;
         if(convertView==null){
             convertView=inflater.inflate(R.layout.activity_my_intergral_rule_item,null);
             holder=new ViewHolder();
             holder.category_text= (TextView) convertView.findViewById(R.id.category_text);
             holder.numericValue= (TextView) convertView.findViewById(R.id.numericValue);
             holder.numLimit= (TextView) convertView.findViewById(R.id.numLimit);
             convertView.setTag(holder);
         }else{
             holder= (ViewHolder) convertView.getTag();
         }
        // 第一项固定为每日签到
        if(position==0){
            holder.category_text.setText("每日签到");
            holder.numericValue.setVisibility(View.GONE);
            holder.numLimit.setText("连续签到获得积分加速");
            holder.numLimit.setTextColor(context.getResources().getColor(R.color.selecttext));
        }else{
            holder.category_text.setText(scoreWay_list.get(position).getCategory());
            // Visibility and color are set again because a recycled view may come from row 0,
            // which hid the value and changed the color.
            holder.numericValue.setVisibility(View.VISIBLE);
            holder.numericValue.setText("可获得"+scoreWay_list.get(position).getNumericValue()+"积分");
            // A numLimit of 20 is shown as "上限20积分/天".
            holder.numLimit.setText("上限"+scoreWay_list.get(position).getNumLimit()+"积分/天");
            holder.numLimit.setTextColor(context.getResources().getColor(R.color.plugin_camera_black));
        }



        return convertView;
    }

    /**
     * Static so that holders keep no reference to the adapter; it only caches the three text views
     * of one row.
     */
    public static  class ViewHolder {
        TextView category_text;
        TextView numericValue;
        TextView numLimit;

    }
}

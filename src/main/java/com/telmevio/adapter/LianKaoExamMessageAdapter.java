/*
 * Lists the knowledge chapters of an exam as rows of chapter name, full mark, average and scoring
 * rate. getCount, getItem and getItemId tolerate a null list. Inflated rows are reused through a
 * ViewHolder kept as the view tag, and initData rebinds the four fields for each position.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.EliteExamMessageBean;

import java.util.List;

public class LianKaoExamMessageAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater mInflater;
    private List<EliteExamMessageBean.DataChapterBean> list;


    public LianKaoExamMessageAdapter(Context ctx, List<EliteExamMessageBean.DataChapterBean> list) {
        this.ctx = ctx;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A lookup that is out of range, or made on a null list, gives null instead of throwing.
        return list != null && i >= 0 && i < list.size() ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Invalid positions map to id 0.
        return list != null && i >= 0 && i < list.size() ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rootView = view;
        ViewHolder mHolder;
        if (rootView == null) {
            // A row is inflated only when none is passed in for reuse; later calls take the holder
            // back from the tag.
            rootView = mInflater.inflate(R.layout.item_liankao_data, null);
            mHolder = new ViewHolder();

            mHolder.tv_knowledge_name = (TextView) rootView.findViewById(R.id.tv_knowledge_name);
            mHolder.tv_knowledge_score = (TextView) rootView.findViewById(R.id.tv_knowledge_score);
            mHolder.tv_knowledge_ave = (TextView) rootView.findViewById(R.id.tv_knowledge_ave);
            mHolder.tv_knowledge_percent = (TextView) rootView.findViewById(R.id.tv_knowledge_percent);
            rootView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) rootView.getTag();
        }

        initData(mHolder, i);

        return rootView;
    }

    private void initData(ViewHolder holder, int position) {
        // getView runs only for positions below getCount, so the list is non-null here and the
        // index is in range.
        holder.tv_knowledge_name.setText(list.get(position).getCHAPTER_NAME());
        holder.tv_knowledge_score.setText(list.get(position).getCHAPTER_MARK());
        holder.tv_knowledge_ave.setText(list.get(position).getCHAPTER_AVERAGE());
        holder.tv_knowledge_percent.setText(list.get(position).getCHAPTER_SCORINGRATE());
    }

    private class ViewHolder {
        public TextView tv_knowledge_name;
        public TextView tv_knowledge_score;
        public TextView tv_knowledge_ave;
        public TextView tv_knowledge_percent;
    }
}

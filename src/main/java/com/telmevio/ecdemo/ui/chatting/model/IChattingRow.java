package com.telmevio.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telmevio.ecdemo.ui.chatting.holder.BaseHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * 单个聊天消息布局对象（接口）
 */
public interface IChattingRow {

    /**
     * 根据viewType构建包容各种ChatRow的容器
     *
     * @param inflater  layout解析服务工具
     * @param convertView 容器
     */
    public View buildChatView(LayoutInflater inflater, View convertView);

    /**
     * 加载消息数据
     *
     * @param context       上下文
     * @param msgBaseHolder 包容各种viewType的容器，即buildChatView的view
     * @param msg       当前加载数据的Msg实体
     * @param position  当前加载的Msg位于列表中的position
     */
    public void buildChattingBaseData(Context context, BaseHolder msgBaseHolder, ECMessage msg, int position) ;

    /**
     * Implementations here return a ChattingRowType ordinal, so the order of that enum decides
     * which row type each view type means.
     */
    public int getChatViewType();
}

/*
 * Binds a text message into the transmit-side chat row, cutting trailing markers so that only the
 * visible text is shown. buildChatView rebuilds the container whenever the recycled view's holder
 * type differs from this row's type. buildChattingData rewrites the message body in place and sets
 * the text. It then passes the holder, message and the adapter's shared click listener to
 * getMsgStateResId. It attaches no click listener of its own and keeps its parsed values in locals
 * rather than fields.
 */
package com.telmevio.ecdemo.ui.chatting.model;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.chatting.holder.BaseHolder;
import com.telmevio.ecdemo.ui.chatting.holder.DescriptionViewHolder;
import com.telmevio.ecdemo.ui.chatting.view.ChattingItemContainer;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.regex.Pattern;

public class DescriptionTxRow extends BaseChattingRow {

    public DescriptionTxRow(int rowType) {
        super(rowType);
    }

    @Override
    public int getChatViewType() {
        return ChattingRowType.DESCRIPTION_ROW_TRANSMIT.ordinal();
    }

    @Override
    public View buildChatView(LayoutInflater inflater, View convertView) {
        // The check assumes every recycled view carries a BaseHolder tag; a view built for another
        // row type is discarded, so the holder always matches mRowType.
        if(convertView == null || ((BaseHolder)convertView.getTag()).getType() != mRowType) {
            convertView = new ChattingItemContainer(inflater, R.layout.yuntongxun_chatting_item_to);
            convertView.setTag(new DescriptionViewHolder(mRowType).initBaseHolder(convertView, false));
        }
        return convertView;
    }

    @Override
    public void buildChattingData(Context context, BaseHolder baseHolder,
            ECMessage msg, int position) {
        final DescriptionViewHolder holder = (DescriptionViewHolder) baseHolder;
        if(msg == null) {
            return;
        }
        // 挑战题消息：只保留题目名称
        if(msg.getType() == ECMessage.Type.TXT&&msg.getBody().toString().indexOf("有胆就来试试！&*:")>-1)
        {
        	// Both branches keep the text from position 19 through the seven-character phrase
        	// before '&*:', which needs the marker at index 12 or later; a sent message also has a
        	// fixed prompt phrase removed from the result.
        	if (msg.getDirection().toString().equals("SEND"))
            {
        		String str=msg.getBody().toString();
            	String sstr = str.substring(19,str.indexOf("有胆就来试试！&*:")+7);
            	sstr=sstr.replace("\uD83D\uDC47点这里开始答题", "");
        		ECTextMessageBody msgBody = new ECTextMessageBody(sstr);
                msg.setBody(msgBody);
            }else
            {
            	String str=msg.getBody().toString();
            	int index = str.indexOf("有胆就来试试！&*:");
            	final String proname=str.substring(19,index+7);
        		ECTextMessageBody msgBody = new ECTextMessageBody(proname);
                msg.setBody(msgBody);
            }
        }
        // This is the same parse as the received row: one trailing character of the body and three
        // of the last field are dropped, and each value must be all digits to be kept.
        if(msg.getType() == ECMessage.Type.TXT && msg.getBody().toString().indexOf("&*:type=")>-1&&msg.getBody().toString().indexOf(":*&")>-1) {//\n\n\n\n\n\n\n\n\n \n&*:type=1,jobid=1,resourceid=001:*&
        	String captcha=msg.getBody().toString();
        	String type="";String jobid="";String resourceid="";
        	int findex=captcha.indexOf("&*:type=");
        	captcha=captcha.substring(findex,captcha.length()-1);
        	if(captcha!=""){
        		String[] str=captcha.split(",");
        		if(str.length==3){
        			if(str[0]!=""&&str[0].indexOf("&*:type=")==0){
        				String fstr=str[0].substring(8);
        				if(fstr!=""&&Pattern.matches("^\\d+$", fstr)){
        					type=fstr;
                		}
                	}
        			if(str[1]!=""&&str[1].indexOf("jobid=")==0){
        				String fstr=str[1].substring(6);
        				if(fstr!=""&&Pattern.matches("^\\d+$", fstr)){
        					jobid=fstr;
                		}
                	}
        			if(str[2]!=""&&str[2].indexOf("resourceid=")==0){
        				String fstr=str[2].substring(11,str[2].length()-3);
        				if(fstr!=""&&Pattern.matches("^\\d+$", fstr)){
        					resourceid=fstr;
                		}
                	}
                }
        		
        	}   	
        	// The locals still hold the "" literal unless a digit value replaced them, so the body
        	// is cut only when all three parsed; otherwise the full text, markers included, is
        	// shown.
        	if(type!=""&&jobid!=""&&resourceid!="")
        	{
        		String str=msg.getBody().toString();
            	int index = str.indexOf("\n\n\n\n\n\n\n\n\n \n&*:type=");
            	if(index<0){
            		index = str.indexOf("&*:type=");
            	}
        		// Keeps text from position 19 up to the separator, as the received row does, or up
        		// to the marker when another separator precedes it.
        		ECTextMessageBody msgBody = new ECTextMessageBody(str.substring(19,index));
                msg.setBody(msgBody);
        	}
        }
        
        // After any rewrite the body is shown as plain text, with no underline.
        ECTextMessageBody textBody = (ECTextMessageBody) msg.getBody();
        holder.getDescTextView().setText(textBody.getMessage());
        holder.getDescTextView().setMovementMethod(LinkMovementMethod.getInstance());
        // The context must be a ChattingActivity whose fragment and adapter exist; the listener
        // comes from that adapter rather than from this row.
        View.OnClickListener onClickListener = ((ChattingActivity)context).mChattingFragment.getChattingAdapter().getOnClickListener();
        getMsgStateResId(position, holder, msg, onClickListener);
    }

    @Override
    public boolean onCreateRowContextMenu(ContextMenu contextMenu, View view,
            ECMessage msg) {
        // Adds no context menu items.
        return false;
    }
    
    private boolean isCaptchaRegex(String captcha) {// &*:type=1,jobid=1,resourceid=001:*&
        String captchaPattern= "^\\w&*:type=\\d,jobid=\\d,resourceid=\\d:*&$";
        return Pattern.matches(captchaPattern, captcha);
    }
}

/*
 * Holds a system text view and passes the row type to BaseHolder.
 */
package com.telmevio.ecdemo.ui.chatting.holder;

import android.widget.TextView;

public class SystemViewHolder extends BaseHolder {
    public TextView mSystemView;
    public SystemViewHolder(int resType) {
        super(resType);
    }
}

/*
 * Plain holder of a conversation's display name and time text.
 */
package com.telmevio.ecdemo.ui.chatting.model;

public class ConversationItem {
    public CharSequence mUsername;
    public CharSequence mTimeDescribe;
}

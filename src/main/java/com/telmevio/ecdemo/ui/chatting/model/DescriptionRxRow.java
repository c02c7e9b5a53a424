/*
 * Binds a received text or call message into a chat row, and turns marked text messages into
 * underlined, clickable entries. buildChatView creates or reuses the row view and keeps the
 * inflater; the click listeners later take their Context from it, so buildChatView must run on
 * this row object before any listener is clicked. buildChattingData finds a trailing marker in a
 * text body and rewrites the message body to its visible part. For received messages it also
 * attaches a listener that opens a screen chosen by the parsed values. The parsed type, jobid and
 * resourceid live in fields shared by every bind.
 */
package com.telmevio.ecdemo.ui.chatting.model;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.chatting.holder.BaseHolder;
import com.telmevio.ecdemo.ui.chatting.holder.DescriptionViewHolder;
import com.telmevio.ecdemo.ui.chatting.view.ChattingItemContainer;
import com.telmevio.ui.ExamForTeacherActivity;
import com.telmevio.ui.GetPaoExamActivity;
import com.telmevio.ui.VideoPlayerActivity;
import com.telmevio.ui.WorkDetailActivity;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECCallMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.regex.Pattern;

public class DescriptionRxRow extends BaseChattingRow {
	/**
	 * Last parsed marker values: reset to empty at the start of each typed-marker parse, then
	 * copied to locals before a listener captures them.
	 */
	private String type;
	private String jobid;
	private String resourceid;
	/**
	 * Set on every buildChatView call; the click listeners take their Context from it at click
	 * time.
	 */
	private LayoutInflater inflater;

	public DescriptionRxRow(int rowType) {
		super(rowType);
	}

	@Override
	public int getChatViewType() {
		return ChattingRowType.DESCRIPTION_ROW_RECEIVED.ordinal();
	}

	@Override
	public View buildChatView(LayoutInflater inflater, View convertView) {
		this.inflater = inflater;
		// Only a null view gets a new container and holder; a recycled view is reused without
		// checking its holder type.
		if (convertView == null) {
			convertView = new ChattingItemContainer(inflater,
					R.layout.yuntongxun_chatting_item_from);
			convertView.setTag(new DescriptionViewHolder(mRowType)
					.initBaseHolder(convertView, true));
		}
		return convertView;
	}

	@Override
	public void buildChattingData(Context context, BaseHolder baseHolder,
			ECMessage detail, int position) {
		final DescriptionViewHolder holder = (DescriptionViewHolder) baseHolder;
		final ECMessage message = detail;
		if (message == null) {
			return;
		}
		if (message.getType() == ECMessage.Type.TXT) {
			boolean isexam = false;
			// The context must be a ChattingActivity, otherwise this cast throws
			// ClassCastException.
			ChattingActivity aa = (ChattingActivity) context;
			String contactid = aa.contactid;
			// Challenge marker path: the marker is ten characters, the first seven being a visible
			// phrase, so substring(19, index + 7) keeps the text from position 19 through that
			// phrase and drops the trailing '&*:'.
			if(message.getBody().toString().indexOf("有胆就来试试！&*:")>-1){
				if (message.getDirection().toString().equals("SEND"))
				{
					String str = message.getBody().toString();
					int index = str.indexOf("有胆就来试试！&*:");
					// The marker must start at index 12 or later, otherwise index + 7 is below 19
					// and substring throws.
					final String proname = str.substring(19, index + 7);
					ECTextMessageBody msgBody = new ECTextMessageBody(proname);
					message.setBody(msgBody);
				} else {
					String str = message.getBody().toString();
					int index = str.indexOf("有胆就来试试！&*:");
					final String proname = str.substring(19, index + 7);
					ECTextMessageBody msgBody = new ECTextMessageBody(proname);
					message.setBody(msgBody);
					isexam = true;
					// Everything after the ten-character marker becomes the id; for a body ending
					// '…&*:42X' this is '42X', and the click handler drops its last character to
					// give '42'.
					final String proid = str.toString().substring(index + 10);
					final String fromvid = message.getForm();
					try {
						holder.getDescTextView().setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										String pro_id = proid.toString();
										String from_vid = fromvid.toString();
										// An empty id, as when the marker ends the body, makes the
										// click do nothing.
										if (!pro_id.equals("")) {
											pro_id = pro_id.substring(0,
													pro_id.length() - 1);
											Intent intent = new Intent();
											intent.putExtra("pro_ID", pro_id);
											intent.putExtra("fromvid", from_vid);
											intent.setClass(inflater
													.getContext(),
													GetPaoExamActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											inflater.getContext()
													.startActivity(intent);
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else if (message.getBody().toString().indexOf("&*:type=")>-1&&message.getBody().toString().indexOf(":*&")>-1) {// &*:type=1,jobid=1,resourceid=001:*&
				// The parse keeps the text from the marker up to one character before the body's
				// end, splits it on commas and needs exactly three parts. For a body ending
				// 'type=1,jobid=7,resourceid=001:*&' plus one more character, it cuts prefixes of
				// 8, 6 and 11 characters and drops the last part's final three characters, giving
				// 1, 7 and 001.
				String captcha = message.getBody().toString();
				type = "";
				jobid = "";
				resourceid = "";
				int findex = captcha.indexOf("&*:type=");
				captcha = captcha.substring(findex, captcha.length() - 1);
				if (captcha != "") {
					String[] str = captcha.split(",");
					if (str.length == 3) {
						if (str[0] != "" && str[0].indexOf("&*:type=") == 0) {
							String fstr = str[0].substring(8);
							// A value is kept only if it is all digits; otherwise its field stays
							// empty and the message falls through to plain display below.
							if (fstr != "" && Pattern.matches("^\\d+$", fstr)) {
								this.type = fstr;
							}
						}
						if (str[1] != "" && str[1].indexOf("jobid=") == 0) {
							String fstr = str[1].substring(6);
							if (fstr != "" && Pattern.matches("^\\d+$", fstr)) {
								this.jobid = fstr;
							}
						}
						if (str[2] != ""
								&& str[2].indexOf("resourceid=") == 0) {
							String fstr = str[2].substring(11,
									str[2].length() - 3);
							if (fstr != "" && Pattern.matches("^\\d+$", fstr)) {
								this.resourceid = fstr;
							}
						}
					}
				}
				
				// All three values must be non-empty; otherwise the body stays as it is and no
				// listener is set here.
				if (!type.equals("")&&!jobid.equals("")&&!resourceid.equals("")) {
					if (message.getDirection().toString().equals("SEND"))
					{
						String str2 = message.getBody().toString();
						// The display text is followed by this separator, or else ends at the
						// marker.
						int index = str2.indexOf("\n\n\n\n\n\n\n\n\n \n&*:type=");
						if (index < 0) {
							index = str2.indexOf("&*:type=");
						}
						// The separator or marker must start at index 19 or later, otherwise
						// substring throws.
						final String proname = str2.substring(19, index);
						ECTextMessageBody msgBody = new ECTextMessageBody(
								proname);
						message.setBody(msgBody);
					} else {
						// Marks the row for underlining below, since the rewritten body no longer
						// carries the marker.
						isexam = true;
						// copies so the listener keeps this message's values
						final String type = this.type;
						final String jobid = this.jobid;
						final String resourceid = this.resourceid;
						String str2 = message.getBody().toString();
						int index = str2.indexOf("\n\n\n\n\n\n\n\n\n \n&*:type=");
						if (index < 0) {
							index = str2.indexOf("&*:type=");
						}
						final String proname = str2.substring(19, index);
						ECTextMessageBody msgBody = new ECTextMessageBody(
								proname);
						message.setBody(msgBody);
						final String fromvid = message.getForm();
						try {
							holder.getDescTextView().setOnClickListener(
									new View.OnClickListener() {
										public void onClick(View v) {
											// Type 1 opens WorkDetailActivity, 2
											// ExamForTeacherActivity, 3 GetPaoExamActivity and 4
											// VideoPlayerActivity; any other digit string makes a
											// click do nothing.
											if (type.equals("1")) {
												Intent intent = new Intent();
												intent.putExtra("hid", jobid);
												intent.setClass(
														inflater.getContext(),
														WorkDetailActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												inflater.getContext()
														.startActivity(intent);
											} else if (type.equals("2")) {
												String pro_id = resourceid
														.toString();
												String from_vid = fromvid.toString();
												Intent intent = new Intent();
												intent.putExtra("examid",
														resourceid);
												// jobid was only checked to be digits, so a value
												// beyond int range makes parseInt throw here at
												// click time, outside the surrounding try.
												intent.putExtra(
														"hid",
														Integer.parseInt(jobid));
												intent.setClass(
														inflater.getContext(),
														ExamForTeacherActivity.class);
												inflater.getContext()
														.startActivity(intent);
											} else if (type.equals("3")) {
												String pro_id = resourceid
														.toString();
												String from_vid = fromvid.toString();
												if (!pro_id.equals("")) {
													Intent intent = new Intent();
													intent.putExtra("pro_ID",
															pro_id);
													intent.putExtra("fromvid",
															from_vid);
													intent.putExtra("jobid",
															jobid);
													intent.setClass(
															inflater.getContext(),
															GetPaoExamActivity.class);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													inflater.getContext()
															.startActivity(
																	intent);
												}
											} else if (type.equals("4")) {
												Intent intent = new Intent();
												intent.putExtra("pro_ID",
														Integer.parseInt(resourceid));
												intent.putExtra("hid",
														Integer.parseInt(jobid));
												intent.setClass(
														inflater.getContext(),
														VideoPlayerActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												inflater.getContext()
														.startActivity(intent);
											}

										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// setBody above replaced the body of the message object itself, so a later bind of the
			// same message normally finds no marker and shows plain text with no listener.
			final ECTextMessageBody textBody = (ECTextMessageBody) message
					.getBody();
			// The rewritten bodies normally lack the full marker, so underlining depends on
			// isexam, which only received marked messages set; sent ones fall to the plain branch.
			if (message.getBody().toString().indexOf("有胆就来试试！&*:") > -1
					|| isexam) {
				final String proname = textBody.getMessage();
				// htmlEncode escapes the name, so characters such as < or & show literally inside
				// the underline tags.
				holder.getDescTextView().setText(
						Html.fromHtml("<u>" + TextUtils.htmlEncode(proname) + "</u>"));
			} else {
				holder.getDescTextView().setText(textBody.getMessage());
				// Clears any listener left on a recycled view by an earlier marked message.
				holder.getDescTextView().setOnClickListener(null);
			}
			holder.getDescTextView().setMovementMethod(
					LinkMovementMethod.getInstance());

		} else if (message.getType() == ECMessage.Type.CALL) {
			// Call records show only the call text; the click listener is left as it was.
			final ECCallMessageBody textBody = (ECCallMessageBody) message
					.getBody();
			holder.getDescTextView().setText(textBody.getCallText());
			holder.getDescTextView().setMovementMethod(
					LinkMovementMethod.getInstance());
		}
	}

	@Override
	public boolean onCreateRowContextMenu(ContextMenu contextMenu, View view,
			ECMessage msg) {
		// Adds no context menu items.
		return false;
	}
}

/* Stand-in for the Yuntongxun IM SDK (not served by any registry): one message, as sent or as received. */
package com.yuntongxun.ecsdk;

/**
 * A message record with plain getters and setters; clone makes a shallow copy, so a copy and its
 * original share one body object.
 */
public class ECMessage implements Cloneable {
	public enum Type { TXT, CALL }
	public enum Direction { SEND, RECEIVE }
	public enum MessageStatus { SENDING, SUCCESS, FAILED }

	private final Type type;
	private long id;
	private String to;
	private String form;
	private ECMessageBody body;
	private Direction direction = Direction.SEND;
	private MessageStatus msgStatus = MessageStatus.SENDING;
	private long msgTime;

	private ECMessage(Type type) {
		this.type = type;
	}

	public static ECMessage createECMessage(Type type) {
		return new ECMessage(type);
	}

	public Type getType() {
		return type;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** The sender's account. */
	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public ECMessageBody getBody() {
		return body;
	}

	public void setBody(ECMessageBody body) {
		this.body = body;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public MessageStatus getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(MessageStatus msgStatus) {
		this.msgStatus = msgStatus;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	@Override
	public ECMessage clone() {
		try {
			return (ECMessage) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

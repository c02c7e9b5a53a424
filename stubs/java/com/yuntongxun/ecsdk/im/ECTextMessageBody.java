/* Stand-in for the Yuntongxun IM SDK (not served by any registry): a text body. */
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECTextMessageBody extends ECMessageBody {
	private final String message;

	public ECTextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/** The text within a 19-character head and a 1-character tail: the chat rows cut it at those fixed offsets. */
	@Override
	public String toString() {
		return "ECTextMessageBody [" + message + "]";
	}
}

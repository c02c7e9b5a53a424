/* Stand-in for the Yuntongxun IM SDK (not served by any registry): the notice of a call. */
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECCallMessageBody extends ECMessageBody {
	private final String callText;

	public ECCallMessageBody(String callText) {
		this.callText = callText;
	}

	public String getCallText() {
		return callText;
	}
}

/* Stand-in for the Yuntongxun IM SDK (not served by any registry): the body of a message. */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}

/*
 * Stand-in for the JPush SDK (see JPushInterface): hears the result of setting an alias or tags,
 * code 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}

/*
 * Stand-in for the JPush SDK's TagAliasCallback: what JPushInterface.setAliasAndTags reports back
 * (0 = set; anything else = failed).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}

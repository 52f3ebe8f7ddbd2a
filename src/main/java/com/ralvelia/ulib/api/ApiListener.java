/*
 * XiaoUApi fetch outcome: onSuccess after a reply with ret 0, onFaild otherwise.
 */
package com.ralvelia.ulib.api;

public interface ApiListener {

	void onSuccess();
	
	void onFaild();
	
}

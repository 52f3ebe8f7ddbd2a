/*
 * Callbacks from ComfirmDialog: onEnter for a non-cancel button, onCancel for Cancel or the back
 * key.
 */
package com.ralvelia.ulib;

public interface ComfirmListener {
	public void onEnter();
	public void onCancel();
}

package com.ralvelia.ulib.floatview;

/**
 * Receives clicks from the two buttons of both big floating panels.
 */
public interface BigFloatViewListener {
	public void onForum();

	public void onHint();
}

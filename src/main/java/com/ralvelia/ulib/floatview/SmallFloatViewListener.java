package com.ralvelia.ulib.floatview;

/**
 * Tap, drag-end and drag-step callbacks from the small floating icon.
 */
public interface SmallFloatViewListener {
	public void OnTouch();

	public void OnRelease();

	public void onMove();
}

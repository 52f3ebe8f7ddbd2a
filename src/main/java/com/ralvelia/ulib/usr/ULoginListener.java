package com.ralvelia.ulib.usr;

/**
 * Final login outcome for the game: a user id or a cancel.
 */
public interface ULoginListener {
	public void onLogin(String id);
	public void onCancel();
}

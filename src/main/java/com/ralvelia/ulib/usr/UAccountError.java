package com.ralvelia.ulib.usr;

/**
 * Failure kinds shown to the user by the account dialogs.
 */
public enum UAccountError {
	ACCOUNT_PASSWORD_ERROR,
	ACCOUNT_EXIT,
	OTHER,
}

/*
 * Results of login or registration requests: a token, or an error.
 */
package com.ralvelia.ulib.usr;

/**
 * 账号注册监听
 */
public interface AccountListener {
	public void onLogin(String token);
	public void onRegist(String token);
	public void onError(UAccountError error);
}

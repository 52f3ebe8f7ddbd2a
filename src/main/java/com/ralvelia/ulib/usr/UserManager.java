/*
 * Single shared instance that runs login through a LoginDialog and drives UFloatViewService from
 * the result. onLogin stores the user id. After that, resume starts the service with the game id,
 * user id and login password as extras, and pause stops it. Once an instance exists, getInstance
 * ignores its arguments until destroy clears it.
 */
package com.ralvelia.ulib.usr;

import android.content.Context;
import android.content.Intent;

import com.ralvelia.ulib.floatview.UFloatViewService;

/**
 * 用户账号管理类
 */
public class UserManager implements ULoginListener{

	private final String TAG = "UserManager";
	private String mUsrId;
	private LoginDialog mLoginDialog;
	private static UserManager sInstance;
	private ULoginListener mListener;
	private String mGameId;
	
	private UserManager(String gameId, ULoginListener l) {
		mGameId = gameId;
		mListener = l;
	}
	
	public static UserManager getInstance(String gameId, ULoginListener l) {
		if(sInstance == null) {
			sInstance = new UserManager(gameId, l);
		}
		return sInstance;
	}
	
	/**
	 * 销毁此类
	 */
	public static void destroy() {
		sInstance = null;
	}
	
	/**
	 * 显示登录框
	 */
	public void login(Context c) {
		mLoginDialog = new LoginDialog(c, this);
		mLoginDialog.show();
	}
	
	/**
	 * 隐藏账户
	 */
	public void pause(Context c) {
		// 先让浮动界面隐藏
		Intent in = new Intent(c, UFloatViewService.class);
		c.stopService(in);
	}
	
	/**
	 * 重新设置账户
	 */
	public void resume(Context ac) {
		// Does nothing before a login; this also makes sure mLoginDialog is set when its password
		// is read.
		if(mUsrId != null) {
			Intent in = new Intent(ac, UFloatViewService.class);
			in.putExtra("game_id", mGameId);
			in.putExtra("usr_id", mUsrId);
			in.putExtra("password", mLoginDialog.getPassword());
			ac.startService(in);
		}
	}
	
	@Override
	public void onLogin(String id) {
		mUsrId = id;
		resume(mLoginDialog.getContext());
		if(mListener != null) {
			mListener.onLogin(id);
		}
	}
	
	@Override
	public void onCancel() {
		if(mListener != null) {
			mListener.onCancel();
		}
	}
}

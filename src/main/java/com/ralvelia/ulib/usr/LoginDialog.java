/*
 * Login dialog that sends the account and password to XiaoUAccountApi and handles its
 * AccountListener callbacks. Views are looked up in onCreate, so show(account, password) works
 * only once the dialog has been created. Credentials saved in the "xiaouUser" preferences fill the
 * fields when the stored hold flag is true. On success the dialog dismisses, keeps the password,
 * updates storage per the hold checkbox and passes the id on; registration goes to a RegistDialog
 * that returns here.
 */
package com.ralvelia.ulib.usr;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvelia.ulib.api.FreeDebug;
import com.ralvelia.ulib.lib.UpayResourceMap;

public class LoginDialog extends Dialog implements OnClickListener, AccountListener, OnCheckedChangeListener{
	
	private final String TAG = "LoginDialog";
	private Button mBtnLogin;
	private Button mBtnRegist;
	private EditText mEdtAccunt;
	private EditText mEdtPassword;
	private ULoginListener mListener;
	private CheckBox mCbxHoldPassword;
	private CheckBox mCbxShowPassword;
	private XiaoUAccountApi mApi;
	private final int ACCOUNT_MIN = 6;
	private final int PASSWORD_MIN = 6;
	/**
	 * Password captured at a successful login and read by getPassword; it is null until then.
	 */
	private String mPassword;
	
	public LoginDialog(Context context, ULoginListener l) {
		super(context, UpayResourceMap.getStyle_dialogStyle());
		mListener = l;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UpayResourceMap.getLayout_loginDialog());
		setCanceledOnTouchOutside(false);
		init();
	}
	
	private void init() {
		mApi = new XiaoUAccountApi(this);
		mBtnLogin = (Button) findViewById(UpayResourceMap.getId_button_accountLogin());
		mBtnRegist = (Button) findViewById(UpayResourceMap.getId_button_accountRegist());
		mBtnLogin.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		mEdtAccunt = (EditText) findViewById(UpayResourceMap.getId_editText_account());
		mEdtPassword = (EditText) findViewById(UpayResourceMap.getId_editText_password());
		mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mCbxHoldPassword = (CheckBox) findViewById(UpayResourceMap.getId_checkbox_holdLoginPassword());
		mCbxShowPassword = (CheckBox) findViewById(UpayResourceMap.getId_checkbox_showLoginPassword());
		mCbxShowPassword.setOnCheckedChangeListener(this);
		loadAccount();
	}
	
	@Override
	public void onClick(View v) {
		// Any other click source, which here can only be the register button, opens registration
		// with this dialog as its return target and no login listener.
		if(v == mBtnLogin) {
			// The result comes back through onLogin or onError.
			mApi.longin(getContext(), mEdtAccunt.getText().toString(), mEdtPassword.getText().toString());
		} else {
			new RegistDialog(getContext(), null, this).show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == mCbxShowPassword) {
			if(isChecked) {
				mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	}
	
	private void loadAccount() {
		SharedPreferences sp = getContext().getSharedPreferences("xiaouUser", Context.MODE_PRIVATE);
		String user = sp.getString("account", null);
		String psw = sp.getString("password", null);
		boolean hold = sp.getBoolean("hold", false);
		mCbxHoldPassword.setChecked(hold);
		// This runs after setChecked, so the fields are filled only when both values exist and
		// hold was saved as true; for example, a saved hold of false leaves both fields empty even
		// when an account is stored.
		if(user != null && psw != null && mCbxHoldPassword.isChecked()) {
			mEdtAccunt.setText(user);
			mEdtPassword.setText(psw);
		}
	}
	
	private void saveAccount() {
		SharedPreferences sp = getContext().getSharedPreferences("xiaouUser", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("account", mEdtAccunt.getText().toString());
		ed.putString("password", mEdtPassword.getText().toString());
		ed.putBoolean("hold", mCbxHoldPassword.isChecked());
		ed.commit();
	}

	@Override
	public void onLogin(String id) {
		// Dismissing does not clear the EditText contents, so the fields can still be read below.
		dismiss();
		mPassword = mEdtPassword.getText().toString();
		// Preferences change only when a listener exists; with no listener a login leaves storage
		// as it was.
		if(mListener != null) {
			FreeDebug.debug(TAG, "onLogin");
			if(mCbxHoldPassword.isChecked()) {
				FreeDebug.debug(TAG, "save account");
				saveAccount();
			} else {
				// An unchecked hold keeps the stored account name but removes the password and
				// stores hold as false, so the next loadAccount fills in nothing.
				SharedPreferences sp = getContext().getSharedPreferences("xiaouUser", Context.MODE_PRIVATE);
				Editor ed = sp.edit();
				ed.putBoolean("hold", mCbxHoldPassword.isChecked());
				ed.remove("password");
				ed.commit();
			}
			mListener.onLogin(id);
		}
	}
	
	@Override
	public void onRegist(String id) {
		dismiss();
		if(mListener != null) {
			// A registration reported to this dialog is passed on as a login with the same id.
			mListener.onLogin(id);
		}
	}

	@Override
	public void onError(UAccountError error) {
		// The toast starts with empty text, and each of the three UAccountError values sets its
		// own message before showing.
		Toast t = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, -20);
		switch (error) {
		case ACCOUNT_PASSWORD_ERROR:
			t.setText(UpayResourceMap.getString_accountError());
			t.show();
			break;
		case ACCOUNT_EXIT:
			t.setText(UpayResourceMap.getString_accountExist());
			t.show();
			break;
		case OTHER:
			t.setText(UpayResourceMap.getString_accountOtherError());
			t.show();
			break;
		}
	}
	
	/**
	 * Fills the fields and shows the dialog again; RegistDialog calls this with the entered
	 * credentials after a successful registration.
	 */
	public void show(String account, String password) {
		mEdtAccunt.setText(account);
		mEdtPassword.setText(password);
		show();
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back dismisses and reports onCancel in place of the default cancel handling; other keys
		// keep their default behaviour.
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			if(mListener != null) {
				mListener.onCancel();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
}

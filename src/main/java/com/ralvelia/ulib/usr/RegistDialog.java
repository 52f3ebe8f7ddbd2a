/*
 * Registration dialog that checks minimum lengths locally, then sends the account and password to
 * XiaoUAccountApi, whose callbacks return to this class. It is tied to a LoginDialog: after a
 * successful registration, or a back press, it dismisses itself and shows that LoginDialog again.
 * After a registration the new credentials are filled into it.
 */
package com.ralvelia.ulib.usr;

import android.app.Dialog;
import android.content.Context;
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

public class RegistDialog extends Dialog implements OnClickListener, AccountListener, OnCheckedChangeListener{
	
	private final String TAG = "RegistDialog";
	private Button mBtnRegist;
	private EditText mEdtAccunt;
	private EditText mEdtPassword;
	private CheckBox mCheckBox;
	private ULoginListener mListener;
	private XiaoUAccountApi mApi;
	private final int ACCOUNT_MIN = 6;
	private final int PASSWORD_MIN = 6;
	private LoginDialog mDialog;
	
	/**
	 * d must not be null, because onRegist and the back key both call it.
	 */
	public RegistDialog(Context context, ULoginListener l, LoginDialog d) {
		super(context, UpayResourceMap.getStyle_dialogStyle());
		mListener = l;
		mDialog = d;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UpayResourceMap.getLayout_registDailog());
		setCanceledOnTouchOutside(false);
		init();
	}
	
	private void init() {
		mApi = new XiaoUAccountApi(this);
		mBtnRegist = (Button) findViewById(UpayResourceMap.getId_button_registDialogRegist());
		mBtnRegist.setOnClickListener(this);
		mEdtAccunt = (EditText) findViewById(UpayResourceMap.getId_editText_registAccount());
		mEdtPassword = (EditText) findViewById(UpayResourceMap.getId_editText_registPassword());
		mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mCheckBox = (CheckBox) findViewById(UpayResourceMap.getId_checkbox_showPassoword());
		// Starts unchecked, so the box matches the masked input type set just above.
		mCheckBox.setChecked(false);
		mCheckBox.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Both limits are 6 characters. A 5-character account shows the length toast and sends no
		// request, and the password is checked only once the account passes.
		if(mEdtAccunt.getText().length() < ACCOUNT_MIN) {
			Toast t = Toast.makeText(getContext(), UpayResourceMap.getString_accountLen(), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, -20);
			t.show();
		} else if(mEdtPassword.getText().length() < PASSWORD_MIN) {
			Toast t = Toast.makeText(getContext(), UpayResourceMap.getString_passwordLen(), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, -20);
			t.show();
		} else {		
			// The result arrives later through onRegist or onError.
			mApi.regist(getContext(), mEdtAccunt.getText().toString(), mEdtPassword.getText().toString());		
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FreeDebug.debug(TAG, "checked: + " + isChecked);
		if(isChecked) {
			mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	public void onLogin(String id) {
		// A login callback only closes this dialog; it does not return to the LoginDialog.
		dismiss();
	}

	@Override
	public void onRegist(String token) {
		dismiss();
		// Reads the fields after dismiss, which keeps their text, and hands the registered
		// credentials to the login dialog.
		mDialog.show(mEdtAccunt.getText().toString(), mEdtPassword.getText().toString());
	}

	@Override
	public void onError(UAccountError error) {
		// Same message mapping as LoginDialog; for example, ACCOUNT_EXIT shows the account-exists
		// string.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back returns to the login dialog and reports no cancellation.
			dismiss();
			mDialog.show();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}

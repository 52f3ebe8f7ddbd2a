/*
 * Modal dialog that shows one string resource above a single button. The button and the back key
 * both close it and then call the registered WarningListener, if there is one. Touches outside the
 * dialog do not close it.
 */
package com.ralvelia.ulib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvelia.ulib.lib.UpayResourceMap;

public class WarningDialog extends Dialog
implements View.OnClickListener {

	private final String TAG = "WarningDialog";
	private int mTextId;
	private TextView mTextView;
	private Button mBtnEnter;
	
	private WarningListener mListener;
	
	/**
	 * resId is only stored here; the text view gets this text when onCreate runs on first show.
	 */
	public WarningDialog(Context context, int resId) {
		super(context, UpayResourceMap.getStyle_dialogStyle());
		
		mTextId = resId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UpayResourceMap.getLayout_warningDialog());
		setCanceledOnTouchOutside(false);
		init();
	}

	private void init() {
		mTextView = (TextView) findViewById(UpayResourceMap.getId_textView_warningDialogText());
		mTextView.setText(mTextId);
		
		mBtnEnter = (Button) findViewById(UpayResourceMap.getId_button_warningDialogEnter());
		mBtnEnter.setOnClickListener(this);
	}

	/**
	 * Call this only after the dialog has been shown, because mTextView stays null until init runs
	 * from onCreate.
	 */
	public void setText(int resId) {
		mTextView.setText(resId);
	}

	public void setWarningListner(WarningListener listener) {
		mListener = listener;		
	}

	/**
	 * Returns true for every key, so no key event reaches the default handling; only the back key
	 * does anything.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			if (null != mListener)
				mListener.dismiss();
			break;
		
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		
		dismiss();
		if (null != mListener)
			mListener.dismiss();
	}
	
}

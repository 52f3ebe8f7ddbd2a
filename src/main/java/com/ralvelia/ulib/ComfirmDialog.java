/*
 * Modal dialog that shows one string resource with Enter and Cancel buttons and reports the choice
 * to an optional ComfirmListener. The text id is stored by the constructor and applied in
 * onCreate, because the views exist only after setContentView. Both buttons and the back key
 * dismiss the dialog first, then call the listener if one is set.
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

public class ComfirmDialog extends Dialog implements View.OnClickListener{
	
	private final String TAG = "ComfirmDialog";
	
	/**
	 * String resource id taken by the constructor; init puts it into the text view once the layout
	 * is inflated.
	 */
	private int mTextId;
	private TextView mTextView;
	private Button mBtnEnter, mBtnCancel;
	private ComfirmListener mListener;

	public ComfirmDialog(Context context, int id) {
		super(context, UpayResourceMap.getStyle_dialogStyle());
		
		mTextId = id;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(UpayResourceMap.getLayout_comfirmDialog());
		this.setCanceledOnTouchOutside(false);
		
		init();
	}
	
	private void init() {
		mTextView = (TextView) findViewById(UpayResourceMap.getId_textView_comfirmDialogText());
		mTextView.setText(mTextId);
		mBtnEnter = (Button) findViewById(UpayResourceMap.getId_button_confirmDialogEnter());
		mBtnCancel = (Button) findViewById(UpayResourceMap.getId_button_confirmDialogCancel());
		mBtnEnter.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * Works only after onCreate has run, because mTextView is null until init finds it.
	 */
	public void setText(int id) {
		mTextView.setText(id);
	}
	
	public void setComfirmListner(ComfirmListener l) {
		mListener = l;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			if (mListener != null) {
				mListener.onCancel();
			}

			break;
		}

		// Returns true for every key, so other keys are consumed with no effect and back never
		// reaches the default Dialog handling.
		return true;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mListener != null) {
			// Any clicked view other than mBtnCancel counts as Enter.
			if (v == mBtnCancel) {
				mListener.onCancel();
			} else {
				mListener.onEnter();
			}
		}
	}

}

/*
 * Payment screen that reads product details from its launching Intent and shows an Alipay or
 * PayPal fragment picked by radio button. A currency extra picks PayPal; without one, Alipay is
 * used. Once a button is picked, the other radio button is disabled. The fragments call paySuccess
 * or payFaild, which set the result to a UpayResult ordinal and finish. The exit button and the
 * back key ask for confirmation before finishing as failed.
 */
package com.ralvelia.ulib;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvelia.ulib.api.Product;
import com.ralvelia.ulib.lib.UpayResourceMap;
import com.ralvelia.ulib.lib.ads.DeviceIdManager;

public class UpayActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ComfirmListener{

	private final String TAG = "MainActivity";
	
	private TextView mTxvProductPrice, mTxvProductName;
	private RadioGroup mRadioGroup;
	private FragmentManager mFragmentManager;
	private Alipay mAlipay;
	private Paypal mPaypal;
	/**
	 * Type currently shown; clearFragment hides its fragment before another is shown, and NONE
	 * means there is nothing to hide.
	 */
	private PayType mPayType = PayType.NONE;
	private Product mProduct;
	private Button mBtnExit;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i(TAG, "-+-+-+ onCreate -+-+-+");
		
		parserIntent();
		init();

	}

	@Override
	protected void onResume() {
		Log.i(TAG, "-+-+-+ onResume -+-+-+");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "-+-+-+ onActivityResult -+-+-+");
	}
	
	private void parserIntent() {
		mProduct = new Product();
		
		Intent in  = getIntent();
		
		mProduct.setName(in.getStringExtra("name"));
		// Price defaults to 0 when the "price" extra is missing.
		mProduct.setPrice(in.getDoubleExtra("price", 0));
		
		String gameId = in.getStringExtra("game_id");
		String usrId = in.getStringExtra("usr_id");
		String devId = DeviceIdManager.getDeviceId(UpayActivity.this);

		mProduct.setDescript(in.getStringExtra("descript"), gameId, usrId, devId);
		
		mProduct.setSerialNum(in.getStringExtra("serial_num"));
		
		mProduct.setCurrency(in.getStringExtra("currency"));
		
	}
	
	private void init() {
		setContentView(UpayResourceMap.getLayou_mainEntry());
		mFragmentManager = getFragmentManager();
		mRadioGroup = (RadioGroup) findViewById(UpayResourceMap.getId_raidoGroup());
		mRadioGroup.setOnCheckedChangeListener(this);
		
		// The listener is set before check(), so check() fires onCheckedChanged, which adds the
		// first fragment.
		if (mProduct.getCurrency() != null) {
			mRadioGroup.check(UpayResourceMap.getId_radioButton_payPal());
		}
		else {
			mRadioGroup.check(UpayResourceMap.getId_radioButton_aliPay());
		}
		
		mBtnExit = (Button) findViewById(UpayResourceMap.getId_button_exit());
		mBtnExit.setOnClickListener(this);
		
		mTxvProductPrice = (TextView) findViewById(UpayResourceMap.getId_textView_price());
		mTxvProductName = (TextView) findViewById(UpayResourceMap.getId_textView_name());
		
		if (mProduct.getCurrency() != null) {
			// For example, price 4.99 with currency "USD" shows "4.99 USD"; without a currency,
			// the rmb string resource is used as the unit.
			mTxvProductPrice.setText(""+mProduct.getPrice()+" "+mProduct.getCurrency());
		}
		else {
			mTxvProductPrice.setText(""+mProduct.getPrice()+" " + getString(UpayResourceMap.getString_rmb()));
		}
		
		mTxvProductName.setText(mProduct.getName());
	}
	
	private void clearFragment(FragmentTransaction transaction) {
		// NONE has no case, so the first transaction hides nothing.
		switch (mPayType) {
		case ALIPAY:
			transaction.hide(mAlipay);
			break;
		case PAYPAL:
			transaction.hide(mPaypal);
			break;
		}
	}
	
	private void changeFragment(PayType type) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		clearFragment(transaction);
		
		switch (type) {
		case ALIPAY:
			// Each fragment is created and added on first use and only shown after that, so its
			// state survives switching.
			if (mAlipay == null) {
				mAlipay = new Alipay(mProduct);
				transaction.add(UpayResourceMap.getId_payContent(), mAlipay);
			}
			else {
				transaction.show(mAlipay);
			}
			
			transaction.commit();
			break;
		case PAYPAL:
			if (mPaypal == null) {
				mPaypal = new Paypal(mProduct);
				transaction.add(UpayResourceMap.getId_payContent(), mPaypal);
			}
			else {
				transaction.show(mPaypal);
			}
			
			transaction.commit();
			
			break;
		}
		
		// Updated after the commit so the next clearFragment hides this fragment.
		mPayType = type;
	}
	
	public void paySuccess() {
		// The result code is the enum ordinal, so the caller's onActivityResult sees 0 for success
		// and 1 for failure.
		setResult(UpayResult.UPAY_RESULT_SUCCESS.ordinal());
		finish();
	}
	
	public void payFaild() {
		setResult(UpayResult.UPAY_RESULT_FAILD.ordinal());
		finish();
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Decides by the first child's checked state rather than checkedId, so the layout must
		// place the Alipay button first and PayPal second. The other button is then disabled so
		// the choice cannot change.
		if (((RadioButton)group.getChildAt(0)).isChecked()) {
			changeFragment(PayType.ALIPAY);
			((RadioButton)group.getChildAt(1)).setEnabled(false);
		}
		else {
			((RadioButton)group.getChildAt(0)).setEnabled(false);
			changeFragment(PayType.PAYPAL);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Asks with the noPay text; onEnter finishes as failed, and onCancel keeps the screen
		// open.
		ComfirmDialog d = new ComfirmDialog(this, UpayResourceMap.getString_noPay());
		d.setComfirmListner(this);
		d.show();
	}

	@Override
	public void onEnter() {
		setResult(UpayResult.UPAY_RESULT_FAILD.ordinal());
		finish();
	}

	@Override
	public void onCancel() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; it opens the same confirm dialog and returns true so
		// the activity does not close directly.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		ComfirmDialog d = new ComfirmDialog(this, UpayResourceMap.getString_noPay());
		d.setComfirmListner(this);
		d.show();
	     
	     return true;
	} 
}

/*
 * Fragment that runs one Alipay SDK purchase for the product it was built with. A button click
 * shows a spinner and calls XiaoUApi.getAliPayInfo. On success, the order string is built, signed
 * with Rsa.sign using Keys.PRIVATE, and passed to AliPay.pay on a worker thread. The SDK result
 * comes back as a Message on mHandler, which is created in onActivityCreated before the button is
 * wired. The result dialogs finish the host activity by casting it to UpayActivity, so the
 * fragment must be attached to one.
 */
package com.ralvelia.ulib;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.ralvelia.ulib.ali.Keys;
import com.ralvelia.ulib.ali.Result;
import com.ralvelia.ulib.ali.Rsa;
import com.ralvelia.ulib.api.ApiListener;
import com.ralvelia.ulib.api.Product;
import com.ralvelia.ulib.api.XiaoUApi;
import com.ralvelia.ulib.lib.UpayResourceMap;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Alipay extends Fragment implements View.OnClickListener, ComfirmListener, WarningListener{
	private final String TAG = "Alipay";
	
	/**
	 * Message.what codes that parserMessage switches on: startPayment posts RQF_PAY, and RQF_LOGIN
	 * results are only logged and shown as a toast.
	 */
	private static final int RQF_PAY = 1;	
	private static final int RQF_LOGIN = 2;
	
	private Button mBtnSubmit;
	private Context mContext;
	/**
	 * Created on the main thread in initHandler, so messages sent from the payment thread are
	 * handled on the UI thread, where dialogs can be shown.
	 */
	private Handler mHandler;
	private Product mProduct;
	private ProgressDialog mProgressDialog;
	
	public Alipay(Product product) {
		mProduct = product;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			 ViewGroup container,
			 Bundle savedInstanceState) {
		
		return inflater.inflate(UpayResourceMap.getLayout_alipay(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mContext = getActivity();
		init();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		
		Keys.destory();
		super.onDestroy();
	}
	
	private void init() {
		// Must run before the click listener is set, because a click can lead to startPayment,
		// which posts to mHandler.
		initHandler();
		
		mBtnSubmit = (Button) getView().findViewById(UpayResourceMap.getId_button_alipay());
		mBtnSubmit.setText(UpayResourceMap.getString_goAliPay());
		mBtnSubmit.setOnClickListener(this);
	}
	
	private void initHandler() {
		mHandler = new Handler() {
        	public void handleMessage(Message msg) {
        		parserMessage(msg);
            }
        };
	}
	
	private void parserMessage(Message msg) {
		// msg.obj is the raw result string from AliPay.pay; Result parses it before the switch so
		// both cases can read its status and text.
		Result result = new Result((String) msg.obj);
		
		switch (msg.what) {
		case RQF_PAY:
			// Only the status string "9000" leads to the success dialog; any other status shows
			// the failure confirm dialog, whose Enter reports failure to the activity and whose
			// Cancel leaves this screen open.
			if (result.getResultStatus().equals("9000")) {
				WarningDialog d = new WarningDialog(getActivity(), UpayResourceMap.getString_paySuccess());
				d.setWarningListner(this);
				d.show();
			}
			else{
				ComfirmDialog d = new ComfirmDialog(getActivity(), UpayResourceMap.getString_payFaild());
				d.setComfirmListner(this);
				d.show();
			}
			
			break;
		case RQF_LOGIN: {
			
			Log.i("Alipayself:", result.toString());
			Log.i("Alipayself:", result.getResultStatus());
			
			Toast.makeText(mContext, result.getResult(), Toast.LENGTH_SHORT).show();

		}
		break;
		}
		
	}
	
	// 获取商家订单号
	private String getOutTradeNo() {
		// Time-based prefix of month, day, hour, minute and second with no year; for example, 3
		// July 14:05:09 gives "0703140509". createProductInfo appends the user id and serial
		// number to it.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
    	Date date = new Date();
    	String key = format.format(date);
    	return key;
	}

	/**
	 * Builds the order info string for the Alipay request.
	 */
	private String createProductInfo() {
		// Builds key="value" pairs joined by &. The quote closing each value is written at the
		// start of the next append, and the last append closes it_b_pay, giving text such as
		// partner="P"&seller_id="S".
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(Keys.DEFAULT_PARTNER);
		sb.append("\"&seller_id=\"");
		sb.append(Keys.DEFAULT_SELLER);
		sb.append("\"&out_trade_no=\"");
		// Timestamp, user id and serial number are joined with no separator; for example,
		// "0703140509" + "u7" + "12" gives "0703140509u712".
		sb.append(""+getOutTradeNo()+mProduct.getUsrId()+mProduct.getSerialNum());
		sb.append("\"&subject=\"");
		sb.append(mProduct.getName());
		sb.append("\"&body=\"");
		sb.append(mProduct.getDescript());
		sb.append("\"&total_fee=\"");
		// total_fee is the double's text form, so a price of 6.0 is sent as "6.0".
		sb.append(""+mProduct.getPrice());
		sb.append("\"&notify_url=\"");
		// The one-argument URLEncoder.encode percent-encodes the notify address with the platform
		// default charset.
		sb.append(URLEncoder.encode("http://203.0.113.10/api/xiaou/notify_alipay.php"));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {		
		// buyThings appends this after the sign pair, so it ends the final request string.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * AliPay.pay returns its result string directly, so it is called off the UI thread. The result
	 * is then handed back to the UI thread as an RQF_PAY message.
	 */
	private void startPayment(final String orderInfo) {

		Thread payThread = new Thread() {
            public void run() {
                AliPay alipay = new AliPay(getActivity(), mHandler);
                
                String result = alipay.pay(orderInfo);

                Log.i("Alipay", "result = "+result);

                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        payThread.start();
	}
	
	private void buyThings() {
		// The spinner cannot be dismissed by touching outside; it stays up until XiaoUApi calls
		// onSuccess or onFaild.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		
		XiaoUApi m_XiaoUApi = new XiaoUApi(new ApiListener() {

			@Override
			public void onSuccess() {
				mProgressDialog.dismiss();

		        String info = createProductInfo();

		        // The signature covers the order info before the sign and sign_type pairs are
		        // added. It is then URL-encoded and appended as &sign="..." followed by
		        // &sign_type="RSA".
		        String sign = Rsa.sign(info, Keys.PRIVATE);

		        sign = URLEncoder.encode(sign);

		        info += "&sign=\"" + sign + "\"&" + getSignType();

		        Log.i("ExternalPartner", "start pay");

		        Log.i("Alipay", "info = "+info);
		        
		        startPayment(info);
			}

			@Override
			public void onFaild() {
				mProgressDialog.dismiss();
			}
			
		});
		
		// Only starts the request; the payment proceeds only from the onSuccess callback above.
		m_XiaoUApi.getAliPayInfo(getActivity());
	}

	@Override
	public void onClick(View v) {
		buyThings();
	}

	/**
	 * Enter on the failure dialog ends the host activity with a failed result; onCancel does
	 * nothing, leaving the user here to try again.
	 */
	@Override
	public void onEnter() {
		((UpayActivity)getActivity()).payFaild();
	}

	@Override
	public void onCancel() {
	}

	/**
	 * WarningListener callback from the success dialog shown in parserMessage; it ends the host
	 * activity with a success result.
	 */
	@Override
	public void dismiss() {
		((UpayActivity)getActivity()).paySuccess();
	}

}

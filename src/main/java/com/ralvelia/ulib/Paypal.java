/*
 * Fragment that runs one PayPal SDK payment for the product it was built with. A click shows a
 * spinner and calls XiaoUApi.getPaypalInfo. On success, it rebuilds the PayPal configuration from
 * Client.CONFIG_CLIENT_ID, starts PayPalService once, and opens PaymentActivity for a result.
 * onActivityResult reports a confirmed payment through XiaoUApi and shows a success dialog, or
 * shows a failure dialog on cancel or invalid extras. isServerStart lets onDestroy stop the
 * service it started, and onDestroy also clears the shared static client id.
 */
package com.ralvelia.ulib;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.ralvelia.ulib.api.ApiListener;
import com.ralvelia.ulib.api.Product;
import com.ralvelia.ulib.api.XiaoUApi;
import com.ralvelia.ulib.lib.UpayResourceMap;
import com.ralvelia.ulib.paypal.Client;

import java.math.BigDecimal;

import org.json.JSONException;

public class Paypal extends Fragment implements View.OnClickListener, ComfirmListener, WarningListener{
	private final String TAG = "Paypal";
	
	private Button mBtnSubmit;
	private Product mProduct;
	private ProgressDialog mProgressDialog;
	
	// Request code for activity results. When REQUEST_CODE_PAYMENT is activated,
    // this refers to a one-time payment.
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * In onActivityResult, this code's results log the authorization, call
     * sendAuthorizationToServer and show a toast.
     */
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;

    // PayPal environment the service runs against.
    private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_PRODUCTION;
    
    /**
     * Static configuration built at class load from whatever Client.CONFIG_CLIENT_ID held then;
     * startPaypal replaces it before each launch so the current id is used.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(Client.CONFIG_CLIENT_ID)
            .merchantName("Hipster Store")
            .merchantPrivacyPolicyUri(
                    Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(
                    Uri.parse("https://www.example.com/legal"));

    /**
     * Set true once startPaypal has started PayPalService; it prevents a second start and tells
     * onDestroy to stop the service.
     */
    private boolean isServerStart = false;
	
	public Paypal(Product product) {
		mProduct = product;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			 ViewGroup container,
			 Bundle savedInstanceState) {
		
		return inflater.inflate(UpayResourceMap.getLayout_paypal(), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mBtnSubmit = (Button) getView().findViewById(UpayResourceMap.getId_button_paypal());
		mBtnSubmit.setText(UpayResourceMap.getString_goPaypal());
		mBtnSubmit.setOnClickListener(this);
		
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
		
		Log.i(TAG, "onDestroy");
		// Clears the static client id shared by every instance, so a later startPaypal reads null
		// unless something sets it again.
		Client.CONFIG_CLIENT_ID = null;
		
		if (isServerStart) {
			getActivity().stopService(new Intent(getActivity(), PayPalService.class));
			isServerStart = false;
		}
		
		super.onDestroy();
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.i(TAG, "onActivityResult");
        // Only the two request codes are handled; any other request code, or a result code not
        // listed below, produces no dialog.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm =
                    data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                // A RESULT_OK with no confirmation extra shows no dialog and leaves the user on
                // this screen.
                if (confirm != null) {
                    try {
                        // toString(4) pretty-prints with a four-space indent; a JSONException here
                        // or on the next line skips both the report and the success dialog.
                        Log.i(TAG, confirm.toJSONObject().toString(4));
                        Log.i(TAG, confirm.getPayment().toJSONObject().toString(4));
                        
                        // A null listener means the report's outcome is not observed, and the
                        // success dialog appears without waiting for it.
                        XiaoUApi m_XiaoUApi = new XiaoUApi(null);
        				m_XiaoUApi.reportPaypal(getActivity(), mProduct);
                        
                        WarningDialog d = new WarningDialog(getActivity(), UpayResourceMap.getString_paySuccess());
        				d.setWarningListner(this);
        				d.show();
                        
                    } catch (JSONException e) {
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e);
                    }
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i(TAG, "The user canceled.");
                
                // Cancel and invalid extras lead to the same failure dialog. Its Enter finishes
                // the activity as failed, and its Cancel keeps this fragment open for another try.
                ComfirmDialog d = new ComfirmDialog(getActivity(), UpayResourceMap.getString_payFaild());
				d.setComfirmListner(this);
				d.show();
            }
            else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            	Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            	
            	ComfirmDialog d = new ComfirmDialog(getActivity(), UpayResourceMap.getString_payFaild());
				d.setComfirmListner(this);
				d.show();
            }
        }
        else if (requestCode == REQUEST_CODE_FUTURE_PAYMENT) {
            // Future-payment results only log and toast; no dialog is shown and the activity is
            // not finished.
            if (resultCode == Activity.RESULT_OK) {
                PayPalAuthorization auth =
                        data.getParcelableExtra(PayPalFuturePaymentActivity.EXTRA_RESULT_AUTHORIZATION);
                if (auth != null) {
                    try {
                        Log.i("FuturePaymentExample", auth.toJSONObject().toString(4));

                        String authorization_code = auth.getAuthorizationCode();
                        Log.i("FuturePaymentExample", authorization_code);

                        sendAuthorizationToServer(auth);
                        Toast.makeText(getActivity(), "Future Payment code received from PayPal", Toast.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        Log.e("FuturePaymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("FuturePaymentExample", "The user canceled.");
            }
            else if (resultCode == PayPalFuturePaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("FuturePaymentExample", "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
            }
        }
    }

    // Intentionally does nothing.
    private void sendAuthorizationToServer(PayPalAuthorization authorization) {
    }
	
	private void buy() {
		// Touching outside cannot dismiss the spinner; it stays up until a callback posts its
		// dismissal.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		
		XiaoUApi m_XiaoUApi = new XiaoUApi(new ApiListener(){

			@Override
			public void onSuccess() {

				// new Handler() binds to the current thread's Looper, so this callback must arrive
				// on a thread that has one. The dismissal and startPaypal then run on that thread
				// in a later loop pass.
				new Handler().post(new Runnable(){

					@Override
					public void run() {
						mProgressDialog.dismiss();
						startPaypal();
					}
				});
				
			}

			@Override
			public void onFaild() {
				new Handler().post(new Runnable(){

					@Override
					public void run() {
						mProgressDialog.dismiss();
					}
				});
			}
			
		});
		
		m_XiaoUApi.getPaypalInfo(getActivity());
	}

	private void startPaypal() {
		// Rebuilt on every launch so it carries the current Client.CONFIG_CLIENT_ID. The service
		// is started only once, so a rebuilt config reaches it only on the first launch.
		config = new PayPalConfiguration()
        .environment(CONFIG_ENVIRONMENT)
        .clientId(Client.CONFIG_CLIENT_ID)
        .merchantName("Hipster Store")
        .merchantPrivacyPolicyUri(
                Uri.parse("https://www.example.com/privacy"))
        .merchantUserAgreementUri(
                Uri.parse("https://www.example.com/legal"));
		
		if (!isServerStart) {
			Intent intent = new Intent(getActivity(), PayPalService.class);
			intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
			getActivity().startService(intent);
			isServerStart = true;
		}
		
		  // The price goes through its double text, so 6.0 becomes the BigDecimal 6.0 rather than
		  // the exact binary value of the double. The currency code comes from the product, and
		  // the payment uses the sale intent.
		  PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(""+mProduct.getPrice()), mProduct.getCurrency(), mProduct.getName(),
	                PayPalPayment.PAYMENT_INTENT_SALE);

	        Intent in = new Intent(getActivity(), PaymentActivity.class);
	        in.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
	        // The fragment, not the activity, starts PaymentActivity, so the result arrives in
	        // this fragment's onActivityResult.
	        startActivityForResult(in, REQUEST_CODE_PAYMENT);
	}
	
	@Override
	public void onClick(View v) {
		
		buy();
	}

	/**
	 * Enter on the failure dialog ends the host activity as failed; onCancel leaves this screen
	 * open.
	 */
	@Override
	public void onEnter() {
		((UpayActivity)getActivity()).payFaild();
	}

	@Override
	public void onCancel() {
	}

	/**
	 * WarningListener callback from the success dialog; it finishes the host activity as
	 * successful.
	 */
	@Override
	public void dismiss() {
		((UpayActivity)getActivity()).paySuccess();
	}

}

/*
 * Singleton that works out which payment methods this device can use, sets up their handlers, and
 * routes pay requests and results. init builds the ext code, picks carrier methods from the SIM's
 * IMSI prefix and bundled asset files, adds MOKOUPAY when its asset exists, then asks the server
 * for more methods to enable. startPay only accepts methods that init has listed, so it must come
 * after init. onActivityResult turns activity results into completion broadcasts scoped to the
 * app's package.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.linktech.linksmspayment.utiltools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.billing.channel.ChannelCodeProvider;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodHandler;
import mobi.zendanix.sdk.billing.server.ServerRequestFactory;
import mobi.zendanix.sdk.billing.server.response.BillingResponse;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

public class BillingSDK {
	private static BillingSDK instance;

	private Context context;
	private ZendaNixSDK sdk;
	/**
	 * Ordered list of allowed methods. The first entry is the default for the startPay overload
	 * that takes no method.
	 */
	private List<PaymentMethod> paymentMethods;
	private String extCode;
	private String gameName;
	private String servicePhone;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	/**
	 * Empty until init runs. A null field is turned into "" so callers never get null.
	 */
	public String getExtCode() {
		if (this.extCode == null) {
			this.extCode = "";
		}

		return this.extCode;
	}

	private BillingSDK(Context c) {
		this.context = c.getApplicationContext();
		this.sdk = ZendaNixSDK.getInstance(c);
		this.paymentMethods = new ArrayList<PaymentMethod>();
	}

	public static BillingSDK getInstance(Context c) {
		if (instance == null) {
			instance = new BillingSDK(c);
		}

		return instance;
	}

	public Context getContext() {
		return this.context;
	}

	public ZendaNixSDK getCore() {
		return this.sdk;
	}

	public long getGlobalTime() {
		return System.currentTimeMillis();
	}

	public void init() {
		AppInfo appInfo = sdk.getAppInfo();
		String packageId = appInfo.getPackageId();
		String channelId = appInfo.getChannelId();
		String channelParam = appInfo.getChannelParam1();
		String mmChannel = ChannelCodeProvider.getChannel(context);
		packageId = packageId == null ? "" : packageId;
		channelId = channelId == null ? "" : channelId;
		channelParam = channelParam == null ? "" : channelParam;
		mmChannel = mmChannel == null ? "" : mmChannel;
		// Joins the fields with '|', using empty strings for missing ones. For example, package
		// "p1", channel "c2", no param and channel "m3" give "p1|c2||m3".
		this.extCode = packageId + "|" + channelId + "|" + channelParam + "|"
				+ mmChannel;

		DeviceInfo info = sdk.getDeviceInfo();

		String imsi = info.getImsi();

		// Every branch adds a method only if it is not listed yet. Without an IMSI, only
		// CHINA_MOBILE is added, and no handler is initialised here.
		if (!StringUtil.isEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				if (!paymentMethods.contains(PaymentMethod.CHINA_MOBILE)) {
					paymentMethods.add(PaymentMethod.CHINA_MOBILE);
				}
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				// Each of these two methods needs its own config asset. The wo-store method is
				// checked first, so when its asset is present it becomes the default.
				if (sdk.isAssetExists("china_unicom_wostore.json")
						&& !paymentMethods
								.contains(PaymentMethod.CHINA_UNICOM_WO_STORE)) {
					paymentMethods.add(PaymentMethod.CHINA_UNICOM_WO_STORE);
				}
				if (sdk.isAssetExists("china_unicom.json")
						&& !paymentMethods.contains(PaymentMethod.CHINA_UNICOM)) {
					paymentMethods.add(PaymentMethod.CHINA_UNICOM);
				}
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				if (sdk.isAssetExists("china_telecom_ewing.json")
						&& !paymentMethods
								.contains(PaymentMethod.CHINA_TELECOM_EWING)) {
					paymentMethods.add(PaymentMethod.CHINA_TELECOM_EWING);
				}
				if (sdk.isAssetExists("china_telecom.json")
						&& !paymentMethods.contains(PaymentMethod.CHINA_TELECOM)) {
					paymentMethods.add(PaymentMethod.CHINA_TELECOM);
				}
			}

			// A failing handler init is logged and skipped, so the remaining methods still get
			// initialised.
			for (PaymentMethod method : paymentMethods) {
				try {
					PaymentMethodHandler pmi = PaymentMethodFactory
							.getHandler(method);

					if (pmi != null) {
						pmi.init(this);
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		} else {
			if (!paymentMethods.contains(PaymentMethod.CHINA_MOBILE)) {
				paymentMethods.add(PaymentMethod.CHINA_MOBILE);
			}
		}
		Log.d("BillingSDK", paymentMethods.toString());

		if (sdk.isAssetExists("mokoupay.json")) {
			paymentMethods.add(PaymentMethod.MOKOUPAY);

			try {
				PaymentMethodHandler pmi = PaymentMethodFactory
						.getHandler(PaymentMethod.MOKOUPAY);

				if (pmi != null) {
					pmi.init(this);
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		// This step runs only when there is a network, and it completes asynchronously, so the
		// method list can grow after init returns.
		if (sdk.isNetworkAvaliable()) {
			ServerRequest req = ServerRequestFactory
					.createInitRequest(this);

			sdk.makeRequest(req, new ServerCallback() {
				@Override
				public void onResonse(Object response) {
					handleResponse((BillingResponse) response);
				}

				public void handleResponse(BillingResponse billingResp) {
					if (ServerResponse.isOK(billingResp)) {
						if (billingResp.getCustomeServiceInfo() != null) {
							sdk.getStorage().putString(
									"customer_service_info",
									billingResp.getCustomeServiceInfo());
						}

						if (billingResp.getPaymentMethods() != null) {
							// The codes arrive as a comma-separated list of PaymentMethod constant
							// names, such as "CHINA_MOBILE,MOKOUPAY". The split does not trim, so
							// a name with a leading space does not match.
							String[] msPayCodeArray = billingResp.getPaymentMethods().split(",");

							for (String msPayCode : msPayCodeArray) {
								// A code with no matching constant is skipped. Server methods are
								// enabled, not initialised.
								PaymentMethod paymentMethod;
								try {
									paymentMethod = PaymentMethod.valueOf(msPayCode);
								} catch (IllegalArgumentException e) {
									Logger.e(e);
									continue;
								}

								if (!paymentMethods.contains(paymentMethod)) {
									paymentMethods.add(paymentMethod);
								}

								try {
									PaymentMethodHandler pmi = PaymentMethodFactory
											.getHandler(paymentMethod);

									if (pmi != null) {
										pmi.enable(BillingSDK.this);
									}
								} catch (Exception e) {
									Logger.e(e);
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Uses the first listed method. With an empty list it passes null, which ends in the error
	 * callback.
	 */
	public void startPay(Activity context, String payCode,
			BillingSDKListener listener) {
		startPay(context,
				this.paymentMethods.size() > 0 ? this.paymentMethods
						.get(0) : null, payCode, 0.0D, listener);
	}

	public void startPay(Activity context, PaymentMethod method,
			String payCode, BillingSDKListener listener) {
		startPay(context, method, payCode, 0.0D, listener);
	}

	public void startPay(Activity context, PaymentMethod method,
			String payCode, double amount, BillingSDKListener listener) {
		// A method is used only if init listed it and the factory returns a handler for it.
		// Otherwise the listener, if there is one, gets error code -100.
		if ((method != null) && (this.paymentMethods.contains(method))) {
			PaymentMethodHandler handler = PaymentMethodFactory
					.getHandler(method);

			if (handler != null) {
				handler.pay(context, payCode, amount, listener);
				return;
			}
		}

		if (listener != null)
			listener.onTransactionError(-100, "无可用的支付方式");
	}

	/**
	 * Returns the built-in text until the server's init response has stored a value under
	 * customer_service_info.
	 */
	public String getCustomeServiceInfo() {
		String info = this.sdk.getStorage().getString("customer_service_info");

		if (info == null) {
			info = "客服电话：000-00000000 QQ：100000000";
		}
		return info;
	}

	public void onResume(Context c) {
		if (c != null) {
			Intent resumedIntent = new Intent(SmsBillingActions.ACTION_ACTIVITY_RESUMED);
			resumedIntent.setPackage(c.getPackageName());
			c.sendBroadcast(resumedIntent);
		}
	}

	/**
	 * Each recognised request code maps the result to a success flag and a message, then
	 * broadcasts them as a completion intent scoped to the package for the matching billing flow.
	 * An unrecognised request code sends nothing.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		int success;
		String message;
		// The result comes from the resultCode extra: 0 gives success 1, 3 is a user cancel giving
		// 0, and any other value gives -1.
		if (requestCode == 0) {
			int paymentResult = data.getExtras().getInt("resultCode");

			if (paymentResult == 0) {
				success = 1;
				message = "支付成功";
			} else if (3 == paymentResult) {
				success = 0;
				message = "用户主动取消支付";
			} else {
				success = -1;
				message = "支付失败";
			}

			Intent completeIntent = new Intent(
					SmsBillingActions.ACTION_CHINATELECOMEWING_BILLING_COMPLETE);
			completeIntent.setPackage(activity.getPackageName());
			completeIntent.putExtra("success", success);
			completeIntent.putExtra("message", message);
			activity.sendBroadcast(completeIntent);
		}

		if (requestCode == ResourceTool.SDK_DATA_REQ) {
			// A missing result extra defaults to 1, which is treated as failure, and the message
			// is then taken from the errorstr extra.
			int paymentResult = data.getIntExtra("result", 1);

			if (paymentResult == 0) {
				success = 1;
				message = "计费成功";
			} else {
				success = 0;
				message = data.getStringExtra("errorstr");
			}

			Intent completeIntent = new Intent(
					SmsBillingActions.ACTION_CHINAUNICOM_BILLING_COMPLETE);
			completeIntent.setPackage(activity.getPackageName());
			completeIntent.putExtra("success", success);
			completeIntent.putExtra("message", message);
			activity.sendBroadcast(completeIntent);
		}

		// Here the activity resultCode itself is used as the UpayResult ordinal: 0 selects success
		// and 1 selects failure.
		if (requestCode == SmsBillingActions.PAY_REQUEST_CODE_1) {
			success = 0;
			message = "支付失败";
			switch (UpayResult.values()[resultCode]) {
			case UPAY_RESULT_FAILD:
				success = 0;
				message = "支付失败";
				break;
			case UPAY_RESULT_SUCCESS:
				success = 1;
				message = "支付成功";
				break;
			}

			Intent completeIntent = new Intent(
					SmsBillingActions.ACTION_MOKAUPAY_BILLING_COMPLETE);
			completeIntent.setPackage(activity.getPackageName());
			completeIntent.putExtra("success", success);
			completeIntent.putExtra("message", message);
			activity.sendBroadcast(completeIntent);
		}
	}

	/**
	 * Constant order matters because onActivityResult indexes values() by resultCode. Swapping the
	 * two constants would swap success and failure.
	 */
	public enum UpayResult {
		UPAY_RESULT_SUCCESS, UPAY_RESULT_FAILD;
	}
}

/*
 * Sends form-encoded POST requests through Volley to one fixed server. getAliPayInfo,
 * getPaypalInfo and getGoogleAdsId each read a JSON reply and treat "ret" equal to 0 as success.
 * On success they store the returned values in Keys, Client or the given GameInfo, then call
 * onSuccess or onFaild on the ApiListener passed to the constructor. reportAdsEvent and
 * reportPaypal only send data and log the reply. Every request goes through one static
 * RequestQueue that is created lazily, and values stored by a fetch should be read only after its
 * onSuccess.
 */
package com.ralvelia.ulib.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralvelia.ulib.ali.Keys;
import com.ralvelia.ulib.lib.ads.DeviceIdManager;
import com.ralvelia.ulib.lib.ads.GameInfo;
import com.ralvelia.ulib.paypal.Client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoUApi {
	
	private final String TAG = "XiaoUApi";
	
	/**
	 * Each request URL is this base followed by one of the endpoint names below.
	 */
	private static final String sServerBase = "https://203.0.113.10/api/xiaou/";
	
	private static final String sAliPayInfo = "get_ali_pay_sdk_info.php";
	
	private static final String sPaypalInfo = "get_paypal_sdk_info.php";
	
	private static final String sGoogleAdsId = "get_google_ad.php";
	
	private static final String sReportGoogleAds = "notify_google_ad_event.php";

	private static final String sReportPaypal = "notify_paypal.php";
	
	/**
	 * Shared by all instances and created on first use by getRequestQueue.
	 */
	private static RequestQueue sRequestQueue;
	
	/**
	 * Gets the outcome of the three fetch calls only; it may be null, and each callback checks for
	 * that.
	 */
	private ApiListener mApiListener;
	
	public XiaoUApi(ApiListener apiListener) {
		mApiListener = apiListener;
	}

	/** The one queue of every XiaoU call; Volley starts its threads once, when it is made. */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (sRequestQueue == null) {
			// The application context keeps this long-lived queue from holding on to the Activity
			// or other context passed in.
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sRequestQueue;
	}

	/**
	 * Fetches the partner and key strings for this device and stores them in Keys before notifying
	 * the listener.
	 */
	public void getAliPayInfo(final Context context) {
		String url = sServerBase + sAliPayInfo;
		RequestQueue rq = getRequestQueue(context);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// new JSONObject throws on a body that is not a JSON object, and the
							// catch below turns that into onFaild. A false result from the parser
							// (no ret, ret not 0, or a missing key) also gives onFaild.
							if (parserAlipayInfo(new JSONObject(response))) {
								if (null != mApiListener) {
									mApiListener.onSuccess();
								}
							} else {
								if (null != mApiListener) {
									mApiListener.onFaild();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (null != mApiListener) {
								mApiListener.onFaild();
							}
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FreeDebug.debug(TAG, error.toString());
				if (null != mApiListener) {
					mApiListener.onFaild();
				}
			}
		}) {
			// Volley calls getParams on its network thread while writing the form body, so the
			// device id is read at send time, not when this method is called.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("device_id", DeviceIdManager.getDeviceId(context));
				return params;
			}
		};
		
		rq.add(stringRequest);
	}

	/**
	 * Same flow as getAliPayInfo, but a successful reply fills the PayPal client id instead.
	 */
	public void getPaypalInfo(final Context context) {
		String url = sServerBase + sPaypalInfo;
		RequestQueue rq = getRequestQueue(context);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							if (parserPaypalInfo(new JSONObject(response))) {
								if (null != mApiListener) {
									mApiListener.onSuccess();
								}
							} else {
								if (null != mApiListener) {
									mApiListener.onFaild();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (null != mApiListener) {
								mApiListener.onFaild();
							}
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FreeDebug.debug(TAG, error.toString());
				if (null != mApiListener) {
					mApiListener.onFaild();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("device_id", DeviceIdManager.getDeviceId(context));
				return params;
			}
		};
		
		rq.add(stringRequest);
	}

	/**
	 * Fetches the banner and interstitial ad ids for gameInfo's game and stores them in gameInfo
	 * before onSuccess fires. gameInfo must not be null, because getParams reads its game id.
	 */
	public void getGoogleAdsId(final Context context, final GameInfo gameInfo) {
		String url = sServerBase + sGoogleAdsId;
		RequestQueue rq = getRequestQueue(context);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						FreeDebug.debug(TAG, response);
						// parserGoogleAdsId parses the raw text itself and catches its own JSON
						// errors, so no try is needed here.
						boolean ok = parserGoogleAdsId(response, gameInfo);
						if (null != mApiListener) {
							if (ok) {
								mApiListener.onSuccess();
							} else {
								mApiListener.onFaild();
							}
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FreeDebug.debug(TAG, "onErrorResponse");
				if (null != mApiListener) {
					mApiListener.onFaild();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("game_id", gameInfo.getGameId());
				return params;
			}
		};
		
		rq.add(stringRequest);
	}

	/**
	 * Fire-and-forget: the ApiListener is never called, and the reply or error is only logged.
	 */
	public void reportAdsEvent(Context context, final String gameId, final String deviceId, final String adsId) {
		String url = sServerBase + sReportGoogleAds;
		RequestQueue rq = getRequestQueue(context);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						FreeDebug.debug(TAG, response);
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FreeDebug.debug(TAG, error.toString());
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("game_id", gameId);
				params.put("device_id", deviceId);
				params.put("ad_id", adsId);
				return params;
			}
		};
		rq.add(stringRequest);
	}
	
	/**
	 * Gives ten digits (month, day, hour, minute, second) with no year. reportPaypal appends the
	 * user id and serial number, so user "u7" with serial "12" yields those ten digits followed by
	 * "u712".
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		return key;
	}
	
	/**
	 * Sends the purchase in product as form fields and never calls the listener. The trade number
	 * and time are built inside getParams, so they reflect when Volley sends the request.
	 */
	public void reportPaypal(Context context, final Product product) {
		String url = sServerBase + sReportPaypal;
		RequestQueue rq = getRequestQueue(context);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						FreeDebug.debug(TAG, response);
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FreeDebug.debug(TAG, error.toString());
			}
		}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("subject", product.getName());
				params.put("out_trade_no", getOutTradeNo() + product.getUsrId() + product.getSerialNum());
				params.put("body", product.getSingleDescript());
				params.put("currency", product.getCurrency());
				params.put("notity_time", getCurrentTime());
				// Plain double-to-string conversion, so 4.99 gives "4.99" and 5 gives "5.0".
				params.put("total_fee", "" + product.getPrice());
				params.put("user_id", product.getUsrId());
				params.put("game_id", product.getGameId());
				params.put("device_id", product.getDevId());
				return params;
			}
		};
		rq.add(stringRequest);
	}
	
	/**
	 * Uses the device's default time zone and clock.
	 */
	private String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date());
		return time;
	}

	/**
	 * Success needs ret equal to 0. The partner, private key and public key are then written into
	 * the static Keys fields one by one. If a later key is missing, getString throws, so values
	 * written earlier stay set even though false is returned.
	 */
	private boolean parserAlipayInfo(final JSONObject jObject) {
		boolean success = false;
		try {
			if (jObject.has("ret")) {
				int ret = jObject.getInt("ret");
				// getInt also accepts a numeric string such as "0", since org.json coerces it.
				if (ret == 0) {
					Keys.DEFAULT_PARTNER = jObject.getString("partner");
					Keys.PRIVATE = jObject.getString("private_key");
					Keys.PUBLIC = jObject.getString("public_key");
					success = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Same ret check as parserAlipayInfo; on success only the client id is stored, in a static
	 * field of Client, and then logged.
	 */
	private boolean parserPaypalInfo(JSONObject jObject) {
		boolean success = false;
		try {
			if (jObject.has("ret")) {
				int ret = jObject.getInt("ret");
				if (ret == 0) {
					Client.CONFIG_CLIENT_ID = jObject.getString("client_id");
					FreeDebug.debug(TAG, "Client id: " + Client.CONFIG_CLIENT_ID);
					success = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	private boolean parserGoogleAdsId(String jtext, final GameInfo gameInfo) {
		try {
			JSONObject jObject = new JSONObject(jtext);
			if (jObject.has("ret")) {
				int ret = jObject.getInt("ret");
				if (ret == 0) {
					// Both ids are read before either is stored, so a reply missing one of them
					// leaves gameInfo unchanged.
					String ad_banner_id = jObject.getString("ad_banner_id");
					String ad_interstitial_id = jObject.getString("ad_interstitial_id");

					gameInfo.setBannerAdsId(ad_banner_id);
					gameInfo.setInterAdsId(ad_interstitial_id);
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}

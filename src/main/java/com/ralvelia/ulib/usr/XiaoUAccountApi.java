/*
 * Sends account login and registration requests as form-encoded POSTs on a Volley queue, then
 * turns each reply into a callback on the AccountListener given to the constructor. longin and
 * regist build and queue the request. Volley later calls either the success listener, which hands
 * the body to parserLoginResult or parserRegistResult, or the error listener, which reports
 * UAccountError.OTHER. mListener is the only shared state, and every callback path null-checks it.
 * Both parsers read the JSON field ret the same way: 0 yields the userid, while -2 and -3 yield
 * specific errors.
 */
package com.ralvelia.ulib.usr;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralvelia.ulib.api.XiaoUApi;
import com.ralvelia.ulib.lib.ads.DeviceIdManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoUAccountApi {
    private final String TAG = "XiaoUAccountApi";

    private static final String sServerBase = "https://203.0.113.10/api/xiaou/";
    private static final String sRegist = "register_user.php";
    private static final String sLogin = "login.php";

    /**
     * Receives every outcome. It may be null, in which case requests still run but no result is
     * reported.
     */
    private AccountListener mListener;

    public XiaoUAccountApi(AccountListener l) {
        mListener = l;
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives later through mListener.
     */
    public void longin(Context conttext, final String account,
            final String password) {
        String url = sServerBase + sLogin;
        // Obtained from XiaoUApi for the given context; nothing is sent until the request is added
        // to it.
        RequestQueue rq = XiaoUApi.getRequestQueue(conttext);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    parserLoginResult(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network, HTTP-status and timeout failures all collapse to
                        // UAccountError.OTHER, and the VolleyError detail is not passed on.
                        if (mListener != null) {
                            mListener.onError(UAccountError.OTHER);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", account);
                params.put("password", password);
                return params;
            }
        };

        rq.add(stringRequest);
    }

    public void regist(final Context conttext, final String account,
            final String password) {
        String url = sServerBase + sRegist;
        RequestQueue rq = XiaoUApi.getRequestQueue(conttext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parserRegistResult(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mListener != null) {
                            mListener.onError(UAccountError.OTHER);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", account);
                params.put("password", password);
                // Only registration sends the device id, and it needs the context, which is why
                // conttext is final in this method.
                params.put("device_id", DeviceIdManager.getDeviceId(conttext));
                return params;
            }
        };

        rq.add(stringRequest);
    }

    /**
     * A reply of {"ret":0,"userid":"42"} calls onRegist("42"), {"ret":-2} reports ACCOUNT_EXIT and
     * {"ret":-3} reports ACCOUNT_PASSWORD_ERROR. Any other ret value, such as 1 or -1, matches no
     * branch, so no callback is made.
     */
    private void parserRegistResult(String jtext) {
        try {
            JSONObject jObject = new JSONObject(jtext);
            if (jObject.has("ret")) {
                // If ret cannot be read as a number, getInt throws, and the catch below reports
                // OTHER.
                int ret = jObject.getInt("ret");
                if (ret == 0) {
                    // regist success
                    String usrId = jObject.getString("userid");
                    if (mListener != null) {
                        mListener.onRegist(usrId);
                    }
                } else if (ret == -2) {
                    // account exit
                    if (mListener != null) {
                        mListener.onError(UAccountError.ACCOUNT_EXIT);
                    }
                } else if (ret == -3) {
                    // password error
                    if (mListener != null) {
                        mListener.onError(UAccountError.ACCOUNT_PASSWORD_ERROR);
                    }
                }
            } else {
                // A well-formed JSON object without ret is treated as a generic failure.
                if (mListener != null) {
                    mListener.onError(UAccountError.OTHER);
                }
            }
        } catch (JSONException e) {
            // Also reached when the body is not JSON at all, such as an HTML error page.
            e.printStackTrace();
            if (mListener != null) {
                mListener.onError(UAccountError.OTHER);
            }
        }

    }

    /**
     * Uses the same ret mapping as parserRegistResult, but success calls onLogin, so
     * {"ret":0,"userid":"7"} gives onLogin("7").
     */
    private void parserLoginResult(String jtext) {
        try {
            JSONObject jObject = new JSONObject(jtext);
            if (jObject.has("ret")) {
                int ret = jObject.getInt("ret");
                if (ret == 0) {
                    // login success
                    String usrId = jObject.getString("userid");
                    if (mListener != null) {
                        mListener.onLogin(usrId);
                    }
                } else if (ret == -2) {
                    if (mListener != null) {
                        mListener.onError(UAccountError.ACCOUNT_EXIT);
                    }
                } else if (ret == -3) {
                    // password error
                    if (mListener != null) {
                        mListener.onError(UAccountError.ACCOUNT_PASSWORD_ERROR);
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.onError(UAccountError.OTHER);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onError(UAccountError.OTHER);
            }
        }

    }
}

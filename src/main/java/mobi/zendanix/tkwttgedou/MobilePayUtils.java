/*
 * Bridges Unity game code to a billing SDK through static, shared state. Initialize stores Unity's
 * current activity and creates and initializes the SDK, so it must run before the other calls.
 * CallPayMethod then starts a China Mobile payment on the UI thread and sends the result back to a
 * named Unity game object.
 */
package mobi.zendanix.tkwttgedou;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;

public class MobilePayUtils {


    /**
     * Stays null until Initialize runs; the setters and CallPayMethod dereference it.
     */
    public static BillingSDK billingSDK;

    static Activity currentActivity;
    static String currentBillingId;
    /**
     * Unity object that receives OnPaySuccess and OnPayFailed messages.
     */
    private static String unityTargetGameobject = "Main Camera";

    public static void Initialize(){

        Log.d("Unity", "Initialize start!");
        MobilePayUtils.currentActivity=UnityPlayer.currentActivity;

        MobilePayUtils.billingSDK = BillingSDK.getInstance(MobilePayUtils.currentActivity.getApplicationContext());

        MobilePayUtils.billingSDK.init();

        Log.d("Unity", "Initialize success!");
    }

    //设置游戏名称
    public static void  SetGameName(String aName){
        billingSDK.setGameName(aName);
    }

    public static void SetServicePhone(String aServicePhone){
        billingSDK.setServicePhone(aServicePhone);
    }

    public static void  SetTargetGameObject(String aGameobjectName){
        unityTargetGameobject=aGameobjectName;
    }

    public static void UnitySendMessage(String method,String info){
        UnityPlayer.UnitySendMessage(
                unityTargetGameobject,
                method,
                info);
    }

    public static void CallPayMethod(final String aBillingId) {

        Log.d("Unity", "CallPayMethod Start!");

        // The runnable reads this static field later, so a second call before it runs changes
        // which id is paid.
        currentBillingId=aBillingId;

        // Posted to the UI thread, so this method returns and logs before the payment starts.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MobilePayUtils.billingSDK.startPay(MobilePayUtils.currentActivity, PaymentMethod.CHINA_MOBILE, currentBillingId, new BillingSDKListener() {
                    @Override
                    public void onTransactionFinished(PaymentMethod method, String purchaseCode, double priceOfFinally) {
                        // Only the purchase code is forwarded; the final price is dropped.
                        UnitySendMessage("OnPaySuccess",purchaseCode);
                    }

                    @Override
                    public void onTransactionError(int resultCode, String errorMsg) {
                        // Only the message text reaches Unity; resultCode is discarded.
                        UnitySendMessage("OnPayFailed",errorMsg);

                    }
                });
            }
        });



        Log.d("Unity", "CallPayMethod success!");

    }

}

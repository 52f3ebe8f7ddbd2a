package mobi.zendanix.sdk.billing.channel;

import android.content.Context;

import mobi.zendanix.sdk.app.AppInfoProvider;

public class ChannelCodeProvider {
	/**
	 * The manifest meta-data mm_channel, or null when absent.
	 */
	public static String getChannel(Context context) {
		// The value is read through AppInfoProvider, so a numeric value comes back as text.
		return AppInfoProvider.getString(AppInfoProvider.getMetaData(context), "mm_channel");
	}
}

package mobi.zendanix.sdk.app;

/**
 * The app's billing identity, from its manifest meta-data; an absent value is null.
 */
public class AppInfo {
	private String packageId;
	private String channelId;
	private String channelParam1;

	/**
	 * Values are kept as given. Any of them is null when the manifest has no such key.
	 */
	public AppInfo(String packageId, String channelId, String channelParam1) {
		this.packageId = packageId;
		this.channelId = channelId;
		this.channelParam1 = channelParam1;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}
}

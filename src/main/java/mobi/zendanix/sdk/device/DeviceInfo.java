package mobi.zendanix.sdk.device;

public class DeviceInfo {
	private String imsi;

	/**
	 * Stored as given; null when the IMSI could not be read.
	 */
	public DeviceInfo(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * The SIM's subscriber id, or null without a SIM or without the permission to read it.
	 */
	public String getImsi() {
		return imsi;
	}
}

// Stand-in for the Linktech carrier-billing SDK's ResourceTool: only the request code its payment
// activity is started with (a value other than 0 and 1).
package com.linktech.linksmspayment.utiltools;

public class ResourceTool {

	public static final int SDK_DATA_REQ = 100;
}

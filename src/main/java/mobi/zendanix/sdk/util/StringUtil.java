/*
 * Text helpers: an emptiness check that counts null as empty, and read, which drains a stream in 4
 * KB chunks.
 */
package mobi.zendanix.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The stream's whole content as UTF-8 text; the stream is closed.
	 */
	public static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding once at the end keeps a multi-byte UTF-8 character that is split across two
			// chunks intact.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

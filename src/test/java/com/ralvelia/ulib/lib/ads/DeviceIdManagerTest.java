/*
 * Checks three things: getDeviceId returns the same id on every call, it writes that id as a key
 * element in device_id.xml under the files directory, and it prefers an id already in that file
 * over generating a new one.
 */
package com.ralvelia.ulib.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

	@Test
	public void sameIdEveryCallAndReadBackFromFile() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String id = DeviceIdManager.getDeviceId(context);
		assertEquals(id, DeviceIdManager.getDeviceId(context));
		File file = new File(context.getFilesDir(), "device_id.xml");
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("<key>" + id + "</key>"));

		// Overwriting the file shows that later calls read the file back rather than reusing an id
		// held in memory.
		Files.write(file.toPath(), "<device><key>kept-id-7</key></device>".getBytes(StandardCharsets.UTF_8));
		assertEquals("kept-id-7", DeviceIdManager.getDeviceId(context));
	}
}

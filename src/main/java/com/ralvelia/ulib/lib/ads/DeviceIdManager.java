/*
 * Keeps one device id for the app across runs. getDeviceId reads the id from an XML file in the
 * app's files directory; when it can't, it makes a random UUID and writes that there. The lock on
 * getDeviceId stops two threads from each making a different id on first use.
 */
package com.ralvelia.ulib.lib.ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.xml.parsers.SAXParserFactory;

/**
 * 设备id: 第一次生成后保存在 files/device_id.xml 中, 以后从该文件读出
 */
public class DeviceIdManager {

	private static final String FILE_NAME = "device_id.xml";

	public static synchronized String getDeviceId(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		String id = readId(file);
		// A missing, unreadable or empty file all lead here, so a damaged file is replaced with a
		// new id.
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString();
			writeId(file, id);
		}
		return id;
	}

	private static String readId(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			DeviceIdHandler handler = new DeviceIdHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(file, handler);
			return handler.getKey().trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void writeId(File file, String id) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The id sits between the key tags that readId parses back. A failed write is only
			// printed, so the next call makes and tries to store a new id again.
			out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<device><key>" + id + "</key></device>\n").getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

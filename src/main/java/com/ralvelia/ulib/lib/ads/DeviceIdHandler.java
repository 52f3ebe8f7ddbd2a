/*
 * SAX handler that gathers the text inside "key" elements into one string, read through getKey
 * after parsing. startDocument resets the buffer, the element callbacks raise and lower a flag,
 * and characters appends only while the flag is up. getKey gives an empty string when no key
 * element was seen, and null if no document was parsed.
 */
package com.ralvelia.ulib.lib.ads;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DeviceIdHandler extends DefaultHandler {
	
	private final String TAG = "DeviceIdHandler";
	private final String KEY_TAG = "key";
	private final String DEV_TAG = "device_type";
	
	private boolean inKey = false;
	private String mKey;
	
	public DeviceIdHandler() {
		super();
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mKey = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Parsers that are not namespace-aware may pass an empty localName, so the qualified name
		// is used instead.
		localName = (localName.length() != 0 ? localName : qName);
		if(localName.equals(KEY_TAG)) {
			inKey = true;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		localName = (localName.length() != 0 ? localName : qName);
		if(localName.equals(KEY_TAG)) {
			inKey = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(inKey) {
			// Appends because SAX may split one text node into several chunks; text from several
			// key elements ends up joined together.
			mKey += new String(ch, start, length);
		}
	}
	
	public String getKey() {
		return mKey;
	}
	
}

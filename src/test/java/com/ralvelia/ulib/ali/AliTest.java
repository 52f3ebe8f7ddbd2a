/*
 * Checks two helpers. Rsa.sign must produce a Base64 SHA1withRSA signature that the JDK verifies
 * with the matching public key. Result must split a status string of brace-delimited fields into
 * its status and result, and an empty result field is one of the cases covered.
 */
package com.ralvelia.ulib.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliTest {

	@Test
	public void signVerifiesWithMatchingPublicKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair on each run keeps the test free of stored keys; sign receives the
		// private key as Base64 of its encoded form.
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		String content = "partner=\"2088\"&subject=\"金币\"&total_fee=\"6.0\"";
		String sign = Rsa.sign(content, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));

		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(pair.getPublic());
		// The verifier hashes UTF-8 bytes, so verification succeeds only if sign also used UTF-8;
		// the non-ASCII subject makes a charset mismatch fail.
		verifier.update(content.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
	}

	@Test
	public void resultReadsStatusWithAndWithout9000() {
		Result ok = new Result("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
		assertEquals("9000", ok.getResultStatus());
		assertEquals("partner=\"2088\"&success=\"true\"", ok.getResult());
		Result cancelled = new Result("resultStatus={6001};memo={操作已经取消。};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		// An empty result field must come back as an empty string, not null.
		assertEquals("", cancelled.getResult());
	}
}

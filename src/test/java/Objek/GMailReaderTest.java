/*
 * Checks that GMailReader.getInbox returns one row per message in arrival order. Each row holds
 * the sender at index 0, a non-null value at 1, the subject at 2 and the body text at 3.
 */
package Objek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;

import zalreRia.activity.PosUji;

public class GMailReaderTest extends PosUji {

	@Test
	public void getInboxReturnsEveryMessageInOrder() throws Exception {
		for (int n = 1; n <= 3; n++)
			new GMailSender(USER, PASS).sendMail("Pesan ke-" + n, "isi " + n, "Budi", USER);
		// a plain text message with no subject
		mail.getUserManager().getUser(USER).deliver(GreenMailUtil.newMimeMessage("From: " + USER + "\r\n\r\nisi 4"));
		String[][] masuk = new GMailReader(USER, PASS).getInbox();
		assertEquals(4, masuk.length);
		for (int n = 0; n < 3; n++) {
			assertEquals("Budi <" + USER + ">", masuk[n][0]);
			assertNotNull(masuk[n][1]);
			assertEquals("Pesan ke-" + (n + 1), masuk[n][2]);
			assertEquals("isi " + (n + 1), masuk[n][3]);
		}
		// A message with no Subject header yields null in the subject slot, not an empty string.
		assertEquals(null, masuk[3][2]);
		assertEquals("isi 4", masuk[3][3]);
	}
}

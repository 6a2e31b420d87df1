package Objek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import zalreRia.activity.PosUji;

public class GMailReaderTest extends PosUji {

	@Test
	public void getInboxReturnsEveryMessageInOrder() throws Exception {
		for (int n = 1; n <= 3; n++)
			new GMailSender(USER, PASS).sendMail("Pesan ke-" + n, "isi " + n, "Budi", USER);
		String[][] masuk = new GMailReader(USER, PASS).getInbox();
		assertEquals(3, masuk.length);
		for (int n = 0; n < 3; n++) {
			assertEquals("Budi <" + USER + ">", masuk[n][0]);
			assertNotNull(masuk[n][1]);
			assertEquals("Pesan ke-" + (n + 1), masuk[n][2]);
			assertEquals("isi " + (n + 1), masuk[n][3]);
		}
	}
}

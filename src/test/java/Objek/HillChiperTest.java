/*
 * Exercises HillChiper on a text that uses newlines, quotes and punctuation from its alphabet. It
 * covers the round trip with one key, the failure with another key, and detection of a character
 * outside the alphabet.
 */
package Objek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HillChiperTest {
	private final HillChiper hill = new HillChiper();
	private static final String TEKS = "Halo Budi,\nrapat jam 10:30 (ruang B-2)!\n\"Siap?\" tanya Sari; harga 50% + $5 @kantor.";

	@Test
	public void roundTripKeepsLinesAndPunctuationAndHidesWhitespace() {
		String sandi = hill.enkripsi("rahasia", TEKS);
		assertTrue(sandi.endsWith(hill.getFlag()));
		// The ciphertext must contain no whitespace at all, because space and newline are written
		// as other symbols.
		assertFalse(sandi.matches("(?s).*\\s.*"));
		assertEquals(TEKS, hill.dekripsi("rahasia", sandi));
	}

	@Test
	public void wrongKeyDoesNotGiveTheTextBack() {
		assertNotEquals(TEKS, hill.dekripsi("kunci", hill.enkripsi("rahasia", TEKS)));
	}

	@Test
	public void cekUnknownFindsCharactersOutsideTheAlphabet() {
		assertFalse(hill.cekUnknown(TEKS));
		assertTrue(hill.cekUnknown("harga €5"));
	}
}

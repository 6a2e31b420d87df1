/*
 * Drives PesanBaruActivity and inspects what the GreenMail server received. It covers plain sends,
 * address and key checks, enciphered bodies, the warning for characters outside the cipher
 * alphabet, and enciphered text attachments. The static helpers are shared with InboxActivityTest.
 * tulis fills in a message whose subject is always Rapat, and lampirkan picks a file and answers
 * the encipher prompt. Each send is a click followed by idling the main looper, so toasts and
 * received mail can be checked right after.
 */
package zalreRia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objek.HillChiper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tugas.akhir.hillmail.R;

public class PesanBaruActivityTest extends PosUji {
	/**
	 * The exact toast text, including its embedded newline and leading spaces, so any change to
	 * the wording breaks both checks that use it.
	 */
	static final String SALAH = "Silahkan periksa Alamat Email Tujuan\n                atau Kunci Pesan";

	static PesanBaruActivity tulis(String alamat, String isi, String kunci) {
		Intent intent = new Intent().putExtra("user", USER).putExtra("pass", PASS);
		PesanBaruActivity activity = Robolectric.buildActivity(PesanBaruActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.etAddress)).setText(alamat);
		((EditText) activity.findViewById(R.id.etSubject)).setText("Rapat");
		((EditText) activity.findViewById(R.id.etPlain)).setText(isi);
		if (kunci != null) {
			// Encryption is switched on with toggleButton1 before the key field is filled. A null
			// key leaves it off, so the message goes out as plain text.
			klik(activity.findViewById(R.id.toggleButton1));
			((EditText) activity.findViewById(R.id.etKey)).setText(kunci);
		}
		return activity;
	}

	// picks the file with bTempelAttach; a key answers "Sandikan Lampiran ?" with Ya, null with Tidak
	static void lampirkan(Activity activity, File file, String kunci) {
		klik(activity.findViewById(R.id.bTempelAttach));
		// bTempelAttach started a chooser for a result. Returning RESULT_OK with the file's Uri
		// delivers the file, and tunggu lets the prompt that follows appear.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		tunggu();
		if (kunci == null) {
			jawab(AlertDialog.BUTTON_NEGATIVE);
			return;
		}
		jawab(AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.editTextDialogUserInput)).setText(kunci);
		jawab(AlertDialog.BUTTON_POSITIVE);
	}

	static String baca(BodyPart part) throws Exception {
		return new String(part.getInputStream().readAllBytes());
	}

	@Test
	public void sendsPlainMessage() throws Exception {
		PesanBaruActivity activity = tulis("ani@yahoo.com", "Besok jam 9.", null);
		klik(activity.findViewById(R.id.bSentEmail));
		assertEquals("Email Terkirim", ShadowToast.getTextOfLatestToast());
		MimeMessage[] masuk = mail.getReceivedMessages();
		assertEquals(1, masuk.length);
		assertEquals("Rapat", masuk[0].getSubject());
		// The From header may carry a display name, so everything up to '<' and the '>' are
		// stripped to compare the bare address.
		assertEquals(USER, masuk[0].getFrom()[0].toString().replaceAll(".*<|>", ""));
		assertEquals("ani@yahoo.com", masuk[0].getAllRecipients()[0].toString());
		assertEquals("Besok jam 9.", baca(((Multipart) masuk[0].getContent()).getBodyPart(0)));
		// the server is gone: the next send says it failed
		mail.stop();
		klik(activity.findViewById(R.id.bSentEmail));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("        ---------Email Gagal Terkirim"));
	}

	@Test
	public void badAddressOrKeyGivesToastAndSendsNothing() {
		klik(tulis("ani.yahoo.com", "Besok", null).findViewById(R.id.bSentEmail));
		assertEquals(SALAH, ShadowToast.getTextOfLatestToast());
		// An empty key with encryption on is rejected with the same toast as a malformed address.
		klik(tulis("ani@yahoo.com", "Besok", "").findViewById(R.id.bSentEmail));
		assertEquals(SALAH, ShadowToast.getTextOfLatestToast());
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void encryptedMessageTravelsAsHillMailoutputAttachment() throws Exception {
		PesanBaruActivity activity = tulis("ani@yahoo.com", "Besok jam 9,\ndi ruang B.", "kunci");
		klik(activity.findViewById(R.id.bSentEmail));
		Multipart mp = (Multipart) mail.getReceivedMessages()[0].getContent();
		// With a key, the first part holds only a pointer text, and the ciphertext travels as the
		// second part, HillMailoutput.txt.
		assertEquals("Isi Pesan berada pada lampiran HillMailoutput.txt", baca(mp.getBodyPart(0)));
		assertEquals("HillMailoutput.txt", mp.getBodyPart(1).getFileName());
		String sandi = baca(mp.getBodyPart(1));
		// After sending, the compose field holds the ciphertext, which deciphers back with the
		// same key.
		assertEquals(sandi, ((EditText) activity.findViewById(R.id.etPlain)).getText().toString());
		assertEquals("Besok jam 9,\ndi ruang B.", new HillChiper().dekripsi("kunci", sandi));
	}

	@Test
	public void unknownCharactersAskFirst() throws Exception {
		PesanBaruActivity activity = tulis("ani@yahoo.com", "Harga €5", null);
		klik(activity.findViewById(R.id.bSentEmail));
		assertEquals("Warning!", shadowOf(dialog()).getTitle());
		// Declining the warning sends nothing. Sending again and accepting sends the message.
		jawab(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Silahkan perbaiki isi pesan anda", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mail.getReceivedMessages().length);
		klik(activity.findViewById(R.id.bSentEmail));
		jawab(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, mail.getReceivedMessages().length);
	}

	@Test
	public void enciphersTxtAttachmentBesideEncryptedBody() throws Exception {
		File file = new File(Files.createTempDirectory("pilih").toFile(), "catatan.txt");
		Files.write(file.toPath(), "beras 5kg\ngula 2kg".getBytes());
		PesanBaruActivity activity = tulis("ani@yahoo.com", "Lihat lampiran.", "kunci");
		lampirkan(activity, file, "rahasia");
		klik(activity.findViewById(R.id.bSentEmail));
		Multipart mp = (Multipart) mail.getReceivedMessages()[0].getContent();
		// The message has three parts: the pointer body, the enciphered attachment under its
		// original name, then HillMailoutput.txt.
		assertEquals(3, mp.getCount());
		assertEquals("catatan.txt", mp.getBodyPart(1).getFileName());
		assertEquals("beras 5kg\ngula 2kg", new HillChiper().dekripsi("rahasia", baca(mp.getBodyPart(1))));
		assertEquals("HillMailoutput.txt", mp.getBodyPart(2).getFileName());
		// No copy of the attachment is left in the public Movies directory, and the chosen file is
		// not emptied.
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "catatan.txt").exists());
		assertNotEquals(0, file.length());
	}
}

/*
 * Runs InboxActivity and ContentActivity against the GreenMail server that PosUji starts. The
 * mailbox is filled through GMailSender, through raw MIME delivered straight to the user, or
 * through PesanBaruActivity writing to the user's own address. kotakMasuk builds the inbox with
 * the account extras and idles the main looper so the loaded rows appear. buka clicks a row and
 * builds ContentActivity from the intent the inbox started. kunci answers the dialogs that ask for
 * a key. Saved files are looked for in public Downloads.
 */
package zalreRia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objek.GMailSender;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tugas.akhir.hillmail.R;

public class InboxActivityTest extends PosUji {
	private static File unduhan(String nama) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), nama);
	}

	private ListView kotakMasuk() {
		Intent intent = new Intent().putExtra("user", USER).putExtra("pass", PASS);
		InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
		tunggu();
		return (ListView) inbox.findViewById(R.id.listView1);
	}

	// taps the row and opens what the inbox starts
	private ContentActivity buka(ListView lv, int baris) {
		// performItemClick needs the row's view, so the adapter builds it, and both position and
		// id are the row index.
		lv.performItemClick(lv.getAdapter().getView(baris, null, lv), baris, baris);
		Intent intent = shadowOf((android.app.Activity) lv.getContext()).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		tunggu();
		return activity;
	}

	private void kunci(String kunci) {
		// The first positive answer leads to a dialog holding the key field, which is filled and
		// then submitted by the second answer.
		jawab(AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.editTextDialogUserInput)).setText(kunci);
		jawab(AlertDialog.BUTTON_POSITIVE);
	}

	private void kirimKeDiri(String isi, String kunci, File lampiran, String kunciLampiran) {
		PesanBaruActivity activity = PesanBaruActivityTest.tulis(USER, isi, kunci);
		if (lampiran != null)
			PesanBaruActivityTest.lampirkan(activity, lampiran, kunciLampiran);
		klik(activity.findViewById(R.id.bSentEmail));
	}

	private static File berkas(String nama, String isi) throws Exception {
		// A fresh temp directory per file keeps the chosen name, such as foto.jpg, exact, and the
		// Downloads checks rely on that name.
		File file = new File(Files.createTempDirectory("pilih").toFile(), nama);
		Files.write(file.toPath(), isi.getBytes());
		return file;
	}

	@Test
	public void listsNewestFiveAndSavesAttachments() throws Exception {
		File foto = berkas("foto.jpg", "gambar");
		for (int n = 1; n <= 6; n++)
			new GMailSender(USER, PASS).sendMail("Pesan ke-" + n, "isi " + n, "Budi", USER, n == 6 ? foto.getPath() : null);
		ListView lv = kotakMasuk();
		// Six messages were sent but only the newest five show, newest first: row 0 is message 6
		// and row 4 is message 2.
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("Pesan6       + Attachment\nBudi <" + USER + ">\nSubject : Pesan ke-6", lv.getAdapter().getItem(0));
		assertEquals("Pesan2\nBudi <" + USER + ">\nSubject : Pesan ke-2", lv.getAdapter().getItem(4));
		// Loading the inbox has already saved message 6's attachment into Downloads under its own
		// name, before any row is opened.
		assertEquals("gambar", new String(Files.readAllBytes(unduhan("foto.jpg").toPath())));
		assertEquals("isi 5", ((TextView) buka(lv, 1).findViewById(R.id.tvIsi)).getText().toString());
	}

	@Test
	public void rowsOpenTheirOwnMessageWhenOneIsLeftOutOrHasNoText() throws Exception {
		String dari = "From: ani@yahoo.com\r\n";
		GreenMailUser budi = mail.getUserManager().getUser(USER);
		budi.deliver(GreenMailUtil.newMimeMessage(dari + "\r\nisi lama"));
		budi.deliver(GreenMailUtil.newMimeMessage(dari + "Content-Type: image/png\r\n\r\nxyz"));
		// an attachment with no file name does not load, so it is not listed
		budi.deliver(GreenMailUtil.newMimeMessage(dari + "Content-Type: multipart/mixed; boundary=b\r\n\r\n"
				+ "--b\r\nContent-Disposition: attachment\r\n\r\nxyz\r\n--b--\r\n"));
		ListView lv = kotakMasuk();
		// The nameless attachment is dropped, leaving two rows. Row 0, the image-only message,
		// opens with an empty body, and row 1 still opens the oldest message, so rows stay tied to
		// their own message.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("", ((TextView) buka(lv, 0).findViewById(R.id.tvIsi)).getText().toString());
		assertEquals("isi lama", ((TextView) buka(lv, 1).findViewById(R.id.tvIsi)).getText().toString());
	}

	@Test
	public void emptyInboxSaysSo() {
		assertEquals(0, kotakMasuk().getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("----Tidak ada Pesan masuk----"));
	}

	@Test
	public void readsEncryptedMessageWithItsKey() {
		kirimKeDiri("Besok jam 9,\ndi ruang B.", "kunci", null, null);
		ContentActivity activity = buka(kotakMasuk(), 0);
		// Opening the enciphered message saves its attachment to Downloads as HillMailoutput0.txt,
		// not under the sent name.
		assertTrue(unduhan("HillMailoutput0.txt").exists());
		assertTrue(((TextView) activity.findViewById(R.id.tvHeader)).getText().toString().contains("Subject : Rapat"));
		kunci("kunci");
		// The body shows deciphered only after the key has gone through the dialogs.
		assertEquals("Besok jam 9,\ndi ruang B.", ((TextView) activity.findViewById(R.id.tvIsi)).getText().toString());
	}

	@Test
	public void deciphersReceivedTxtAttachmentAndOpensIt() throws Exception {
		kirimKeDiri("Lihat lampiran.", null, berkas("catatan.txt", "beras 5kg\ngula 2kg"), "rahasia");
		ContentActivity activity = buka(kotakMasuk(), 0);
		View tombol = activity.findViewById(R.id.bDekripAtt);
		assertEquals(View.VISIBLE, tombol.getVisibility());
		klik(tombol);
		kunci("rahasia");
		File file = unduhan("catatan.txt");
		assertEquals("beras 5kg\ngula 2kg", new String(Files.readAllBytes(file.toPath())));
		// After deciphering, the plain text is saved to Downloads and an ACTION_VIEW intent opens
		// that file.
		Intent lihat = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lihat.getAction());
		assertEquals(Uri.fromFile(file), lihat.getData());
	}

	@Test
	public void opensPlainAttachmentAsItIs() throws Exception {
		kirimKeDiri("Lihat lampiran.", null, berkas("daftar.txt", "beras 5kg"), null);
		ContentActivity activity = buka(kotakMasuk(), 0);
		// A plain attachment needs no key: one click saves it unchanged and opens it, with no
		// dialog answered.
		klik(activity.findViewById(R.id.bDekripAtt));
		File file = unduhan("daftar.txt");
		assertEquals("beras 5kg", new String(Files.readAllBytes(file.toPath())));
		assertEquals(Uri.fromFile(file), shadowOf(activity).getNextStartedActivity().getData());
	}
}

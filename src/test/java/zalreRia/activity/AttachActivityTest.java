/*
 * Drives AttachActivity under Robolectric against a temp file and checks that the encipher and
 * decipher buttons rewrite the file in place. The test sets a key and hands over the file through
 * the chooser result. Deciphering a file that was never enciphered must leave its content
 * unchanged, and deciphering after enciphering must restore the original.
 */
package zalreRia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tugas.akhir.hillmail.R;

@RunWith(RobolectricTestRunner.class)
public class AttachActivityTest {

	@Test
	public void enciphersAndDeciphersALocalFileBackToTheOriginal() throws Exception {
		String asli = "Daftar belanja:\n- beras 5kg\n- gula (2)\nTotal: 120.000";
		File file = File.createTempFile("catatan", ".txt");
		Files.write(file.toPath(), asli.getBytes());
		AttachActivity activity = Robolectric.setupActivity(AttachActivity.class);
		((EditText) activity.findViewById(R.id.etKunciAtt)).setText("abc123456");
		// no file yet, then a file that was never enciphered: nothing happens
		activity.findViewById(R.id.bEnkripAtt).performClick();
		activity.findViewById(R.id.bDekripAtt).performClick();
		activity.findViewById(R.id.bLoadAttc).performClick();
		// The click on bLoadAttc started an activity for a result, and feeding back RESULT_OK with
		// the file's Uri is what gives the activity its file.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		activity.findViewById(R.id.bDekripAtt).performClick();
		assertEquals(asli, new String(Files.readAllBytes(file.toPath())));
		activity.findViewById(R.id.bEnkripAtt).performClick();
		assertNotEquals(asli, new String(Files.readAllBytes(file.toPath())));
		activity.findViewById(R.id.bDekripAtt).performClick();
		assertEquals(asli, new String(Files.readAllBytes(file.toPath())));
	}
}

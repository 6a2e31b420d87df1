package zalreRia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// GreenMail on this machine stands in for Gmail and Yahoo (stubs/hosts points their names here)
// with the JDK's own TLS, whose cipher suites the stand-in asks for
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public abstract class PosUji {
	public static final String USER = "budi@gmail.com", PASS = "rahasia";
	protected GreenMail mail;

	@Before
	public void mulai() {
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(993, "127.0.0.1", "imaps"),
				new ServerSetup(465, "127.0.0.1", "smtps") });
		mail.start();
		mail.setUser(USER, USER, PASS);
		// the app's AsyncTasks run their work at once; their results wait on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void selesai() {
		mail.stop();
	}

	protected static void tunggu() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void klik(View v) {
		v.performClick();
		tunggu();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void jawab(int tombol) {
		klik(dialog().getButton(tombol));
	}
}

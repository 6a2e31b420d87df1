/*
 * Tests LoginActivity against the accounts on the GreenMail server. It checks that the launcher
 * intent resolves to this activity and that a correct login starts MenuActivity. Each menu button
 * must then start its screen with the same user and pass extras. A wrong password must start
 * nothing and show a toast. An address at another mail domain logs in once the server has that
 * account.
 */
package zalreRia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tugas.akhir.hillmail.R;

public class LoginActivityTest extends PosUji {

	private Intent login(String user, String pass) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		new form.MenuHill(login).getEmail().setText(user);
		new form.MenuHill(login).getPass().setText(pass);
		// klik idles the main looper after the click, so work posted there has run before the
		// started intent is read. Null here means no screen was opened.
		klik(login.findViewById(R.id.button_login));
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void appOpensOnLoginScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("tugas.akhir.hillmail");
		// Resolving MAIN with LAUNCHER inside the package reads the manifest, so this proves which
		// activity the app opens on.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.email_login));
		assertNotNull(login.findViewById(R.id.pass_login));
		assertNotNull(login.findViewById(R.id.button_login));
	}

	@Test
	public void rightLoginOpensMenuWhoseButtonsCarryTheAccount() {
		Intent menu = login(USER, PASS);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
		int[] tombol = { R.id.bPesanBaru, R.id.bInbox, R.id.bAttach };
		Class<?>[] tujuan = { PesanBaruActivity.class, InboxActivity.class, AttachActivity.class };
		for (int n = 0; n < 3; n++) {
			klik(activity.findViewById(tombol[n]));
			Intent buka = shadowOf(activity).getNextStartedActivity();
			assertEquals(tujuan[n].getName(), buka.getComponent().getClassName());
			assertEquals(USER, buka.getStringExtra("user"));
			assertEquals(PASS, buka.getStringExtra("pass"));
		}
	}

	@Test
	public void yahooAddressLogsIn() {
		// The account must exist on the server first, because the login is checked against it.
		mail.setUser("sari@yahoo.com", "sari@yahoo.com", "kunci");
		assertEquals(MenuActivity.class.getName(), login("sari@yahoo.com", "kunci").getComponent().getClassName());
	}

	@Test
	public void wrongPasswordGivesToastAndNoMenu() {
		// A wrong password yields no started intent at all.
		assertNull(login(USER, "salah"));
		assertEquals("Login Gagal\nSilahkan cek Username dan Password atau Jaringan Internet Anda",
				ShadowToast.getTextOfLatestToast());
	}
}

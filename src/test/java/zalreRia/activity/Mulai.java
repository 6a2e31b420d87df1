package zalreRia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The start (not a test): with the mail stand-in up, opens the launcher activity the manifest names
// and writes its screen to target/login.png. Run: mvn test -Dtest=Mulai -Dsurefire.failIfNoSpecifiedTests=false
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mulai extends PosUji {

	@Test
	public void buka() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("tugas.akhir.hillmail");
		View layar = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get().getWindow().getDecorView();
		Bitmap gambar = Bitmap.createBitmap(layar.getWidth(), layar.getHeight(), Bitmap.Config.ARGB_8888);
		layar.draw(new Canvas(gambar));
		try (FileOutputStream out = new FileOutputStream("target/login.png")) {
			gambar.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

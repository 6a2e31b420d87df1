/*
 * Looks up the login screen's email field, password field and login button once and hands them out
 * through getters. It must be built after the activity has set its layout, or the lookups return
 * null.
 */
package form;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import tugas.akhir.hillmail.R;

public class MenuHill {
	private Activity activity;
	private EditText etEmail, etPass;
	private Button bLogin;
	
	public MenuHill(Activity activity ){
		this.activity = activity;
		etEmail = activity.findViewById(R.id.email_login);
		etPass = activity.findViewById(R.id.pass_login);
		bLogin = activity.findViewById(R.id.button_login);
	}
	public Activity getActivity() {
        return activity;
    }
	public EditText getEmail() {
        return etEmail;
    }	
	public EditText getPass() {
        return etPass;
    }	
	public Button getLogin() {
        return bLogin;
    }
}

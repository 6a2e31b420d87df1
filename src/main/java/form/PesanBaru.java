/*
 * Gathers the views of the new-message screen, looked up once from the given activity: the key,
 * plain text, address and subject fields, the attach and send buttons, and the attachment label.
 * Building it before the activity has set a layout that holds these ids leaves the fields null.
 * Callers read the views and attach listeners through the getters.
 */
package form;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tugas.akhir.hillmail.R;

public class PesanBaru {
	private Activity activity;
	private EditText etKey, etPlain,etAddress,etSubject;
	private Button bTempelAttch;
	final Button bSentEmail;
	private TextView tvAttc;
	
	public PesanBaru(Activity activity){
		this.activity = activity;
		etKey = activity.findViewById(R.id.etKey);
		etPlain = activity.findViewById(R.id.etPlain);
		etAddress = activity.findViewById(R.id.etAddress);
		etSubject = activity.findViewById(R.id.etSubject);
		bTempelAttch = activity.findViewById(R.id.bTempelAttach);
		bSentEmail = activity.findViewById(R.id.bSentEmail);
		tvAttc = activity.findViewById(R.id.tvAttc);
	}
	
	public Activity getActivity() {
        return activity;
    }
	public EditText getAddress() {
        return etAddress;
    }
	
	public EditText getKey() {
        return etKey;
    }
	
	public EditText getPlain() {
        return etPlain;
    }
	
	public EditText getSubject() {
        return etSubject;
    }
	
	public Button getTempelAttch() {
        return bTempelAttch;
    }

	public Button getSentEmail() {
        return bSentEmail;
    }
	
	public TextView getAttc() {
        return tvAttc;
    }

}

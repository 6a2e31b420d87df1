/*
 * Looks up the buttons for a new message, the inbox and attachments in the given activity and
 * exposes them through getters. The activity must already have its layout set.
 */
package form;

import android.app.Activity;
import android.widget.Button;

import tugas.akhir.hillmail.R;

public class SubMenu {
	private Activity activity;
	private Button bNew,bInbox,bAttach;
	
	public SubMenu(Activity activity ){
		this.activity = activity;
		bNew = activity.findViewById(R.id.bPesanBaru);
		bInbox = activity.findViewById(R.id.bInbox);
		bAttach = activity.findViewById(R.id.bAttach);
	}
	
	public Activity getActivity() {
        return activity;
    }
	public Button getNew() {
        return bNew;
    }
	public Button getInbox() {
        return bInbox;
    }	
	public Button getAttach() {
        return bAttach;
    }

}

/*
 * Menu screen that reads the user and pass extras it was started with and forwards both unchanged
 * to whichever screen its buttons open: new message, inbox or attachments.
 */
package zalreRia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import form.SubMenu;

import tugas.akhir.hillmail.R;

public class MenuActivity extends Activity implements View.OnClickListener
{
	private SubMenu form;
	String user,pass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submenu);
		
		Intent intent = getIntent();
		user = intent.getStringExtra("user");
		pass = intent.getStringExtra("pass");
		form= new SubMenu(this);
		form.getNew().setOnClickListener(this);
		form.getInbox().setOnClickListener(this);
		form.getAttach().setOnClickListener(this);
	}
	
	public void onClick(View v)
	{
		// Any click that is neither the new-message nor the inbox button falls through to
		// AttachActivity, the default set here.
		Class<?> tujuan = AttachActivity.class;
		if(v==form.getNew())
			tujuan = PesanBaruActivity.class;
		else
			if(v==form.getInbox())
				tujuan = InboxActivity.class;
		Intent intent = new Intent(MenuActivity.this, tujuan);
		intent.putExtra("user",user);
		intent.putExtra("pass",pass);
		startActivity(intent);
	}
}

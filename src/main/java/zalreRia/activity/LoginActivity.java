/*
 * Checks an email account's credentials by logging in over IMAPS, then opens MenuActivity or shows
 * an error toast. A click on the login button copies the email and password into fields, shows a
 * spinner and starts MyTask. MyTask connects in the background and records the result as a code in
 * sukses. Its onPostExecute, on the UI thread, turns that code into either MenuActivity (passing
 * the credentials as extras) or a toast.
 */
package zalreRia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import form.MenuHill;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

import tugas.akhir.hillmail.R;

public class LoginActivity extends Activity implements View.OnClickListener
{
	private MenuHill form;
	String user,pass;
	/**
	 * Result code shared with MyTask: 0 is set before each attempt, 1 means success, 2 means no
	 * IMAPS provider and 3 means any other messaging failure.
	 */
	int sukses;
	ProgressDialog progressDialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		form= new MenuHill(this);
		form.getLogin().setOnClickListener(this);
		progressDialog= new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Login...");	
	}

	

	public void onClick(View v)
	{	
		sukses=0;
		// The fields are filled before execute(), so the background thread reads the values from
		// this click.
		user=form.getEmail().getText().toString();
		pass=form.getPass().getText().toString();
		new MyTask().execute();
		
		progressDialog.show();	
	}
	
	class MyTask extends AsyncTask<Void, Void, Void> 
    {
        protected Void doInBackground(Void ... params) 
        {
        	try 
	   		{
				Properties props = new Properties();
				props.setProperty("mail.store.protocol", "imaps");
			    Session session = Session.getInstance(props, null);
				Store store = session.getStore();
				String mailhost="";
				// Gmail and Yahoo addresses are chosen by substring, so any address containing
				// "gmail" goes to the Gmail host.
				if(user.contains("gmail"))
					mailhost="imap.gmail.com";
				else
					if(user.contains("yahoo"))
						mailhost="android.imap.mail.yahoo.com";
				store.connect(mailhost, user, pass);
			    
			    Folder inbox = store.getFolder("INBOX");
			    // Opening INBOX read-only and closing it again checks that the login works without
			    // changing any mail.
			    inbox.open(Folder.READ_ONLY);
			    inbox.close(true);
			    store.close();
			    sukses=1;
			}
			catch (NoSuchProviderException e) 
			{
				sukses=2;
				e.printStackTrace();
			} 
			catch (MessagingException e) 
			{
				sukses=3;
				e.printStackTrace();
			}
        	return null;
		}

        protected void onPostExecute(Void unused) 
        {
        	progressDialog.dismiss(); 
			
			if(sukses==1)
			{
        		Intent intent1 = new Intent (LoginActivity.this, MenuActivity.class);
    			intent1.putExtra("user",user);
    			intent1.putExtra("pass",pass);
    			startActivity(intent1);
			}
			else
			if(sukses==2)
				Toast.makeText(getApplicationContext(), "Login Gagal\nNoSucHProviderException", Toast.LENGTH_SHORT).show();
			else
			if(sukses==3)
				Toast.makeText(getApplicationContext(),"Login Gagal\nSilahkan cek Username dan Password atau Jaringan Internet Anda", Toast.LENGTH_LONG).show();
			else	
        		Toast.makeText(getApplicationContext(),"Error Unknown", Toast.LENGTH_SHORT).show();
        }

	}
}

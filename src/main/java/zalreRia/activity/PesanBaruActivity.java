/*
 * Lets the user compose an email, optionally Hill-encrypt the body and a .txt attachment, and send
 * it in the background. The Send button reads the form into fields, and the body may pass a
 * warning dialog about unknown characters. With encryption on, the ciphertext is written to a file
 * in the public Movies directory, and the body becomes a notice pointing to that attachment.
 * Picking an attachment can make an encrypted copy, which replaces filename and sets joss.
 * SendEmailAsyncTask sends through GMailSender using these shared fields, and after a successful
 * send it deletes that encrypted copy.
 */
package zalreRia.activity;

import Objek.BacaTulis;
import Objek.GMailSender;
import Objek.HillChiper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import form.PesanBaru;

import java.io.File;

import tugas.akhir.hillmail.R;

public class PesanBaruActivity extends Activity implements View.OnClickListener
{
	private PesanBaru form;
	/**
	 * filename is the picked attachment path or its encrypted copy, and stays null until a file is
	 * picked; saveFile is the encrypted-body file path, or null when the body is sent as typed.
	 */
	private String filename=null, saveFile, addres,subject, plain,kunci; 
	private String user, pass;
	private static final int PICKFILE_RESULT_CODE = 1;
	private HillChiper hill= new HillChiper();
	ToggleButton tbEnkrip ;
	/**
	 * sukses is written by the background task and read in onPostExecute; joss is true only when
	 * filename points to an encrypted copy made here.
	 */
	boolean sukses=false,joss;
	/**
	 * The dialog builders inside anonymous listeners use this, because there "this" would be the
	 * listener.
	 */
	final Context context = this;
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pesanbaru);
        
        Intent intent = getIntent();
        user = intent.getStringExtra("user");
        pass = intent.getStringExtra("pass");
		form= new PesanBaru(this);
		
		tbEnkrip = findViewById(R.id.toggleButton1);
		tbEnkrip.setOnClickListener(this);
		form.getTempelAttch().setOnClickListener(this);
		form.getSentEmail().setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Proses Mengirim Email");
	}
	
	public void onClick(View v)
	{
		// Every click, including the toggle and attach buttons, re-reads the form and clears
		// saveFile, so a later plain send carries no stale body file.
		addres=form.getAddress().getText().toString();
		subject=form.getSubject().getText().toString();
	    plain=form.getPlain().getText().toString().trim();
	    kunci =form.getKey().getText().toString();
	    saveFile=null;
		
		if( v== tbEnkrip )
		{
			if(tbEnkrip.isChecked())
			{ 
				form.getKey().requestFocus();
				form.getKey().setVisibility(View.VISIBLE);
			}
			else
				form.getKey().setVisibility(View.INVISIBLE);	
		}
		else
			if(v==form.getTempelAttch())
			{
				// Cleared so a newly picked file is not deleted after sending unless it is
				// encrypted.
				joss=false;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("file/*");
				startActivityForResult(intent, PICKFILE_RESULT_CODE);
			}
			else
				if(v==form.getSentEmail())
				{
					// When unknown characters are found, the user must confirm before the send
					// path runs. The Ya handler repeats the same key, encryption and address
					// checks as the else branch, so any change must be made in both.
					if(hill.cekUnknown(plain))
					{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						alertDialogBuilder.setTitle("Warning!");
						alertDialogBuilder.setMessage("Pesan anda terdapat karakter yang tidak diketahui, apakah tetap menyandikan pesan?\n" +
								"Dimungkinkan terdapat karakter yang hilang saat proses penyandian")
						.setCancelable(false)
						.setPositiveButton("Ya",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,int id) 
									{
										boolean lolos=true;
										if(tbEnkrip.isChecked())
										{	
											// The key must be 1 to 9 characters: "abcd" passes,
											// while an empty or 10-character key sets lolos false
											// and nothing is sent.
											if(kunci.length()>0 && kunci.length()<=9)
											{
												plain=hill.enkripsi(kunci, plain);
												// The ciphertext is put back into the form, so the
												// next click reads it as plain and, with encryption
												// on, encrypts it again.
												form.getPlain().setText(plain);
												BacaTulis io= new BacaTulis();
												saveFile = Environment.getExternalStoragePublicDirectory(
														Environment.DIRECTORY_MOVIES).getPath()
														+"/"+"HillMailoutput.txt";
												io.tulis(saveFile, plain);
												// The real body leaves as the HillMailoutput.txt
												// attachment through saveFile; the body text becomes
												// just this notice.
												plain="Isi Pesan berada pada lampiran HillMailoutput.txt";
											}
											else
												lolos=false;
										}
										// Requires '@' to be neither first nor last: "a@b" gives
										// j=1 with 1<2 and passes, "@b" gives j=0 and "a@" gives
										// 1<1, so both fail.
										int j=addres.indexOf("@");
										if(lolos&&j>0&&j<addres.length()-1)
										{
											progressDialog.show();
											new SendEmailAsyncTask().execute();
										}
										else
											Toast.makeText(getApplicationContext(), 
												"Silahkan periksa Alamat Email Tujuan\n                atau Kunci Pesan" , Toast.LENGTH_LONG).show();
									}
								})
								
								.setNegativeButton("Tidak",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,int id) 
									{
										Toast.makeText(getApplicationContext(), "Silahkan perbaiki isi pesan anda" , Toast.LENGTH_LONG).show();
									}
								});

						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					}
					else
					{
						boolean lolos=true;
						if(tbEnkrip.isChecked())
						{
							if(kunci.length()>0 && kunci.length()<=9)
							{
								plain=hill.enkripsi(kunci, plain);
								form.getPlain().setText(plain);
								BacaTulis io= new BacaTulis();
								saveFile = Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_MOVIES).getPath()
										+"/"+"HillMailoutput.txt";
								io.tulis(saveFile, plain);
								plain="Isi Pesan berada pada lampiran HillMailoutput.txt";
							}
							else
								lolos=false;
						}
						int j=addres.indexOf("@");
						if(lolos&&j>0&&j<addres.length()-1)
						{
							progressDialog.show();
							new SendEmailAsyncTask().execute();
						}
						else
							Toast.makeText(getApplicationContext(), 
								"Silahkan periksa Alamat Email Tujuan\n                atau Kunci Pesan" , Toast.LENGTH_LONG).show();
					}	
				}	
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	  switch (requestCode)
	  {
	     case PICKFILE_RESULT_CODE:
	       if(resultCode==RESULT_OK)
	       {
	          // The attachment label shows only the part after the last '/', so
	          // "/sdcard/doc/a.txt" displays "a.txt".
	          filename = data.getData().getPath();
	          form.getAttc().setText(filename.substring(filename.lastIndexOf("/")+1));  //ini buat ngeliat nama filenya  
	          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	          alertDialogBuilder.setTitle("Lampiran");
	          // Ya opens a second dialog asking for a key; Tidak keeps the picked file as it is.
	          alertDialogBuilder.setMessage("Sandikan Lampiran ?")
	  							.setCancelable(false)
	  							.setPositiveButton("Ya",
	  									new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog,int id) 
	  										{
												 // get prompts.xml view
												 LayoutInflater li = LayoutInflater.from(context);
												 View promptsView = li.inflate(R.layout.prompts, null);

												 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

												 // set prompts.xml to alertdialog builder
												 alertDialogBuilder.setView(promptsView);
												 // Declared final so the inner click listener can
												 // read the key typed in the prompt.
												 final EditText userInput = promptsView
															.findViewById(R.id.editTextDialogUserInput);
												 TextView tv = promptsView.findViewById(R.id.tvPrompt);
												 tv.setText("Kunci : ");
												 alertDialogBuilder
														.setCancelable(false)
														.setPositiveButton("Ya",
														  new DialogInterface.OnClickListener() 
														  {
														     public void onClick(DialogInterface dialog,int id) 
														     {
														    	 	String kunciAttc=userInput.getText().toString();
														    	 	// The encrypted copy keeps the picked file's name
														    	 	// but is placed in the public Movies directory.
														    	 	String almtBaru=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()
																						+"/"+filename.substring(filename.lastIndexOf("/")+1);
														    	 	// The test is contains("txt"), not an extension
														    	 	// check, so any name with "txt" anywhere is
														    	 	// encrypted; other files keep filename unchanged and
														    	 	// joss false.
														    	 	if(new File(filename).getName().contains("txt"))
														    	 	{
														    	 		BacaTulis io= new BacaTulis();
														    	 		String read=io.baca(filename).trim();
														    	 		// Only when the write reports success is filename
														    	 		// switched to the copy and joss set, so the send
														    	 		// attaches the encrypted file.
														    	 		boolean sip=io.tulis(almtBaru, hill.enkripsi(kunciAttc, read));
														    	 		if(sip)
														    	 		{
														    	 			joss= true;
														    	 			filename=almtBaru;
														    	 			Toast.makeText(getApplicationContext(), "Lampiran Tersandi", Toast.LENGTH_SHORT).show();
													    	   			}
														    	 		else
														    	 			Toast.makeText(getApplicationContext(), "Lampiran Gagal Tersandi", Toast.LENGTH_SHORT).show();
														    	 	}
														     }
													   	  })
													   	  .setNegativeButton("Tidak",
													   	  new DialogInterface.OnClickListener() 
														  {
														     public void onClick(DialogInterface dialog,int id) 
														     {
														     		dialog.cancel();
														     }
														  });
												 // create alert dialog
												 AlertDialog alertDialog = alertDialogBuilder.create();
												 // show it
												 alertDialog.show();
	  										}
	  	 								 })
	  									.setNegativeButton("Tidak",
	  										new DialogInterface.OnClickListener() 
											{
										   	  		public void onClick(DialogInterface dialog,int id) 
										   	  		{
										   	  		}
											});
						// create alert dialog
				 		AlertDialog alertDialog = alertDialogBuilder.create();
				 // show it
				 		alertDialog.show();
	         }
	       break;
	     }
	}
	
	class SendEmailAsyncTask extends AsyncTask<Void, Void, Void> 
    {
        protected Void doInBackground(Void ... params) 
        {
        	// Reset first, so an exception thrown by GMailSender leaves the send marked as failed.
        	sukses=false;
        	try 
	           {
	                GMailSender sender = new GMailSender(user,pass);
	                // Either filename or saveFile may be null: no attachment was picked, or the
	                // body was not encrypted.
	                sukses=sender.sendMail(subject,plain,"SampleSender",addres,filename,saveFile);   
	           } 
	           catch (Exception e) 
	           {
	                e.printStackTrace();
	           }
        	return null;
		}

        protected void onPostExecute(Void unused) 
        {
        	progressDialog.dismiss(); 
			if(sukses)
			{
				// Only the copy made in onActivityResult is deleted, because joss is true only
				// when filename was switched to it.
				if(filename!=null&&joss)
    				new File(filename).delete();
				Toast.makeText(getApplicationContext(), "Email Terkirim", Toast.LENGTH_SHORT).show();
			}
        	else
        		Toast.makeText(getApplicationContext(), 
        				"        ---------Email Gagal Terkirim--------\nTerdapat Masalah dengan Jaringan Anda\n" , Toast.LENGTH_LONG).show();
        }

	}
}

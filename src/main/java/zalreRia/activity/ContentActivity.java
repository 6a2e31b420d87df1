/*
 * Shows one message passed in through InboxActivity's extras and offers to decipher the message or
 * its attachment with a key the user types. In onCreate, a body that names the saved
 * HillMailoutput.txt attachment is replaced by the file InboxActivity stored for that message
 * index. A body holding hill's flag then triggers a confirm dialog followed by a key prompt. The
 * attachment button reads a text attachment into temp and, if it is flagged, runs the same two
 * dialogs before overwriting the file with the deciphered text. Every attachment path ends by
 * opening the file in an external viewer as text/plain.
 */
package zalreRia.activity;

import Objek.BacaTulis;
import Objek.HillChiper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import tugas.akhir.hillmail.R;

public class ContentActivity extends Activity implements View.OnClickListener{
	TextView tvIsi;
	Button bDekripAtt;
	/**
	 * temp starts as "", so a click on an attachment that is not read finds no flag and goes
	 * straight to the viewer. kunci holds the last key entered.
	 */
	String attcAddres,isi,temp="",extension,kunci;
	int i;
	/**
	 * This is the same Downloads folder where InboxActivity saves attachments, so the file names
	 * built here match the saved ones.
	 */
	String saveDirectory = Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_DOWNLOADS).getPath();
	/**
	 * Dialogs and the inflater need an Activity context, so this reference is kept for the inner
	 * listeners.
	 */
	final Context context = this;
	ProgressDialog progressDialog;
	BacaTulis io = new BacaTulis();
	HillChiper hill = new HillChiper();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.isipesan);
		TextView tvHeader = findViewById(R.id.tvHeader);
		tvIsi = findViewById(R.id.tvIsi);
		TextView tvNotif = findViewById(R.id.tvnotif);
		bDekripAtt = findViewById(R.id.bDekripAtt);
		bDekripAtt.setOnClickListener(this);
		Intent local = getIntent();
		String alamat = local.getStringExtra("alamat");
		String date= local.getStringExtra("date");
		String subjek = local.getStringExtra("subjek");
		isi = local.getStringExtra("isi");
		// This is the message's index in the inbox array and defaults to 0 when absent. It picks
		// the saved file name; for example, i = 7 gives HillMailoutput7.txt.
		i = local.getIntExtra("i", 0);
		
		attcAddres = local.getStringExtra("attAddres");
		// InboxActivity passes "" when no attachment was saved. A non-empty path shows the button,
		// labelled with the file name, together with the notice.
		if(attcAddres.length() != 0){
			bDekripAtt.setText(new File(attcAddres).getName());
			bDekripAtt.setVisibility(View.VISIBLE);
			tvNotif.setVisibility(View.VISIBLE);
		}
		if(isi.contains("HillMailoutput.txt")){
			// Trimming drops the newline that baca adds after the last line.
			isi = io.baca(saveDirectory+File.separator+"HillMailoutput"+i+".txt").trim(); 
		}
		// Showing a dialog returns at once, so the plain body set at the end of onCreate appears
		// first. It is replaced with the deciphered text only after the key is confirmed.
		if(isi.contains(hill.getFlag())){
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Terdeteksi Pesan Tersandi");
			alertDialogBuilder
					.setMessage("ingin mendekripsi pesan?")
					.setCancelable(false)
					.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// get prompts.xml view
							LayoutInflater li = LayoutInflater.from(context);
							View promptsView = li.inflate(R.layout.prompts, null);
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
							alertDialogBuilder.setView(promptsView);
							final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
							alertDialogBuilder
									.setCancelable(false)
									.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int id) {
											kunci = userInput.getText().toString().trim();
											tvIsi.setText(hill.dekripsi(kunci, isi));
										}
									}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
										// Choosing Tidak at either step leaves the body on screen
										// as received.
										@Override
										public void onClick(DialogInterface dialog,int id) {}
									});
		 							AlertDialog alertDialog = alertDialogBuilder.create();
		 							alertDialog.show();
						}
					}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		String header = "From     : "+alamat+"\n"+"Subject : "+subjek+"\n"+
					"Date      : "+date+"\n\n"+"Isi Pesan :\n";
		tvHeader.setText(header);
		tvIsi.setText(isi);
	}
	@Override
	public void onClick(View v) {
		if (v == bDekripAtt){
			// Only names containing "txt" are read. Otherwise temp keeps its earlier value, which
			// is "" on the first click.
			if(new File(attcAddres).getName().contains("txt")){
				temp = io.baca(attcAddres).trim();
			}
			if(temp.contains(hill.getFlag())){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle("Terdeteksi Lampiran Tersandi");
				alertDialogBuilder
						.setMessage("ingin mendekripsi Lampiran?")
						.setCancelable(false)
						.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								// get prompts.xml view
								LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(R.layout.prompts, null);
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
								alertDialogBuilder.setView(promptsView);
								final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
								alertDialogBuilder
										.setCancelable(false)
										.setPositiveButton("Ya",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int id) {
												kunci = userInput.getText().toString().trim();
												// The deciphered text overwrites the attachment at
												// the same path before the viewer opens it.
												io.tulis(attcAddres,hill.dekripsi(kunci, temp));
												Intent intent=new Intent(android.content.Intent.ACTION_VIEW);  
												Uri uri = Uri.fromFile(new File(attcAddres));
												intent.setDataAndType(uri, "text/plain");
												startActivity(intent);
												Toast.makeText(getApplicationContext(), "File berada pada folder Download", Toast.LENGTH_SHORT).show();
												
											}
										}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int id) {											
												Intent intent=new Intent(android.content.Intent.ACTION_VIEW);  
												Uri uri = Uri.fromFile(new File(attcAddres));
												intent.setDataAndType(uri, "text/plain");
												startActivity(intent);
												Toast.makeText(getApplicationContext(), "File berada pada folder Download", Toast.LENGTH_SHORT).show();
											}
										});
			 							AlertDialog alertDialog = alertDialogBuilder.create();
			 							alertDialog.show();
								
							}
						}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								Intent intent=new Intent(android.content.Intent.ACTION_VIEW);  
								Uri uri = Uri.fromFile(new File(attcAddres));
								intent.setDataAndType(uri, "text/plain");
								startActivity(intent);
								Toast.makeText(getApplicationContext(), "File berada pada folder Download", Toast.LENGTH_SHORT).show();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}else{
				// Attachments without the flag open directly in the viewer.
				Intent intent=new Intent(android.content.Intent.ACTION_VIEW);  
				Uri uri = Uri.fromFile(new File(attcAddres));
				intent.setDataAndType(uri, "text/plain");
				startActivity(intent);
				Toast.makeText(getApplicationContext(), "File berada pada folder Download", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

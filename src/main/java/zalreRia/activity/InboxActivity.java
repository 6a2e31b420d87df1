/*
 * Downloads the newest inbox messages over IMAPS in a background task, saves their attachments to
 * the Downloads folder, and lists them. Tapping an entry opens ContentActivity with that message's
 * data. doInBackground fills the shared arrays pesan, isi and attchAddress and the lists
 * daftarPesan and nomor. onPostExecute then runs on the UI thread and builds the list and its
 * click handler from them. nomor maps each list position to an index in pesan, because messages
 * that fail are not listed.
 */
package zalreRia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeBodyPart;

import tugas.akhir.hillmail.R;

public class InboxActivity extends Activity {
	/**
	 * Holds one text row per listed message, newest first.
	 */
	ArrayList<String> daftarPesan = new ArrayList<String>();
	ArrayList<Integer> nomor = new ArrayList<Integer>();
	ListView lv ;
	ProgressDialog progressDialog;
	ArrayAdapter<String> adapter ;
	MyTask mt;
	String host,user,pass,saveDirectory = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).getPath();
	String[]isi;
	String[]attchAddress;
	Message[]pesan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.inbox);
	    lv = findViewById(R.id.listView1);
	    progressDialog =new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Memuat Kotak Masuk");
		// The spinner stays up until onPostExecute dismisses it, whether loading worked or not.
		progressDialog.show();
		new MyTask().execute();
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The separator added to the
	 * base stops a sibling such as /s/Download2/a from matching the base /s/Download. For example,
	 * base /s/Download with the name "../a.txt" resolves to /s/a.txt and gives false.
	 */
	private static boolean didalamFolder(String folder, File file) throws IOException {
		String dasar = new File(folder).getCanonicalPath();
		String jalur = file.getCanonicalPath();
		return jalur.startsWith(dasar.endsWith(File.separator) ? dasar : dasar + File.separator);
	}

	class MyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			Properties props = new Properties();
		    props.setProperty("mail.store.protocol", "imaps");
		    try {
		    	Session session = Session.getInstance(props, null);
				Store store = session.getStore();

				Intent local = getIntent();
				user = local.getStringExtra("user");
				pass = local.getStringExtra("pass");
				// The mail host is chosen from the address text: a user containing "gmail" gets
				// Gmail's IMAP host, and one containing "yahoo" gets the Yahoo host.
				if(user.contains("gmail"))host = "imap.gmail.com";
				else if(user.contains("yahoo")) host="android.imap.mail.yahoo.com";
				store.connect(host, user, pass);
				Folder inbox =  store.getFolder("INBOX");
				inbox.open(Folder.READ_ONLY);
				pesan= inbox.getMessages();
				int pjg=pesan.length;
				// These arrays are sized to the whole inbox, so index i lines up with pesan[i];
				// only the loaded slots get values.
				isi = new String[pjg];
				attchAddress= new String[pjg];
				// only the newest five messages are loaded
				for(int i=pjg-1;i>=pjg-5;i--){
					try {
						String att="";
						Log.v("coba", "i = "+i);
						// Setting this before any parsing means every listed message passes a
						// non-null path, where "" means no saved attachment.
						attchAddress[i] = "";
						Message message = pesan[i];
						String contentType = message.getContentType().toLowerCase();
						Log.v("coba", contentType);
						if(contentType.contains("multipart")){
							Multipart multiPart = (Multipart) message.getContent();
							int numberOfParts = multiPart.getCount();
							for (int partCount = 0; partCount < numberOfParts; partCount++) {
								MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
								if ("attachment".equalsIgnoreCase(part.getDisposition())) {
									Log.v("coba", "i attc = "+i);
									String fileName = part.getFileName();
									// This attachment is stored under a per-message name, for
									// example HillMailoutput4.txt for i = 4, so messages do not
									// overwrite each other. ContentActivity reads it back by that
									// name.
									if(fileName.contains("HillMailoutput.txt")){
										part.saveFile(saveDirectory + File.separator + "HillMailoutput"+i+".txt");
									}else{
									attchAddress[i]=saveDirectory + File.separator + fileName;
									// A file name that would resolve outside Downloads is not
									// saved; the part is skipped and the path stays "".
									if(!didalamFolder(saveDirectory, new File(attchAddress[i]))){
										attchAddress[i]="";
										continue;
									}
									part.saveFile(attchAddress[i]);
									att = "       + Attachment";
									}
								}else{
									// Every part that is not an attachment overwrites isi[i], so
									// the last such part becomes the body.
									isi[i]=part.getContent().toString();
								}
							}
						}else if(contentType.contains("text/plain")
							|| contentType.contains("text/html")) {
								Object content = message.getContent();
								if (content != null) {
									isi[i]=content.toString();
								}
							}
						// The row shows the first sender; att adds a marker when a named
						// attachment was saved.
						daftarPesan.add("Pesan"+(i+1)+att+"\n"+message.getFrom()[0].toString()+"\nSubject : "+message.getSubject());
						// An exception anywhere above skips both adds, so the message is not
						// listed and nomor stays in step with daftarPesan.
						nomor.add(i);
						Log.v("coba", "email berhasil ambil ke -" + i);
					
					}catch (Exception mex){
						Log.v("coba", "email gagal ambil ke -" + i);
						mex.printStackTrace();
				    }
					
				}
				inbox.close(true);
				store.close();
				Log.v("coba", "inbox berhasil");
			} catch (Exception mex){
				Log.v("coba", "inbox gagal");
				mex.printStackTrace();
		    }
			return null;
		
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			adapter = new ArrayAdapter<String>(InboxActivity.this,android.R.layout.simple_list_item_1, daftarPesan);
			lv.setAdapter(adapter);
			// pesan is still null only when connecting or opening the folder failed before
			// getMessages.
			if(pesan == null)Toast.makeText(getApplicationContext(),
					"Kotak Masuk Gagal Dimuat\nSilahkan cek Jaringan Internet Anda", Toast.LENGTH_LONG).show();
			else if(pesan.length == 0)Toast.makeText(getApplicationContext(),
					"----Tidak ada Pesan masuk----\n"+"Inbox Bersih dari Pesan v(^_^)v",
						Toast.LENGTH_LONG).show();
			AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent(InboxActivity.this, ContentActivity.class);
					String alamat;
					String date;
					String subjek;
					// The tapped list position is mapped back to the message index through nomor.
					int i = nomor.get(position);
					try {
						alamat= pesan[i].getFrom()[0].toString();
						subjek=pesan[i].getSubject();
						date = pesan[i].getSentDate().toString();
						intent.putExtra("alamat", alamat);
						intent.putExtra("subjek", subjek);
						intent.putExtra("date", date);
						Log.v("coba", "pesan diambil no-" + i);
					} catch (Exception e) {
						Log.v("coba", "pesan gagal no-" + i);
						e.printStackTrace();
					}
	                // A message with no text part passes "" instead of null.
	                intent.putExtra("isi",isi[i]==null ? "" : isi[i].trim());
	                intent.putExtra("attAddres",attchAddress[i]);
	                intent.putExtra("user",user);
	                intent.putExtra("pass",pass);
	                intent.putExtra("i",i);
	                startActivity(intent);
	                Log.v("coba", "alamat = "+attchAddress[i]);
	            }
			};
	        lv.setOnItemClickListener(mMessageClickedHandler);
		}
	}
}

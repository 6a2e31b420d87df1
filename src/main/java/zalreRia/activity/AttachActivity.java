/*
 * Lets the user pick a text file, shows it, and rewrites it in place in enciphered or deciphered
 * form using a key typed on screen. Picking a file fills filename and teks, and the two transform
 * buttons do nothing until teks is set. Each successful write also updates teks and the shown
 * text, so a second encrypt works on content that is already encrypted.
 */
package zalreRia.activity;

import Objek.BacaTulis;
import Objek.HillChiper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import tugas.akhir.hillmail.R;

public class AttachActivity extends Activity implements View.OnClickListener {
	BacaTulis io = new BacaTulis();
	HillChiper hill;
	TextView path, output;
	EditText kunci;
	Button load,enkrip,dekrip;
	/**
	 * flag marks where the cipher text ends; the number after it is the length to keep after
	 * deciphering.
	 */
	String filename,teks, flag = "#@Qj#";
	private static final int PICKFILE_RESULT_CODE=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.attachment);
	    hill = new HillChiper();
	    path = findViewById(R.id.tvPath);
	    output = findViewById(R.id.tvOutput);
	    kunci = findViewById(R.id.etKunciAtt);
	    load = findViewById(R.id.bLoadAttc);
	    enkrip = findViewById(R.id.bEnkripAtt);
	    dekrip = findViewById(R.id.bDekripAtt);
	    load.setOnClickListener(this);
	    enkrip.setOnClickListener(this);
	    dekrip.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == load){
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// The chosen file comes back in onActivityResult under PICKFILE_RESULT_CODE.
			intent.setType("file/*");
			startActivityForResult(intent,PICKFILE_RESULT_CODE);
		}else if(v == enkrip && teks != null){
			// ciphertext is followed by the flag and the original length
			teks=hill.enkripsi(kunci.getText().toString(), teks)+flag+teks.length();
			if(io.tulis(filename, teks)){
				output.setText(teks);
				Toast.makeText(getApplicationContext(), "Attachment Berhasil disandikan.", Toast.LENGTH_SHORT).show();
			}	
		}
		else if(v == dekrip && teks != null && teks.matches("(?s).*"+flag+"\\d+")){
			teks=teks.trim();
			String panjang = teks.substring(teks.lastIndexOf("#")+1);
			teks = teks.substring(0,teks.length()-flag.length()-panjang.length());
			int pjg = Integer.parseInt(panjang);
			teks=hill.dekripsi(kunci.getText().toString(), teks);
			teks=teks.substring(0,pjg);
			if(io.tulis(filename, teks)){
				output.setText(teks);
				Toast.makeText(getApplicationContext(), "Attachment Berhasil diurai.", Toast.LENGTH_SHORT).show();
			}
		}
			
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		switch (requestCode){
		case PICKFILE_RESULT_CODE:
	    if(resultCode==RESULT_OK){
	        // The path of the returned Uri is used directly as a file path.
	        filename=intent.getData().getPath();
	        File file = new File(filename);
	        path.setText(file.getName());
		    teks = io.baca(filename);
			// Trimming removes the newline that baca adds after the last line; without it the text
			// would not end in digits, and the decipher check would fail.
			teks=teks.trim();
	        output.setText(teks);
	    }
	    break;
		}

	}
}

/*
 * Reads and writes whole text files by path using the platform default charset. The activities use
 * it to load a message or attachment, overwrite it with transformed text, and read it back.
 */
package Objek;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class BacaTulis {
	
	/**
	 * Appends "\n" after every line, so a file with lines "a" and "b" returns "a\nb\n". On any
	 * failure the stack trace is printed and whatever was read so far, possibly "", is returned.
	 */
	public String baca(String alamat){
		String aBuffer = "";
		try {
	         File myFile = new File(alamat);
	         FileInputStream fIn = new FileInputStream(myFile);
	         BufferedReader myReader = new BufferedReader(
	         new InputStreamReader(fIn));
	         String aDataRow = "";
	         
	         while ((aDataRow = myReader.readLine()) != null) {
	        	 aBuffer += aDataRow + "\n";
	         }
	         myReader.close();
	} catch (Exception e) {
	e.printStackTrace();
	}
	return aBuffer;
	}
	
	/**
	 * Replaces the file's contents and returns true only when writing and both closes finished
	 * without an IOException.
	 */
	public boolean tulis(String alamat, String kalimat){
		FileOutputStream fOut;
		boolean sip;
		try {
	    File myFile = new File(alamat);
	    fOut = new FileOutputStream(myFile);
	    OutputStreamWriter myOutWriter = 
	                            new OutputStreamWriter(fOut);
	    myOutWriter.append(kalimat);
	 
	    myOutWriter.close();
	    fOut.close();
	    sip = true;
	    } 
		catch (FileNotFoundException e) {
	    e.printStackTrace();
	    sip= false;
	    } 
		catch (IOException e) {
	    e.printStackTrace();
	    sip= false;
	    }
		return sip;
	}

}

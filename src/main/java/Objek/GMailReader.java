/*
 * Opens an IMAPS connection to the Gmail host when constructed, and can then copy the whole inbox
 * into a table of strings. If connecting fails, the constructor only prints the error, and
 * getInbox then returns null from its outer catch.
 */
package Objek;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

public class GMailReader extends Authenticator{
	private Session session;
	private Store store;
	private String mailhost = "imap.gmail.com";
	
	public GMailReader(String user, String password){
		Properties props = new Properties();
		props.setProperty("mail.store.protocol", "imaps");
		try {
			session = Session.getInstance(props, null);
			store = session.getStore();
			store.connect(mailhost, user, password);
		} catch (Exception mex){
			mex.printStackTrace();
		}
	}
	
	public String[][] getInbox(){
		String [][] masuk = null;
		try {
			Folder inbox =  store.getFolder("INBOX");
			inbox.open( Folder.READ_ONLY);
			// There is one row per message, with columns for sender, sent date, subject and body.
			// Row i holds message number i+1, because IMAP message numbers start at 1.
			masuk = new String[inbox.getMessageCount()][4];
			for(int i = inbox.getMessageCount()-1;i>=0;i--){

				try {
					Message msg = inbox.getMessage(i+1);
					Address[] in = msg.getFrom();
					// When a message has several senders, only the last one is kept.
					for (Address address : in) {
						masuk[i][0] = address.toString();
					}
					Object isi = msg.getContent();
					// For multipart mail, only the first body part is used as the body.
					if(isi instanceof Multipart) isi = ((Multipart) isi).getBodyPart(0).getContent();
					masuk[i][1] =msg.getSentDate().toString();
					masuk[i][2] =msg.getSubject();
					masuk[i][3] = isi.toString();
				} catch (Exception mex){
					mex.printStackTrace();
			    }
			}
			return masuk;
		} catch (Exception mex){
			mex.printStackTrace();
	    }
		return masuk;
	}
}

/*
 * Sends mail over SMTP with SSL on port 465 to the host in mailhost, logging in with the account
 * given to the constructor. The object is its own Authenticator. The Session built in the
 * constructor asks getPasswordAuthentication for the stored user and password, so only a fully
 * constructed instance can send. sendMail builds a multipart message whose From address is always
 * the login user, with the caller's text used only as the display name.
 */
package Objek;

import java.io.File;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class GMailSender extends Authenticator{
	private Session session;
	private String user, password;
	private String mailhost = "smtp.gmail.com";
	
	public GMailSender(String user, String password){
		this.user = user;
		this.password = password;
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", mailhost);
		props.setProperty("mail.smtp.port", "465");
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.ssl.enable", "true");
		session = Session.getInstance(props, this);
	}
	
	protected PasswordAuthentication getPasswordAuthentication(){
		return new PasswordAuthentication(user, password);
	}
	
	// the body goes first, then each file that is not null as an attachment under its own name
	public synchronized boolean sendMail(String subject, String body, String sender, String recipients, String... filenames) throws Exception{
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(user, sender));
		// recipients is one string that InternetAddress.parse splits on commas, so several
		// addresses can be given at once, and a malformed list throws before anything is sent.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject);
		Multipart mp = new MimeMultipart();
		MimeBodyPart isi = new MimeBodyPart();
		isi.setText(body);
		mp.addBodyPart(isi);
		for(String filename : filenames){
			if(filename != null){
				MimeBodyPart lampiran = new MimeBodyPart();
				lampiran.attachFile(new File(filename));
				mp.addBodyPart(lampiran);
			}
		}
		message.setContent(mp);
		Transport.send(message);
		// Any failure surfaces as an exception from the steps above, so the method either returns
		// true or throws, never false.
		return true;
	}
}

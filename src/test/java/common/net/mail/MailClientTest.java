/*
 * Runs MailClient against an in-memory GreenMail server on local SMTP port 25 and POP3 port 110,
 * started fresh for each test with one account. It sends mail with each body type and reads it
 * back by index, where 1 is the newest, by date and as the latest mail after a date. It also
 * checks an empty mailbox and a wrong password.
 */
package common.net.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailClientTest {

	private static final String USER = "tester@localhost";
	private static final String PASSWORD = "secret";

	private GreenMail oServer;
	private MailClient oClient = new MailClient("localhost", USER, PASSWORD);

	@Before
	public void startServer() {
		// The client is built from a host name alone, so the server listens on the standard ports,
		// and those ports must be free.
		oServer = new GreenMail(new ServerSetup[] { new ServerSetup(25, "localhost", "smtp"), new ServerSetup(110, "localhost", "pop3") });
		oServer.setUser(USER, USER, PASSWORD);
		oServer.start();
	}

	@After
	public void stopServer() {
		oServer.stop();
	}

	/**
	 * All three bodies get the same text, and oType selects which one is sent.
	 */
	private void send(String sSubject, String sText, EmailBodyType oType) throws Exception {
		EmailBody oMail = new EmailBody();
		oMail.setSubject(sSubject);
		oMail.setTo(new ArrayList<String>(Arrays.asList(USER)));
		oMail.setHTML(sText);
		oMail.setPlainText(sText);
		oMail.setRFC(sText);
		oClient.sentMail(oMail, oType);
	}

	@Test
	public void sendsAndReadsMail() throws Exception {
		new MailClient("localhost", "other@localhost", "other");	// another account must not change this client's login
		send("First", "<b>Hello</b>", EmailBodyType.HTML);
		send("Second", "Plain hello", EmailBodyType.PLAIN_TEXT);

		EmailBody oLast = oClient.getMail(1);
		assertEquals("Second", oLast.getSubject());
		assertEquals(Arrays.asList(USER), oLast.getTo());
		assertEquals("Plain hello", oLast.getPlainText().trim());
		// Only the body of the type that was sent comes back; the others read as null.
		assertNull(oLast.getHTML());

		EmailBody oFirst = oClient.getMail(2);
		assertEquals("First", oFirst.getSubject());
		assertEquals("<b>Hello</b>", oFirst.getHTML().trim());
		assertNull(oFirst.getPlainText());

		// A message with an octet-stream body is delivered straight into the mailbox, skipping
		// SMTP, and its bytes are expected back in the HTML field.
		MimeMessage oBytes = new MimeMessage((Session) null);
		oBytes.setSubject("Bytes");
		oBytes.setDataHandler(new DataHandler(new ByteArrayDataSource("raw data", "application/octet-stream")));
		oServer.getUserManager().getUser(USER).deliver(oBytes);
		assertEquals("raw data", oClient.getMail(1).getHTML().trim());
	}

	@Test
	public void readsMailsFromDateAndLastMail() throws Exception {
		send("A", "a", EmailBodyType.PLAIN_TEXT);
		// The one-second gaps give the mails distinct sent dates, because the Date header holds
		// whole seconds only.
		Thread.sleep(1000);
		send("B", "b", EmailBodyType.PLAIN_TEXT);
		Thread.sleep(1000);
		send("C", "rfc text", EmailBodyType.RFC);

		Date oDateB = oClient.getMail(2).getSentDate();
		ArrayList<EmailBody> loMails = oClient.getEmailsFromDate(oDateB);
		// Counting from B's date inclusive, newest first: C, then B.
		assertEquals(2, loMails.size());
		assertEquals("C", loMails.get(0).getSubject());
		// An RFC-type body is expected back as plain text.
		assertEquals("rfc text", loMails.get(0).getPlainText().trim());
		assertEquals("B", loMails.get(1).getSubject());

		Date oLastDate = oClient.getOldSentDate();
		assertTrue(oLastDate.after(oDateB));
		assertEquals("C", oClient.getLastEmail(new Date(oLastDate.getTime() - 1)).getSubject());
		// The date has to be strictly earlier than the newest mail: one millisecond before gives
		// C, and the same instant gives null.
		assertNull(oClient.getLastEmail(oLastDate));
	}

	@Test
	public void emptyMailboxGivesNoMail() throws Exception {
		// An empty mailbox yields an EmailBody whose fields are empty, not null.
		assertNull(oClient.getMail(1).getSubject());
		assertTrue(oClient.getEmailsFromDate(new Date(0)).isEmpty());
		assertNotNull(oClient.getOldSentDate());
		assertNull(oClient.getLastEmail(new Date(0)));
	}

	@Test(expected = AuthenticationFailedException.class)
	public void wrongPasswordIsReported() throws Exception {
		send("A", "a", EmailBodyType.PLAIN_TEXT);
		// Reading with the wrong password has to throw AuthenticationFailedException.
		new MailClient("localhost", USER, "wrong").getMail(1);
	}
}

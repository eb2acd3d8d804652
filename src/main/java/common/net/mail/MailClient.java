package common.net.mail;

import common.utils.ArrayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Simple e-mail client to receive and send messages.
 * 
 * This class represents the top level domain for an instance of an e-mail
 * client by maintaining a state of the mail client.
 */
public class MailClient {
	private static final String POP3_PROTOCOL_NAME = "pop3"; 
	private static final String SMTP_PROTOCOL_NAME = "smtp"; 
	private Date OldDate = new Date(); 
	private EmailBody oEmail = new EmailBody();
	private Properties props = new Properties();
	private Message oMessage;
    Session session;
    Store store;
    Folder inbox;
    Authenticator auth;    
    
	
    private String _sHost;
	private String _sUser;
	private String _sPass;
	
	private boolean _bVerbose = false; //To provide better feedback from e-mail utility.
	
	/**
	 * Creates a new instance of an e-mail client.
	 * @param sMailHost is the host of the mail server.
	 * @param sUName is a user name for the e-mail account.
	 * @param sPassword is password for the e-mail account.
	 */
	public MailClient(String sMailHost, String sUName, String sPassword){
		oEmail = new EmailBody();
		assert(sMailHost != null);
		assert(sUName != null);
		assert(sPassword != null);
		Pattern pattern = Pattern.compile("[a-zA-Z0-9_]+[.[a-zA-Z0-9]+]*@[.a-zA-Z0-9_]*+[.[a-zA-Z]+]+");	//Regex for general e-mail address.
		if (sUName!=null && sPassword!=null) {
	    	pattern.matcher(sUName);
			_sHost = sMailHost;
			_sUser = sUName;
			_sPass = sPassword;
			auth = new UserAuthenticator(_sUser, _sPass);	//For SMTP.
		} else {
			throw (new IllegalArgumentException("User name or password is null"));
		}
	}

	
	/**
	 * Gets the N-th email from the end of the mail box. To get the most recent (or last) email, set the index to 0 or 1; for the second to last, set it to 2.
	 * @param iMessCount is the index number, counted from the end, for the email message to be returned.
	 * @return Return the selected email message. 
	 * @throws MessagingException 
	 * @throws IOException 
	 */
	public EmailBody getMail(int iMessCount) throws MessagingException, IOException  {
		oEmail.clear();
		try {
			initPop3Session();
			Message[] lsMessages ;
			if (iMessCount==0)
				iMessCount = 1;
	     	lsMessages = getMessages();
	     	if (lsMessages == null) {
	     		return oEmail;	//No e-mail.
	     	} 
	     	
		    //Gets the most recent N-th e-mail.
		    oMessage = lsMessages[lsMessages.length-iMessCount];
		    dumpPart(oMessage);
		     
		    OldDate = oEmail.getSentDate();
		    inbox.close(false);
		    store.close();
		} catch (NoSuchProviderException oNPEx) {
			throw(oNPEx);
		} catch (MessagingException oMEx) {
			throw(oMEx);
		} catch (IOException oIOEx) {
			throw(oIOEx);
		}
			return oEmail;
	}
	
	
	/**
	 * Gets all e-mail from the given date.
	 * @param oldDate is the sent date for the e-mail message.
	 * @return Return e-mail messages from the given date to the most recent date. 
	 * @throws MessagingException 
	 * @throws IOException 
	 */
	public ArrayList<EmailBody> getEmailsFromDate(Date oldDate) throws MessagingException, IOException {
		ArrayList<EmailBody> loEmailsFromDate = new ArrayList<EmailBody>();
	    
		try {
			initPop3Session();
			Message[] sMessages = getMessages();
			if (sMessages == null){
				return loEmailsFromDate;	//No e-mail.
			}
			sMessages = (Message[])(ArrayUtils.arrayReverse(sMessages));
			for (Message oMsg : sMessages) {
				oEmail = new EmailBody();
			 	dumpPart(oMsg);
				if (!oldDate.before(oEmail.getSentDate())) {
				 	loEmailsFromDate.add(oEmail);
					break;
				} 
				loEmailsFromDate.add(oEmail);
			}
			 
			oEmail = new EmailBody();
			inbox.close(false);
			store.close();
		} catch (NoSuchProviderException oNPEx) {
			throw(oNPEx);
		} catch (MessagingException oMEx) {
			throw(oMEx);
		} catch (IOException oIOEx) {
			throw(oIOEx);
		}
		return loEmailsFromDate;
	}
	
	
	private void initPop3Session() throws MessagingException {
    	props =  new Properties();
    	try {
    		// Set connection properties:
            props.setProperty("mail.store.protocol", POP3_PROTOCOL_NAME);
            props.setProperty("mail.pop3.host", _sHost);
            props.setProperty("mail.pop3.user", _sUser);	
            if (_sPass!=null) {
            	props.setProperty("mail.pop3.password", _sPass);
            }
            props.put("mail.pop3.auth", "true");
            //Initialize POP3 session and connect to the message store
        	session = Session.getDefaultInstance(props, null);
        	assert (session != null);
       		store = session.getStore(POP3_PROTOCOL_NAME);
            assert (store != null);
            store.connect(_sHost, _sUser, _sPass);
            
            if (store.isConnected()) {
            	//Get a handle for the inbox folder.
            	inbox = store.getFolder("INBOX");
            	assert (inbox != null);
                if (inbox==null) {
                	System.err.println("No folder `INBOX`");
                	System.exit(1);
                }
                //Initializes the e-mail folder for reading.
                inbox.open(Folder.READ_ONLY);
            } else { 
            	//Retry to connect to the server.
            	initPop3Session();
            }
        } catch (AuthenticationFailedException oAFEx) {
        	//Bad authentication.
        	oAFEx.printStackTrace();
        	throw(oAFEx);
        } catch (MessagingException oMEx) {
        	oMEx.printStackTrace();
        	//Some form of message system error.
        	throw(oMEx);
        }
    }
	
	
	/**
	 * Get e-mail messages from the POP inbox.
	 * @return Returns an array of the e-mail messages.
	 * @throws MessagingException 
	 */
	@SuppressWarnings("null")
	private Message[] getMessages() throws MessagingException {
		if (inbox==null || !inbox.isOpen()) {
			initPop3Session();
		}
		if (inbox==null || inbox.getMessageCount() == 0) {
			return null;	//No messages.
		}	
		return inbox.getMessages();
	}

	
	/**
	 * Returns the sent date of the last e-mail in the mailbox.
	 * @return Returns the sent date of the last e-mail.
	 * @throws MessagingException 
	 * 
	 */
	public Date getOldSentDate() throws MessagingException{
		try {
			initPop3Session();
			Message[] lsMessages = getMessages();
			if (lsMessages==null) {
				return OldDate;
			}
		    //Gets the most recent e-mail.
		    oMessage = lsMessages[lsMessages.length-1];
		    OldDate = oMessage.getSentDate();
		    inbox.close(false);
		    store.close();
		} catch (MessagingException oMEx) {
			throw(oMEx);
		}
		return OldDate;
	}
	
	
    
	/**
	 * Dumps the e-mail contents into an expecting data structure. 
	 * @param part
	 * @throws MessagingException
	 * @throws IOException
	 */
	protected void dumpPart(Part part) throws MessagingException, IOException {
		try {
			if (part instanceof Message) {
	            dumpEnvelope((Message)part);
	        }
			
		    if (part.isMimeType("text/plain")) {
		    	oEmail.setPlainText((String) part.getContent());
		    } else if (part.isMimeType("text/html")) {
		    	oEmail.setHTML((String)part.getContent());
		    } else if (part.isMimeType("application/pdf")) {
		    	oEmail.setPdfFileName(part.getFileName());
		    	oEmail.setPdfFileStream(part.getInputStream());
		    	oEmail.setAttachmentType(AttachmentType.PDF);
		    } else if (part.isMimeType("image/png")) {
		    	oEmail.setAttachmentType(AttachmentType.PNG);
		    }else if (part.isMimeType("multipart/*")) {
		       Multipart mp = (Multipart)part.getContent();
		       int count = mp.getCount();
		       for (int i = 0; i < count; i++)
                   dumpPart(mp.getBodyPart(i));
		     } else if (part.isMimeType("message/rfc822")) {
		       dumpPart((Part)part.getContent());
		    } else {
		      boolean showStructure = false;
		      if (!showStructure){
			      Object content = part.getContent();
			      if (content instanceof String) {
			    	  oEmail.setHTML((String) content);
			      } else if (content instanceof InputStream) {
			    	  InputStream stream = (InputStream) content;
			    	  int ch;
			    	  String sContent = "";
			    	  while ((ch = stream.read()) != -1) {
			    		  sContent += (char) ch;
			    	  }
			    	  oEmail.setHTML(sContent);
			      } else {
			    	  oEmail.setHTML(content.toString());
			      }
		      } else {
		    	  oEmail.setOther(part.getContent());
		      }
		    }
			oEmail.setBodySize(part.getSize());
			return;
	    } catch (MessagingException oMEx) {
	    	throw(oMEx);
	    } catch (IOException oIOEx) {
	    	throw(oIOEx);
	    }
	}
	
	//Gets the originating address and places them in an expecting data structure.
	protected void setFromAddress(Message msg) throws AddressException, MessagingException {
		ArrayList<String> lsAdrr = new ArrayList<String>();
		try {
			lsAdrr = readHeader(msg, "From");
			oEmail.setFrom(lsAdrr);
		} catch (AddressException oIAEx) {
			if (msg.getFrom().toString() instanceof String) {ArrayList<String> lsTmp = new ArrayList<String>();
				lsTmp.add(msg.getFrom().toString());
				oEmail.setFrom(lsTmp);
			} else {
				oEmail.setFrom(null);
			}
		} catch(MessagingException oMEx) {
			throw(oMEx);
		}
	}
	
	
	/**
	 * Gets the values of all header fields with the given name.
	 * @param msg
	 * @param type is the header field name.
	 * @return
	 * @throws MessagingException
	 */
	private ArrayList<String> readHeader(Message msg, String type) throws MessagingException {
		ArrayList<String> lsAdrr = new ArrayList<String> () ;
		Enumeration<?> e = msg.getAllHeaders();
		String addr = "";
		while(e.hasMoreElements()) {
		    Header h = (Header)e.nextElement();
		    if (h.getName().equalsIgnoreCase(type)) {
		    	addr = h.getValue();
		    	lsAdrr.add(addr);		    
		    }
		}
		return lsAdrr;
	}
	
	
	/**
	 * Gets the To e-mail addresses.
	 * @param msg
	 * @throws MessagingException
	 */
	protected void setToAddress(Message msg) throws MessagingException {
		Address[] address;
		try {
			if ((address = msg.getRecipients(Message.RecipientType.TO))!=null) {
				ArrayList<String> lsTo = new ArrayList<String>();
				int j;
				for (j=0; j<address.length; j++) {
		        	lsTo.add(address[j].toString());
		        	InternetAddress ia2 = (InternetAddress)address[j];
		        	if (ia2.isGroup()) {
		        		InternetAddress[] aa = ia2.getGroup(false);
		        		for (int k=0; k<aa.length; k++) {
		        			oEmail.setGroup(aa[k].toString());
		        		}
		        	}
		        }
				oEmail.setTo(lsTo);
			}
		} catch (AddressException oIAEx) {	//TODO: Consider cases when there are multiple TOs.
			if (!readHeader(msg, "To").isEmpty()) {
				ArrayList<String> lsTmp = new ArrayList<String>();
				lsTmp.addAll(readHeader(msg, "To"));
				oEmail.setTo(lsTmp);
			} else {
				oEmail.setTo(null);
			}
		} catch (MessagingException oMEx) {
			throw(oMEx);
		}
	}
	
	/**
	 * Reads and stores the envelope of the message header. It will set the recipient, sender, subject, and sent date.
	 * @param msg the message.
	 * @throws MessagingException
	 * @throws AddressException 
	 */
	protected void dumpEnvelope(Message msg) throws MessagingException, AddressException {
		try {
			setRecivedFor(msg);
			setFromAddress(msg);
			setToAddress(msg);
			oEmail.setSubject(msg.getSubject());
			oEmail.setSentDate(msg.getSentDate());
		} catch (AddressException oIAEx) {
			throw(oIAEx);
		} catch (MessagingException oMEx) {
			throw(oMEx);
		} 
		return;
	}



	//Stores the first "Received" header that names the recipient.
	private void setRecivedFor(Message msg) {
		ArrayList<String> lsAdrr = new ArrayList<String>();
		try {
			lsAdrr = readHeader(msg, "Received");
			for (String addr : lsAdrr) {
				if (addr.contains("for")) {
					oEmail.setReceivedFor(addr);
					break;
				}
			}
		} catch(Exception e) {
		}
		
	}
	/**
	 * Sent or "reply" to an e-mail address with specified content.
	 * @param email
	 * @param mailType
	 * @throws MessagingException 
	 */
	public void sentMail(EmailBody email, EmailBodyType mailType) throws MessagingException {
		Properties props = new Properties();
		try{
		    // Set connection properties:
		    props.setProperty("mail.transport.protocol", SMTP_PROTOCOL_NAME);    
		    props.setProperty("mail.smtp.host", _sHost);
		    props.setProperty("mail.smtp.user",_sUser);		//Must be e-mail address of the authenticated account.
		    props.setProperty("mail.smtp.password",_sPass);
		    props.put("mail.smtp.auth", "true");
		    	
		    Session mailSession = Session.getInstance(props, auth);
		    mailSession.setDebug(isVerbose());				//This boolean enables the debug flag and helps the user assess results from session.
		    Transport transport = mailSession.getTransport();
		    MimeMessage message = new MimeMessage(mailSession);  
		    message.setSubject(email.getSubject());
		    switch (mailType) {
	  		case HTML:
				message.setContent(email.getHTML(), "text/html; charset=UTF-8"); //Prepares HTML message.
				break;
	  		case PLAIN_TEXT:
	  			message.setContent(email.getPlainText(), "text/plain");	//Prepares plain text message.
	  			break;
	  		case RFC:
	  			message.setContent(email.getRFC(), "text/plain"); //Prepares RFC message.
	  			break;
	  		default:
				message.setContent(email.getHTML(), "text/html; charset=UTF-8");
				break;
			}
		    ArrayList<String> lsTO = email.getTo();
		    for (String sTo : lsTO) {
		    		message.addRecipient(Message.RecipientType.TO, new InternetAddress(sTo));
		    }
		    transport.connect();
		    transport.sendMessage(message,
		    						message.getRecipients(Message.RecipientType.TO));
		    transport.close();
		} catch(NoSuchProviderException oNSPEx) {
			throw(oNSPEx);
		} catch(MessagingException oMEx) {
			throw(oMEx);
		}
	}
	
	
	/**
	 * Will show more information from the e-mail utility if set to true.
	 * @param bVerbose
	 */
	public void setVerbose(boolean bVerbose) {
		this._bVerbose = bVerbose;
	}
	
	
	/**
	 * Returns the status of the verbose boolean flag.
	 */
	protected boolean isVerbose() {
		return this._bVerbose ;
	}

	/**
	 * Gets the most recent e-mail if it was sent after the given time.
	 * @param time is the time the e-mail must be newer than.
	 * @return Returns the most recent e-mail, or null when there is none newer.
	 * @throws MessagingException 
	 * @throws IOException 
	 */
	public EmailBody getLastEmail(Date time) throws MessagingException, IOException {
		EmailBody oLast = getMail(1);
		if (oLast.getSentDate() == null || !oLast.getSentDate().after(time)) {
			return null;
		}
		return oLast;
	}

	
	
}

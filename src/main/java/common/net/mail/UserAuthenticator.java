package common.net.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class UserAuthenticator extends Authenticator {

	private static String AUTH_USER = "";
	private static String AUTH_PWD = ""; 

	 @Override
	 public PasswordAuthentication getPasswordAuthentication() {
	      String username = UserAuthenticator.AUTH_USER;
	      String password = UserAuthenticator.AUTH_PWD; 
	      return new PasswordAuthentication(username, password);
	 }

	 public UserAuthenticator(String uName, String uPass) {
		 UserAuthenticator.AUTH_USER = uName;
		 UserAuthenticator.AUTH_PWD = uPass; 
	 }
}

/*
 * Supplies the user name and password given at construction whenever a JavaMail session asks this
 * authenticator for credentials.
 */
package common.net.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class UserAuthenticator extends Authenticator {

	private String AUTH_USER = "";
	private String AUTH_PWD = ""; 

	 @Override
	 public PasswordAuthentication getPasswordAuthentication() {
	      // A new credential object is built from the stored pair on each request.
	      String username = this.AUTH_USER;
	      String password = this.AUTH_PWD; 
	      return new PasswordAuthentication(username, password);
	 }

	 public UserAuthenticator(String uName, String uPass) {
		 this.AUTH_USER = uName;
		 this.AUTH_PWD = uPass; 
	 }
}

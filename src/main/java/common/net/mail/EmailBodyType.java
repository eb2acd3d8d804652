package common.net.mail;

/**
 * types of e-mail body to send
 */
public enum EmailBodyType {
	HTML,
	PLAIN_TEXT,
	RFC;
}

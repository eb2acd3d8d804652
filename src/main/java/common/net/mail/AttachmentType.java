package common.net.mail;

/**
 * types of e-mail attachments
 */
public enum AttachmentType {
	PDF,
	PNG;
}

/*
 * Holds one e-mail's values as plain mutable fields with no checks: subject, sent date, sender and
 * recipient lists, group, receiver, three body variants, a PDF attachment with its type, a free
 * extra object and a body size. Each setter stores the reference it is given, and clear resets
 * every field to null or zero so one instance can be filled again.
 */
package common.net.mail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * An e-mail message: filled by MailClient when it reads one, or by a caller to send one.
 */
public class EmailBody {
	private String _sSubject;
	private Date _oSentDate;
	/**
	 * Address lists are kept by reference, so later changes to the list passed to setFrom or
	 * setTo, or to the one a getter returned, show up in this message.
	 */
	private ArrayList<String> _lsFrom;
	private ArrayList<String> _lsTo;
	private String _sGroup;
	private String _sReceivedFor;
	private String _sPlainText;
	private String _sHTML;
	private String _sRFC;
	private String _sPdfFileName;
	/**
	 * The stream is only held here and is never read or closed by this class, so whoever sets it
	 * has to close it.
	 */
	private InputStream _oPdfFileStream;
	private AttachmentType _oAttachmentType;
	private Object _oOther;
	private int _iBodySize;

	public EmailBody() {
	}

	/**
	 * Empties every value of the e-mail.
	 */
	public void clear() {
		_sSubject = null;
		_oSentDate = null;
		_lsFrom = null;
		_lsTo = null;
		_sGroup = null;
		_sReceivedFor = null;
		_sPlainText = null;
		_sHTML = null;
		_sRFC = null;
		_sPdfFileName = null;
		// Only the reference is dropped; a stream that is still open is not closed by clear.
		_oPdfFileStream = null;
		_oAttachmentType = null;
		_oOther = null;
		// Zero rather than null because the size is a primitive int.
		_iBodySize = 0;
	}

	public String getSubject() {
		return _sSubject;
	}

	public void setSubject(String sSubject) {
		_sSubject = sSubject;
	}

	public Date getSentDate() {
		return _oSentDate;
	}

	public void setSentDate(Date oSentDate) {
		_oSentDate = oSentDate;
	}

	public ArrayList<String> getFrom() {
		return _lsFrom;
	}

	public void setFrom(ArrayList<String> lsFrom) {
		_lsFrom = lsFrom;
	}

	public ArrayList<String> getTo() {
		return _lsTo;
	}

	public void setTo(ArrayList<String> lsTo) {
		_lsTo = lsTo;
	}

	public String getGroup() {
		return _sGroup;
	}

	public void setGroup(String sGroup) {
		_sGroup = sGroup;
	}

	public String getReceivedFor() {
		return _sReceivedFor;
	}

	public void setReceivedFor(String sReceivedFor) {
		_sReceivedFor = sReceivedFor;
	}

	public String getPlainText() {
		return _sPlainText;
	}

	public void setPlainText(String sPlainText) {
		_sPlainText = sPlainText;
	}

	public String getHTML() {
		return _sHTML;
	}

	public void setHTML(String sHTML) {
		_sHTML = sHTML;
	}

	public String getRFC() {
		return _sRFC;
	}

	public void setRFC(String sRFC) {
		_sRFC = sRFC;
	}

	public String getPdfFileName() {
		return _sPdfFileName;
	}

	public void setPdfFileName(String sPdfFileName) {
		_sPdfFileName = sPdfFileName;
	}

	public InputStream getPdfFileStream() {
		return _oPdfFileStream;
	}

	public void setPdfFileStream(InputStream oPdfFileStream) {
		_oPdfFileStream = oPdfFileStream;
	}

	public AttachmentType getAttachmentType() {
		return _oAttachmentType;
	}

	public void setAttachmentType(AttachmentType oAttachmentType) {
		_oAttachmentType = oAttachmentType;
	}

	public Object getOther() {
		return _oOther;
	}

	public void setOther(Object oOther) {
		_oOther = oOther;
	}

	public int getBodySize() {
		return _iBodySize;
	}

	public void setBodySize(int iBodySize) {
		_iBodySize = iBodySize;
	}
}

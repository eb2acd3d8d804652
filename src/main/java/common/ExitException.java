/*
 * Checked exception that only passes its message to Exception.
 */
package common;

/**
 * исключение выхода, бросается Debug.die
 */
public class ExitException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExitException(String sMessage) {
		super(sMessage);
	}
}

/*
 * Throws ExitException naming the class when the flag is true.
 */
package common;

public class Debug {

	public static void die(boolean bValue, Class oCls) throws ExitException {
		if(bValue) {
			throw new ExitException("You are exit from class"+oCls.getName());
		}
	}
}

/*
 * Returns the current time as Date.toString() text in the JVM's default time zone.
 */
package myextra;

import java.util.Date;

public class DateTime {

	public DateTime() {
	}
	public String getCurrentDateTime (){
		Date date = new Date();
		return   date.toString();
	}
	

}

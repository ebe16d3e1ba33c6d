package org.dratenor.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Helper class for parsing and formatting XML xsd:dateTime column types.
 */
public class XsdDateTime {
    private static Logger logger = Logger.getLogger (XsdDateTime.class);
    /**
     * Shared mutable formatter. SimpleDateFormat is not thread-safe, which is why toTimeString
     * carries its warning. It formats in the JVM default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT= // date format in accordance with xsd:dateTime
        new SimpleDateFormat ("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");

    private XsdDateTime () {
    }

    /**
     * Convert XML xsd:dateTime string to Timestamp.
     *
     * Examples for the xsd:dateTime format:
     * 1999-05-31T13:20:00-05:00
     * 2000-01-12T12:13:14Z
     * 2005-08-22
     */
    public static Timestamp toTimestamp (String s) {
        if (s == null || s.length () == 0) {
            logger.error ("Empty xsd:dateTime: " + s);
            return null;
        }
        // Exactly 10 characters, as in "2005-08-22", takes the date-only path. Anything longer
        // must carry a time.
        if (s.length () > 10)
            return longFormatToTimestamp (s);
        else
            return shortFormatToTimestamp (s);
    }

    /**
     * Convert XML xsd:dateTime string to Timestamp.
     *
     * Examples for the xsd:dateTime format:
     * 1999-05-31T13:20:00-05:00
     * 2000-01-12T12:13:14Z
     * -2000-01-12 12:13:14.554
     * 2005-08-22T01:17:00Z
     */
    private static Timestamp longFormatToTimestamp (String s) {
        // Check xsd:dateTime syntax:
        String s1= s; // for logging

        if (s == null || s.length () <= 0)
            return null;

        Calendar gc= Calendar.getInstance();
        // clear() zeroes every field so that unset ones, such as milliseconds, do not keep the
        // current time.
        gc.clear();
        if (s.charAt(0) == '+') {
            // Leading plus sign is accepted.
            s= s.substring(1);
            gc.set(Calendar.ERA, GregorianCalendar.AD);
        }
        if (s.charAt(0)=='-') {
            s= s.substring(1);
            gc.set(Calendar.ERA, GregorianCalendar.BC);
        }
        else
            gc.set(Calendar.ERA, GregorianCalendar.AD);

        // CCYY-MM-DDThh:mm:ss

        if (s.length () < 19) {
            logger.error ("Date/time too short in xsd:dateTime: " + s1);
            return null;
        }

        if (s.charAt(4)!='-' || s.charAt(7)!='-') {
            logger.error ("Missing date punctuation in xsd:dateTime: " + s1);
            return null;
        }
        if (s.charAt(13)!=':' || s.charAt(16)!=':') {
            logger.error ("Missing time punctuation in xsd:dateTime: " + s1);
            return null;
        }
        // A space is accepted in place of 'T', e.g. "2000-01-12 12:13:14.554".
        if (s.charAt(10)!='T' && s.charAt(10)!=' ') {
            logger.error ("Missing separator in xsd:dateTime: " + s1);
            return null;
        }
        try {
            // Calendar months are zero-based, hence the -1. Calendar is lenient by default, so
            // out-of-range values such as month 13 roll over rather than fail.
            gc.set (Integer.parseInt (s.substring (0, 0+4)),
                    Integer.parseInt (s.substring (5, 5+2)) -1,
                    Integer.parseInt (s.substring (8, 8+2)),
                    Integer.parseInt (s.substring (11, 11+2)),
                    Integer.parseInt (s.substring (14, 14+2)),
                    Integer.parseInt (s.substring (17, 17+2)));
        } catch (NumberFormatException e) {
            logger.error ("Date/time not numeric in xsd:dateTime: " + s1);
            return null;
        }
        s= s.substring (19);

        // Fractions of a second.
        if (s.length () > 0 && s.charAt(0)=='.') {
            int p;
            for (p= 1; p < s.length() && Character.isDigit(s.charAt(p)); p++)
                ;
            // The fraction is padded or truncated to milliseconds, not rounded: ".5" gives 500,
            // ".55412" gives 554, and a bare "." gives 0.
            String f= s.substring(1, p);
            // Keep only the first 3 digits:
            f= (f + "000").substring(0,3);
            try {
                gc.set(Calendar.MILLISECOND, Integer.parseInt(f));
            } catch (NumberFormatException e) {
                logger.error ("Millisecond not numeric in xsd:dateTime: " + s1);
                return null;
            }
            s= s.substring(p);
        }

        // Time zone.
        if (s.equals("") || s.equals("Z"))
            gc.setTimeZone(TimeZone.getTimeZone("GMT"));
        else {
            // Accepted zone forms are "+05", "+0530" and "+05:30".
            if (s.length() < 3 || s.length() > 6) {
                logger.error ("Time zone too short or too long in xsd:dateTime: " + s1);
                return null;
            }
            if (s.charAt(0) != '+' && s.charAt(0) != '-') {
                logger.error ("Wrong time zone sign in xsd:dateTime: " + s1);
                return null;
            }
            // "+05:30" becomes "+0530", and "+05" is padded to "+0500".
            if (s.length() > 3 && s.charAt(3) == ':')
                s= s.substring(0, 3) + s.substring(4);
            if (s.length() < 5)
                // Pad missing minutes.
                s= s + "00";
            try {
                // The digits are reparsed and zero-padded to two, so "+0530" builds the ID
                // "GMT+0530".
                String h= "00" + Integer.parseInt(s.substring(1, 1+2));
                String m= "00" + Integer.parseInt(s.substring(3, 3+2));
                s= "GMT" + s.charAt(0) + h.substring(h.length() - 2) +
                    m.substring(m.length() - 2);
                gc.setTimeZone(TimeZone.getTimeZone(s));
            } catch (NumberFormatException e) {
                logger.error ("Time zone not numeric in xsd:dateTime: " + s1);
                return null;
            }
        }
        Date iDate= gc.getTime();
        Timestamp ts= new Timestamp (iDate.getTime());
        return ts;
    }

    /**
     * Convert XML xsd:dateTime string to Timestamp.
     *
     * Examples for the xsd:dateTime format:
     * 2005-08-22
     */
    private static Timestamp shortFormatToTimestamp (String s) {
        // Check xsd:dateTime syntax:
        String s1= s; // for logging

        // Date-only input is midnight in the JVM default time zone, unlike the long form, which
        // defaults to GMT. Only exactly 10 characters reach here with a sign-free year.
        Calendar gc= Calendar.getInstance();
        gc.clear();
        // CCYY-MM-DD
        if (s.length () < 10) {
            logger.error ("Date too short in xsd:dateTime: " + s1);
            return null;
        }
        if (s.charAt (4) != '-' || s.charAt(7) != '-') {
            logger.error ("Missing date punctuation in xsd:dateTime: " + s1);
            return null;
        }
        try {
            gc.set (Integer.parseInt (s.substring (0, 0+4)),
                    Integer.parseInt (s.substring (5, 5+2)) -1,
                    Integer.parseInt (s.substring (8, 8+2)),
                    0, 0, 0);
        } catch (NumberFormatException e) {
            logger.error ("Date not numeric in xsd:dateTime: " + s1);
            return null;
        }
        Date iDate= gc.getTime();
        Timestamp ts= new Timestamp (iDate.getTime());
        return ts;
    }

    /**
     * Convert time to string format in accordance with xsd:dateTime.
     * Warning: not thread-safe! Synchronize the caller if needed.
     */
    public static String toTimeString (Date d) {
        String s= DATE_FORMAT.format (d);
        // This produces "-0230", should be "-02:30":
        int l= s.length ();
        // The pattern letter Z yields "+0200". A colon is inserted before the last two characters,
        // giving "+02:00".
        return s.substring (0, l-2) + ":" + s.substring (l-2);
    }

    /**
     * Returns whole hours only. Unparseable or unrecognised zones give 0.
     */
    public static int getTimeZone (String timeStamp) {
        if (timeStamp.endsWith ("Z")) {
            // Time zone GMT.
            if (logger.isDebugEnabled ())
                logger.debug ("\"" + timeStamp + "\" is in GMT");
            return 0;
        }

        // Determine where to find the time difference:
        int plus= timeStamp.lastIndexOf ('+');
        int minus= timeStamp.lastIndexOf ('-');
        int colon= timeStamp.lastIndexOf (':');
        // A '+' at index 0 is a year sign, not a zone.
        if (plus == 0)
            // ignore
            plus= -1;
        // A '-' counts as the zone sign only if it follows any '+' and, when a colon follows it,
        // sits exactly 3 characters before the last colon. With no colon at all, it must come
        // after the second date hyphen, so "2005-08-22" gives 0. In "1999-05-31T13:20:00-05:00"
        // the last '-' is at 19 and the colon at 22, giving -5. In "2005-08-22T01:17:00" the date
        // hyphen is rejected and the result is 0.
        if (minus < plus || (minus < colon && minus + 3 != colon)
                || (colon == -1 && minus <= timeStamp.indexOf ('-', timeStamp.indexOf ('-', 1) + 1)))
            minus= -1;
        if (plus == -1 && minus == -1) {
            if (logger.isDebugEnabled ())
                logger.debug ("No time zone information for \"" + timeStamp + "\", defaulting to GMT");
            return 0;
        }

        boolean positive= plus != -1;
        String diffInc= timeStamp.substring (positive ? plus : minus);
        if (logger.isDebugEnabled ())
            logger.debug ("Time zone of \"" + timeStamp + "\" is \"" + diffInc + "\"");

        // Analysing the format:
        int hours= 0;
        int minutes= 0;
        try {
            switch (diffInc.length ()) {
            case 6:
                // "+03:30"
                hours= Integer.parseInt (diffInc.substring (1, 3));
                minutes= Integer.parseInt (diffInc.substring (4));
                break;
            case 5:
                // "+0330"
                hours= Integer.parseInt (diffInc.substring (1, 3));
                minutes= Integer.parseInt (diffInc.substring (3));
                break;
            case 3:
                // "+05"
                hours= Integer.parseInt (diffInc.substring (1));
                break;
            default:
                if (logger.isDebugEnabled ())
                    logger.debug ("Unknown time zone format in \"" + timeStamp + "\", defaulting to GMT");
                return 0;
            }
        } catch (NumberFormatException e) {
            if (logger.isDebugEnabled ())
                logger.debug ("Error converting number: " + e + " (defaulting to GMT)");
            return 0;
        }
        if (!positive)
            hours= -hours;
        // Minutes round the hour away from zero: "+05:30" gives 6, "-03:30" gives -3, and "-03:45"
        // gives -4.
        if (positive && minutes >= 30)
            hours++;
        if (!positive && minutes > 30)
            hours--;

        if (logger.isDebugEnabled ())
            logger.debug ("Calculated time zone: " + hours + " hours from GMT");
        return hours;
    }

} // XsdDateTime

package org.dratenor.util;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * A collection of static string functions useful during data management and import.
 */

public class StringTool
{
    static Logger logger = Logger.getLogger(StringTool.class);

    public static final String LOWERCASE_LETTERS =
	"abcdefghijklmnopqrstuvwxyz";
    public static final String UPPERCASE_LETTERS =
	"ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /** The platform line separator. */
    public static final String NEWLINE = System.getProperty("line.separator");

    private StringTool()
    {}

     /**
     * Recognize strings with a lower case initial.
     */
     public static boolean testForLowerInitial(String str)
    {
	 boolean is_lower = false;
	 if ((str != null) && (str.length() > 0))
	 {
	     String initial = str.substring(0, 1);
	     // Only ASCII a to z count, so an accented lowercase initial returns false.
	     is_lower = (LOWERCASE_LETTERS.indexOf(initial) >= 0);
	 }

	 return is_lower;
    }


    public static boolean stringsMatch(String s0, String s1)
    {
	return ((s0 == null && s1 == null)
		|| ((s0 != null) && (s1 != null) && s0.equals(s1)));
    }

    /** Returns true if either string is null, otherwise whether the strings are equal. */
    public static boolean stringsMatchIfPresent(String s0, String s1)
    {
	// A null on either side counts as a match.
	return (((s0 == null) || (s1 == null))
		|| s0.equals(s1));
    }


    public static String upperFirst(String str)
    {
        if ((str != null) && (str.length() > 0))
	{
	    // check for unusual capitalization in first character or more, but
	    // exclude conventional scientific names capitalized on first character only
	    boolean has_upper = false;
	    // Recapitalizes when the first letter is lowercase, or when any later character is a
	    // capital. "homo Sapiens" and "HOMO" become "Homo sapiens" and "Homo", while "Homo
	    // sapiens" is left as is.
	    if (Character.isLowerCase(str.charAt(0)))
	    {
		has_upper = true;
	    }
	    else
	    {
		int index = str.length() - 1;
		while (!has_upper && index > 0)
		{
		    if (Character.isUpperCase(str.charAt(index)))
			has_upper = true;
		    index--;
		}
	    }

	    if (has_upper)
	    {
		int length = str.length();
		if (length == 1)
		{
		    str = str.toUpperCase();
		}
		else if (length > 1)
		{
		    String first = str.substring(0, 1);
		    String rest = str.substring(1);
		    String newStr = first.toUpperCase() + rest.toLowerCase();
		    str = newStr;
		}
	    }
	}

        return str;
    }

    public static boolean isAllUpperCase(String str)
    {
	boolean is_upper = true;
	int index = 0;
	// Non-letters count as uppercase. An empty string returns true, and null throws.
	while (is_upper && index < str.length())
	{
	    if (Character.isLowerCase(str.charAt(index)))
		is_upper = false;
	    index++;
	}

	return is_upper;
    }


    public static String mergeTokens(String str, StringTokenizer st)
    {
        String str0 = str;
	// With a null str, the first token seeds the result. Returns null when str is null and there
	// are no tokens.
	if (str0 == null && st.hasMoreTokens())
            str0 = st.nextToken();

	while (st.hasMoreTokens())
	    str0 = str0 + " " + st.nextToken();

	return str0;
    }

    public static String strip(String str, String remove)
    {
	String str1 = str;
	// Removes at most one copy from each end. For example, "'a'" stripped of "'" gives "a".
	if (str.startsWith(remove))
	    str1 = str1.substring(remove.length());
	if (str1.endsWith(remove))
	    str1 = str1.substring(0, str1.length() - remove.length());

	return str1;
    }

    /** Removes all double and single quotes from the string. */
    public static String stripQuotes(String str)
    {
	int index = 0;
	// index is not advanced because the quote there is removed, so the next character moves into
	// that position.
	while ((index = str.indexOf("\"", index)) >= 0)
	{
	    if (index < (str.length() - 1))
		str = str.substring(0, index) + str.substring(index + 1);
	    else
		str = str.substring(0, index);
	}
	index = 0;
	while ((index = str.indexOf("'", index)) >= 0)
	{
	    if (index < (str.length() - 1))
		str = str.substring(0, index) + str.substring(index + 1);
	    else
		str = str.substring(0, index);
	}
        
	return str;
    }

    public static String truncate(String str, String trunc)
    {
	int endPt;
        // Keeps only the text before the first occurrence of trunc, and leaves str unchanged if
        // trunc is absent.
        if ((endPt = str.indexOf(trunc)) >= 0)
	    str = str.substring(0, endPt);

	return str;
    }

    /**
     * Line and column are 1-based, and every line, including the last, gets NEWLINE appended.
     * Returns null when the line is absent, shorter than columnNumber, or on any exception.
     */
    public static String replaceCharacter(String source,
    					  int lineNumber, int columnNumber,
					  String replacement)
    {
	String errorLocation = null;
	boolean replaced = false;
	BufferedReader br  =
	    new BufferedReader(new StringReader(source));
	StringBuffer sb = new StringBuffer();

	try
	{
	    String str;
	    int count = 1;
	    while ((str = br.readLine()) != null)
	    {
		if (count == lineNumber)
		{
		    if (str.length() >= columnNumber)
		    {
			errorLocation = str.substring(0, columnNumber - 1);
			str = errorLocation + replacement + str.substring(columnNumber);
			replaced = true;
		    }
		}
                sb.append(str + NEWLINE);
		count++;
	    }
	    if (replaced)
	    {
		errorLocation = sb.toString();
		logger.debug("String edited to: " + errorLocation);
	    }
	    else
		errorLocation = null;
	}
	catch (Exception e)
	{
	    logger.error("replaceCharacter: Exception", e);
	    errorLocation = null;
	}

	return errorLocation;
    }


    /**** Functions to determine if and how two strings seem to match
	  for the purpose of recognizing abbreviations. ****/

    /** Determines if strings may be abbreviations for one another in either direction. */
    public static boolean isPossibleAbbreviation(String s0, String s1)
    {
	boolean match =
	    testForAbbreviation(s0.toLowerCase(), s1.toLowerCase());
	if (!match)
	    match =
		testForAbbreviation(s1.toLowerCase(), s0.toLowerCase());

	return match;
    }

    private static boolean testForAbbreviation(String shortForm, String longForm)
    {
	return true;
    }

    /**** Date and time utilities ******/

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss");

    /** Create an XML date string in the dateTime format. */
    public static String XMLDateString(Date date)
    {
	StringBuffer sb = new StringBuffer();

	sb.append(dateFormat.format(date));
	// now get timezone offset
	int timeOffset =
	    TimeZone.getDefault().getOffset(date.getTime());
	if (timeOffset < 0)
	{
	    sb.append('-');
	    timeOffset = -timeOffset;
	}
	else
	    sb.append('+');
	int minutes;
	// hours part of the offset
	minutes = timeOffset / (60 * 60 * 1000);
	if (minutes < 10)
	    sb.append('0');
	sb.append(minutes);
	sb.append(':');
	minutes = (timeOffset % (60 * 60 * 1000)) / (60 * 1000);
	if (minutes < 10)
	    sb.append('0');
	sb.append(minutes);

	return sb.toString();
    }

    /****** Support for XML writing ******/

    /** Replaces XML reserved characters by entities.  Leaves other codes the same. */
    public static String XMLEncode(String str)
    {
        StringBuffer sb = new StringBuffer();
	int strLen = str.length();
	int index = 0;

        while (index < strLen)
	{
	    char ch = str.charAt(index);
	    // Each character is examined once, so the '&' in entities produced here is never
	    // re-encoded. A null str throws.
	    if (ch == '&')
                sb.append("&amp;");
	    else if (ch == '<')
		sb.append("&lt;");
	    else if (ch == '>')
		sb.append("&gt;");
	    else if (ch == '"')
		sb.append("&quot;");
	    else if (ch == '\'')
		sb.append("&apos;");
	    else
                sb.append(ch);

	    index++;
	}

	return sb.toString();
    }

}

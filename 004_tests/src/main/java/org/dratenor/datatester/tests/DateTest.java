/*
 * Tags a record with invalidDate when its date is missing or does not parse. The constructor
 * declares the dateSource and format parameters and the tag. doInitialize resolves the one or
 * three named concepts, makes them mandatory and builds a strict parser. doTest reads the date
 * text from the record, joining three parts with hyphens. On failure it assigns the tag to the
 * record and its date concepts, with the text as the value.
 */
package org.dratenor.datatester.tests;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.dratenor.datatester.AbstractRecordTest;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;

/**
 * Checks that a record holds a valid date, either in one concept or in three concepts given in
 * the order year, month, day. A missing or unparseable date fails the record.
 */
public class DateTest extends AbstractRecordTest {

    /** Tag ID for the tag to mark records without a valid date. */
    public static final String INVALID_DATE_TAG_ID = "invalidDate";

    private Tag invalidDateTag;

    /** The concepts which contain the date: one, or year, month and day. */
    private Concept[] dateSource;

    /**
     * Strict parsing makes out-of-range fields fail instead of rolling over, so month 13 or 30
     * February is rejected. One instance serves every doTest call of this test.
     */
    private SimpleDateFormat fmt;

    public DateTest() {
        ParameterMetadata dateSourceParameter = new ParameterMetadata(this, "dateSource");
        declareParameter(dateSourceParameter);

        // yyyy-MM-dd is used when the configuration gives no format, and it fits the joined form,
        // as in "2000-01-01".
        ParameterMetadata formatParameter = new ParameterMetadata(this, "format", "yyyy-MM-dd");
        declareParameter(formatParameter);

        invalidDateTag = new Tag(this, INVALID_DATE_TAG_ID, 1, Tag.Level.ERROR);
        declareTag(invalidDateTag);
    }

    protected void doInitialize() throws DataTesterException {
        // Concept ids are comma-separated and trimmed below. "CollectionYear,CollectionMonth"
        // gives two and is refused.
        String[] conceptIds = getParameterValue("dateSource").split(",");
        if (conceptIds.length != 1 && conceptIds.length != 3) {
            String msg = "Parameter 'dateSource' must name one concept or three (year, month, "
                + "day), not " + conceptIds.length + ".";
            throw new TestInitializationException(msg);
        }
        dateSource = new Concept[conceptIds.length];
        for (int i = 0; i < conceptIds.length; i++) {
            dateSource[i] = knownConcepts.getConcept(conceptIds[i].trim());
            declareMandatoryConcept(dateSource[i]);
        }

        // For three concepts the format must match the year-month-day text joined with hyphens
        // below.
        fmt = new SimpleDateFormat(getParameterValue("format"));
        fmt.setCalendar(new GregorianCalendar());
        fmt.setLenient(false);
    }

    protected boolean doTest(GenericRecord genericRecord) throws DataTesterException {
        String dateValue;
        if (dateSource.length == 1) {
            dateValue = genericRecord.getStringValue(dateSource[0]);
        } else {
            String year = genericRecord.getStringValue(dateSource[0]);
            String month = genericRecord.getStringValue(dateSource[1]);
            String day = genericRecord.getStringValue(dateSource[2]);
            // A missing part makes the whole date missing; otherwise concatenation would yield
            // text such as "2000-null-01".
            dateValue = (year == null || month == null || day == null) ? null
                : year + "-" + month + "-" + day;
        }

        // Empty text counts as missing and is tagged without parsing.
        if (dateValue != null && dateValue.length() > 0) {
            try {
                fmt.parse(dateValue);
                return true;
            } catch (ParseException exception) {
                // tagged below
            }
        }
        // Putting the date concepts in the target lets the XML show the offending values. The tag
        // value is the text that was tried, or null when a part was missing.
        result.assignTag(this, new Target(genericRecord, dateSource), invalidDateTag, dateValue);
        return false;
    }

    public String getVersion() {
        return "1.0";
    }
}

package org.dratenor.datatester.tests;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dratenor.datatester.AbstractRecordSetTest;
import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.DataTest;
import org.dratenor.datatester.DataType;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.GenericRecordSet;
import org.dratenor.datatester.ParameterMetadata;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.Target;
import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;

/**
 * A DataTest that follows the itinerary of each person through the dated
 * coordinates of their records and flags pairs of records whose implied
 * travel distance per day exceeds a plausible maximum.
 */
public class ItineraryTest
    extends AbstractRecordSetTest
{
    /** Slot to contain the 'personConcept' parameter. */
    private Concept personConcept;

    /** Slot to contain the 'longitudeConcept' parameter. */
    private Concept longitudeConcept;

    /** Slot to contain the 'latitudeConcept' parameter. */
    private Concept latitudeConcept;

    /** Slot to contain the concepts which contain Date source. */
    private Concept[] dateSource;

    /** Slot to contain the date format required as a test parameter. */
    private String requestedFormat;

    /** An internal date format object to use for date conversions. */
    private SimpleDateFormat fmt;

    /** Tag ID for the tag to mark records that do not fit the itinerary. */
    public static final String ITINERARY_OUTLIER_TAG_ID = "itineraryOutlier";

    /** Slot to contain the tag to mark records that do not fit the itinerary. */
    private Tag itineraryOutlierTag;

    /** Tag ID for the tag to signal that a person has a single record. */
    public static final String SINGLE_RECORD_TAG_ID = "singleRecord";

    /** Slot to contain the tag to signal that a person had a single record. */
    private Tag singleRecordTag;

    /** Tag ID for the tag to signal the maximum allowed distance between two locations. */
    public static final String MAXIMUM_DISTANCE_TAG_ID = "maximumDistance";

    /** Slot to contain the tag to signal the maximum allowed distance per day. */
    private Tag maximumDistanceTag;

    /** Tag ID for the tag to signal the distance between two locations. */
    public static final String CALCULATED_DISTANCE_TAG_ID = "calculatedDistance";

    /** Slot to contain the tag to signal the distance that causes an outlier. */
    private Tag calculatedDistanceTag;

    /** Tag ID for the tag to signal the number of days between two locations. */
    public static final String NUMBER_OF_DAYS_TAG_ID = "numberOfDays";

    /** Slot to contain the tag to signal the number of days that causes an outlier. */
    private Tag numberOfDaysTag;


    /** Dependency test passing to this test the responsibility to evaluate if a date is correct. */
    private DataTest dateTest;

    /** A list of concepts to be tagged if a tag
     *  is assigned to a record. */
    private Concept[] conceptsToBeTagged;


    public ItineraryTest() {
        super();

        ParameterMetadata personConceptParameter =
            new ParameterMetadata(this, "personConcept");
        declareParameter(personConceptParameter);

        ParameterMetadata longitudeConceptParameter =
            new ParameterMetadata(this, "longitudeConcept");
        declareParameter(longitudeConceptParameter);

        ParameterMetadata latitudeConceptParameter =
            new ParameterMetadata(this, "latitudeConcept");
        declareParameter(latitudeConceptParameter);

        ParameterMetadata dateSourceParameter =
        new ParameterMetadata(this, "dateSource");
        declareParameter(dateSourceParameter);

        ParameterMetadata dateFormatParameter =
            new ParameterMetadata(this, "dateFormat", "yyyy-MM-dd");
        declareParameter(dateFormatParameter);

        itineraryOutlierTag = new Tag(this, ITINERARY_OUTLIER_TAG_ID,
            2, Tag.Level.ERROR);
        declareTag(itineraryOutlierTag);

        singleRecordTag = new Tag(this, SINGLE_RECORD_TAG_ID,
            1,  Tag.Level.DEBUG);
        declareTag(singleRecordTag);

        maximumDistanceTag = new Tag(this, MAXIMUM_DISTANCE_TAG_ID, 
            1, Tag.Level.INFO);
        declareTag(maximumDistanceTag);

        calculatedDistanceTag = new Tag(this, CALCULATED_DISTANCE_TAG_ID,
            1, Tag.Level.INFO);
        declareTag(calculatedDistanceTag);

        numberOfDaysTag = new Tag(this, NUMBER_OF_DAYS_TAG_ID,
            1, Tag.Level.INFO);
        declareTag(numberOfDaysTag);
    }


    /**
     * An itinerary check needs at least one pair of records.
     */
    public int minNumberOfRecords() {
        return 2;
    }


    protected void doInitialize() throws DataTesterException {
        String conceptId = getParameterValue("personConcept");
        personConcept = knownConcepts.getConcept(conceptId);
        if (personConcept.getDataType() != DataType.STRING) {
            String msg = "Concept '"+conceptId+"' passed as a 'personConcept' "+
                "parameter has incompatible data type. It must be 'string' "+
                "when it's actually '"+personConcept.getDataType()+"'.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(personConcept);

        conceptId = getParameterValue("longitudeConcept");
        longitudeConcept = knownConcepts.getConcept(conceptId);
        if (longitudeConcept.getDataType() != DataType.DOUBLE) {
            String msg = "longitudeConcept parameter '"+conceptId+"' "+
                "has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(longitudeConcept);

        conceptId = getParameterValue("latitudeConcept");
        latitudeConcept = knownConcepts.getConcept(conceptId);
        if (latitudeConcept.getDataType() != DataType.DOUBLE) {
            String msg = "latitudeConcept parameter '"+conceptId+"' "+
                "has incompatible data type.";
            throw new TestInitializationException(msg);
        }
        declareMandatoryConcept(latitudeConcept);

        dateTest = new DateTest();
        // The dependency DateTest gets the same dateSource and format, so a record that passes it
        // can be parsed by fmt below.
        Map parameters = new HashMap();
        parameters.put("dateSource", getParameterValue("dateSource"));
        parameters.put("format", getParameterValue("dateFormat"));
        dateTest.initialize(instanceId, knownConcepts, parameters, result);
        Collection internalTags = dateTest.getPossibleTags();
        // The DateTest tags are declared on this test as well, so the tags it assigns belong to
        // this test's declared tags.
        Iterator tagIterator = internalTags.iterator();
        while (tagIterator.hasNext()) {
            declareTag((Tag) tagIterator.next());
        }

        requestedFormat = getParameterValue("dateFormat");
        fmt = new SimpleDateFormat(requestedFormat);
        fmt.setCalendar(new GregorianCalendar());
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        fmt.setLenient(false);

        String dateSourceParameter = getParameterValue("dateSource");
        // dateSource holds either one concept ID for a full date string, or three IDs in the order
        // year, month, day.
        String[] conceptIds = dateSourceParameter.split(",");
        if (conceptIds.length == 1) {
            dateSource = new Concept[1];
            dateSource[0] = knownConcepts.getConcept(conceptIds[0].trim());
            declareMandatoryConcept(dateSource[0]);
            conceptsToBeTagged = new Concept[] { longitudeConcept,
                                                 latitudeConcept,
                                                 dateSource[0] };
        } else if (conceptIds.length == 3) {
            dateSource = new Concept[3];
            dateSource[0] = knownConcepts.getConcept(conceptIds[0].trim());
            dateSource[1] = knownConcepts.getConcept(conceptIds[1].trim());
            dateSource[2] = knownConcepts.getConcept(conceptIds[2].trim());
            conceptsToBeTagged = new Concept[] { longitudeConcept,
                                                 latitudeConcept,
                                                 dateSource[0],
                                                 dateSource[1],
                                                 dateSource[2] };
            for (int index = 0; index < 3; index++) {
                declareMandatoryConcept(dateSource[index]);
            }
        }
    }


    /**
     * Implementation of the test.
     *
     * @param genericRecordSet the data set to test.
     * @throws DataTesterException
     */
    protected void doTest(GenericRecordSet genericRecordSet)
        throws DataTesterException
    {
        // Sorting by person makes each person's records arrive together. A person's map is then
        // checked once, when the person changes.
        LinkedHashMap sortByConcepts = new LinkedHashMap();
        sortByConcepts.put(personConcept, new Boolean(true));

        genericRecordSet.sortBy(sortByConcepts);

        // Keyed by Date so entries iterate in chronological order. loopOnSamePerson depends on
        // that order.
        Map personMap = new TreeMap();

        Date date = new Date();

        GenericRecord r = genericRecordSet.nextRecord();
        String person;
        
        //the very 1st time it's the same as the first one
        String prevPerson = r.getStringValue(personConcept); 

        while (r != null) {

            person = r.getStringValue(personConcept);

            if (person == null || person.length() == 0) {
                r = genericRecordSet.nextRecord();
                // An empty prevPerson makes the next named record count as a change of person, so
                // the map collected so far is checked before it is cleared.
                prevPerson = "";
                continue;
            }

            if(! dateTest.test(r)) {
                r = genericRecordSet.nextRecord();
                continue;
            }

            Double retLongValue = r.getDoubleValue(longitudeConcept);
            Double retLatValue = r.getDoubleValue(latitudeConcept);
            if (retLongValue == null || retLatValue == null) {
                r = genericRecordSet.nextRecord();
                continue;
            }

            double longValue = retLongValue.doubleValue();
            double latValue = retLatValue.doubleValue();
            // A zero longitude or latitude is treated like a missing coordinate and the record is
            // skipped.
            if(longValue == 0 || latValue ==0){
                r = genericRecordSet.nextRecord();
                continue;
            }

            // The previous person's records are checked and discarded before the current record is
            // added.
            if (! person.equals(prevPerson)) {  //Change of person
                loopOnSamePerson(personMap);    //Do check
                personMap.clear();
            }

            String dateValue;
            if (dateSource.length == 1) {
                dateValue = r.getStringValue(dateSource[0]);
            }else {
                String year = r.getStringValue(dateSource[0]);
                String month = r.getStringValue(dateSource[1]);
                String day = r.getStringValue(dateSource[2]);
                // Three-part dates are joined as year-month-day, so dateFormat has to match that
                // layout, such as the default yyyy-MM-dd.
                dateValue = year+"-"+month+"-"+day;
            }

            try {
                date = fmt.parse(dateValue);
            }catch (ParseException pe)
            {
                //we have tested the date already so we know it can be parsed
            }

            if (! personMap.containsKey(date)){
                List recs = new ArrayList();
                recs.add(r);
                personMap.put(date, recs);
            }else {
                List recs = (List) personMap.get(date);
                recs.add(r);
            }

            r = genericRecordSet.nextRecord();
            prevPerson = new java.lang.String(person);

        } //End of generic record set traversal

        // The last person has no following change of person, so that person's records are checked
        // here.
        loopOnSamePerson(personMap);
    }


    private void loopOnSamePerson(Map personMap) throws DataTesterException {
    Iterator itlmain, itlsec;

    Map.Entry owtmain, owtsec;

    Date datemain, datesec;

    List recsmain, recssec;

    List recs;

    GenericRecord rmain, rsec;

        // An empty map, such as when no record of the person was usable, produces no tag.
        if (personMap.size() < 1)
            return;
        recs = (List) personMap.values().iterator().next();

        // A person with exactly one usable record cannot be compared with anything. Only the
        // person concept of that record is tagged.
        if (personMap.size() == 1 && recs.size() == 1){
            Iterator rit = recs.iterator();
            rmain = (GenericRecord) rit.next();
            result.assignTag(this, new Target(rmain, personConcept),
                singleRecordTag);
            return;
        }

        Iterator it1 = personMap.entrySet().iterator();

        // it2 runs one entry ahead of it1, so each date is paired only with the next later date,
        // not with every other date.
        Iterator it2 = personMap.entrySet().iterator();
        owtsec = (Map.Entry) it2.next();
        datesec = (Date) owtsec.getKey();   //the earliest date
        recssec = (List) owtsec.getValue();
        // The earliest date's own records are checked here, because the loop below only checks the
        // same-date records of the later date in each pair.
        loopOnSameDate(datesec,recssec);

        while (it2.hasNext()) {

            owtmain = (Map.Entry) it1.next();
            owtsec = (Map.Entry) it2.next();
            datesec = (Date) owtsec.getKey();
            recssec = (List) owtsec.getValue();
            loopOnSameDate(datesec, recssec);

            datemain = (Date) owtmain.getKey();
            datesec = (Date) owtsec.getKey();
            recsmain = (List)owtmain.getValue();
            recssec = (List)owtsec.getValue();

            // Every record of the later date is compared with every record of the earlier date.
            itlsec = recssec.iterator();
            while(itlsec.hasNext()) {
                rsec = (GenericRecord) itlsec.next();
                itlmain = recsmain.iterator();
                while(itlmain.hasNext()) {
                    rmain = (GenericRecord) itlmain.next();
                    check(datemain,rmain, datesec, rsec);
                }
            }
        }
    }


    private void loopOnSameDate(Date date, List recs) throws DataTesterException
    {
    Iterator itlmain, itlsec;

    GenericRecord rmain, rsec;
        if (recs.size() <= 1){
            return;
        }

        itlmain = recs.iterator();
        itlsec = recs.iterator();
        // Records on one date are compared only in neighbouring pairs, in insertion order, so N
        // records give N-1 checks.
        itlsec.next(); //keep one record ahead so consecutive records are compared

        while(itlsec.hasNext()) {
            rmain = (GenericRecord) itlmain.next();
            rsec = (GenericRecord) itlsec.next();
            check(date,rmain, date, rsec);
        }
    }

    /**
     * Checks whether the distance between the coordinates of two records,
     * divided by the number of days between their dates, exceeds the
     * maximum allowed for the period of the first date.
     */
    private void check(
        Date date1, GenericRecord r1, Date date2, GenericRecord r2)
        throws DataTesterException
    {

        //for distance calculation
        Double long1 = r1.getDoubleValue(longitudeConcept);
        Double lat1 = r1.getDoubleValue(latitudeConcept);
        Double long2 = r2.getDoubleValue(longitudeConcept);
        Double lat2 = r2.getDoubleValue(latitudeConcept);

        double distance = getDistance(lat1, long1, lat2, long2);

        //to hold the date values
        int diffDays = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
        // Integer division truncates toward zero, so 47 hours gives 1 day. Because personMap is a
        // TreeMap, date2 is never earlier than date1 and the result is never negative.
        if (diffDays == 0) //The dates are the same. 
            diffDays++;

        Calendar timeX = GregorianCalendar.getInstance(); 
        timeX.setTime(date1);
        long year = timeX.get(Calendar.YEAR);
        // Maximum kilometres per day, based on the year of the earlier date: before 1850 it is
        // 100, before 1900 it is 250, before 1940 it is 500, otherwise 1000. For example, 1200 km
        // over 2 days in 1920 is 600 per day, which is over 500, so the pair is tagged.
        double maxDist = 1000;
        if(year < 1850){maxDist = 100;}
        else if(year < 1900){maxDist = 250;}
        else if(year < 1940){maxDist = 500;}

        if (distance / diffDays > maxDist)
        {
                // The target covers both records and their coordinate and date concepts, because
                // either record may be the wrong one.
                Target target = new Target(new GenericRecord[] { r1,r2 }, conceptsToBeTagged);
                AssignedTag assignedTag = result.assignTag(this, target, itineraryOutlierTag);
                // The distance, the limit and the day count are attached so the outlier can be
                // read without recomputing them.
                assignedTag.additionalTag(calculatedDistanceTag, new Double(distance));
                assignedTag.additionalTag(maximumDistanceTag, new Double(maxDist));
                assignedTag.additionalTag(numberOfDaysTag, new Integer(diffDays) );
        }
    }


    private double getDistance(double lat1, double lon1, double lat2, double lon2) {
        // convert to radians
        double y1 = lat1 * (Math.PI / 180);
        double x1 = lon1 * (Math.PI / 180);
        double y2 = lat2 * (Math.PI / 180);
        double x2 = lon2 * (Math.PI / 180);

        // Earth radius in kilometres, so distances and the per-day limits are in kilometres.
        double constant = 6378.;

        // Calculation
        double dist = (Math.acos(
                    Math.cos(y1) * Math.cos(x1) * Math.cos(y2) * Math.cos(x2) +
                    Math.cos(y1) * Math.sin(x1) * Math.cos(y2) * Math.sin(x2) +
                    Math.sin(y1) * Math.sin(y2)) * constant);

        return dist;
    }


    public String getVersion() {
        String cvsRevision = "$Revision: 1.3 $";
        // For example, "$Revision: 1.3 $" gives the substring " 1.3", which trims to "1.3".
        return cvsRevision.substring(10, cvsRevision.length() - 2).trim();
    }

}

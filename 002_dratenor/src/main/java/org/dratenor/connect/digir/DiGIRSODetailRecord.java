/*
 * Exposes one search result record, held as a DOM node, as typed specimen fields. Each getter
 * passes a concept id and the concept set, fetched once from the request's factory in the
 * constructor, to the inherited get and getFloat helpers. The collection date is parsed lazily
 * from the year, month and day concepts and cached after the first attempt, whether or not it
 * succeeded. getProperties and hashProperties walk every concept in the set and keep only
 * non-empty values.
 */
package org.dratenor.connect.digir;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.ConnectionException;
import org.dratenor.connect.Request;
import org.dratenor.connect.ResponseFragment;
import org.dratenor.connect.SODetailRecord;
import org.w3c.dom.Node;

public class DiGIRSODetailRecord extends ResponseFragment implements SODetailRecord {

    static Logger logger = Logger.getLogger(DiGIRSODetailRecord.class);

    private int rank = 0;

    private boolean populated = false;
    private String scientificName = null;
    private String author = null;

    private String supraspecific = null;
    private String specific = null;
    private String infraspecific = null;
    private String infraspecificMarker = null;

    /**
     * Cached result of getDate and the flag that makes its parse run only once; date stays null
     * when parsing fails.
     */
    private java.sql.Date date = null;
    private boolean dateParsed = false;

    /**
     * Set once in the constructor; stays null if fetching it throws, since that exception is only
     * logged.
     */
    protected ConceptSet conceptSet = null;

    public DiGIRSODetailRecord(Request request, Node node) {
        super(request, node);

        try {
            conceptSet = this.request.getRequestFactory().getConceptSet();
        } catch (Exception e) {
            logger.error("DiGIRSODetailRecord: Exception", e);
        }
    }

    public String getScientificName() throws ConnectionException {
        return get(conceptSet, Concept.ID_SCIENTIFICNAME);
    }

    public String getAuthor() throws ConnectionException {
        return get(conceptSet, Concept.ID_AUTHOR);
    }

    public String getGeneric() throws ConnectionException {
        return get(conceptSet, Concept.ID_GENUS);
    }

    public String getSpecific() throws ConnectionException {
        return get(conceptSet, Concept.ID_SPECIES);
    }

    public String getInfraSpecific() throws ConnectionException {
        return get(conceptSet, Concept.ID_SUBSPECIES);
    }

    public String getInfraSpecificMarker() throws ConnectionException {
        return null;
    }

    public int getRank() throws ConnectionException {
        return 0;
    }

    public String getKingdom() throws ConnectionException {
        return get(conceptSet, Concept.ID_KINGDOM);
    }

    public String getPhylum() throws ConnectionException {
        return get(conceptSet, Concept.ID_PHYLUM);
    }

    public String getBioClass() throws ConnectionException {
        return get(conceptSet, Concept.ID_CLASS);
    }

    public String getOrder() throws ConnectionException {
        return get(conceptSet, Concept.ID_ORDER);
    }

    public String getFamily() throws ConnectionException {
        return get(conceptSet, Concept.ID_FAMILY);
    }

    public String getInstitutionCode() throws ConnectionException {
        return get(conceptSet, Concept.ID_INSTITUTIONCODE);
    }

    public String getCollectionCode() throws ConnectionException {
        return get(conceptSet, Concept.ID_COLLECTIONCODE);
    }

    public String getRecordId() {
        return get(conceptSet, Concept.ID_CATALOGNUMBER);
    }

    public String getSex() {
        return get(conceptSet, Concept.ID_SEX);
    }

    /**
     * The result, or null, is cached and dateParsed set even after a failure, so later calls never
     * retry; a missing or non-numeric year, month or day throws NumberFormatException, which is
     * swallowed, and a year of 0 or below also leaves null.
     */
    public Date getDate() throws ConnectionException {
        if (!dateParsed) {
            try {
                int year = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONYEAR));
                if (year > 0) {
                    // expand two-digit years relative to the current century
                    if (year < 100) {
                        int century = 0;
                        Calendar calendar = Calendar.getInstance();
                        century = calendar.get(Calendar.YEAR);
                        // For a current year ending in 24, with century / 100 giving 20: year 30
                        // exceeds 24 and becomes 1930, while 15 becomes 2015 and 24 becomes 2024.
                        if (year > (century % 100)) {
                            year = year + (100 * (century / 100 - 1));
                        } else {
                            year = year + (100 * (century / 100));
                        }
                    }
                    int month = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONMONTH));
                    int day = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONDAY));
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, hence month - 1; Calendar is lenient by
                    // default, so an out-of-range month or day rolls over instead of failing, e.g.
                    // month 13 lands in January of the next year.
                    calendar.set(year, month - 1, day);
                    date = new java.sql.Date(calendar.getTimeInMillis());
                }
            } catch (NumberFormatException e) {
                // ignore
            } catch (Exception e) {
                logger.error("getDate: exception: " + e);
            }
            dateParsed = true;
        }
        return date;
    }

    public Integer getDatePrecision() throws ConnectionException {
        return null;
    }

    /**
     * Builds a year-month-day string only when getDate returned null, using the same concepts and
     * two-digit year rule; parts are appended as they parse, so a valid year with a bad month
     * gives just the year, e.g. "1998", and numbers are not zero-padded, so 1998, 3, 7 gives
     * "1998-3-7".
     */
    public String getDateText() throws ConnectionException {
        String dateText = null;
        Date date = getDate();
        if (date == null) {
            try {
                int year = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONYEAR));
                if (year > 0) {
                    if (year < 100) {
                        int century = 0;
                        Calendar calendar = Calendar.getInstance();
                        century = calendar.get(Calendar.YEAR);
                        if (year > (century % 100)) {
                            year = year + (100 * (century / 100 - 1));
                        } else {
                            year = year + (100 * (century / 100));
                        }
                    }
                    dateText = new Integer(year).toString();
                    int month = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONMONTH));
                    dateText += "-" + month;
                    int day = Integer.parseInt(get(conceptSet, Concept.ID_COLLECTIONDAY));
                    dateText +=  "-" + day;
                }
            } catch (NumberFormatException e) {
                // ignore
            } catch (Exception e) {
                logger.error("getDateText: exception: " + e);
            }
        }
        return dateText;
    }

    public Float getLatitude() {
        return getFloat(conceptSet, 21);
    }

    public Float getLongitude() {
        return getFloat(conceptSet, 20);
    }

    /**
     * intValue truncates toward zero, e.g. 12.9 gives 12; null when getFloat yields null.
     */
    public Integer getGeoPrecision() {
        Integer precision = null;
        Float rawPrecision = getFloat(conceptSet, 22);
        if (rawPrecision != null) {
            precision = new Integer(rawPrecision.intValue());
        }

        return precision;
    }

    public String getLocality() throws ConnectionException {
        return get(conceptSet, Concept.ID_LOCALITY);
    }

    public String getContinentOrOcean() throws ConnectionException {
        return get(conceptSet, Concept.ID_CONTINENTOCEAN);
    }

    public String getCountry() throws ConnectionException {
        return get(conceptSet, Concept.ID_COUNTRY);
    }

    public String getStateOrProvince() throws ConnectionException {
        return get(conceptSet, Concept.ID_STATEPROVINCE);
    }

    public String getCounty() throws ConnectionException {
        return get(conceptSet, Concept.ID_COUNTY);
    }

    public ArrayList getImageDetails() {
        return null;
    }

    /**
     * Returns [display text, value] pairs in concept-set order, reading each concept by its path
     * and skipping null or empty values.
     */
    public ArrayList getProperties() {
        ArrayList concepts = conceptSet.getConcepts();
        ArrayList details = new ArrayList();
        for (int i = 0; i < concepts.size(); i++) {
            Concept concept = (Concept)concepts.get(i);
            String value = get(concept.getPath());
            if (value != null && value.length() > 0) {
                String[] tuple = new String[2];
                tuple[0] = concept.getText();
                tuple[1] = value;
                details.add(tuple);
            }
        }
        return details;
    }

    /**
     * Same scan as getProperties but keyed by concept name, so a later concept with the same name
     * overwrites an earlier one.
     */
    public HashMap hashProperties() throws ConnectionException {
        ArrayList concepts = conceptSet.getConcepts();
        HashMap hash = new HashMap();
        for (int i = 0; i < concepts.size(); i++) {
            Concept concept = (Concept)concepts.get(i);
            String value = get(concept.getPath());
            if (value != null && value.length() > 0) {
                hash.put(concept.getName(), value);
            }
        }
        return hash;
    }

    public String getProperty(int concept) throws ConnectionException {
        return get(conceptSet, concept);
    }

    public String getConceptName(int conceptId) throws ConnectionException {
        return conceptSet.getNameById(conceptId);
    }
}

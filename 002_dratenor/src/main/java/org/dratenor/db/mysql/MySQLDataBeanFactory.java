/*
 * Turns numbered requests into SQL text for MySQL and MariaDB. Each getRequestString overload
 * serves the requests whose arguments share one shape, such as two texts, a key and a text, a date
 * and a key, a report period, or two keys. Any code an overload does not handle goes to the method
 * of the same shape in MySQLDataBeanFactoryBase. Text arguments are mostly embedded through the
 * quote methods and key lists through keys, and the constants and private builders at the end
 * supply repeated joins that expect the aliases t, r, b, g and x their callers use.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dratenor.db.DataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.DatabaseException;

/**
 * The data bean factory for MySQL and MariaDB: SQL literals, the driver, paging, inserts with
 * the key the database assigns, and the SQL of the requests DataBeanFactory makes. All other
 * requests are answered by MySQLDataBeanFactoryBase.
 *
 * Taxa are linked by relationships from a taxon to another: status 1 from a child to its
 * parent, 2 from a taxon to a higher ancestor, 3 and above from a name to its accepted name.
 */
public class MySQLDataBeanFactory extends MySQLDataBeanFactoryBase {

  /**
   * Appended after a WHERE clause on a query that joins geoRecord as g. It keeps only geo records
   * that have both a latitude and a longitude.
   */
  private static final String GEOREFERENCED =
      " AND g.geolatitude IS NOT NULL AND g.geolongitude IS NOT NULL";
  /**
   * The inner join drops bio records that have no geo record, and it gives one row per geo record.
   * Callers add the WHERE clause, which is why the text ends in a space.
   */
  private static final String BIORECORD_WITH_GEORECORD =
      "SELECT b.* FROM bioRecord b JOIN geoRecord g ON g.geobiorecordkey=b.biorecordkey ";
  /**
   * The same join seen from the geo record side, selecting the geo record columns.
   */
  private static final String GEORECORD_WITH_BIORECORD =
      "SELECT g.* FROM geoRecord g JOIN bioRecord b ON g.geobiorecordkey=b.biorecordkey ";
  /**
   * COUNT(*) counts every joined row of a resource, while COUNT(g.geolatitude) skips NULL
   * latitudes. The left join keeps bio records that have no geo record, so they add to the first
   * count only. Three bio records of which one has a latitude give the counts 3 and 1. Callers
   * append WHERE and GROUP BY.
   */
  private static final String SORECORDCOUNTS =
      "SELECT b.biorecordresourcekey, COUNT(*), COUNT(g.geolatitude) FROM bioRecord b "
      + "LEFT JOIN geoRecord g ON g.geobiorecordkey=b.biorecordkey ";
  /**
   * Needs a relationship aliased r. It keeps the child-to-parent and higher-ancestor links and
   * leaves out the synonym links.
   */
  private static final String ANCESTOR_LINK = " AND r.relstatuskey IN (1,2)";

  public MySQLDataBeanFactory() throws DatabaseException {
    super();
  }

  /**
   * A null text becomes the bare word NULL. Otherwise each backslash and each single quote is
   * doubled inside single quotes, so a'b\c becomes 'a''b\\c'.
   */
  public static String quote(String s) {
    if (s == null) {
      return "NULL";
    }
    return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
  }

  /**
   * A java.sql.Date is written as a date, any other date (e.g. a Timestamp) with its time.
   */
  public static String quote(Date d) {
    if (d == null) {
      return "NULL";
    }
    // The runtime class chooses the pattern, and neither pattern writes a fraction of a second.
    // Each call makes a new SimpleDateFormat, so no formatter is shared between threads. It
    // formats in the JVM's default time zone.
    String pattern = d instanceof java.sql.Date ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
    return "'" + new SimpleDateFormat(pattern).format(d) + "'";
  }

  /**
   * Written as 1 and 0, the numbers MySQL uses for TRUE and FALSE.
   */
  public static String quote(boolean b) {
    return b ? "1" : "0";
  }

  /**
   * Boxed numbers are written with toString, and a null one becomes NULL.
   */
  public static String quote(Integer i) {
    return i == null ? "NULL" : i.toString();
  }

  public static String quote(Float f) {
    return f == null ? "NULL" : f.toString();
  }

  /**
   * A comma separated list of texts as a list of SQL literals.
   */
  private static String quoteList(String list) {
    // Splits at every comma and trims each item. One pair of surrounding single quotes is stripped
    // before quoting, so an item may arrive bare or already quoted: var., 'subsp.' becomes
    // 'var.','subsp.'. An empty list still gives one item, written as ''.
    String[] items = list.split(",");
    StringBuffer quoted = new StringBuffer();
    for (int i = 0; i < items.length; i++) {
      String item = items[i].trim();
      if (item.length() > 1 && item.startsWith("'") && item.endsWith("'")) {
        item = item.substring(1, item.length() - 1);
      }
      quoted.append(i > 0 ? "," : "").append(quote(item));
    }
    return quoted.toString();
  }

  /**
   * A comma separated list of keys, as getRelatedTaxonKeyString builds it, checked to be one.
   */
  private static String keys(String keySet) throws DatabaseException {
    // Accepts one or more whole numbers, each optionally negative, separated by commas, with
    // spaces allowed around them. 12, 40,-3 passes and is returned unchanged. Null, an empty text,
    // 12;40 or 1.5 raise a DatabaseException before any SQL is built.
    if (keySet == null || !keySet.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*")) {
      throw new DatabaseException("Not a list of keys: " + keySet);
    }
    return keySet;
  }

  /**
   * Builds a LIKE prefix: initial("Abi") gives 'Abi%'. Any % or _ already in s keeps its meaning
   * as a wildcard.
   */
  private static String initial(String s) {
    return quote(s + "%");
  }

  /**
   * The class name of the MariaDB JDBC driver.
   */
  public String getDriverName() throws DatabaseException {
    return "org.mariadb.jdbc.Driver";
  }

  /**
   * MySQL's two-argument LIMIT puts the offset first. getLimitString(20, 10) gives LIMIT 20,10,
   * which skips 20 rows and returns at most the next 10.
   */
  public String getLimitString(int offset, int limit) throws DatabaseException {
    return "LIMIT " + offset + "," + limit;
  }

  /**
   * A bean that already carries a key keeps it. Otherwise LAST_INSERT_ID() is asked on the same
   * Statement, because MySQL keeps that value per connection for the latest auto-increment insert.
   * No other insert may run on the connection in between. Every failure comes back as a
   * DatabaseException.
   */
  public int executeInsert(Statement s, DataBean dataBean) throws DatabaseException {
    try {
      executeUpdate(s, dataBean.getWriteString());
      if (dataBean.getKey() != DataBean.NULL_KEY) {
        return dataBean.getKey();
      }
      ResultSet r = executeQuery(s, "SELECT LAST_INSERT_ID()");
      r.next();
      return r.getInt(1);
    } catch (Exception e) {
      throw new DatabaseException("executeInsert: Exception: " + e);
    }
  }

  /**
   * Each case either quotes i and j as literals, checks i as a taxon key list with keys, or makes
   * a prefix pattern with initial.
   */
  public String getRequestString(int request, String i, String j) throws DatabaseException {
    switch (request) {
      case SCIENTIFIC_BY_GENUS_SPECIES:
        return "SELECT * FROM scientific WHERE scigenus=" + quote(i) + " AND scispecies=" + quote(j);
      case STATUS_BY_TEXT:
        return "SELECT s.* FROM status s JOIN linguisticElement e ON s.statuslingelemkey=e.lingelemkey "
            + "WHERE e.lingelemname=" + quote(i);
      case SERVICECLASS_BY_NAME:
        return "SELECT c.* FROM serviceClass c JOIN linguisticElement e "
            + "ON c.serviceclasslingelemkey=e.lingelemkey WHERE e.lingelemname=" + quote(i);
      case TAXON_BY_GENUS_SPECIES:
        return "SELECT * FROM taxon WHERE taxongeneric=" + quote(i) + " AND taxonspecific=" + quote(j);
      case TAXON_BY_CANONICAL_INITIAL:
        return "SELECT * FROM taxon WHERE taxoncanonical LIKE " + initial(i) + " ORDER BY taxoncanonical";
      case TAXON_BY_SPECIFIC_INITIAL:
        return "SELECT * FROM taxon WHERE taxonspecific LIKE " + initial(i) + " ORDER BY taxonspecific";
      case VERNACULAR_BY_NAME_INITIAL:
        return "SELECT * FROM vernacular WHERE vernacularname LIKE " + initial(i) + " ORDER BY vernacularname";
      // GEOREFERENCED follows the key list, so only bio records with a full coordinate pair are
      // returned, ordered by bio record key.
      case GEOREFERENCED_BIORECORD_BY_KEYSET:
        return BIORECORD_WITH_GEORECORD + "WHERE b.biorecordtaxonkey IN (" + keys(i) + ")" + GEOREFERENCED
            + " ORDER BY b.biorecordkey";
      case SORECORDCOUNTS_BY_KEYSET:
        return SORECORDCOUNTS + "WHERE b.biorecordtaxonkey IN (" + keys(i) + ") GROUP BY b.biorecordresourcekey";
      case GEOREFERENCED_GEORECORD_BY_KEYSET:
        return GEORECORD_WITH_BIORECORD + "WHERE b.biorecordtaxonkey IN (" + keys(i) + ")" + GEOREFERENCED;
      // Returns the taxa that have a parent or ancestor link to any listed key, that is, their
      // descendants. DISTINCT keeps a taxon once when it links to several listed keys. A listed
      // taxon appears only if it descends from another listed one.
      case DESCENDENT_TAXA_FOR_KEYSET:
        return "SELECT DISTINCT t.* FROM taxon t JOIN relationship r ON r.relfromtaxonkey=t.taxonkey "
            + "WHERE r.reltotaxonkey IN (" + keys(i) + ")" + ANCESTOR_LINK;
      case COUNTRIES_BY_KEYSET:
        return "SELECT DISTINCT gr.georegionrecordcountrykey FROM geoRegionRecord gr JOIN bioRecord b "
            + "ON gr.georegionrecordbiorecordkey=b.biorecordkey WHERE b.biorecordtaxonkey IN (" + keys(i) + ")";
      // i is appended as given, so every value in its rows must already be an SQL literal, for
      // instance one made with the quote methods.
      case STORE_LOG_RECORDS:
        // i: the rows to insert, "(session,service,eventType,eventKey,taxon,resource,country,bioRecord,count),..."
        return "INSERT INTO logRecord (logrecordsessionkey,logrecordservicekey,logrecordeventtype,"
            + "logrecordeventkey,logrecordtaxonkey,logrecordresourcekey,logrecordcountrykey,"
            + "logrecordbiorecordkey,logrecordcount) VALUES " + i;
      case COLLECTION_BY_CODES:
        return "SELECT * FROM collection WHERE collectioninstitutioncode=" + quote(i)
            + " AND collectioncollectioncode=" + quote(j);
      case IMAGERECORDS_BY_KEYSET:
        return "SELECT im.* FROM imageRecord im JOIN bioRecord b ON im.imagerecordbiorecordkey=b.biorecordkey "
            + "WHERE b.biorecordtaxonkey IN (" + keys(i) + ")";
      default:
        return super.getRequestString(request, i, j);
    }
  }

  /**
   * The int is written as a plain decimal number. The text is quoted, checked by keys, or made
   * into a prefix, as each case needs.
   */
  public String getRequestString(int request, int i, String s) throws DatabaseException {
    switch (request) {
      case SPECIALIST_BY_GSD_AND_CODE:
        return "SELECT * FROM specialist WHERE specgsdkey=" + i + " AND speccode=" + quote(s);
      case LINGUISTICELEMENT_BY_TYPE_NAME:
        return "SELECT * FROM linguisticElement WHERE lingelemtypekey=" + i + " AND lingelemname=" + quote(s);
      case BIORECORD_BY_SERVICE_AND_ID:
        return "SELECT * FROM bioRecord WHERE biorecordservicekey=" + i + " AND biorecordid=" + quote(s);
      case GEOREGION_BY_TYPE_AND_NAME:
        return "SELECT * FROM geoRegion WHERE georegiontypekey=" + i + " AND georegionname=" + quote(s);
      case BIORECORD_BY_RESOURCE_AND_ID:
        return "SELECT * FROM bioRecord WHERE biorecordresourcekey=" + i + " AND biorecordid=" + quote(s);
      case PROVIDERCODE_BY_INDEX_AND_CODE:
        return "SELECT * FROM providerCode WHERE provcodeindexkey=" + i + " AND provcodecode=" + quote(s);
      case SERVICECODE_BY_INDEX_AND_CODE:
        return "SELECT * FROM serviceCode WHERE servcodeindexkey=" + i + " AND servcodecode=" + quote(s);
      // The join with service filters the bio records by the service class of the service that
      // delivered them.
      case BIORECORD_BY_KEYSET_AND_SERVICECLASS:
        return "SELECT b.* FROM bioRecord b JOIN service s ON b.biorecordservicekey=s.serviceKey "
            + "WHERE s.serviceserviceclasskey=" + i + " AND b.biorecordtaxonkey IN (" + keys(s) + ") "
            + "ORDER BY b.biorecordkey";
      case COUNT_BIORECORDS_FOR_RESOURCE_AND_TAXON:
        return "SELECT COUNT(*) FROM bioRecord WHERE biorecordresourcekey=" + i
            + " AND biorecordtaxonkey IN (" + keys(s) + ")";
      case BIORECORD_BY_KEYSET_AND_RESOURCE:
        return "SELECT * FROM bioRecord WHERE biorecordresourcekey=" + i
            + " AND biorecordtaxonkey IN (" + keys(s) + ") ORDER BY biorecordkey";
      case GEOREFERENCED_BIORECORD_BY_KEYSET_AND_RESOURCE:
        return BIORECORD_WITH_GEORECORD + "WHERE b.biorecordresourcekey=" + i
            + " AND b.biorecordtaxonkey IN (" + keys(s) + ")" + GEOREFERENCED + " ORDER BY b.biorecordkey";
      case GEOREFERENCED_GEORECORD_BY_KEYSET_AND_RESOURCE:
        return GEORECORD_WITH_BIORECORD + "WHERE b.biorecordresourcekey=" + i
            + " AND b.biorecordtaxonkey IN (" + keys(s) + ")" + GEOREFERENCED;
      case VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL:
        return "SELECT * FROM vernacular WHERE vernacularlanguagekey=" + i
            + " AND vernacularname LIKE " + initial(s) + " ORDER BY vernacularname";
      // IN (0, i) also returns the names whose language key is 0, together with those of language
      // i.
      case VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL:
        return "SELECT * FROM vernacular WHERE vernacularlanguagekey IN (0," + i + ")"
            + " AND vernacularname LIKE " + initial(s) + " ORDER BY vernacularname";
      // taxonOfCountry gives the taxa listed for country i in taxonCountry, and the prefix and the
      // order are added to its WHERE clause.
      case TAXON_BY_CANONICAL_INITIAL_AND_COUNTRY:
        return taxonOfCountry(i) + " AND t.taxoncanonical LIKE " + initial(s) + " ORDER BY t.taxoncanonical";
      case TAXON_BY_SPECIFIC_INITIAL_AND_COUNTRY:
        return taxonOfCountry(i) + " AND t.taxonspecific LIKE " + initial(s) + " ORDER BY t.taxonspecific";
      case VERNACULAR_BY_NAME_INITIAL_AND_COUNTRY:
        return vernacularOfCountry(i) + " AND v.vernacularname LIKE " + initial(s) + " ORDER BY v.vernacularname";
      // The join with geoRegionRecord goes between SORECORDCOUNTS and the WHERE clause, which
      // keeps only the bio records that have a region record for country i.
      case SORECORDCOUNTS_BY_KEYSET_AND_COUNTRY:
        return SORECORDCOUNTS + "JOIN geoRegionRecord gr ON gr.georegionrecordbiorecordkey=b.biorecordkey "
            + "WHERE gr.georegionrecordcountrykey=" + i + " AND b.biorecordtaxonkey IN (" + keys(s) + ") "
            + "GROUP BY b.biorecordresourcekey";
      case TAXON_BY_CANONICAL_AND_RANK:
        return "SELECT * FROM taxon WHERE taxonrankkey=" + i + " AND taxoncanonical=" + quote(s);
      case RESOURCE_BY_SERVICEKEY_AND_ID:
        return "SELECT * FROM resource WHERE resourceservicekey=" + i + " AND resourceid=" + quote(s);
      // s is a comma separated list of infraspecific markers, each quoted by quoteList.
      case TAXON_BY_RANK_AND_INFRAMARKERLIST:
        return "SELECT * FROM taxon WHERE taxonrankkey=" + i
            + " AND taxoninfraspecificmarker IN (" + quoteList(s) + ")";
      default:
        return super.getRequestString(request, i, s);
    }
  }

  /**
   * In the cases built on vernacularOfCountry or geoRegionRecord, i is the country key and j is
   * the language, resource or service class key.
   */
  public String getRequestString(int request, int i, int j, String s) throws DatabaseException {
    switch (request) {
      case VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL_AND_COUNTRY:
        return vernacularOfCountry(i) + " AND v.vernacularlanguagekey=" + j
            + " AND v.vernacularname LIKE " + initial(s) + " ORDER BY v.vernacularname";
      case VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL_AND_COUNTRY:
        return vernacularOfCountry(i) + " AND v.vernacularlanguagekey IN (0," + j + ")"
            + " AND v.vernacularname LIKE " + initial(s) + " ORDER BY v.vernacularname";
      case BIORECORD_BY_KEYSET_AND_COUNTRY_AND_RESOURCE:
        return "SELECT b.* FROM bioRecord b JOIN geoRegionRecord gr ON gr.georegionrecordbiorecordkey=b.biorecordkey "
            + "WHERE gr.georegionrecordcountrykey=" + i + " AND b.biorecordresourcekey=" + j
            + " AND b.biorecordtaxonkey IN (" + keys(s) + ") ORDER BY b.biorecordkey";
      case BIORECORD_BY_KEYSET_AND_COUNTRY_AND_SERVICECLASS:
        return "SELECT b.* FROM bioRecord b JOIN geoRegionRecord gr ON gr.georegionrecordbiorecordkey=b.biorecordkey "
            + "JOIN service s ON b.biorecordservicekey=s.serviceKey "
            + "WHERE gr.georegionrecordcountrykey=" + i + " AND s.serviceserviceclasskey=" + j
            + " AND b.biorecordtaxonkey IN (" + keys(s) + ") ORDER BY b.biorecordkey";
      case BIORECORD_BY_RESOURCE_AND_COLLECTION_AND_ID:
        return "SELECT * FROM bioRecord WHERE biorecordresourcekey=" + i + " AND biorecordcollectionkey=" + j
            + " AND biorecordid=" + quote(s);
      default:
        return super.getRequestString(request, i, j, s);
    }
  }

  public String getRequestString(int request, int i, int j, int k) throws DatabaseException {
    switch (request) {
      case LOGRECORD_BY_SERVICEKEY_RESOURCEKEY_AND_SESSIONKEY:
        return "SELECT * FROM logRecord WHERE logrecordservicekey=" + i + " AND logrecordresourcekey=" + j
            + " AND logrecordsessionkey=" + k;
      default:
        return super.getRequestString(request, i, j, k);
    }
  }

  /**
   * d: the end time; i: the service or resource key.
   */
  public String getRequestString(int request, Date d, int i) throws DatabaseException {
    // The operator is built once, and each case appends it to its date column, which makes a
    // strict before test such as column<'yyyy-MM-dd HH:mm:ss'. A null d gives <NULL, which SQL
    // evaluates as unknown, so the request matches no rows.
    String before = "<" + quote(d);
    switch (request) {
      case DELETE_BIORECORD_BY_SERVICE_AND_ENDTIME:
        return "DELETE FROM bioRecord WHERE biorecordservicekey=" + i + " AND biorecordmodifieddate" + before;
      case DELETE_RELATIONSHIP_BY_SERVICE_AND_ENDTIME:
        return "DELETE FROM relationship WHERE relservicekey=" + i + " AND relmodifieddate" + before;
      case DELETE_VERNACULAR_BY_SERVICE_AND_ENDTIME:
        return "DELETE FROM vernacular WHERE vernacularservicekey=" + i + " AND vernacularmodifieddate" + before;
      case RELATIONSHIP_BY_SERVICE_AND_ENDTIME:
        return "SELECT * FROM relationship WHERE relservicekey=" + i + " AND relmodifieddate" + before;
      case RESOURCE_BY_SERVICE_AND_ENDTIME:
        return "SELECT * FROM resource WHERE resourceservicekey=" + i + " AND resourcelastupdated" + before;
      case BIORECORD_BY_RESOURCE_AND_ENDTIME:
        return "SELECT * FROM bioRecord WHERE biorecordresourcekey=" + i + " AND biorecordmodifieddate" + before;
      // Resource-level log records carry a non-zero resource key. Service-level ones have resource
      // key 0 and a non-zero service key. These two requests therefore split the unreported
      // records without overlap.
      case RESOURCEKEY_FOR_UNREPORTED_LOGSESSIONS:
        return "SELECT DISTINCT r.logrecordresourcekey" + unreportedLogRecords(before) + " AND r.logrecordresourcekey<>0";
      case SERVICEKEY_FOR_UNREPORTED_LOGSESSIONS:
        return "SELECT DISTINCT r.logrecordservicekey" + unreportedLogRecords(before)
            + " AND r.logrecordresourcekey=0 AND r.logrecordservicekey<>0";
      case LOGSESSION_BY_RESOURCEKEY_AND_ENDTIME:
        return "SELECT DISTINCT s.*" + unreportedLogRecords(before) + " AND r.logrecordresourcekey=" + i;
      case LOGSESSION_BY_SERVICEKEY_AND_ENDTIME:
        return "SELECT DISTINCT s.*" + unreportedLogRecords(before) + " AND r.logrecordservicekey=" + i;
      // Flags every session added before d, whatever its flag and whatever i is. After this,
      // unreportedLogRecords no longer finds their records, so the report queries above must run
      // first.
      case MARK_LOGSESSION_REPORTED:
        return "UPDATE logSession SET logsessionreported=1 WHERE logsessionaddeddate" + before;
      default:
        return super.getRequestString(request, d, i);
    }
  }

  /**
   * from, to: the report period, from inclusive, to exclusive.
   */
  public String getRequestString(int request, int i, int j, Date from, Date to) throws DatabaseException {
    // inPeriod makes a half-open range, so a session added exactly at a boundary falls into only
    // one of two adjoining periods.
    String sessionsInPeriod = " FROM logRecord r JOIN logSession s ON s.logsessionkey=r.logrecordsessionkey "
        + "WHERE " + inPeriod("s.logsessionaddeddate", from, to);
    switch (request) {
      case LOGGED_RESOURCE_KEYS_FOR_PERIOD:
        return "SELECT DISTINCT r.logrecordresourcekey" + sessionsInPeriod + " AND r.logrecordresourcekey<>0";
      case LOGGED_SERVICE_KEYS_FOR_PERIOD:
        return "SELECT DISTINCT r.logrecordservicekey" + sessionsInPeriod + " AND r.logrecordservicekey<>0";
      case LOGSESSION_BY_SERVICEKEY_RESOURCEKEY_AND_REPORT_PERIOD:
        return "SELECT DISTINCT s.*" + sessionsInPeriod + " AND r.logrecordservicekey=" + i
            + " AND r.logrecordresourcekey=" + j;
      case LOGSESSION_BY_REPORT_PERIOD:
        return "SELECT * FROM logSession WHERE " + inPeriod("logsessionaddeddate", from, to);
      case MARK_LOGSESSION_REPORTED_BY_PERIOD:
        return "UPDATE logSession SET logsessionreported=1 WHERE " + inPeriod("logsessionaddeddate", from, to);
      case REPORT_SUMMARY_BY_REPORT_PERIOD:
        return "SELECT * FROM reportSummary WHERE " + inPeriod("reportsessiondate", from, to);
      default:
        return super.getRequestString(request, i, j, from, to);
    }
  }

  /**
   * Cases that need only one key ignore j. Several cases, such as LANGUAGES_FOR_LINGUISTICTEXT and
   * the ALL_ cases, ignore both keys.
   */
  public String getRequestString(int request, int i, int j) throws DatabaseException {
    switch (request) {
      // A status 1 link points from the child to its parent, so the parent is the taxon at the to
      // end.
      case PARENT_TAXON_BY_CHILD_TAXON:
        return "SELECT t.* FROM taxon t JOIN relationship r ON r.reltotaxonkey=t.taxonkey "
            + "WHERE r.relfromtaxonkey=" + i + " AND r.relstatuskey=1";
      case CHILD_TAXON_BY_PARENT_TAXON:
        return childTaxa(i) + " ORDER BY t.taxoncanonical";
      case LANGUAGES_FOR_LINGUISTICTEXT:
        return "SELECT DISTINCT l.* FROM language l JOIN linguisticText x ON x.lingtextlanguagekey=l.langkey";
      // Both codes give the same SQL: every ancestor of taxon i, ordered by rank key ascending.
      case HIGHER_TAXA_BY_TAXON:
      case TAXON_BY_DESCENDENT:
        return "SELECT DISTINCT t.* FROM taxon t JOIN relationship r ON r.reltotaxonkey=t.taxonkey "
            + "WHERE r.relfromtaxonkey=" + i + ANCESTOR_LINK + " ORDER BY t.taxonrankkey";
      // Each row holds the relationship columns and the taxon at the other end. The from-taxon
      // queries join the to taxon, and the to-taxon queries join the from taxon.
      case RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON:
        return "SELECT r.*, t.* FROM relationship r JOIN taxon t ON t.taxonkey=r.reltotaxonkey "
            + "WHERE r.relfromtaxonkey=" + i;
      case RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON_AND_SERVICE:
        return "SELECT r.*, t.* FROM relationship r JOIN taxon t ON t.taxonkey=r.reltotaxonkey "
            + "WHERE r.relfromtaxonkey=" + i + " AND r.relservicekey=" + j;
      case RELATIONSHIP_WITH_TAXON_BY_TO_TAXON:
        return "SELECT r.*, t.* FROM relationship r JOIN taxon t ON t.taxonkey=r.relfromtaxonkey "
            + "WHERE r.reltotaxonkey=" + i;
      case CHILD_RELATIONSHIP_WITH_TAXON_BY_TO_TAXON:
        return "SELECT r.*, t.* FROM relationship r JOIN taxon t ON t.taxonkey=r.relfromtaxonkey "
            + "WHERE r.reltotaxonkey=" + i + " AND r.relstatuskey=1 ORDER BY t.taxoncanonical";
      case LINGUISTICTEXT_BY_LANGUAGE_ELEMENT:
        return "SELECT * FROM linguisticText WHERE lingtextlanguagekey=" + i + " AND lingtextelementkey=" + j;
      // Status above 2 marks synonymy. The first case finds the links from synonym i, and the
      // second finds the links pointing at accepted name i.
      case SYNONYMY_BY_SYNONYM:
        return "SELECT * FROM relationship WHERE relfromtaxonkey=" + i + " AND relstatuskey>2";
      case SYNONYMY_BY_ACCEPTED:
        return "SELECT * FROM relationship WHERE reltotaxonkey=" + i + " AND relstatuskey>2";
      case GEOREGION_BY_BIORECORDKEY_AND_TYPE:
        return "SELECT g.* FROM geoRegion g JOIN geoRegionRecord r ON r.georegionrecordregionkey=g.georegionkey "
            + "WHERE r.georegionrecordbiorecordkey=" + i + " AND g.georegiontypekey=" + j;
      // Matches a NULL id as well as an empty one, because biorecordid='' alone is never true for
      // NULL.
      case BIORECORD_WITHOUT_ID_BY_RESOURCE_AND_TAXON:
        return "SELECT * FROM bioRecord WHERE biorecordresourcekey=" + i + " AND biorecordtaxonkey=" + j
            + " AND (biorecordid IS NULL OR biorecordid='')";
      // HAS_RECORDS uses childTaxa's alias t, so it tests each child for bio records of its own.
      case CHILD_TAXON_WITH_SPECIMENS_BY_PARENT_TAXON:
        return childTaxa(i) + " AND " + HAS_RECORDS + " ORDER BY t.taxoncanonical";
      // Returns the children with no bio records of their own that have a descendant with records.
      // Together with the previous case, this splits the children that have records below them
      // into two disjoint sets.
      case CHILD_TAXON_WITH_DESCENDENT_SPECIMENS_BY_PARENT_TAXON:
        return childTaxa(i) + " AND NOT " + HAS_RECORDS + " AND EXISTS (SELECT 1 FROM bioRecord b "
            + "JOIN relationship d ON d.relfromtaxonkey=b.biorecordtaxonkey WHERE d.reltotaxonkey=t.taxonkey "
            + "AND d.relstatuskey IN (1,2)) ORDER BY t.taxoncanonical";
      case ALL_PROVIDERS:
        return "SELECT * FROM provider";
      case ALL_SERVICES:
        return "SELECT * FROM service";
      case ALL_BINDINGS:
        return "SELECT * FROM binding";
      case ALL_RESOURCES:
        return "SELECT * FROM resource";
      case ALL_ISOCOUNTRIES:
        return "SELECT * FROM isoCountry ORDER BY isocountrycode";
      case DELETE_RELATIONSHIP_BY_SERVICE:
        return "DELETE FROM relationship WHERE relservicekey=" + i;
      case DELETE_TEMPORALRECORD_BY_SERVICE:
        // These deletes find their rows through the service's bio records, so they must run before
        // DELETE_BIORECORD_BY_SERVICE. Once the bio records are gone, the join matches nothing and
        // the dependent rows stay.
        return deleteOfBioRecords("temporalRecord", "temporalrecordbiorecordkey", "biorecordservicekey", i);
      case DELETE_GEORECORD_BY_SERVICE:
        return deleteOfBioRecords("geoRecord", "geobiorecordkey", "biorecordservicekey", i);
      case DELETE_GEOREGIONRECORD_BY_SERVICE:
        return deleteOfBioRecords("geoRegionRecord", "georegionrecordbiorecordkey", "biorecordservicekey", i);
      case DELETE_IMAGERECORD_BY_SERVICE:
        return deleteOfBioRecords("imageRecord", "imagerecordbiorecordkey", "biorecordservicekey", i);
      case DELETE_BIORECORD_BY_SERVICE:
        return "DELETE FROM bioRecord WHERE biorecordservicekey=" + i;
      case DELETE_RESOURCE_BY_SERVICE:
        return "DELETE FROM resource WHERE resourceservicekey=" + i;
      case DELETE_BINDING_BY_SERVICE:
        return "DELETE FROM binding WHERE bindingservicekey=" + i;
      case DELETE_MESSAGE_BY_SERVICE:
        return "DELETE FROM message WHERE msgservicekey=" + i;
      case DELETE_VERNACULAR_BY_SERVICE:
        return "DELETE FROM vernacular WHERE vernacularservicekey=" + i;
      case DELETE_SERVICEMAPPING_BY_SERVICE:
        return "DELETE FROM serviceMapping WHERE servmapservicekey=" + i;
      // The link to the service goes through resource, so this must run before
      // DELETE_RESOURCE_BY_SERVICE.
      case DELETE_TAXONRESOURCE_BY_SERVICE:
        return "DELETE x FROM taxonResource x, resource r WHERE x.taxonresourceresourcekey=r.resourcekey "
            + "AND r.resourceservicekey=" + i;
      case BIORECORDKEYS_BY_SERVICEKEY:
        return "SELECT biorecordkey FROM bioRecord WHERE biorecordservicekey=" + i;
      // Relationships are tied to a bio record through relrecordkey, so per resource they are
      // deleted through the bio records like the other dependent rows.
      case DELETE_RELATIONSHIP_BY_RESOURCE:
        return deleteOfBioRecords("relationship", "relrecordkey", "biorecordresourcekey", i);
      case DELETE_TEMPORALRECORD_BY_RESOURCE:
        return deleteOfBioRecords("temporalRecord", "temporalrecordbiorecordkey", "biorecordresourcekey", i);
      case DELETE_GEORECORD_BY_RESOURCE:
        return deleteOfBioRecords("geoRecord", "geobiorecordkey", "biorecordresourcekey", i);
      case DELETE_GEOREGIONRECORD_BY_RESOURCE:
        return deleteOfBioRecords("geoRegionRecord", "georegionrecordbiorecordkey", "biorecordresourcekey", i);
      case DELETE_IMAGERECORD_BY_RESOURCE:
        return deleteOfBioRecords("imageRecord", "imagerecordbiorecordkey", "biorecordresourcekey", i);
      case DELETE_BIORECORD_BY_RESOURCE:
        return "DELETE FROM bioRecord WHERE biorecordresourcekey=" + i;
      case DELETE_RELATIONSHIP_BY_BIORECORD:
        return "DELETE FROM relationship WHERE relrecordkey=" + i;
      case DELETE_TEMPORALRECORD_BY_BIORECORD:
        return "DELETE FROM temporalRecord WHERE temporalrecordbiorecordkey=" + i;
      case DELETE_GEORECORD_BY_BIORECORD:
        return "DELETE FROM geoRecord WHERE geobiorecordkey=" + i;
      case DELETE_GEOREGIONRECORD_BY_BIORECORD:
        return "DELETE FROM geoRegionRecord WHERE georegionrecordbiorecordkey=" + i;
      case DELETE_IMAGERECORD_BY_BIORECORD:
        return "DELETE FROM imageRecord WHERE imagerecordbiorecordkey=" + i;
      // Each case lists the keys of the rows that the matching delete would remove.
      case TEMPORALRECORDKEY_BY_SERVICE:
        return keysOfBioRecords("temporalRecord t", "t.temporalrecordkey", "t.temporalrecordbiorecordkey", "biorecordservicekey", i);
      case GEORECORDKEY_BY_SERVICE:
        return keysOfBioRecords("geoRecord t", "t.georecordkey", "t.geobiorecordkey", "biorecordservicekey", i);
      case GEOREGIONRECORDKEY_BY_SERVICE:
        return keysOfBioRecords("geoRegionRecord t", "t.georegionrecordkey", "t.georegionrecordbiorecordkey", "biorecordservicekey", i);
      case IMAGERECORDKEY_BY_SERVICE:
        return keysOfBioRecords("imageRecord t", "t.imagerecordkey", "t.imagerecordbiorecordkey", "biorecordservicekey", i);
      case RELATIONSHIPKEY_BY_RESOURCE:
        return keysOfBioRecords("relationship t", "t.relkey", "t.relrecordkey", "biorecordresourcekey", i);
      case TEMPORALRECORDKEY_BY_RESOURCE:
        return keysOfBioRecords("temporalRecord t", "t.temporalrecordkey", "t.temporalrecordbiorecordkey", "biorecordresourcekey", i);
      case GEORECORDKEY_BY_RESOURCE:
        return keysOfBioRecords("geoRecord t", "t.georecordkey", "t.geobiorecordkey", "biorecordresourcekey", i);
      case GEOREGIONRECORDKEY_BY_RESOURCE:
        return keysOfBioRecords("geoRegionRecord t", "t.georegionrecordkey", "t.georegionrecordbiorecordkey", "biorecordresourcekey", i);
      case IMAGERECORDKEY_BY_RESOURCE:
        return keysOfBioRecords("imageRecord t", "t.imagerecordkey", "t.imagerecordbiorecordkey", "biorecordresourcekey", i);
      case TAXONRESOURCEKEY_BY_SERVICE:
        return "SELECT x.taxonresourcekey FROM taxonResource x JOIN resource r "
            + "ON x.taxonresourceresourcekey=r.resourcekey WHERE r.resourceservicekey=" + i;
      case COUNT_BIORECORDS_FOR_SERVICE:
        return "SELECT COUNT(*) FROM bioRecord WHERE biorecordservicekey=" + i;
      // Both codes give the same count of resource i's bio records.
      case COUNT_BIORECORDS_FOR_RESOURCE:
      case COUNT_BIORECORD_BY_RESOURCE:
        return "SELECT COUNT(*) FROM bioRecord WHERE biorecordresourcekey=" + i;
      case COUNT_BIORECORD_BY_RESOURCE_AND_TAXON:
        return "SELECT COUNT(*) FROM bioRecord WHERE biorecordresourcekey=" + i + " AND biorecordtaxonkey=" + j;
      // MAX yields SQL NULL when the service has no bio records.
      case LAST_BIORECORD_FOR_SERVICE:
        return "SELECT MAX(biorecordkey) FROM bioRecord WHERE biorecordservicekey=" + i;
      case TAXON_BY_RANK_ORDERED:
        return "SELECT * FROM taxon WHERE taxonrankkey=" + i + " ORDER BY taxoncanonical";
      case VERNACULAR_BY_TAXON_ORDERED:
        return "SELECT * FROM vernacular WHERE vernaculartaxonkey=" + i + " ORDER BY vernacularname";
      case VERNACULAR_BY_SERVICE_AND_TAXON:
        return "SELECT * FROM vernacular WHERE vernacularservicekey=" + i + " AND vernaculartaxonkey=" + j;
      case COUNTRIES_AS_STRINGS:
        return "SELECT c.isocountrykey, e.lingelemname FROM isoCountry c JOIN linguisticElement e "
            + "ON c.isocountrylingelemkey=e.lingelemkey ORDER BY e.lingelemname";
      case ALL_PROVIDERS_FOR_SERVICECLASS:
        return "SELECT DISTINCT p.* FROM provider p JOIN service s ON s.serviceproviderkey=p.provkey "
            + "WHERE s.serviceserviceclasskey=" + i + " ORDER BY p.provname";
      case SERVICECLASSES_WITH_SERVICES:
        return "SELECT DISTINCT c.* FROM serviceClass c JOIN service s ON s.serviceserviceclasskey=c.serviceclasskey";
      // DISTINCT counts a descendant once even when it links to i by both a parent link and an
      // ancestor link.
      case COUNT_ACCEPTED_DESCENDENTS:
        // descendents that are not themselves synonyms of another name
        return "SELECT COUNT(DISTINCT r.relfromtaxonkey) FROM relationship r WHERE r.reltotaxonkey=" + i
            + ANCESTOR_LINK + " AND NOT EXISTS (SELECT 1 FROM relationship s WHERE s.relfromtaxonkey="
            + "r.relfromtaxonkey AND s.relstatuskey>2)";
      // Matches the taxon itself or any of its ancestors that has rank key 100.
      case KINGDOM_BY_TAXON:
        return "SELECT * FROM taxon WHERE taxonrankkey=100 AND (taxonkey=" + i + " OR taxonkey IN "
            + "(SELECT reltotaxonkey FROM relationship WHERE relfromtaxonkey=" + i + " AND relstatuskey IN (1,2)))";
      // Finds ancestor links between two different taxa whose reverse link also exists. Each such
      // pair is returned twice, once from each side.
      case GET_BAD_CIRCULAR_RELATIONSHIPS:
        return "SELECT r.* FROM relationship r JOIN relationship s ON s.relfromtaxonkey=r.reltotaxonkey "
            + "AND s.reltotaxonkey=r.relfromtaxonkey WHERE r.relfromtaxonkey<>r.reltotaxonkey"
            + ANCESTOR_LINK + " AND s.relstatuskey IN (1,2)";
      // Keys 5, 8 and 9 on equal rows give 8 and 9, with 9 kept once by DISTINCT. Key 5 is never
      // returned.
      case GET_DUPLICATE_VERNACULARS:
        // every copy after the first of a name of a taxon in a language
        return "SELECT DISTINCT v.* FROM vernacular v JOIN vernacular w ON w.vernaculartaxonkey=v.vernaculartaxonkey "
            + "AND w.vernacularname=v.vernacularname AND w.vernacularlanguagekey=v.vernacularlanguagekey "
            + "AND w.vernacularkey<v.vernacularkey";
      // The same keep-the-lowest-key rule, applied to relationships from taxon i that have equal
      // ends and equal status.
      case GET_DUPLICATE_RELATIONSHIPS:
        return "SELECT DISTINCT r.* FROM relationship r JOIN relationship s ON s.relfromtaxonkey=r.relfromtaxonkey "
            + "AND s.reltotaxonkey=r.reltotaxonkey AND s.relstatuskey=r.relstatuskey AND s.relkey<r.relkey "
            + "WHERE r.relfromtaxonkey=" + i;
      // i is the language key being replaced, and j is its replacement.
      case CHANGE_VERNACULAR_LANGUAGE:
        return "UPDATE vernacular SET vernacularlanguagekey=" + j + " WHERE vernacularlanguagekey=" + i;
      case TAXON_FROM_BIORECORD_BY_COUNTRY:
        return "SELECT DISTINCT t.* FROM taxon t JOIN bioRecord b ON b.biorecordtaxonkey=t.taxonkey "
            + "JOIN geoRegionRecord g ON g.georegionrecordbiorecordkey=b.biorecordkey "
            + "WHERE g.georegionrecordcountrykey=" + i;
      case TAXON_FROM_BIORECORD_BY_RESOURCE:
        return "SELECT DISTINCT t.* FROM taxon t JOIN bioRecord b ON b.biorecordtaxonkey=t.taxonkey "
            + "WHERE b.biorecordresourcekey=" + i;
      case DELETE_TAXONCOUNTRY_BY_COUNTRY:
        return "DELETE FROM taxonCountry WHERE taxoncountrycountrykey=" + i;
      case DELETE_TAXONRESOURCE_BY_RESOURCE:
        return "DELETE FROM taxonResource WHERE taxonresourceresourcekey=" + i;
      // Collects the ancestors of every taxon listed for a country or a resource. DISTINCT keeps
      // each ancestor once.
      case ANCESTOR_KEYS_FOR_COUNTRY_TAXA:
        return "SELECT DISTINCT r.reltotaxonkey FROM relationship r JOIN taxonCountry x "
            + "ON x.taxoncountrytaxonkey=r.relfromtaxonkey WHERE x.taxoncountrycountrykey=" + i + ANCESTOR_LINK;
      case ANCESTOR_KEYS_FOR_RESOURCE_TAXA:
        return "SELECT DISTINCT r.reltotaxonkey FROM relationship r JOIN taxonResource x "
            + "ON x.taxonresourcetaxonkey=r.relfromtaxonkey WHERE x.taxonresourceresourcekey=" + i + ANCESTOR_LINK;
      // The direct children of taxon i that are also listed for country or resource j.
      case CHILD_KEYS_BY_TAXON_AND_COUNTRY:
        return "SELECT r.relfromtaxonkey FROM relationship r JOIN taxonCountry x ON x.taxoncountrytaxonkey="
            + "r.relfromtaxonkey WHERE r.reltotaxonkey=" + i + " AND r.relstatuskey=1 AND x.taxoncountrycountrykey=" + j;
      case CHILD_KEYS_BY_TAXON_AND_RESOURCE:
        return "SELECT r.relfromtaxonkey FROM relationship r JOIN taxonResource x ON x.taxonresourcetaxonkey="
            + "r.relfromtaxonkey WHERE r.reltotaxonkey=" + i + " AND r.relstatuskey=1 AND x.taxonresourceresourcekey=" + j;
      // COUNT(DISTINCT) counts each taxon once, however many records it has.
      case COUNT_TAXA_FOR_COUNTRY:
        return "SELECT COUNT(DISTINCT b.biorecordtaxonkey) FROM bioRecord b JOIN geoRegionRecord g "
            + "ON g.georegionrecordbiorecordkey=b.biorecordkey WHERE g.georegionrecordcountrykey=" + i;
      case COUNT_TAXA_FOR_RESOURCE:
        return "SELECT COUNT(DISTINCT biorecordtaxonkey) FROM bioRecord WHERE biorecordresourcekey=" + i;
      case TAXON_COUNTS_BY_COUNTRY:
        return "SELECT taxoncountrycountrykey, COUNT(*) FROM taxonCountry GROUP BY taxoncountrycountrykey";
      case RECORD_COUNTS_BY_COUNTRY:
        return "SELECT georegionrecordcountrykey, COUNT(*) FROM geoRegionRecord GROUP BY georegionrecordcountrykey";
      case SORTED_RESOURCE_BY_SERVICEKEY:
        return "SELECT * FROM resource WHERE resourceservicekey=" + i + " ORDER BY resourcename";
      case TAXON_BY_COUNTRY:
        return taxonOfCountry(i) + " ORDER BY t.taxoncanonical";
      // childOf adds only the direct children of j through status 1 links, not deeper descendants.
      case TAXON_BY_COUNTRY_AND_ANCESTOR:
        return taxonOfCountry(i) + childOf(j) + " ORDER BY t.taxoncanonical";
      case TAXON_BY_RESOURCE:
        return taxonOfResource(i) + " ORDER BY t.taxoncanonical";
      case TAXON_BY_RESOURCE_AND_ANCESTOR:
        return taxonOfResource(i) + childOf(j) + " ORDER BY t.taxoncanonical";
      // count wraps the list query, so each COUNT case counts exactly the rows its list
      // counterpart would return.
      case COUNT_TAXON_BY_COUNTRY:
        return count(taxonOfCountry(i));
      case COUNT_TAXON_BY_COUNTRY_AND_ANCESTOR:
        return count(taxonOfCountry(i) + childOf(j));
      case COUNT_TAXON_BY_RESOURCE:
        return count(taxonOfResource(i));
      case COUNT_TAXON_BY_RESOURCE_AND_ANCESTOR:
        return count(taxonOfResource(i) + childOf(j));
      case TAXONCOUNTRY_BY_TAXON_AND_COUNTRY:
        return "SELECT * FROM taxonCountry WHERE taxoncountrytaxonkey=" + i + " AND taxoncountrycountrykey=" + j;
      case TAXONRESOURCE_BY_TAXON_AND_RESOURCE:
        return "SELECT * FROM taxonResource WHERE taxonresourcetaxonkey=" + i + " AND taxonresourceresourcekey=" + j;
      case RELATIONSHIP_BY_FROM_AND_TO_TAXA:
        return "SELECT * FROM relationship WHERE relfromtaxonkey=" + i + " AND reltotaxonkey=" + j;
      case DELETE_VERNACULAR_BY_TAXON:
        return "DELETE FROM vernacular WHERE vernaculartaxonkey=" + i;
      case DELETE_RELATIONSHIP_BY_TAXON:
        return "DELETE FROM relationship WHERE relfromtaxonkey=" + i + " OR reltotaxonkey=" + i;
      // The left join keeps the service's taxa that have no bio records, with a count of 0,
      // because COUNT of a column skips NULL.
      case TAXON_KEYS_WITH_BIORECORD_COUNTS:
        return "SELECT t.taxonkey, COUNT(b.biorecordkey) FROM taxon t LEFT JOIN bioRecord b "
            + "ON b.biorecordtaxonkey=t.taxonkey WHERE t.taxonservicekey=" + i + " GROUP BY t.taxonkey";
      // r ties each taxon to ancestor j. The left join on d gives 0 to taxa that nothing points
      // at.
      case TAXON_KEYS_WITH_DESCENDENT_COUNTS:
        // the service's taxa below the ancestor, with the number of their descendents
        return "SELECT t.taxonkey, COUNT(d.relkey) FROM taxon t JOIN relationship r ON r.relfromtaxonkey=t.taxonkey "
            + "LEFT JOIN relationship d ON d.reltotaxonkey=t.taxonkey AND d.relstatuskey IN (1,2) "
            + "WHERE t.taxonservicekey=" + i + " AND r.reltotaxonkey=" + j + ANCESTOR_LINK + " GROUP BY t.taxonkey";
      case LOGRECORD_BY_SESSION_AND_RESOURCE:
        return "SELECT * FROM logRecord WHERE logrecordsessionkey=" + i + " AND logrecordresourcekey=" + j;
      case LOGRECORD_BY_SESSION_AND_SERVICE:
        return "SELECT * FROM logRecord WHERE logrecordsessionkey=" + i + " AND logrecordservicekey=" + j;
      case LOGRECORD_BY_SESSION_AND_COUNTRY:
        return "SELECT * FROM logRecord WHERE logrecordsessionkey=" + i + " AND logrecordcountrykey=" + j;
      case COUNT_BIORECORDS_BY_RESOURCE_AND_RAWNAME:
        return "SELECT biorecordrawnamekey, COUNT(*) FROM bioRecord WHERE biorecordresourcekey=" + i
            + " GROUP BY biorecordrawnamekey";
      case LOGGED_RESOURCE_KEYS:
        return "SELECT DISTINCT logrecordresourcekey FROM logRecord WHERE logrecordresourcekey<>0";
      case LOGGED_SERVICE_KEYS:
        return "SELECT DISTINCT logrecordservicekey FROM logRecord WHERE logrecordservicekey<>0";
      // i and j go into getLimitString in offset-first order: i = 10 and j = 20 give LIMIT 20,10,
      // which returns the 21st to 30th newest reports.
      case REPORT_OVERVIEW_SORTED_BY_REPORT_END:
        // i: how many, j: the offset
        return "SELECT * FROM reportOverview ORDER BY reportend DESC " + getLimitString(j, i);
      case REPORT_OVERVIEW_BY_SERVICE_KEY_AND_RESOURCE_KEY:
        return "SELECT * FROM reportOverview WHERE reportservicekey=" + i + " AND reportresourcekey=" + j;
      // The window is measured from the server's NOW(), time of day included.
      case LATEST_RESOURCES:
        // i: the number of days back
        return "SELECT * FROM resource WHERE resourceadded>=NOW()-INTERVAL " + i + " DAY ORDER BY resourceadded DESC";
      case TAXONKEY_WITH_LATEST_RECORDS:
        return "SELECT DISTINCT biorecordtaxonkey FROM bioRecord WHERE biorecordmodifieddate>=NOW()-INTERVAL "
            + i + " DAY";
      // DISTINCT keeps one row per pair of raw name and taxon, even when many bio records share
      // the pair.
      case RAWNAME_WITH_TAXON_BY_RESOURCE:
        return "SELECT DISTINCT n.*, t.* FROM bioRecord b JOIN rawName n ON n.rawNamekey=b.biorecordrawnamekey "
            + "JOIN taxon t ON t.taxonkey=b.biorecordtaxonkey WHERE b.biorecordresourcekey=" + i;
      case GEOREGIONRECORD_BY_RECORD_AND_COUNTRY:
        return "SELECT * FROM geoRegionRecord WHERE georegionrecordbiorecordkey=" + i
            + " AND georegionrecordcountrykey=" + j;
      default:
        return super.getRequestString(request, i, j);
    }
  }

  /**
   * Relies on the enclosing query's alias t. Its own alias b exists only inside the subquery.
   */
  private static final String HAS_RECORDS =
      "EXISTS (SELECT 1 FROM bioRecord b WHERE b.biorecordtaxonkey=t.taxonkey)";

  /**
   * The taxa whose parent link points at parent. Callers append AND conditions and an ORDER BY.
   */
  private static String childTaxa(int parent) {
    return "SELECT t.* FROM taxon t JOIN relationship r ON r.relfromtaxonkey=t.taxonkey "
        + "WHERE r.reltotaxonkey=" + parent + " AND r.relstatuskey=1";
  }

  /**
   * A subquery rather than a join, so that it can be appended to the WHERE clause of
   * taxonOfCountry or taxonOfResource, both of which alias the taxon as t.
   */
  private static String childOf(int parent) {
    return " AND t.taxonkey IN (SELECT relfromtaxonkey FROM relationship WHERE reltotaxonkey=" + parent
        + " AND relstatuskey=1)";
  }

  private static String taxonOfCountry(int country) {
    return "SELECT t.* FROM taxon t JOIN taxonCountry x ON x.taxoncountrytaxonkey=t.taxonkey "
        + "WHERE x.taxoncountrycountrykey=" + country;
  }

  private static String taxonOfResource(int resource) {
    return "SELECT t.* FROM taxon t JOIN taxonResource x ON x.taxonresourcetaxonkey=t.taxonkey "
        + "WHERE x.taxonresourceresourcekey=" + resource;
  }

  /**
   * DISTINCT keeps a vernacular once when several taxonCountry rows for the country match its
   * taxon.
   */
  private static String vernacularOfCountry(int country) {
    return "SELECT DISTINCT v.* FROM vernacular v JOIN taxonCountry x ON x.taxoncountrytaxonkey=v.vernaculartaxonkey "
        + "WHERE x.taxoncountrycountrykey=" + country;
  }

  /**
   * MySQL requires every derived table to have an alias, hence c.
   */
  private static String count(String select) {
    return "SELECT COUNT(*) FROM (" + select + ") c";
  }

  private static String inPeriod(String column, Date from, Date to) {
    return column + ">=" + quote(from) + " AND " + column + "<" + quote(to);
  }

  /**
   * Returns only the FROM and WHERE clauses. Callers put their SELECT list in front and add AND
   * conditions after, and before must carry its own comparison operator.
   */
  private static String unreportedLogRecords(String before) {
    return " FROM logRecord r JOIN logSession s ON s.logsessionkey=r.logrecordsessionkey "
        + "WHERE s.logsessionreported=0 AND s.logsessionaddeddate" + before;
  }

  /**
   * Deletes the rows of a table that belong to the bio records of a service or resource.
   */
  private String deleteOfBioRecords(String table, String bioRecordColumn, String ownerColumn, int owner) {
    // MySQL's multi-table DELETE removes only the rows of alias x and leaves the bio records in
    // place. ownerColumn names the bioRecord column that is compared with owner.
    return "DELETE x FROM " + table + " x, bioRecord b WHERE x." + bioRecordColumn + "=b.biorecordkey AND b."
        + ownerColumn + "=" + owner;
  }

  private static String keysOfBioRecords(String table, String keyColumn, String bioRecordColumn, String ownerColumn,
      int owner) {
    // table carries its alias t, and each caller qualifies keyColumn and bioRecordColumn with that
    // alias.
    return "SELECT " + keyColumn + " FROM " + table + " JOIN bioRecord b ON " + bioRecordColumn + "=b.biorecordkey "
        + "WHERE b." + ownerColumn + "=" + owner;
  }
}

/*
 * Answers numbered database requests with lists of beans, single beans, counts and deletes,
 * building on an inherited base that supplies statements, request text, query execution and the
 * per-type bean builders. Nearly every public method follows one pattern. It takes a Statement
 * from getStatement and passes a request constant plus its keys to processRequest, processUpdate
 * or processIntRequest. It then maps each result row to a bean, Integer or String, wraps any
 * failure in DatabaseException, and hands the Statement back to releaseStatement in a finally
 * block. Taxon-based record queries first widen one taxon key into a comma-separated key list with
 * getRelatedTaxonKeyString, which keeps complete lists in keyStringCache. The remove methods chain
 * many deletes and issue the delete of the service, resource, bio record, taxon or provider row
 * itself last; several deletes switch between one bulk update and a per-key delete loop according
 * to supportsDeleteUsing.
 */
package org.dratenor.db;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.util.RollingCache;

/**
 * Relies on inherited getStatement, releaseStatement, processRequest, getRequestString,
 * executeQuery, executeUpdate and the getXxxDataBean builders, none of which are defined here. It
 * overrides openConnection and adds the request catalogue and the query, delete and counting
 * methods. getDriverName and getLimitString throw in this class, so a concrete subclass must
 * supply them before connections can be opened or paged queries run.
 */
public class DataBeanFactory extends DataBeanFactoryBase {

  /**
   * Request identifiers passed as the request argument to processRequest, processUpdate,
   * processIntRequest and getRequestString, which pick the statement text from them. Two constants
   * sharing a value would select the same request, so a new one needs a value not yet used. The
   * sequence has gaps: 24, 59 to 61, 63, 64, 66, 67, 69, 71, 72 and 74 have no constant.
   */
  public static final int SCIENTIFIC_BY_GENUS_SPECIES = 1;
  public static final int PARENT_TAXON_BY_CHILD_TAXON = 2;
  public static final int CHILD_TAXON_BY_PARENT_TAXON = 3;
  public static final int SPECIALIST_BY_GSD_AND_CODE = 4;
  public static final int STATUS_BY_TEXT = 5;
  public static final int SERVICECLASS_BY_NAME = 6;
  public static final int LINGUISTICELEMENT_BY_TYPE_NAME = 7;
  public static final int LANGUAGES_FOR_LINGUISTICTEXT = 8;
  public static final int TAXON_BY_GENUS_SPECIES = 9;
  public static final int HIGHER_TAXA_BY_TAXON = 10;
  public static final int RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON = 11;
  public static final int RELATIONSHIP_WITH_TAXON_BY_TO_TAXON = 12;
  public static final int BIORECORD_BY_SERVICE_AND_ID = 13;
  public static final int LINGUISTICTEXT_BY_LANGUAGE_ELEMENT = 14;
  public static final int SYNONYMY_BY_SYNONYM = 15;
  public static final int SYNONYMY_BY_ACCEPTED = 16;
  public static final int BIORECORD_BY_TAXON_AND_SERVICECLASS = 17;
  public static final int GEOREGION_BY_TYPE_AND_NAME = 18;
  public static final int GEOREGION_BY_BIORECORDKEY_AND_TYPE = 19;
  public static final int BIORECORD_BY_RESOURCE_AND_ID = 20;
  public static final int BIORECORD_WITHOUT_ID_BY_RESOURCE_AND_TAXON = 21;
  public static final int CHILD_TAXON_WITH_SPECIMENS_BY_PARENT_TAXON = 22;
  public static final int CHILD_TAXON_WITH_DESCENDENT_SPECIMENS_BY_PARENT_TAXON = 23;
  public static final int PROVIDERCODE_BY_INDEX_AND_CODE = 25;
  public static final int SERVICECODE_BY_INDEX_AND_CODE = 26;
  public static final int BIORECORD_BY_KEYSET_AND_SERVICECLASS = 27;
  public static final int TAXON_BY_CANONICAL_INITIAL = 28;
  public static final int ALL_PROVIDERS = 29;
  public static final int ALL_SERVICES = 30;
  public static final int ALL_BINDINGS = 31;
  public static final int DELETE_RELATIONSHIP_BY_SERVICE = 32;
  public static final int DELETE_TEMPORALRECORD_BY_SERVICE = 33;
  public static final int DELETE_GEORECORD_BY_SERVICE = 34;
  public static final int DELETE_GEOREGIONRECORD_BY_SERVICE = 35;
  public static final int DELETE_BIORECORD_BY_SERVICE = 36;
  public static final int DELETE_RESOURCE_BY_SERVICE = 37;
  public static final int DELETE_BINDING_BY_SERVICE = 38;
  public static final int DELETE_MESSAGE_BY_SERVICE = 39;
  public static final int DELETE_VERNACULAR_BY_SERVICE = 40;
  public static final int DELETE_SERVICEMAPPING_BY_SERVICE = 41;
  public static final int BIORECORDKEYS_BY_SERVICEKEY = 42;
  public static final int DELETE_RELATIONSHIP_BY_RESOURCE = 43;
  public static final int DELETE_TEMPORALRECORD_BY_RESOURCE = 44;
  public static final int DELETE_GEORECORD_BY_RESOURCE = 45;
  public static final int DELETE_GEOREGIONRECORD_BY_RESOURCE = 46;
  public static final int DELETE_BIORECORD_BY_RESOURCE = 47;
  public static final int DELETE_RELATIONSHIP_BY_BIORECORD = 48;
  public static final int DELETE_TEMPORALRECORD_BY_BIORECORD = 49;
  public static final int DELETE_GEORECORD_BY_BIORECORD = 50;
  public static final int DELETE_GEOREGIONRECORD_BY_BIORECORD = 51;
  public static final int COUNT_BIORECORDS_FOR_SERVICE = 52;
  public static final int TAXON_BY_RANK_ORDERED = 53;
  public static final int VERNACULAR_BY_TAXON_ORDERED = 54;
  public static final int CHILD_RELATIONSHIP_WITH_TAXON_BY_TO_TAXON = 55;
  public static final int COUNT_BIORECORDS_FOR_RESOURCE_AND_TAXON = 56;
  public static final int GEOREFERENCED_GEORECORDS_BY_TAXON = 57;
  public static final int LAST_BIORECORD_FOR_SERVICE = 58;
  public static final int BIORECORD_BY_KEYSET_AND_RESOURCE = 62;
  public static final int GEOREFERENCED_BIORECORD_BY_KEYSET = 65;
  public static final int GEOREFERENCED_BIORECORD_BY_KEYSET_AND_RESOURCE = 68;
  public static final int SORECORDCOUNTS_BY_KEYSET = 70;
  public static final int GEOREFERENCED_GEORECORD_BY_KEYSET = 73;
  public static final int GEOREFERENCED_GEORECORD_BY_KEYSET_AND_RESOURCE = 75;
  public static final int TAXON_BY_SPECIFIC_INITIAL = 76;
  public static final int VERNACULAR_BY_NAME_INITIAL = 77;
  public static final int VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL = 78;
  public static final int VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL = 79;
  public static final int COUNTRIES_AS_STRINGS = 80;
  public static final int TAXON_BY_CANONICAL_INITIAL_AND_COUNTRY = 81;
  public static final int TAXON_BY_SPECIFIC_INITIAL_AND_COUNTRY = 82;
  public static final int VERNACULAR_BY_NAME_INITIAL_AND_COUNTRY = 83;
  public static final int VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL_AND_COUNTRY = 84;
  public static final int VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL_AND_COUNTRY = 85;
  public static final int COUNT_BIORECORDS_FOR_RESOURCE = 86;
  public static final int ALL_PROVIDERS_FOR_SERVICECLASS = 87;
  public static final int SERVICECLASSES_WITH_SERVICES = 88;
  public static final int DESCENDENT_TAXA_FOR_KEYSET = 89;
  public static final int COUNT_ACCEPTED_DESCENDENTS = 90;
  public static final int KINGDOM_BY_TAXON = 91;
  public static final int GET_BAD_CIRCULAR_RELATIONSHIPS = 92;
  public static final int GET_DUPLICATE_VERNACULARS = 93;
  public static final int GET_DUPLICATE_RELATIONSHIPS = 94;
  public static final int CHANGE_VERNACULAR_LANGUAGE = 95;
  public static final int ALL_ISOCOUNTRIES = 96;
  public static final int TAXON_FROM_BIORECORD_BY_COUNTRY = 97;
  public static final int DELETE_TAXONCOUNTRY_BY_COUNTRY = 98;
  public static final int ANCESTOR_KEYS_FOR_COUNTRY_TAXA = 99;
  public static final int CHILD_KEYS_BY_TAXON_AND_COUNTRY = 100;
  public static final int CHILD_KEYS_BY_TAXON_AND_RESOURCE = 101;
  public static final int ALL_RESOURCES = 102;
  public static final int TAXON_FROM_BIORECORD_BY_RESOURCE = 103;
  public static final int DELETE_TAXONRESOURCE_BY_RESOURCE = 104;
  public static final int ANCESTOR_KEYS_FOR_RESOURCE_TAXA = 105;
  public static final int COUNTRIES_BY_KEYSET = 106;
  public static final int COUNT_TAXA_FOR_COUNTRY = 107;
  public static final int COUNT_TAXA_FOR_RESOURCE = 108;
  public static final int TAXON_COUNTS_BY_COUNTRY = 109;
  public static final int RECORD_COUNTS_BY_COUNTRY = 110;
  public static final int SORECORDCOUNTS_BY_KEYSET_AND_COUNTRY = 111;
  public static final int BIORECORD_BY_KEYSET_AND_COUNTRY_AND_RESOURCE = 112;
  public static final int BIORECORD_BY_KEYSET_AND_COUNTRY_AND_SERVICECLASS = 113;
  public static final int SORTED_RESOURCE_BY_SERVICEKEY = 114;
  public static final int STORE_LOG_RECORDS = 115;
  public static final int TAXON_BY_COUNTRY = 116;
  public static final int TAXON_BY_COUNTRY_AND_ANCESTOR = 117;
  public static final int TAXON_BY_RESOURCE = 118;
  public static final int TAXON_BY_RESOURCE_AND_ANCESTOR = 119;
  public static final int TAXONCOUNTRY_BY_TAXON_AND_COUNTRY = 120;
  public static final int TAXONRESOURCE_BY_TAXON_AND_RESOURCE = 121;
  public static final int COUNT_TAXON_BY_COUNTRY = 122;
  public static final int COUNT_TAXON_BY_COUNTRY_AND_ANCESTOR = 123;
  public static final int COUNT_TAXON_BY_RESOURCE = 124;
  public static final int COUNT_TAXON_BY_RESOURCE_AND_ANCESTOR = 125;
  public static final int DELETE_TAXONRESOURCE_BY_SERVICE = 126;
  public static final int TAXON_BY_DESCENDENT = 127;
  public static final int TAXON_BY_CANONICAL_AND_RANK = 128;
  public static final int RELATIONSHIP_BY_FROM_AND_TO_TAXA = 129;
  public static final int DELETE_BIORECORD_BY_SERVICE_AND_ENDTIME = 130;
  public static final int DELETE_RELATIONSHIP_BY_SERVICE_AND_ENDTIME = 131;
  public static final int DELETE_VERNACULAR_BY_SERVICE_AND_ENDTIME = 132;
  public static final int VERNACULAR_BY_SERVICE_AND_TAXON = 133;
  public static final int DELETE_VERNACULAR_BY_TAXON = 134;
  public static final int DELETE_RELATIONSHIP_BY_TAXON = 135;
  public static final int TAXON_KEYS_WITH_BIORECORD_COUNTS = 136;
  public static final int TAXON_KEYS_WITH_DESCENDENT_COUNTS = 137;
  public static final int RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON_AND_SERVICE = 138;
  public static final int RELATIONSHIP_BY_SERVICE_AND_ENDTIME = 139;
  public static final int RESOURCE_BY_SERVICE_AND_ENDTIME = 140;
  public static final int BIORECORD_BY_RESOURCE_AND_ENDTIME = 141;
  public static final int RESOURCE_BY_SERVICEKEY_AND_ID = 142;
  public static final int TEMPORALRECORDKEY_BY_SERVICE = 143;
  public static final int GEORECORDKEY_BY_SERVICE = 144;
  public static final int GEOREGIONRECORDKEY_BY_SERVICE = 145;
  public static final int RELATIONSHIPKEY_BY_RESOURCE = 146;
  public static final int TEMPORALRECORDKEY_BY_RESOURCE = 147;
  public static final int GEORECORDKEY_BY_RESOURCE = 148;
  public static final int GEOREGIONRECORDKEY_BY_RESOURCE = 149;
  public static final int TAXONRESOURCEKEY_BY_SERVICE = 150;
  public static final int TAXON_BY_RANK_AND_INFRAMARKERLIST = 151;
  public static final int RESOURCEKEY_FOR_UNREPORTED_LOGSESSIONS = 152;
  public static final int LOGSESSION_BY_RESOURCEKEY_AND_ENDTIME = 153;
  public static final int LOGRECORD_BY_SESSION_AND_RESOURCE = 154;
  public static final int MARK_LOGSESSION_REPORTED = 155;
  public static final int SERVICEKEY_FOR_UNREPORTED_LOGSESSIONS = 156;
  public static final int LOGSESSION_BY_SERVICEKEY_AND_ENDTIME = 157;
  public static final int LOGRECORD_BY_SESSION_AND_SERVICE = 158;
  public static final int COLLECTION_BY_CODES = 159;
  public static final int BIORECORD_BY_RESOURCE_AND_COLLECTION_AND_ID = 160;
  public static final int COUNT_BIORECORDS_BY_RESOURCE_AND_RAWNAME = 161;
  public static final int IMAGERECORDS_BY_KEYSET = 162;
  public static final int DELETE_IMAGERECORD_BY_SERVICE = 163;
  public static final int DELETE_IMAGERECORD_BY_RESOURCE = 164;
  public static final int DELETE_IMAGERECORD_BY_BIORECORD = 165;
  public static final int IMAGERECORDKEY_BY_SERVICE = 166;
  public static final int IMAGERECORDKEY_BY_RESOURCE = 167;
  public static final int LOGGED_RESOURCE_KEYS = 168;
  public static final int LOGGED_RESOURCE_KEYS_FOR_PERIOD = 169;
  public static final int LOGGED_SERVICE_KEYS = 170;
  public static final int LOGGED_SERVICE_KEYS_FOR_PERIOD = 171;
  public static final int LOGSESSION_BY_SERVICEKEY_RESOURCEKEY_AND_REPORT_PERIOD = 172;
  public static final int LOGSESSION_BY_REPORT_PERIOD = 173;
  public static final int LOGRECORD_BY_SERVICEKEY_RESOURCEKEY_AND_SESSIONKEY = 174;
  public static final int MARK_LOGSESSION_REPORTED_BY_PERIOD = 175;
  public static final int REPORT_OVERVIEW_SORTED_BY_REPORT_END = 176;
  public static final int REPORT_OVERVIEW_BY_SERVICE_KEY_AND_RESOURCE_KEY = 177;
  public static final int REPORT_SUMMARY_BY_REPORT_PERIOD = 178;
  public static final int PORTAL_USAGE_OVERVIEW_GROUPED_BY_REPORT_END = 179;
  public static final int LATEST_RESOURCES = 180;
  public static final int TAXONKEY_WITH_LATEST_RECORDS = 181;
  public static final int COUNT_BIORECORD_BY_RESOURCE_AND_TAXON = 182;
  public static final int COUNT_BIORECORD_BY_RESOURCE = 183;
  public static final int RAWNAME_WITH_TAXON_BY_RESOURCE = 184;
  public static final int GEOREGIONRECORD_BY_RECORD_AND_COUNTRY = 185;
  public static final int LOGRECORD_BY_SESSION_AND_COUNTRY = 186;

  /**
   * One logger for the whole class; catch blocks write their wrapped message here before
   * rethrowing, and getRelatedTaxonKeyString logs its partial failures here without rethrowing.
   */
  private static Logger logger = Logger.getLogger(DataBeanFactory.class);

  private String databaseURL = null;
  private String databaseUser = null;
  private String databasePassword = null;

  private boolean databaseSupportsDeleteUsing = true;

  /**
   * Incremented once for each openConnection call that returns from driver.connect without an
   * exception; nothing in this class lowers it, so it counts opens rather than connections
   * currently alive.
   */
  private int openConnections = 0;
  /**
   * Maps an Integer taxon key to the comma-separated key string built by getRelatedTaxonKeyString,
   * so repeated record queries for the same taxon skip the relationship and descendant lookups. It
   * is created with the size argument 5000 and is only written when a string was built without
   * errors.
   */
  private RollingCache keyStringCache = new RollingCache(5000);
  /**
   * Selects the delete strategy in the by-service and by-resource delete methods that branch on
   * it: true runs one bulk delete request, false reads the matching keys and deletes each bean on
   * its own. It starts true, is overwritten by the constructor from the configuration, and can be
   * changed later through setDatabaseSupportsDeleteUsing.
   */
  private boolean supportsDeleteUsing = true;

  /**
   * Protected, so instances come from subclasses. Any failure while reading the current
   * Configuration, including a missing configuration, is logged and turned into DatabaseException,
   * so a factory cannot be built without a readable configuration.
   */
  protected DataBeanFactory() throws DatabaseException {
    super();
    try {
      Configuration configuration = Configuration.currentConfiguration();
      // Replaces the field's initial true with the configured value; later delete calls read the
      // field, not the configuration, so a change in configuration after construction has no
      // effect on this instance.
      supportsDeleteUsing = configuration.getDatabaseSupportsDeleteUsing();
    } catch (Exception e) {
      String msg = "DataBeanFactory::DataBeanFactory() Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
  }

  /**
   * Opens a new JDBC connection each time it is called, re-reading URL, user and password from the
   * current Configuration rather than from fields of this object. Every failure, from driver
   * loading to the connect call, is logged and rethrown as DatabaseException whose message carries
   * the original exception's text.
   */
  @Override
  protected Connection openConnection() throws DatabaseException {
    Connection connection = null;

    try {
      Configuration configuration = Configuration.currentConfiguration();

      // Logs URL and user only; the password goes into the Properties below and is not written to
      // the log.
      logger.info("Opening database connection: " +
                  configuration.getDatabaseURL() + ", " +
                  configuration.getDatabaseUser());

      // Loads the driver class by the name from getDriverName and instantiates it by reflection.
      // In this class getDriverName throws, so the call fails here and surfaces as
      // DatabaseException until a subclass returns a real class name.
      Driver driver = (Driver) Class.forName(getDriverName()).newInstance();
      logger.debug("Driver: " + driver);

      // The standard JDBC "user" and "password" properties are passed to Driver.connect together
      // with the URL, instead of going through DriverManager.
      Properties properties = new Properties();
      properties.setProperty("user", configuration.getDatabaseUser());
      properties.setProperty("password", configuration.getDatabasePassword());

      connection = driver.connect(configuration.getDatabaseURL(), properties);

      // Placed after connect so a connect that throws leaves the counter unchanged.
      openConnections++;
      logger.debug("Connection: " + connection);
      logger.info("Database connection successfully opened");
    } catch (Exception e) {
      String msg = "DataBeanFactory::openConnection(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return connection;
  }

  /**
   * Returns the open counter; see openConnections for what it counts.
   */
  public int getOpenConnectionCount() {
    return openConnections;
  }

  /**
   * Always throws DatabaseException; inserts are not handled by this class.
   */
  public int executeInsert(Statement s, DataBean dataBean) throws DatabaseException {
    throw new DatabaseException("executeInsert: Not implemented");
  }

  /**
   * Wraps the current row of a caller-positioned ResultSet: column 1 is read as an int and passed
   * with the ResultSet to the StringDataBean constructor. The cursor must already be on a row;
   * calling it before next() or after the last row makes getInt fail, and that failure is rethrown
   * as DatabaseException.
   */
  public StringDataBean getStringDataBean(ResultSet resultSet) throws DatabaseException {
    StringDataBean stringDataBean = null;

    try {
      stringDataBean = new StringDataBean(resultSet.getInt(1), resultSet);
    } catch (Exception e) {
      String msg = "getStringDataBean: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return stringDataBean;
  }

  /**
   * Same row-wrapping scheme as getStringDataBean, for SORecordCountDataBean: int column 1 plus
   * the positioned ResultSet. Used by the two SORecordCount queries further down, which step the
   * cursor themselves.
   */
  public SORecordCountDataBean getSORecordCountDataBean(ResultSet resultSet) throws DatabaseException {
    SORecordCountDataBean soRecordCountDataBean = null;

    try {
      soRecordCountDataBean = new SORecordCountDataBean(resultSet.getInt(1), resultSet);
    } catch (Exception e) {
      String msg = "getSORecordCountDataBean: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return soRecordCountDataBean;
  }

  /**
   * Same row-wrapping scheme for RawNameCountDataBean; getRawNameCountDataBeansByResourceKey is
   * its caller here and advances the cursor before each call.
   */
  public RawNameCountDataBean getRawNameCountDataBean(ResultSet resultSet) throws DatabaseException {
    RawNameCountDataBean dataBean = null;

    try {
      dataBean = new RawNameCountDataBean(resultSet.getInt(1), resultSet);
    } catch (Exception e) {
      String msg = "getRawNameCountDataBean: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return dataBean;
  }

  /**
   * Returns one ScientificDataBean per row of SCIENTIFIC_BY_GENUS_SPECIES with genus and species
   * as the two string slots; an empty result gives an empty list, never null.
   */
  public ArrayList getScientificDataBeansByGenusSpecies(String genus, String species) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    // getStatement is called outside the try, so if it throws there is nothing to release; once it
    // returns, the finally block below hands the statement back on both success and failure.
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SCIENTIFIC_BY_GENUS_SPECIES, genus, species);

      while (r.next()) {
        DataBean dataBean = getScientificDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getScientificDataBeansByGenusSpecies: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      // Releasing in finally means the ResultSet read above is no longer used after this point;
      // every bean must be built inside the loop while the statement is still held.
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The child key goes into the first int slot and 0 fills the unused second slot, the usual
   * filler for one-key requests in this class; each row becomes a TaxonDataBean.
   */
  public ArrayList getTaxonDataBeansByChild(int child) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.PARENT_TAXON_BY_CHILD_TAXON, child, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByChildTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Rows come back in the order produced by TAXON_BY_RANK_ORDERED, and the ArrayList keeps that
   * order, so callers can rely on it without sorting again.
   */
  public ArrayList getTaxonDataBeansByRankKeyOrdered(int rankKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_RANK_ORDERED, rankKey, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByRankKeyOrdered: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Wraps each row of HIGHER_TAXA_BY_TAXON as a TaxonDataBean; the list order is the row order of
   * that request.
   */
  public ArrayList getHigherTaxonDataBeansByTaxon(int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.HIGHER_TAXA_BY_TAXON, taxon, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getHigherTaxonDataBeansByTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Takes no input: both int slots are 0. Each row is wrapped with getRelationshipDataBean, so the
   * list holds RelationshipDataBeans.
   */
  public ArrayList getBadCircularRelationships() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.GET_BAD_CIRCULAR_RELATIONSHIPS, 0, 0);

      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBadCircularRelationships: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Unlike most list methods here, rows are wrapped by constructing RelationshipWithTaxonDataBean
   * directly from the positioned ResultSet rather than through an inherited builder.
   */
  public ArrayList getRelationshipWithTaxonDataBeansByToTaxon(int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIP_WITH_TAXON_BY_TO_TAXON, taxon, 0);

      while (r.next()) {
        dataBeans.add(new RelationshipWithTaxonDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getRelationshipWithTaxonDataBeansByToTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same direct RelationshipWithTaxonDataBean construction as the by-to-taxon method, but driven
   * by CHILD_RELATIONSHIP_WITH_TAXON_BY_TO_TAXON.
   */
  public ArrayList getChildRelationshipWithTaxonDataBeansByToTaxon(int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.CHILD_RELATIONSHIP_WITH_TAXON_BY_TO_TAXON, taxon, 0);

      while (r.next()) {
        dataBeans.add(new RelationshipWithTaxonDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getChildRelationshipWithTaxonDataBeansByToTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Mirror of the by-to-taxon lookup using RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON; the taxon key
   * fills the first slot and 0 the second.
   */
  public ArrayList getRelationshipWithTaxonDataBeansByFromTaxon(int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON, taxon, 0);

      while (r.next()) {
        dataBeans.add(new RelationshipWithTaxonDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getRelationshipWithTaxonDataBeansByFromTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Both slots carry real keys here: the taxon key first and the service key second, matching the
   * order the request name lists them in.
   */
  public ArrayList getRelationshipWithTaxonDataBeansByFromTaxonAndService(int taxon, int serviceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIP_WITH_TAXON_BY_FROM_TAXON_AND_SERVICE, taxon, serviceKey);

      while (r.next()) {
        dataBeans.add(new RelationshipWithTaxonDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getRelationshipWithTaxonDataBeansByFromTaxonAndService: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Each row becomes a RawNameWithTaxonDataBean built straight from the ResultSet; the resource
   * key is the only input.
   */
  public ArrayList getRawNameWithTaxonDataBeansByResource(int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RAWNAME_WITH_TAXON_BY_RESOURCE, resourceKey, 0);

      while (r.next()) {
        dataBeans.add(new RawNameWithTaxonDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getRawNameWithTaxonDataBeansByResource: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Lists the children of a parent taxon as TaxonDataBeans; an unknown parent key gives an empty
   * list rather than an exception.
   */
  public ArrayList getTaxonDataBeansByParent(int parent) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.CHILD_TAXON_BY_PARENT_TAXON, parent, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByParent: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The descendant key is the only input; rows of TAXON_BY_DESCENDENT become TaxonDataBeans in row
   * order.
   */
  public ArrayList getTaxonDataBeansByDescendent(int descendent) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_DESCENDENT, descendent, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByDescendent: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Takes a comma-separated key string, as built by getRelatedTaxonKeyString, in the first string
   * slot with null in the second. getRelatedTaxonKeyString calls it, so this method must not call
   * back into getRelatedTaxonKeyString.
   */
  public ArrayList getDescendentTaxonDataBeansForTaxonKeys(String keyString) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.DESCENDENT_TAXA_FOR_KEYSET, keyString, null);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByParent: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Merges two result sets into one list: first the rows of
   * CHILD_TAXON_WITH_SPECIMENS_BY_PARENT_TAXON, then those of
   * CHILD_TAXON_WITH_DESCENDENT_SPECIMENS_BY_PARENT_TAXON. Nothing removes a taxon that appears in
   * both, so the list can hold the same taxon twice.
   */
  public ArrayList getTaxonDataBeansWithSpecimensByParent(int parent) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.CHILD_TAXON_WITH_SPECIMENS_BY_PARENT_TAXON, parent, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
      // Reuses the same Statement for the second query; under JDBC rules, executing again on a
      // Statement closes its current ResultSet, so the first loop must finish reading before this
      // line runs.
      r = processRequest(statement, DataBeanFactory.CHILD_TAXON_WITH_DESCENDENT_SPECIMENS_BY_PARENT_TAXON, parent, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeanWithSpecimensByParent: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Returns taxa reached through bio records for a country key, one TaxonDataBean per row.
   */
  public ArrayList getTaxonDataBeansFromBioRecordsByCountryKey(int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_FROM_BIORECORD_BY_COUNTRY, countryKey, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansFromBioRecordsByCountryKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Resource counterpart of the country lookup, using TAXON_FROM_BIORECORD_BY_RESOURCE.
   */
  public ArrayList getTaxonDataBeansFromBioRecordsByResourceKey(int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_FROM_BIORECORD_BY_RESOURCE, resourceKey, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansFromBioRecordsByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Returns plain Integers from column 1, not beans; rows are kept in result order and duplicates
   * stay. Under JDBC, a NULL key column reads as 0.
   */
  public ArrayList getAllAncestorKeysForCountryTaxa(int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.ANCESTOR_KEYS_FOR_COUNTRY_TAXA, countryKey, 0);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getAllAncestorKeysForCountryTaxa: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same Integer-list shape as the country variant, keyed by resource.
   */
  public ArrayList getAllAncestorKeysForResourceTaxa(int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.ANCESTOR_KEYS_FOR_RESOURCE_TAXA, resourceKey, 0);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getAllAncestorKeysForResourceTaxa: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Collects column 1 into a TreeSet of Integer, so the keys come back sorted ascending and
   * repeated keys collapse: rows 7, 3, 7 give {3, 7}. Taxon key goes in the first slot and country
   * key in the second.
   */
  public TreeSet getChildTaxonKeysForTaxonAndCountry(int taxonKey, int countryKey) throws DatabaseException {
    TreeSet dataBeans = new TreeSet();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.CHILD_KEYS_BY_TAXON_AND_COUNTRY, taxonKey, countryKey);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getChildTaxonKeysForTaxonAndCountry: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Resource variant of getChildTaxonKeysForTaxonAndCountry with the same sorting and
   * de-duplication from TreeSet.
   */
  public TreeSet getChildTaxonKeysForTaxonAndResource(int taxonKey, int resourceKey) throws DatabaseException {
    TreeSet dataBeans = new TreeSet();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.CHILD_KEYS_BY_TAXON_AND_RESOURCE, taxonKey, resourceKey);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getChildTaxonKeysForTaxonAndResource: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The request returns a taxon key in column 1 and a bio record count in column 2; only keys
   * whose count is 0 are kept. For rows (5, 0), (6, 3), (8, 0) the result is [5, 8].
   */
  public ArrayList getTaxonDataBeanKeysWithoutBioRecords(int serviceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_KEYS_WITH_BIORECORD_COUNTS, serviceKey, 0);

      while (r.next()) {
        if (r.getInt(2) == 0) {
          dataBeans.add(new Integer(r.getInt(1)));
        }
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeanKeysWithoutBioRecords: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same zero-count filter as the bio record variant, applied to TAXON_KEYS_WITH_DESCENDENT_COUNTS
   * with the service key and ancestor key as the two slots; rows with a non-zero descendant count
   * are dropped.
   */
  public ArrayList getTaxonDataBeanKeysWithoutDescendents(int serviceKey, int ancestorKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_KEYS_WITH_DESCENDENT_COUNTS, serviceKey, ancestorKey);

      while (r.next()) {
        if (r.getInt(2) == 0) {
          dataBeans.add(new Integer(r.getInt(1)));
        }
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeanKeysWithoutDescendents: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Taxon counterpart of getScientificDataBeansByGenusSpecies: genus and species fill the two
   * string slots and each row becomes a TaxonDataBean.
   */
  public ArrayList getTaxonDataBeansByGenusSpecies(String genus, String species) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_GENUS_SPECIES, genus, species);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByGenusSpecies: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * A country key of 0 means no country filter. Example: ("A", 0) runs TAXON_BY_CANONICAL_INITIAL
   * with the initial alone, while ("A", 36) runs the country variant with 36 before the initial.
   */
  public ArrayList getTaxonDataBeansByCanonicalInitial(String canonicalInitial, int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();

    try {

      ResultSet r = null;
      // The two requests take their arguments in different slots: the unfiltered one has the
      // initial first with null, the country one has the int country key first and the initial as
      // its string.
      if (countryKey == 0) {
        r = processRequest(statement, DataBeanFactory.TAXON_BY_CANONICAL_INITIAL, canonicalInitial, null);
      } else {
        r = processRequest(statement, DataBeanFactory.TAXON_BY_CANONICAL_INITIAL_AND_COUNTRY, countryKey, canonicalInitial);
      }

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByCanonicalInitial: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * The int slot carries the rank key and the string slot the genus, so the call order is the
   * reverse of the method's parameter order.
   */
  public ArrayList getTaxonDataBeansByCanonicalAndRank(String genus, int rankKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();

    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_CANONICAL_AND_RANK, rankKey, genus);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByCanonicalAndRank: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Same zero-means-no-country switch as getTaxonDataBeansByCanonicalInitial, using the
   * specific-initial pair of requests.
   */
  public ArrayList getTaxonDataBeansBySpecificInitial(String specificInitial, int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();

    try {

      ResultSet r = null;
      if (countryKey == 0) {
        r = processRequest(statement, DataBeanFactory.TAXON_BY_SPECIFIC_INITIAL, specificInitial, null);
      } else {
        r = processRequest(statement, DataBeanFactory.TAXON_BY_SPECIFIC_INITIAL_AND_COUNTRY, countryKey, specificInitial);
      }

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansBySpecificInitial: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Lists taxa for a country using TAXON_BY_COUNTRY; 0 fills the unused slot.
   */
  public ArrayList getTaxonDataBeansByCountry(int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_COUNTRY, countryKey, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getTaxonDataBeansByCountry: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Returns the taxa under an ancestor for a country and then, if the country has records for the
   * ancestor itself, appends the ancestor's own TaxonDataBean as the last element.
   */
  public ArrayList getTaxonDataBeansByCountryAndAncestor(int countryKey, int ancestorKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_COUNTRY_AND_ANCESTOR, countryKey, ancestorKey);
      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }

      // countryHasRecordsForTaxon takes and releases its own Statement while this method still
      // holds one, so two statements are in use at once during this call.
      if (countryHasRecordsForTaxon(countryKey, ancestorKey)) {
        dataBeans.add(getTaxonDataBean(ancestorKey));
      }

    } catch (Exception e) {
      String msg = "getTaxonDataBeansByCountryAndAncestor: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Returns false when no TAXONCOUNTRY row exists for the pair and otherwise the stored hasRecords
   * flag of the first row. Note the request takes the taxon key first and the country key second,
   * the reverse of this method's parameters.
   */
  public boolean countryHasRecordsForTaxon(int countryKey, int taxonKey) throws DatabaseException {
    boolean hasRecords = false;
    Statement statement = getStatement();
    try {

      TaxonCountryDataBean dataBean = null;

      ResultSet r = processRequest(statement, DataBeanFactory.TAXONCOUNTRY_BY_TAXON_AND_COUNTRY, taxonKey, countryKey);
      // Only the first row is read; any further rows for the same taxon and country are ignored.
      if (r.next()) {
        dataBean = getTaxonCountryDataBean(r);
        hasRecords = dataBean.getHasRecords();
      }
    } catch (Exception e) {
      String msg = "countrySHasRecordsForTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }

    return hasRecords;
  }


  /**
   * Resource counterpart of getTaxonDataBeansByCountry, driven by TAXON_BY_RESOURCE.
   */
  public ArrayList getTaxonDataBeansByResource(int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_RESOURCE, resourceKey, 0);

      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getTaxonDataBeansByResource: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same shape as the country and ancestor version: descendants from
   * TAXON_BY_RESOURCE_AND_ANCESTOR, then the ancestor appended last when
   * resourceHasRecordsForTaxon is true.
   */
  public ArrayList getTaxonDataBeansByResourceAndAncestor(int resourceKey, int ancestorKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_RESOURCE_AND_ANCESTOR, resourceKey, ancestorKey);
      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }

      // Runs a second statement through resourceHasRecordsForTaxon while this method's statement
      // is still held; getTaxonDataBean then loads the ancestor by key.
      if (resourceHasRecordsForTaxon(resourceKey, ancestorKey)) {
        dataBeans.add(getTaxonDataBean(ancestorKey));
      }

    } catch (Exception e) {
      String msg = "getTaxonDataBeansByResourceAndAncestor: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * False when no TAXONRESOURCE row matches; otherwise the first row's hasRecords flag. The
   * request receives the taxon key before the resource key.
   */
  public boolean resourceHasRecordsForTaxon(int resourceKey, int taxonKey) throws DatabaseException {
    boolean hasRecords = false;
    Statement statement = getStatement();
    try {

      TaxonResourceDataBean dataBean = null;

      ResultSet r = processRequest(statement, DataBeanFactory.TAXONRESOURCE_BY_TAXON_AND_RESOURCE, taxonKey, resourceKey);
      if (r.next()) {
        dataBean = getTaxonResourceDataBean(r);
        hasRecords = dataBean.getHasRecords();
      }
    } catch (Exception e) {
      String msg = "resourceHasRecordsForTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }

    return hasRecords;
  }


  /**
   * Single-value count through processIntRequest, which takes and releases its own statement and
   * yields 0 when the query returns no row.
   */
  public int countTaxonDataBeansByCountry(int countryKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXON_BY_COUNTRY, countryKey, 0);
  }

  /**
   * Count counterpart of getTaxonDataBeansByCountryAndAncestor; it does not include the extra
   * ancestor row that the list version may append.
   */
  public int countTaxonDataBeansByCountryAndAncestor(int countryKey, int ancestorKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXON_BY_COUNTRY_AND_ANCESTOR, countryKey, ancestorKey);
  }

  /**
   * Resource-keyed taxon count; 0 both for no matches and for an empty result.
   */
  public int countTaxonDataBeansByResource(int resourceKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXON_BY_RESOURCE, resourceKey, 0);
  }

  /**
   * Count counterpart of getTaxonDataBeansByResourceAndAncestor, passing resource then ancestor
   * key.
   */
  public int countTaxonDataBeansByResourceAndAncestor(int resourceKey, int ancestorKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXON_BY_RESOURCE_AND_ANCESTOR, resourceKey, ancestorKey);
  }

  /**
   * Counts bio records for a single taxon key under a resource; unlike
   * getBioRecordDataBeanCountByResourceAndTaxon further down, it takes an int key, not a key list.
   */
  public int countBioRecordDataBeansByResourceAndTaxon(int resourceKey, int taxonKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_BIORECORD_BY_RESOURCE_AND_TAXON, resourceKey, taxonKey);
  }

  /**
   * Resource-wide bio record count via COUNT_BIORECORD_BY_RESOURCE; compare
   * getBioRecordDataBeanCountForResource, which uses the separate COUNT_BIORECORDS_FOR_RESOURCE
   * request.
   */
  public int countBioRecordDataBeansByResource(int resourceKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_BIORECORD_BY_RESOURCE, resourceKey, 0);
  }

  /**
   * Returns null when no row matches, the bean when exactly one does, and throws when a second row
   * exists.
   */
  public TaxonDataBean getKingdomByTaxonKey(int taxonKey) throws DatabaseException {
    TaxonDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.KINGDOM_BY_TAXON, taxonKey, 0);
      if (r.next()) {
        dataBean = getTaxonDataBean(r);
        // The DatabaseException thrown here is caught by the catch below and wrapped again, so
        // callers see a message like "getKingdomByTaxonKey: Exception: ... Multiple Kingdoms for
        // taxon: 42".
        if (r.next()) {
          String msg = "Multiple Kingdoms for taxon: " + taxonKey;
          throw new DatabaseException(msg);
        }
      }

    } catch (Exception e) {
      String msg = "getKingdomByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Zero country key selects VERNACULAR_BY_NAME_INITIAL with the initial alone; any other key
   * selects the country variant with the key first and the initial as its string argument.
   */
  public ArrayList getVernacularDataBeansByNameInitial(String nameInitial, int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = null;
      if (countryKey == 0) {
        r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_NAME_INITIAL, nameInitial, null);
      } else {
        r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_NAME_INITIAL_AND_COUNTRY, countryKey, nameInitial);
      }

      while (r.next()) {
        DataBean dataBean = getVernacularDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getVernacularByNameInitial: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Picks one of four requests from two tests: whether the language bean's code equals "En_US",
   * and whether countryKey is 0. The "En_US" branch uses the OR_NONE requests, the other branch
   * the plain language requests. Country requests take three arguments: country key, language key,
   * then the initial.
   */
  public ArrayList getVernacularDataBeansByNameInitialAndLanguage(String nameInitial, int countryKey, int languageKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      // Loaded before the Statement is used so the chosen request depends on the language's code;
      // a null result falls through to the plain language requests.
      LanguageDataBean languageDataBean = getLanguageDataBean(languageKey);

      ResultSet r = null;
      // String.equals is case-sensitive, so a code stored as "en_US" or "EN_US" does not take this
      // branch.
      if (languageDataBean != null && languageDataBean.getCode().equals("En_US")) {
        if (countryKey == 0) {
          r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL, languageKey, nameInitial);
        } else {
          r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_LANGUAGE_OR_NONE_AND_NAME_INITIAL_AND_COUNTRY, countryKey, languageKey, nameInitial);
        }
      } else {
        if (countryKey == 0) {
          r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL, languageKey, nameInitial);
        } else {
          r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_LANGUAGE_AND_NAME_INITIAL_AND_COUNTRY, countryKey, languageKey, nameInitial);
        }
      }

      while (r.next()) {
        DataBean dataBean = getVernacularDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getVernacularByNameInitialAndLanguage: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Passes the int gsd in the first slot and the code string as the second argument; each row
   * becomes a specialist bean.
   */
  public ArrayList getSpecialistDataBeansByGsdAndCode(int gsd, String linearCode) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SPECIALIST_BY_GSD_AND_CODE, gsd, linearCode);

      while (r.next()) {
        DataBean dataBean = getSpecialistDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getSpecialistDataBeansByGsdAndCode: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Single-result lookup with the same duplicate check as getKingdomByTaxonKey: null when absent,
   * a wrapped DatabaseException naming type and name when two or more rows match.
   */
  public GeoRegionDataBean getGeoRegionDataBeanByTypeAndName(int type, String name) throws DatabaseException {
    GeoRegionDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.GEOREGION_BY_TYPE_AND_NAME, type, name);
      if (r.next()) {
        dataBean = getGeoRegionDataBean(r);
        if (r.next()) {
          String msg = "Multiple GeoRegions with name: " + name + ", type: " + type;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getGeoRegionDataBeanByTypeAndName: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }


  /**
   * Returns every georegion row for one bio record and type as GeoRegionDataBeans; no duplicate
   * check applies because a list is expected.
   */
  public ArrayList getGeoRegionDataBeansByBioRecordKeyAndType(int bioRecordKey, int type) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.GEOREGION_BY_BIORECORDKEY_AND_TYPE, bioRecordKey, type);

      while (r.next()) {
        DataBean dataBean = getGeoRegionDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getGeoRegionDataBeansByBioRecordKeyAndType: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Returns the first matching row or null; unlike the other single-bean lookups here, a second
   * row does not raise an error.
   */
  public GeoRegionRecordDataBean getGeoRegionRecordDataBeanByBioRecordKeyAndCountryKey(int bioRecordKey, int countryKey) throws DatabaseException {
    GeoRegionRecordDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.GEOREGIONRECORD_BY_RECORD_AND_COUNTRY, bioRecordKey, countryKey);
      if (r.next()) {
        dataBean = getGeoRegionRecordDataBean(r);
      }
    } catch (Exception e) {
      String msg = "getGeoRegionRecordDataBeanByBioRecordKeyAndCountryKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * The text fills the first string slot with null as the second; each row becomes a status bean.
   */
  public ArrayList getStatusDataBeansByText(String text) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.STATUS_BY_TEXT, text, null);

      while (r.next()) {
        DataBean dataBean = getStatusDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getStatusDataBeansByText: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Takes no keys; every row of SERVICECLASSES_WITH_SERVICES becomes a ServiceClassDataBean.
   */
  public ArrayList getAllServiceClassDataBeansWithServices() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SERVICECLASSES_WITH_SERVICES, 0, 0);
      while (r.next()) {
        DataBean dataBean = getServiceClassDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getAllServiceClassDataBeansWithServices: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Null for no match, the bean for one, and a wrapped "Multiple ServiceClasses" exception for two
   * or more rows.
   */
  public ServiceClassDataBean getServiceClassDataBeanByName(String name) throws DatabaseException {
    ServiceClassDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SERVICECLASS_BY_NAME, name, null);
      if (r.next()) {
        dataBean = getServiceClassDataBean(r);
        if (r.next()) {
          String msg = "Multiple ServiceClasses with name: " + name;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getServiceClassDataBeanByName: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Type goes in the int slot and name as the string; more than one match raises an exception
   * naming the name but not the type.
   */
  public LinguisticElementDataBean getLinguisticElementDataBeanByTypeAndName(int type, String name) throws DatabaseException {
    LinguisticElementDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.LINGUISTICELEMENT_BY_TYPE_NAME, type, name);
      if (r.next()) {
        dataBean = getLinguisticElementDataBean(r);
        if (r.next()) {
          String msg = "Multiple LinguisticElements with name: " + name;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getLinguisticElementDataBeanByTypeAndName: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Index and code identify at most one provider code; a second row raises a wrapped "Multiple
   * ProviderCodes" exception.
   */
  public ProviderCodeDataBean getProviderCodeDataBeanByIndexAndCode(int index, String code) throws DatabaseException {
    ProviderCodeDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.PROVIDERCODE_BY_INDEX_AND_CODE, index, code);
      if (r.next()) {
        dataBean = getProviderCodeDataBean(r);
        if (r.next()) {
          String msg = "Multiple ProviderCodes with code: " + code;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getProviderCodeDataBeanByIndexAndCode: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Service-code twin of getProviderCodeDataBeanByIndexAndCode with the same null, single or
   * exception outcome.
   */
  public ServiceCodeDataBean getServiceCodeDataBeanByIndexAndCode(int index, String code) throws DatabaseException {
    ServiceCodeDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SERVICECODE_BY_INDEX_AND_CODE, index, code);
      if (r.next()) {
        dataBean = getServiceCodeDataBean(r);
        if (r.next()) {
          String msg = "Multiple ServiceCodes with code: " + code;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getServiceCodeDataBeanByIndexAndCode: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Both slots are ints: language first, element second. Returns null if there is no text for the
   * pair.
   */
  public LinguisticTextDataBean getLinguisticTextDataBeanByLanguageElement(int language, int element) throws DatabaseException {
    LinguisticTextDataBean dataBean = null;
    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.LINGUISTICTEXT_BY_LANGUAGE_ELEMENT, language, element);
      if (r.next()) {
        dataBean = getLinguisticTextDataBean(r);
        if (r.next()) {
          String msg = "Multiple LinguisticTexts with language: " + language + ", element: " + element;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getLinguisticTextDataBeanByLanguageElement: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * No inputs; the language beans returned are whatever LANGUAGES_FOR_LINGUISTICTEXT yields, in
   * row order.
   */
  public ArrayList getLanguageDataBeansForLinguisticText() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.LANGUAGES_FOR_LINGUISTICTEXT, 0, 0);

      while (r.next()) {
        DataBean dataBean = getLanguageDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLanguageDataBeansForLinguisticText: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same single-row contract as the other lookups: null, one bean, or an exception naming the
   * service and id when duplicates exist.
   */
  public BioRecordDataBean getBioRecordDataBeanByServiceAndId(int serviceKey, String idCode) throws DatabaseException {
    BioRecordDataBean dataBean = null;
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_BY_SERVICE_AND_ID, serviceKey, idCode);

      if (r.next()) {
        dataBean = getBioRecordDataBean(r);
        if (r.next()) {
          String msg = "Multiple BioRecords with service: " + serviceKey + " and Id: " + idCode;
          throw new DatabaseException(msg);
        }
      }

    } catch (Exception e) {
      String msg = "getBioRecordDataBeanByServiceAndId: Exception: " + e;
      // Logged at warn level without the stack trace, unlike the resource-keyed lookups below,
      // which pass the exception to the logger.
      logger.warn(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Single-row lookup by resource key and id; duplicates raise an exception, and the original
   * exception is logged with its stack trace before being wrapped.
   */
  public BioRecordDataBean getBioRecordDataBeanByResourceAndId(int resourceKey, String idCode) throws DatabaseException {
    BioRecordDataBean dataBean = null;
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_BY_RESOURCE_AND_ID, resourceKey, idCode);

      if (r.next()) {
        dataBean = getBioRecordDataBean(r);
        if (r.next()) {
          String msg = "Multiple BioRecords with resource: " + resourceKey + " and Id: " + idCode;
          throw new DatabaseException(msg);
        }
      }

    } catch (Exception e) {
      String msg = "getBioRecordDataBeanByResourceAndId: Exception: " + e;
      logger.warn(msg, e);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Runs the same BIORECORD_BY_RESOURCE_AND_ID request as getBioRecordDataBeanByResourceAndId but
   * returns all matching rows instead of treating duplicates as an error.
   */
  public ArrayList getBioRecordDataBeansByResourceAndId(int resourceKey, String id) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_BY_RESOURCE_AND_ID, resourceKey, id);
      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansByResourceAndId: Exception: " + e;
      logger.warn(msg, e);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Three-argument request: resource key, collection key, then the id string. A second matching
   * row raises an exception whose message names resource and id but not the collection.
   */
  public BioRecordDataBean getBioRecordDataBeanByResourceAndCollectionAndId(int resourceKey, int collectionKey, String id) throws DatabaseException {
    BioRecordDataBean dataBean = null;
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_BY_RESOURCE_AND_COLLECTION_AND_ID, resourceKey, collectionKey, id);

      if (r.next()) {
        dataBean = getBioRecordDataBean(r);
        if (r.next()) {
          String msg = "Multiple BioRecords with resource: " + resourceKey + " and Id: " + id;
          throw new DatabaseException(msg);
        }
      }

    } catch (Exception e) {
      String msg = "getBioRecordDataBeanByResourceAndCollectionAndId: Exception: " + e;
      logger.warn(msg, e);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Gets a bio record key through processIntRequest and then loads that bean by key; no Statement
   * is held here because processIntRequest manages its own.
   */
  public BioRecordDataBean getLastBioRecordDataBeanForService(int serviceKey) throws DatabaseException {
    BioRecordDataBean dataBean = null;

    try {
      int key = processIntRequest(DataBeanFactory.LAST_BIORECORD_FOR_SERVICE, serviceKey, 0);
      // processIntRequest returns 0 both when no row exists and when the key column is 0, so
      // either case yields null instead of a lookup by key 0.
      if (key != 0) {
        dataBean = getBioRecordDataBean(key);
      }

    } catch (Exception e) {
      String msg = "getLastBioRecordDataBeanForService: Exception: " + e;
      logger.warn(msg, e);
      throw new DatabaseException(msg);
    }
    return dataBean;
  }


  /**
   * Resource key and taxon key fill the two int slots; each row becomes a BioRecordDataBean.
   */
  public ArrayList getBioRecordDataBeansWithoutIdByResourceAndTaxon(int resourceKey, int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_WITHOUT_ID_BY_RESOURCE_AND_TAXON, resourceKey, taxon);

      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansWithoutIdByResourceAndTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Returns every relationship between the two taxa, in row order; an empty list when none exist.
   */
  public ArrayList getRelationshipDataBeansByFromAndToTaxa(int fromKey, int toKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIP_BY_FROM_AND_TO_TAXA, fromKey, toKey);

      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getRelationshipDataBeansByFromAndToTaxa: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Relationships whose accepted side is the given key. getRelatedTaxonKeyString reads this list
   * and keeps the from-taxon keys of rows whose status passes its filter.
   */
  public ArrayList getRelationshipDataBeansByAccepted(int acceptedKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SYNONYMY_BY_ACCEPTED, acceptedKey, 0);

      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getRelationshipDataBeansByAccepted: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Reverse of getRelationshipDataBeansByAccepted: rows found through SYNONYMY_BY_SYNONYM for the
   * synonym key.
   */
  public ArrayList getRelationshipDataBeansBySynonym(int synonymKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.SYNONYMY_BY_SYNONYM, synonymKey, 0);

      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getRelationshipDataBeansBySynonym: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Vernacular beans for a taxon, in the order supplied by VERNACULAR_BY_TAXON_ORDERED.
   */
  public ArrayList getVernacularDataBeansByTaxonKeyOrdered(int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_TAXON_ORDERED, taxon, 0);

      while (r.next()) {
        DataBean dataBean = getVernacularDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getVernacularDataBeansByTaxonKeyOrdered: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Service key first, taxon key second; rows become vernacular beans.
   */
  public ArrayList getVernacularDataBeansByServiceAndTaxon(int service, int taxon) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.VERNACULAR_BY_SERVICE_AND_TAXON, service, taxon);

      while (r.next()) {
        DataBean dataBean = getVernacularDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getVernacularDataBeansByServuceAndTaxon: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Builds the query text itself instead of using processRequest so that a limit clause can be
   * appended before executeQuery runs. The taxon key is first widened to its related key list, and
   * the geo-referenced flag selects which request text is used.
   */
  public ArrayList getBioRecordDataBeansByTaxonAndServiceClass(int taxonKey, int serviceClassKey, boolean useGeoReferencedRequest, int numberToReturn, int startRecord) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      // Widens the key to include related and, for some ranks, descendant taxa; see
      // getRelatedTaxonKeyString. This may run several queries of its own before the main query.
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);

      String queryString = null;
      // With the flag set, only service class 2 produces a query; any other class leaves
      // queryString null and the method returns an empty list without touching the database.
      if (useGeoReferencedRequest) {
        if (serviceClassKey == 2) {
          queryString = getRequestString(DataBeanFactory.GEOREFERENCED_BIORECORD_BY_KEYSET, taxonKeyString, null);
        }
      } else {
        queryString = getRequestString(DataBeanFactory.BIORECORD_BY_KEYSET_AND_SERVICECLASS, serviceClassKey, taxonKeyString);
      }
      // Guards the null case from the geo-referenced branch, so no query is executed when no
      // request text was chosen.
      if (queryString != null) {
        // -1 means unlimited. Any other value, including 0, appends getLimitString(startRecord,
        // numberToReturn), e.g. start 20 and size 10 give getLimitString(20, 10); in this class
        // that call throws, so paging needs a subclass that implements it.
        if (numberToReturn != -1) {
          queryString = queryString + " " + getLimitString(startRecord, numberToReturn);
        }
        ResultSet r = executeQuery(statement, queryString);

        while (r.next()) {
          DataBean dataBean = getBioRecordDataBean(r);
          dataBeans.add(dataBean);
        }
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansByTaxonAndServiceClass: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Resource variant of the taxon query: the geo-referenced flag chooses between two request texts
   * for any resource, so the query text is never null here, and the same -1 rule controls the
   * limit clause.
   */
  public ArrayList getBioRecordDataBeansByTaxonAndResource(int taxonKey, int resourceKey, boolean useGeoReferencedRequest, int numberToReturn, int startRecord) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);

      String queryString = null;
      if (useGeoReferencedRequest) {
        queryString = getRequestString(DataBeanFactory.GEOREFERENCED_BIORECORD_BY_KEYSET_AND_RESOURCE, resourceKey, taxonKeyString);
      } else {
        queryString = getRequestString(DataBeanFactory.BIORECORD_BY_KEYSET_AND_RESOURCE, resourceKey, taxonKeyString);
      }
      // Appended to whichever request text was chosen; the limit comes after the whole statement,
      // so the request text must end where a limit clause can follow.
      if (numberToReturn != -1) {
            queryString = queryString + " " + getLimitString(startRecord, numberToReturn);
          }
      ResultSet r = executeQuery(statement, queryString);

      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansByTaxonAndResource: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Three-argument request text: country key, service class key, then the widened taxon key
   * string. Paging follows the same -1 rule as the other taxon record queries.
   */
  public ArrayList getBioRecordDataBeansByTaxonAndCountryAndServiceClass(int taxonKey, int countryKey, int serviceClassKey, int numberToReturn, int startRecord) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);

      String queryString = getRequestString(DataBeanFactory.BIORECORD_BY_KEYSET_AND_COUNTRY_AND_SERVICECLASS, countryKey, serviceClassKey, taxonKeyString);
      if (numberToReturn != -1) {
            queryString = queryString + " " + getLimitString(startRecord, numberToReturn);
          }
      ResultSet r = executeQuery(statement, queryString);

      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansByTaxonAndCountryAndServiceClass: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same construction as the service class version but filtered by resource key instead; results
   * are BioRecordDataBeans in row order.
   */
  public ArrayList getBioRecordDataBeansByTaxonAndCountryAndResource(int taxonKey, int countryKey, int resourceKey, int numberToReturn, int startRecord) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);

      String queryString = getRequestString(DataBeanFactory.BIORECORD_BY_KEYSET_AND_COUNTRY_AND_RESOURCE, countryKey, resourceKey, taxonKeyString);
      if (numberToReturn != -1) {
            queryString = queryString + " " + getLimitString(startRecord, numberToReturn);
          }
      ResultSet r = executeQuery(statement, queryString);

      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getBioRecordDataBeansByTaxonAndCountryAndResource: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * No paging here: the widened key string goes through processRequest and each row becomes an
   * image record bean.
   */
  public ArrayList getImageRecordDataBeansByTaxonKey(int taxonKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);
      ResultSet r = processRequest(statement, DataBeanFactory.IMAGERECORDS_BY_KEYSET, taxonKeyString, null);
      while (r.next()) {
        DataBean dataBean = getImageRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getImageRecordDataBeansByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Every provider row as a ProviderDataBean; no inputs are used.
   */
  public ArrayList getAllProviderDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_PROVIDERS, 0, 0);
      while (r.next()) {
        DataBean dataBean = getProviderDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllProviderDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Providers for a single service class key, built with the same getProviderDataBean builder as
   * getAllProviderDataBeans.
   */
  public ArrayList getAllProviderDataBeansForServiceClass(int serviceClassKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_PROVIDERS_FOR_SERVICECLASS, serviceClassKey, 0);
      while (r.next()) {
        DataBean dataBean = getProviderDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllProviderDataBeansForServiceClass: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Bio record keys as Integers rather than beans, so callers can walk large services without
   * building a bean per record.
   */
  public ArrayList getBioRecordKeysByServiceKey(int serviceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {

      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORDKEYS_BY_SERVICEKEY, serviceKey, 0);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getBioRecordKeysByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Builds the request text with getRequestString and runs it with executeQuery rather than
   * processRequest; no limit clause is added, so all matching rows are read.
   */
  public ArrayList getGeoreferencedGeoRecordDataBeansByTaxonKey(int taxonKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);
      String queryString = getRequestString(DataBeanFactory.GEOREFERENCED_GEORECORD_BY_KEYSET, taxonKeyString, null);
      ResultSet r = executeQuery(statement, queryString);
      while (r.next()) {
        DataBean dataBean = getGeoRecordDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getGeoreferencedGeoRecordDataBeansByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Resource key goes in the int slot and the widened taxon key string in the string slot; results
   * are geo record beans.
   */
  public ArrayList getGeoreferencedGeoRecordDataBeansByTaxonKeyAndResourceKey(int taxonKey, int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);
      String queryString = getRequestString(DataBeanFactory.GEOREFERENCED_GEORECORD_BY_KEYSET_AND_RESOURCE, resourceKey, taxonKeyString);
      ResultSet r = executeQuery(statement, queryString);
      while (r.next()) {
        DataBean dataBean = getGeoRecordDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getGeoreferencedGeoRecordDataBeansByTaxonKeyAndResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Counts grouped by whatever SORECORDCOUNTS_BY_KEYSET returns, wrapped row by row with
   * getSORecordCountDataBean, which reads column 1 as an int.
   */
  public ArrayList getSORecordCountDataBeansByTaxonKey(int taxonKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);
      ResultSet r = processRequest(statement, DataBeanFactory.SORECORDCOUNTS_BY_KEYSET, taxonKeyString, null);
      while (r.next()) {
        DataBean dataBean = getSORecordCountDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getSORecordCountDataBeansByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }
  
  /**
   * Country-filtered version: country key in the int slot, widened taxon key string as the second
   * argument.
   */
  public ArrayList getSORecordCountDataBeansByTaxonKeyAndCountryKey(int taxonKey, int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      String taxonKeyString = getRelatedTaxonKeyString(taxonKey);
      ResultSet r = processRequest(statement, DataBeanFactory.SORECORDCOUNTS_BY_KEYSET_AND_COUNTRY, countryKey, taxonKeyString);
      while (r.next()) {
        DataBean dataBean = getSORecordCountDataBean(r);
        dataBeans.add(dataBean);
      }

    } catch (Exception e) {
      String msg = "getSORecordCountDataBeansByTaxonKeyAndCountryKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Returns country keys as Strings in a TreeSet, so they sort as text, not as numbers: keys 9, 10
   * and 36 come back in the order "10", "36", "9". Duplicate rows collapse.
   */
  public TreeSet getIsoCountryKeysByTaxonKey(int taxonKey) throws DatabaseException {
    TreeSet keys = new TreeSet();

    // Called before getStatement, so the statements used to build the key string are taken and
    // released before this method holds its own.
    String taxonKeyString = getRelatedTaxonKeyString(taxonKey);

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.COUNTRIES_BY_KEYSET, taxonKeyString, null);
      while (r.next()) {
        keys.add(Integer.toString(r.getInt(1)));
      }

    } catch (Exception e) {
      String msg = "getIsoCountryKeysByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return keys;
  }

  public ArrayList getAllServiceDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_SERVICES, 0, 0);
      while (r.next()) {
        DataBean dataBean = getServiceDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllServiceDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  public ArrayList getAllResourceDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_RESOURCES, 0, 0);
      while (r.next()) {
        DataBean dataBean = getResourceDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllResourceDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Each row becomes a StringDataBean through getStringDataBean, which reads column 1 as an int
   * and keeps the ResultSet for the rest.
   */
  public ArrayList getCountryNames() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.COUNTRIES_AS_STRINGS, 0, 0);
      while (r.next()) {
        dataBeans.add(getStringDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getCountryNames: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  public ArrayList getAllBindingDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_BINDINGS, 0, 0);
      while (r.next()) {
        DataBean dataBean = getBindingDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllBindingDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  public ArrayList getAllIsoCountryDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.ALL_ISOCOUNTRIES, 0, 0);
      while (r.next()) {
        DataBean dataBean = getIsoCountryDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getAllIsoCountryDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * No inputs; returns the rows GET_DUPLICATE_VERNACULARS reports as vernacular beans, leaving any
   * clean-up to the caller.
   */
  public ArrayList getDuplicateVernacularDataBeans() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.GET_DUPLICATE_VERNACULARS, 0, 0);
      while (r.next()) {
        DataBean dataBean = getVernacularDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getDuplicateVernacularDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Takes a synonym key and returns the relationship rows GET_DUPLICATE_RELATIONSHIPS yields for
   * it.
   */
  public ArrayList getDuplicateRelationshipDataBeans(int synonymKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.GET_DUPLICATE_RELATIONSHIPS, synonymKey, 0);
      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getDuplicateRelationshipDataBeans: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Resources of one service in the order SORTED_RESOURCE_BY_SERVICEKEY returns them.
   */
  public ArrayList getResourceDataBeansByServiceKeySorted(int serviceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.SORTED_RESOURCE_BY_SERVICEKEY, serviceKey, 0);
      while (r.next()) {
        DataBean dataBean = getResourceDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getResourceDataBeansByServiceKeySorted: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * One RawNameCountDataBean per row, built from column 1 and the positioned ResultSet.
   */
  public ArrayList getRawNameCountDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.COUNT_BIORECORDS_BY_RESOURCE_AND_RAWNAME, resourceKey, 0);
      while (r.next()) {
        DataBean dataBean = getRawNameCountDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getawNameCountDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Null, one bean, or a wrapped "Multiple Resources" exception when the service key and id match
   * more than one row.
   */
  public ResourceDataBean getResourceDataBeanByServiceKeyAndId(int serviceKey, String id) throws DatabaseException {
    ResourceDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.RESOURCE_BY_SERVICEKEY_AND_ID, serviceKey, id);

      if (r.next()) {
        dataBean = getResourceDataBean(r);
        if (r.next()) {
          String msg = "Multiple Resources with serviceKey: " + serviceKey + " and Id: " + id;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getResourceDataBeansByServiceKeyAndId: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /**
   * Both codes are strings in the two string slots; two or more matching collections raise a
   * wrapped exception.
   */
  public CollectionDataBean getCollectionDataBeanByInstitutionCodeAndCollectionCode(String institutionCode, String collectionCode) throws DatabaseException {
    CollectionDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.COLLECTION_BY_CODES, institutionCode, collectionCode);

      if (r.next()) {
        dataBean = getCollectionDataBean(r);
        if (r.next()) {
          String msg = "Multiple Collections with : institution code" + institutionCode + " and collection code: " + collectionCode;
          throw new DatabaseException(msg);
        }
      }
    } catch (Exception e) {
      String msg = "getCollectionDataBeanByInstitutionCodeAndCollectionCode: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }

  /*****************************************************************************
   * Delete methods
   *****************************************************************************
   */

  public void removeServiceDataBean(ServiceDataBean serviceDataBean) throws DatabaseException {

    // Removes a service in stages: bio records and everything attached to them, then resources,
    // bindings, service mappings, messages and vernaculars keyed by the service, and finally the
    // service row through delete(). A failure in any stage throws and stops the later stages,
    // leaving the earlier deletes in place.
    int serviceKey = serviceDataBean.getKey();
    removeBioRecordDataBeans(serviceDataBean);
    deleteResourceDataBeansByServiceKey(serviceKey);
    deleteBindingDataBeansByServiceKey(serviceKey);
    deleteServiceMappingDataBeansByServiceKey(serviceKey);
    deleteMessageDataBeansByServiceKey(serviceKey);
    deleteVernacularDataBeansByServiceKey(serviceKey);
    serviceDataBean.delete();
  }

  /**
   * Deletes all bio records of the resource and their attached records through
   * removeBioRecordDataBeans, then the resource row itself.
   */
  public void removeResourceDataBean(ResourceDataBean resourceDataBean) throws DatabaseException {

    removeBioRecordDataBeans(resourceDataBean);
    resourceDataBean.delete();
  }

  public void removeBioRecordDataBeans(ServiceDataBean serviceDataBean) throws DatabaseException {

    // Deletes records attached to the service's bio records (relationships, taxon-resource rows,
    // temporal, geo, georegion and image records) before the bio records themselves, which are
    // deleted in the last step.
    int serviceKey = serviceDataBean.getKey();
    deleteRelationshipDataBeansByServiceKey(serviceKey);
    deleteTaxonResourceDataBeansByServiceKey(serviceKey);
    deleteTemporalRecordDataBeansByServiceKey(serviceKey);
    deleteGeoRecordDataBeansByServiceKey(serviceKey);
    deleteGeoRegionRecordDataBeansByServiceKey(serviceKey);
    deleteImageRecordDataBeansByServiceKey(serviceKey);
    deleteBioRecordDataBeansByServiceKey(serviceKey);
  }

  public void removeBioRecordDataBeans(ResourceDataBean resourceDataBean) throws DatabaseException {

    // Resource version of the bio record removal: attached records go first and bio records after
    // them, but taxon-resource rows are deleted last here, whereas the service version removes
    // them second.
    int resourceKey = resourceDataBean.getKey();

    deleteRelationshipDataBeansByResourceKey(resourceKey);
    deleteTemporalRecordDataBeansByResourceKey(resourceKey);
    deleteGeoRecordDataBeansByResourceKey(resourceKey);
    deleteGeoRegionRecordDataBeansByResourceKey(resourceKey);
    deleteImageRecordDataBeansByResourceKey(resourceKey);
    deleteBioRecordDataBeansByResourceKey(resourceKey);
    // Reads the key again from the bean instead of using resourceKey; both hold the same value.
    deleteTaxonResourceDataBeansByResourceKey(resourceDataBean.getKey());
  }

  public void removeBioRecordDataBean(int bioRecordKey) throws DatabaseException {

    // Deletes each kind of record attached to one bio record, then loads the bio record by key and
    // calls delete on it, so five delete requests plus a lookup run per record.
    deleteRelationshipDataBeansByBioRecordKey(bioRecordKey);
    deleteTemporalRecordDataBeansByBioRecordKey(bioRecordKey);
    deleteGeoRecordDataBeansByBioRecordKey(bioRecordKey);
    deleteGeoRegionRecordDataBeansByBioRecordKey(bioRecordKey);
    deleteImageRecordDataBeansByBioRecordKey(bioRecordKey);
    // Loaded only after the attached rows are gone.
    BioRecordDataBean bioRecordDataBean = getBioRecordDataBean(bioRecordKey);
    bioRecordDataBean.delete();
  }

  public void removeTaxonDataBean(int taxonKey) throws DatabaseException {
    //remove bioRecords
    ArrayList bioRecords = getBioRecordDataBeansByTaxonKey(taxonKey);
    // Each bio record is removed one by one through removeBioRecordDataBean, so a taxon with 100
    // records costs 100 separate passes of five attached-record deletes plus a lookup and delete;
    // vernaculars, relationships and then the taxon row follow.
    for (int i = 0; i < bioRecords.size(); i++) {
      BioRecordDataBean bioRecordDataBean = (BioRecordDataBean) bioRecords.get(i);
      removeBioRecordDataBean(bioRecordDataBean.getKey());
    }
    //delete vernaculars
    deleteVernacularDataBeansByTaxonKey(taxonKey);
    //delete relationships
    deleteRelationshipDataBeansByTaxonKey(taxonKey);
    //delete taxon
    TaxonDataBean taxonDataBean = getTaxonDataBean(taxonKey);
    // Runs after the bio records, vernaculars and relationships of the taxon have been deleted.
    taxonDataBean.delete();

  }

  /**
   * Moves vernaculars from one language key to another with a single update; fromKey fills the
   * first slot and toKey the second, and the row count is not returned.
   */
  public void changeVernacularLanguageKey(int fromKey, int toKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.CHANGE_VERNACULAR_LANGUAGE, fromKey, toKey);
    } catch (Exception e) {
      String msg = "changeVernacularLanguage: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Passes the whole log record text in the first string slot with null as the second and runs it
   * as one update.
   */
  public void storeLogRecords(String logRecords) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.STORE_LOG_RECORDS, logRecords, null);
    } catch (Exception e) {
      String msg = "storeLogRecords: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * One bulk delete by service key; unlike the temporal, geo and other by-service deletes below,
   * it has no per-key fallback when supportsDeleteUsing is false.
   */
  public void deleteRelationshipDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RELATIONSHIP_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteRelationshipDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * With supportsDeleteUsing true, one DELETE_TEMPORALRECORD_BY_SERVICE update removes all rows.
   * Otherwise the keys from TEMPORALRECORDKEY_BY_SERVICE are read and each bean is loaded and
   * deleted, one lookup and one delete per row.
   */
  public void deleteTemporalRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_TEMPORALRECORD_BY_SERVICE, serviceKey, 0);
      } else {
        // The loop keeps this Statement's ResultSet open while getTemporalRecordDataBean and
        // delete run their own work, so those calls must not go through this same Statement.
        ResultSet r = processRequest(statement, DataBeanFactory.TEMPORALRECORDKEY_BY_SERVICE, serviceKey, 0);
        while (r.next()) {
          getTemporalRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteTemporalRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Same two-path scheme as the temporal delete: bulk DELETE_GEORECORD_BY_SERVICE, or a per-key
   * loop over GEORECORDKEY_BY_SERVICE when supportsDeleteUsing is false.
   */
  public void deleteGeoRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEORECORD_BY_SERVICE, serviceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.GEORECORDKEY_BY_SERVICE, serviceKey, 0);
        while (r.next()) {
          getGeoRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteGeoRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Georegion record version of the two-path delete, using GEOREGIONRECORDKEY_BY_SERVICE for the
   * per-key path.
   */
  public void deleteGeoRegionRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEOREGIONRECORD_BY_SERVICE, serviceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.GEOREGIONRECORDKEY_BY_SERVICE, serviceKey, 0);
        while (r.next()) {
          getGeoRegionRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteGeoRegionRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Image record version of the two-path delete; the per-key path reads IMAGERECORDKEY_BY_SERVICE
   * and deletes each image record bean.
   */
  public void deleteImageRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
        rowCount = processUpdate(statement, DataBeanFactory.DELETE_IMAGERECORD_BY_SERVICE, serviceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.IMAGERECORDKEY_BY_SERVICE, serviceKey, 0);
        while (r.next()) {
          getImageRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteImageRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Taxon-resource version of the two-path delete; removeBioRecordDataBeans(ServiceDataBean) calls
   * it right after the relationships.
   */
  public void deleteTaxonResourceDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
        rowCount = processUpdate(statement, DataBeanFactory.DELETE_TAXONRESOURCE_BY_SERVICE, serviceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.TAXONRESOURCEKEY_BY_SERVICE, serviceKey, 0);
        while (r.next()) {
          getTaxonResourceDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteTaxonResourceDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single bulk delete with no fallback path; removeBioRecordDataBeans calls it last, after the
   * records attached to the bio records.
   */
  public void deleteBioRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_BIORECORD_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteBioRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * The end time is passed first and the service key second, the reverse of the method's
   * parameters; one update removes matching bio records.
   */
  public void deleteOldBioRecordDataBeansByServiceKey(int serviceKey, Date endTime) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_BIORECORD_BY_SERVICE_AND_ENDTIME, endTime, serviceKey);
    } catch (Exception e) {
      String msg = "deleteOldBioRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Same date-then-key argument order as deleteOldBioRecordDataBeansByServiceKey, for
   * relationships.
   */
  public void deleteOldRelationshipDataBeansByServiceKey(int serviceKey, Date endTime) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RELATIONSHIP_BY_SERVICE_AND_ENDTIME, endTime, serviceKey);
    } catch (Exception e) {
      String msg = "deleteOldRelationshipDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Read-only companion to the old-record deletes: resources matching the end time and service
   * key, date first in the request.
   */
  public ArrayList getOldResourceDataBeansByServiceKey(int serviceKey, Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.RESOURCE_BY_SERVICE_AND_ENDTIME, endTime, serviceKey);
      while (r.next()) {
        DataBean dataBean = getResourceDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getOldResourceDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Bio records of a resource matched with the end time, returned as beans instead of deleted.
   */
  public ArrayList getOldBioRecordDataBeansByResourceKey(int resourceKey, Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.BIORECORD_BY_RESOURCE_AND_ENDTIME, endTime, resourceKey);
      while (r.next()) {
        DataBean dataBean = getBioRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getOldBioRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Relationships matched by end time and service key, returned as beans; the date is the first
   * request argument.
   */
  public ArrayList getOldRelationshipDataBeansByServiceKey(int serviceKey, Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIP_BY_SERVICE_AND_ENDTIME, endTime, serviceKey);
      while (r.next()) {
        DataBean dataBean = getRelationshipDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getOldRelationshipDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The rank key fills the int slot and the marker list string the second slot; the list is passed
   * as given, with no splitting or checking here.
   */
  public ArrayList getTaxonDataBeansByRankAndInfraMarkerList(int rankKey, String infraMarkerList) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_BY_RANK_AND_INFRAMARKERLIST, rankKey, infraMarkerList);
      while (r.next()) {
        DataBean dataBean = getTaxonDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getTaxonDataBeansByRankAndInfraMarkerList: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Integer resource keys from RESOURCEKEY_FOR_UNREPORTED_LOGSESSIONS for the given end time; 0
   * fills the unused int slot.
   */
  public ArrayList getResourceKeysForLogSessions(Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.RESOURCEKEY_FOR_UNREPORTED_LOGSESSIONS, endTime, 0);
      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getResourceKeysForLogSessions: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * End time first, resource key second; each row becomes a log session bean.
   */
  public ArrayList getLogSessionDataBeansByResourceKeyAndEndTime(int resourceKey, Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, DataBeanFactory.LOGSESSION_BY_RESOURCEKEY_AND_ENDTIME, endTime, resourceKey);
      while (r.next()) {
        DataBean dataBean = getLogSessionDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLogSessionDataBeansByResourceKeyAndEndTime: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Session key first, resource key second; rows become log record beans in result order.
   */
  public ArrayList getLogRecordDataBeansBySessionKeyAndResourceKey(int sessionKey, int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.LOGRECORD_BY_SESSION_AND_RESOURCE, sessionKey, resourceKey);
      while (r.next()) {
        DataBean dataBean = getLogRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLogRecordDataBeansBySessionKeyAndResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same shape as the resource version but filtered by country key through
   * LOGRECORD_BY_SESSION_AND_COUNTRY.
   */
  public ArrayList getLogRecordDataBeansBySessionKeyAndCountryKey(int sessionKey, int countryKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.LOGRECORD_BY_SESSION_AND_COUNTRY, sessionKey, countryKey);
      while (r.next()) {
        DataBean dataBean = getLogRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLogRecordDataBeansBySessionKeyAndResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Integer service keys for the end time from SERVICEKEY_FOR_UNREPORTED_LOGSESSIONS.
   */
  public ArrayList getServiceKeysWithoutResourcesForLogSessions(Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.SERVICEKEY_FOR_UNREPORTED_LOGSESSIONS, endTime, 0);
      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getServiceKeysForLogSessions: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Service-keyed twin of getLogSessionDataBeansByResourceKeyAndEndTime, again with the date
   * first.
   */
  public ArrayList getLogSessionDataBeansByServiceKeyAndEndTime(int serviceKey, Date endTime) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.LOGSESSION_BY_SERVICEKEY_AND_ENDTIME, endTime, serviceKey);
      while (r.next()) {
        DataBean dataBean = getLogSessionDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLogSessionDataBeansByServiceKeyAndEndTime: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Session key and service key select the log records; the result is a list of log record beans.
   */
  public ArrayList getLogRecordDataBeansBySessionKeyAndServiceKey(int sessionKey, int serviceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();

    Statement statement = getStatement();
    try {
      ResultSet r = processRequest(statement, DataBeanFactory.LOGRECORD_BY_SESSION_AND_SERVICE, sessionKey, serviceKey);
      while (r.next()) {
        DataBean dataBean = getLogRecordDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLogRecordDataBeansBySessionKeyAndServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Runs MARK_LOGSESSION_REPORTED as one update with the end time and 0 filler; the affected row
   * count is discarded.
   */
  public void markLogSessionsReported(Date endTime) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      processUpdate(statement, DataBeanFactory.MARK_LOGSESSION_REPORTED, endTime, 0);
    } catch (Exception e) {
      String msg = "markLogSessionsReported: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Date-first update that removes vernaculars of the service matched with the end time.
   */
  public void deleteOldVernacularDataBeansByServiceKey(int serviceKey, Date endTime) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_VERNACULAR_BY_SERVICE_AND_ENDTIME, endTime, serviceKey);
    } catch (Exception e) {
      String msg = "deleteOldVernacularDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Bulk delete of the service's resources; removeServiceDataBean runs it after the bio records
   * are gone.
   */
  public void deleteResourceDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RESOURCE_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteResourceDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update keyed by service; no per-key path.
   */
  public void deleteBindingDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_BINDING_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteBindingDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update keyed by service; removeServiceDataBean runs it after the bindings and service
   * mappings.
   */
  public void deleteMessageDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_MESSAGE_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteMessageDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Removes every vernacular tied to the service in one update, unlike the date-filtered
   * deleteOldVernacularDataBeansByServiceKey.
   */
  public void deleteVernacularDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_VERNACULAR_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteVernacularDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Bulk delete of the service's mapping rows with no fallback path.
   */
  public void deleteServiceMappingDataBeansByServiceKey(int serviceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_SERVICEMAPPING_BY_SERVICE, serviceKey, 0);
    } catch (Exception e) {
      String msg = "deleteServiceMappingDataBeansByServiceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /*****************************************************************************
   ** Delete Methods By Resource
   *****************************************************************************
   */

  public void deleteRelationshipDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    // Two-path delete keyed by resource: one DELETE_RELATIONSHIP_BY_RESOURCE update when
    // supportsDeleteUsing is true, otherwise each key from RELATIONSHIPKEY_BY_RESOURCE is loaded
    // and deleted. Unlike the by-service relationship delete, this one has the fallback.
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RELATIONSHIP_BY_RESOURCE, resourceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.RELATIONSHIPKEY_BY_RESOURCE, resourceKey, 0);
        while (r.next()) {
          getRelationshipDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteRelationshipDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Resource-keyed temporal record delete with the same bulk or per-key choice.
   */
  public void deleteTemporalRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
        rowCount = processUpdate(statement, DataBeanFactory.DELETE_TEMPORALRECORD_BY_RESOURCE, resourceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.TEMPORALRECORDKEY_BY_RESOURCE, resourceKey, 0);
        while (r.next()) {
          getTemporalRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteTemporalRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Resource-keyed image record delete with the same bulk or per-key choice, reading
   * IMAGERECORDKEY_BY_RESOURCE on the per-key path.
   */
  public void deleteImageRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
        rowCount = processUpdate(statement, DataBeanFactory.DELETE_IMAGERECORD_BY_RESOURCE, resourceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.IMAGERECORDKEY_BY_RESOURCE, resourceKey, 0);
        while (r.next()) {
          getImageRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteImageRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Resource-keyed geo record delete; the per-key path loads each geo record bean and deletes it.
   */
  public void deleteGeoRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEORECORD_BY_RESOURCE, resourceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.GEORECORDKEY_BY_RESOURCE, resourceKey, 0);
        while (r.next()) {
          getGeoRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteGeoRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Resource-keyed georegion record delete with the same two paths.
   */
  public void deleteGeoRegionRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      if (supportsDeleteUsing) {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEOREGIONRECORD_BY_RESOURCE, resourceKey, 0);
      } else {
        ResultSet r = processRequest(statement, DataBeanFactory.GEOREGIONRECORDKEY_BY_RESOURCE, resourceKey, 0);
        while (r.next()) {
          getGeoRegionRecordDataBean(r.getInt(1)).delete();
        }
      }
    } catch (Exception e) {
      String msg = "deleteGeoRegionRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * One bulk delete keyed by resource; removeBioRecordDataBeans(ResourceDataBean) runs it after
   * the attached records are gone and before the taxon-resource rows.
   */
  public void deleteBioRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_BIORECORD_BY_RESOURCE, resourceKey, 0);
    } catch (Exception e) {
      String msg = "deleteBioRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /*****************************************************************************
   ** Delete Methods By BioRecord
   *****************************************************************************
   */

  public void deleteRelationshipDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException {
    // Deletes relationships tied to one bio record in a single update; the per-record deletes have
    // no per-key fallback.
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RELATIONSHIP_BY_BIORECORD, bioRecordKey, 0);
    } catch (Exception e) {
      String msg = "deleteRelationshipDataBeansByBioRecordKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update removing temporal records of one bio record.
   */
  public void deleteTemporalRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_TEMPORALRECORD_BY_BIORECORD, bioRecordKey, 0);
    } catch (Exception e) {
      String msg = "deleteTemporalRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update removing image records of one bio record.
   */
  public void deleteImageRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_IMAGERECORD_BY_BIORECORD, bioRecordKey, 0);
    } catch (Exception e) {
      String msg = "deleteImageRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update removing geo records of one bio record.
   */
  public void deleteGeoRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEORECORD_BY_BIORECORD, bioRecordKey, 0);
    } catch (Exception e) {
      String msg = "deleteGeoRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Single update removing georegion records of one bio record; removeBioRecordDataBean runs it
   * just before the image records.
   */
  public void deleteGeoRegionRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_GEOREGIONRECORD_BY_BIORECORD, bioRecordKey, 0);
    } catch (Exception e) {
      String msg = "deleteGeoRegionRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /*****************************************************************************
   ** Delete Methods By Country
   *****************************************************************************
   */

  public void deleteTaxonCountryDataBeansByCountryKey(int countryKey) throws DatabaseException {
    // Removes all taxon-country rows for one country key in one update.
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_TAXONCOUNTRY_BY_COUNTRY, countryKey, 0);
    } catch (Exception e) {
      String msg = "deleteTaxonCountryDataBeansByCountryKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /*****************************************************************************
   ** Delete Methods By Resource
   *****************************************************************************
   */

  public void deleteTaxonResourceDataBeansByResourceKey(int resourceKey) throws DatabaseException {
    // Removes all taxon-resource rows for one resource key in one update; there is no per-key path
    // here, unlike the by-service variant.
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_TAXONRESOURCE_BY_RESOURCE, resourceKey, 0);
    } catch (Exception e) {
      String msg = "deleteTaxonResourceDataBeansByResourceKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /*****************************************************************************
   ** Delete Methods By Taxon
   *****************************************************************************
   */

  public void deleteVernacularDataBeansByTaxonKey(int taxonKey) throws DatabaseException {
    // One update deletes every vernacular linked to the taxon; removeTaxonDataBean calls it after
    // the taxon's bio records are gone.
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_VERNACULAR_BY_TAXON, taxonKey, 0);
    } catch (Exception e) {
      String msg = "deleteVernacularDataBeansByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * One update deletes every relationship linked to the taxon, before the taxon row itself is
   * deleted.
   */
  public void deleteRelationshipDataBeansByTaxonKey(int taxonKey) throws DatabaseException {
    Statement statement = getStatement();
    int rowCount = 0;
    try {
      rowCount = processUpdate(statement, DataBeanFactory.DELETE_RELATIONSHIP_BY_TAXON, taxonKey, 0);
    } catch (Exception e) {
      String msg = "deleteRelationshipDataBeansByTaxonKey: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }


  /**
   * Removes every service of the provider through removeServiceDataBean, then the provider row.
   * Each service removal runs its own cascade of deletes.
   */
  public void removeProviderDataBean(ProviderDataBean providerDataBean) throws DatabaseException {
    //get services
    ArrayList serviceDataBeans = getServiceDataBeansByProviderKey(providerDataBean.getKey());
    // Walks the service list from the last index to the first; the list is a local copy, so the
    // deletes do not shift its entries.
    for (int i = serviceDataBeans.size() - 1; i >= 0; i--) {
      ServiceDataBean serviceDataBean = (ServiceDataBean) serviceDataBeans.get(i);
      removeServiceDataBean(serviceDataBean);
    }

    //delete
    providerDataBean.delete();
  }


  /*****************************************************************************
   ** Utility methods
   *****************************************************************************
   */

  public int getBioRecordDataBeanCountForService(int serviceKey) throws DatabaseException {
    // Bio record count for a service via processIntRequest; 0 when the query returns no row.
    return processIntRequest(DataBeanFactory.COUNT_BIORECORDS_FOR_SERVICE, serviceKey, 0);
  }

  /**
   * Bio record count for a resource through COUNT_BIORECORDS_FOR_RESOURCE; a different request
   * from the one countBioRecordDataBeansByResource uses.
   */
  public int getBioRecordDataBeanCountForResource(int resourceKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_BIORECORDS_FOR_RESOURCE, resourceKey, 0);
  }


  /**
   * Takes a key list string as the second argument, e.g. one built by getRelatedTaxonKeyString
   * such as "10,11,20", so records of related taxa are counted together.
   */
  public int getBioRecordDataBeanCountByResourceAndTaxon(int resourceKey, String taxonKeys) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_BIORECORDS_FOR_RESOURCE_AND_TAXON, resourceKey, taxonKeys);
  }

  /**
   * Count from COUNT_ACCEPTED_DESCENDENTS for one taxon key; 0 also when no row comes back.
   */
  public int countAcceptedDescendents(int taxonKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_ACCEPTED_DESCENDENTS, taxonKey, 0);
  }

  /**
   * Taxon count for one country through COUNT_TAXA_FOR_COUNTRY, separate from
   * COUNT_TAXON_BY_COUNTRY used by countTaxonDataBeansByCountry.
   */
  public int countTaxaForCountry(int countryKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXA_FOR_COUNTRY, countryKey, 0);
  }

  /**
   * Maps country key to taxon count, both as decimal Strings from int columns 1 and 2: row (36,
   * 1200) becomes "36" to "1200". A repeated country key overwrites the earlier entry, and a
   * HashMap keeps no row order.
   */
  public HashMap getTaxonCountsByCountry() throws DatabaseException {
    HashMap dataBeans = new HashMap();
    Statement statement = getStatement();

    try {

      ResultSet r = processRequest(statement, DataBeanFactory.TAXON_COUNTS_BY_COUNTRY, 0, 0);
      while (r.next()) {
        dataBeans.put(Integer.toString(r.getInt(1)), Integer.toString(r.getInt(2)));
      }

    } catch (Exception e) {
      String msg = "getTaxonCountsByCountry: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Same String-to-String map shape as getTaxonCountsByCountry, filled from
   * RECORD_COUNTS_BY_COUNTRY.
   */
  public HashMap getRecordCountsByCountry() throws DatabaseException {
    HashMap dataBeans = new HashMap();
    Statement statement = getStatement();

    try {

      ResultSet r = processRequest(statement, DataBeanFactory.RECORD_COUNTS_BY_COUNTRY, 0, 0);
      while (r.next()) {
        dataBeans.put(Integer.toString(r.getInt(1)), Integer.toString(r.getInt(2)));
      }

    } catch (Exception e) {
      String msg = "getRecordCountsByCountry: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Taxon count for one resource through COUNT_TAXA_FOR_RESOURCE.
   */
  public int countTaxaForResource(int resourceKey) throws DatabaseException {
    return processIntRequest(DataBeanFactory.COUNT_TAXA_FOR_RESOURCE, resourceKey, 0);
  }

  /*****************************************************************************
   * Utility methods
   *****************************************************************************
   */

  public int processUpdate(Statement s, int request, int key1, int key2) throws DatabaseException {
    // Builds the request text from the two int keys and runs it with executeUpdate, returning the
    // affected row count. The caller owns the Statement: this method neither takes nor releases
    // one, and failures are rethrown as DatabaseException.
    String requestString = getRequestString(request, key1, key2);
    int rowCount = 0;

    try {
      rowCount = executeUpdate(s, requestString);
    } catch (Exception e) {
      String msg = "processUpdate: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return rowCount;
  }

  /**
   * String-keyed update variant with the same ownership rule: the caller supplies and releases the
   * Statement.
   */
  public int processUpdate(Statement s, int request, String string1, String string2) throws DatabaseException {
    String requestString = getRequestString(request, string1, string2);
    int rowCount = 0;

    try {
      rowCount = executeUpdate(s, requestString);
    } catch (Exception e) {
      String msg = "processUpdate: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return rowCount;
  }

  /**
   * Date plus int key variant; the date is always the first argument, which is why callers put the
   * end time before the service key.
   */
  public int processUpdate(Statement s, int request, Date date, int key) throws DatabaseException {
    String requestString = getRequestString(request, date, key);
    int rowCount = 0;

    try {
      rowCount = executeUpdate(s, requestString);
    } catch (Exception e) {
      String msg = "processUpdate: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return rowCount;
  }


  /**
   * Unlike processUpdate, takes and releases its own Statement, so callers need no Statement to
   * get a count. Returns column 1 of the first row as an int.
   */
  public int processIntRequest(int request, int key1, int key2) throws DatabaseException {
    String requestString = getRequestString(request, key1, key2);
    int value = 0;

    Statement s = getStatement();

    try {
      ResultSet r = executeQuery(s, requestString);
      // Only the first row is read. With no rows the value stays 0, so "no row" and "count 0" look
      // the same to callers.
      if (r.next()) {
        value = r.getInt(1);
      }
    } catch (Exception e) {
      String msg = "processIntRequest: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(s);
    }
    return value;
  }


  /**
   * Int plus string variant of processIntRequest with the same own-statement handling and 0
   * default.
   */
  public int processIntRequest(int request, int key1, String string2) throws DatabaseException {
    String requestString = getRequestString(request, key1, string2);
    int value = 0;
    Statement s = getStatement();

    try {
      ResultSet r = executeQuery(s, requestString);
      if (r.next()) {
        value = r.getInt(1);
      }
    } catch (Exception e) {
      String msg = "processIntRequest: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(s);
    }
    return value;
  }


  /**
   * Always throws; openConnection calls it, so a subclass must override it to supply the JDBC
   * driver class name.
   */
  public String getDriverName() throws DatabaseException {
    throw new DatabaseException("getDriverName: Not implemented");
  }

  /**
   * A new Timestamp for the current system time in milliseconds, fresh on each call.
   */
  public Timestamp getTimestamp() {
    return new Timestamp(new Date().getTime());
  }

  /**
   * Always throws in this class; the paged taxon record queries call it whenever numberToReturn is
   * not -1, so a subclass must supply the clause.
   */
  public String getLimitString(int offset, int limit) throws DatabaseException {
    throw new DatabaseException("getLimitString: not implemented");
  }

  /**
   * Widens a taxon key into a comma-separated key list: the key itself, then from-taxon keys of
   * qualifying relationships, then, for taxa of rank 1900 or higher, the descendants of all keys
   * gathered so far. Each of the two stages catches its own errors, so a partial string is still
   * returned.
   */
  private String getRelatedTaxonKeyString(int taxonKey) {
    Integer taxon = new Integer(taxonKey);
    // A cached string is returned at once, with no database access.
    String taxonKeyString = (String) keyStringCache.get(taxon);
    if (taxonKeyString == null) {
      StringBuffer buf = new StringBuffer();
      // Cleared by either catch below; it decides whether the result may be cached.
      boolean complete = true;
      buf.append(taxonKey);
      //add synonyms, subspecies, etc.
      try {
        ArrayList relationships = getRelationshipDataBeansByAccepted(taxonKey);
        for (int i = 0; i < relationships.size(); i++) {
          RelationshipDataBean relationship = (RelationshipDataBean) relationships.get(i);
          int statusKey = relationship.getStatusKey();
          // Relationship status keys 4 and 6 pass this test; 1, 2, 3 and 5 do not. For taxon 10
          // with relationships from 11 (status 4) and 12 (status 5), the buffer becomes "10,11".
          if (statusKey > 3 && statusKey != 5) {
            buf.append(",");
            buf.append(relationship.getFromTaxonKey());
          }
        }
      } catch (Exception e) {
        logger.error("Exception getting accepted taxa", e);
        complete = false;
      }
      //add descendent taxa for ranks from 1900 down
      try {
        // getTaxonDataBean is loaded inside its own try, so a failing lookup only marks the string
        // incomplete instead of aborting the method.
        TaxonDataBean taxon1 = getTaxonDataBean(taxonKey);
        // Only ranks 1900 and up trigger the descendant lookup: rank 2000 does, rank 1800 does
        // not, and then the string stays at the key plus related keys.
        if (taxon1.getRankKey() >= 1900) {
          // Passes the string built so far, related keys included, so descendants of those taxa
          // are added too: "10,11" plus descendants 20 and 21 gives "10,11,20,21".
          ArrayList taxa = getDescendentTaxonDataBeansForTaxonKeys(buf.toString());
          for (int i = 0; i < taxa.size(); i++) {
            TaxonDataBean dataBean = (TaxonDataBean) taxa.get(i);
            buf.append(",");
            buf.append(dataBean.getKey());
          }
        }
      } catch (Exception e) {
        logger.error("Exception getting descendent taxa", e);
        complete = false;
      }
      taxonKeyString = buf.toString();
      // An incomplete string is returned to the caller but not cached, so the next call for the
      // same key rebuilds it from the database.
      if (complete) {
        keyStringCache.put(taxon, taxonKeyString);
      }
    }
    return taxonKeyString;
  }


  /**
   * All resource keys with log data as Integers; both int slots are 0 fillers.
   */
  public ArrayList getLoggedResourceKeys() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGGED_RESOURCE_KEYS, 0, 0);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getResourceKeys(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Five-argument request: two 0 int fillers followed by the from and to dates, which bound the
   * period.
   */
  public ArrayList getLoggedResourceKeysForPeriod(Date fromDate, Date toDate) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGGED_RESOURCE_KEYS_FOR_PERIOD, 0, 0, fromDate, toDate);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getResourceKeys(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }


  /**
   * Service key and resource key fill the two slots; each row becomes a report overview bean.
   */
  public ArrayList getReportOverviewDataBeansByServiceKeyResourceKey(int serviceKey, int resourceKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, REPORT_OVERVIEW_BY_SERVICE_KEY_AND_RESOURCE_KEY, serviceKey, resourceKey);

      while (r.next()) {
        dataBeans.add(getReportOverviewDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getReportOverviewDataBeansByServiceResourceKeys(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Passes howMany in the first int slot and offset in the second, so the request text itself
   * carries the paging; getLimitString is not used here.
   */
  public ArrayList getReportOverviewDataBeansSortedByReportEnd(int howMany, int offset) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, REPORT_OVERVIEW_SORTED_BY_REPORT_END, howMany, offset);

      while (r.next()) {
        dataBeans.add(getReportOverviewDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getReportOverviewDataBeansByPeriodEnd(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Service key, resource key and the two dates together select the sessions; rows become log
   * session beans.
   */
  public ArrayList getLogSessionDataBeansByServiceKeyResourceKeyAndReportPeriod(int serviceKey, int resourceKey, Date startDate, Date endDate) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGSESSION_BY_SERVICEKEY_RESOURCEKEY_AND_REPORT_PERIOD, serviceKey, resourceKey, startDate, endDate);

      while (r.next()) {
        dataBeans.add(getLogSessionDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getLogSessionDataBeansByServiceKeyResourceKeyAndReportPeriod(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Period-only session lookup: int slots are 0 fillers and the dates do the filtering.
   */
  public ArrayList getLogSessionDataBeansByReportPeriod(Date startDate, Date endDate) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGSESSION_BY_REPORT_PERIOD, 0, 0, startDate, endDate);

      while (r.next()) {
        dataBeans.add(getLogSessionDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getLogSessionDataBeansByReportPeriod(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Report summary beans for the dates; each row goes through getReportSummaryDataBean.
   */
  public ArrayList getReportSummaryBeansByReportPeriod(Date startDate, Date endDate) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, REPORT_SUMMARY_BY_REPORT_PERIOD, 0, 0, startDate, endDate);

      while (r.next()) {
        dataBeans.add(getReportSummaryDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getReportSummaryBeansByReportPeriod(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The day range is the only input, passed as the first int slot; results are resource beans.
   */
  public ArrayList getLatestResourceDataBeans(int rangeDays) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LATEST_RESOURCES, rangeDays, 0);

      while (r.next()) {
        DataBean dataBean = getResourceDataBean(r);
        dataBeans.add(dataBean);
      }
    } catch (Exception e) {
      String msg = "getLatestResourceDataBeans(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * The request returns taxon keys only, and each key is loaded with its own getTaxonDataBean
   * call, so 50 rows mean 50 extra lookups while this Statement stays open.
   */
  public ArrayList getTaxaWithLatestBioRecordDataBeans(int rangeDays) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, TAXONKEY_WITH_LATEST_RECORDS, rangeDays, 0);

      while (r.next()) {
        // A second row with the same key loads the same taxon again; the list keeps both.
        dataBeans.add(getTaxonDataBean(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getTaxaWithLatestBioRecordDataBeans(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Marks the sessions in the period through the two-date processUpdate; the row count is
   * discarded.
   */
  public void markLogSessionsReportedByPeriod(Date startDate, Date endDate) throws DatabaseException {
    Statement statement = getStatement();

    try {
      processUpdate(statement, MARK_LOGSESSION_REPORTED_BY_PERIOD, startDate, endDate);
    } catch (Exception e) {
      String msg = "markLogSessionsReportedByPeriod(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
  }

  /**
   * Two-date update: the request text is built with 0 for both int keys and the dates as bounds;
   * the caller owns the Statement as with the other processUpdate overloads.
   */
  public int processUpdate(Statement s, int request, Date startDate, Date endDate) throws DatabaseException {
    String requestString = getRequestString(request, 0, 0, startDate, endDate);
    int rowCount = 0;

    try {
      rowCount = executeUpdate(s, requestString);
    } catch (Exception e) {
      String msg = "processUpdate: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    return rowCount;
  }

  /**
   * Integer service keys from LOGGED_SERVICE_KEYS with no filter.
   */
  public ArrayList getLoggedServiceKeys() throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGGED_SERVICE_KEYS, 0, 0);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getServiceKeysWithoutResources(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Period-bounded service key lookup using the two 0 fillers plus the dates.
   */
  public ArrayList getLoggedServiceKeysForPeriod(Date fromDate, Date toDate) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGGED_SERVICE_KEYS_FOR_PERIOD, 0, 0, fromDate, toDate);

      while (r.next()) {
        dataBeans.add(new Integer(r.getInt(1)));
      }
    } catch (Exception e) {
      String msg = "getServiceKeysWithoutResources(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  /**
   * Three int keys, service, resource and session, are passed in that order; rows become log
   * record beans.
   */
  public ArrayList getLogRecordDataBeansByServiceKeyResourceKeyAndSessionKey(int serviceKey, int resourceKey, int sessionKey) throws DatabaseException {
    ArrayList dataBeans = new ArrayList();
    Statement statement = getStatement();

    try {
      ResultSet r = processRequest(statement, LOGRECORD_BY_SERVICEKEY_RESOURCEKEY_AND_SESSIONKEY, serviceKey, resourceKey, sessionKey);

      while (r.next()) {
        dataBeans.add(getLogRecordDataBean(r));
      }
    } catch (Exception e) {
      String msg = "getLogRecordDataBeansByServiceKeyResourceKeyAndSessionKey(): Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    } finally {
      releaseStatement(statement);
    }
    return dataBeans;
  }

  public void setDatabaseURL( String url ) {
    this.databaseURL = url;
  }

  public void setDatabaseUser( String user ) {
    this.databaseUser = user;
  }

  public void setDatabasePassword( String password ) {
    this.databasePassword = password;
  }

  /**
   * Changes the strategy field the branching deletes read on their next call; it overrides the
   * value the constructor took from the configuration.
   */
  public void setDatabaseSupportsDeleteUsing( boolean supportsDeleteUsing ) {
    this.supportsDeleteUsing = supportsDeleteUsing;
  }
}

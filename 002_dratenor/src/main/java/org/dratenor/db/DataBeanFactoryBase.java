/*
 * Reads records from a JDBC database and turns them into data beans, one bean type per kind of
 * record, over a shared pool of reusable Statements. Each typed lookup follows the same path. It
 * borrows a Statement with getStatement. It then calls processRequest, which uses getRequestString
 * to turn an int request code and the lookup's arguments into query text and runs it through
 * executeQuery. Each row becomes a bean through the matching getXDataBean(ResultSet), and
 * releaseStatement returns the statement in a finally block. Counts go through processIntRequest
 * with a COUNT_ code. Query text, row mapping, bean creation, key lookup and openConnection throw
 * DatabaseException in this class. A statement must not be released while its ResultSet is still
 * being read, because the next borrower re-executes it.
 */
package org.dratenor.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

import org.apache.log4j.Logger;

/**
 * Each instance keeps its own statement pool and statement-to-connection map; apart from the
 * request-code constants, the logger is the only static state.
 */
public class DataBeanFactoryBase {

  /**
   * Request codes handed to processRequest and processIntRequest and from there to
   * getRequestString as its first argument. They run from 10000 to 10163 with no gaps or repeats,
   * so each code names one request. COUNT_ codes are read through processIntRequest; the X_BY_Y
   * codes go with one lookup method each.
   */
  public static final int COUNT_REPORTSUMMARYDATABEANS = 10000;
  public static final int REPORTSUMMARY_BY_REPORTOVERVIEWKEY = 10001;
  public static final int COUNT_PROVIDERINDEXDATABEANS = 10002;
  public static final int PROVIDERINDEX_BY_TMODELKEY = 10003;
  public static final int COUNT_GSDDATABEANS = 10004;
  public static final int GSD_BY_SERVICEKEY = 10005;
  public static final int GSD_BY_CODE = 10006;
  public static final int COUNT_INDEXERCONCEPTDATABEANS = 10007;
  public static final int COUNT_SERVICEINDEXDATABEANS = 10008;
  public static final int SERVICEINDEX_BY_NAME = 10009;
  public static final int SERVICEINDEX_BY_TMODELKEY = 10010;
  public static final int COUNT_RANKDATABEANS = 10011;
  public static final int COUNT_SERVICECODEDATABEANS = 10012;
  public static final int SERVICECODE_BY_INDEXKEY = 10013;
  public static final int SERVICECODE_BY_CODE = 10014;
  public static final int COUNT_LOGSESSIONDATABEANS = 10015;
  public static final int COUNT_ISOCOUNTRYDATABEANS = 10016;
  public static final int ISOCOUNTRY_BY_CODE = 10017;
  public static final int COUNT_TAXONCOUNTRYDATABEANS = 10018;
  public static final int TAXONCOUNTRY_BY_TAXONKEY = 10019;
  public static final int TAXONCOUNTRY_BY_COUNTRYKEY = 10020;
  /**
   * Boolean-keyed codes such as this one reach getRequestString through its (boolean, int)
   * overload, with 0 as the second field.
   */
  public static final int TAXONCOUNTRY_BY_HASRECORDS = 10021;
  public static final int COUNT_BIORECORDDATABEANS = 10022;
  public static final int BIORECORD_BY_SERVICEKEY = 10023;
  public static final int BIORECORD_BY_RESOURCEKEY = 10024;
  public static final int BIORECORD_BY_ID = 10025;
  public static final int BIORECORD_BY_TAXONKEY = 10026;
  public static final int COUNT_RAWNAMEDATABEANS = 10027;
  public static final int RAWNAME_BY_NAME = 10028;
  public static final int COUNT_SERVICECLASSDATABEANS = 10029;
  public static final int COUNT_RESOURCEDATABEANS = 10030;
  public static final int RESOURCE_BY_SERVICEKEY = 10031;
  public static final int RESOURCE_BY_ID = 10032;
  public static final int RESOURCE_BY_CONCEPTUALSCHEMA = 10033;
  public static final int COUNT_PROVIDERCODEDATABEANS = 10034;
  public static final int PROVIDERCODE_BY_INDEXKEY = 10035;
  public static final int PROVIDERCODE_BY_CODE = 10036;
  public static final int COUNT_LINGUISTICTEXTDATABEANS = 10037;
  public static final int LINGUISTICTEXT_BY_ELEMENTKEY = 10038;
  public static final int LINGUISTICTEXT_BY_LANGUAGEKEY = 10039;
  public static final int COUNT_LANGUAGEDATABEANS = 10040;
  public static final int LANGUAGE_BY_CODE = 10041;
  public static final int LANGUAGE_BY_ENGLISH = 10042;
  public static final int LANGUAGE_BY_INTERFACELANGUAGE = 10043;
  public static final int COUNT_RELATIONSHIPDATABEANS = 10044;
  public static final int RELATIONSHIP_BY_STATUSKEY = 10045;
  public static final int RELATIONSHIP_BY_FROMTAXONKEY = 10046;
  public static final int RELATIONSHIP_BY_TOTAXONKEY = 10047;
  public static final int RELATIONSHIP_BY_RECORDKEY = 10048;
  public static final int COUNT_PINGDATABEANS = 10049;
  public static final int PING_BY_SERVICEKEY = 10050;
  public static final int PING_BY_EVENTTYPE = 10051;
  public static final int COUNT_PROVIDERMAPPINGDATABEANS = 10052;
  public static final int PROVIDERMAPPING_BY_PROVIDERKEY = 10053;
  public static final int PROVIDERMAPPING_BY_CODEKEY = 10054;
  public static final int COUNT_LOGRECORDDATABEANS = 10055;
  public static final int LOGRECORD_BY_SESSIONKEY = 10056;
  public static final int LOGRECORD_BY_SERVICEKEY = 10057;
  public static final int COUNT_GEOREGIONRECORDDATABEANS = 10058;
  public static final int GEOREGIONRECORD_BY_REGIONKEY = 10059;
  public static final int GEOREGIONRECORD_BY_BIORECORDKEY = 10060;
  public static final int GEOREGIONRECORD_BY_COUNTRYKEY = 10061;
  public static final int COUNT_GEOREGIONTYPEDATABEANS = 10062;
  public static final int COUNT_PROVIDERDATABEANS = 10063;
  /**
   * String-keyed codes such as this one reach getRequestString through its (String, String)
   * overload, with null as the second field.
   */
  public static final int PROVIDER_BY_UUID = 10064;
  public static final int PROVIDER_BY_PARTICIPANTKEY = 10065;
  public static final int COUNT_BINDINGDATABEANS = 10066;
  public static final int BINDING_BY_UUID = 10067;
  public static final int BINDING_BY_SERVICEKEY = 10068;
  public static final int BINDING_BY_TMODELKEY = 10069;
  public static final int COUNT_REPORTDETAILEDDATABEANS = 10070;
  public static final int REPORTDETAILED_BY_REPORTOVERVIEWKEY = 10071;
  public static final int COUNT_INDEXERSTATUSDATABEANS = 10072;
  public static final int COUNT_GBIFUSERDATABEANS = 10073;
  public static final int GBIFUSER_BY_EMAIL = 10074;
  public static final int GBIFUSER_BY_EMAILVALID = 10075;
  public static final int COUNT_GEORECORDDATABEANS = 10076;
  public static final int GEORECORD_BY_BIORECORDKEY = 10077;
  public static final int GEORECORD_BY_LOCATIONTEXT = 10078;
  /**
   * Carried as an Integer, so this code goes through the (Integer, int) overload and a null
   * precision is passed on unchanged.
   */
  public static final int GEORECORD_BY_PRECISION = 10079;
  /**
   * The latitude and longitude codes carry a Float and use the (Float, int) overload, not the
   * primitive float one.
   */
  public static final int GEORECORD_BY_LATITUDE = 10080;
  public static final int GEORECORD_BY_LONGITUDE = 10081;
  public static final int COUNT_TMODELDATABEANS = 10082;
  public static final int TMODEL_BY_UUID = 10083;
  public static final int TMODEL_BY_DATAMODELNAME = 10084;
  public static final int TMODEL_BY_DATAMODELVERSION = 10085;
  public static final int TMODEL_BY_PROTOCOLNAME = 10086;
  public static final int TMODEL_BY_PROTOCOLVERSION = 10087;
  public static final int COUNT_MESSAGEDATABEANS = 10088;
  public static final int MESSAGE_BY_SERVICEKEY = 10089;
  public static final int MESSAGE_BY_USERKEY = 10090;
  public static final int MESSAGE_BY_PROCESSSTATE = 10091;
  public static final int COUNT_VERNACULARDATABEANS = 10092;
  public static final int VERNACULAR_BY_SERVICEKEY = 10093;
  public static final int VERNACULAR_BY_TAXONKEY = 10094;
  public static final int VERNACULAR_BY_NAME = 10095;
  public static final int VERNACULAR_BY_LANGUAGEKEY = 10096;
  public static final int VERNACULAR_BY_GEOREGIONKEY = 10097;
  public static final int COUNT_REPORTOVERVIEWDATABEANS = 10098;
  public static final int REPORTOVERVIEW_BY_SERVICEKEY = 10099;
  public static final int REPORTOVERVIEW_BY_RESOURCEKEY = 10100;
  public static final int COUNT_TAXONDATABEANS = 10101;
  public static final int TAXON_BY_RANKKEY = 10102;
  public static final int TAXON_BY_CANONICAL = 10103;
  public static final int TAXON_BY_SUPRAGENERIC = 10104;
  public static final int TAXON_BY_GENERIC = 10105;
  public static final int TAXON_BY_INFRAGENERIC = 10106;
  public static final int TAXON_BY_SPECIFIC = 10107;
  public static final int TAXON_BY_INFRASPECIFIC = 10108;
  public static final int TAXON_BY_INFRASPECIFICMARKER = 10109;
  public static final int TAXON_BY_SERVICEKEY = 10110;
  public static final int COUNT_GEOREGIONDATABEANS = 10111;
  public static final int GEOREGION_BY_TYPEKEY = 10112;
  public static final int GEOREGION_BY_NAME = 10113;
  public static final int GEOREGION_BY_LANGUAGEKEY = 10114;
  public static final int GEOREGION_BY_PARTICIPANTKEY = 10115;
  public static final int GEOREGION_BY_COUNTRYKEY = 10116;
  public static final int COUNT_TAXONRESOURCEDATABEANS = 10117;
  public static final int TAXONRESOURCE_BY_TAXONKEY = 10118;
  public static final int TAXONRESOURCE_BY_RESOURCEKEY = 10119;
  public static final int TAXONRESOURCE_BY_HASRECORDS = 10120;
  public static final int COUNT_SERVICEDATABEANS = 10121;
  public static final int SERVICE_BY_PROVIDERKEY = 10122;
  public static final int SERVICE_BY_UUID = 10123;
  public static final int SERVICE_BY_SERVICECLASSKEY = 10124;
  public static final int COUNT_LINGUISTICTYPEDATABEANS = 10125;
  public static final int LINGUISTICTYPE_BY_NAME = 10126;
  public static final int COUNT_SCIENTIFICDATABEANS = 10127;
  public static final int SCIENTIFIC_BY_GSDKEY = 10128;
  public static final int SCIENTIFIC_BY_CODE = 10129;
  public static final int SCIENTIFIC_BY_GENUS = 10130;
  public static final int SCIENTIFIC_BY_SPECIES = 10131;
  public static final int SCIENTIFIC_BY_SP2KSTATUS = 10132;
  public static final int SCIENTIFIC_BY_CURRENTGENUS = 10133;
  public static final int SCIENTIFIC_BY_CURRENTSPECIES = 10134;
  public static final int COUNT_STATUSDATABEANS = 10135;
  public static final int COUNT_COMMONDATABEANS = 10136;
  public static final int COMMON_BY_NAME = 10137;
  public static final int COUNT_TEMPORALRECORDDATABEANS = 10138;
  public static final int TEMPORALRECORD_BY_BIORECORDKEY = 10139;
  /**
   * The only code in this file sent through the (Date, int) overload of getRequestString.
   */
  public static final int TEMPORALRECORD_BY_DATE = 10140;
  public static final int TEMPORALRECORD_BY_YEAR = 10141;
  public static final int TEMPORALRECORD_BY_MONTH = 10142;
  public static final int TEMPORALRECORD_BY_DAY = 10143;
  public static final int TEMPORALRECORD_BY_PRECISION = 10144;
  public static final int COUNT_LINGUISTICELEMENTDATABEANS = 10145;
  public static final int LINGUISTICELEMENT_BY_TYPEKEY = 10146;
  public static final int LINGUISTICELEMENT_BY_NAME = 10147;
  public static final int COUNT_SPECIALISTDATABEANS = 10148;
  public static final int SPECIALIST_BY_CODE = 10149;
  public static final int COUNT_INDEXEREVENTDATABEANS = 10150;
  public static final int INDEXEREVENT_BY_SERVICEKEY = 10151;
  public static final int COUNT_COLLECTIONDATABEANS = 10152;
  public static final int COLLECTION_BY_INSTITUTIONCODE = 10153;
  public static final int COLLECTION_BY_COLLECTIONCODE = 10154;
  public static final int COUNT_REQUESTDATABEANS = 10155;
  public static final int COUNT_IMAGERECORDDATABEANS = 10156;
  public static final int IMAGERECORD_BY_BIORECORDKEY = 10157;
  public static final int COUNT_SERVICEMAPPINGDATABEANS = 10158;
  public static final int SERVICEMAPPING_BY_SERVICEKEY = 10159;
  public static final int SERVICEMAPPING_BY_CODEKEY = 10160;
  public static final int COUNT_PARTICIPANTDATABEANS = 10161;
  public static final int COUNT_REFERENCEDATABEANS = 10162;
  /**
   * Highest request code, 10163.
   */
  public static final int REFERENCE_BY_CODE = 10163;

  /**
   * Shared by all instances. Wrapped failures are logged at error level, the open-connection count
   * at info level, and per-query timings only when debug is enabled.
   */
  private static Logger logger = Logger.getLogger(DataBeanFactoryBase.class);

  /**
   * Idle statements ready for reuse. It is last in, first out, so the statement released most
   * recently is handed out next. Sequential callers that each release their statement keep reusing
   * a single one.
   */
  private Stack statementPool;
  /**
   * Maps each Statement created by getStatement to the Connection it came from. An entry is added
   * only when the pool was empty at borrow time, and its size is what the info log reports as open
   * connections.
   */
  private HashMap connections;

  /**
   * Starts with an empty pool, so the first getStatement call goes through openConnection.
   */
  public DataBeanFactoryBase() {
    statementPool = new Stack();
    connections = new HashMap();
  }

  /**
   * Base version throws DatabaseException with a "Not implemented" message; creating a bean is
   * done by an overriding class.
   */
  public BindingDataBean createBindingDataBean() throws DatabaseException
  {
    throw new DatabaseException("createBindingDataBean: Not implemented");
  }
  /**
   * Key lookup by bindingKey. The base version throws before any statement is borrowed, so the
   * pool is not touched.
   */
  public BindingDataBean getBindingDataBean(int bindingKey) throws DatabaseException
  {
    throw new DatabaseException("getBindingDataBean: Not implemented");
  }
  /**
   * Row mapper called once per row by getBindingDataBeanByUuid and the service-key and tModel-key
   * list lookups. The cursor is already on a row when it is called. It must read only that row and
   * not advance it, because the callers call next() themselves to find the following row or a
   * duplicate. The base version throws DatabaseException.
   */
  public BindingDataBean getBindingDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getBindingDataBean: Not implemented");
  }
  /**
   * Runs code 10066 through processIntRequest, which calls getRequestString(10066, 0, 0) and
   * returns column 1 of the first row, or 0 when the query yields no row.
   */
  public int getBindingDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_BINDINGDATABEANS);
  }
  /**
   * Reads a static count held by BindingDataBean. It borrows no statement and runs no query, so it
   * works even while the pool is empty.
   */
  public int getBindingDataBeanCacheCount() throws DatabaseException
  {
    return BindingDataBean.getCacheCount();
  }
  /**
   * Same base behaviour as the other create methods: a DatabaseException whose message names this
   * method.
   */
  public BioRecordDataBean createBioRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createBioRecordDataBean: Not implemented");
  }
  public BioRecordDataBean getBioRecordDataBean(int bioRecordKey) throws DatabaseException
  {
    throw new DatabaseException("getBioRecordDataBean: Not implemented");
  }
  /**
   * Row mapper for the four BioRecord list lookups (by service key, resource key, id and taxon
   * key). Each calls it after next() has moved to a row. It throws DatabaseException in this
   * class.
   */
  public BioRecordDataBean getBioRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getBioRecordDataBean: Not implemented");
  }
  /**
   * Count through code 10022; getRequestString receives (10022, 0, 0) via the (int, int) overload.
   */
  public int getBioRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_BIORECORDDATABEANS);
  }
  /**
   * Static count kept by BioRecordDataBean; reading it opens no connection even when the pool is
   * empty.
   */
  public int getBioRecordDataBeanCacheCount() throws DatabaseException
  {
    return BioRecordDataBean.getCacheCount();
  }
  public CollectionDataBean createCollectionDataBean() throws DatabaseException
  {
    throw new DatabaseException("createCollectionDataBean: Not implemented");
  }
  public CollectionDataBean getCollectionDataBean(int collectionKey) throws DatabaseException
  {
    throw new DatabaseException("getCollectionDataBean: Not implemented");
  }
  /**
   * Mapper for the institution-code and collection-code list lookups, called with the cursor
   * already on a row.
   */
  public CollectionDataBean getCollectionDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getCollectionDataBean: Not implemented");
  }
  /**
   * Code 10152. A count query that returns no row gives 0 rather than an exception.
   */
  public int getCollectionDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_COLLECTIONDATABEANS);
  }
  public int getCollectionDataBeanCacheCount() throws DatabaseException
  {
    return CollectionDataBean.getCacheCount();
  }
  public CommonDataBean createCommonDataBean() throws DatabaseException
  {
    throw new DatabaseException("createCommonDataBean: Not implemented");
  }
  public CommonDataBean getCommonDataBean(int commonKey) throws DatabaseException
  {
    throw new DatabaseException("getCommonDataBean: Not implemented");
  }
  /**
   * Mapper used once per returned row by getCommonDataBeansByName.
   */
  public CommonDataBean getCommonDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getCommonDataBean: Not implemented");
  }
  /**
   * Code 10136 through processIntRequest, which borrows and releases its own statement rather than
   * taking one from the caller.
   */
  public int getCommonDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_COMMONDATABEANS);
  }
  public int getCommonDataBeanCacheCount() throws DatabaseException
  {
    return CommonDataBean.getCacheCount();
  }
  public GbifUserDataBean createGbifUserDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGbifUserDataBean: Not implemented");
  }
  public GbifUserDataBean getGbifUserDataBean(int gbifUserKey) throws DatabaseException
  {
    throw new DatabaseException("getGbifUserDataBean: Not implemented");
  }
  /**
   * Mapper shared by the single-result email lookup and the email-valid list lookup. In the single
   * lookup it runs on the first row before the duplicate check.
   */
  public GbifUserDataBean getGbifUserDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGbifUserDataBean: Not implemented");
  }
  /**
   * Count for code 10073, read from column 1 of the first result row.
   */
  public int getGbifUserDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GBIFUSERDATABEANS);
  }
  public int getGbifUserDataBeanCacheCount() throws DatabaseException
  {
    return GbifUserDataBean.getCacheCount();
  }
  public GeoRecordDataBean createGeoRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGeoRecordDataBean: Not implemented");
  }
  public GeoRecordDataBean getGeoRecordDataBean(int georecordKey) throws DatabaseException
  {
    throw new DatabaseException("getGeoRecordDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result lookup by bioRecordKey and for the location text, precision,
   * latitude and longitude list lookups.
   */
  public GeoRecordDataBean getGeoRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGeoRecordDataBean: Not implemented");
  }
  /**
   * Code 10076. The count uses the (int, int) form of getRequestString with both fields 0, the
   * same form the int-keyed lookups use.
   */
  public int getGeoRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GEORECORDDATABEANS);
  }
  public int getGeoRecordDataBeanCacheCount() throws DatabaseException
  {
    return GeoRecordDataBean.getCacheCount();
  }
  public GeoRegionDataBean createGeoRegionDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGeoRegionDataBean: Not implemented");
  }
  public GeoRegionDataBean getGeoRegionDataBean(int geoRegionKey) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionDataBean: Not implemented");
  }
  /**
   * Mapper for the five GeoRegion list lookups: by type key, name, language key, participant key
   * and country key.
   */
  public GeoRegionDataBean getGeoRegionDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionDataBean: Not implemented");
  }
  /**
   * Code 10111 through processIntRequest; the request code alone tells getRequestString that a
   * count is wanted.
   */
  public int getGeoRegionDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GEOREGIONDATABEANS);
  }
  public int getGeoRegionDataBeanCacheCount() throws DatabaseException
  {
    return GeoRegionDataBean.getCacheCount();
  }
  public GeoRegionRecordDataBean createGeoRegionRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGeoRegionRecordDataBean: Not implemented");
  }
  public GeoRegionRecordDataBean getGeoRegionRecordDataBean(int geoRegionRecordKey) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionRecordDataBean: Not implemented");
  }
  /**
   * Mapper for the region-key, bioRecord-key and country-key list lookups.
   */
  public GeoRegionRecordDataBean getGeoRegionRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionRecordDataBean: Not implemented");
  }
  /**
   * Code 10058; the count is 0 when the query returns no row.
   */
  public int getGeoRegionRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GEOREGIONRECORDDATABEANS);
  }
  public int getGeoRegionRecordDataBeanCacheCount() throws DatabaseException
  {
    return GeoRegionRecordDataBean.getCacheCount();
  }
  public GeoRegionTypeDataBean createGeoRegionTypeDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGeoRegionTypeDataBean: Not implemented");
  }
  public GeoRegionTypeDataBean getGeoRegionTypeDataBean(int geoRegionTypeKey) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionTypeDataBean: Not implemented");
  }
  public GeoRegionTypeDataBean getGeoRegionTypeDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGeoRegionTypeDataBean: Not implemented");
  }
  /**
   * Count through code 10062. The value is column 1 of the first row, read with getInt, so an SQL
   * NULL there also comes back as 0.
   */
  public int getGeoRegionTypeDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GEOREGIONTYPEDATABEANS);
  }
  public int getGeoRegionTypeDataBeanCacheCount() throws DatabaseException
  {
    return GeoRegionTypeDataBean.getCacheCount();
  }
  public GsdDataBean createGsdDataBean() throws DatabaseException
  {
    throw new DatabaseException("createGsdDataBean: Not implemented");
  }
  public GsdDataBean getGsdDataBean(int gsdKey) throws DatabaseException
  {
    throw new DatabaseException("getGsdDataBean: Not implemented");
  }
  /**
   * Mapper for the two single-result Gsd lookups, by service key and by code; both treat a second
   * row as an error.
   */
  public GsdDataBean getGsdDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getGsdDataBean: Not implemented");
  }
  /**
   * Code 10004 through processIntRequest.
   */
  public int getGsdDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_GSDDATABEANS);
  }
  public int getGsdDataBeanCacheCount() throws DatabaseException
  {
    return GsdDataBean.getCacheCount();
  }
  public ImageRecordDataBean createImageRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createImageRecordDataBean: Not implemented");
  }
  public ImageRecordDataBean getImageRecordDataBean(int imageRecordKey) throws DatabaseException
  {
    throw new DatabaseException("getImageRecordDataBean: Not implemented");
  }
  /**
   * Mapper for the bioRecord-key image lookup, called once per row.
   */
  public ImageRecordDataBean getImageRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getImageRecordDataBean: Not implemented");
  }
  /**
   * Code 10156; processIntRequest borrows a statement from the same pool the lookups use.
   */
  public int getImageRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_IMAGERECORDDATABEANS);
  }
  public int getImageRecordDataBeanCacheCount() throws DatabaseException
  {
    return ImageRecordDataBean.getCacheCount();
  }
  public IndexerConceptDataBean createIndexerConceptDataBean() throws DatabaseException
  {
    throw new DatabaseException("createIndexerConceptDataBean: Not implemented");
  }
  public IndexerConceptDataBean getIndexerConceptDataBean(int indexerConceptKey) throws DatabaseException
  {
    throw new DatabaseException("getIndexerConceptDataBean: Not implemented");
  }
  public IndexerConceptDataBean getIndexerConceptDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getIndexerConceptDataBean: Not implemented");
  }
  /**
   * Count through code 10007.
   */
  public int getIndexerConceptDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_INDEXERCONCEPTDATABEANS);
  }
  public int getIndexerConceptDataBeanCacheCount() throws DatabaseException
  {
    return IndexerConceptDataBean.getCacheCount();
  }
  public IndexerEventDataBean createIndexerEventDataBean() throws DatabaseException
  {
    throw new DatabaseException("createIndexerEventDataBean: Not implemented");
  }
  public IndexerEventDataBean getIndexerEventDataBean(int indexerEventKey) throws DatabaseException
  {
    throw new DatabaseException("getIndexerEventDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key IndexerEvent list lookup.
   */
  public IndexerEventDataBean getIndexerEventDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getIndexerEventDataBean: Not implemented");
  }
  /**
   * Code 10150; failures reach the caller as a DatabaseException prefixed "processIntRequest:
   * Exception: ".
   */
  public int getIndexerEventDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_INDEXEREVENTDATABEANS);
  }
  public int getIndexerEventDataBeanCacheCount() throws DatabaseException
  {
    return IndexerEventDataBean.getCacheCount();
  }
  public IndexerStatusDataBean createIndexerStatusDataBean() throws DatabaseException
  {
    throw new DatabaseException("createIndexerStatusDataBean: Not implemented");
  }
  public IndexerStatusDataBean getIndexerStatusDataBean(int indexerStatusKey) throws DatabaseException
  {
    throw new DatabaseException("getIndexerStatusDataBean: Not implemented");
  }
  public IndexerStatusDataBean getIndexerStatusDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getIndexerStatusDataBean: Not implemented");
  }
  /**
   * Count through code 10072.
   */
  public int getIndexerStatusDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_INDEXERSTATUSDATABEANS);
  }
  public int getIndexerStatusDataBeanCacheCount() throws DatabaseException
  {
    return IndexerStatusDataBean.getCacheCount();
  }
  public IsoCountryDataBean createIsoCountryDataBean() throws DatabaseException
  {
    throw new DatabaseException("createIsoCountryDataBean: Not implemented");
  }
  public IsoCountryDataBean getIsoCountryDataBean(int isoCountryKey) throws DatabaseException
  {
    throw new DatabaseException("getIsoCountryDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result IsoCountry lookup by code, which calls it at most once.
   */
  public IsoCountryDataBean getIsoCountryDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getIsoCountryDataBean: Not implemented");
  }
  /**
   * Code 10016 through processIntRequest.
   */
  public int getIsoCountryDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_ISOCOUNTRYDATABEANS);
  }
  public int getIsoCountryDataBeanCacheCount() throws DatabaseException
  {
    return IsoCountryDataBean.getCacheCount();
  }
  public LanguageDataBean createLanguageDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLanguageDataBean: Not implemented");
  }
  public LanguageDataBean getLanguageDataBean(int languageKey) throws DatabaseException
  {
    throw new DatabaseException("getLanguageDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result Language lookup by code and the English-name and
   * interface-language list lookups.
   */
  public LanguageDataBean getLanguageDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLanguageDataBean: Not implemented");
  }
  /**
   * Code 10040; 0 when the count query yields no row.
   */
  public int getLanguageDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LANGUAGEDATABEANS);
  }
  public int getLanguageDataBeanCacheCount() throws DatabaseException
  {
    return LanguageDataBean.getCacheCount();
  }
  public LinguisticElementDataBean createLinguisticElementDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLinguisticElementDataBean: Not implemented");
  }
  public LinguisticElementDataBean getLinguisticElementDataBean(int linguisticElementKey) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticElementDataBean: Not implemented");
  }
  /**
   * Mapper for the type-key and name list lookups of LinguisticElement.
   */
  public LinguisticElementDataBean getLinguisticElementDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticElementDataBean: Not implemented");
  }
  /**
   * Count through code 10145.
   */
  public int getLinguisticElementDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LINGUISTICELEMENTDATABEANS);
  }
  public int getLinguisticElementDataBeanCacheCount() throws DatabaseException
  {
    return LinguisticElementDataBean.getCacheCount();
  }
  public LinguisticTextDataBean createLinguisticTextDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLinguisticTextDataBean: Not implemented");
  }
  public LinguisticTextDataBean getLinguisticTextDataBean(int linguisticTextKey) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticTextDataBean: Not implemented");
  }
  /**
   * Mapper for the element-key and language-key LinguisticText lookups.
   */
  public LinguisticTextDataBean getLinguisticTextDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticTextDataBean: Not implemented");
  }
  /**
   * Code 10037 through processIntRequest.
   */
  public int getLinguisticTextDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LINGUISTICTEXTDATABEANS);
  }
  public int getLinguisticTextDataBeanCacheCount() throws DatabaseException
  {
    return LinguisticTextDataBean.getCacheCount();
  }
  public LinguisticTypeDataBean createLinguisticTypeDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLinguisticTypeDataBean: Not implemented");
  }
  public LinguisticTypeDataBean getLinguisticTypeDataBean(int linguisticTypeKey) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticTypeDataBean: Not implemented");
  }
  /**
   * Mapper called at most once by getLinguisticTypeDataBeanByName, which rejects a second matching
   * row.
   */
  public LinguisticTypeDataBean getLinguisticTypeDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLinguisticTypeDataBean: Not implemented");
  }
  /**
   * Code 10125.
   */
  public int getLinguisticTypeDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LINGUISTICTYPEDATABEANS);
  }
  public int getLinguisticTypeDataBeanCacheCount() throws DatabaseException
  {
    return LinguisticTypeDataBean.getCacheCount();
  }
  public LogRecordDataBean createLogRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLogRecordDataBean: Not implemented");
  }
  public LogRecordDataBean getLogRecordDataBean(int logRecordKey) throws DatabaseException
  {
    throw new DatabaseException("getLogRecordDataBean: Not implemented");
  }
  /**
   * Mapper for the session-key and service-key LogRecord lookups.
   */
  public LogRecordDataBean getLogRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLogRecordDataBean: Not implemented");
  }
  /**
   * Code 10055; returns column 1 of the first row as an int.
   */
  public int getLogRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LOGRECORDDATABEANS);
  }
  public int getLogRecordDataBeanCacheCount() throws DatabaseException
  {
    return LogRecordDataBean.getCacheCount();
  }
  public LogSessionDataBean createLogSessionDataBean() throws DatabaseException
  {
    throw new DatabaseException("createLogSessionDataBean: Not implemented");
  }
  public LogSessionDataBean getLogSessionDataBean(int logSessionKey) throws DatabaseException
  {
    throw new DatabaseException("getLogSessionDataBean: Not implemented");
  }
  public LogSessionDataBean getLogSessionDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getLogSessionDataBean: Not implemented");
  }
  /**
   * Count through code 10015.
   */
  public int getLogSessionDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_LOGSESSIONDATABEANS);
  }
  public int getLogSessionDataBeanCacheCount() throws DatabaseException
  {
    return LogSessionDataBean.getCacheCount();
  }
  public MessageDataBean createMessageDataBean() throws DatabaseException
  {
    throw new DatabaseException("createMessageDataBean: Not implemented");
  }
  public MessageDataBean getMessageDataBean(int messageKey) throws DatabaseException
  {
    throw new DatabaseException("getMessageDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key, user-key and process-state Message lookups.
   */
  public MessageDataBean getMessageDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getMessageDataBean: Not implemented");
  }
  /**
   * Code 10088 through processIntRequest.
   */
  public int getMessageDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_MESSAGEDATABEANS);
  }
  public int getMessageDataBeanCacheCount() throws DatabaseException
  {
    return MessageDataBean.getCacheCount();
  }
  public ParticipantDataBean createParticipantDataBean() throws DatabaseException
  {
    throw new DatabaseException("createParticipantDataBean: Not implemented");
  }
  public ParticipantDataBean getParticipantDataBean(int participantKey) throws DatabaseException
  {
    throw new DatabaseException("getParticipantDataBean: Not implemented");
  }
  public ParticipantDataBean getParticipantDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getParticipantDataBean: Not implemented");
  }
  /**
   * Count through code 10161.
   */
  public int getParticipantDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PARTICIPANTDATABEANS);
  }
  public int getParticipantDataBeanCacheCount() throws DatabaseException
  {
    return ParticipantDataBean.getCacheCount();
  }
  public PingDataBean createPingDataBean() throws DatabaseException
  {
    throw new DatabaseException("createPingDataBean: Not implemented");
  }
  public PingDataBean getPingDataBean(int pingKey) throws DatabaseException
  {
    throw new DatabaseException("getPingDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key and event-type Ping lookups.
   */
  public PingDataBean getPingDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getPingDataBean: Not implemented");
  }
  /**
   * Code 10049.
   */
  public int getPingDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PINGDATABEANS);
  }
  public int getPingDataBeanCacheCount() throws DatabaseException
  {
    return PingDataBean.getCacheCount();
  }
  public ProviderCodeDataBean createProviderCodeDataBean() throws DatabaseException
  {
    throw new DatabaseException("createProviderCodeDataBean: Not implemented");
  }
  public ProviderCodeDataBean getProviderCodeDataBean(int providerCodeKey) throws DatabaseException
  {
    throw new DatabaseException("getProviderCodeDataBean: Not implemented");
  }
  /**
   * Mapper for the index-key and code ProviderCode list lookups.
   */
  public ProviderCodeDataBean getProviderCodeDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getProviderCodeDataBean: Not implemented");
  }
  /**
   * Code 10034 through processIntRequest.
   */
  public int getProviderCodeDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PROVIDERCODEDATABEANS);
  }
  public int getProviderCodeDataBeanCacheCount() throws DatabaseException
  {
    return ProviderCodeDataBean.getCacheCount();
  }
  public ProviderDataBean createProviderDataBean() throws DatabaseException
  {
    throw new DatabaseException("createProviderDataBean: Not implemented");
  }
  public ProviderDataBean getProviderDataBean(int providerKey) throws DatabaseException
  {
    throw new DatabaseException("getProviderDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result uuid lookup and the participant-key list lookup of Provider.
   */
  public ProviderDataBean getProviderDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getProviderDataBean: Not implemented");
  }
  /**
   * Code 10063; 0 when no row comes back.
   */
  public int getProviderDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PROVIDERDATABEANS);
  }
  public int getProviderDataBeanCacheCount() throws DatabaseException
  {
    return ProviderDataBean.getCacheCount();
  }
  public ProviderIndexDataBean createProviderIndexDataBean() throws DatabaseException
  {
    throw new DatabaseException("createProviderIndexDataBean: Not implemented");
  }
  public ProviderIndexDataBean getProviderIndexDataBean(int providerIndexKey) throws DatabaseException
  {
    throw new DatabaseException("getProviderIndexDataBean: Not implemented");
  }
  /**
   * Mapper for getProviderIndexDataBeanByTModelKey, which calls it only for the first row.
   */
  public ProviderIndexDataBean getProviderIndexDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getProviderIndexDataBean: Not implemented");
  }
  /**
   * Code 10002.
   */
  public int getProviderIndexDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PROVIDERINDEXDATABEANS);
  }
  public int getProviderIndexDataBeanCacheCount() throws DatabaseException
  {
    return ProviderIndexDataBean.getCacheCount();
  }
  public ProviderMappingDataBean createProviderMappingDataBean() throws DatabaseException
  {
    throw new DatabaseException("createProviderMappingDataBean: Not implemented");
  }
  public ProviderMappingDataBean getProviderMappingDataBean(int providerMappingKey) throws DatabaseException
  {
    throw new DatabaseException("getProviderMappingDataBean: Not implemented");
  }
  /**
   * Mapper for the provider-key and code-key ProviderMapping lookups.
   */
  public ProviderMappingDataBean getProviderMappingDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getProviderMappingDataBean: Not implemented");
  }
  /**
   * Code 10052 through processIntRequest.
   */
  public int getProviderMappingDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_PROVIDERMAPPINGDATABEANS);
  }
  public int getProviderMappingDataBeanCacheCount() throws DatabaseException
  {
    return ProviderMappingDataBean.getCacheCount();
  }
  public RankDataBean createRankDataBean() throws DatabaseException
  {
    throw new DatabaseException("createRankDataBean: Not implemented");
  }
  public RankDataBean getRankDataBean(int rankKey) throws DatabaseException
  {
    throw new DatabaseException("getRankDataBean: Not implemented");
  }
  public RankDataBean getRankDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getRankDataBean: Not implemented");
  }
  /**
   * Count through code 10011.
   */
  public int getRankDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_RANKDATABEANS);
  }
  public int getRankDataBeanCacheCount() throws DatabaseException
  {
    return RankDataBean.getCacheCount();
  }
  public RawNameDataBean createRawNameDataBean() throws DatabaseException
  {
    throw new DatabaseException("createRawNameDataBean: Not implemented");
  }
  public RawNameDataBean getRawNameDataBean(int rawNameKey) throws DatabaseException
  {
    throw new DatabaseException("getRawNameDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result RawName lookup by name.
   */
  public RawNameDataBean getRawNameDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getRawNameDataBean: Not implemented");
  }
  /**
   * Code 10027.
   */
  public int getRawNameDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_RAWNAMEDATABEANS);
  }
  public int getRawNameDataBeanCacheCount() throws DatabaseException
  {
    return RawNameDataBean.getCacheCount();
  }
  public ReferenceDataBean createReferenceDataBean() throws DatabaseException
  {
    throw new DatabaseException("createReferenceDataBean: Not implemented");
  }
  public ReferenceDataBean getReferenceDataBean(int referenceKey) throws DatabaseException
  {
    throw new DatabaseException("getReferenceDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result Reference lookup by code.
   */
  public ReferenceDataBean getReferenceDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getReferenceDataBean: Not implemented");
  }
  /**
   * Code 10162; the query text comes from getRequestString(10162, 0, 0).
   */
  public int getReferenceDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_REFERENCEDATABEANS);
  }
  public int getReferenceDataBeanCacheCount() throws DatabaseException
  {
    return ReferenceDataBean.getCacheCount();
  }
  public RelationshipDataBean createRelationshipDataBean() throws DatabaseException
  {
    throw new DatabaseException("createRelationshipDataBean: Not implemented");
  }
  public RelationshipDataBean getRelationshipDataBean(int relationshipKey) throws DatabaseException
  {
    throw new DatabaseException("getRelationshipDataBean: Not implemented");
  }
  /**
   * Mapper for the four Relationship list lookups: by status key, from-taxon key, to-taxon key and
   * record key.
   */
  public RelationshipDataBean getRelationshipDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getRelationshipDataBean: Not implemented");
  }
  /**
   * Code 10044 through processIntRequest.
   */
  public int getRelationshipDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_RELATIONSHIPDATABEANS);
  }
  public int getRelationshipDataBeanCacheCount() throws DatabaseException
  {
    return RelationshipDataBean.getCacheCount();
  }
  public ReportDetailedDataBean createReportDetailedDataBean() throws DatabaseException
  {
    throw new DatabaseException("createReportDetailedDataBean: Not implemented");
  }
  public ReportDetailedDataBean getReportDetailedDataBean(int reportDetailedKey) throws DatabaseException
  {
    throw new DatabaseException("getReportDetailedDataBean: Not implemented");
  }
  /**
   * Mapper for the report-overview-key ReportDetailed lookup.
   */
  public ReportDetailedDataBean getReportDetailedDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getReportDetailedDataBean: Not implemented");
  }
  /**
   * Code 10070.
   */
  public int getReportDetailedDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_REPORTDETAILEDDATABEANS);
  }
  public int getReportDetailedDataBeanCacheCount() throws DatabaseException
  {
    return ReportDetailedDataBean.getCacheCount();
  }
  public ReportOverviewDataBean createReportOverviewDataBean() throws DatabaseException
  {
    throw new DatabaseException("createReportOverviewDataBean: Not implemented");
  }
  public ReportOverviewDataBean getReportOverviewDataBean(int reportOverviewKey) throws DatabaseException
  {
    throw new DatabaseException("getReportOverviewDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key and resource-key ReportOverview lookups.
   */
  public ReportOverviewDataBean getReportOverviewDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getReportOverviewDataBean: Not implemented");
  }
  /**
   * Code 10098 through processIntRequest.
   */
  public int getReportOverviewDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_REPORTOVERVIEWDATABEANS);
  }
  public int getReportOverviewDataBeanCacheCount() throws DatabaseException
  {
    return ReportOverviewDataBean.getCacheCount();
  }
  public ReportSummaryDataBean createReportSummaryDataBean() throws DatabaseException
  {
    throw new DatabaseException("createReportSummaryDataBean: Not implemented");
  }
  public ReportSummaryDataBean getReportSummaryDataBean(int reportSummaryKey) throws DatabaseException
  {
    throw new DatabaseException("getReportSummaryDataBean: Not implemented");
  }
  /**
   * Mapper for getReportSummaryDataBeansByReportOverviewKey, called once per row.
   */
  public ReportSummaryDataBean getReportSummaryDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getReportSummaryDataBean: Not implemented");
  }
  /**
   * Code 10000, the lowest request code.
   */
  public int getReportSummaryDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_REPORTSUMMARYDATABEANS);
  }
  public int getReportSummaryDataBeanCacheCount() throws DatabaseException
  {
    return ReportSummaryDataBean.getCacheCount();
  }
  public RequestDataBean createRequestDataBean() throws DatabaseException
  {
    throw new DatabaseException("createRequestDataBean: Not implemented");
  }
  public RequestDataBean getRequestDataBean(int requestKey) throws DatabaseException
  {
    throw new DatabaseException("getRequestDataBean: Not implemented");
  }
  public RequestDataBean getRequestDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getRequestDataBean: Not implemented");
  }
  /**
   * Count through code 10155.
   */
  public int getRequestDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_REQUESTDATABEANS);
  }
  public int getRequestDataBeanCacheCount() throws DatabaseException
  {
    return RequestDataBean.getCacheCount();
  }
  public ResourceDataBean createResourceDataBean() throws DatabaseException
  {
    throw new DatabaseException("createResourceDataBean: Not implemented");
  }
  public ResourceDataBean getResourceDataBean(int resourceKey) throws DatabaseException
  {
    throw new DatabaseException("getResourceDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key, id and conceptual-schema Resource lookups.
   */
  public ResourceDataBean getResourceDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getResourceDataBean: Not implemented");
  }
  /**
   * Code 10030 through processIntRequest.
   */
  public int getResourceDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_RESOURCEDATABEANS);
  }
  public int getResourceDataBeanCacheCount() throws DatabaseException
  {
    return ResourceDataBean.getCacheCount();
  }
  public ScientificDataBean createScientificDataBean() throws DatabaseException
  {
    throw new DatabaseException("createScientificDataBean: Not implemented");
  }
  public ScientificDataBean getScientificDataBean(int scientificKey) throws DatabaseException
  {
    throw new DatabaseException("getScientificDataBean: Not implemented");
  }
  /**
   * Mapper for all seven Scientific lookups. Only the by-code lookup expects a single row; the
   * rest return lists.
   */
  public ScientificDataBean getScientificDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getScientificDataBean: Not implemented");
  }
  /**
   * Code 10127.
   */
  public int getScientificDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SCIENTIFICDATABEANS);
  }
  public int getScientificDataBeanCacheCount() throws DatabaseException
  {
    return ScientificDataBean.getCacheCount();
  }
  public ServiceClassDataBean createServiceClassDataBean() throws DatabaseException
  {
    throw new DatabaseException("createServiceClassDataBean: Not implemented");
  }
  public ServiceClassDataBean getServiceClassDataBean(int serviceClassKey) throws DatabaseException
  {
    throw new DatabaseException("getServiceClassDataBean: Not implemented");
  }
  public ServiceClassDataBean getServiceClassDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getServiceClassDataBean: Not implemented");
  }
  /**
   * Count through code 10029.
   */
  public int getServiceClassDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SERVICECLASSDATABEANS);
  }
  public int getServiceClassDataBeanCacheCount() throws DatabaseException
  {
    return ServiceClassDataBean.getCacheCount();
  }
  public ServiceCodeDataBean createServiceCodeDataBean() throws DatabaseException
  {
    throw new DatabaseException("createServiceCodeDataBean: Not implemented");
  }
  public ServiceCodeDataBean getServiceCodeDataBean(int serviceCodeKey) throws DatabaseException
  {
    throw new DatabaseException("getServiceCodeDataBean: Not implemented");
  }
  /**
   * Mapper for the index-key and code ServiceCode list lookups.
   */
  public ServiceCodeDataBean getServiceCodeDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getServiceCodeDataBean: Not implemented");
  }
  /**
   * Code 10012 through processIntRequest.
   */
  public int getServiceCodeDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SERVICECODEDATABEANS);
  }
  public int getServiceCodeDataBeanCacheCount() throws DatabaseException
  {
    return ServiceCodeDataBean.getCacheCount();
  }
  public ServiceDataBean createServiceDataBean() throws DatabaseException
  {
    throw new DatabaseException("createServiceDataBean: Not implemented");
  }
  public ServiceDataBean getServiceDataBean(int serviceKey) throws DatabaseException
  {
    throw new DatabaseException("getServiceDataBean: Not implemented");
  }
  /**
   * Mapper for the provider-key and service-class-key list lookups and the single-result uuid
   * lookup of Service.
   */
  public ServiceDataBean getServiceDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getServiceDataBean: Not implemented");
  }
  /**
   * Code 10121.
   */
  public int getServiceDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SERVICEDATABEANS);
  }
  public int getServiceDataBeanCacheCount() throws DatabaseException
  {
    return ServiceDataBean.getCacheCount();
  }
  public ServiceIndexDataBean createServiceIndexDataBean() throws DatabaseException
  {
    throw new DatabaseException("createServiceIndexDataBean: Not implemented");
  }
  public ServiceIndexDataBean getServiceIndexDataBean(int serviceIndexKey) throws DatabaseException
  {
    throw new DatabaseException("getServiceIndexDataBean: Not implemented");
  }
  /**
   * Mapper for the name list lookup and the single-result tModel-key lookup of ServiceIndex.
   */
  public ServiceIndexDataBean getServiceIndexDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getServiceIndexDataBean: Not implemented");
  }
  /**
   * Code 10008 through processIntRequest.
   */
  public int getServiceIndexDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SERVICEINDEXDATABEANS);
  }
  public int getServiceIndexDataBeanCacheCount() throws DatabaseException
  {
    return ServiceIndexDataBean.getCacheCount();
  }
  public ServiceMappingDataBean createServiceMappingDataBean() throws DatabaseException
  {
    throw new DatabaseException("createServiceMappingDataBean: Not implemented");
  }
  public ServiceMappingDataBean getServiceMappingDataBean(int serviceMappingKey) throws DatabaseException
  {
    throw new DatabaseException("getServiceMappingDataBean: Not implemented");
  }
  /**
   * Mapper for the service-key and code-key ServiceMapping lookups.
   */
  public ServiceMappingDataBean getServiceMappingDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getServiceMappingDataBean: Not implemented");
  }
  /**
   * Code 10158.
   */
  public int getServiceMappingDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SERVICEMAPPINGDATABEANS);
  }
  public int getServiceMappingDataBeanCacheCount() throws DatabaseException
  {
    return ServiceMappingDataBean.getCacheCount();
  }
  public SpecialistDataBean createSpecialistDataBean() throws DatabaseException
  {
    throw new DatabaseException("createSpecialistDataBean: Not implemented");
  }
  public SpecialistDataBean getSpecialistDataBean(int specialistKey) throws DatabaseException
  {
    throw new DatabaseException("getSpecialistDataBean: Not implemented");
  }
  /**
   * Mapper for the code-based Specialist list lookup.
   */
  public SpecialistDataBean getSpecialistDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getSpecialistDataBean: Not implemented");
  }
  /**
   * Code 10148 through processIntRequest.
   */
  public int getSpecialistDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_SPECIALISTDATABEANS);
  }
  public int getSpecialistDataBeanCacheCount() throws DatabaseException
  {
    return SpecialistDataBean.getCacheCount();
  }
  public StatusDataBean createStatusDataBean() throws DatabaseException
  {
    throw new DatabaseException("createStatusDataBean: Not implemented");
  }
  public StatusDataBean getStatusDataBean(int statusKey) throws DatabaseException
  {
    throw new DatabaseException("getStatusDataBean: Not implemented");
  }
  public StatusDataBean getStatusDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getStatusDataBean: Not implemented");
  }
  /**
   * Count through code 10135.
   */
  public int getStatusDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_STATUSDATABEANS);
  }
  public int getStatusDataBeanCacheCount() throws DatabaseException
  {
    return StatusDataBean.getCacheCount();
  }
  public TModelDataBean createTModelDataBean() throws DatabaseException
  {
    throw new DatabaseException("createTModelDataBean: Not implemented");
  }
  public TModelDataBean getTModelDataBean(int tModelKey) throws DatabaseException
  {
    throw new DatabaseException("getTModelDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result uuid lookup and the four name and version list lookups of TModel.
   */
  public TModelDataBean getTModelDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getTModelDataBean: Not implemented");
  }
  /**
   * Code 10082.
   */
  public int getTModelDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_TMODELDATABEANS);
  }
  public int getTModelDataBeanCacheCount() throws DatabaseException
  {
    return TModelDataBean.getCacheCount();
  }
  public TaxonCountryDataBean createTaxonCountryDataBean() throws DatabaseException
  {
    throw new DatabaseException("createTaxonCountryDataBean: Not implemented");
  }
  public TaxonCountryDataBean getTaxonCountryDataBean(int taxonCountryKey) throws DatabaseException
  {
    throw new DatabaseException("getTaxonCountryDataBean: Not implemented");
  }
  /**
   * Mapper for the taxon-key, country-key and has-records TaxonCountry lookups.
   */
  public TaxonCountryDataBean getTaxonCountryDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getTaxonCountryDataBean: Not implemented");
  }
  /**
   * Code 10018 through processIntRequest.
   */
  public int getTaxonCountryDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_TAXONCOUNTRYDATABEANS);
  }
  public int getTaxonCountryDataBeanCacheCount() throws DatabaseException
  {
    return TaxonCountryDataBean.getCacheCount();
  }
  public TaxonDataBean createTaxonDataBean() throws DatabaseException
  {
    throw new DatabaseException("createTaxonDataBean: Not implemented");
  }
  public TaxonDataBean getTaxonDataBean(int taxonKey) throws DatabaseException
  {
    throw new DatabaseException("getTaxonDataBean: Not implemented");
  }
  /**
   * Mapper for the nine Taxon list lookups, from rank key through service key.
   */
  public TaxonDataBean getTaxonDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getTaxonDataBean: Not implemented");
  }
  /**
   * Code 10101.
   */
  public int getTaxonDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_TAXONDATABEANS);
  }
  public int getTaxonDataBeanCacheCount() throws DatabaseException
  {
    return TaxonDataBean.getCacheCount();
  }
  public TaxonResourceDataBean createTaxonResourceDataBean() throws DatabaseException
  {
    throw new DatabaseException("createTaxonResourceDataBean: Not implemented");
  }
  public TaxonResourceDataBean getTaxonResourceDataBean(int taxonResourceKey) throws DatabaseException
  {
    throw new DatabaseException("getTaxonResourceDataBean: Not implemented");
  }
  /**
   * Mapper for the taxon-key, resource-key and has-records TaxonResource lookups.
   */
  public TaxonResourceDataBean getTaxonResourceDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getTaxonResourceDataBean: Not implemented");
  }
  /**
   * Code 10117 through processIntRequest.
   */
  public int getTaxonResourceDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_TAXONRESOURCEDATABEANS);
  }
  public int getTaxonResourceDataBeanCacheCount() throws DatabaseException
  {
    return TaxonResourceDataBean.getCacheCount();
  }
  public TemporalRecordDataBean createTemporalRecordDataBean() throws DatabaseException
  {
    throw new DatabaseException("createTemporalRecordDataBean: Not implemented");
  }
  public TemporalRecordDataBean getTemporalRecordDataBean(int temporalRecordKey) throws DatabaseException
  {
    throw new DatabaseException("getTemporalRecordDataBean: Not implemented");
  }
  /**
   * Mapper for the single-result bioRecord-key lookup and the date, year, month, day and precision
   * list lookups of TemporalRecord.
   */
  public TemporalRecordDataBean getTemporalRecordDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getTemporalRecordDataBean: Not implemented");
  }
  /**
   * Code 10138.
   */
  public int getTemporalRecordDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_TEMPORALRECORDDATABEANS);
  }
  public int getTemporalRecordDataBeanCacheCount() throws DatabaseException
  {
    return TemporalRecordDataBean.getCacheCount();
  }
  public VernacularDataBean createVernacularDataBean() throws DatabaseException
  {
    throw new DatabaseException("createVernacularDataBean: Not implemented");
  }
  public VernacularDataBean getVernacularDataBean(int vernacularKey) throws DatabaseException
  {
    throw new DatabaseException("getVernacularDataBean: Not implemented");
  }
  /**
   * Mapper for the five Vernacular list lookups: service key, taxon key, name, language key and
   * geo-region key.
   */
  public VernacularDataBean getVernacularDataBean(ResultSet resultSet) throws DatabaseException
  {
    throw new DatabaseException("getVernacularDataBean: Not implemented");
  }
  /**
   * Code 10092 through processIntRequest, the last of the count methods.
   */
  public int getVernacularDataBeanCount() throws DatabaseException
  {
    return processIntRequest(COUNT_VERNACULARDATABEANS);
  }
  public int getVernacularDataBeanCacheCount() throws DatabaseException
  {
    // Static count kept by VernacularDataBean, read without a query.
    return VernacularDataBean.getCacheCount();
  }
  /**
   * Collects every ReportSummary row for one report overview key through request 10001, in the
   * order the query returns them. No match gives an empty list, and any failure reaches the caller
   * as a DatabaseException naming this method.
   */
  public ArrayList getReportSummaryDataBeansByReportOverviewKey(int reportOverviewKey) throws DatabaseException
  {
    // Created before the statement is borrowed, so a query with no rows still returns a non-null,
    // empty list.
    ArrayList dataBeanList = new ArrayList();
    // Borrowed outside the try. If getStatement throws its RuntimeException, there is nothing to
    // release and the exception reaches the caller unwrapped.
    Statement statement = getStatement();
    try {
      // An int key with 0 selects the (int, int) overload, so the query text comes from
      // getRequestString(10001, reportOverviewKey, 0).
      ResultSet resultSet = processRequest(statement, REPORTSUMMARY_BY_REPORTOVERVIEWKEY, reportOverviewKey, 0);
      // Every row is converted before the finally block returns the statement. Once another caller
      // re-executes that statement, this ResultSet is closed under JDBC rules, so the list must be
      // complete first.
      while (resultSet.next()) {
        dataBeanList.add(getReportSummaryDataBean(resultSet));
      }
    } catch (Exception e) {
      // Any failure is logged and rewrapped here, including a DatabaseException already wrapped by
      // processRequest or thrown by the mapper. The message therefore nests this method's name
      // before the caught exception's text, and the same failure can appear twice in the error
      // log.
      String message = "getReportSummaryDataBeansByReportOverviewKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      // Runs on success and failure alike, so a failed lookup does not keep its statement out of
      // the pool.
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Expects at most one ProviderIndex per tModelKey. It returns null for no row and the bean for
   * one row, and it throws for two or more rows.
   */
  public ProviderIndexDataBean getProviderIndexDataBeanByTModelKey(int tModelKey) throws DatabaseException
  {
    // Stays null when no row matches; that null is how callers learn the key is absent.
    ProviderIndexDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDERINDEX_BY_TMODELKEY, tModelKey, 0);
      // Only the first row is converted; any later row is treated as a uniqueness failure, not as
      // more data.
      if (resultSet.next()) {
        dataBean = getProviderIndexDataBean(resultSet);
        // Checked after conversion, so with two matching rows getProviderIndexDataBean runs once
        // and then this throws. For example, tModelKey 5 with two rows yields "Multiple
        // ProviderIndexs with tModelKey: 5".
        if (resultSet.next()) {
          String message = "Multiple ProviderIndexs with tModelKey: " + tModelKey;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      // The duplicate DatabaseException above is caught here too. The caller sees
      // "getProviderIndexDataBeanByTModelKey: Exception: " followed by the inner exception's text.
      String message = "getProviderIndexDataBeanByTModelKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    // Null for zero rows, the bean for exactly one row; no other outcome returns normally.
    return dataBean;
  }
  /**
   * Single Gsd for a service key through code 10005 and the (int, int) overload. A duplicate row
   * throws "Multiple Gsds with serviceKey: <key>", which the catch below rewraps under this
   * method's name.
   */
  public GsdDataBean getGsdDataBeanByServiceKey(int serviceKey) throws DatabaseException
  {
    GsdDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GSD_BY_SERVICEKEY, serviceKey, 0);
      if (resultSet.next()) {
        dataBean = getGsdDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Gsds with serviceKey: " + serviceKey;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getGsdDataBeanByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Single Gsd by code through 10006; a String key with a null second field selects the (String,
   * String) overload. A null code is passed on to getRequestString unchanged, so how it is matched
   * is decided there.
   */
  public GsdDataBean getGsdDataBeanByCode(String code) throws DatabaseException
  {
    GsdDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GSD_BY_CODE, code, null);
      if (resultSet.next()) {
        dataBean = getGsdDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Gsds with code: " + code;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getGsdDataBeanByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * All ServiceIndex rows whose name matches, through 10009. Unlike the tModel-key lookup below,
   * several matches are returned rather than rejected.
   */
  public ArrayList getServiceIndexDataBeansByName(String name) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICEINDEX_BY_NAME, name, null);
      while (resultSet.next()) {
        dataBeanList.add(getServiceIndexDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceIndexDataBeansByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * At most one ServiceIndex per tModelKey, through code 10010. Two rows for key 12 throw
   * "Multiple ServiceIndexs with tModelKey: 12", wrapped by the catch.
   */
  public ServiceIndexDataBean getServiceIndexDataBeanByTModelKey(int tModelKey) throws DatabaseException
  {
    ServiceIndexDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICEINDEX_BY_TMODELKEY, tModelKey, 0);
      if (resultSet.next()) {
        dataBean = getServiceIndexDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple ServiceIndexs with tModelKey: " + tModelKey;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getServiceIndexDataBeanByTModelKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * ServiceCode rows for one service index key, code 10013, through the (int, int) overload.
   */
  public ArrayList getServiceCodeDataBeansByIndexKey(int serviceIndexKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICECODE_BY_INDEXKEY, serviceIndexKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getServiceCodeDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceCodeDataBeansByIndexKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ServiceCode rows for a code string, code 10014. Several matches are returned as a list, unlike
   * the single-result code lookups for Gsd, IsoCountry, Language, Scientific and Reference.
   */
  public ArrayList getServiceCodeDataBeansByCode(String code) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICECODE_BY_CODE, code, null);
      while (resultSet.next()) {
        dataBeanList.add(getServiceCodeDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceCodeDataBeansByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One IsoCountry per code, through 10017. It returns null when the code is absent, so callers
   * must check before use.
   */
  public IsoCountryDataBean getIsoCountryDataBeanByCode(String code) throws DatabaseException
  {
    IsoCountryDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, ISOCOUNTRY_BY_CODE, code, null);
      if (resultSet.next()) {
        dataBean = getIsoCountryDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple IsoCountrys with code: " + code;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getIsoCountryDataBeanByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * TaxonCountry rows for a taxon key, code 10019.
   */
  public ArrayList getTaxonCountryDataBeansByTaxonKey(int taxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONCOUNTRY_BY_TAXONKEY, taxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonCountryDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonCountryDataBeansByTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TaxonCountry rows for a country key, code 10020; same int route as the taxon-key lookup above,
   * with only the request code changed.
   */
  public ArrayList getTaxonCountryDataBeansByCountryKey(int countryKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONCOUNTRY_BY_COUNTRYKEY, countryKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonCountryDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonCountryDataBeansByCountryKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Filters TaxonCountry rows on a flag through 10021. The boolean and the 0 pick the (boolean,
   * int) overload, so getRequestString decides how true and false are written into the query.
   */
  public ArrayList getTaxonCountryDataBeansByHasRecords(boolean hasRecords) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONCOUNTRY_BY_HASRECORDS, hasRecords, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonCountryDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonCountryDataBeansByHasRecords: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * BioRecord rows for a service key, code 10023; all matches are kept in query order.
   */
  public ArrayList getBioRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BIORECORD_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getBioRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBioRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * BioRecord rows for a resource key, code 10024.
   */
  public ArrayList getBioRecordDataBeansByResourceKey(int resourceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BIORECORD_BY_RESOURCEKEY, resourceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getBioRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBioRecordDataBeansByResourceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * BioRecord rows by id string, code 10025. They come back as a list, so the id is not treated as
   * unique here.
   */
  public ArrayList getBioRecordDataBeansById(String id) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BIORECORD_BY_ID, id, null);
      while (resultSet.next()) {
        dataBeanList.add(getBioRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBioRecordDataBeansById: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * BioRecord rows for a taxon key, code 10026.
   */
  public ArrayList getBioRecordDataBeansByTaxonKey(int taxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BIORECORD_BY_TAXONKEY, taxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getBioRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBioRecordDataBeansByTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * RawName by name, code 10028. A second matching row is reported as "Multiple RawNames with
   * name: <name>" and then rewrapped under this method's name.
   */
  public RawNameDataBean getRawNameDataBeanByName(String name) throws DatabaseException
  {
    RawNameDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RAWNAME_BY_NAME, name, null);
      if (resultSet.next()) {
        dataBean = getRawNameDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple RawNames with name: " + name;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getRawNameDataBeanByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Resource rows for a service key, code 10031.
   */
  public ArrayList getResourceDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RESOURCE_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getResourceDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Resource rows by id string, code 10032. Unlike the uuid lookups, a repeated id yields several
   * beans rather than an error.
   */
  public ArrayList getResourceDataBeansById(String id) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RESOURCE_BY_ID, id, null);
      while (resultSet.next()) {
        dataBeanList.add(getResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getResourceDataBeansById: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Resource rows for a conceptual schema string, code 10033, with null as the second field.
   */
  public ArrayList getResourceDataBeansByConceptualSchema(String conceptualSchema) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RESOURCE_BY_CONCEPTUALSCHEMA, conceptualSchema, null);
      while (resultSet.next()) {
        dataBeanList.add(getResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getResourceDataBeansByConceptualSchema: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ProviderCode rows for a provider index key, code 10035.
   */
  public ArrayList getProviderCodeDataBeansByIndexKey(int providerIndexKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDERCODE_BY_INDEXKEY, providerIndexKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getProviderCodeDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getProviderCodeDataBeansByIndexKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ProviderCode rows for a code string, code 10036; duplicates are returned, not rejected.
   */
  public ArrayList getProviderCodeDataBeansByCode(String code) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDERCODE_BY_CODE, code, null);
      while (resultSet.next()) {
        dataBeanList.add(getProviderCodeDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getProviderCodeDataBeansByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LinguisticText rows for a linguistic element key, code 10038.
   */
  public ArrayList getLinguisticTextDataBeansByElementKey(int linguisticElementKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LINGUISTICTEXT_BY_ELEMENTKEY, linguisticElementKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLinguisticTextDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLinguisticTextDataBeansByElementKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LinguisticText rows for a language key, code 10039.
   */
  public ArrayList getLinguisticTextDataBeansByLanguageKey(int languageKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LINGUISTICTEXT_BY_LANGUAGEKEY, languageKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLinguisticTextDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLinguisticTextDataBeansByLanguageKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Language per code, through 10041. Zero rows give null, and two rows throw "Multiple
   * Languages with code: <code>", rewrapped below.
   */
  public LanguageDataBean getLanguageDataBeanByCode(String code) throws DatabaseException
  {
    LanguageDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LANGUAGE_BY_CODE, code, null);
      if (resultSet.next()) {
        dataBean = getLanguageDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Languages with code: " + code;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getLanguageDataBeanByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Language rows by English name, code 10042; a list, so equal names in several rows are all
   * returned.
   */
  public ArrayList getLanguageDataBeansByEnglish(String english) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LANGUAGE_BY_ENGLISH, english, null);
      while (resultSet.next()) {
        dataBeanList.add(getLanguageDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLanguageDataBeansByEnglish: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Language rows filtered on the interface-language flag, code 10043, through the (boolean, int)
   * overload.
   */
  public ArrayList getLanguageDataBeansByInterfaceLanguage(boolean interfaceLanguage) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LANGUAGE_BY_INTERFACELANGUAGE, interfaceLanguage, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLanguageDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLanguageDataBeansByInterfaceLanguage: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Relationship rows for a status key, code 10045.
   */
  public ArrayList getRelationshipDataBeansByStatusKey(int statusKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RELATIONSHIP_BY_STATUSKEY, statusKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getRelationshipDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getRelationshipDataBeansByStatusKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Relationship rows whose from-taxon key matches, code 10046.
   */
  public ArrayList getRelationshipDataBeansByFromTaxonKey(int fromTaxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RELATIONSHIP_BY_FROMTAXONKEY, fromTaxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getRelationshipDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getRelationshipDataBeansByFromTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Relationship rows whose to-taxon key matches, code 10047; the counterpart of the from-taxon
   * lookup above.
   */
  public ArrayList getRelationshipDataBeansByToTaxonKey(int toTaxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RELATIONSHIP_BY_TOTAXONKEY, toTaxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getRelationshipDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getRelationshipDataBeansByToTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Relationship rows for a record key, code 10048.
   */
  public ArrayList getRelationshipDataBeansByRecordKey(int recordKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, RELATIONSHIP_BY_RECORDKEY, recordKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getRelationshipDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getRelationshipDataBeansByRecordKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Ping rows for a service key, code 10050.
   */
  public ArrayList getPingDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PING_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getPingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getPingDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Ping rows by event type, code 10051. eventType is a plain int and goes through the (int, int)
   * overload just like a key.
   */
  public ArrayList getPingDataBeansByEventType(int eventType) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PING_BY_EVENTTYPE, eventType, 0);
      while (resultSet.next()) {
        dataBeanList.add(getPingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getPingDataBeansByEventType: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ProviderMapping rows for a provider key, code 10053.
   */
  public ArrayList getProviderMappingDataBeansByProviderKey(int providerKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDERMAPPING_BY_PROVIDERKEY, providerKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getProviderMappingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getProviderMappingDataBeansByProviderKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ProviderMapping rows for a provider code key, code 10054.
   */
  public ArrayList getProviderMappingDataBeansByCodeKey(int providerCodeKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDERMAPPING_BY_CODEKEY, providerCodeKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getProviderMappingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getProviderMappingDataBeansByCodeKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LogRecord rows for a session key, code 10056.
   */
  public ArrayList getLogRecordDataBeansBySessionKey(int sessionKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LOGRECORD_BY_SESSIONKEY, sessionKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLogRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLogRecordDataBeansBySessionKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LogRecord rows for a service key, code 10057.
   */
  public ArrayList getLogRecordDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LOGRECORD_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLogRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLogRecordDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegionRecord rows for a region key, code 10059.
   */
  public ArrayList getGeoRegionRecordDataBeansByRegionKey(int regionKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGIONRECORD_BY_REGIONKEY, regionKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionRecordDataBeansByRegionKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegionRecord rows for a bioRecord key, code 10060. Several regions per record are returned
   * as a list, not rejected.
   */
  public ArrayList getGeoRegionRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGIONRECORD_BY_BIORECORDKEY, bioRecordKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegionRecord rows for a country key, code 10061.
   */
  public ArrayList getGeoRegionRecordDataBeansByCountryKey(int countryKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGIONRECORD_BY_COUNTRYKEY, countryKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionRecordDataBeansByCountryKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Provider per uuid, through 10064 and the (String, String) overload. A second row throws
   * "Multiple Providers with uuid: <uuid>" before the statement is released in finally.
   */
  public ProviderDataBean getProviderDataBeanByUuid(String uuid) throws DatabaseException
  {
    ProviderDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDER_BY_UUID, uuid, null);
      if (resultSet.next()) {
        dataBean = getProviderDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Providers with uuid: " + uuid;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getProviderDataBeanByUuid: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Provider rows for a participant key, code 10065.
   */
  public ArrayList getProviderDataBeansByParticipantKey(int participantKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, PROVIDER_BY_PARTICIPANTKEY, participantKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getProviderDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getProviderDataBeansByParticipantKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Binding per uuid, through 10067. Null for no row, and an error naming the uuid for more
   * than one row.
   */
  public BindingDataBean getBindingDataBeanByUuid(String uuid) throws DatabaseException
  {
    BindingDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BINDING_BY_UUID, uuid, null);
      if (resultSet.next()) {
        dataBean = getBindingDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Bindings with uuid: " + uuid;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getBindingDataBeanByUuid: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Binding rows for a service key, code 10068.
   */
  public ArrayList getBindingDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BINDING_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getBindingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBindingDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Binding rows for a tModel key, code 10069. Unlike the ProviderIndex and ServiceIndex tModel
   * lookups, several rows are expected and returned.
   */
  public ArrayList getBindingDataBeansByTModelKey(int tModelKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, BINDING_BY_TMODELKEY, tModelKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getBindingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getBindingDataBeansByTModelKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ReportDetailed rows for a report overview key, code 10071, shaped like the ReportSummary
   * lookup.
   */
  public ArrayList getReportDetailedDataBeansByReportOverviewKey(int reportOverviewKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, REPORTDETAILED_BY_REPORTOVERVIEWKEY, reportOverviewKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getReportDetailedDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getReportDetailedDataBeansByReportOverviewKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One GbifUser per email, through 10074. A second row throws "Multiple GbifUsers with email:
   * <email>", rewrapped under this method's name.
   */
  public GbifUserDataBean getGbifUserDataBeanByEmail(String email) throws DatabaseException
  {
    GbifUserDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GBIFUSER_BY_EMAIL, email, null);
      if (resultSet.next()) {
        dataBean = getGbifUserDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple GbifUsers with email: " + email;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getGbifUserDataBeanByEmail: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * GbifUser rows filtered on the email-valid flag, code 10075, through the (boolean, int)
   * overload.
   */
  public ArrayList getGbifUserDataBeansByEmailValid(boolean emailValid) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GBIFUSER_BY_EMAILVALID, emailValid, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGbifUserDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGbifUserDataBeansByEmailValid: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * At most one GeoRecord per bioRecordKey, through 10077. Null means the record has no geo row,
   * and two rows are an error.
   */
  public GeoRecordDataBean getGeoRecordDataBeanByBioRecordKey(int bioRecordKey) throws DatabaseException
  {
    GeoRecordDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEORECORD_BY_BIORECORDKEY, bioRecordKey, 0);
      if (resultSet.next()) {
        dataBean = getGeoRecordDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple GeoRecords with bioRecordKey: " + bioRecordKey;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getGeoRecordDataBeanByBioRecordKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * GeoRecord rows by location text, code 10078, with null as the second field.
   */
  public ArrayList getGeoRecordDataBeansByLocationText(String locationText) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEORECORD_BY_LOCATIONTEXT, locationText, null);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRecordDataBeansByLocationText: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRecord rows by precision, code 10079. The Integer argument selects the (Integer, int)
   * overload before any unboxing form is considered, and a null precision is passed through as is.
   */
  public ArrayList getGeoRecordDataBeansByPrecision(Integer precision) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEORECORD_BY_PRECISION, precision, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRecordDataBeansByPrecision: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRecord rows by latitude, code 10080. A Float argument matches the (Float, int) overload
   * exactly, so the primitive float form is not chosen.
   */
  public ArrayList getGeoRecordDataBeansByLatitude(Float latitude) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEORECORD_BY_LATITUDE, latitude, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRecordDataBeansByLatitude: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRecord rows by longitude, code 10081; same Float route as the latitude lookup.
   */
  public ArrayList getGeoRecordDataBeansByLongitude(Float longitude) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEORECORD_BY_LONGITUDE, longitude, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRecordDataBeansByLongitude: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One TModel per uuid, through 10083. Null for no row, and an error naming the uuid for two or
   * more rows.
   */
  public TModelDataBean getTModelDataBeanByUuid(String uuid) throws DatabaseException
  {
    TModelDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TMODEL_BY_UUID, uuid, null);
      if (resultSet.next()) {
        dataBean = getTModelDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple TModels with uuid: " + uuid;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getTModelDataBeanByUuid: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * TModel rows by data model name, code 10084.
   */
  public ArrayList getTModelDataBeansByDataModelName(String dataModelName) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TMODEL_BY_DATAMODELNAME, dataModelName, null);
      while (resultSet.next()) {
        dataBeanList.add(getTModelDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTModelDataBeansByDataModelName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TModel rows by data model version, code 10085.
   */
  public ArrayList getTModelDataBeansByDataModelVersion(String dataModelVersion) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TMODEL_BY_DATAMODELVERSION, dataModelVersion, null);
      while (resultSet.next()) {
        dataBeanList.add(getTModelDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTModelDataBeansByDataModelVersion: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TModel rows by protocol name, code 10086.
   */
  public ArrayList getTModelDataBeansByProtocolName(String protocolName) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TMODEL_BY_PROTOCOLNAME, protocolName, null);
      while (resultSet.next()) {
        dataBeanList.add(getTModelDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTModelDataBeansByProtocolName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TModel rows by protocol version, code 10087, the last of the four String-keyed TModel list
   * lookups.
   */
  public ArrayList getTModelDataBeansByProtocolVersion(String protocolVersion) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TMODEL_BY_PROTOCOLVERSION, protocolVersion, null);
      while (resultSet.next()) {
        dataBeanList.add(getTModelDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTModelDataBeansByProtocolVersion: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Message rows for a service key, code 10089.
   */
  public ArrayList getMessageDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, MESSAGE_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getMessageDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getMessageDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Message rows for a user key, code 10090.
   */
  public ArrayList getMessageDataBeansByUserKey(int userKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, MESSAGE_BY_USERKEY, userKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getMessageDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getMessageDataBeansByUserKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Message rows in one process state, code 10091; the state is a plain int sent through the (int,
   * int) overload.
   */
  public ArrayList getMessageDataBeansByProcessState(int processState) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, MESSAGE_BY_PROCESSSTATE, processState, 0);
      while (resultSet.next()) {
        dataBeanList.add(getMessageDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getMessageDataBeansByProcessState: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Vernacular rows for a service key, code 10093.
   */
  public ArrayList getVernacularDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, VERNACULAR_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getVernacularDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getVernacularDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Vernacular rows for a taxon key, code 10094.
   */
  public ArrayList getVernacularDataBeansByTaxonKey(int taxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, VERNACULAR_BY_TAXONKEY, taxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getVernacularDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getVernacularDataBeansByTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Vernacular rows by name, code 10095; the only String-keyed Vernacular lookup.
   */
  public ArrayList getVernacularDataBeansByName(String name) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, VERNACULAR_BY_NAME, name, null);
      while (resultSet.next()) {
        dataBeanList.add(getVernacularDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getVernacularDataBeansByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Vernacular rows for a language key, code 10096.
   */
  public ArrayList getVernacularDataBeansByLanguageKey(int languageKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, VERNACULAR_BY_LANGUAGEKEY, languageKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getVernacularDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getVernacularDataBeansByLanguageKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Vernacular rows for a geo-region key, code 10097.
   */
  public ArrayList getVernacularDataBeansByGeoRegionKey(int geoRegionKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, VERNACULAR_BY_GEOREGIONKEY, geoRegionKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getVernacularDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getVernacularDataBeansByGeoRegionKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ReportOverview rows for a service key, code 10099.
   */
  public ArrayList getReportOverviewDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, REPORTOVERVIEW_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getReportOverviewDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getReportOverviewDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ReportOverview rows for a resource key, code 10100.
   */
  public ArrayList getReportOverviewDataBeansByResourceKey(int resourceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, REPORTOVERVIEW_BY_RESOURCEKEY, resourceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getReportOverviewDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getReportOverviewDataBeansByResourceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows for a rank key, code 10102.
   */
  public ArrayList getTaxonDataBeansByRankKey(int rankKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_RANKKEY, rankKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByRankKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by canonical name, code 10103, through the (String, String) overload.
   */
  public ArrayList getTaxonDataBeansByCanonical(String canonical) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_CANONICAL, canonical, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByCanonical: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the supra-generic value, code 10104.
   */
  public ArrayList getTaxonDataBeansBySupraGeneric(String supraGeneric) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_SUPRAGENERIC, supraGeneric, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansBySupraGeneric: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the generic value, code 10105.
   */
  public ArrayList getTaxonDataBeansByGeneric(String generic) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_GENERIC, generic, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByGeneric: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the infra-generic value, code 10106.
   */
  public ArrayList getTaxonDataBeansByInfraGeneric(String infraGeneric) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_INFRAGENERIC, infraGeneric, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByInfraGeneric: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the specific value, code 10107.
   */
  public ArrayList getTaxonDataBeansBySpecific(String specific) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_SPECIFIC, specific, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansBySpecific: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the infra-specific value, code 10108.
   */
  public ArrayList getTaxonDataBeansByInfraSpecific(String infraSpecific) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_INFRASPECIFIC, infraSpecific, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByInfraSpecific: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows by the infra-specific marker, code 10109.
   */
  public ArrayList getTaxonDataBeansByInfraSpecificMarker(String infraSpecificMarker) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_INFRASPECIFICMARKER, infraSpecificMarker, null);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByInfraSpecificMarker: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Taxon rows for a service key, code 10110; the only int-keyed Taxon lookup besides rank key.
   */
  public ArrayList getTaxonDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXON_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegion rows for a geo-region type key, code 10112.
   */
  public ArrayList getGeoRegionDataBeansByTypeKey(int geoRegionTypeKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGION_BY_TYPEKEY, geoRegionTypeKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionDataBeansByTypeKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegion rows by name, code 10113.
   */
  public ArrayList getGeoRegionDataBeansByName(String name) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGION_BY_NAME, name, null);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionDataBeansByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegion rows for a language key, code 10114.
   */
  public ArrayList getGeoRegionDataBeansByLanguageKey(int languageKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGION_BY_LANGUAGEKEY, languageKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionDataBeansByLanguageKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegion rows for a participant key, code 10115.
   */
  public ArrayList getGeoRegionDataBeansByParticipantKey(int participantKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGION_BY_PARTICIPANTKEY, participantKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionDataBeansByParticipantKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * GeoRegion rows for a country key, code 10116.
   */
  public ArrayList getGeoRegionDataBeansByCountryKey(int countryKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, GEOREGION_BY_COUNTRYKEY, countryKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getGeoRegionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getGeoRegionDataBeansByCountryKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TaxonResource rows for a taxon key, code 10118.
   */
  public ArrayList getTaxonResourceDataBeansByTaxonKey(int taxonKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONRESOURCE_BY_TAXONKEY, taxonKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonResourceDataBeansByTaxonKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TaxonResource rows for a resource key, code 10119.
   */
  public ArrayList getTaxonResourceDataBeansByResourceKey(int resourceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONRESOURCE_BY_RESOURCEKEY, resourceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonResourceDataBeansByResourceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TaxonResource rows filtered on the has-records flag, code 10120, through the (boolean, int)
   * overload like the TaxonCountry version.
   */
  public ArrayList getTaxonResourceDataBeansByHasRecords(boolean hasRecords) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TAXONRESOURCE_BY_HASRECORDS, hasRecords, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTaxonResourceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTaxonResourceDataBeansByHasRecords: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Service rows for a provider key, code 10122.
   */
  public ArrayList getServiceDataBeansByProviderKey(int providerKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICE_BY_PROVIDERKEY, providerKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getServiceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceDataBeansByProviderKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Service per uuid, through 10123. The duplicate check below runs only after the first row
   * has been mapped.
   */
  public ServiceDataBean getServiceDataBeanByUuid(String uuid) throws DatabaseException
  {
    ServiceDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICE_BY_UUID, uuid, null);
      if (resultSet.next()) {
        dataBean = getServiceDataBean(resultSet);
        // A second row means the uuid is not unique. The thrown message names the uuid, and the
        // catch below adds this method's name in front.
        if (resultSet.next()) {
          String message = "Multiple Services with uuid: " + uuid;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getServiceDataBeanByUuid: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Service rows for a service class key, code 10124.
   */
  public ArrayList getServiceDataBeansByServiceClassKey(int serviceClassKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICE_BY_SERVICECLASSKEY, serviceClassKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getServiceDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceDataBeansByServiceClassKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One LinguisticType per name, through 10126. Null when the name is absent, and an error when it
   * matches two rows.
   */
  public LinguisticTypeDataBean getLinguisticTypeDataBeanByName(String name) throws DatabaseException
  {
    LinguisticTypeDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LINGUISTICTYPE_BY_NAME, name, null);
      if (resultSet.next()) {
        dataBean = getLinguisticTypeDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple LinguisticTypes with name: " + name;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getLinguisticTypeDataBeanByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Scientific rows for a Gsd key, code 10128.
   */
  public ArrayList getScientificDataBeansByGsdKey(int gsdKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_GSDKEY, gsdKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansByGsdKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Scientific per code, through 10129, the only single-result Scientific lookup. Two rows
   * throw "Multiple Scientifics with code: <code>".
   */
  public ScientificDataBean getScientificDataBeanByCode(String code) throws DatabaseException
  {
    ScientificDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_CODE, code, null);
      if (resultSet.next()) {
        dataBean = getScientificDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple Scientifics with code: " + code;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getScientificDataBeanByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Scientific rows by genus, code 10130.
   */
  public ArrayList getScientificDataBeansByGenus(String genus) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_GENUS, genus, null);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansByGenus: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Scientific rows by species, code 10131.
   */
  public ArrayList getScientificDataBeansBySpecies(String species) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_SPECIES, species, null);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansBySpecies: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Scientific rows by Sp2kStatus, code 10132; the status is a plain int and uses the (int, int)
   * overload.
   */
  public ArrayList getScientificDataBeansBySp2kStatus(int sp2kStatus) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_SP2KSTATUS, sp2kStatus, 0);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansBySp2kStatus: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Scientific rows by current genus, code 10133.
   */
  public ArrayList getScientificDataBeansByCurrentGenus(String currentGenus) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_CURRENTGENUS, currentGenus, null);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansByCurrentGenus: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Scientific rows by current species, code 10134.
   */
  public ArrayList getScientificDataBeansByCurrentSpecies(String currentSpecies) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SCIENTIFIC_BY_CURRENTSPECIES, currentSpecies, null);
      while (resultSet.next()) {
        dataBeanList.add(getScientificDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getScientificDataBeansByCurrentSpecies: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Common rows by name, code 10137.
   */
  public ArrayList getCommonDataBeansByName(String name) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, COMMON_BY_NAME, name, null);
      while (resultSet.next()) {
        dataBeanList.add(getCommonDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getCommonDataBeansByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * At most one TemporalRecord per bioRecordKey, through 10139. Null when the record has none, and
   * an error for two or more.
   */
  public TemporalRecordDataBean getTemporalRecordDataBeanByBioRecordKey(int bioRecordKey) throws DatabaseException
  {
    TemporalRecordDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_BIORECORDKEY, bioRecordKey, 0);
      if (resultSet.next()) {
        dataBean = getTemporalRecordDataBean(resultSet);
        // Reached only after the first row has been mapped. The duplicate error is then caught by
        // this method's own catch and rewrapped with its name.
        if (resultSet.next()) {
          String message = "Multiple TemporalRecords with bioRecordKey: " + bioRecordKey;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeanByBioRecordKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * TemporalRecord rows for a Date, code 10140, the only caller of the (Date, int) overload; a
   * null date is passed through unchanged.
   */
  public ArrayList getTemporalRecordDataBeansByDate(Date date) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_DATE, date, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTemporalRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeansByDate: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TemporalRecord rows for a year, code 10141, through the (Integer, int) overload.
   */
  public ArrayList getTemporalRecordDataBeansByYear(Integer year) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_YEAR, year, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTemporalRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeansByYear: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TemporalRecord rows for a month, code 10142; same Integer route as the year lookup.
   */
  public ArrayList getTemporalRecordDataBeansByMonth(Integer month) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_MONTH, month, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTemporalRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeansByMonth: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TemporalRecord rows for a day, code 10143.
   */
  public ArrayList getTemporalRecordDataBeansByDay(Integer day) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_DAY, day, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTemporalRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeansByDay: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * TemporalRecord rows by precision, code 10144; shares the Integer overload with GeoRecord
   * precision but uses its own request code.
   */
  public ArrayList getTemporalRecordDataBeansByPrecision(Integer precision) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, TEMPORALRECORD_BY_PRECISION, precision, 0);
      while (resultSet.next()) {
        dataBeanList.add(getTemporalRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getTemporalRecordDataBeansByPrecision: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LinguisticElement rows for a linguistic type key, code 10146.
   */
  public ArrayList getLinguisticElementDataBeansByTypeKey(int linguisticTypeKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LINGUISTICELEMENT_BY_TYPEKEY, linguisticTypeKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getLinguisticElementDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLinguisticElementDataBeansByTypeKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * LinguisticElement rows by name, code 10147.
   */
  public ArrayList getLinguisticElementDataBeansByName(String name) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, LINGUISTICELEMENT_BY_NAME, name, null);
      while (resultSet.next()) {
        dataBeanList.add(getLinguisticElementDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getLinguisticElementDataBeansByName: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Specialist rows by code, code 10149. Returned as a list, so repeated codes are kept rather
   * than rejected.
   */
  public ArrayList getSpecialistDataBeansByCode(String code) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SPECIALIST_BY_CODE, code, null);
      while (resultSet.next()) {
        dataBeanList.add(getSpecialistDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getSpecialistDataBeansByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * IndexerEvent rows for a service key, code 10151.
   */
  public ArrayList getIndexerEventDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, INDEXEREVENT_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getIndexerEventDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getIndexerEventDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Collection rows by institution code, code 10153.
   */
  public ArrayList getCollectionDataBeansByInstitutionCode(String institutionCode) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, COLLECTION_BY_INSTITUTIONCODE, institutionCode, null);
      while (resultSet.next()) {
        dataBeanList.add(getCollectionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getCollectionDataBeansByInstitutionCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * Collection rows by collection code, code 10154.
   */
  public ArrayList getCollectionDataBeansByCollectionCode(String collectionCode) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, COLLECTION_BY_COLLECTIONCODE, collectionCode, null);
      while (resultSet.next()) {
        dataBeanList.add(getCollectionDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getCollectionDataBeansByCollectionCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ImageRecord rows for a bioRecord key, code 10157. Several images per record are returned,
   * unlike the single geo and temporal lookups.
   */
  public ArrayList getImageRecordDataBeansByBioRecordKey(int bioRecordKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, IMAGERECORD_BY_BIORECORDKEY, bioRecordKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getImageRecordDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getImageRecordDataBeansByBioRecordKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ServiceMapping rows for a service key, code 10159.
   */
  public ArrayList getServiceMappingDataBeansByServiceKey(int serviceKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICEMAPPING_BY_SERVICEKEY, serviceKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getServiceMappingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceMappingDataBeansByServiceKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * ServiceMapping rows for a service code key, code 10160.
   */
  public ArrayList getServiceMappingDataBeansByCodeKey(int serviceCodeKey) throws DatabaseException
  {
    ArrayList dataBeanList = new ArrayList();
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, SERVICEMAPPING_BY_CODEKEY, serviceCodeKey, 0);
      while (resultSet.next()) {
        dataBeanList.add(getServiceMappingDataBean(resultSet));
      }
    } catch (Exception e) {
      String message = "getServiceMappingDataBeansByCodeKey: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBeanList;
  }
  /**
   * One Reference per code, through 10163. Null for no row, and "Multiple References with code:
   * <code>" for two or more rows, rewrapped below.
   */
  public ReferenceDataBean getReferenceDataBeanByCode(String code) throws DatabaseException
  {
    ReferenceDataBean dataBean = null;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = processRequest(statement, REFERENCE_BY_CODE, code, null);
      if (resultSet.next()) {
        dataBean = getReferenceDataBean(resultSet);
        if (resultSet.next()) {
          String message = "Multiple References with code: " + code;
          throw new DatabaseException(message);
        }
      }
    } catch (Exception e) {
      String message = "getReferenceDataBeanByCode: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      releaseStatement(statement);
    }
    return dataBean;
  }
  /**
   * Used by every String-keyed lookup, with null as field2. The query text is built outside the
   * try, so a DatabaseException from getRequestString reaches the caller as is and is not logged
   * here. Only executeQuery failures are logged and rewrapped with the "processRequest: Exception:
   * " prefix. The statement belongs to the caller and is neither borrowed nor released here. The
   * returned ResultSet stays readable only until that statement is executed again.
   */
  public ResultSet processRequest(Statement statement, int requestType, String field1, String field2) throws DatabaseException
  {
    // Built before the try, so a failure here skips this method's logging and is wrapped only by
    // the calling lookup.
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      // For example, an SQLException from the driver becomes "processRequest: Exception: " plus
      // that exception's toString(), which the calling lookup then wraps once more.
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Same steps for an int first field and a String second field, passed to the matching
   * getRequestString overload.
   */
  public ResultSet processRequest(Statement statement, int requestType, int field1, String field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Chosen by the has-records, interface-language and email-valid lookups, which pass a boolean
   * and 0.
   */
  public ResultSet processRequest(Statement statement, int requestType, boolean field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Takes a primitive float. A Float argument picks the Float overload below instead, because Java
   * prefers an exact reference match before unboxing.
   */
  public ResultSet processRequest(Statement statement, int requestType, float field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Runs the Date-keyed request; the Date is handed to getRequestString unchanged, including null.
   */
  public ResultSet processRequest(Statement statement, int requestType, Date field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Chosen by the latitude and longitude lookups; a null Float reaches getRequestString unchanged.
   */
  public ResultSet processRequest(Statement statement, int requestType, Float field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Chosen by the GeoRecord precision lookup and the TemporalRecord year, month, day and precision
   * lookups; a null Integer passes through unchanged.
   */
  public ResultSet processRequest(Statement statement, int requestType, Integer field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Double argument form. Like the Integer and Float forms it accepts null and leaves its handling
   * to getRequestString.
   */
  public ResultSet processRequest(Statement statement, int requestType, Double field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Chosen by every int-keyed lookup, which passes 0 as field2. Java picks it over the (float,
   * int) form because an int-to-int match is more specific than widening to float.
   */
  public ResultSet processRequest(Statement statement, int requestType, int field1, int field2) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Three-field form: two ints and a String are passed together to the matching getRequestString.
   */
  public ResultSet processRequest(Statement statement, int requestType, int field1, int field2, String field3) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2, field3);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Four-field form with two ints and two Dates; the Dates go to getRequestString as given,
   * including null.
   */
  public ResultSet processRequest(Statement statement, int requestType, int field1, int field2, Date field3, Date field4) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2, field3, field4);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Three-int form; same steps as the two-field overloads, with the extra int passed to
   * getRequestString.
   */
  public ResultSet processRequest(Statement statement, int requestType, int field1, int field2, int field3) throws DatabaseException
  {
    String statementString = getRequestString(requestType, field1, field2, field3);
    ResultSet resultSet = null;
    try {
      resultSet = executeQuery(statement, statementString);
    } catch (Exception e) {
      String message = "processRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }
    return resultSet;
  }

  /**
   * Runs a single-value request and returns column 1 of the first row. Unlike processRequest, it
   * borrows and releases its own statement, so callers pass only a request code.
   */
  public int processIntRequest(int requestType) throws DatabaseException
  {
    // Built before the statement is borrowed. If getRequestString throws, no statement is taken
    // and the DatabaseException reaches the caller unwrapped and unlogged.
    String statementString = getRequestString(requestType, 0, 0);
    int returnValue = 0;
    Statement statement = getStatement();
    try {
      ResultSet resultSet = executeQuery(statement, statementString);
      // A result with no rows leaves returnValue at 0, so an empty result and a count of zero look
      // the same to callers.
      if (resultSet.next()) {
        // Columns are numbered from 1 in JDBC, and getInt returns 0 for an SQL NULL.
        returnValue = resultSet.getInt(1);
      }
    } catch (Exception e) {
      String message = "processIntRequest: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    } finally {
      // Returns the statement only after the single value has been read, so reuse cannot close the
      // ResultSet mid-read.
      releaseStatement(statement);
    }
    return returnValue;
  }

  /**
   * Base query builders, one per argument shape. Each throws DatabaseException("getRequestString:
   * Not implemented"). An override receives the request code and must return the full query text
   * that executeQuery runs.
   */
  public String getRequestString(int requestType, String field1, String field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for an int and a String; throws DatabaseException.
   */
  public String getRequestString(int requestType, int field1, String field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder reached by the boolean flag lookups; throws DatabaseException.
   */
  public String getRequestString(int requestType, boolean field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for a primitive float; throws DatabaseException.
   */
  public String getRequestString(int requestType, float field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder reached by the Date-keyed TemporalRecord lookup; throws DatabaseException.
   */
  public String getRequestString(int requestType, Date field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder reached by the latitude and longitude lookups; throws DatabaseException.
   */
  public String getRequestString(int requestType, Float field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder reached by the precision, year, month and day lookups; throws DatabaseException.
   */
  public String getRequestString(int requestType, Integer field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for a Double; throws DatabaseException.
   */
  public String getRequestString(int requestType, Double field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Reached by both int-keyed lookups, as (code, key, 0), and count requests, as (code, 0, 0). The
   * request code is the only thing that tells them apart. The base version throws
   * DatabaseException.
   */
  public String getRequestString(int requestType, int field1, int field2) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for two ints and a String; throws DatabaseException.
   */
  public String getRequestString(int requestType, int field1, int field2, String field3) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for two ints and two Dates; throws DatabaseException.
   */
  public String getRequestString(int requestType, int field1, int field2, Date field3, Date field4) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Base builder for three ints; throws DatabaseException.
   */
  public String getRequestString(int requestType, int field1, int field2, int field3) throws DatabaseException
  {
    throw new DatabaseException("getRequestString: Not implemented");
  }
  /**
   * Source of new connections, called by getStatement only when the pool is empty. The base
   * version throws DatabaseException, which getStatement turns into a RuntimeException.
   */
  protected Connection openConnection() throws DatabaseException
  {
    throw new DatabaseException("openConnection: Not implemented");
  }
  /**
   * Hands out a pooled statement, or opens a connection and creates a new statement when the pool
   * is empty. It is synchronized on the factory, so two concurrent callers never pop the same
   * statement. Failures come out as a RuntimeException, not DatabaseException, so the lookups'
   * catch blocks never see them.
   */
  public synchronized Statement getStatement()
  {
    Statement statement = null;
    // A pooled statement is reused as is; its connection was recorded in the map when it was first
    // created.
    if (!statementPool.isEmpty()) {
      statement = (Statement)statementPool.pop();
    } else {
      try {
        // Only reached with an empty pool, so under sequential use this runs once per factory.
        Connection connection = openConnection();
        statement = connection.createStatement();
        // Recorded only after both openConnection and createStatement succeed. A failed
        // createStatement leaves its connection out of the map.
        connections.put(statement, connection);
        // The logged size is the number of statements created so far. For example, three
        // overlapping borrowers on an empty pool leave it at 3.
        logger.info("Open connections: "+connections.size());
      } catch (Exception e) {
        logger.error("getStatement: Exception", e);
        // Keeps the original exception as the cause, unlike the DatabaseException wrappers
        // elsewhere, which keep only its text.
        throw new RuntimeException("getStatement: Exception: " + e, e);
      }
    }
    return statement;
  }
  /**
   * Returns a borrowed statement to the pool and ignores null. Each statement must be released
   * once per borrow, since a statement pushed twice would be handed to two borrowers at once.
   */
  public void releaseStatement(Statement statement)
  {
    if (statement != null) {
      statementPool.push(statement);
    }
  }
  /**
   * Runs a query on the given statement and times it only when debug logging is on. Any exception
   * from the driver propagates as is, for the callers to log and wrap.
   */
  public ResultSet executeQuery(Statement statement, String requestString) throws Exception
  {
    long startTime = 0;
    // Read once, so the start time and the log line follow the same decision even if the log level
    // changes during the query.
    boolean clock = logger.isDebugEnabled();
    if (clock) {
      startTime = System.currentTimeMillis();
    }
    ResultSet resultSet = statement.executeQuery(requestString);
    if (clock) {
      // For example, a query taking 42 ms logs the query text followed by " (42 ms)"; the time
      // covers execution only, not reading the rows.
      logger.debug(requestString+" ("+(System.currentTimeMillis() - startTime)+" ms)");
    }
    return resultSet;
  }
  /**
   * Update counterpart of executeQuery. It returns the row count from executeUpdate and times it
   * the same way, with the query text and elapsed milliseconds logged at debug level.
   */
  public int executeUpdate(Statement statement, String requestString) throws Exception
  {
    long startTime = 0;
    boolean clock = logger.isDebugEnabled();
    if (clock) {
      startTime = System.currentTimeMillis();
    }
    int update = statement.executeUpdate(requestString);
    if (clock) {
      logger.debug(requestString+" ("+(System.currentTimeMillis() - startTime)+" ms)");
    }
    return update;
  }
}

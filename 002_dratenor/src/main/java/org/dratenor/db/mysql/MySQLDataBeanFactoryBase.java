/*
 * Builds MySQL-backed data bean objects, and the SQL text used to find their rows, on behalf of
 * the DataBeanFactory it extends. Every bean type imported here gets three entry points. create
 * returns a fresh MySQL bean with no key. get with an int key returns whatever the type's static
 * get(key) lookup yields and otherwise builds a MySQL bean from the key alone. get with a
 * ResultSet reads the key column of the current row, does the same lookup, and falls back to a
 * constructor that also receives the row. The getRequestString overloads turn a numeric request
 * code plus one typed argument into a SELECT statement, and Java picks the overload from the
 * argument's static type. The only shared state is the static logger used on the ResultSet path.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.BioRecordDataBean;
import org.dratenor.db.CollectionDataBean;
import org.dratenor.db.CommonDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.DatabaseException;
import org.dratenor.db.GbifUserDataBean;
import org.dratenor.db.GeoRecordDataBean;
import org.dratenor.db.GeoRegionDataBean;
import org.dratenor.db.GeoRegionRecordDataBean;
import org.dratenor.db.GeoRegionTypeDataBean;
import org.dratenor.db.GsdDataBean;
import org.dratenor.db.ImageRecordDataBean;
import org.dratenor.db.IndexerConceptDataBean;
import org.dratenor.db.IndexerEventDataBean;
import org.dratenor.db.IndexerStatusDataBean;
import org.dratenor.db.IsoCountryDataBean;
import org.dratenor.db.LanguageDataBean;
import org.dratenor.db.LinguisticElementDataBean;
import org.dratenor.db.LinguisticTextDataBean;
import org.dratenor.db.LinguisticTypeDataBean;
import org.dratenor.db.LogRecordDataBean;
import org.dratenor.db.LogSessionDataBean;
import org.dratenor.db.MessageDataBean;
import org.dratenor.db.ParticipantDataBean;
import org.dratenor.db.PingDataBean;
import org.dratenor.db.ProviderCodeDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ProviderIndexDataBean;
import org.dratenor.db.ProviderMappingDataBean;
import org.dratenor.db.RankDataBean;
import org.dratenor.db.RawNameDataBean;
import org.dratenor.db.ReferenceDataBean;
import org.dratenor.db.RelationshipDataBean;
import org.dratenor.db.ReportDetailedDataBean;
import org.dratenor.db.ReportOverviewDataBean;
import org.dratenor.db.ReportSummaryDataBean;
import org.dratenor.db.RequestDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ScientificDataBean;
import org.dratenor.db.ServiceClassDataBean;
import org.dratenor.db.ServiceCodeDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.ServiceIndexDataBean;
import org.dratenor.db.ServiceMappingDataBean;
import org.dratenor.db.SpecialistDataBean;
import org.dratenor.db.StatusDataBean;
import org.dratenor.db.TModelDataBean;
import org.dratenor.db.TaxonCountryDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.db.TaxonResourceDataBean;
import org.dratenor.db.TemporalRecordDataBean;
import org.dratenor.db.VernacularDataBean;

public class MySQLDataBeanFactoryBase extends DataBeanFactory {

  /**
   * Static and shared by every ResultSet-based getter. Each getter logs its failure text at error
   * level just before throwing, so the log line and the thrown DatabaseException carry the same
   * words.
   */
  private static Logger logger = Logger
      .getLogger(MySQLDataBeanFactoryBase.class);

  /**
   * Adds nothing beyond the implicit superclass constructor call. Instances hold no state of their
   * own because the class's only field is static.
   */
  public MySQLDataBeanFactoryBase() throws DatabaseException {
  }

  /**
   * Builds a keyless bean without consulting the BindingDataBean lookup, so two calls yield two
   * distinct objects. For the binding table, getRequestString offers a count under 10066 and row
   * queries under 10067 (uuid text), 10068 (service key) and 10069 (tModel key).
   */
  public BindingDataBean createBindingDataBean() throws DatabaseException {
    return new MySQLBindingDataBean();
  }

  /**
   * Callers asking twice for the same key may get one shared object, because a non-null result of
   * BindingDataBean.get is returned as is. Exceptions from the lookup or the constructor propagate
   * unwrapped, and nothing is logged here, unlike the ResultSet overload.
   */
  public BindingDataBean getBindingDataBean(int key) throws DatabaseException {
    // The cast narrows the lookup result. An object of another class would fail here with
    // ClassCastException, which this overload does not catch.
    BindingDataBean object = (BindingDataBean)BindingDataBean.get(key);
    // A null lookup result is the only trigger for construction. The new bean is given just the
    // key and no row data.
    if (object == null) {
      object = new MySQLBindingDataBean(key);
    }

    return object;
  }

  /**
   * Requires the ResultSet to be positioned on a row, as JDBC getInt does. Example: a row whose
   * key column holds 17 leads to BindingDataBean.get(17), and on null that same row is handed to
   * the new MySQLBindingDataBean. A SQL NULL in the key column reads as 0 under JDBC getInt, so
   * the lookup then runs with key 0.
   */
  public BindingDataBean getBindingDataBean(ResultSet resultSet)
      throws DatabaseException {
    BindingDataBean object = null;

    try {
      // The column label is whatever BindingDataBean.getKeyName() returns. A missing label or an
      // unpositioned or closed cursor makes getInt throw SQLException, which lands in the catch
      // below.
      int key = resultSet.getInt(BindingDataBean.getKeyName());
      // When an object is already held for this key it is returned unchanged. The other columns of
      // the current row are never read, so the returned bean does not reflect this row.
      object = (BindingDataBean)BindingDataBean.get(key);
      if (object == null) {
        object = new MySQLBindingDataBean(key, resultSet);
      }

    } catch (Exception e) {
      // Catches any Exception, including a DatabaseException from the constructor or a
      // ClassCastException from the cast, and turns it into text through its toString. That gives,
      // for example, "getBindingDataBean: Exception: java.sql.SQLException: ..." as the message of
      // the new DatabaseException.
      String message = "getBindingDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    // Non-null whenever this line is reached: either the lookup supplied an object or a
    // constructor ran.
    return object;
  }

  /**
   * Fresh MySQLBioRecordDataBean with no key. It is neither looked up nor checked against existing
   * bio record beans.
   */
  public BioRecordDataBean createBioRecordDataBean() throws DatabaseException {
    return new MySQLBioRecordDataBean();
  }

  /**
   * Returns the bean held by BioRecordDataBean.get for this key if there is one, else a new keyed
   * MySQL bean. getRequestString selects bioRecord rows by service key (10023), resource key
   * (10024), taxon key (10026), and by record id text (10025).
   */
  public BioRecordDataBean getBioRecordDataBean(int key)
      throws DatabaseException {
    BioRecordDataBean object = (BioRecordDataBean)BioRecordDataBean.get(key);
    if (object == null) {
      object = new MySQLBioRecordDataBean(key);
    }

    return object;
  }

  /**
   * Same read-key-then-look-up order as the binding variant, with failures reported under the
   * getBioRecordDataBean prefix. A key column read as 0 from a SQL NULL still goes to
   * BioRecordDataBean.get(0); it is not rejected.
   */
  public BioRecordDataBean getBioRecordDataBean(ResultSet resultSet)
      throws DatabaseException {
    BioRecordDataBean object = null;

    try {
      int key = resultSet.getInt(BioRecordDataBean.getKeyName());
      object = (BioRecordDataBean)BioRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLBioRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getBioRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Always constructs; repeated calls never share an object, unlike the keyed getters below.
   */
  public CollectionDataBean createCollectionDataBean() throws DatabaseException {
    return new MySQLCollectionDataBean();
  }

  /**
   * The key is used unchecked, so 0 or a negative value still reaches CollectionDataBean.get and,
   * on null, the keyed constructor. Collection rows can also be selected by institution code
   * (10153) or collection code (10154), both through the String overload.
   */
  public CollectionDataBean getCollectionDataBean(int key)
      throws DatabaseException {
    CollectionDataBean object = (CollectionDataBean)CollectionDataBean.get(key);
    if (object == null) {
      object = new MySQLCollectionDataBean(key);
    }

    return object;
  }

  /**
   * Reads only the key column when a collection bean is already held for that key; otherwise the
   * whole current row goes to MySQLCollectionDataBean. Any failure becomes a DatabaseException
   * whose message starts with getCollectionDataBean.
   */
  public CollectionDataBean getCollectionDataBean(ResultSet resultSet)
      throws DatabaseException {
    CollectionDataBean object = null;

    try {
      int key = resultSet.getInt(CollectionDataBean.getKeyName());
      object = (CollectionDataBean)CollectionDataBean.get(key);
      if (object == null) {
        object = new MySQLCollectionDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getCollectionDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  public CommonDataBean createCommonDataBean() throws DatabaseException {
    return new MySQLCommonDataBean();
  }

  /**
   * Lookup comes first and construction second. Reversing them would make a second object for a
   * key that CommonDataBean.get already answers. Request 10137 selects common rows by exact name,
   * and 10136 counts them.
   */
  public CommonDataBean getCommonDataBean(int key) throws DatabaseException {
    CommonDataBean object = (CommonDataBean)CommonDataBean.get(key);
    if (object == null) {
      object = new MySQLCommonDataBean(key);
    }

    return object;
  }

  /**
   * Needs a positioned row. The getCommonDataBean prefix in the message marks this path in the
   * shared logger's output.
   */
  public CommonDataBean getCommonDataBean(ResultSet resultSet)
      throws DatabaseException {
    CommonDataBean object = null;

    try {
      int key = resultSet.getInt(CommonDataBean.getKeyName());
      object = (CommonDataBean)CommonDataBean.get(key);
      if (object == null) {
        object = new MySQLCommonDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getCommonDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless MySQLGbifUserDataBean. No lookup is involved, so the object is new on every call.
   */
  public GbifUserDataBean createGbifUserDataBean() throws DatabaseException {
    return new MySQLGbifUserDataBean();
  }

  /**
   * Keyed lookup with fallback construction. User rows are otherwise reachable by e-mail text
   * (10074, String overload) or by the e-mail-valid flag (10075, boolean overload).
   */
  public GbifUserDataBean getGbifUserDataBean(int key) throws DatabaseException {
    GbifUserDataBean object = (GbifUserDataBean)GbifUserDataBean.get(key);
    if (object == null) {
      object = new MySQLGbifUserDataBean(key);
    }

    return object;
  }

  public GbifUserDataBean getGbifUserDataBean(ResultSet resultSet)
      throws DatabaseException {
    GbifUserDataBean object = null;

    try {
      // A row lacking the column named by GbifUserDataBean.getKeyName() fails here with
      // SQLException, which is rewrapped under the getGbifUserDataBean prefix.
      int key = resultSet.getInt(GbifUserDataBean.getKeyName());
      object = (GbifUserDataBean)GbifUserDataBean.get(key);
      if (object == null) {
        object = new MySQLGbifUserDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGbifUserDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New geo record bean with no key and no lookup.
   */
  public GeoRecordDataBean createGeoRecordDataBean() throws DatabaseException {
    return new MySQLGeoRecordDataBean();
  }

  /**
   * Returns the held geo record for the key, or a new keyed one. This table is queried from four
   * getRequestString overloads: int (10077, bio record key), String (10078, location text),
   * Integer (10079, precision) and Float (10080 latitude, 10081 longitude).
   */
  public GeoRecordDataBean getGeoRecordDataBean(int key)
      throws DatabaseException {
    GeoRecordDataBean object = (GeoRecordDataBean)GeoRecordDataBean.get(key);
    if (object == null) {
      object = new MySQLGeoRecordDataBean(key);
    }

    return object;
  }

  /**
   * The lookup key comes from the row's key column, not from the caller. If a held object exists,
   * the row's coordinates and other columns are ignored.
   */
  public GeoRecordDataBean getGeoRecordDataBean(ResultSet resultSet)
      throws DatabaseException {
    GeoRecordDataBean object = null;

    try {
      int key = resultSet.getInt(GeoRecordDataBean.getKeyName());
      object = (GeoRecordDataBean)GeoRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLGeoRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGeoRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Always a fresh, keyless region bean.
   */
  public GeoRegionDataBean createGeoRegionDataBean() throws DatabaseException {
    return new MySQLGeoRegionDataBean();
  }

  /**
   * Region rows can be selected by type key (10112), language key (10114), participant key (10115)
   * or country key (10116) with an int, and by name text (10113) with a String. This getter itself
   * only deals in the numeric key.
   */
  public GeoRegionDataBean getGeoRegionDataBean(int key)
      throws DatabaseException {
    GeoRegionDataBean object = (GeoRegionDataBean)GeoRegionDataBean.get(key);
    if (object == null) {
      object = new MySQLGeoRegionDataBean(key);
    }

    return object;
  }

  /**
   * Failure in getInt, the cast or the constructor is logged and rethrown with the
   * getGeoRegionDataBean prefix.
   */
  public GeoRegionDataBean getGeoRegionDataBean(ResultSet resultSet)
      throws DatabaseException {
    GeoRegionDataBean object = null;

    try {
      int key = resultSet.getInt(GeoRegionDataBean.getKeyName());
      object = (GeoRegionDataBean)GeoRegionDataBean.get(key);
      if (object == null) {
        object = new MySQLGeoRegionDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGeoRegionDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless region record bean; no lookup.
   */
  public GeoRegionRecordDataBean createGeoRegionRecordDataBean() throws
      DatabaseException {
    return new MySQLGeoRegionRecordDataBean();
  }

  /**
   * A held region record for the key wins over construction. getRequestString reaches this table
   * through region key (10059), bio record key (10060) and country key (10061).
   */
  public GeoRegionRecordDataBean getGeoRegionRecordDataBean(int key) throws
      DatabaseException {
    GeoRegionRecordDataBean object = (GeoRegionRecordDataBean)
        GeoRegionRecordDataBean.get(key);
    if (object == null) {
      object = new MySQLGeoRegionRecordDataBean(key);
    }

    return object;
  }

  /**
   * Same cursor precondition as the other ResultSet getters. The message prefix here is
   * getGeoRegionRecordDataBean.
   */
  public GeoRegionRecordDataBean getGeoRegionRecordDataBean(ResultSet resultSet)
      throws DatabaseException {
    GeoRegionRecordDataBean object = null;

    try {
      int key = resultSet.getInt(GeoRegionRecordDataBean.getKeyName());
      object = (GeoRegionRecordDataBean)GeoRegionRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLGeoRegionRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGeoRegionRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New region type bean each call.
   */
  public GeoRegionTypeDataBean createGeoRegionTypeDataBean() throws
      DatabaseException {
    return new MySQLGeoRegionTypeDataBean();
  }

  /**
   * getRequestString has only a count (10062) for this table and no row query, so lookups of these
   * beans in this class go through the numeric key alone.
   */
  public GeoRegionTypeDataBean getGeoRegionTypeDataBean(int key) throws
      DatabaseException {
    GeoRegionTypeDataBean object = (GeoRegionTypeDataBean)
        GeoRegionTypeDataBean.get(key);
    if (object == null) {
      object = new MySQLGeoRegionTypeDataBean(key);
    }

    return object;
  }

  /**
   * A held type bean is returned without reading the rest of the row. Any exception becomes a
   * DatabaseException prefixed getGeoRegionTypeDataBean.
   */
  public GeoRegionTypeDataBean getGeoRegionTypeDataBean(ResultSet resultSet)
      throws DatabaseException {
    GeoRegionTypeDataBean object = null;

    try {
      int key = resultSet.getInt(GeoRegionTypeDataBean.getKeyName());
      object = (GeoRegionTypeDataBean)GeoRegionTypeDataBean.get(key);
      if (object == null) {
        object = new MySQLGeoRegionTypeDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGeoRegionTypeDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless MySQLGsdDataBean, built without a lookup.
   */
  public GsdDataBean createGsdDataBean() throws DatabaseException {
    return new MySQLGsdDataBean();
  }

  /**
   * Lookup, then construction on null. Rows of the gsd table are selected by service key (10005)
   * or by gsd code text (10006), and counted by 10004.
   */
  public GsdDataBean getGsdDataBean(int key) throws DatabaseException {
    GsdDataBean object = (GsdDataBean)GsdDataBean.get(key);
    if (object == null) {
      object = new MySQLGsdDataBean(key);
    }

    return object;
  }

  /**
   * Example: a row with key 5 and no held bean produces new MySQLGsdDataBean(5, resultSet). With a
   * held bean the row is skipped apart from its key.
   */
  public GsdDataBean getGsdDataBean(ResultSet resultSet) throws
      DatabaseException {
    GsdDataBean object = null;

    try {
      int key = resultSet.getInt(GsdDataBean.getKeyName());
      object = (GsdDataBean)GsdDataBean.get(key);
      if (object == null) {
        object = new MySQLGsdDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getGsdDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh image record bean; never shared.
   */
  public ImageRecordDataBean createImageRecordDataBean() throws
      DatabaseException {
    return new MySQLImageRecordDataBean();
  }

  /**
   * Request 10157 selects image records by bio record key and 10156 counts them. This getter takes
   * the row key instead.
   */
  public ImageRecordDataBean getImageRecordDataBean(int key) throws
      DatabaseException {
    ImageRecordDataBean object = (ImageRecordDataBean)ImageRecordDataBean.get(
        key);
    if (object == null) {
      object = new MySQLImageRecordDataBean(key);
    }

    return object;
  }

  /**
   * Rewraps every failure with the getImageRecordDataBean prefix after logging it.
   */
  public ImageRecordDataBean getImageRecordDataBean(ResultSet resultSet) throws
      DatabaseException {
    ImageRecordDataBean object = null;

    try {
      int key = resultSet.getInt(ImageRecordDataBean.getKeyName());
      object = (ImageRecordDataBean)ImageRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLImageRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getImageRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Always constructs a new keyless concept bean.
   */
  public IndexerConceptDataBean createIndexerConceptDataBean() throws
      DatabaseException {
    return new MySQLIndexerConceptDataBean();
  }

  /**
   * Only a count query (10007) exists for this table in getRequestString.
   */
  public IndexerConceptDataBean getIndexerConceptDataBean(int key) throws
      DatabaseException {
    IndexerConceptDataBean object = (IndexerConceptDataBean)
        IndexerConceptDataBean.get(key);
    if (object == null) {
      object = new MySQLIndexerConceptDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getIndexerConceptDataBean. A NULL key column arrives as key 0.
   */
  public IndexerConceptDataBean getIndexerConceptDataBean(ResultSet resultSet)
      throws DatabaseException {
    IndexerConceptDataBean object = null;

    try {
      int key = resultSet.getInt(IndexerConceptDataBean.getKeyName());
      object = (IndexerConceptDataBean)IndexerConceptDataBean.get(key);
      if (object == null) {
        object = new MySQLIndexerConceptDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getIndexerConceptDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New indexer event bean with no key.
   */
  public IndexerEventDataBean createIndexerEventDataBean() throws
      DatabaseException {
    return new MySQLIndexerEventDataBean();
  }

  /**
   * Events can be selected by service key with request 10151. Here the event's own key drives the
   * lookup.
   */
  public IndexerEventDataBean getIndexerEventDataBean(int key) throws
      DatabaseException {
    IndexerEventDataBean object = (IndexerEventDataBean)IndexerEventDataBean.get(
        key);
    if (object == null) {
      object = new MySQLIndexerEventDataBean(key);
    }

    return object;
  }

  /**
   * Reads the key via IndexerEventDataBean.getKeyName(), then checks the lookup before building
   * from the row.
   */
  public IndexerEventDataBean getIndexerEventDataBean(ResultSet resultSet) throws
      DatabaseException {
    IndexerEventDataBean object = null;

    try {
      int key = resultSet.getInt(IndexerEventDataBean.getKeyName());
      object = (IndexerEventDataBean)IndexerEventDataBean.get(key);
      if (object == null) {
        object = new MySQLIndexerEventDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getIndexerEventDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless status bean on every call.
   */
  public IndexerStatusDataBean createIndexerStatusDataBean() throws
      DatabaseException {
    return new MySQLIndexerStatusDataBean();
  }

  /**
   * getRequestString offers just a count (10072) for this table.
   */
  public IndexerStatusDataBean getIndexerStatusDataBean(int key) throws
      DatabaseException {
    IndexerStatusDataBean object = (IndexerStatusDataBean)
        IndexerStatusDataBean.get(key);
    if (object == null) {
      object = new MySQLIndexerStatusDataBean(key);
    }

    return object;
  }

  /**
   * Failures surface as DatabaseException prefixed getIndexerStatusDataBean.
   */
  public IndexerStatusDataBean getIndexerStatusDataBean(ResultSet resultSet)
      throws DatabaseException {
    IndexerStatusDataBean object = null;

    try {
      int key = resultSet.getInt(IndexerStatusDataBean.getKeyName());
      object = (IndexerStatusDataBean)IndexerStatusDataBean.get(key);
      if (object == null) {
        object = new MySQLIndexerStatusDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getIndexerStatusDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New country bean, not looked up.
   */
  public IsoCountryDataBean createIsoCountryDataBean() throws DatabaseException {
    return new MySQLIsoCountryDataBean();
  }

  /**
   * Country rows are found by ISO code text with 10017 and counted by 10016. Other tables refer to
   * countries by key (10020, 10061, 10116), which is the kind of value this getter takes.
   */
  public IsoCountryDataBean getIsoCountryDataBean(int key) throws
      DatabaseException {
    IsoCountryDataBean object = (IsoCountryDataBean)IsoCountryDataBean.get(key);
    if (object == null) {
      object = new MySQLIsoCountryDataBean(key);
    }

    return object;
  }

  /**
   * A held country bean is returned without reading the row beyond its key.
   */
  public IsoCountryDataBean getIsoCountryDataBean(ResultSet resultSet) throws
      DatabaseException {
    IsoCountryDataBean object = null;

    try {
      int key = resultSet.getInt(IsoCountryDataBean.getKeyName());
      object = (IsoCountryDataBean)IsoCountryDataBean.get(key);
      if (object == null) {
        object = new MySQLIsoCountryDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getIsoCountryDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless language bean; a new object each time.
   */
  public LanguageDataBean createLanguageDataBean() throws DatabaseException {
    return new MySQLLanguageDataBean();
  }

  /**
   * Language rows can be selected by code (10041) or English name (10042) through the String
   * overload, and by the interface-language flag (10043) through the boolean overload.
   */
  public LanguageDataBean getLanguageDataBean(int key) throws
      DatabaseException {
    LanguageDataBean object = (LanguageDataBean)LanguageDataBean.get(key);
    if (object == null) {
      object = new MySQLLanguageDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getLanguageDataBean for any failure on this path.
   */
  public LanguageDataBean getLanguageDataBean(ResultSet resultSet) throws
      DatabaseException {
    LanguageDataBean object = null;

    try {
      int key = resultSet.getInt(LanguageDataBean.getKeyName());
      object = (LanguageDataBean)LanguageDataBean.get(key);
      if (object == null) {
        object = new MySQLLanguageDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLanguageDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh linguistic element bean.
   */
  public LinguisticElementDataBean createLinguisticElementDataBean() throws
      DatabaseException {
    return new MySQLLinguisticElementDataBean();
  }

  /**
   * Elements are selected by type key (10146) or by name text (10147).
   */
  public LinguisticElementDataBean getLinguisticElementDataBean(int key) throws
      DatabaseException {
    LinguisticElementDataBean object = (LinguisticElementDataBean)
        LinguisticElementDataBean.get(key);
    if (object == null) {
      object = new MySQLLinguisticElementDataBean(key);
    }

    return object;
  }

  /**
   * A row positioned on an element is read only for its key when a bean is already held.
   */
  public LinguisticElementDataBean getLinguisticElementDataBean(ResultSet
      resultSet) throws DatabaseException {
    LinguisticElementDataBean object = null;

    try {
      int key = resultSet.getInt(LinguisticElementDataBean.getKeyName());
      object = (LinguisticElementDataBean)LinguisticElementDataBean.get(key);
      if (object == null) {
        object = new MySQLLinguisticElementDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLinguisticElementDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless linguistic text bean.
   */
  public LinguisticTextDataBean createLinguisticTextDataBean() throws
      DatabaseException {
    return new MySQLLinguisticTextDataBean();
  }

  /**
   * Text rows are selected by element key (10038) or language key (10039), tying this table to the
   * element and language tables.
   */
  public LinguisticTextDataBean getLinguisticTextDataBean(int key) throws
      DatabaseException {
    LinguisticTextDataBean object = (LinguisticTextDataBean)
        LinguisticTextDataBean.get(key);
    if (object == null) {
      object = new MySQLLinguisticTextDataBean(key);
    }

    return object;
  }

  /**
   * Exceptions are logged and rethrown with the getLinguisticTextDataBean prefix.
   */
  public LinguisticTextDataBean getLinguisticTextDataBean(ResultSet resultSet)
      throws DatabaseException {
    LinguisticTextDataBean object = null;

    try {
      int key = resultSet.getInt(LinguisticTextDataBean.getKeyName());
      object = (LinguisticTextDataBean)LinguisticTextDataBean.get(key);
      if (object == null) {
        object = new MySQLLinguisticTextDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLinguisticTextDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Always a new type bean.
   */
  public LinguisticTypeDataBean createLinguisticTypeDataBean() throws
      DatabaseException {
    return new MySQLLinguisticTypeDataBean();
  }

  /**
   * Type rows are found by name with request 10126 and counted by 10125.
   */
  public LinguisticTypeDataBean getLinguisticTypeDataBean(int key) throws
      DatabaseException {
    LinguisticTypeDataBean object = (LinguisticTypeDataBean)
        LinguisticTypeDataBean.get(key);
    if (object == null) {
      object = new MySQLLinguisticTypeDataBean(key);
    }

    return object;
  }

  /**
   * Same lookup-then-construct order as the other ResultSet getters, under the
   * getLinguisticTypeDataBean prefix.
   */
  public LinguisticTypeDataBean getLinguisticTypeDataBean(ResultSet resultSet)
      throws DatabaseException {
    LinguisticTypeDataBean object = null;

    try {
      int key = resultSet.getInt(LinguisticTypeDataBean.getKeyName());
      object = (LinguisticTypeDataBean)LinguisticTypeDataBean.get(key);
      if (object == null) {
        object = new MySQLLinguisticTypeDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLinguisticTypeDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New log record bean, not registered or looked up here.
   */
  public LogRecordDataBean createLogRecordDataBean() throws DatabaseException {
    return new MySQLLogRecordDataBean();
  }

  /**
   * Records are selected by session key (10056) or service key (10057), and counted by 10055.
   */
  public LogRecordDataBean getLogRecordDataBean(int key) throws
      DatabaseException {
    LogRecordDataBean object = (LogRecordDataBean)LogRecordDataBean.get(key);
    if (object == null) {
      object = new MySQLLogRecordDataBean(key);
    }

    return object;
  }

  /**
   * A SQL NULL key reads as 0 and is looked up as such. Failure text starts with
   * getLogRecordDataBean.
   */
  public LogRecordDataBean getLogRecordDataBean(ResultSet resultSet) throws
      DatabaseException {
    LogRecordDataBean object = null;

    try {
      int key = resultSet.getInt(LogRecordDataBean.getKeyName());
      object = (LogRecordDataBean)LogRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLLogRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLogRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless session bean each call.
   */
  public LogSessionDataBean createLogSessionDataBean() throws DatabaseException {
    return new MySQLLogSessionDataBean();
  }

  /**
   * Only a count (10015) exists for this table. Log records point to sessions by key through
   * request 10056.
   */
  public LogSessionDataBean getLogSessionDataBean(int key) throws
      DatabaseException {
    LogSessionDataBean object = (LogSessionDataBean)LogSessionDataBean.get(key);
    if (object == null) {
      object = new MySQLLogSessionDataBean(key);
    }

    return object;
  }

  /**
   * Failures are rewrapped with the getLogSessionDataBean prefix.
   */
  public LogSessionDataBean getLogSessionDataBean(ResultSet resultSet) throws
      DatabaseException {
    LogSessionDataBean object = null;

    try {
      int key = resultSet.getInt(LogSessionDataBean.getKeyName());
      object = (LogSessionDataBean)LogSessionDataBean.get(key);
      if (object == null) {
        object = new MySQLLogSessionDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getLogSessionDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh message bean with no key.
   */
  public MessageDataBean createMessageDataBean() throws DatabaseException {
    return new MySQLMessageDataBean();
  }

  /**
   * Messages are selected by service key (10089), user key (10090) or process state (10091), all
   * int arguments.
   */
  public MessageDataBean getMessageDataBean(int key) throws DatabaseException {
    MessageDataBean object = (MessageDataBean)MessageDataBean.get(key);
    if (object == null) {
      object = new MySQLMessageDataBean(key);
    }

    return object;
  }

  /**
   * When the lookup returns a held message, the current row's state columns are not applied to it.
   */
  public MessageDataBean getMessageDataBean(ResultSet resultSet) throws
      DatabaseException {
    MessageDataBean object = null;

    try {
      int key = resultSet.getInt(MessageDataBean.getKeyName());
      object = (MessageDataBean)MessageDataBean.get(key);
      if (object == null) {
        object = new MySQLMessageDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getMessageDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New participant bean, never shared.
   */
  public ParticipantDataBean createParticipantDataBean() throws
      DatabaseException {
    return new MySQLParticipantDataBean();
  }

  /**
   * Only a count (10161) exists for this table. Providers (10065) and regions (10115) are selected
   * by participant key.
   */
  public ParticipantDataBean getParticipantDataBean(int key) throws
      DatabaseException {
    ParticipantDataBean object = (ParticipantDataBean)ParticipantDataBean.get(
        key);
    if (object == null) {
      object = new MySQLParticipantDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getParticipantDataBean on failure.
   */
  public ParticipantDataBean getParticipantDataBean(ResultSet resultSet) throws
      DatabaseException {
    ParticipantDataBean object = null;

    try {
      int key = resultSet.getInt(ParticipantDataBean.getKeyName());
      object = (ParticipantDataBean)ParticipantDataBean.get(key);
      if (object == null) {
        object = new MySQLParticipantDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getParticipantDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless ping bean on every call.
   */
  public PingDataBean createPingDataBean() throws DatabaseException {
    return new MySQLPingDataBean();
  }

  /**
   * Ping rows are selected by service key (10050) or event type (10051).
   */
  public PingDataBean getPingDataBean(int key) throws DatabaseException {
    PingDataBean object = (PingDataBean)PingDataBean.get(key);
    if (object == null) {
      object = new MySQLPingDataBean(key);
    }

    return object;
  }

  /**
   * Key column read, lookup consulted, and only then the row passed to the constructor.
   */
  public PingDataBean getPingDataBean(ResultSet resultSet) throws
      DatabaseException {
    PingDataBean object = null;

    try {
      int key = resultSet.getInt(PingDataBean.getKeyName());
      object = (PingDataBean)PingDataBean.get(key);
      if (object == null) {
        object = new MySQLPingDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getPingDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New provider code bean without key.
   */
  public ProviderCodeDataBean createProviderCodeDataBean() throws
      DatabaseException {
    return new MySQLProviderCodeDataBean();
  }

  /**
   * Codes are selected by index key (10035) or code text (10036). Provider mappings refer to them
   * by key (10054).
   */
  public ProviderCodeDataBean getProviderCodeDataBean(int key) throws
      DatabaseException {
    ProviderCodeDataBean object = (ProviderCodeDataBean)ProviderCodeDataBean.get(
        key);
    if (object == null) {
      object = new MySQLProviderCodeDataBean(key);
    }

    return object;
  }

  /**
   * Failures are logged and rethrown under the getProviderCodeDataBean prefix.
   */
  public ProviderCodeDataBean getProviderCodeDataBean(ResultSet resultSet) throws
      DatabaseException {
    ProviderCodeDataBean object = null;

    try {
      int key = resultSet.getInt(ProviderCodeDataBean.getKeyName());
      object = (ProviderCodeDataBean)ProviderCodeDataBean.get(key);
      if (object == null) {
        object = new MySQLProviderCodeDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getProviderCodeDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh keyless provider bean.
   */
  public ProviderDataBean createProviderDataBean() throws DatabaseException {
    return new MySQLProviderDataBean();
  }

  /**
   * Providers are selected by uuid text (10064) or participant key (10065), and counted by 10063.
   */
  public ProviderDataBean getProviderDataBean(int key) throws
      DatabaseException {
    ProviderDataBean object = (ProviderDataBean)ProviderDataBean.get(key);
    if (object == null) {
      object = new MySQLProviderDataBean(key);
    }

    return object;
  }

  /**
   * A held provider bean is returned unchanged; the row is read only for its key.
   */
  public ProviderDataBean getProviderDataBean(ResultSet resultSet) throws
      DatabaseException {
    ProviderDataBean object = null;

    try {
      int key = resultSet.getInt(ProviderDataBean.getKeyName());
      object = (ProviderDataBean)ProviderDataBean.get(key);
      if (object == null) {
        object = new MySQLProviderDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getProviderDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New provider index bean.
   */
  public ProviderIndexDataBean createProviderIndexDataBean() throws
      DatabaseException {
    return new MySQLProviderIndexDataBean();
  }

  /**
   * Index rows are selected by tModel key with request 10003.
   */
  public ProviderIndexDataBean getProviderIndexDataBean(int key) throws
      DatabaseException {
    ProviderIndexDataBean object = (ProviderIndexDataBean)ProviderIndexDataBean.
        get(key);
    if (object == null) {
      object = new MySQLProviderIndexDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getProviderIndexDataBean for any caught Exception.
   */
  public ProviderIndexDataBean getProviderIndexDataBean(ResultSet resultSet) throws
      DatabaseException {
    ProviderIndexDataBean object = null;

    try {
      int key = resultSet.getInt(ProviderIndexDataBean.getKeyName());
      object = (ProviderIndexDataBean)ProviderIndexDataBean.get(key);
      if (object == null) {
        object = new MySQLProviderIndexDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getProviderIndexDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless mapping bean on every call.
   */
  public ProviderMappingDataBean createProviderMappingDataBean() throws
      DatabaseException {
    return new MySQLProviderMappingDataBean();
  }

  /**
   * Mappings are selected by provider key (10053) or code key (10054).
   */
  public ProviderMappingDataBean getProviderMappingDataBean(int key) throws
      DatabaseException {
    ProviderMappingDataBean object = (ProviderMappingDataBean)
        ProviderMappingDataBean.get(key);
    if (object == null) {
      object = new MySQLProviderMappingDataBean(key);
    }

    return object;
  }

  /**
   * Same cursor precondition as the other ResultSet getters. A NULL key becomes 0.
   */
  public ProviderMappingDataBean getProviderMappingDataBean(ResultSet resultSet) throws
      DatabaseException {
    ProviderMappingDataBean object = null;

    try {
      int key = resultSet.getInt(ProviderMappingDataBean.getKeyName());
      object = (ProviderMappingDataBean)ProviderMappingDataBean.get(key);
      if (object == null) {
        object = new MySQLProviderMappingDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getProviderMappingDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New rank bean, not looked up.
   */
  public RankDataBean createRankDataBean() throws DatabaseException {
    return new MySQLRankDataBean();
  }

  /**
   * Only a count (10011) exists for ranks. Taxa refer to them through request 10102 by rank key.
   */
  public RankDataBean getRankDataBean(int key) throws DatabaseException {
    RankDataBean object = (RankDataBean)RankDataBean.get(key);
    if (object == null) {
      object = new MySQLRankDataBean(key);
    }

    return object;
  }

  /**
   * Failures carry the getRankDataBean prefix.
   */
  public RankDataBean getRankDataBean(ResultSet resultSet) throws
      DatabaseException {
    RankDataBean object = null;

    try {
      int key = resultSet.getInt(RankDataBean.getKeyName());
      object = (RankDataBean)RankDataBean.get(key);
      if (object == null) {
        object = new MySQLRankDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getRankDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh raw name bean.
   */
  public RawNameDataBean createRawNameDataBean() throws DatabaseException {
    return new MySQLRawNameDataBean();
  }

  /**
   * Raw names are selected by exact name text with request 10028.
   */
  public RawNameDataBean getRawNameDataBean(int key) throws DatabaseException {
    RawNameDataBean object = (RawNameDataBean)RawNameDataBean.get(key);
    if (object == null) {
      object = new MySQLRawNameDataBean(key);
    }

    return object;
  }

  /**
   * The row is passed to the constructor only when RawNameDataBean.get returns null for its key.
   */
  public RawNameDataBean getRawNameDataBean(ResultSet resultSet) throws
      DatabaseException {
    RawNameDataBean object = null;

    try {
      int key = resultSet.getInt(RawNameDataBean.getKeyName());
      object = (RawNameDataBean)RawNameDataBean.get(key);
      if (object == null) {
        object = new MySQLRawNameDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getRawNameDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless reference bean each call.
   */
  public ReferenceDataBean createReferenceDataBean() throws DatabaseException {
    return new MySQLReferenceDataBean();
  }

  /**
   * References are selected by code text with request 10163 and counted by 10162.
   */
  public ReferenceDataBean getReferenceDataBean(int key) throws
      DatabaseException {
    ReferenceDataBean object = (ReferenceDataBean)ReferenceDataBean.get(key);
    if (object == null) {
      object = new MySQLReferenceDataBean(key);
    }

    return object;
  }

  /**
   * Failures are rewrapped under getReferenceDataBean.
   */
  public ReferenceDataBean getReferenceDataBean(ResultSet resultSet) throws
      DatabaseException {
    ReferenceDataBean object = null;

    try {
      int key = resultSet.getInt(ReferenceDataBean.getKeyName());
      object = (ReferenceDataBean)ReferenceDataBean.get(key);
      if (object == null) {
        object = new MySQLReferenceDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getReferenceDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New relationship bean without key.
   */
  public RelationshipDataBean createRelationshipDataBean() throws
      DatabaseException {
    return new MySQLRelationshipDataBean();
  }

  /**
   * Relationships are selected by status key (10045), source taxon key (10046), target taxon key
   * (10047) or record key (10048).
   */
  public RelationshipDataBean getRelationshipDataBean(int key) throws
      DatabaseException {
    RelationshipDataBean object = (RelationshipDataBean)RelationshipDataBean.get(
        key);
    if (object == null) {
      object = new MySQLRelationshipDataBean(key);
    }

    return object;
  }

  /**
   * A held relationship is returned without reading its from/to columns from this row.
   */
  public RelationshipDataBean getRelationshipDataBean(ResultSet resultSet) throws
      DatabaseException {
    RelationshipDataBean object = null;

    try {
      int key = resultSet.getInt(RelationshipDataBean.getKeyName());
      object = (RelationshipDataBean)RelationshipDataBean.get(key);
      if (object == null) {
        object = new MySQLRelationshipDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getRelationshipDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh detailed report bean.
   */
  public ReportDetailedDataBean createReportDetailedDataBean() throws
      DatabaseException {
    return new MySQLReportDetailedDataBean();
  }

  /**
   * Detailed rows are selected by overview key with request 10071, the same column name that 10001
   * uses for summaries.
   */
  public ReportDetailedDataBean getReportDetailedDataBean(int key) throws
      DatabaseException {
    ReportDetailedDataBean object = (ReportDetailedDataBean)
        ReportDetailedDataBean.get(key);
    if (object == null) {
      object = new MySQLReportDetailedDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getReportDetailedDataBean.
   */
  public ReportDetailedDataBean getReportDetailedDataBean(ResultSet resultSet)
      throws DatabaseException {
    ReportDetailedDataBean object = null;

    try {
      int key = resultSet.getInt(ReportDetailedDataBean.getKeyName());
      object = (ReportDetailedDataBean)ReportDetailedDataBean.get(key);
      if (object == null) {
        object = new MySQLReportDetailedDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getReportDetailedDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless overview bean.
   */
  public ReportOverviewDataBean createReportOverviewDataBean() throws
      DatabaseException {
    return new MySQLReportOverviewDataBean();
  }

  /**
   * Overviews are selected by service key (10099) or resource key (10100). Detailed and summary
   * rows point back to them by overview key.
   */
  public ReportOverviewDataBean getReportOverviewDataBean(int key) throws
      DatabaseException {
    ReportOverviewDataBean object = (ReportOverviewDataBean)
        ReportOverviewDataBean.get(key);
    if (object == null) {
      object = new MySQLReportOverviewDataBean(key);
    }

    return object;
  }

  /**
   * Key read, lookup checked, then the row goes to the constructor on null.
   */
  public ReportOverviewDataBean getReportOverviewDataBean(ResultSet resultSet)
      throws DatabaseException {
    ReportOverviewDataBean object = null;

    try {
      int key = resultSet.getInt(ReportOverviewDataBean.getKeyName());
      object = (ReportOverviewDataBean)ReportOverviewDataBean.get(key);
      if (object == null) {
        object = new MySQLReportOverviewDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getReportOverviewDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New summary bean each call.
   */
  public ReportSummaryDataBean createReportSummaryDataBean() throws
      DatabaseException {
    return new MySQLReportSummaryDataBean();
  }

  /**
   * Summaries are selected by overview key with request 10001 and counted by 10000.
   */
  public ReportSummaryDataBean getReportSummaryDataBean(int key) throws
      DatabaseException {
    ReportSummaryDataBean object = (ReportSummaryDataBean)
        ReportSummaryDataBean.get(key);
    if (object == null) {
      object = new MySQLReportSummaryDataBean(key);
    }

    return object;
  }

  /**
   * Failures are rethrown with the getReportSummaryDataBean prefix.
   */
  public ReportSummaryDataBean getReportSummaryDataBean(ResultSet resultSet)
      throws DatabaseException {
    ReportSummaryDataBean object = null;

    try {
      int key = resultSet.getInt(ReportSummaryDataBean.getKeyName());
      object = (ReportSummaryDataBean)ReportSummaryDataBean.get(key);
      if (object == null) {
        object = new MySQLReportSummaryDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getReportSummaryDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless request bean; a new object every time.
   */
  public RequestDataBean createRequestDataBean() throws DatabaseException {
    return new MySQLRequestDataBean();
  }

  /**
   * Only a count (10155) exists for this table in getRequestString.
   */
  public RequestDataBean getRequestDataBean(int key) throws DatabaseException {
    RequestDataBean object = (RequestDataBean)RequestDataBean.get(key);
    if (object == null) {
      object = new MySQLRequestDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getRequestDataBean on this path.
   */
  public RequestDataBean getRequestDataBean(ResultSet resultSet) throws
      DatabaseException {
    RequestDataBean object = null;

    try {
      int key = resultSet.getInt(RequestDataBean.getKeyName());
      object = (RequestDataBean)RequestDataBean.get(key);
      if (object == null) {
        object = new MySQLRequestDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getRequestDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh resource bean with no key.
   */
  public ResourceDataBean createResourceDataBean() throws DatabaseException {
    return new MySQLResourceDataBean();
  }

  /**
   * Resources are selected by service key (10031, int), or by resource id (10032) or conceptual
   * schema (10033) through the String overload.
   */
  public ResourceDataBean getResourceDataBean(int key) throws
      DatabaseException {
    ResourceDataBean object = (ResourceDataBean)ResourceDataBean.get(key);
    if (object == null) {
      object = new MySQLResourceDataBean(key);
    }

    return object;
  }

  /**
   * A held resource is returned without reading the rest of the row.
   */
  public ResourceDataBean getResourceDataBean(ResultSet resultSet) throws
      DatabaseException {
    ResourceDataBean object = null;

    try {
      int key = resultSet.getInt(ResourceDataBean.getKeyName());
      object = (ResourceDataBean)ResourceDataBean.get(key);
      if (object == null) {
        object = new MySQLResourceDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getResourceDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New scientific bean each call.
   */
  public ScientificDataBean createScientificDataBean() throws DatabaseException {
    return new MySQLScientificDataBean();
  }

  /**
   * Scientific rows have the widest set of string queries: code (10129), genus (10130), species
   * (10131), current genus (10133) and current species (10134). They also have int queries on gsd
   * key (10128) and status (10132).
   */
  public ScientificDataBean getScientificDataBean(int key) throws
      DatabaseException {
    ScientificDataBean object = (ScientificDataBean)ScientificDataBean.get(key);
    if (object == null) {
      object = new MySQLScientificDataBean(key);
    }

    return object;
  }

  /**
   * Failures carry the getScientificDataBean prefix.
   */
  public ScientificDataBean getScientificDataBean(ResultSet resultSet) throws
      DatabaseException {
    ScientificDataBean object = null;

    try {
      int key = resultSet.getInt(ScientificDataBean.getKeyName());
      object = (ScientificDataBean)ScientificDataBean.get(key);
      if (object == null) {
        object = new MySQLScientificDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getScientificDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless service class bean.
   */
  public ServiceClassDataBean createServiceClassDataBean() throws
      DatabaseException {
    return new MySQLServiceClassDataBean();
  }

  /**
   * Only a count (10029) exists for this table. Services refer to classes by key through request
   * 10124.
   */
  public ServiceClassDataBean getServiceClassDataBean(int key) throws
      DatabaseException {
    ServiceClassDataBean object = (ServiceClassDataBean)ServiceClassDataBean.get(
        key);
    if (object == null) {
      object = new MySQLServiceClassDataBean(key);
    }

    return object;
  }

  /**
   * Same lookup-before-construct order; a NULL key column becomes 0.
   */
  public ServiceClassDataBean getServiceClassDataBean(ResultSet resultSet) throws
      DatabaseException {
    ServiceClassDataBean object = null;

    try {
      int key = resultSet.getInt(ServiceClassDataBean.getKeyName());
      object = (ServiceClassDataBean)ServiceClassDataBean.get(key);
      if (object == null) {
        object = new MySQLServiceClassDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getServiceClassDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh service code bean.
   */
  public ServiceCodeDataBean createServiceCodeDataBean() throws
      DatabaseException {
    return new MySQLServiceCodeDataBean();
  }

  /**
   * Codes are selected by index key (10013) or code text (10014). Service mappings point at them
   * through 10160.
   */
  public ServiceCodeDataBean getServiceCodeDataBean(int key) throws
      DatabaseException {
    ServiceCodeDataBean object = (ServiceCodeDataBean)ServiceCodeDataBean.get(
        key);
    if (object == null) {
      object = new MySQLServiceCodeDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getServiceCodeDataBean.
   */
  public ServiceCodeDataBean getServiceCodeDataBean(ResultSet resultSet) throws
      DatabaseException {
    ServiceCodeDataBean object = null;

    try {
      int key = resultSet.getInt(ServiceCodeDataBean.getKeyName());
      object = (ServiceCodeDataBean)ServiceCodeDataBean.get(key);
      if (object == null) {
        object = new MySQLServiceCodeDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getServiceCodeDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless service bean.
   */
  public ServiceDataBean createServiceDataBean() throws DatabaseException {
    return new MySQLServiceDataBean();
  }

  /**
   * Services are selected by provider key (10122), uuid text (10123) or class key (10124), and
   * counted by 10121.
   */
  public ServiceDataBean getServiceDataBean(int key) throws DatabaseException {
    ServiceDataBean object = (ServiceDataBean)ServiceDataBean.get(key);
    if (object == null) {
      object = new MySQLServiceDataBean(key);
    }

    return object;
  }

  /**
   * A held service bean is returned; only the key column of the row is read.
   */
  public ServiceDataBean getServiceDataBean(ResultSet resultSet) throws
      DatabaseException {
    ServiceDataBean object = null;

    try {
      int key = resultSet.getInt(ServiceDataBean.getKeyName());
      object = (ServiceDataBean)ServiceDataBean.get(key);
      if (object == null) {
        object = new MySQLServiceDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getServiceDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh service index bean.
   */
  public ServiceIndexDataBean createServiceIndexDataBean() throws
      DatabaseException {
    return new MySQLServiceIndexDataBean();
  }

  /**
   * Index rows are selected by name text (10009) or tModel key (10010).
   */
  public ServiceIndexDataBean getServiceIndexDataBean(int key) throws
      DatabaseException {
    ServiceIndexDataBean object = (ServiceIndexDataBean)ServiceIndexDataBean.get(
        key);
    if (object == null) {
      object = new MySQLServiceIndexDataBean(key);
    }

    return object;
  }

  /**
   * Failures are logged and rethrown with the getServiceIndexDataBean prefix.
   */
  public ServiceIndexDataBean getServiceIndexDataBean(ResultSet resultSet) throws
      DatabaseException {
    ServiceIndexDataBean object = null;

    try {
      int key = resultSet.getInt(ServiceIndexDataBean.getKeyName());
      object = (ServiceIndexDataBean)ServiceIndexDataBean.get(key);
      if (object == null) {
        object = new MySQLServiceIndexDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getServiceIndexDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New mapping bean each call.
   */
  public ServiceMappingDataBean createServiceMappingDataBean() throws
      DatabaseException {
    return new MySQLServiceMappingDataBean();
  }

  /**
   * Mappings are selected by service key (10159) or code key (10160).
   */
  public ServiceMappingDataBean getServiceMappingDataBean(int key) throws
      DatabaseException {
    ServiceMappingDataBean object = (ServiceMappingDataBean)
        ServiceMappingDataBean.get(key);
    if (object == null) {
      object = new MySQLServiceMappingDataBean(key);
    }

    return object;
  }

  /**
   * Key read first; the row reaches the constructor only when no bean is held.
   */
  public ServiceMappingDataBean getServiceMappingDataBean(ResultSet resultSet) throws
      DatabaseException {
    ServiceMappingDataBean object = null;

    try {
      int key = resultSet.getInt(ServiceMappingDataBean.getKeyName());
      object = (ServiceMappingDataBean)ServiceMappingDataBean.get(key);
      if (object == null) {
        object = new MySQLServiceMappingDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getServiceMappingDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Keyless specialist bean.
   */
  public SpecialistDataBean createSpecialistDataBean() throws DatabaseException {
    return new MySQLSpecialistDataBean();
  }

  /**
   * Specialists are selected by code text with 10149 and counted by 10148.
   */
  public SpecialistDataBean getSpecialistDataBean(int key) throws
      DatabaseException {
    SpecialistDataBean object = (SpecialistDataBean)SpecialistDataBean.get(key);
    if (object == null) {
      object = new MySQLSpecialistDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getSpecialistDataBean.
   */
  public SpecialistDataBean getSpecialistDataBean(ResultSet resultSet) throws
      DatabaseException {
    SpecialistDataBean object = null;

    try {
      int key = resultSet.getInt(SpecialistDataBean.getKeyName());
      object = (SpecialistDataBean)SpecialistDataBean.get(key);
      if (object == null) {
        object = new MySQLSpecialistDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getSpecialistDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh status bean.
   */
  public StatusDataBean createStatusDataBean() throws DatabaseException {
    return new MySQLStatusDataBean();
  }

  /**
   * Only a count (10135) exists for this table. Relationships refer to statuses by key through
   * 10045.
   */
  public StatusDataBean getStatusDataBean(int key) throws DatabaseException {
    StatusDataBean object = (StatusDataBean)StatusDataBean.get(key);
    if (object == null) {
      object = new MySQLStatusDataBean(key);
    }

    return object;
  }

  /**
   * Failures carry the getStatusDataBean prefix.
   */
  public StatusDataBean getStatusDataBean(ResultSet resultSet) throws
      DatabaseException {
    StatusDataBean object = null;

    try {
      int key = resultSet.getInt(StatusDataBean.getKeyName());
      object = (StatusDataBean)StatusDataBean.get(key);
      if (object == null) {
        object = new MySQLStatusDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getStatusDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless tModel bean.
   */
  public TModelDataBean createTModelDataBean() throws DatabaseException {
    return new MySQLTModelDataBean();
  }

  /**
   * tModel rows are selected by uuid (10083), data model name (10084) and version (10085), or
   * protocol name (10086) and version (10087). Binding (10069), provider index (10003) and service
   * index (10010) queries refer to tModels by key.
   */
  public TModelDataBean getTModelDataBean(int key) throws DatabaseException {
    TModelDataBean object = (TModelDataBean)TModelDataBean.get(key);
    if (object == null) {
      object = new MySQLTModelDataBean(key);
    }

    return object;
  }

  /**
   * A held tModel is returned without reading the row's other columns.
   */
  public TModelDataBean getTModelDataBean(ResultSet resultSet) throws
      DatabaseException {
    TModelDataBean object = null;

    try {
      int key = resultSet.getInt(TModelDataBean.getKeyName());
      object = (TModelDataBean)TModelDataBean.get(key);
      if (object == null) {
        object = new MySQLTModelDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getTModelDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh taxon-country bean.
   */
  public TaxonCountryDataBean createTaxonCountryDataBean() throws
      DatabaseException {
    return new MySQLTaxonCountryDataBean();
  }

  /**
   * Rows are selected by taxon key (10019), country key (10020), or the has-records flag (10021)
   * through the boolean overload.
   */
  public TaxonCountryDataBean getTaxonCountryDataBean(int key) throws
      DatabaseException {
    TaxonCountryDataBean object = (TaxonCountryDataBean)TaxonCountryDataBean.get(
        key);
    if (object == null) {
      object = new MySQLTaxonCountryDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getTaxonCountryDataBean.
   */
  public TaxonCountryDataBean getTaxonCountryDataBean(ResultSet resultSet) throws
      DatabaseException {
    TaxonCountryDataBean object = null;

    try {
      int key = resultSet.getInt(TaxonCountryDataBean.getKeyName());
      object = (TaxonCountryDataBean)TaxonCountryDataBean.get(key);
      if (object == null) {
        object = new MySQLTaxonCountryDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getTaxonCountryDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless taxon bean.
   */
  public TaxonDataBean createTaxonDataBean() throws DatabaseException {
    return new MySQLTaxonDataBean();
  }

  /**
   * Taxa are selected by rank key (10102) or service key (10110) with an int. Codes 10103 to 10109
   * select them by a single name part through the String overload.
   */
  public TaxonDataBean getTaxonDataBean(int key) throws DatabaseException {
    TaxonDataBean object = (TaxonDataBean)TaxonDataBean.get(key);
    if (object == null) {
      object = new MySQLTaxonDataBean(key);
    }

    return object;
  }

  /**
   * Key read, lookup checked, row handed on only on null.
   */
  public TaxonDataBean getTaxonDataBean(ResultSet resultSet) throws
      DatabaseException {
    TaxonDataBean object = null;

    try {
      int key = resultSet.getInt(TaxonDataBean.getKeyName());
      object = (TaxonDataBean)TaxonDataBean.get(key);
      if (object == null) {
        object = new MySQLTaxonDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getTaxonDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh taxon-resource bean.
   */
  public TaxonResourceDataBean createTaxonResourceDataBean() throws
      DatabaseException {
    return new MySQLTaxonResourceDataBean();
  }

  /**
   * Rows are selected by taxon key (10118), resource key (10119), or the has-records flag (10120).
   */
  public TaxonResourceDataBean getTaxonResourceDataBean(int key) throws
      DatabaseException {
    TaxonResourceDataBean object = (TaxonResourceDataBean)TaxonResourceDataBean.
        get(key);
    if (object == null) {
      object = new MySQLTaxonResourceDataBean(key);
    }

    return object;
  }

  /**
   * Failures carry the getTaxonResourceDataBean prefix.
   */
  public TaxonResourceDataBean getTaxonResourceDataBean(ResultSet resultSet) throws
      DatabaseException {
    TaxonResourceDataBean object = null;

    try {
      int key = resultSet.getInt(TaxonResourceDataBean.getKeyName());
      object = (TaxonResourceDataBean)TaxonResourceDataBean.get(key);
      if (object == null) {
        object = new MySQLTaxonResourceDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getTaxonResourceDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * New keyless temporal record bean.
   */
  public TemporalRecordDataBean createTemporalRecordDataBean() throws
      DatabaseException {
    return new MySQLTemporalRecordDataBean();
  }

  /**
   * Temporal rows are selected by bio record key (10139, int), by date (10140, Date overload), or
   * by year, month, day or precision (10141 to 10144, Integer overload).
   */
  public TemporalRecordDataBean getTemporalRecordDataBean(int key) throws
      DatabaseException {
    TemporalRecordDataBean object = (TemporalRecordDataBean)
        TemporalRecordDataBean.
        get(key);
    if (object == null) {
      object = new MySQLTemporalRecordDataBean(key);
    }

    return object;
  }

  /**
   * A held record is returned without reading the date columns from the row.
   */
  public TemporalRecordDataBean getTemporalRecordDataBean(ResultSet resultSet)
      throws DatabaseException {
    TemporalRecordDataBean object = null;

    try {
      int key = resultSet.getInt(TemporalRecordDataBean.getKeyName());
      object = (TemporalRecordDataBean)TemporalRecordDataBean.get(key);
      if (object == null) {
        object = new MySQLTemporalRecordDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getTemporalRecordDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  /**
   * Fresh vernacular bean.
   */
  public VernacularDataBean createVernacularDataBean() throws DatabaseException {
    return new MySQLVernacularDataBean();
  }

  /**
   * Vernacular names are selected by service (10093), taxon (10094), language (10096) or region
   * key (10097), or by name text (10095).
   */
  public VernacularDataBean getVernacularDataBean(int key) throws
      DatabaseException {
    VernacularDataBean object = (VernacularDataBean)VernacularDataBean.get(key);
    if (object == null) {
      object = new MySQLVernacularDataBean(key);
    }

    return object;
  }

  /**
   * Message prefix getVernacularDataBean for any caught Exception.
   */
  public VernacularDataBean getVernacularDataBean(ResultSet resultSet) throws
      DatabaseException {
    VernacularDataBean object = null;

    try {
      int key = resultSet.getInt(VernacularDataBean.getKeyName());
      object = (VernacularDataBean)VernacularDataBean.get(key);
      if (object == null) {
        object = new MySQLVernacularDataBean(key, resultSet);
      }

    } catch (Exception e) {
      String message = "getVernacularDataBean: Exception: " + e;
      logger.error(message);
      throw new DatabaseException(message);
    }

    return object;
  }

  // Maps a numeric request code to its SQL query; unknown codes yield null.
  public String getRequestString(int request, String i, String j) throws
      DatabaseException {
    String requestString = null;

    // Each case compares one column with i passed through MySQLDataBeanFactory.quote. Example:
    // request 10041 with i "en" yields "SELECT * FROM language WHERE langcode=" followed by
    // whatever quote returns for "en". The codes here do not overlap those of the int overload, so
    // a count code such as 10000 returns null from this method.
    switch (request) {
      case 10006:
        requestString = "SELECT * FROM gsd " +
            "WHERE gsdcode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10009:
        requestString = "SELECT * FROM serviceIndex " +
            "WHERE servindexname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10014:
        requestString = "SELECT * FROM serviceCode " +
            "WHERE servcodecode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10017:
        requestString = "SELECT * FROM isoCountry " +
            "WHERE isocountrycode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10025:
        requestString = "SELECT * FROM bioRecord " +
            "WHERE biorecordid=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10028:
        requestString = "SELECT * FROM rawName " +
            "WHERE rawnamename=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10032:
        requestString = "SELECT * FROM resource " +
            "WHERE resourceid=" + MySQLDataBeanFactory.quote(i);
        break;

      // Same table as 10032 but matched on the conceptual schema column. Resource rows are
      // reachable by two string codes here and by 10031 in the int overload.
      case 10033:
        requestString = "SELECT * FROM resource " +
            "WHERE resourceconceptualschema=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10036:
        requestString = "SELECT * FROM providerCode " +
            "WHERE provcodecode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10041:
        requestString = "SELECT * FROM language " +
            "WHERE langcode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10042:
        requestString = "SELECT * FROM language " +
            "WHERE langenglish=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10064:
        requestString = "SELECT * FROM provider " +
            "WHERE provuuid=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10067:
        requestString = "SELECT * FROM binding " +
            "WHERE bindinguuid=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10074:
        requestString = "SELECT * FROM gbifUser " +
            "WHERE gbifuseremail=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10078:
        requestString = "SELECT * FROM geoRecord " +
            "WHERE geolocationtext=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10083:
        requestString = "SELECT * FROM tModel " +
            "WHERE tmodeluuid=" + MySQLDataBeanFactory.quote(i);
        break;

      // Codes 10083 to 10087 all target tModel and differ only in the column compared.
      case 10084:
        requestString = "SELECT * FROM tModel " +
            "WHERE tmodeldatamodelname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10085:
        requestString = "SELECT * FROM tModel " +
            "WHERE tmodeldatamodelversion=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10086:
        requestString = "SELECT * FROM tModel " +
            "WHERE tmodelprotocolname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10087:
        requestString = "SELECT * FROM tModel " +
            "WHERE tmodelprotocolversion=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10095:
        requestString = "SELECT * FROM vernacular " +
            "WHERE vernacularname=" + MySQLDataBeanFactory.quote(i);
        break;

      // Codes 10103 to 10109 each match one taxon name column exactly, with no partial matching.
      case 10103:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxoncanonical=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10104:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxonsuprageneric=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10105:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxongeneric=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10106:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxoninfrageneric=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10107:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxonspecific=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10108:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxoninfraspecific=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10109:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxoninfraspecificmarker=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10113:
        requestString = "SELECT * FROM geoRegion " +
            "WHERE georegionname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10123:
        requestString = "SELECT * FROM service " +
            "WHERE serviceuuid=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10126:
        requestString = "SELECT * FROM linguisticType " +
            "WHERE lingtypename=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10129:
        requestString = "SELECT * FROM scientific " +
            "WHERE scicode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10130:
        requestString = "SELECT * FROM scientific " +
            "WHERE scigenus=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10131:
        requestString = "SELECT * FROM scientific " +
            "WHERE scispecies=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10133:
        requestString = "SELECT * FROM scientific " +
            "WHERE scicurrentgenus=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10134:
        requestString = "SELECT * FROM scientific " +
            "WHERE scicurrentspecies=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10137:
        requestString = "SELECT * FROM common " +
            "WHERE commonname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10147:
        requestString = "SELECT * FROM linguisticElement " +
            "WHERE lingelemname=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10149:
        requestString = "SELECT * FROM specialist " +
            "WHERE speccode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10153:
        requestString = "SELECT * FROM collection " +
            "WHERE collectioninstitutioncode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10154:
        requestString = "SELECT * FROM collection " +
            "WHERE collectioncollectioncode=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10163:
        requestString = "SELECT * FROM reference " +
            "WHERE refcode=" + MySQLDataBeanFactory.quote(i);
        break;

    }

    // Null when no case matched, so callers must handle a missing query.
    return requestString;
  }

  public String getRequestString(int request, int i, int j) throws
      DatabaseException {
    String requestString = null;

    // Two query shapes occur. COUNT(*) over a whole table ignores i. SELECT * compares a column to
    // i written as a decimal literal without quote. Example: 10001 with i 42 gives "SELECT * FROM
    // reportSummary WHERE reportoverviewkey=42", and i -3 gives "...=-3".
    switch (request) {
      case 10000:
        // i has no effect here; 10000 with any i yields the same statement.
        requestString = "SELECT COUNT(*) FROM reportSummary";
        break;

      case 10001:
        requestString = "SELECT * FROM reportSummary " +
            "WHERE reportoverviewkey=" + i;
        break;

      case 10002:
        requestString = "SELECT COUNT(*) FROM providerIndex";
        break;

      case 10003:
        requestString = "SELECT * FROM providerIndex " +
            "WHERE provindextmodelkey=" + i;
        break;

      case 10004:
        requestString = "SELECT COUNT(*) FROM gsd";
        break;

      case 10005:
        requestString = "SELECT * FROM gsd " +
            "WHERE gsdservicekey=" + i;
        break;

      case 10007:
        requestString = "SELECT COUNT(*) FROM indexerConcept";
        break;

      case 10008:
        requestString = "SELECT COUNT(*) FROM serviceIndex";
        break;

      case 10010:
        requestString = "SELECT * FROM serviceIndex " +
            "WHERE servindextmodelkey=" + i;
        break;

      case 10011:
        requestString = "SELECT COUNT(*) FROM rank";
        break;

      case 10012:
        requestString = "SELECT COUNT(*) FROM serviceCode";
        break;

      case 10013:
        requestString = "SELECT * FROM serviceCode " +
            "WHERE servcodeindexkey=" + i;
        break;

      case 10015:
        requestString = "SELECT COUNT(*) FROM logSession";
        break;

      case 10016:
        requestString = "SELECT COUNT(*) FROM isoCountry";
        break;

      case 10018:
        requestString = "SELECT COUNT(*) FROM taxonCountry";
        break;

      case 10019:
        requestString = "SELECT * FROM taxonCountry " +
            "WHERE taxoncountrytaxonkey=" + i;
        break;

      case 10020:
        requestString = "SELECT * FROM taxonCountry " +
            "WHERE taxoncountrycountrykey=" + i;
        break;

      case 10022:
        requestString = "SELECT COUNT(*) FROM bioRecord";
        break;

      case 10023:
        requestString = "SELECT * FROM bioRecord " +
            "WHERE biorecordservicekey=" + i;
        break;

      case 10024:
        requestString = "SELECT * FROM bioRecord " +
            "WHERE biorecordresourcekey=" + i;
        break;

      case 10026:
        requestString = "SELECT * FROM bioRecord " +
            "WHERE biorecordtaxonkey=" + i;
        break;

      case 10027:
        requestString = "SELECT COUNT(*) FROM rawName";
        break;

      case 10029:
        requestString = "SELECT COUNT(*) FROM serviceClass";
        break;

      case 10030:
        requestString = "SELECT COUNT(*) FROM resource";
        break;

      case 10031:
        requestString = "SELECT * FROM resource " +
            "WHERE resourceservicekey=" + i;
        break;

      case 10034:
        requestString = "SELECT COUNT(*) FROM providerCode";
        break;

      case 10035:
        requestString = "SELECT * FROM providerCode " +
            "WHERE provcodeindexkey=" + i;
        break;

      case 10037:
        requestString = "SELECT COUNT(*) FROM linguisticText";
        break;

      case 10038:
        requestString = "SELECT * FROM linguisticText " +
            "WHERE lingtextelementkey=" + i;
        break;

      case 10039:
        requestString = "SELECT * FROM linguisticText " +
            "WHERE lingtextlanguagekey=" + i;
        break;

      case 10040:
        requestString = "SELECT COUNT(*) FROM language";
        break;

      case 10044:
        requestString = "SELECT COUNT(*) FROM relationship";
        break;

      case 10045:
        requestString = "SELECT * FROM relationship " +
            "WHERE relstatuskey=" + i;
        break;

      case 10046:
        requestString = "SELECT * FROM relationship " +
            "WHERE relfromtaxonkey=" + i;
        break;

      case 10047:
        requestString = "SELECT * FROM relationship " +
            "WHERE reltotaxonkey=" + i;
        break;

      case 10048:
        requestString = "SELECT * FROM relationship " +
            "WHERE relrecordkey=" + i;
        break;

      case 10049:
        requestString = "SELECT COUNT(*) FROM ping";
        break;

      case 10050:
        requestString = "SELECT * FROM ping " +
            "WHERE pingservicekey=" + i;
        break;

      case 10051:
        // Compares the event type column to i rather than a key column, though the number is
        // written the same way.
        requestString = "SELECT * FROM ping " +
            "WHERE pingeventtype=" + i;
        break;

      case 10052:
        requestString = "SELECT COUNT(*) FROM providerMapping";
        break;

      case 10053:
        requestString = "SELECT * FROM providerMapping " +
            "WHERE provmapproviderkey=" + i;
        break;

      case 10054:
        requestString = "SELECT * FROM providerMapping " +
            "WHERE provmapcodekey=" + i;
        break;

      case 10055:
        requestString = "SELECT COUNT(*) FROM logRecord";
        break;

      case 10056:
        requestString = "SELECT * FROM logRecord " +
            "WHERE logrecordsessionkey=" + i;
        break;

      case 10057:
        requestString = "SELECT * FROM logRecord " +
            "WHERE logrecordservicekey=" + i;
        break;

      case 10058:
        requestString = "SELECT COUNT(*) FROM geoRegionRecord";
        break;

      case 10059:
        requestString = "SELECT * FROM geoRegionRecord " +
            "WHERE georegionrecordregionkey=" + i;
        break;

      case 10060:
        requestString = "SELECT * FROM geoRegionRecord " +
            "WHERE georegionrecordbiorecordkey=" + i;
        break;

      case 10061:
        requestString = "SELECT * FROM geoRegionRecord " +
            "WHERE georegionrecordcountrykey=" + i;
        break;

      case 10062:
        requestString = "SELECT COUNT(*) FROM geoRegionType";
        break;

      case 10063:
        requestString = "SELECT COUNT(*) FROM provider";
        break;

      case 10065:
        requestString = "SELECT * FROM provider " +
            "WHERE provparticipantkey=" + i;
        break;

      case 10066:
        requestString = "SELECT COUNT(*) FROM binding";
        break;

      case 10068:
        requestString = "SELECT * FROM binding " +
            "WHERE bindingservicekey=" + i;
        break;

      case 10069:
        requestString = "SELECT * FROM binding " +
            "WHERE bindingtmodelkey=" + i;
        break;

      case 10070:
        requestString = "SELECT COUNT(*) FROM reportDetailed";
        break;

      case 10071:
        requestString = "SELECT * FROM reportDetailed " +
            "WHERE reportoverviewkey=" + i;
        break;

      case 10072:
        requestString = "SELECT COUNT(*) FROM indexerStatus";
        break;

      case 10073:
        requestString = "SELECT COUNT(*) FROM gbifUser";
        break;

      case 10076:
        requestString = "SELECT COUNT(*) FROM geoRecord";
        break;

      case 10077:
        requestString = "SELECT * FROM geoRecord " +
            "WHERE geobiorecordkey=" + i;
        break;

      case 10082:
        requestString = "SELECT COUNT(*) FROM tModel";
        break;

      case 10088:
        requestString = "SELECT COUNT(*) FROM message";
        break;

      case 10089:
        requestString = "SELECT * FROM message " +
            "WHERE msgservicekey=" + i;
        break;

      case 10090:
        requestString = "SELECT * FROM message " +
            "WHERE msguserkey=" + i;
        break;

      case 10091:
        // Process state is matched numerically, like the key columns in this overload.
        requestString = "SELECT * FROM message " +
            "WHERE msgprocessstate=" + i;
        break;

      case 10092:
        requestString = "SELECT COUNT(*) FROM vernacular";
        break;

      case 10093:
        requestString = "SELECT * FROM vernacular " +
            "WHERE vernacularservicekey=" + i;
        break;

      case 10094:
        requestString = "SELECT * FROM vernacular " +
            "WHERE vernaculartaxonkey=" + i;
        break;

      case 10096:
        requestString = "SELECT * FROM vernacular " +
            "WHERE vernacularlanguagekey=" + i;
        break;

      case 10097:
        requestString = "SELECT * FROM vernacular " +
            "WHERE vernaculargeoregionkey=" + i;
        break;

      case 10098:
        requestString = "SELECT COUNT(*) FROM reportOverview";
        break;

      case 10099:
        requestString = "SELECT * FROM reportOverview " +
            "WHERE reportservicekey=" + i;
        break;

      case 10100:
        requestString = "SELECT * FROM reportOverview " +
            "WHERE reportresourcekey=" + i;
        break;

      case 10101:
        requestString = "SELECT COUNT(*) FROM taxon";
        break;

      case 10102:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxonrankkey=" + i;
        break;

      case 10110:
        requestString = "SELECT * FROM taxon " +
            "WHERE taxonservicekey=" + i;
        break;

      case 10111:
        requestString = "SELECT COUNT(*) FROM geoRegion";
        break;

      case 10112:
        requestString = "SELECT * FROM geoRegion " +
            "WHERE georegiontypekey=" + i;
        break;

      case 10114:
        requestString = "SELECT * FROM geoRegion " +
            "WHERE georegionlanguagekey=" + i;
        break;

      case 10115:
        requestString = "SELECT * FROM geoRegion " +
            "WHERE georegionparticipantkey=" + i;
        break;

      case 10116:
        requestString = "SELECT * FROM geoRegion " +
            "WHERE georegioncountrykey=" + i;
        break;

      case 10117:
        requestString = "SELECT COUNT(*) FROM taxonResource";
        break;

      case 10118:
        requestString = "SELECT * FROM taxonResource " +
            "WHERE taxonresourcetaxonkey=" + i;
        break;

      case 10119:
        requestString = "SELECT * FROM taxonResource " +
            "WHERE taxonresourceresourcekey=" + i;
        break;

      case 10121:
        requestString = "SELECT COUNT(*) FROM service";
        break;

      case 10122:
        requestString = "SELECT * FROM service " +
            "WHERE serviceproviderkey=" + i;
        break;

      case 10124:
        requestString = "SELECT * FROM service " +
            "WHERE serviceserviceclasskey=" + i;
        break;

      case 10125:
        requestString = "SELECT COUNT(*) FROM linguisticType";
        break;

      case 10127:
        requestString = "SELECT COUNT(*) FROM scientific";
        break;

      case 10128:
        requestString = "SELECT * FROM scientific " +
            "WHERE scigsdkey=" + i;
        break;

      case 10132:
        // A status value, not a key, compared as an integer literal.
        requestString = "SELECT * FROM scientific " +
            "WHERE scisp2kstatus=" + i;
        break;

      case 10135:
        requestString = "SELECT COUNT(*) FROM status";
        break;

      case 10136:
        requestString = "SELECT COUNT(*) FROM common";
        break;

      case 10138:
        requestString = "SELECT COUNT(*) FROM temporalRecord";
        break;

      case 10139:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecordbiorecordkey=" + i;
        break;

      case 10145:
        requestString = "SELECT COUNT(*) FROM linguisticElement";
        break;

      case 10146:
        requestString = "SELECT * FROM linguisticElement " +
            "WHERE lingelemtypekey=" + i;
        break;

      case 10148:
        requestString = "SELECT COUNT(*) FROM specialist";
        break;

      case 10150:
        requestString = "SELECT COUNT(*) FROM indexerEvent";
        break;

      case 10151:
        requestString = "SELECT * FROM indexerEvent " +
            "WHERE indexereventservicekey=" + i;
        break;

      case 10152:
        requestString = "SELECT COUNT(*) FROM collection";
        break;

      case 10155:
        requestString = "SELECT COUNT(*) FROM request";
        break;

      case 10156:
        requestString = "SELECT COUNT(*) FROM imageRecord";
        break;

      case 10157:
        requestString = "SELECT * FROM imageRecord " +
            "WHERE imagerecordbiorecordkey=" + i;
        break;

      case 10158:
        requestString = "SELECT COUNT(*) FROM serviceMapping";
        break;

      case 10159:
        requestString = "SELECT * FROM serviceMapping " +
            "WHERE servmapservicekey=" + i;
        break;

      case 10160:
        requestString = "SELECT * FROM serviceMapping " +
            "WHERE servmapcodekey=" + i;
        break;

      case 10161:
        requestString = "SELECT COUNT(*) FROM participant";
        break;

      case 10162:
        requestString = "SELECT COUNT(*) FROM reference";
        break;
    }

    // Null for any code without a case in this overload, including every string-argument code.
    return requestString;
  }

  public String getRequestString(int request, float i, int j) throws
      DatabaseException {
    String requestString = null;

    switch (request) {
    }

    return requestString;
  }

  public String getRequestString(int request, boolean i, int j) throws
      DatabaseException {
    String requestString = null;

    // Only these four codes have cases here; the boolean goes through quote, so its SQL form
    // depends on that helper. A Boolean object argument also lands here by unboxing, and a null
    // Boolean then throws NullPointerException before the method runs.
    switch (request) {
      case 10021:
        requestString = "SELECT * FROM taxonCountry " +
            "WHERE taxoncountryhasrecords=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10043:
        requestString = "SELECT * FROM language " +
            "WHERE langinterfacelanguage=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10075:
        requestString = "SELECT * FROM gbifUser " +
            "WHERE gbifuseremailvalid=" + MySQLDataBeanFactory.quote(i);
        break;

      case 10120:
        requestString = "SELECT * FROM taxonResource " +
            "WHERE taxonresourcehasrecords=" + MySQLDataBeanFactory.quote(i);
        break;
    }

    return requestString;
  }

  public String getRequestString(int request, Date i, int j) throws
      DatabaseException {
    String requestString = null;

    // A java.util.Date or any subclass, such as java.sql.Timestamp, binds to this overload. Only
    // 10140 has a case, and the date text comes from quote.
    switch (request) {
      case 10140:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecorddate=" + MySQLDataBeanFactory.quote(i);
        break;
    }

    return requestString;
  }

  public String getRequestString(int request, Float i, int j) throws
      DatabaseException {
    String requestString = null;

    // Float is appended through its toString, so 12.5f gives "geolatitude=12.5" and a null Float
    // gives "geolatitude=null". A primitive float argument selects the float overload instead,
    // which has no case for 10080 or 10081.
    switch (request) {
      case 10080:
        requestString = "SELECT * FROM geoRecord " +
            "WHERE geolatitude=" + i;
        break;

      case 10081:
        requestString = "SELECT * FROM geoRecord " +
            "WHERE geolongitude=" + i;
        break;
    }

    return requestString;
  }

  public String getRequestString(int request, Integer i, int j) throws
      DatabaseException {
    String requestString = null;

    // An Integer object is needed to reach these cases. A primitive int binds to the int overload,
    // which has no case for 10079 or 10141 to 10144 and returns null. Example: Integer 2004 with
    // 10141 gives "SELECT * FROM temporalRecord WHERE temporalrecordyear=2004", and a null Integer
    // writes "=null".
    switch (request) {
      case 10079:
        requestString = "SELECT * FROM geoRecord " +
            "WHERE geoprecision=" + i;
        break;

      case 10141:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecordyear=" + i;
        break;

      case 10142:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecordmonth=" + i;
        break;

      case 10143:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecordday=" + i;
        break;

      case 10144:
        requestString = "SELECT * FROM temporalRecord " +
            "WHERE temporalrecordprecision=" + i;
        break;
    }

    return requestString;
  }

  public String getRequestString(int request, Double i, int j) throws
      DatabaseException {
    String requestString = null;

    switch (request) {
    }

    return requestString;
  }

}

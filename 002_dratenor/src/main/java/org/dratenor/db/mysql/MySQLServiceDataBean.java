/*
 * Builds the MySQL statement text for reading, writing and deleting one row of the service table,
 * identified by the key held in the ServiceDataBean superclass. The constructors only pass the
 * key, and optionally a ResultSet, up to that superclass; this class itself never touches the
 * ResultSet. getWriteString has three cases. When isStored() is true it emits an UPDATE. When it
 * is false and key is 0 it emits an INSERT without serviceKey, so the database generates the key.
 * Otherwise it emits an INSERT that supplies the key explicitly.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ServiceDataBean;

/**
 * @see org.dratenor.db.ServiceDataBean
 */
public class MySQLServiceDataBean extends ServiceDataBean {
    
    public MySQLServiceDataBean() {
    }
    
    /**
     * The DatabaseException comes from the superclass constructor; this constructor adds no work
     * of its own.
     */
    public MySQLServiceDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    /**
     * Any reading of rs happens in the superclass, because this constructor only forwards the key
     * and the result set.
     */
    public MySQLServiceDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Selects all fifteen columns, with serviceKey first, for the one row whose serviceKey equals
     * key, which is appended unquoted; for key 7 the text ends with "FROM service WHERE
     * serviceKey=7".
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT serviceKey,serviceproviderkey,serviceuuid,servicename"
                + ",servicedescription,servicecontact,servicewebsite,serviceemail"
                + ",servicecitation,serviceusage,servicemetadata,serviceserviceclasskey"
                + ",servicelastupdated,servicerecordcount,servicetimezone "
                + "FROM service WHERE serviceKey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Picks UPDATE or one of two INSERT forms from isStored() and key, so the same bean can be
     * written before and after it has a stored row.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            // The SET list covers the fourteen non-key columns of the SELECT. Provider key,
            // service class key and record count are appended bare, and every other value goes
            // through MySQLDataBeanFactory.quote.
            sbSQL.append("UPDATE service SET serviceproviderkey=");
            sbSQL.append(getProviderKey());
            sbSQL.append(",serviceuuid=");
            sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
            sbSQL.append(",servicename=");
            sbSQL.append(MySQLDataBeanFactory.quote(getName()));
            sbSQL.append(",servicedescription=");
            sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
            sbSQL.append(",servicecontact=");
            sbSQL.append(MySQLDataBeanFactory.quote(getContact()));
            sbSQL.append(",servicewebsite=");
            sbSQL.append(MySQLDataBeanFactory.quote(getWebSite()));
            sbSQL.append(",serviceemail=");
            sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
            sbSQL.append(",servicecitation=");
            sbSQL.append(MySQLDataBeanFactory.quote(getCitation()));
            sbSQL.append(",serviceusage=");
            sbSQL.append(MySQLDataBeanFactory.quote(getUsage()));
            sbSQL.append(",servicemetadata=");
            sbSQL.append(MySQLDataBeanFactory.quote(getMetadata()));
            sbSQL.append(",serviceserviceclasskey=");
            sbSQL.append(getServiceClassKey());
            sbSQL.append(",servicelastupdated=");
            sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
            sbSQL.append(",servicerecordcount=");
            sbSQL.append(getRecordCount());
            sbSQL.append(",servicetimezone=");
            sbSQL.append(MySQLDataBeanFactory.quote(getTimeZone()));
            // serviceKey appears only in the WHERE clause, which limits the update to this bean's
            // row; without it every row in service would be overwritten.
            sbSQL.append(" WHERE serviceKey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // A key of 0 is taken as "not yet assigned", so the column is left out and the
            // database supplies the value.
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO service (serviceproviderkey,serviceuuid"
                        + ",servicename,servicedescription,servicecontact,servicewebsite"
                        + ",serviceemail,servicecitation,serviceusage,servicemetadata"
                        + ",serviceserviceclasskey,servicelastupdated,servicerecordcount"
                        + ",servicetimezone) VALUES (");
                // The values must follow the column list above one for one; adding or moving a
                // column means changing both in the same order.
                sbSQL.append(getProviderKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getContact()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWebSite()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCitation()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUsage()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getMetadata()));
                sbSQL.append(",");
                sbSQL.append(getServiceClassKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
                sbSQL.append(",");
                sbSQL.append(getRecordCount());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getTimeZone()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // Each fragment begins with a comma, so the joined text reads "INSERT INTO service
                // (serviceKey,serviceproviderkey,serviceuuid,..." with no gaps or doubled commas.
                sbSQL.append("INSERT INTO service (serviceKey,serviceproviderkey");
                sbSQL.append(",serviceuuid,servicename,servicedescription");
                sbSQL.append(",servicecontact,servicewebsite,serviceemail");
                sbSQL.append(",servicecitation,serviceusage,servicemetadata");
                sbSQL.append(",serviceserviceclasskey,servicelastupdated");
                sbSQL.append(",servicerecordcount,servicetimezone)");
                sbSQL.append(" VALUES (");
                // This branch reads the key through getKey(), while the UPDATE, SELECT and DELETE
                // text appends the key field directly.
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(getProviderKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUuid()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getDescription()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getContact()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWebSite()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCitation()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getUsage()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getMetadata()));
                sbSQL.append(",");
                sbSQL.append(getServiceClassKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getLastUpdated()));
                sbSQL.append(",");
                sbSQL.append(getRecordCount());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getTimeZone()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Deletes at most the one row matched by key; for key 7 the result is "DELETE FROM service
     * WHERE serviceKey=7".
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM service WHERE serviceKey=");
        sql.append(key);
        return sql.toString();
    }
}

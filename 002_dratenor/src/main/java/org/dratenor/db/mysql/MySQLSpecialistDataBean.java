/*
 * Generates the MySQL statement text for one row of the specialist table, found by speckey through
 * the superclass key field. The constructors forward to SpecialistDataBean. getWriteString first
 * checks isStored() to choose UPDATE. Otherwise it emits an INSERT that omits speckey when key is
 * 0, so the database generates it, or an INSERT that includes getKey(). Only the gsd key is
 * written as a bare number; every other column value goes through MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.SpecialistDataBean;

/**
 * @see org.dratenor.db.SpecialistDataBean
 */
public class MySQLSpecialistDataBean extends SpecialistDataBean {
    
    /**
     * Leaves all state to the superclass; which write path a bean built this way takes depends on
     * the key and stored flag the superclass gives it.
     */
    public MySQLSpecialistDataBean() {
    }
    
    public MySQLSpecialistDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    /**
     * The result set is only forwarded; column reading, if any, happens in SpecialistDataBean.
     */
    public MySQLSpecialistDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Selects fifteen columns, speckey first and specmodifieddate last, for the row whose speckey
     * equals key; key 12 yields "... FROM specialist WHERE speckey=12".
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT speckey,specgsdkey,speccode,specname,specposition"
                + ",specinstitute,specaddress,speczip,speccountry,specphone,specfax"
                + ",specemail,specwebpage,speccomment,specmodifieddate "
                + "FROM specialist WHERE speckey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Three outcomes: an UPDATE for a stored bean, an INSERT with a generated key for an unstored
     * bean with key 0, and an INSERT with an explicit key for any other unstored bean.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            // The SET clause writes the fourteen non-key columns. specgsdkey is the one numeric
            // value left unquoted, and the address, contact and date fields are passed through
            // quote.
            sbSQL.append("UPDATE specialist SET specgsdkey=");
            sbSQL.append(getGsdKey());
            sbSQL.append(",speccode=");
            sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
            sbSQL.append(",specname=");
            sbSQL.append(MySQLDataBeanFactory.quote(getName()));
            sbSQL.append(",specposition=");
            sbSQL.append(MySQLDataBeanFactory.quote(getPosition()));
            sbSQL.append(",specinstitute=");
            sbSQL.append(MySQLDataBeanFactory.quote(getInstitute()));
            sbSQL.append(",specaddress=");
            sbSQL.append(MySQLDataBeanFactory.quote(getAddress()));
            sbSQL.append(",speczip=");
            sbSQL.append(MySQLDataBeanFactory.quote(getZip()));
            sbSQL.append(",speccountry=");
            sbSQL.append(MySQLDataBeanFactory.quote(getCountry()));
            sbSQL.append(",specphone=");
            sbSQL.append(MySQLDataBeanFactory.quote(getPhone()));
            sbSQL.append(",specfax=");
            sbSQL.append(MySQLDataBeanFactory.quote(getFax()));
            sbSQL.append(",specemail=");
            sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
            sbSQL.append(",specwebpage=");
            sbSQL.append(MySQLDataBeanFactory.quote(getWebPage()));
            sbSQL.append(",speccomment=");
            sbSQL.append(MySQLDataBeanFactory.quote(getComment()));
            sbSQL.append(",specmodifieddate=");
            sbSQL.append(MySQLDataBeanFactory.quote(getModifiedDate()));
            // speckey is used only to select the row to change, so the update never alters the key
            // itself.
            sbSQL.append(" WHERE speckey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // With key 0 the column list starts at specgsdkey, and the database is left to assign
            // speckey.
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO specialist (specgsdkey,speccode,specname"
                        + ",specposition,specinstitute,specaddress,speczip,speccountry"
                        + ",specphone,specfax,specemail,specwebpage,speccomment"
                        + ",specmodifieddate) VALUES (");
                // The order of the values must match the column list above exactly; a mismatch
                // would put values into the wrong columns without any error if the types still
                // fit.
                sbSQL.append(getGsdKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getPosition()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getInstitute()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getAddress()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getZip()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCountry()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getPhone()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getFax()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWebPage()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getComment()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getModifiedDate()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // Same columns as the generated-key insert with speckey placed in front; getKey()
                // supplies its value as the first entry in VALUES.
                sbSQL.append("INSERT INTO specialist (speckey,specgsdkey");
                sbSQL.append(",speccode,specname,specposition,specinstitute");
                sbSQL.append(",specaddress,speczip,speccountry,specphone,specfax");
                sbSQL.append(",specemail,specwebpage,speccomment,specmodifieddate)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(getGsdKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCode()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getName()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getPosition()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getInstitute()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getAddress()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getZip()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getCountry()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getPhone()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getFax()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getEmail()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getWebPage()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getComment()));
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getModifiedDate()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Deletes the single specialist row with this key, for example "DELETE FROM specialist WHERE
     * speckey=12".
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM specialist WHERE speckey=");
        sql.append(key);
        return sql.toString();
    }
}

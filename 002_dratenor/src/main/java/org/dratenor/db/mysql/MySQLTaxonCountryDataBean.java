/*
 * Constructs MySQL statement text for one row of the taxonCountry table, which links a taxon key
 * to a country key and carries a has-records value. The constructors forward to
 * TaxonCountryDataBean. getWriteString chooses UPDATE when isStored() is true. Otherwise it
 * chooses an INSERT that omits taxoncountrykey when key is 0, or an INSERT that includes getKey().
 * The two foreign keys are appended bare, and the has-records value goes through
 * MySQLDataBeanFactory.quote.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.TaxonCountryDataBean;

/**
 * @see org.dratenor.db.TaxonCountryDataBean
 */
public class MySQLTaxonCountryDataBean extends TaxonCountryDataBean {
    
    public MySQLTaxonCountryDataBean() {
    }
    
    public MySQLTaxonCountryDataBean(int key) throws DatabaseException {
        super(key);
    }
    
    public MySQLTaxonCountryDataBean(int key, ResultSet rs) throws DatabaseException {
        super(key, rs);
    }

    /**
     * Selects all four columns of the row whose taxoncountrykey equals key.
     */
    @Override
    public String getReadString() {
        StringBuilder sql = new StringBuilder();
        sql.append(
                "SELECT taxoncountrykey,taxoncountrytaxonkey,taxoncountrycountrykey"
                + ",taxoncountryhasrecords "
                + "FROM taxonCountry WHERE taxoncountrykey=");
        sql.append(key);
        return sql.toString();
    }

    /**
     * Chooses UPDATE for a stored bean and one of two INSERT forms otherwise, depending on whether
     * key is 0.
     */
    @Override
    public String getWriteString() {
        String sql = null;
        if (isStored()) {
            StringBuilder sbSQL = new StringBuilder();
            // Taxon and country keys are written as bare numbers, while the has-records value is
            // passed through quote like a text field.
            sbSQL.append("UPDATE taxonCountry SET taxoncountrytaxonkey=");
            sbSQL.append(getTaxonKey());
            sbSQL.append(",taxoncountrycountrykey=");
            sbSQL.append(getCountryKey());
            sbSQL.append(",taxoncountryhasrecords=");
            sbSQL.append(MySQLDataBeanFactory.quote(getHasRecords()));
            sbSQL.append(" WHERE taxoncountrykey=");
            sbSQL.append(key);
            sql = sbSQL.toString();
        } else {
            // Key 0 means no key yet; for taxon 10 and country 3 this branch yields "INSERT INTO
            // taxonCountry (taxoncountrytaxonkey,taxoncountrycountrykey,taxoncountryhasrecords)
            // VALUES (10,3," followed by the quoted has-records value and ")".
            if (key == 0) {
                // default insert - the db generates the key
                StringBuilder sbSQL = new StringBuilder();
                sbSQL.append(
                        "INSERT INTO taxonCountry (taxoncountrytaxonkey"
                        + ",taxoncountrycountrykey,taxoncountryhasrecords) VALUES (");
                sbSQL.append(getTaxonKey());
                sbSQL.append(",");
                sbSQL.append(getCountryKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getHasRecords()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            } else {
                // overloaded insert specifying the key
                StringBuilder sbSQL = new StringBuilder();
                // The explicit-key insert prefixes taxoncountrykey to the column list and getKey()
                // to the values, which keeps the two lists aligned.
                sbSQL.append("INSERT INTO taxonCountry (taxoncountrykey");
                sbSQL.append(",taxoncountrytaxonkey,taxoncountrycountrykey");
                sbSQL.append(",taxoncountryhasrecords)");
                sbSQL.append(" VALUES (");
                sbSQL.append(getKey());
                sbSQL.append(",");
                sbSQL.append(getTaxonKey());
                sbSQL.append(",");
                sbSQL.append(getCountryKey());
                sbSQL.append(",");
                sbSQL.append(MySQLDataBeanFactory.quote(getHasRecords()));
                sbSQL.append(")");
                sql = sbSQL.toString();
            }
        }
        return sql;
    }

    /**
     * Deletes only this link row, leaving the taxon and country rows it refers to in place.
     */
    @Override
    public String getDeleteString() {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM taxonCountry WHERE taxoncountrykey=");
        sql.append(key);
        return sql.toString();
    }
}

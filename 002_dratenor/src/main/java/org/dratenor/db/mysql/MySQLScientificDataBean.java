/*
 * Produces the MySQL statements for reading, writing and deleting one row of the scientific table,
 * keyed on scikey, for the scientific bean it extends. Values come from the inherited getters. The
 * gsd key, sp2k status, author reference key, accepted key, taxon key and current taxon key are
 * appended as plain values, and every other column passes through MySQLDataBeanFactory.quote.
 * getWriteString branches on isStored() and on a key of 0 to pick between an UPDATE and two INSERT
 * forms. getDeleteString removes the row by key.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ScientificDataBean;

public class MySQLScientificDataBean extends ScientificDataBean
{
    public MySQLScientificDataBean()
    {
        super();
    }

    public MySQLScientificDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    public MySQLScientificDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        // Reads thirty columns, scikey first, for the single row whose scikey equals key. They
        // cover the rank columns, the genus, species, infra, infra marker and author columns in
        // both plain and current forms, the linked keys, and the remaining status, comment and
        // date columns.
        return "SELECT scikey,scigsdkey,scicode,sciurl,scikingdom,sciphylum,sciclass,sciorder,scifamily,scigenus,scispecies,sciinfra,sciinframarker,sciauthor,scidbstatus,scisp2kstatus,scicurrentgenus,scicurrentspecies,scicurrentinfra,scicurrentinframarker,scicurrentauthor,sciauthorrefkey,sciacceptedkey,scitaxonkey,scicurrenttaxonkey,scirecent,scicomment,scichecked,scispeccode,scimodifieddate FROM scientific WHERE scikey=" + key;
    }

    public String getWriteString()
    {
        // Exactly one branch below assigns query. A stored bean with key 12 gets UPDATE scientific
        // SET ... WHERE scikey=12. An unstored bean with key 0 gets a twenty-nine-column INSERT
        // without scikey. An unstored bean with key 12 gets a thirty-column INSERT beginning
        // VALUES (12,...), taking the number from getKey().
        String query = null;
        // The UPDATE rewrites all twenty-nine non-key columns from whatever the getters hold,
        // including scimodifieddate, which is never set here and is written exactly as the bean
        // holds it. The sciclass column is filled from getBioClass(). Because both INSERT forms
        // pair values with columns only by position, any column change here must be repeated at
        // the same position in both of them.
        if (isStored()) query = "UPDATE scientific SET scigsdkey=" + getGsdKey() + ",scicode=" + MySQLDataBeanFactory.quote(getCode()) + ",sciurl=" + MySQLDataBeanFactory.quote(getUrl()) + ",scikingdom="
                + MySQLDataBeanFactory.quote(getKingdom()) + ",sciphylum=" + MySQLDataBeanFactory.quote(getPhylum()) + ",sciclass=" + MySQLDataBeanFactory.quote(getBioClass()) + ",sciorder=" + MySQLDataBeanFactory.quote(getOrder())
                + ",scifamily=" + MySQLDataBeanFactory.quote(getFamily()) + ",scigenus=" + MySQLDataBeanFactory.quote(getGenus()) + ",scispecies=" + MySQLDataBeanFactory.quote(getSpecies())
                + ",sciinfra=" + MySQLDataBeanFactory.quote(getInfra()) + ",sciinframarker=" + MySQLDataBeanFactory.quote(getInfraMarker()) + ",sciauthor=" + MySQLDataBeanFactory.quote(getAuthor())
                + ",scidbstatus=" + MySQLDataBeanFactory.quote(getDbStatus()) + ",scisp2kstatus=" + getSp2kStatus() + ",scicurrentgenus=" + MySQLDataBeanFactory.quote(getCurrentGenus())
                + ",scicurrentspecies=" + MySQLDataBeanFactory.quote(getCurrentSpecies()) + ",scicurrentinfra=" + MySQLDataBeanFactory.quote(getCurrentInfra()) + ",scicurrentinframarker="
                + MySQLDataBeanFactory.quote(getCurrentInfraMarker()) + ",scicurrentauthor=" + MySQLDataBeanFactory.quote(getCurrentAuthor()) + ",sciauthorrefkey=" + getAuthorRefKey()
                + ",sciacceptedkey=" + getAcceptedKey() + ",scitaxonkey=" + getTaxonKey() + ",scicurrenttaxonkey=" + getCurrentTaxonKey() + ",scirecent=" + MySQLDataBeanFactory.quote(getRecent())
                + ",scicomment=" + MySQLDataBeanFactory.quote(getComment()) + ",scichecked=" + MySQLDataBeanFactory.quote(getChecked()) + ",scispeccode=" + MySQLDataBeanFactory.quote(getSpecCode())
                + ",scimodifieddate=" + MySQLDataBeanFactory.quote(getModifiedDate()) + " WHERE scikey=" + key;
        else if (key == 0) query = "INSERT INTO scientific (scigsdkey,scicode,sciurl,scikingdom,sciphylum,sciclass,sciorder,scifamily,scigenus,scispecies,sciinfra,sciinframarker,sciauthor,scidbstatus,scisp2kstatus,scicurrentgenus,scicurrentspecies,scicurrentinfra,scicurrentinframarker,scicurrentauthor,sciauthorrefkey,sciacceptedkey,scitaxonkey,scicurrenttaxonkey,scirecent,scicomment,scichecked,scispeccode,scimodifieddate) VALUES (" + getGsdKey()
                + "," + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getUrl()) + "," + MySQLDataBeanFactory.quote(getKingdom()) + "," + MySQLDataBeanFactory.quote(getPhylum()) + ","
                + MySQLDataBeanFactory.quote(getBioClass()) + "," + MySQLDataBeanFactory.quote(getOrder()) + "," + MySQLDataBeanFactory.quote(getFamily()) + "," + MySQLDataBeanFactory.quote(getGenus()) + ","
                + MySQLDataBeanFactory.quote(getSpecies()) + "," + MySQLDataBeanFactory.quote(getInfra()) + "," + MySQLDataBeanFactory.quote(getInfraMarker()) + "," + MySQLDataBeanFactory.quote(getAuthor()) + ","
                + MySQLDataBeanFactory.quote(getDbStatus()) + "," + getSp2kStatus() + "," + MySQLDataBeanFactory.quote(getCurrentGenus()) + "," + MySQLDataBeanFactory.quote(getCurrentSpecies()) + ","
                + MySQLDataBeanFactory.quote(getCurrentInfra()) + "," + MySQLDataBeanFactory.quote(getCurrentInfraMarker()) + "," + MySQLDataBeanFactory.quote(getCurrentAuthor()) + "," + getAuthorRefKey() + ","
                + getAcceptedKey() + "," + getTaxonKey() + "," + getCurrentTaxonKey() + "," + MySQLDataBeanFactory.quote(getRecent()) + "," + MySQLDataBeanFactory.quote(getComment()) + "," + MySQLDataBeanFactory.quote(getChecked())
                + "," + MySQLDataBeanFactory.quote(getSpecCode()) + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
        else query = "INSERT INTO scientific (scikey,scigsdkey,scicode,sciurl,scikingdom,sciphylum,sciclass,sciorder,scifamily,scigenus,scispecies,sciinfra,sciinframarker,sciauthor,scidbstatus,scisp2kstatus,scicurrentgenus,scicurrentspecies,scicurrentinfra,scicurrentinframarker,scicurrentauthor,sciauthorrefkey,sciacceptedkey,scitaxonkey,scicurrenttaxonkey,scirecent,scicomment,scichecked,scispeccode,scimodifieddate) VALUES (" + getKey()
                + "," + getGsdKey() + "," + MySQLDataBeanFactory.quote(getCode()) + "," + MySQLDataBeanFactory.quote(getUrl()) + "," + MySQLDataBeanFactory.quote(getKingdom()) + "," + MySQLDataBeanFactory.quote(getPhylum()) + ","
                + MySQLDataBeanFactory.quote(getBioClass()) + "," + MySQLDataBeanFactory.quote(getOrder()) + "," + MySQLDataBeanFactory.quote(getFamily()) + "," + MySQLDataBeanFactory.quote(getGenus()) + ","
                + MySQLDataBeanFactory.quote(getSpecies()) + "," + MySQLDataBeanFactory.quote(getInfra()) + "," + MySQLDataBeanFactory.quote(getInfraMarker()) + "," + MySQLDataBeanFactory.quote(getAuthor()) + ","
                + MySQLDataBeanFactory.quote(getDbStatus()) + "," + getSp2kStatus() + "," + MySQLDataBeanFactory.quote(getCurrentGenus()) + "," + MySQLDataBeanFactory.quote(getCurrentSpecies()) + ","
                + MySQLDataBeanFactory.quote(getCurrentInfra()) + "," + MySQLDataBeanFactory.quote(getCurrentInfraMarker()) + "," + MySQLDataBeanFactory.quote(getCurrentAuthor()) + "," + getAuthorRefKey() + ","
                + getAcceptedKey() + "," + getTaxonKey() + "," + getCurrentTaxonKey() + "," + MySQLDataBeanFactory.quote(getRecent()) + "," + MySQLDataBeanFactory.quote(getComment()) + "," + MySQLDataBeanFactory.quote(getChecked())
                + "," + MySQLDataBeanFactory.quote(getSpecCode()) + "," + MySQLDataBeanFactory.quote(getModifiedDate()) + ")";
        return query;
    }

    public String getDeleteString()
    {
        // Matches the row to delete by scikey alone.
        return "DELETE FROM scientific WHERE scikey=" + key;
    }
}

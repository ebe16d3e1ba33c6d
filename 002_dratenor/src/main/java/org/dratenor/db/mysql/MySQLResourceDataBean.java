/*
 * Generates the MySQL statements that read, write and delete a single resource row for the
 * resource bean it extends, matching rows on resourcekey. Column values come from the inherited
 * getters. The service key and record count are appended unquoted. The id, name, description,
 * conceptual schema, contact details, citation, usage, metadata and the added and last-updated
 * values pass through MySQLDataBeanFactory.quote. The write statement depends on whether the bean
 * is already stored and on whether its key is 0.
 */
package org.dratenor.db.mysql;

import java.sql.ResultSet;

import org.dratenor.db.DatabaseException;
import org.dratenor.db.ResourceDataBean;

public class MySQLResourceDataBean extends ResourceDataBean
{
    public MySQLResourceDataBean()
    {
        super();
    }

    public MySQLResourceDataBean(int key) throws DatabaseException
    {
        super(key);
    }

    public MySQLResourceDataBean(int key,ResultSet rs) throws DatabaseException
    {
        super(key,rs);
    }

    public String getReadString()
    {
        // Selects the fifteen resource columns, key first, for the single row whose resourcekey
        // equals key.
        return "SELECT resourcekey,resourceservicekey,resourceid,resourcename,resourcedescription,resourceconceptualschema,resourcecontact,resourcewebsite,resourceemail,resourcecitation,resourceusage,resourcemetadata,resourceadded,resourcelastupdated,resourcerecordcount FROM resource WHERE resourcekey=" + key;
    }

    public String getWriteString()
    {
        // Exactly one branch below assigns query. A stored bean with key 7 gets UPDATE resource
        // SET ... WHERE resourcekey=7. An unstored bean with key 0 gets a fourteen-column INSERT
        // that leaves resourcekey out. An unstored bean with key 7 gets a fifteen-column INSERT
        // beginning VALUES (7,...), with the number taken from getKey().
        String query = null;
        // The UPDATE writes all fourteen non-key columns, including resourceadded, so the added
        // value the bean holds replaces the stored one on every write. Each INSERT form pairs its
        // VALUES with its column list by position, so a column change must be made in the same
        // place in both lists.
        if (isStored()) query = "UPDATE resource SET resourceservicekey=" + getServiceKey() + ",resourceid=" + MySQLDataBeanFactory.quote(getId()) + ",resourcename="
                + MySQLDataBeanFactory.quote(getName()) + ",resourcedescription=" + MySQLDataBeanFactory.quote(getDescription()) + ",resourceconceptualschema="
                + MySQLDataBeanFactory.quote(getConceptualSchema()) + ",resourcecontact=" + MySQLDataBeanFactory.quote(getContact()) + ",resourcewebsite="
                + MySQLDataBeanFactory.quote(getWebSite()) + ",resourceemail=" + MySQLDataBeanFactory.quote(getEmail()) + ",resourcecitation=" + MySQLDataBeanFactory.quote(getCitation())
                + ",resourceusage=" + MySQLDataBeanFactory.quote(getUsage()) + ",resourcemetadata=" + MySQLDataBeanFactory.quote(getMetadata()) + ",resourceadded="
                + MySQLDataBeanFactory.quote(getAdded()) + ",resourcelastupdated=" + MySQLDataBeanFactory.quote(getLastUpdated()) + ",resourcerecordcount=" + getRecordCount()
                + " WHERE resourcekey=" + key;
        else if (key == 0) query = "INSERT INTO resource (resourceservicekey,resourceid,resourcename,resourcedescription,resourceconceptualschema,resourcecontact,resourcewebsite,resourceemail,resourcecitation,resourceusage,resourcemetadata,resourceadded,resourcelastupdated,resourcerecordcount) VALUES ("
                + getServiceKey() + "," + MySQLDataBeanFactory.quote(getId()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription()) + ","
                + MySQLDataBeanFactory.quote(getConceptualSchema()) + "," + MySQLDataBeanFactory.quote(getContact()) + "," + MySQLDataBeanFactory.quote(getWebSite()) + ","
                + MySQLDataBeanFactory.quote(getEmail()) + "," + MySQLDataBeanFactory.quote(getCitation()) + "," + MySQLDataBeanFactory.quote(getUsage()) + ","
                + MySQLDataBeanFactory.quote(getMetadata()) + "," + MySQLDataBeanFactory.quote(getAdded()) + "," + MySQLDataBeanFactory.quote(getLastUpdated()) + "," + getRecordCount() + ")";
        else query = "INSERT INTO resource (resourcekey,resourceservicekey,resourceid,resourcename,resourcedescription,resourceconceptualschema,resourcecontact,resourcewebsite,resourceemail,resourcecitation,resourceusage,resourcemetadata,resourceadded,resourcelastupdated,resourcerecordcount) VALUES ("
                + getKey() + "," + getServiceKey() + "," + MySQLDataBeanFactory.quote(getId()) + "," + MySQLDataBeanFactory.quote(getName()) + "," + MySQLDataBeanFactory.quote(getDescription())
                + "," + MySQLDataBeanFactory.quote(getConceptualSchema()) + "," + MySQLDataBeanFactory.quote(getContact()) + "," + MySQLDataBeanFactory.quote(getWebSite()) + ","
                + MySQLDataBeanFactory.quote(getEmail()) + "," + MySQLDataBeanFactory.quote(getCitation()) + "," + MySQLDataBeanFactory.quote(getUsage()) + ","
                + MySQLDataBeanFactory.quote(getMetadata()) + "," + MySQLDataBeanFactory.quote(getAdded()) + "," + MySQLDataBeanFactory.quote(getLastUpdated()) + "," + getRecordCount() + ")";
        return query;
    }

    public String getDeleteString()
    {
        // Removes just the row whose resourcekey equals the current key.
        return "DELETE FROM resource WHERE resourcekey=" + key;
    }
}

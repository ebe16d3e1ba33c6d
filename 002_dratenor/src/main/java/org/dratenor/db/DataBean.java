package org.dratenor.db;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;

/**
 * Base of the beans that hold one database row. A bean is read by key or from the current row
 * of a result set, written (inserted when not yet stored, else updated) and deleted through the
 * shared data bean factory. Two beans are equal when they are of the same class and hold the
 * same stored key.
 */
public abstract class DataBean
{
  public static final int NULL_KEY = 0;

  protected static Logger logger = Logger.getLogger(DataBean.class);

  protected int key = NULL_KEY;
  /**
   * The row being read, set only while initialise runs.
   */
  protected ResultSet resultSet = null;

  private Map cache;
  private boolean stored = false;
  private boolean dirty = false;

  /**
   * A new bean, not yet stored.
   */
  protected DataBean(Map cache)
  {
    this.cache = cache;
  }

  /**
   * A stored bean, read from the current row of r, or by its key when r is null.
   */
  protected DataBean(int key, ResultSet r, Map cache) throws DatabaseException
  {
    this.cache = cache;
    this.key = key;
    DataBeanFactory factory = null;
    Statement statement = null;
    try
    {
      if (r == null)
      {
        factory = getFactory();
        statement = factory.getStatement();
        r = factory.executeQuery(statement, getReadString());
        if (!r.next())
        {
          throw new DatabaseReadException("No " + tableName() + " with key " + key);
        }
      }
      resultSet = r;
      initialise();
      stored = true;
      dirty = false;
      if (cache != null)
      {
        cache.put(new Integer(key), this);
      }
    }
    catch (DatabaseException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      String msg = "DataBean: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    finally
    {
      resultSet = null;
      if (statement != null)
      {
        factory.releaseStatement(statement);
      }
    }
  }

  private static DataBeanFactory getFactory() throws DatabaseException
  {
    return Configuration.currentConfiguration().getDataBeanFactory();
  }

  /**
   * Reads the bean's values from resultSet.
   */
  public abstract void initialise() throws DatabaseException;

  /**
   * The SQL that reads, writes or deletes the bean's row; null for a bean that cannot.
   */
  public String getReadString()
  {
    return null;
  }

  public String getWriteString()
  {
    return null;
  }

  public String getDeleteString()
  {
    return null;
  }

  public String tableName()
  {
    return null;
  }

  public String keyName()
  {
    return null;
  }

  public int getKey()
  {
    return key;
  }

  public boolean isStored()
  {
    return stored;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  /**
   * Makes the bean a new, unstored one.
   */
  public void clear() throws DatabaseException
  {
    if (cache != null && cache.get(new Integer(key)) == this)
    {
      cache.remove(new Integer(key));
    }
    key = NULL_KEY;
    stored = false;
    dirty = false;
  }

  /**
   * Inserts the bean when it is not stored yet, taking the key the database gives, and updates
   * it otherwise.
   */
  public void write() throws DatabaseException
  {
    if (getWriteString() == null)
    {
      throw new DatabaseException(getClass().getName() + " cannot be written");
    }
    DataBeanFactory factory = getFactory();
    Statement statement = factory.getStatement();
    try
    {
      if (stored)
      {
        factory.executeUpdate(statement, getWriteString());
      }
      else
      {
        key = factory.executeInsert(statement, this);
      }
      stored = true;
      dirty = false;
      if (cache != null)
      {
        cache.put(new Integer(key), this);
      }
    }
    catch (DatabaseException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      String msg = "write: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    finally
    {
      factory.releaseStatement(statement);
    }
  }

  public void delete() throws DatabaseException
  {
    if (getDeleteString() == null)
    {
      throw new DatabaseException(getClass().getName() + " cannot be deleted");
    }
    DataBeanFactory factory = getFactory();
    Statement statement = factory.getStatement();
    try
    {
      factory.executeUpdate(statement, getDeleteString());
      if (cache != null)
      {
        cache.remove(new Integer(key));
      }
      stored = false;
    }
    catch (Exception e)
    {
      String msg = "delete: Exception: " + e;
      logger.error(msg);
      throw new DatabaseException(msg);
    }
    finally
    {
      factory.releaseStatement(statement);
    }
  }

  public boolean equals(Object o)
  {
    if (key == NULL_KEY)
    {
      return this == o;
    }
    return o != null && o.getClass() == getClass() && ((DataBean) o).key == key;
  }

  public int hashCode()
  {
    return getClass().hashCode() * 31 + key;
  }
}

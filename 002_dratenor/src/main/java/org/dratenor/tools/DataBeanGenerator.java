/*
 * Reads table descriptions from the .cfg files in a configuration directory and writes Java and
 * SQL source from them: an abstract data bean per table, a MySQL and a PostgreSQL subclass of
 * each, a shared factory base, one factory base per database, and a create script per database.
 * main does all the work in one pass. It parses each file into a list of column descriptors,
 * writes that table's bean classes at once, and keeps the list in a map keyed by table name so the
 * later factory and script steps can walk every table again. The static fields tableName,
 * ucTableName, keyName and elements describe the table being parsed and are overwritten for each
 * file. The small helpers turn a column's type, key kind and parameter into Java expressions or
 * SQL column definitions.
 */
package org.dratenor.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class DataBeanGenerator
{
    /**
     * Bounds for the per-database loops, which run j from DBMS_MYSQL to DBMS_POSTGRESQL inclusive,
     * so the two values must stay adjacent integers with MySQL first.
     */
    private static final int    DBMS_MYSQL              = 0;
    private static final int    DBMS_POSTGRESQL         = 1;

    /**
     * All paths are relative to the working directory the generator is started from. Config files
     * are read from configDir and scripts are written to scriptDir, which names the same
     * directory, so output names must never end in .cfg or a later run would read them as table
     * descriptions.
     */
    private static final String baseDir                 = "../gbifPortal";
    private static final String configDir               = baseDir + "/scripts";
    private static final String srcDir                  = baseDir + "/src";
    private static final String dbSrcDir                = srcDir + "/org/dratenor/db";
    private static final String mysqlSrcDir             = srcDir + "/org/dratenor/db/mysql";
    private static final String postgresqlSrcDir        = srcDir + "/org/dratenor/db/postgresql";
    private static final String dbPackageName           = "org.dratenor.db";
    private static final String mysqlPackageName        = "org.dratenor.db.mysql";
    private static final String postgresqlPackageName   = "org.dratenor.db.postgresql";
    /**
     * Class names for the generated factory bases. The shared one's file path is built by turning
     * the dots of dbPackageName into slashes under srcDir.
     */
    private static final String dbFactoryClass          = "DataBeanFactoryBase";
    private static final String mysqlFactoryClass       = "MySQLDataBeanFactoryBase";
    private static final String postgresqlFactoryClass  = "PostgreSQLDataBeanFactoryBase";
    private static final String scriptDir               = "../gbifPortal/scripts";
    /**
     * Script file names written into scriptDir; neither ends in .cfg, so ConfigurationFilter never
     * picks them up as input.
     */
    private static final String mysqlScriptName         = "db.mysql.script";
    private static final String postgresqlScriptName    = "db.postgresql.script";

    private static Logger       logger                  = Logger.getLogger(DataBeanGenerator.class);
    /**
     * Per-file parse state. tableName is the first token of the config file's first line,
     * ucTableName is the same with its first letter upper-cased (taxon becomes Taxon), and keyName
     * is the first token of the second line. All are overwritten for each file, so anything built
     * from them must be written before the next file is read.
     */
    private static String       tableName               = null;
    private static String       ucTableName             = null;
    private static String       keyName                 = null;
    /**
     * Column descriptors of the current table, each a String[6]: Java type, column name, field
     * name, key kind (such as primary, unique or index, or null), parameter such as a length or
     * default (or null), and the not-null marker + (or null). Index 0 is always the synthetic
     * primary key that main adds.
     */
    private static ArrayList    elements                = null;
    /**
     * Platform line separator. It is set at the start of main and is used by every writer and by
     * printHeader.
     */
    private static String       nl                      = null;
    /**
     * Set from the -inclCharsetDefs argument. When true, MySQL string columns get a CHARACTER SET
     * clause naming textCharsetType.
     */
    private static boolean      inclCharsetDefs         = false;
    private static String       textCharsetType         = "utf8";

    /**
     * Gives the Java literal used to reset a field of the given type in the generated clear method
     * and to test for an unset value in getEqualityString. int gives 0, double gives 0.0, float
     * gives (float) 0.0, boolean gives false, and every other type, wrappers such as Integer
     * included, gives null. The match is case-sensitive, so Float counts as an object type.
     */
    private static String getInitialiser(String type)
    {
        String initialiser = "null";
        
        if(type.equals("int"))
        {
            initialiser = "0";
        }
        else if(type.equals("double"))
        {
            initialiser = "0.0";
        }
        else if(type.equals("float"))
        {
            initialiser = "(float) 0.0";
        }
        else if(type.equals("boolean"))
        {
            initialiser = "false";
        }
        
        return initialiser;
    }

    /**
     * Builds, as source text, the Java condition that is true when the field l and the new value r
     * differ. Generated setters use it so that assigning an equal value does not mark the bean
     * dirty. Primitives compare with !=, while object types use a null-aware test that calls
     * equals only on a non-null l. Example for type String, l name, r value: (name == null &&
     * value != null) || (name != null && (value == null || !name.equals(value))).
     */
    private static String getEqualityString(String type, String l, String r)
    {
        String s = null;

        if(    type.equals("int")
            || type.equals("double")
            || type.equals("float")
            || type.equals("boolean"))
        {
            s = l+" != "+r;
        }
        else
        {
            // For object types the initialiser is null, so this branch compares against null. l
            // appears three times in the result, so it must be an expression without side effects,
            // such as a plain field name.
            String initialiser = getInitialiser(type);
            
            s =       "("+l+" == "+initialiser+" && "+r+" != "+initialiser+")"
              + " || (" + l+" != "+initialiser
              + " && ("+r+" == "+initialiser+" || !"+l+".equals("+r+")))";
        }
        
        return s;
    }

    /**
     * Upper-cases the first character and keeps the rest: taxon becomes Taxon, and the field name
     * rank gives the accessor suffix Rank. An empty string throws StringIndexOutOfBoundsException.
     */
    private static String upperCaseInitial(String s)
    {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Builds the Java expression that renders a column's value inside a generated SQL string.
     * Getters for int, double and float are concatenated as they are. Every other type, boolean
     * and the wrappers included, goes through the database-specific factory's quote method.
     * Example: dbLabel MySQL, type String and key name give MySQLDataBeanFactory.quote(getName()),
     * while type int and key rank give getRank().
     */
    private static String getQuoteString(String dbLabel, String type, String key)
    {
        Object o = null;
        String s = null;
        
        if(    type.equals("int")
            || type.equals("double")
            || type.equals("float"))
        {
            s = "get"+upperCaseInitial(key)+"()";
        }
        else
        {
            s = dbLabel+"DataBeanFactory.quote(get"+upperCaseInitial(key)+"())";
        }
        
        return s;
    }

    /**
     * Prefixes the field name native with an underscore, because native is a reserved Java word
     * and cannot name a field or local; any other name is returned unchanged. Getter and setter
     * names are built from the unsanitised name, so native still yields getNative.
     */
    private static String sanitise(String s)
    {
        if(s.equals("native"))
        {
            s = "_"+s;
        }

        return s;
    }

    /**
     * Runs the whole generation: parses arguments, reads every config file and writes its bean
     * classes, then writes the factory bases and the two create scripts. The later steps depend on
     * beanTypesMap and cA being filled for every file, so the per-file loop must finish before the
     * factory and script sections run.
     */
    public static void main(String[] arg)
    {
        int argp = 0;

        // Scans for the first -inclCharsetDefs and takes the next argument as its value.
        // Boolean.valueOf yields true only for true in any letter case, so a missing or different
        // value leaves the flag false. Other arguments are ignored.
        while(argp < arg.length)
        {
            if(    arg[argp] != null
                && arg[argp].equals("-inclCharsetDefs"))
            {
                if(argp+1 < arg.length)
                {
                    inclCharsetDefs = Boolean.valueOf(arg[argp+1]).booleanValue();
                }

                // Stops at the first occurrence, so a repeated flag has no further effect.
                break;
            }

            argp++;
        }

        try
        {
            // The reader and writer variables are reused for every file, and each stream is closed
            // before the variable is given a new one.
            BufferedReader in = null;
            PrintWriter out = null;
            String[] a = null;

            // Sets up log4j with a console appender so the progress and error messages from logger
            // appear.
            BasicConfigurator.configure();

            // Must run before the first printHeader call, since every emitted line is terminated
            // with nl.
            nl = System.getProperty("line.separator");

            File       f = new File(configDir);
            String     s = null;
            // Lists only names ending in .cfg. File.list guarantees no order, so the order of cA
            // and of the generated factory methods follows whatever the file system returns. If
            // the directory cannot be read, list returns null, the length access below throws, and
            // the catch at the end reports it.
            String[]   fa = f.list(new ConfigurationFilter());

            // Bean class names in file order, for example TaxonDataBean for table taxon. The
            // factory method sections iterate this array, while the constants, switch cases and
            // scripts iterate beanTypesMap.
            String[]   cA = new String[fa.length];
            // Maps each table name to its column descriptor list. A second file with the same
            // table name replaces the earlier list here, but both files still add an entry to cA.
            HashMap    beanTypesMap = new HashMap();

            for(int i=0; i<fa.length; i++)
            {
                s = fa[i];
                // Progress is logged once per configuration file name.
                logger.info("Processing "+s);

                in = new BufferedReader(new FileReader(configDir+"/"+s));

                // The first line must hold the table name as its first token. An empty file makes
                // readLine return null and a blank first line makes nextToken throw; either one
                // aborts the whole run through the outer catch.
                String line = in.readLine();
                StringTokenizer t = new StringTokenizer(line);
                tableName = t.nextToken();
                // ucTableName drives every class and file name generated for this table, so taxon
                // yields TaxonDataBean, MySQLTaxonDataBean and PostgreSQLTaxonDataBean.
                ucTableName = upperCaseInitial(tableName);

                String bC = ucTableName+"DataBean";
                cA[i] = bC;

                // The second line gives the primary key's column name; only its first token is
                // used.
                line = in.readLine();
                t = new StringTokenizer(line);
                keyName = t.nextToken();

                String    modifier;

                elements = new ArrayList();
                // The key column is always element 0: type int, field name key, key kind primary,
                // no parameter, and not null. The generated bean classes skip this element for
                // fields and accessors because the generated code refers to key without declaring
                // it. The SQL builders include element 0 wherever the key column is needed.
                a = new String[6];
                a[0] = "int";
                a[1] = keyName;
                a[2] = "key";
                a[3] = "primary";
                a[4] = null;
                a[5] = "+";
                elements.add(a);

                // Each later line describes one column: type, column name and field name, then an
                // optional key kind and an optional parameter. Lines with fewer than three tokens,
                // blank ones included, are skipped, and tokens beyond the fifth are ignored.
                while((line = in.readLine()) != null)
                {
                    t = new StringTokenizer(line);
                    if(t.countTokens() >= 3)
                    {
                        modifier = null;
                        a = new String[6];
                        a[0] = t.nextToken();
                        // A trailing plus on the type marks the column NOT NULL: String+ becomes
                        // type String with modifier +.
                        if(a[0].endsWith("+"))
                        {
                            a[0] = a[0].substring(0, a[0].length()-1);
                            modifier = "+";
                        }
                        a[1] = t.nextToken();
                        a[2] = t.nextToken();
                        if(t.hasMoreTokens())
                        {
                            a[3] = t.nextToken();
                            // A single dash is a placeholder that lets a line skip the key kind
                            // and still give a parameter, as in String title name - 200.
                            if(a[3].equals("-"))
                            {
                                a[3] = null;
                            }
                        }
                        else
                        {
                            a[3] = null;
                        }
                        if(t.hasMoreTokens())
                        {
                            a[4] = t.nextToken();
                            if(a[4].equals("-"))
                            {
                                a[4] = null;
                            }
                        }
                        else
                        {
                            a[4] = null;
                        }
                        // The modifier is reset to null at the start of each line, so a plus on
                        // one line never carries over to the next.
                        a[5] = modifier;
                        elements.add(a);
                    }
                }
                // Registered under the table name so the factory and script sections can revisit
                // this table after elements has been replaced by the next file's list.
                beanTypesMap.put(tableName, elements);

                // The whole file is read before any of this table's classes are written.
                in.close();

                // Generate abstract data bean class

                String interfaceFile = dbSrcDir+"/"+ucTableName+"DataBean.java";
                // Replaces the abstract bean, e.g.
                // ../gbifPortal/src/org/dratenor/db/TaxonDataBean.java.
                out = new PrintWriter(new FileOutputStream(interfaceFile));
                // The abstract bean holds the database-independent parts: column-name constants,
                // one protected field per non-key column, an optional static cache, and the read,
                // clear, accessor and toString code. The MySQL and PostgreSQL subclasses written
                // below add only the SQL strings.
                printHeader(out, ucTableName, dbPackageName);

                // Generate imports

                out.print("import java.sql.Date;"+nl);
                out.print("import java.sql.ResultSet;"+nl);
                out.print("import java.sql.Timestamp;"+nl);
                out.print("import java.util.Map;"+nl);
                out.print("import org.dratenor.config.Configuration;"+nl);
                out.print("import org.dratenor.util.RollingCache;"+nl+nl);

                out.print("/****************************************************************************"+nl);
                out.print(" *"+nl);
                out.print(" * "+ucTableName+"DataBean is a data bean class for the "+ucTableName+" table."+nl);
                out.print(" *"+nl);
                out.print(" * @author  Sam Example (sam@mail.example)"+nl);
                out.print(" * @version 0.1"+nl);
                out.print(" *"+nl);
                out.print(" ***************************************************************************/"+nl+nl);

                out.print("public abstract class "+ucTableName+"DataBean"+nl);
                out.print("    extends DataBean"+nl);
                out.print("{"+nl);

                // Generate table and column constants

                out.print("    private static final String tableName = \""+tableName+"\";"+nl);
                // Emits one name constant per column, key included. The constant is the field name
                // plus Name, so element 0 yields keyName holding the key column name, which
                // getKeyName returns.
                for(int j=0; j<elements.size(); j++)
                {
                    a = (String[]) elements.get(j);

                    // Constants hold the column name from the file while fields use the field
                    // name, so the Java names can differ from the SQL names, for example column
                    // tx_name with field name.
                    out.print("    private static final String "+a[2]+"Name = \""+a[1]+"\";"+nl);
                }

                out.print(nl);

                // Generate class variables
                
                for(int j=1; j<elements.size(); j++)
                {
                    // Fields start at index 1 because no key field is declared here.
                    a = (String[]) elements.get(j);

                    out.print("    protected "+a[0]+" "+sanitise(a[2])+";"+nl);
                }

                out.print(nl);

                // Generate static cache

                out.print("    protected static Map cache = null;"+nl+nl);

                // Generate static initialisation

                out.print("    static"+nl);
                // The generated static block sizes the cache from
                // Configuration.currentConfiguration. A failure to load the configuration is
                // logged and leaves config null; that, or a configured size of zero or less,
                // leaves cache null and turns caching off for this bean class.
                out.print("    {"+nl);
                out.print("        Configuration config = null;"+nl);
                out.print("        try {"+nl);
                out.print("            config = Configuration.currentConfiguration(); "+nl);
                out.print("        }"+nl);
                out.print("        catch (Exception ex) {"+nl);
                out.print("            logger.error(\""+ucTableName+"::static: Exception: \", ex);"+nl);
                out.print("        }"+nl+nl);
                out.print("        int size = 0;"+nl+nl);
                out.print("        if (    config != null"+nl);
                // The cache size is looked up under the bean class's fully qualified name, for
                // example org.dratenor.db.TaxonDataBean.
                out.print("             && (size = config.getDataBeanCacheSize("+ucTableName+"DataBean.class.getName())) > 0)"+nl);
                out.print("        {"+nl);
                out.print("            cache = RollingCache.createSynchronisedCache(size);"+nl);
                out.print("        }"+nl+nl);
                out.print("    }"+nl+nl);

                // The generated static get looks a bean up in the cache by key. It returns null
                // when caching is off or the key is absent, and the database-specific factories
                // call it before building a new bean.
                out.print("    public static "+ucTableName+"DataBean get(int key)"+nl);
                out.print("    {"+nl);
                out.print("        "+ucTableName+"DataBean bean = null;"+nl+nl);
                out.print("        if (cache != null)"+nl);
                out.print("        {"+nl);
                // Keys are boxed to Integer for the lookup, so whatever fills the cache must also
                // use Integer keys.
                out.print("            bean = ("+ucTableName+"DataBean) cache.get(new Integer(key));"+nl);
                out.print("        }"+nl+nl);
                out.print("        return bean;"+nl);
                out.print("    }"+nl+nl);

                // Generate constructors

                out.print("    public "+ucTableName+"DataBean()"+nl);
                out.print("    {"+nl);
                out.print("        super(cache);"+nl);
                out.print("    }"+nl+nl);
                out.print("    public "+ucTableName+"DataBean(int k)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        super(k, null, cache);"+nl);
                out.print("    }"+nl+nl);
                out.print("    public "+ucTableName+"DataBean(int k, ResultSet rs)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        super(k, rs, cache);"+nl);
                out.print("    }"+nl+nl);

                out.print("    public static int getCacheCount()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                // getCacheCount returns 0 when caching is off, rather than touching a null map.
                out.print("        return (cache == null) ? 0 : cache.size();"+nl);
                out.print("    }"+nl+nl);

                out.print("    public void initialise()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        boolean success = false;"+nl+nl);

                out.print("        try"+nl);
                out.print("        {"+nl);

                // Generates the body of initialise, which copies each non-key column from the
                // inherited resultSet into its field through the column-name getter, for example
                // name = resultSet.getString(getNameName());.
                for(int j=1; j<elements.size(); j++)
                {
                    a = (String[]) elements.get(j);

                    // Wrapper types cannot be read with a direct getter, because ResultSet has no
                    // getInteger and a primitive getter returns 0 for SQL NULL. The value is
                    // therefore read as a primitive, and wasNull decides whether the field becomes
                    // null or a new wrapper. For Integer the primitive is int; Double and Float
                    // are lower-cased to double and float.
                    if(    a[0].equals("Integer")
                        || a[0].equals("Double")
                        || a[0].equals("Float"))
                    {
                        String type = null;
                        
                        if(a[0].equals("Integer"))
                        {
                            type = "int";
                        }
                        else
                        {
                            type = a[0].toLowerCase();
                        }

                        // Example for type Integer and field rank: int _rank =
                        // resultSet.getInt(getRankName()); rank then becomes null if wasNull is
                        // true, and new Integer(_rank) otherwise.
                        out.print("            "+type+" _"+sanitise(a[2])+" = resultSet.get"+upperCaseInitial(type)+"(get"+upperCaseInitial(a[2])+"Name());"+nl);
                        out.print("            if(resultSet.wasNull())"+nl);
                        out.print("            {"+nl);
                        out.print("                "+sanitise(a[2])+" = null;"+nl);
                        out.print("            }"+nl);
                        out.print("            else"+nl);
                        out.print("            {"+nl);
                        out.print("                "+sanitise(a[2])+" = new "+a[0]+"(_"+sanitise(a[2])+");"+nl);
                        out.print("            }"+nl);
                    }
                    else
                    {
                        // Other types map straight to a getter named after the type: int uses
                        // getInt, boolean getBoolean, Date getDate and Timestamp getTimestamp. A
                        // type with no matching ResultSet getter yields a bean that does not
                        // compile.
                        out.print("            "+sanitise(a[2])+" = resultSet.get"+upperCaseInitial(a[0])+"(get"+upperCaseInitial(a[2])+"Name());"+nl);
                    }
                }
                out.print("            success = true;"+nl);

                out.print("        }"+nl);
                // Any exception while reading is logged and rethrown as a DatabaseException
                // carrying the bean name and the original message.
                out.print("        catch(Exception e)"+nl);
                out.print("        {"+nl);
                out.print("            String s = \""+ucTableName+"DataBean: Exception: \" + e;"+nl);
                out.print("            logger.error(s);"+nl);
                out.print("            throw new DatabaseException(s);"+nl);
                out.print("        }"+nl+nl);

                out.print("        if(!success)"+nl);
                out.print("        {"+nl);
                out.print("            String s = \""+ucTableName+"DataBean: Could not read record \" + key;"+nl);
                out.print("            logger.warn(s);"+nl);
                out.print("            throw new DatabaseReadException(s);"+nl);
                out.print("        }"+nl);
                out.print("    }"+nl+nl);
                
                // Generate clear method

                out.print("    public void clear()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                // clear first calls the inherited clear and then resets every non-key field to
                // getInitialiser's literal, so primitive fields go to zero or false and object
                // fields go to null.
                out.print("        super.clear();"+nl+nl);
                
                for(int j=1; j<elements.size(); j++)
                {
                    a = (String[]) elements.get(j);

                    s = getInitialiser(a[0]);

                    out.print("        "+sanitise(a[2])+" = "+s+";"+nl);
                }

                out.print("    }"+nl+nl);

                // Generate getters and setters
                
                for(int j=1; j<elements.size(); j++)
                {
                    // Each non-key column gets a getter and a setter. The setter assigns the value
                    // and calls setDirty(true) only when getEqualityString reports a change, so
                    // repeating a value leaves the dirty flag untouched.
                    a = (String[]) elements.get(j);

                    out.print("    public "+a[0]+" get"+upperCaseInitial(a[2])+"()"+nl);
                    out.print("    {"+nl);
                    out.print("        return "+sanitise(a[2])+";"+nl);
                    out.print("    }"+nl+nl);
                    out.print("    public void set"+upperCaseInitial(a[2])+"("+a[0]+" value)"+nl);
                    out.print("    {"+nl);
                    out.print("        if("+getEqualityString(a[0], sanitise(a[2]), "value")+")"+nl);
                    out.print("        {"+nl);
                    out.print("            "+sanitise(a[2])+" = value;"+nl);
                    out.print("            setDirty(true);"+nl);
                    out.print("        }"+nl);
                    out.print("    }"+nl+nl);
                }

                out.print("    public String toString()"+nl);
                out.print("    {"+nl);
                out.print("        String nl = System.getProperty(\"line.separator\");"+nl+nl);

                // toString starts with the bean name and key. The loop below appends one indented
                // label and value per column, and the generated statement ends only when the
                // semicolon after the loop is printed.
                out.print("        return \""+ucTableName+"DataBean: \" + key + nl");
                for(int j=1; j<elements.size(); j++)
                {
                    a = (String[]) elements.get(j);

                    // Each appended piece reads + "  rank: " + rank + nl in the generated source,
                    // with the plain name as label and the sanitised name as the field reference.
                    out.print(nl+"               + \"  "+a[2]+": \" + "+sanitise(a[2])+" + nl");
                }

                out.print(";"+nl);
                out.print("    }"+nl+nl);

                // The static getTableName and getKeyName return the constants; tableName() and
                // keyName() return the same values through an instance.
                out.print("    public static String getTableName()"+nl);
                out.print("    {"+nl);
                out.print("        return tableName;"+nl);
                out.print("    }"+nl+nl);

                out.print("    public static String getKeyName()"+nl);
                out.print("    {"+nl);
                out.print("        return keyName;"+nl);
                out.print("    }"+nl+nl);

                out.print("    public String tableName()"+nl);
                out.print("    {"+nl);
                out.print("        return tableName;"+nl);
                out.print("    }"+nl+nl);

                out.print("    public String keyName()"+nl);
                out.print("    {"+nl);
                out.print("        return keyName;"+nl);
                out.print("    }"+nl);

                // One static name getter per non-key column, for example getRankName for field
                // rank; initialise above uses these to find each column.
                for(int j=1; j<elements.size(); j++)
                {
                    a = (String[]) elements.get(j);

                    out.print(nl);
                    out.print("    public static String get"+upperCaseInitial(a[2])+"Name()"+nl);
                    out.print("    {"+nl);
                    out.print("        return "+a[2]+"Name;"+nl);
                    out.print("    }"+nl);
                }

                out.print("}"+nl);

                // Closing flushes the abstract bean to disk before the subclasses are written.
                out.close();

                // Writes the MySQL subclass on the first pass and the PostgreSQL subclass on the
                // second; the locals below choose the label, package and directory for each pass.
                for(int j=DBMS_MYSQL; j<=DBMS_POSTGRESQL; j++)
                {
                    String dbLabel = null;
                    String dbPackageName = null;
                    String dbSrcDir = null;
                    if(j == DBMS_MYSQL)
                    {
                        dbLabel = "MySQL";
                        dbPackageName = mysqlPackageName;
                        dbSrcDir = mysqlSrcDir;
                    }
                    else
                    {
                        dbLabel = "PostgreSQL";
                        dbPackageName = postgresqlPackageName;
                        dbSrcDir = postgresqlSrcDir;
                    }

                    // e.g. ../gbifPortal/src/org/dratenor/db/mysql/MySQLTaxonDataBean.java.
                    String filename = dbSrcDir+"/"+dbLabel+ucTableName+"DataBean.java";
                    // The database label is a class-name prefix, so the subclass of TaxonDataBean
                    // is MySQLTaxonDataBean in the mysql source directory. That directory must
                    // already exist, or FileOutputStream throws and the run ends.
                    out = new PrintWriter(new FileOutputStream(filename));

                    // Each subclass lives in its database package and imports the abstract bean
                    // from org.dratenor.db, since the two are in different packages.
                    printHeader(out, dbLabel+ucTableName, dbPackageName);
    
                    out.print("import java.sql.Date;"+nl);
                    out.print("import java.sql.ResultSet;"+nl);
                    out.print("import java.sql.Timestamp;"+nl+nl);

                    out.print("import org.dratenor.db.DatabaseException;"+nl);
                    out.print("import org.dratenor.db.DataBean;"+nl);
                    out.print("import org.dratenor.db."+ucTableName+"DataBean;"+nl+nl);

                    out.print("/****************************************************************************"+nl);
                    out.print(" *"+nl);
                    out.print(" * "+dbLabel+ucTableName+"DataBean is the "+dbLabel+" implementation of the "+ucTableName+" data bean class."+nl);
                    out.print(" *"+nl);
                    out.print(" * @author  Sam Example (sam@mail.example)"+nl);
                    out.print(" * @version 0.1"+nl);
                    out.print(" *"+nl);
                    out.print(" ***************************************************************************/"+nl+nl);

                    // The subclass keeps the three constructor forms and adds only the read, write
                    // and delete SQL strings.
                    out.print("public class "+dbLabel+ucTableName+"DataBean"+nl);
                    out.print("    extends "+ucTableName+"DataBean"+nl);
                    out.print("{"+nl);

                    // Generate constructors
                    
                    out.print("    public "+dbLabel+ucTableName+"DataBean()"+nl);
                    out.print("    {"+nl);
                    out.print("        super();"+nl);
                    out.print("    }"+nl+nl);
                    out.print("    public "+dbLabel+ucTableName+"DataBean(int k)"+nl);
                    out.print("        throws DatabaseException"+nl);
                    out.print("    {"+nl);
                    out.print("        super(k);"+nl);
                    out.print("    }"+nl+nl);
                    out.print("    public "+dbLabel+ucTableName+"DataBean(int k, ResultSet rs)"+nl);
                    out.print("        throws DatabaseException"+nl);
                    out.print("    {"+nl);
                    out.print("        super(k, rs);"+nl);
                    out.print("    }"+nl+nl);
    
                    // Generate read string
    
                    out.print("    public String getReadString()"+nl);
                    out.print("    {"+nl);
                    // Builds the SELECT with every column named, key first. For table taxon with
                    // key taxon_id and columns name and rank, the generated method returns "SELECT
                    // taxon_id,name,rank FROM taxon WHERE taxon_id=" + key.
                    out.print("        return \"SELECT "+keyName);
                    for(int k=1; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(","+a[1]);
                    }
                    // The key value is appended unquoted because the key is an int.
                    out.print(" FROM "+tableName+" WHERE "+keyName+"=\" + key;"+nl);
                    out.print("    }"+nl+nl);
                    
                    // Generate write/update string
    
                    out.print("    public String getWriteString()"+nl);
                    out.print("    {"+nl);
                    out.print("        String s = null;"+nl+nl);
                    out.print("        if (isStored())"+nl);
                    out.print("        {"+nl);
                    out.print("            s = \"UPDATE "+tableName+" SET ");
                    // Element 1 is written outside the loop so that commas go only between
                    // assignments. This needs at least one column besides the key: a table with
                    // only the key makes elements.get(1) throw and aborts the run. Example output:
                    // name=" + MySQLDataBeanFactory.quote(getName()) + ",rank=" + getRank().
                    a = (String[]) elements.get(1);
                    out.print(a[1]+"=\" + "+getQuoteString(dbLabel, a[0], a[2]));
                    for(int k=2; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(" + \","+a[1]+"=\" + "+getQuoteString(dbLabel, a[0], a[2]));
                    }
                    // The UPDATE is limited to the bean's own row by its key.
                    out.print(" + \" WHERE "+keyName+"=\" + key;"+nl);
                    out.print("        }"+nl);
                    out.print("        else"+nl);
                    out.print("        {"+nl);
                    out.print("            if (key == DataBean.NULL_KEY)"+nl);
                    out.print("            {"+nl);
                    // The keyless insert lists the columns from element 1 on and then their
                    // rendered values in the same order. For taxon this gives INSERT INTO taxon
                    // (name,rank) VALUES (, then the quoted name, a comma, the rank and the
                    // closing parenthesis.
                    out.print("                s = \"INSERT INTO "+tableName+" (");
                    out.print(((String[]) elements.get(1))[1]);
                    for(int k=2; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(","+a[1]);
                    }
                    out.print(") VALUES (\" + ");
                    a = (String[]) elements.get(1);
                    out.print(getQuoteString(dbLabel, a[0], a[2]));
                    for(int k=2; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(" + \",\" + "+getQuoteString(dbLabel, a[0], a[2]));
                    }
                    out.print(" + \")\";"+nl);
                    out.print("            }"+nl);
                    out.print("            else"+nl);
                    out.print("            {"+nl);
                    // The insert with key starts from element 0. Its field name key makes
                    // getQuoteString emit getKey(), and because its type is int the value is not
                    // quoted.
                    out.print("                s = \"INSERT INTO "+tableName+" (");
                    out.print(((String[]) elements.get(0))[1]);
                    for(int k=1; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(","+a[1]);
                    }
                    out.print(") VALUES (\" + ");
                    a = (String[]) elements.get(0);
                    out.print(getQuoteString(dbLabel, a[0], a[2]));
                    for(int k=1; k<elements.size(); k++)
                    {
                        a = (String[]) elements.get(k);
                        out.print(" + \",\" + "+getQuoteString(dbLabel, a[0], a[2]));
                    }
                    out.print(" + \")\";"+nl);
                    out.print("            }"+nl);
                    out.print("        }"+nl);
                    out.print("        return s;"+nl);
                    out.print("    }"+nl+nl);
    
                    // Generate delete string
    
                    out.print("    public String getDeleteString()"+nl);
                    out.print("    {"+nl);
                    // The delete statement removes the row by key alone.
                    out.print("        return \"DELETE FROM "+tableName+" WHERE "+keyName+"=\" + key;"+nl);
                    out.print("    }"+nl);
    
                    out.print("}"+nl);
    
                    out.close();
                }
            }
    
            // Generate factory base

            String filename = srcDir+"/"+dbPackageName.replace('.','/')+"/"+dbFactoryClass+".java";
            // Replaces ../gbifPortal/src/org/dratenor/db/DataBeanFactoryBase.java. This refers to the
            // static dbPackageName, since the shadowing locals were scoped to the loop above.
            out = new PrintWriter(new FileOutputStream(filename));

            // Writes the shared factory base into org.dratenor.db. It declares the request
            // constants, placeholder methods that throw Not implemented, the statement pool, and
            // the query helpers.
            printHeader(out, dbFactoryClass, dbPackageName);

            out.print("import java.sql.Connection;"+nl);
            out.print("import java.sql.ResultSet;"+nl);
            out.print("import java.sql.Statement;"+nl);
            out.print("import java.util.ArrayList;"+nl);
            out.print("import java.util.Date;"+nl);
            out.print("import java.util.HashMap;"+nl);
            out.print("import java.util.Stack;"+nl);
            out.print("import org.apache.log4j.Logger;"+nl+nl);

            out.print("/****************************************************************************"+nl);
            out.print(" *"+nl);
            out.print(" * "+dbFactoryClass+" is a generated class containing the declarations for"+nl);
            out.print(" * the basic manipulators for data beans."+nl);
            out.print(" *"+nl);
            out.print(" * @author  Sam Example (sam@mail.example)"+nl);
            out.print(" * @version 0.1"+nl);
            out.print(" *"+nl);
            out.print(" ***************************************************************************/"+nl+nl);

            out.print("public class "+dbFactoryClass+nl);
            out.print("{"+nl);

            // Generate ID constants for bean operations

            Iterator tableIt = beanTypesMap.keySet().iterator();
            String dbTableName = null;
            ArrayList beanColumns = null;
            String tab = null;

            // Request IDs are numbered from 10000 in beanTypesMap's iteration order. Each table
            // gets COUNT_<TABLE>DATABEANS, then one <TABLE>_BY_<FIELD> per column with a
            // non-primary key kind. With tables taxon (index on name) and site (none), one
            // possible result is COUNT_TAXONDATABEANS = 10000, TAXON_BY_NAME = 10001,
            // COUNT_SITEDATABEANS = 10002. HashMap order is unspecified, so adding a table can
            // renumber the others; the switches that use these constants are written in the same
            // run.
            int id = 10000;
            while(tableIt.hasNext())
            {
                dbTableName = (String) tableIt.next();
                beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                out.print("    public static final int COUNT_"+dbTableName.toUpperCase()+"DATABEANS = "+(id++)+";"+nl);

                for(int j=0; j<beanColumns.size(); j++)
                {
                    a = (String[]) beanColumns.get(j);
                
                    // Columns with no key kind, and the primary key, get no constant and therefore
                    // no finder and no switch case.
                    if(a[3] != null && !a[3].equals("primary"))
                    {
                        out.print("    public static final int "+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+" = "+(id++)+";"+nl);
                    }
                }
            }

            out.print(nl);

            // Generate factory base variables

            out.print("    private static Logger logger = Logger.getLogger("+dbFactoryClass+".class);"+nl+nl);

            // Generated pool state: statementPool holds released statements for reuse, and
            // connections maps each statement made by getStatement to the connection it came from.
            out.print("    private Stack statementPool = new Stack();"+nl);
            out.print("    private HashMap connections = new HashMap();"+nl);

            // Add methods for factory support for each DataBean type

            for(int j=0; j<cA.length; j++)
            {
                // For every bean class the base declares create, get-by-key and get-by-row methods
                // that only throw, plus count methods. The count constant is derived from the
                // class name: TaxonDataBean upper-cased plus S gives COUNT_TAXONDATABEANS, the
                // same name that table taxon produced above.
                String t = cA[j];

                out.print("    public "+t+" create"+t+"()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        throw new DatabaseException(\"create"+t+": Not implemented\");"+nl);
                out.print("    }"+nl+nl);

                out.print("    public "+t+" get"+t+"(int key)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        throw new DatabaseException(\"get"+t+": Not implemented\");"+nl);
                out.print("    }"+nl+nl);

                out.print("    public "+t+" get"+t+"(ResultSet resultSet)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        throw new DatabaseException(\"get"+t+": Not implemented\");"+nl);
                out.print("    }"+nl+nl);

                out.print("    public int get"+t+"Count()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        return processIntRequest(COUNT_"+t.toUpperCase()+"S);"+nl);
                out.print("    }"+nl+nl);

                out.print("    public int get"+t+"CacheCount()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                // The cache count is answered by the bean class itself, without a query.
                out.print("        return "+t+".getCacheCount();"+nl);
                out.print("    }"+nl+nl);
            }

            // Add methods for get-by-key support for each DataBean type
            
            Set keys = beanTypesMap.keySet();
            // Emits finder methods for columns with a non-primary key kind. Unique columns get a
            // method returning one bean or null; other kinds get a method returning an ArrayList.
            // Each borrows a statement with getStatement and returns it to the pool in finally.
            for(Iterator kI=keys.iterator(); kI.hasNext(); )
            {
                dbTableName = (String) kI.next();
                beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                for(int j=0; j<beanColumns.size(); j++)
                {
                    a = (String[]) beanColumns.get(j);

                    if(    a[3] != null
                        && !a[3].equals("primary"))
                    {
                        String typeName = upperCaseInitial(dbTableName);
                        // This local hides the static keyName. Here it is the field name with an
                        // upper-case initial, used in method names such as getTaxonDataBeanByName.
                        String keyName = upperCaseInitial(a[2]);

                        if(a[3].equals("unique"))
                        {
                            out.print("    public "+typeName+"DataBean get"+typeName+"DataBeanBy"+keyName+"("+a[0]+" "+a[2]+")"+nl);
                            out.print("        throws DatabaseException"+nl);
                            out.print("    {"+nl);
                            out.print("        "+typeName+"DataBean bean = null;"+nl+nl);
                            out.print("        Statement statement = getStatement();"+nl+nl);
                            out.print("        try"+nl);
                            out.print("        {"+nl);
                            // The request ID selects the SQL case. The second argument is null for
                            // String columns and 0 otherwise, which picks the processRequest
                            // overload whose parameter types match the column value.
                            out.print("            ResultSet resultSet = processRequest(statement, "+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+", "+a[2]+", "+(a[0].equals("String") ? "null" : "0")+");"+nl+nl);
                            out.print("            if (resultSet.next())"+nl);
                            out.print("            {"+nl);
                            out.print("                bean = get"+typeName+"DataBean(resultSet);"+nl+nl);
                            // A second matching row throws instead of returning the first bean.
                            // That exception is caught below and rethrown as a new
                            // DatabaseException naming the method.
                            out.print("                if (resultSet.next())"+nl);
                            out.print("                {"+nl);
                            out.print("                    String s = \"Multiple "+typeName+"s with "+a[2]+": \" + "+a[2]+";"+nl);
                            out.print("                    throw new DatabaseException(s);"+nl);
                            out.print("                }"+nl);
                            out.print("            }"+nl);
                            out.print("        }"+nl);
                            out.print("        catch(Exception e)"+nl);
                            out.print("        {"+nl);
                            out.print("            String es = \"get"+typeName+"DataBeanBy"+keyName+": Exception: \" + e;"+nl);
                            out.print("            logger.error(es);"+nl);
                            out.print("            throw new DatabaseException(es);"+nl);
                            out.print("        }"+nl);
                            out.print("        finally"+nl);
                            out.print("        {"+nl);
                            // Releasing in finally returns the statement to the pool even when the
                            // query or the uniqueness check throws.
                            out.print("            releaseStatement(statement);"+nl);
                            out.print("        }"+nl+nl);
                            out.print("        return bean;"+nl);
                            out.print("    }"+nl+nl);
                        }
                        else
                        {
                            out.print("    public ArrayList get"+typeName+"DataBeansBy"+keyName+"("+a[0]+" "+a[2]+")"+nl);
                            out.print("        throws DatabaseException"+nl);
                            out.print("    {"+nl);
                            out.print("        ArrayList beans = new ArrayList();"+nl+nl);
                            out.print("        Statement statement = getStatement();"+nl+nl);
                            out.print("        try"+nl);
                            out.print("        {"+nl);
                            out.print("            ResultSet resultSet = processRequest(statement, "+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+", "+a[2]+", "+(a[0].equals("String") ? "null" : "0")+");"+nl+nl);
                            // Each matching row becomes a bean through the get-by-row method,
                            // which reuses cached beans by key.
                            out.print("            while (resultSet.next())"+nl);
                            out.print("            {"+nl);
                            out.print("                beans.add(get"+typeName+"DataBean(resultSet));"+nl);
                            out.print("            }"+nl);
                            out.print("        }"+nl);
                            out.print("        catch(Exception e)"+nl);
                            out.print("        {"+nl);
                            out.print("            String es = \"get"+typeName+"DataBeansBy"+keyName+": Exception: \" + e;"+nl);
                            out.print("            logger.error(es);"+nl);
                            out.print("            throw new DatabaseException(es);"+nl);
                            out.print("        }"+nl);
                            out.print("        finally"+nl);
                            out.print("        {"+nl);
                            out.print("            releaseStatement(statement);"+nl);
                            out.print("        }"+nl+nl);
                            out.print("        return beans;"+nl);
                            out.print("    }"+nl+nl);
                        }
                    }
                }
            }

            // The processRequest overloads differ only in parameter types. Each builds the SQL
            // through the getRequestString overload with the same types and runs it with
            // executeQuery. They do not release the statement, which stays with the caller, and
            // they wrap any failure in DatabaseException.
            out.print("    public ResultSet processRequest(Statement statement, int request, String parm1, String parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, int parm1, String parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, boolean parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, float parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, Date parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, Float parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, Integer parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, Double parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, int parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, int parm1, int parm2, String parm3)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2, parm3);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, int parm1, int parm2, Date parm3, Date parm4)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2, parm3, parm4);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet processRequest(Statement statement, int request, int parm1, int parm2, int parm3)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, parm1, parm2, parm3);"+nl+nl);
            out.print("        ResultSet resultSet = null;"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            resultSet = executeQuery(statement, s);"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            // processIntRequest borrows its own statement and uses the (int, int) request form
            // with zero arguments. It returns the first column of the first row, or 0 when there
            // is no row, which is what the count methods need for SELECT COUNT(*).
            out.print("    public int processIntRequest(int request)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        String s = getRequestString(request, 0, 0);"+nl+nl);
            out.print("        int result = 0;"+nl+nl);
            out.print("        Statement statement = getStatement();"+nl+nl);
            out.print("        try"+nl);
            out.print("        {"+nl);
            out.print("            ResultSet resultSet = executeQuery(statement, s);"+nl);
            out.print("            if (resultSet.next())"+nl);
            out.print("            {"+nl);
            out.print("                result = resultSet.getInt(1);"+nl);
            out.print("            }"+nl);
            out.print("        }"+nl);
            out.print("        catch(Exception e)"+nl);
            out.print("        {"+nl);
            out.print("            String es = \"processIntRequest: Exception: \" + e;"+nl);
            out.print("            logger.error(es);"+nl);
            out.print("            throw new DatabaseException(es);"+nl);
            out.print("        }"+nl);
            out.print("        finally"+nl);
            out.print("        {"+nl);
            out.print("            releaseStatement(statement);"+nl);
            out.print("        }"+nl+nl);

            out.print("        return result;"+nl);
            out.print("    }"+nl+nl);

            // Placeholder request builders that throw, so SQL comes only from the overloads that a
            // subclass overrides.
            out.print("    public String getRequestString(int request, String parm1, String parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, int parm1, String parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, boolean parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, float parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, Date parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, Float parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, Integer parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, Double parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, int parm1, int parm2)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, int parm1, int parm2, String parm3)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, int parm1, int parm2, Date parm3, Date parm4)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            out.print("    public String getRequestString(int request, int parm1, int parm2, int parm3)"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"getRequestString: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            // openConnection throws here; getStatement catches that and returns null.
            out.print("    protected Connection openConnection()"+nl);
            out.print("        throws DatabaseException"+nl);
            out.print("    {"+nl);
            out.print("        throw new DatabaseException(\"openConnection: Not implemented\");"+nl);
            out.print("    }"+nl+nl);

            // The generated getStatement reuses a pooled statement when one is free. Otherwise it
            // opens a connection, creates a statement and records the pair in connections. If that
            // fails, the error is logged and null is returned.
            out.print("    public synchronized Statement getStatement()"+nl);
            out.print("    {"+nl);
            out.print("        Statement statement = null;"+nl+nl);
            out.print("        if (!statementPool.isEmpty())"+nl);
            out.print("        {"+nl);
            out.print("            statement = (Statement) statementPool.pop();"+nl);
            out.print("        }"+nl);
            out.print("        else"+nl);
            out.print("        {"+nl);
            out.print("            try"+nl);
            out.print("            {"+nl);
            out.print("                Connection connection = openConnection();"+nl);
            out.print("                statement = connection.createStatement();"+nl);
            // The statement-to-connection map grows by one for each statement created, and its
            // size is logged each time.
            out.print("                connections.put(statement, connection);"+nl);
            out.print("                logger.info(\"Open connections: \" + connections.size());"+nl);
            out.print("            }"+nl);
            out.print("            catch (Exception e)"+nl);
            out.print("            {"+nl);
            out.print("                logger.error(\"getStatement: Exception\", e);"+nl);
            out.print("            }"+nl);
            out.print("        }"+nl+nl);
            out.print("        return statement;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public void releaseStatement(Statement statement)"+nl);
            out.print("    {"+nl);
            // A null statement, as returned when getStatement failed, is not pushed, so the pool
            // holds only real statements.
            out.print("        if (statement != null)"+nl);
            out.print("        {"+nl);
            out.print("            statementPool.push(statement);"+nl);
            out.print("        }"+nl);
            out.print("    }"+nl+nl);

            out.print("    public ResultSet executeQuery(Statement statement, String requestString)"+nl);
            out.print("        throws Exception"+nl);
            out.print("    {"+nl);
            out.print("        long ts = 0;"+nl+nl);
            // Timing is taken only when debug logging is on; the statement text is then logged
            // with its duration in milliseconds.
            out.print("        boolean debug = logger.isDebugEnabled();"+nl+nl);
            out.print("        if (debug)"+nl);
            out.print("        {"+nl);
            out.print("            ts = System.currentTimeMillis();"+nl);
            out.print("        }"+nl+nl);
            out.print("        ResultSet resultSet = statement.executeQuery(requestString);"+nl+nl);
            out.print("        if (debug)"+nl);
            out.print("        {"+nl);
            out.print("            logger.debug(requestString + \" (\" + (System.currentTimeMillis() - ts) + \" ms)\");"+nl);
            out.print("        }"+nl+nl);
            out.print("        return resultSet;"+nl);
            out.print("    }"+nl+nl);

            out.print("    public int executeUpdate(Statement statement, String requestString)"+nl);
            out.print("        throws Exception"+nl);
            out.print("    {"+nl);
            out.print("        long ts = 0;"+nl+nl);
            out.print("        boolean debug = logger.isDebugEnabled();"+nl+nl);
            out.print("        if (debug)"+nl);
            out.print("        {"+nl);
            out.print("            ts = System.currentTimeMillis();"+nl);
            out.print("        }"+nl+nl);
            // Same timing pattern as executeQuery, for statements that change rows; it returns the
            // driver's update count.
            out.print("        int result = statement.executeUpdate(requestString);"+nl+nl);
            out.print("        if (debug)"+nl);
            out.print("        {"+nl);
            out.print("            logger.debug(requestString + \" (\" + (System.currentTimeMillis() - ts) + \" ms)\");"+nl);
            out.print("        }"+nl+nl);
            out.print("        return result;"+nl);
            out.print("    }"+nl);

            out.print("}"+nl);

            out.close();

            // Generate RDBMS-specific factory base classes

            for(int j=DBMS_MYSQL; j<=DBMS_POSTGRESQL; j++)
            {
                // One concrete factory per database, e.g.
                // ../gbifPortal/src/org/dratenor/db/mysql/MySQLDataBeanFactoryBase.java.
                String dbLabel = null;
                // Second pass over the two databases, this time for the concrete factories;
                // className selects MySQLDataBeanFactoryBase or PostgreSQLDataBeanFactoryBase.
                String dbPackageName = null;
                String className = null;
                String dbSrcDir = null;
                if(j == DBMS_MYSQL)
                {
                    dbLabel = "MySQL";
                    dbPackageName = mysqlPackageName;
                    className = mysqlFactoryClass;
                    dbSrcDir = mysqlSrcDir;
                }
                else
                {
                    dbLabel = "PostgreSQL";
                    dbPackageName = postgresqlPackageName;
                    className = postgresqlFactoryClass;
                    dbSrcDir = postgresqlSrcDir;
                }

                // As with the bean subclasses, the mysql and postgresql source directories must
                // already exist.
                out = new PrintWriter(new FileOutputStream(dbSrcDir+"/"+className+".java"));

                printHeader(out, className, dbPackageName);

                out.print("import java.sql.ResultSet;"+nl);
                out.print("import java.util.Date;"+nl);
                out.print("import org.apache.log4j.Logger;"+nl);
                out.print("import org.dratenor.db.DatabaseException;"+nl);
                out.print("import org.dratenor.db.DataBean;"+nl);
                out.print("import org.dratenor.db.DataBeanFactory;"+nl);
                out.print("import org.dratenor.db.DataBeanFactoryBase;"+nl);
                // Imports every bean class from org.dratenor.db, in cA order.
                for(int k=0; k<cA.length; k++)
                {
                    String t = cA[k];
    
                    out.print("import org.dratenor.db."+t+";"+nl);
                }
                out.print(nl);

                out.print("/****************************************************************************"+nl);
                out.print(" *"+nl);
                out.print(" * "+className+" is a generated class containing the basic "+dbLabel+nl);
                out.print(" * operations for data beans."+nl);
                out.print(" *"+nl);
                out.print(" * @author  Sam Example (sam@mail.example)"+nl);
                out.print(" * @version 0.1"+nl);
                out.print(" *"+nl);
                out.print(" ***************************************************************************/"+nl+nl);

                out.print("public class "+className+nl);
                // The concrete factory extends DataBeanFactory and supplies per-bean methods and
                // request builders with the same signatures as those declared in the generated
                // base.
                out.print("    extends DataBeanFactory"+nl);
                out.print("{"+nl);

                out.print("    private static Logger logger = Logger.getLogger("+className+".class);"+nl+nl);

                out.print("    public "+className+"()"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        super();"+nl);
                out.print("    }"+nl+nl);

                for(int k=0; k<cA.length; k++)
                {
                    String t = cA[k];

                    out.print("    public "+t+" create"+t+"()"+nl);
                    out.print("        throws DatabaseException"+nl);
                    out.print("    {"+nl);
                    // create returns a new database-specific bean, such as new
                    // MySQLTaxonDataBean() for TaxonDataBean.
                    out.print("        return new "+dbLabel+t+"();"+nl);
                    out.print("    }"+nl+nl);

                    out.print("    public "+t+" get"+t+"(int key)"+nl);
                    out.print("        throws DatabaseException"+nl);
                    out.print("    {"+nl);
                    // get(int key) returns the cached bean when the class cache holds one and
                    // builds a new bean from the key otherwise, so a cached bean is the same
                    // object for every caller.
                    out.print("        "+t+" bean = "+t+".get(key);"+nl);
                    out.print("        if (bean == null)"+nl);
                    out.print("        {"+nl);
                    out.print("            bean = new "+dbLabel+t+"(key);"+nl);
                    out.print("        }"+nl+nl);
                    out.print("        return bean;"+nl);
                    out.print("    }"+nl+nl);

                    out.print("    public "+t+" get"+t+"(ResultSet resultSet)"+nl);
                    out.print("        throws DatabaseException"+nl);
                    out.print("    {"+nl);
                    out.print("        "+t+" bean = null;"+nl+nl);
                    out.print("        try"+nl);
                    out.print("        {"+nl);
                    // Reads the key from the row by the key column name, checks the cache with it,
                    // and builds a bean from the row only on a miss. A cached bean is returned as
                    // it is, without the row's values.
                    out.print("            int key = resultSet.getInt("+t+".getKeyName());"+nl+nl);
                    out.print("            bean = "+t+".get(key);"+nl+nl);
                    out.print("            if (bean == null)"+nl);
                    out.print("            {"+nl);
                    out.print("                bean = new "+dbLabel+t+"(key, resultSet);"+nl);
                    out.print("            }"+nl);
                    out.print("        }"+nl);
                    out.print("        catch(Exception e)"+nl);
                    out.print("        {"+nl);
                    out.print("            String s = \"get"+t+": Exception: \" + e;"+nl);
                    out.print("            logger.error(s);"+nl);
                    out.print("            throw new DatabaseException(s);"+nl);
                    out.print("        }"+nl+nl);
                    out.print("        return bean;"+nl);
                    out.print("    }"+nl+nl);
                }

                // Each request builder is a switch over request IDs, with one case per column
                // whose key kind is set and not primary and whose type matches the parameter; an
                // ID with no case leaves s null. Here String columns compare with the quoted
                // parm1, giving for example SELECT * FROM taxon WHERE name= followed by
                // MySQLDataBeanFactory.quote(parm1).
                out.print("    public String getRequestString(int request, String parm1, String parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                // tab is empty before the first case and a line break afterwards, so later cases
                // are separated by a blank line; it affects layout only.
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        // The type test is exact and case-sensitive. A keyed column whose type
                        // none of these builders matches, such as Timestamp or double, gets a
                        // constant and a finder but no case, so its request string is null.
                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("String"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            // The column name, not the field name, goes into the WHERE clause.
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + "+dbLabel+"DataBeanFactory.quote(parm1);"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl+nl);

                out.print("    public String getRequestString(int request, int parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    // The (int, int) builder also holds the count cases: every table maps
                    // COUNT_<TABLE>DATABEANS to SELECT COUNT(*) FROM that table, which
                    // processIntRequest runs. Keyed int columns follow, with parm1 appended
                    // unquoted.
                    out.print(tab+"            case DataBeanFactoryBase.COUNT_"+dbTableName.toUpperCase()+"DATABEANS:"+nl);
                    out.print("                s = \"SELECT COUNT(*) FROM "+dbTableName+"\";"+nl);
                    out.print("                break;"+nl);
                    
                    // After the first count case every later case starts with a line break, which
                    // is why the column cases below print nl directly instead of tab.
                    tab = nl;
                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("int"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(nl+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + parm1;"+nl);
                            out.print("                break;"+nl);
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl+nl);

                // Only columns typed exactly float land here; Float columns go to the Float
                // builder further down.
                out.print("    public String getRequestString(int request, float parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("float"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            // Numeric values are concatenated as they are, without quote.
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + parm1;"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl+nl);

                // Keyed boolean columns pass parm1 through the database factory's quote method, so
                // that method must accept a boolean.
                out.print("    public String getRequestString(int request, boolean parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("boolean"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + "+dbLabel+"DataBeanFactory.quote(parm1);"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl+nl);

                // Keyed Date columns are quoted the same way. The Date here is java.util.Date,
                // from the generated import.
                out.print("    public String getRequestString(int request, Date parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("Date"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + "+dbLabel+"DataBeanFactory.quote(parm1);"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl);

                // The Float, Integer and Double builders each match their wrapper type exactly and
                // append parm1 unquoted, so a null parm1 puts the text null into the WHERE clause.
                out.print("    public String getRequestString(int request, Float parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("Float"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + parm1;"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl);

                out.print("    public String getRequestString(int request, Integer parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("Integer"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + parm1;"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl);

                out.print("    public String getRequestString(int request, Double parm1, int parm2)"+nl);
                out.print("        throws DatabaseException"+nl);
                out.print("    {"+nl);
                out.print("        String s = null;"+nl+nl);
                out.print("        switch(request)"+nl);
                out.print("        {"+nl);

                tableIt = beanTypesMap.keySet().iterator();
                tab = "";
                while(tableIt.hasNext())
                {
                    dbTableName = (String) tableIt.next();
                    beanColumns = (ArrayList) beanTypesMap.get(dbTableName);

                    for(int k=0; k<beanColumns.size(); k++)
                    {
                        a = (String[]) beanColumns.get(k);

                        if(    a[3] != null
                            && !a[3].equals("primary")
                            && a[0].equals("Double"))
                        {
                            String s1 = upperCaseInitial(dbTableName);
                            String s2 = upperCaseInitial(a[2]);

                            out.print(tab+"            case DataBeanFactoryBase."+dbTableName.toUpperCase()+"_BY_"+a[2].toUpperCase()+":"+nl);
                            out.print("                s = \"SELECT * FROM "+dbTableName+" WHERE "+a[1]+"=\" + parm1;"+nl);
                            out.print("                break;"+nl);
                            tab = nl;
                        }
                    }
                }

                out.print("        }"+nl);
                out.print("        return s;"+nl);
                out.print("    }"+nl);

                out.print("}"+nl);

                out.close();
            }

            // Generate database scripts

            out = new PrintWriter(new FileOutputStream(scriptDir+"/"+mysqlScriptName));

            // The MySQL script first drops and re-creates its database, so running it removes any
            // data already there.
            out.print("DROP DATABASE IF EXISTS GBIF;"+nl+nl);
            out.print("CREATE DATABASE GBIF;"+nl+nl);
            // All CREATE TABLE statements below run in the database just selected.
            out.print("USE GBIF;"+nl+nl);

            tableIt = beanTypesMap.keySet().iterator();
            while(tableIt.hasNext())
            {
                dbTableName = (String) tableIt.next();
                beanColumns = (ArrayList) beanTypesMap.get(dbTableName);
            
                // Each CREATE TABLE lists the columns, key first, and then one key clause per
                // column with a key kind. tab starts empty and becomes a comma plus an indented
                // line break after the first entry, so separators go only between items. Example
                // for key taxon_id: taxon_id INT NOT NULL AUTO_INCREMENT, later followed by
                // PRIMARY KEY(taxon_id).
                out.print("CREATE TABLE "+dbTableName+nl+"   (");
                tab = "";
                for(int k=0; k<beanColumns.size(); k++)
                {
                    a = (String[]) beanColumns.get(k);
                    out.print(tab+a[1]+" "+getMySQLType(a[0], a[4], a[5])+getMySQLKeyModifier(a[3]));
                    tab = ","+nl+"    ";
                }

                for(int k=0; k<beanColumns.size(); k++)
                {
                    a = (String[]) beanColumns.get(k);

                    if(a[3] != null)
                    {
                        // The arguments are key kind, column name, Java type and parameter, in the
                        // order getMySQLKeyString expects.
                        out.print(tab+getMySQLKeyString(a[3], a[1], a[0], a[4]));
                    }
                }
                
                // The closing parenthesis follows the last entry directly, so no trailing comma is
                // written.
                out.print(");"+nl+nl);
            }

            out.close();

            // The PostgreSQL script has no database statements. For each table it recreates a
            // sequence named <table>_sq, recreates the table, and then adds indexes separately.
            out = new PrintWriter(new FileOutputStream(scriptDir+"/"+postgresqlScriptName));

            tableIt = beanTypesMap.keySet().iterator();
            while(tableIt.hasNext())
            {
                dbTableName = (String) tableIt.next();
                beanColumns = (ArrayList) beanTypesMap.get(dbTableName);
            
                // The sequence is created before the table because the key column's default calls
                // NEXTVAL on it.
                out.print("DROP SEQUENCE "+dbTableName+"_sq;"+nl);
                out.print("CREATE SEQUENCE "+dbTableName+"_sq;"+nl);
                out.print("DROP TABLE "+dbTableName+";"+nl);
                out.print("CREATE TABLE "+dbTableName+" ("+nl+"    ");
                tab = "";
                for(int k=0; k<beanColumns.size(); k++)
                {
                    a = (String[]) beanColumns.get(k);
                    // The key column gets DEFAULT NEXTVAL of the table's sequence and PRIMARY KEY
                    // inline, for example taxon_id INT NOT NULL DEFAULT NEXTVAL('taxon_sq')
                    // PRIMARY KEY, so no separate key clause follows.
                    out.print(tab+a[1]+" "+getPostgreSQLType(a[0], a[4], a[5])+getPostgreSQLKeyModifier(dbTableName, a[3]));
                    tab = ","+nl+"    ";
                }
                out.print(");"+nl);

                for(int k=0; k<beanColumns.size(); k++)
                {
                    a = (String[]) beanColumns.get(k);

                    if(    a[3] != null
                        && !a[3].equals("primary"))
                    {
                        // Each non-primary keyed column gets its own index named after the column
                        // plus _ndx, made UNIQUE when the key kind is unique. For column name on
                        // taxon this gives CREATE INDEX name_ndx ON taxon ( name);.
                        out.print("CREATE "+(a[3].equals("unique") ? "UNIQUE " : "")+"INDEX "+a[1]+"_ndx ON "+dbTableName+" ( "+a[1]+");"+nl);
                    }
                }
                out.print(nl);
            }

            out.close();
        }
        catch(Exception e)
        {
            // Any exception ends the whole run where it occurred. Files written before it stay,
            // later ones are not written, and the message goes to the log and to standard error
            // without being rethrown.
            String s = "main: Exception: "+e;
            logger.error(s);
            System.err.println(s);
        }
    }

    /**
     * Writes the licence banner and the package line that start every generated Java file. It must
     * be the first call on a new writer because the package declaration has to precede the
     * imports. The FILENAME and CLASS lines append DataBean to className.
     */
    private static void printHeader(PrintWriter out, String className, String packageName)
    {
        out.print("/***************************************************************************"+nl);
        out.print(" *"+nl);
        out.print(" * Global Biodiversity Information Facility"+nl);
        out.print(" *"+nl);
        out.print(" * FILENAME:      "+className+"DataBean.java"+nl);
        out.print(" *"+nl);
        out.print(" * CLASS:         "+className+"DataBean"+nl);
        out.print(" *"+nl);
        out.print(" * PACKAGE:       "+packageName+nl);
        out.print(" *"+nl);
        out.print(" * The contents of this file are subject to the Mozilla Public"+nl);
        out.print(" * License Version 1.1 (the \"License\"); you may not use this file"+nl);
        out.print(" * except in compliance with the License. You may obtain a copy of"+nl);
        out.print(" * the License at http://www.mozilla.org/MPL/"+nl);
        out.print(" *"+nl);
        out.print(" * Software distributed under the License is distributed on an \"AS"+nl);
        out.print(" * IS\" basis, WITHOUT WARRANTY OF ANY KIND, either express or"+nl);
        out.print(" * implied. See the License for the specific language governing"+nl);
        out.print(" * rights and limitations under the License."+nl);
        out.print(" *"+nl);
        out.print(" * The Original Code is \"GBIF Portal\"."+nl);
        out.print(" *"+nl);
        out.print(" * The Initial Developer of the Original Code is: "+nl);
        out.print(" *"+nl);
        out.print(" *\t\tSam Example (sam@mail.example)"+nl);
        out.print(" *"+nl);
        out.print(" * Copyright (C) 2002-2003 by the Global Biodiversity Information "+nl);
        out.print(" * Facility Secretariat.  All Rights Reserved."+nl);
        out.print(" *"+nl);
        out.print(" ***************************************************************************/"+nl+nl);
        out.print("package "+packageName+";"+nl+nl);
    }

    /**
     * Turns a column's Java type, parameter and not-null marker into a MySQL column type. String
     * becomes TEXT without a parameter or VARCHAR(p) with one; boolean becomes BOOL with an
     * optional DEFAULT p; Timestamp stays TIMESTAMP only when p is auto and becomes DATETIME
     * otherwise. Any other type is just upper-cased, with DEFAULT p when given, so int with
     * parameter 0 gives INT DEFAULT 0.
     */
    private static String getMySQLType(String t, String p, String m)
    {
        String s = "";
        if(m != null)
        {
            if(m.equals("+"))
            {
                s = " NOT NULL";
            }
        }

        String u = t.toUpperCase();
        if(u.equals("STRING"))
        {
            if(p == null)
            {
                u = "TEXT";
            }
            else
            {
                u = "VARCHAR("+p+")";
            }

            // The character set clause is MySQL-only and goes after the type and before NOT NULL:
            // with the flag on, (String, 64, +) gives VARCHAR(64) CHARACTER SET utf8 NOT NULL.
            if (inclCharsetDefs)
            {
                u = u.concat(" CHARACTER SET "+textCharsetType);
            }
        }
        else if(u.equals("BOOLEAN"))
        {
            u ="BOOL";

            if (p != null)
            {
                u += " DEFAULT "+p;
            }
        }
        else if(u.equals("TIMESTAMP"))
        {
            // Only auto keeps the TIMESTAMP type, and this branch never adds the parameter as a
            // default.
            if(    p == null
                || !p.equals("auto"))
            {
                u ="DATETIME";
            }
        }
        else
        {
            if(p != null)
            {
                u += " DEFAULT "+p;
            }
        }

        // The NOT NULL suffix always goes last, after any DEFAULT or character set clause.
        return u+s;
    }

    /**
     * Same mapping as getMySQLType, except that strings never get a character set and a boolean
     * default of 1 becomes TRUE while any other value becomes FALSE; for example (boolean, 0,
     * null) gives BOOL DEFAULT FALSE.
     */
    private static String getPostgreSQLType(String t, String p, String m)
    {
        String s = "";
        if(m != null)
        {
            if(m.equals("+"))
            {
                s = " NOT NULL";
            }
        }

        String u = t.toUpperCase();
        if(u.equals("STRING"))
        {
            if(p == null)
            {
                u = "TEXT";
            }
            else
            {
                u = "VARCHAR("+p+")";
            }
        }
        else if(u.equals("BOOLEAN"))
        {
            u ="BOOL";

            if (p != null)
            {
                u += " DEFAULT "+(p.equals("1") ? "TRUE" : "FALSE");
            }
        }
        else if(u.equals("TIMESTAMP"))
        {
            if(    p == null
                || !p.equals("auto"))
            {
                u ="DATETIME";
            }
        }
        else
        {
            if(p != null)
            {
                u += " DEFAULT "+p;
            }
        }

        return u+s;
    }

    /**
     * Only the primary key gets AUTO_INCREMENT; any other kind, or null, yields an empty suffix.
     */
    private static String getMySQLKeyModifier(String t)
    {
        String s = "";
        if(t != null)
        {
            if(t.equals("primary"))
            {
                s = " AUTO_INCREMENT";
            }
        }

        return s;
    }

    /**
     * For the primary key, ties the column default to the table's sequence created in the script
     * and declares it PRIMARY KEY, giving DEFAULT NEXTVAL('taxon_sq') PRIMARY KEY for table taxon;
     * other kinds give nothing.
     */
    private static String getPostgreSQLKeyModifier(String table, String t)
    {
        String s = "";
        if(t != null)
        {
            if(t.equals("primary"))
            {
                s = " DEFAULT NEXTVAL('"+table+"_sq') PRIMARY KEY";
            }
        }

        return s;
    }

    /**
     * Builds the key clause written after the MySQL column list: PRIMARY KEY(c) for primary and
     * KEY(c) for unique or index. A String column with no length parameter is a TEXT column, which
     * MySQL can index only with a prefix length, so it gets KEY(c(100)). Any other kind returns an
     * empty string.
     */
    private static String getMySQLKeyString(String t, String c, String p, String l)
    {
        String s = "";
        if(t != null)
        {
            if(t.equals("primary"))
            {
                s = "PRIMARY KEY("+c+")";
            }
            else
            {
                if(    t.equals("unique")
                    || t.equals("index"))
                {
                    if(p.equals("String"))
                    {
                        if(l == null)
                        {
                            s = "KEY("+c+"(100))";
                        }
                        else
                        {
                            s = "KEY("+c+")";
                        }
                    }
                    else
                    {
                        s = "KEY("+c+")";
                    }
                }
            }
        }

        return s;
    }

    /**
     * Filename filter that main uses to pick the table description files. It accepts any name
     * ending in .cfg regardless of directory, and the match is case-sensitive.
     */
    public static class ConfigurationFilter
        implements FilenameFilter
    {
        private String prefix;

        public boolean accept(File dir, String name)
        {
            return name.endsWith(".cfg");
        }
    }
}

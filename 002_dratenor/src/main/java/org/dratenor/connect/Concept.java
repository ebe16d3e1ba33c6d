/*
 * Describes one data element that a provider exposes: a numeric id shared across providers, a
 * canonical dotted name, a provider-specific path, descriptive text and optional nested concepts.
 * ConceptSet indexes each Concept by name and by path, and also by id unless the id is ID_NONE.
 * When a Concept has subconcepts, ConceptSet derives extra id-indexed concepts by joining the
 * parent's path to each child's path minus its first character. No field has a setter, so a
 * Concept keeps the values it was built with.
 */
package org.dratenor.connect;

import org.apache.log4j.Logger;

public class Concept 
{
  static Logger logger = Logger.getLogger(Concept.class);
  
  /**
   * ConceptSet leaves concepts with this id out of its id index, so such concepts can be found
   * only by name or path.
   */
  public static final int ID_NONE                   = 0;
  public static final int ID_SCIENTIFICNAME         = 1;
  public static final int ID_CATALOGNUMBER          = 2;
  public static final int ID_KINGDOM                = 3;
  public static final int ID_PHYLUM                 = 4;
  public static final int ID_CLASS                  = 5;
  public static final int ID_ORDER                  = 6;
  public static final int ID_FAMILY                 = 7;
  public static final int ID_GENUS                  = 8;
  public static final int ID_SPECIES                = 9;
  public static final int ID_SUBSPECIES             = 10;
  public static final int ID_AUTHOR                 = 11;
  public static final int ID_COLLECTIONYEAR         = 12;
  public static final int ID_COLLECTIONMONTH        = 13;
  public static final int ID_COLLECTIONDAY          = 14;
  public static final int ID_CONTINENTOCEAN         = 15;
  public static final int ID_COUNTRY                = 16;
  public static final int ID_STATEPROVINCE          = 17;
  public static final int ID_COUNTY                 = 18;
  public static final int ID_LOCALITY               = 19;
  public static final int ID_LONGITUDE              = 20;
  public static final int ID_LATITUDE               = 21;
  public static final int ID_GEOPRECISION           = 22;
  public static final int ID_LASTMODIFIED           = 23;
  public static final int ID_INSTITUTIONCODE        = 24;
  public static final int ID_COLLECTIONCODE         = 25;
  public static final int ID_NOTES                  = 26;
  public static final int ID_RECORDBASIS            = 27;
  public static final int ID_HIGHERTAXON            = 28;
  public static final int ID_TAXONRANK              = 29;
  public static final int ID_COLLECTIONDATE         = 30;
  public static final int ID_INFRAMARKER            = 31;
  public static final int ID_IMAGEURL               = 32;
  public static final int ID_IMAGECOMMENT           = 33;
  public static final int ID_IMAGEROOT              = 34;
  public static final int ID_IDENTIFICATIONROOT     = 35;
  public static final int ID_IDENTIFICATIONPREFERRED= 36;
  public static final int ID_SEX                    = 37;
  public static final int ID_GUID                   = 38;
  
  /**
   * Stays ID_NONE only when the private constructor is used; the public constructors always set
   * it.
   */
  private int       id           =  ID_NONE;
  private String    name         = null;  // canonical dotted record.field format 
  private String    path         = null;  // internal format expected by DiGIR and DaRWIN providers  
  private String    text         = null;
  /**
   * ConceptSet.add expands these children using child.getPath().substring(1), so each child path
   * needs at least one character; e.g. parent path "a/" plus child path "/b" gives "a/b". If the
   * parent name is null, the derived path is used as the name.
   */
  private ConceptSet subconcepts = null;

  /**
   * Prevents building a Concept without an id, name, path and text.
   */
  private Concept()
  {
  }

  public Concept(int id, String name, String path, String text)
  {
    this.id   = id;
    this.name = name;
    this.path = path;
    this.text = text;
  }

  public Concept(int id, String name, String path, String text, ConceptSet subconcepts)
  {
    // Delegates so both public constructors set the four core fields the same way; without this
    // argument, subconcepts stays null.
    this(id, name, path, text);
    this.subconcepts = subconcepts;
  }

  /**
   * Null for concepts built with the four-argument constructor; ConceptSet.add checks for null
   * before expanding children.
   */
  public ConceptSet getSubconcepts()
  {
    return this.subconcepts;
  }

  public int getId()
  {
    return this.id;
  }

  public String getName()
  {
    return this.name;
  }

  public String getPath()
  {
    return this.path;
  }

  public String getText()
  {
    return this.text;
  }

}

package org.dratenor.connect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Concepts are used to describe data elements that are available through web services.
 * A single numeric id is used to simplify application logic working with different providers.
 * Any at all provider can allow multiple paths to the same element.
 */
public class ConceptSet 
{
  static Logger logger = Logger.getLogger(ConceptSet.class);

  private ArrayList    concepts = new ArrayList();
  /**
   * Stays null until the first concept with an id is stored, so getIdConcepts can return null.
   */
  private HashMap      ids      = null;
  private HashMap      names    = new HashMap();
  private HashMap      paths    = new HashMap();

  public ConceptSet()
  {
  }

  /**
   * Name and path lookups keep only the last concept added under a key, while the list keeps all
   * of them. Ids map to lists, so duplicates accumulate.
   */
  public void add(Concept concept)
  {
    // add to the set of concepts
    this.concepts.add(concept);

    // also add to look-up table by id
    int id = concept.getId();
    if(id != Concept.ID_NONE)
    	this.storeIdConcept(id,concept);
    this.names.put(concept.getName(), concept);
    this.paths.put(concept.getPath(), concept);

    ConceptSet subconcepts = concept.getSubconcepts();
    if(   subconcepts != null 
       && subconcepts.getIdConcepts() != null
       )
    {
      HashMap idConcepts = subconcepts.getIdConcepts();
      Set keys = idConcepts.keySet();
      Iterator it = keys.iterator();
      while(it.hasNext())
      {
        Integer key = (Integer)it.next();
        int conceptId = key.intValue();
        ArrayList children = (ArrayList)idConcepts.get(key);
        for(int i=0; i<children.size(); i++)
        {
          Concept child = (Concept)children.get(i);
          // The child's first character is dropped before joining. Example: parent "rec." and
          // child ".field" give "rec.field".
          String subPath = concept.getPath() + child.getPath().substring(1);
          String name = concept.getName();
          // With no parent name, the derived path doubles as the name.
          String subName = (name==null) ? subPath : name + child.getPath().substring(1);
          String subText = child.getText();
          Concept subconcept = new Concept(conceptId, subName, subPath, subText);
          // Derived subconcepts go only into the id index, not into names, paths or the concept
          // list.
          this.storeIdConcept(conceptId, subconcept);
        }
      }
    }
  }

  public ArrayList getConcepts()
  {
    return this.concepts;
  }

  public HashMap getIdConcepts()
  {
    return this.ids;
  }

  public ArrayList getConceptsById(int id)
  {
    ArrayList con= null;
    if(this.ids != null)
    {
      con= (ArrayList)this.ids.get(new Integer(id));
    }
    return con;
  }

  public Concept getConceptByName(String name)
  {
    return (Concept)this.names.get(name);
  }

  public Concept getConceptByPath(String path)
  {
    return (Concept)this.paths.get(path);
  }

  public String getNameById(int id)
  {
    String name = null;
    if(this.ids != null)
    {
      ArrayList con = (ArrayList)this.ids.get(new Integer(id));
      if(con != null)
      {
        // Returns the name of the earliest concept stored under that id.
        name = ((Concept)(con.get(0))).getName();
      }
    }
    return name;
  }

  private void storeIdConcept(int id, Concept concept)
  {
    // add to the map of concepts
    if(this.ids == null)
      this.ids = new HashMap();
    Integer key = new Integer(id);
    ArrayList con = (ArrayList)this.ids.get(key);
    if(con == null)
    {
      con = new ArrayList();
      this.ids.put(key,con);
    }
    con.add(concept);
  }
  
}

package org.dratenor.datatester;

import java.util.List;
import java.util.Set;

import org.dratenor.datatester.exception.ConceptNotFoundException;

/**
 * A record: values keyed by concept, identified by the values of its id concepts.
 */
public interface GenericRecord extends Comparable {

  public Set getConcepts();

  public List getIdDefinition();

  public Integer getIntegerValue(Concept concept) throws ConceptNotFoundException;

  public Double getDoubleValue(Concept concept) throws ConceptNotFoundException;

  public String getStringValue(Concept concept) throws ConceptNotFoundException;

  public Object getObjectValue(Concept concept) throws ConceptNotFoundException;

}

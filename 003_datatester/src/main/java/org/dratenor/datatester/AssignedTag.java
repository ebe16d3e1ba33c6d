/*
 * Holds one tag that a test assigned to a target, with an optional value and a list of further
 * AssignedTags from the same test. getXml writes the tag id, level and value as attributes. It
 * then writes one record element per target record, holding the record's id concepts and then the
 * target's concepts. After that it nests the XML of each additional tag. Every text and attribute
 * value passes through escape.
 */
package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dratenor.datatester.exception.ConceptNotFoundException;

/**
 * A tag a data test assigned to a target, with an optional value. Additional tags carry the
 * details of the main tag, on its target unless another is given.
 */
public class AssignedTag {

  private DataTest dataTest;
  private Target target;
  private Tag tag;
  private Object value;
  /**
   * A raw list of AssignedTag. Callers see it only through an unmodifiable view, and only
   * additionalTag adds to it.
   */
  private List additionalTags = new ArrayList();

  public AssignedTag(DataTest dataTest, Target target, Tag tag) {
    this(dataTest, target, tag, null);
  }

  public AssignedTag(DataTest dataTest, Target target, Tag tag, Object value) {
    this.dataTest = dataTest;
    this.target = target;
    this.tag = tag;
    this.value = value;
  }

  public DataTest getDataTest() {
    return dataTest;
  }

  public Target getTarget() {
    return target;
  }

  public Tag getTag() {
    return tag;
  }

  public Object getValue() {
    return value;
  }

  public List getAdditionalTags() {
    return Collections.unmodifiableList(additionalTags);
  }

  public void additionalTag(Tag tag) {
    additionalTag(target, tag, null);
  }

  public void additionalTag(Tag tag, Object value) {
    additionalTag(target, tag, value);
  }

  public void additionalTag(Target target, Tag tag, Object value) {
    // The nested tag takes this tag's data test, so a whole tag tree belongs to one test.
    additionalTags.add(new AssignedTag(dataTest, target, tag, value));
  }

  /**
   * The tag with its level and value, the records of its target (id concepts, then the target's
   * concepts with their values) and its additional tags.
   */
  public String getXml() throws ConceptNotFoundException {
    StringBuffer xml = new StringBuffer("<assignedTag tag=\"");
    xml.append(escape(tag.getId())).append("\" level=\"").append(tag.getLevel());
    // With a null value the attribute is left out entirely rather than written empty.
    if (value != null) {
      xml.append("\" value=\"").append(escape(value));
    }
    xml.append("\">");
    GenericRecord[] records = target.getRecords();
    Concept[] concepts = target.getConcepts();
    for (int i = 0; i < records.length; i++) {
      xml.append("<record>");
      List idDefinition = records[i].getIdDefinition();
      for (int j = 0; j < idDefinition.size(); j++) {
        Concept concept = (Concept)idDefinition.get(j);
        xml.append("<id concept=\"").append(escape(concept.getId())).append("\">");
        // A null concept value comes out of escape as an empty string, so the element is written
        // empty.
        xml.append(escape(records[i].getObjectValue(concept))).append("</id>");
      }
      for (int j = 0; j < concepts.length; j++) {
        xml.append("<concept id=\"").append(escape(concepts[j].getId())).append("\">");
        xml.append(escape(records[i].getObjectValue(concepts[j]))).append("</concept>");
      }
      xml.append("</record>");
    }
    for (int i = 0; i < additionalTags.size(); i++) {
      // Recursive, so nested tags can carry their own additional tags to any depth.
      xml.append(((AssignedTag)additionalTags.get(i)).getXml());
    }
    xml.append("</assignedTag>");
    return xml.toString();
  }

  static String escape(Object value) {
    if (value == null) {
      return "";
    }
    // & must be replaced first; otherwise the & of the entities added afterwards would be escaped
    // again, and < would end as &amp;lt;.
    return value.toString().replaceAll("&", "&amp;").replaceAll("<", "&lt;")
      .replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
  }

}

/*
 * Collects the tags that data tests assign to targets during a run. Each kept assignment is
 * appended to a flat list and to three indexes that are filled together: tags per target, tags per
 * tag id and targets per record. The record index lets lookups for record-based targets find tags
 * on any target that covers them. Tags below Tag.levelThreshold are dropped and tags the test did
 * not declare are rejected. getXml renders the tests and the sorted assignments, and mergeResults
 * folds another manager's results into this one.
 */
package org.dratenor.datatester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.dratenor.datatester.exception.ConceptNotFoundException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.UnknownTagException;

public class ResultManager {

  // TODO: What implementation of a list to use?
  private Collection tests = new ArrayList();
  /**
   * Every kept assignment in order of arrival, until getXml sorts the list in place.
   */
  private List assignedTags = new ArrayList();
  /**
   * Maps each Target, keyed by Target.equals and hashCode, to the list of its AssignedTags.
   */
  private Map targetIndex = new HashMap();
  private Map tagIndex = new HashMap();
  // Maps each record to the targets containing it, used to speed up
  // lookups of tags assigned to targets without a record set.
  private Map recordIndex = new HashMap();
  // TODO: decide if we should introduce an index based on
  // data tests

  public ResultManager() {}

  /**
   * Empties this manager for a new run. New collections are assigned, since mergeResults may
   * share the old ones with another manager.
   */
  public void reset() {
    tests = new ArrayList();
    assignedTags = new ArrayList();
    targetIndex = new HashMap();
    tagIndex = new HashMap();
    recordIndex = new HashMap();
  }

  /**
   * Decides whether an assignment is kept. The level check comes first, so a tag under the
   * threshold returns false without being checked against the test's declared tags. Example: with
   * the default INFO threshold, a DEBUG tag is dropped here and assignTag returns null.
   */
  private boolean prepareTagAssignment(DataTest dataTest, Tag tag) throws UnknownTagException {
    if (!tag.getLevel().isGreaterOrEqual(Tag.levelThreshold))
        return false;

    if (!(dataTest.getPossibleTags().contains(tag))) {
      String msg = "Tag '" + tag.getId() + "' has not been declared by the test!";
      throw new UnknownTagException(msg);
    }

    // remember every test that assigned a tag, for the XML output
    if (!tests.contains(dataTest)) {
      // Each test is listed once, in the order of its first kept assignment, with contains relying
      // on equals.
      tests.add(dataTest);
    }

    return true;
  }

  public AssignedTag assignTag(DataTest dataTest, Target target, Tag tag)
    throws UnknownTagException {
    // A null result means the tag was filtered out by level, not that an error occurred.
    if (!prepareTagAssignment(dataTest, tag)) {
      return null;
    }
    AssignedTag assignedTag = new AssignedTag(dataTest, target, tag);
    assignedTags.add(assignedTag);
    addIndexEntries(target, assignedTag);
    return assignedTag;
  }

  public AssignedTag assignTag(DataTest dataTest, Target target,
    Tag tag, Object value) throws UnknownTagException {
    if (!prepareTagAssignment(dataTest, tag)) {
      return null;
    }
    AssignedTag assignedTag = new AssignedTag(dataTest, target, tag, value);
    assignedTags.add(assignedTag);
    addIndexEntries(target, assignedTag);
    return assignedTag;
  }

  /**
   * Appends the assignment to the target's list and to the tag id's list, creating each list on
   * first use, then registers the target under its records.
   */
  private void addIndexEntries(Target target, AssignedTag assignedTag) {
    Collection existingTags = null;

    if (targetIndex.containsKey(target)) {
      Collection existingTargetTags = (Collection)targetIndex.get(target);
      existingTargetTags.add(assignedTag);
    } else {
      existingTags = new ArrayList();
      existingTags.add(assignedTag);
      targetIndex.put(target, existingTags);
    }

    String tagId = assignedTag.getTag().getId();
    if (tagIndex.containsKey(tagId)) {
      existingTags = (Collection)tagIndex.get(tagId);
      existingTags.add(assignedTag);
    } else {
      existingTags = new ArrayList();
      existingTags.add(assignedTag);
      tagIndex.put(tagId, existingTags);
    }

    // Runs on every assignment, so a target with several tags is listed once per tag under each of
    // its records; the lookup by target collapses these repeats.
    updateRecordIndex(target);
  }

  /**
   * Lists the target under each of its records. Targets built on a record set have no records, so
   * they never enter this index.
   */
  private void updateRecordIndex(Target target) {
    // TODO: do we need to take care of where both recordSets
    // and concepts have been defined?
    GenericRecord[] records = target.getRecords();
    if (records.length > 0) {
      for (int i = 0; i < records.length; i++) {
        if (recordIndex.containsKey(records[i])) {
          Collection existingTargets = (Collection)recordIndex.get(records[i]);
          existingTargets.add(target);
        } else {
          Collection existingTargets = new ArrayList();
          existingTargets.add(target);
          recordIndex.put(records[i], existingTargets);
        }
      }
    }
  }

  public Collection getAssignedTags() {
    // The view is read-only but live, so it reflects later assignments and the reordering done by
    // getXml.
    List res = assignedTags;
    return Collections.unmodifiableCollection(res);
  }

  public List getAssignedTagsL() {
    // Returns the internal list itself, so changes made by the caller alter this manager's state.
    return assignedTags;
  }

  public Collection getAssignedTags(Target target) {

    if (target.getRecordSet() != null) {
      // targets with a record set are looked up directly
      if (targetIndex.containsKey(target)) {
        Collection assignedTags = (Collection)targetIndex.get(target);
        return Collections.unmodifiableCollection(assignedTags);
      }
      return Collections.EMPTY_LIST;
    }

    // optimization using recordIndex
    GenericRecord[] targetRecords = target.getRecords();
    // A target without a record set must have at least one record, since the first one is read
    // here. Any stored target that contains this one holds that record too, so its list of targets
    // is the full candidate set.
    if (recordIndex.containsKey(targetRecords[0])) {
      Collection potentialTargets = (Collection)recordIndex.get(targetRecords[0]);

      // restrict the set of targets to retrieve assigned tags for
      Collection selectedTargets = new LinkedHashSet();
      // With one record and no concepts, every candidate holds that record and so covers the
      // target; otherwise each candidate is checked with contains. Example: for record r alone,
      // tags on (r), on (r with concept c) and on (r, s) all count.
      if (targetRecords.length > 1 || target.getConcepts().length > 0) {
        Iterator i = potentialTargets.iterator();
        while (i.hasNext()) {
          Target potentialTarget = (Target)i.next();
          if (potentialTarget.contains(target))
            selectedTargets.add(potentialTarget);
        }
      } else {
        selectedTargets.addAll(potentialTargets);
      }

      Collection relatedAssignedTags = new ArrayList();
      Iterator i = selectedTargets.iterator();
      while (i.hasNext()) {
        Target relatedTarget = (Target)i.next();
        // Every target in recordIndex also has a targetIndex entry, because both are filled
        // together in addIndexEntries and mergeResults.
        relatedAssignedTags.addAll((Collection)targetIndex.get(relatedTarget));
      }

      return Collections.unmodifiableCollection(relatedAssignedTags);
    }

    return Collections.EMPTY_LIST;
  }

  public Collection getAssignedTags(String tagId) {
    if (tagIndex.containsKey(tagId)) {
      Collection assignedTags = (Collection)tagIndex.get(tagId);
      return Collections.unmodifiableCollection(assignedTags);
    }
    return Collections.EMPTY_LIST;
  }

  public Collection getAssignedTags(Target target, String tagId) {
    // TODO: Optimize this when new ResultManager indexing mechanisms
    // have been implemented
    Collection assignedTags = new ArrayList();
    Collection tagsAssignedToTarget = getAssignedTags(target);
    Iterator i = tagsAssignedToTarget.iterator();
    while (i.hasNext()) {
      AssignedTag assignedTag = (AssignedTag)i.next();
      if (assignedTag.getTag().getId().equals(tagId)) {
        assignedTags.add(assignedTag);
      }
    }
    return Collections.unmodifiableCollection(assignedTags);
  }

  public Map getTargetIndex() {
    // Only the map is read-only; the collections it holds are the live index lists.
    return Collections.unmodifiableMap(targetIndex);
  }

  public Map getTargetIndexL() {
    return targetIndex;
  }

  public Map getTagIndex() {
    return Collections.unmodifiableMap(tagIndex);
  }

  public boolean isTagged(Target target, String tagId) {
    Collection tagsAssignedToTarget = getAssignedTags(target);
    Iterator i = tagsAssignedToTarget.iterator();
    while (i.hasNext()) {
      AssignedTag assignedTag = (AssignedTag)i.next();
      if (assignedTag.getTag().getId().equals(tagId))
        return true;
    }
    return false;
  }

  public boolean isEmpty() {
    return assignedTags.isEmpty();
  }

  public String getXml() throws TestInitializationException, ConceptNotFoundException {
    StringBuffer xml = new StringBuffer("<result>");
    xml.append("\n<tests>");
    Iterator it1 = tests.iterator();
    while(it1.hasNext()) {
      DataTest test = (DataTest)it1.next();
      xml.append("\n").append(test.getInstanceXml());
    }
    xml.append("\n</tests>");
    xml.append("\n<assignedTags>");
    // sort assigned tags before generating XML snippets
    Comparator assignedTagComparator = new AssignedTagComparator();
    // The sort is done in place, so the list and every view of it stay in sorted order after this
    // call.
    Collections.sort(assignedTags, assignedTagComparator);
    Iterator it2 = assignedTags.iterator();
    while(it2.hasNext()) {
      AssignedTag assignedTag = (AssignedTag)it2.next();
      xml.append("\n").append(assignedTag.getXml());
    }
    xml.append("\n</assignedTags>");
    xml.append("\n</result>");
    return xml.toString();
  }

  public void mergeResults(ResultManager resultManager) {
    // Assignments are appended without a duplicate check, so merging the same manager twice
    // repeats them, while tests are added only if absent.
    assignedTags.addAll(resultManager.assignedTags);
    Iterator testIterator = resultManager.tests.iterator();
    while (testIterator.hasNext()) {
      Object dataTest = testIterator.next();
      if (!tests.contains(dataTest)) {
        tests.add(dataTest);
      }
    }
    Iterator i = resultManager.targetIndex.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry mapEntry = (Map.Entry)i.next();
      Target target = (Target)mapEntry.getKey();
      Collection newAssignedTags = (Collection)mapEntry.getValue();
      // For a known target the other manager's tags join the existing list, and the record index
      // already lists this target.
      if (targetIndex.containsKey(target)) {
        Collection currentlyAssignedTags = (Collection)targetIndex.get(target);
        currentlyAssignedTags.addAll(newAssignedTags);
      } else {
        // TODO: the collection is shared with the merged manager;
        // check whether a copy is needed
        targetIndex.put(target, newAssignedTags);
        // Only newly added targets are registered under their records; the other manager's
        // recordIndex is not copied but rebuilt this way.
        updateRecordIndex(target);
      }
    }
    Iterator tagIterator = resultManager.tagIndex.entrySet().iterator();
    while (tagIterator.hasNext()) {
      Map.Entry mapEntry = (Map.Entry)tagIterator.next();
      String tagId = (String)mapEntry.getKey();
      Collection newAssignedTags = (Collection)mapEntry.getValue();
      if (tagIndex.containsKey(tagId)) {
        Collection currentlyAssignedTags = (Collection)tagIndex.get(tagId);
        currentlyAssignedTags.addAll(newAssignedTags);
      } else {
        tagIndex.put(tagId, newAssignedTags);
      }
    }
  }

}

/*
 * Runs a test that judges a whole record set at once. test(GenericRecordSet) starts a run and
 * checks the set's available concepts against the mandatory ones. A set below minNumberOfRecords
 * then passes without doTest being called; otherwise the cursor is rewound and the set goes to the
 * subclass's doTest. A single record is wrapped in a one-record RamRecordSet and takes the same
 * path. The verdict is whether the run left result empty.
 */
package org.dratenor.datatester;

import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestProcessingException;

/**
 * A test that looks at a whole record set. A set smaller than minNumberOfRecords passes
 * untested.
 */
public abstract class AbstractRecordSetTest extends AbstractDataTest {

  protected abstract void doTest(GenericRecordSet genericRecordSet) throws DataTesterException;

  public boolean test(GenericRecordSet genericRecordSet) throws TestProcessingException {
    startRun();
    checkMandatoryConcepts(genericRecordSet.getAvailableConcepts());
    try {
      if (genericRecordSet.size() < minNumberOfRecords()) {
        return true;
      }
      // Rewinding first makes doTest read from the first record, even if an earlier reader left
      // the cursor further on.
      genericRecordSet.resetCursor();
      doTest(genericRecordSet);
    } catch (TestProcessingException exception) {
      // Rethrown as it is, so it is not wrapped twice. This catch must stay above the
      // DataTesterException one, which would otherwise catch it.
      throw exception;
    } catch (DataTesterException exception) {
      throw new TestProcessingException(exception.getMessage(), exception);
    }
    // doTest returns nothing, so the set passes only if no tag was assigned during this run.
    return result.isEmpty();
  }

  /**
   * The record is tested as a set of one.
   */
  public boolean test(GenericRecord genericRecord) throws TestProcessingException {
    // The set's concepts are the record's own, so the mandatory-concept check sees exactly what
    // the record holds.
    RamRecordSet recordSet = new RamRecordSet(genericRecord.getConcepts());
    try {
      recordSet.addRecord(genericRecord);
    } catch (DataTesterException exception) {
      throw new TestProcessingException(exception.getMessage(), exception);
    }
    return test(recordSet);
  }

}

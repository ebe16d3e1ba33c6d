/*
 * Runs a test that judges one record at a time. Each entry point starts a run and sends records
 * through testRecord, which checks that record's concepts against the mandatory ones and calls the
 * subclass's doTest. On a set, the cursor is rewound and records are read until nextRecord returns
 * null. DataTesterExceptions are rewrapped as TestProcessingException.
 */
package org.dratenor.datatester;

import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestProcessingException;

/**
 * A test that looks at one record at a time. On a record set it tests every record.
 */
public abstract class AbstractRecordTest extends AbstractDataTest {

  protected abstract boolean doTest(GenericRecord genericRecord) throws DataTesterException;

  public boolean test(GenericRecord genericRecord) throws TestProcessingException {
    startRun();
    return testRecord(genericRecord);
  }

  public boolean test(GenericRecordSet genericRecordSet) throws TestProcessingException {
    startRun();
    boolean passed = true;
    try {
      // Rewinding first means every record of the set is tested, wherever an earlier reader left
      // the cursor.
      genericRecordSet.resetCursor();
      GenericRecord genericRecord = genericRecordSet.nextRecord();
      while (genericRecord != null) {
        // testRecord comes before &&, so it runs even after a failure; with passed first,
        // short-circuiting would skip every record after the first failing one.
        passed = testRecord(genericRecord) && passed;
        genericRecord = genericRecordSet.nextRecord();
      }
    } catch (TestProcessingException exception) {
      throw exception;
    } catch (DataTesterException exception) {
      throw new TestProcessingException(exception.getMessage(), exception);
    }
    return passed;
  }

  private boolean testRecord(GenericRecord genericRecord) throws TestProcessingException {
    // Checked for each record, so a record missing a mandatory concept aborts the set midway with
    // an exception.
    checkMandatoryConcepts(genericRecord.getConcepts());
    try {
      return doTest(genericRecord);
    } catch (TestProcessingException exception) {
      throw exception;
    } catch (DataTesterException exception) {
      throw new TestProcessingException(exception.getMessage(), exception);
    }
  }

}

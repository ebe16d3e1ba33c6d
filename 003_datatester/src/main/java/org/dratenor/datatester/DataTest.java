package org.dratenor.datatester;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;

/**
 * A data test, configured by TestManager from its parameters and run on records or record sets.
 * After each run its tags are read with getResult.
 */
public interface DataTest {

  public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters)
    throws TestInitializationException;

  /**
   * Tags are assigned to the given result manager instead of one of the test's own.
   */
  public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters,
    ResultManager resultManager) throws TestInitializationException;

  public boolean test(GenericRecord genericRecord) throws TestProcessingException;

  public boolean test(GenericRecordSet genericRecordSet) throws TestProcessingException;

  public ResultManager getResult() throws TestProcessingException;

  public String getInstanceId() throws TestInitializationException;

  public String getInstanceXml() throws TestInitializationException;

  public String getDescription();

  public String getVersion();

  public Set getMandatoryConcepts();

  public Set getOptionalConcepts();

  public Map getParametersMetadata();

  public Collection getPossibleTags();

  public String getString(String key);

  public void setLocale(Locale locale);

  public void setResourceBundleBaseName(String baseName);

  public int minNumberOfRecords();

}

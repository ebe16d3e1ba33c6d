package org.dratenor.datatester;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.dratenor.datatester.exception.DataTesterException;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;

/**
 * Common part of record and record set tests: declared parameters, tags and mandatory concepts,
 * the texts of the resource bundle <package>.i18n.<Class>, and the results of the last run.
 */
public abstract class AbstractDataTest implements DataTest {

  protected KnownConcepts knownConcepts;
  protected ResultManager result;
  protected String instanceId;
  protected Locale locale = Locale.getDefault();

  private Map parametersMetadata = new LinkedHashMap();
  private Map parameterValues = new HashMap();
  private Collection possibleTags = new HashSet();
  private Set mandatoryConcepts = new HashSet();
  private String resourceBundleBaseName;
  private ResourceBundle resourceBundle;
  private boolean initialized = false;
  /**
   * True when the result manager was created by this test, so each run may start it afresh.
   * A result manager handed in by another test is that test's to reset.
   */
  private boolean ownsResult;

  public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters)
    throws TestInitializationException {
    ownsResult = true;
    initialize(instanceId, knownConcepts, parameters, new ResultManager());
  }

  public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters,
    ResultManager resultManager) throws TestInitializationException {
    this.instanceId = instanceId;
    this.knownConcepts = knownConcepts;
    // the result must be set before doInitialize, which may hand it to a dependent test
    this.result = resultManager;
    parameterValues.clear();
    Iterator i = parametersMetadata.values().iterator();
    while (i.hasNext()) {
      ParameterMetadata metadata = (ParameterMetadata)i.next();
      String value = (String)parameters.get(metadata.getName());
      if (value == null) {
        if (metadata.isMandatory()) {
          String msg = "Missing mandatory parameter '" + metadata.getName() + "' for test '" +
            instanceId + "'!";
          throw new TestInitializationException(msg);
        }
        value = metadata.getDefaultValue();
      }
      parameterValues.put(metadata.getName(), value);
    }
    try {
      doInitialize();
    } catch (TestInitializationException exception) {
      throw exception;
    } catch (DataTesterException exception) {
      throw new TestInitializationException(exception.getMessage(), exception);
    }
    initialized = true;
  }

  protected abstract void doInitialize() throws DataTesterException;

  public abstract String getVersion();

  /**
   * Starts a run: checks that the test was initialized and gives the run fresh results.
   */
  protected void startRun() throws TestProcessingException {
    if (!initialized) {
      throw new TestProcessingException("Test '" + instanceId + "' has not been initialized!");
    }
    if (ownsResult) {
      result.reset();
    }
  }

  /**
   * Fails when a concept this test needs is not in the given set.
   */
  protected void checkMandatoryConcepts(Set concepts) throws TestProcessingException {
    if (!concepts.containsAll(mandatoryConcepts)) {
      String msg = "Test '" + instanceId + "' cannot run without its mandatory concepts " +
        mandatoryConcepts + "!";
      throw new TestProcessingException(msg);
    }
  }

  protected void declareParameter(ParameterMetadata parameterMetadata) {
    parametersMetadata.put(parameterMetadata.getName(), parameterMetadata);
  }

  protected void declareTag(Tag tag) {
    possibleTags.add(tag);
  }

  protected void declareMandatoryConcept(Concept concept) {
    mandatoryConcepts.add(concept);
  }

  protected String getParameterValue(String name) throws TestInitializationException {
    if (!parameterValues.containsKey(name)) {
      throw new TestInitializationException("Unknown parameter: " + name);
    }
    return (String)parameterValues.get(name);
  }

  public ResultManager getResult() throws TestProcessingException {
    return result;
  }

  public String getInstanceId() throws TestInitializationException {
    return instanceId;
  }

  public String getInstanceXml() throws TestInitializationException {
    StringBuffer xml = new StringBuffer("<test id=\"");
    xml.append(AssignedTag.escape(instanceId)).append("\" class=\"");
    xml.append(getClass().getName()).append("\" version=\"");
    xml.append(AssignedTag.escape(getVersion())).append("\">");
    Iterator i = parameterValues.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry entry = (Map.Entry)i.next();
      xml.append("\n<parameter name=\"").append(AssignedTag.escape(entry.getKey()));
      xml.append("\"><value v=\"").append(AssignedTag.escape(entry.getValue()));
      xml.append("\"/></parameter>");
    }
    xml.append("\n</test>");
    return xml.toString();
  }

  /**
   * The raw description pattern of the bundle. Tests fill in its arguments.
   */
  public String getDescription() {
    return getString("description");
  }

  public Set getMandatoryConcepts() {
    return Collections.unmodifiableSet(mandatoryConcepts);
  }

  public Set getOptionalConcepts() {
    return Collections.EMPTY_SET;
  }

  public Map getParametersMetadata() {
    return Collections.unmodifiableMap(parametersMetadata);
  }

  public Collection getPossibleTags() {
    return Collections.unmodifiableCollection(possibleTags);
  }

  /**
   * A key missing from the bundle gives the key itself.
   */
  public String getString(String key) {
    loadResourceBundle();
    try {
      return resourceBundle.getString(key);
    } catch (MissingResourceException exception) {
      return key;
    }
  }

  /**
   * Loads the bundle once; without a bundle an empty one is used.
   */
  protected void loadResourceBundle() {
    if (resourceBundle != null) {
      return;
    }
    String baseName = resourceBundleBaseName;
    if (baseName == null) {
      String className = getClass().getName();
      int lastDotPosition = className.lastIndexOf('.');
      baseName = className.substring(0, lastDotPosition + 1) + "i18n." +
        className.substring(lastDotPosition + 1);
    }
    try {
      resourceBundle = ResourceBundle.getBundle(baseName, locale, getClass().getClassLoader());
    } catch (MissingResourceException exception) {
      resourceBundle = new ListResourceBundle() {
        protected Object[][] getContents() {
          return new Object[0][];
        }
      };
    }
  }

  protected ResourceBundle getResourceBundle() {
    loadResourceBundle();
    return resourceBundle;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
    resourceBundle = null;
  }

  public void setResourceBundleBaseName(String baseName) {
    this.resourceBundleBaseName = baseName;
    resourceBundle = null;
  }

  public int minNumberOfRecords() {
    return 1;
  }

}

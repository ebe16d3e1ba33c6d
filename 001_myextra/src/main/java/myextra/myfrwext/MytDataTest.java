/*
 * Implements the DataTest interface with placeholder bodies. Every getter returns null,
 * minNumberOfRecords returns 0, both test overloads return false, and the setters and initialize
 * overloads do nothing. No state is kept, so the methods give the same results in any call order.
 */
package myextra.myfrwext;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.dratenor.datatester.DataTest;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.GenericRecordSet;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.exception.TestInitializationException;
import org.dratenor.datatester.exception.TestProcessingException;

public class MytDataTest implements DataTest {

	public void setLocale(Locale locale) {

	}

	@Override
	public String getDescription() {
		// Callers get null rather than text, so any display of the description must handle null.
		return null;
	}

	public String getInstanceId() throws TestInitializationException {
		return null;
	}

	@Override
	public String getInstanceXml() throws TestInitializationException {
		return null;
	}

	@Override
	public Set getMandatoryConcepts() {
		return null;
	}

	public Set getOptionalConcepts() {
		return null;
	}

	public Map getParametersMetadata() {
		return null;
	}

	public Collection getPossibleTags() {
		return null;
	}

	public ResultManager getResult() throws TestProcessingException {
		return null;
	}

	public String getString(String key) {
		return null;
	}

	public String getVersion() {
		return null;
	}

	/**
	 * Nothing from instanceId, knownConcepts or parameters is stored, so later getters are
	 * unaffected.
	 */
	public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters) throws TestInitializationException {

	}

	/**
	 * Keeps nothing either, including resultManager, so getResult still returns null afterwards.
	 */
	public void initialize(String instanceId, KnownConcepts knownConcepts, Map parameters, ResultManager resultManager) throws TestInitializationException {

	}

	@Override
	public int minNumberOfRecords() {
		// Zero means no minimum number of records is demanded.
		return 0;
	}

	public void setResourceBundleBaseName(String baseName) {

	}

	public boolean test(GenericRecordSet genericRecordSet) throws TestProcessingException {
		// Returns false for every record set, whatever it holds, and likewise for single records
		// below.
		return false;
	}

	public boolean test(GenericRecord genericRecord) throws TestProcessingException {
		return false;
	}

}

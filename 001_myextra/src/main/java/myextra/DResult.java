/*
 * Serializable result of one test: its id, descriptions, an error count, the minimum record count,
 * the test XML, its mandatory concepts and the per-record rows. Each constructor fills a different
 * subset of fields and leaves the rest null or 0, so callers must not assume that recordsresult or
 * mandatoryConcepts are set. The error count starts at 0 and can be overwritten with setErrors or
 * accumulated with addErrors.
 */
package myextra;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.dratenor.datatester.Concept;

public class DResult implements Serializable {
	
private static final long serialVersionUID = -5659131940499014486L;

private String testid;
private String testdesc;

private String shortdesc;

private int errors=0;
private int minNumOfRecords;
private String testXml;

private Set<Concept> mandatoryConcepts;

private List<DRow> recordsresult;

/**
 * Leaves minNumOfRecords at 0 and testXml, mandatoryConcepts and recordsresult null.
 */
public DResult(String _id, String _desc) {
	 testid=_id;
	 testdesc=_desc;
}

public DResult(String id, String desc, int _minNumRecords, String _testXml,Set<Concept> _mandatoryConcepts ) {
	 testid=id;
	 testdesc=desc;
	 minNumOfRecords=_minNumRecords;
	 testXml=_testXml;
	 mandatoryConcepts=_mandatoryConcepts;
}

public DResult(String id, String desc, List<DRow> rows) {
	 testid=id;
	 testdesc=desc;
	 recordsresult=rows;
}

	public String getTestdesc() {
		return testdesc;
	}

	public void setTestdesc(String testdesc) {
		this.testdesc = testdesc;
	}

	public String getTestid() {
		return testid;
	}

	public void setTestid(String testid) {
		this.testid = testid;
	}

	public int getErrors() {
		return errors;
	}

	public void setErrors(int errors) {
		this.errors = errors;
	}
	
	/**
	 * Accumulates with no bounds check: errors 3 followed by addErrors(2) gives 5, and a negative
	 * argument lowers the count.
	 */
	public void addErrors(int add) {
		this.errors +=add;
	}

	public List<DRow> getRecordsresult() {
		return recordsresult;
	}

	public void setRecordsresult(List<DRow> recordsresult) {
		this.recordsresult = recordsresult;
	}

	public int getMinNumOfRecords() {
		return minNumOfRecords;
	}

	public void setMinNumOfRecords(int minNumOfRecords) {
		this.minNumOfRecords = minNumOfRecords;
	}

	public String getTestXml() {
		return testXml;
	}

	public void setTestXml(String testXml) {
		this.testXml = testXml;
	}

	public Set<Concept> getMandatoryConcepts() {
		return mandatoryConcepts;
	}

	public void setMandatoryConcepts(Set<Concept> mandatoryConcepts) {
		this.mandatoryConcepts = mandatoryConcepts;
	}

	public String getShortdesc() {
		return shortdesc;
	}

	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
}

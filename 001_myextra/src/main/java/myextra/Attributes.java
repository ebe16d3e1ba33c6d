/*
 * Holds the state of one data-testing session as a serializable bean: connection settings (service
 * URL, resource, request factory), query criteria, the retrieved records and the record set built
 * from them, the test manager and the selected test ids, error messages, request and response
 * text, and timing and count statistics. FileTestExecutor reads knownConcepts, factoryConcepts,
 * records, isDarwinCore, level, manager and selectedTests, and writes recordSet, idDefinition,
 * errorList and the extraction and processing times back here. DetailsRecord also appends provider
 * errors to errorList. The status getters report on the background PagingRetriever only through
 * its isAlive() state.
 */
package myextra;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.dratenor.connect.RequestFactory;
import org.dratenor.datatester.KnownConcepts;
import org.dratenor.datatester.RamRecordSet;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.TestManager;

public class Attributes implements Serializable {

	private static final long serialVersionUID = 8253936328926000496L;

	private boolean validated = false;

	public String serviceURL = null;

	public boolean isFileURL = false;

	public String resource = null;

	public RequestFactory reqFactory = null;

	public boolean isDarwinCore = false;

	public int conceptId = -1;

	public int operator = -1;

	public String conceptValue = null;

	public Tag.Level level = null;

	/**
	 * Kept apart from level: neither setter changes the other field.
	 */
	private String levelName = "All";

	public HashMap<Object, Object> factoryConcepts = null;

	/**
	 * Raw list; FileTestExecutor casts each element to SODetailRecord, so any other element type
	 * fails the whole test run.
	 */
	public List records = null;

	/**
	 * Starts empty and is only appended to by the shown code, so messages pile up across runs
	 * until setErrorList replaces the list.
	 */
	public List<String> errorList =new ArrayList<String>();;

	public KnownConcepts knownConcepts;

	/**
	 * Rebuilt from scratch by FileTestExecutor on every run, so any value set beforehand is
	 * overwritten.
	 */
	public ArrayList<Object> idDefinition = null;

	public RamRecordSet recordSet = null;

	public TestManager manager = null;

	public String requestData = null;

	public String responseData = null;

	/**
	 * A TreeSet keeps the ids sorted and without duplicates, so FileTestExecutor reports tests
	 * that cannot run in id order.
	 */
	public SortedSet<String> selectedTests = new TreeSet<String>();

	/**
	 * Created with the object and never replaced by the shown code; getGlobalmanager hands out
	 * this same instance.
	 */
	ResultManager globalresultmanager = new ResultManager();

	/**
	 * The thread working in background
	 */
	private PagingRetriever pagingthread = null;

	private long lastRetriveTime = 0;
	private long lastProcessingTime = 0;
	/**
	 * Milliseconds FileTestExecutor spent building the record set; lastProcessingTime receives the
	 * test-run duration measured the same way.
	 */
	private long lastXmlExtracting = 0;
	private int numpages = 0;

	private long totalrecodsretieved = 0;
	private long totalrecordstested = 0;
	private long totaltimeretrive = 0;
	private long totaltimeprocessing = 0;
	private long starttestTime = 0;

	/**
	 * Wraps the tag name in an HTML font element, with colour and label chosen by level; any level
	 * other than the four tested, including null, falls to the debug branch. For example, an ERROR
	 * tag named X with value abc gives <font color="#FF0000">(error) X: [abc]</font>. A null or
	 * empty value drops the ": [...]" part.
	 */
	private String formatTag(Tag tag, String value) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color=\"");
		if (tag.getLevel() == Tag.Level.FATAL) {
			buffer.append("#990099\">(fatal) ");
		} else if (tag.getLevel() == Tag.Level.ERROR) {
			// FF0000
			buffer.append("#FF0000\">(error) ");
		} else if (tag.getLevel() == Tag.Level.WARN) {
			buffer.append("#FF6600\">(warn) ");
		} else if (tag.getLevel() == Tag.Level.INFO) {
			buffer.append("#0000FF\">(info) ");
		} else {
			buffer.append("#006666\">(debug) ");
		}

		buffer.append(tag.getName());
		if (value != null && value.length() > 0) {
			buffer.append(new StringBuilder(": [").append(value).append("]").toString());
		}
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * Builds exactly the same markup as formatTag for the same tag and value.
	 */
	private String getFormatTag(Tag tag, String value) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color=\"");
		if (tag.getLevel() == Tag.Level.FATAL) {
			buffer.append("#990099\">(fatal) ");
		} else if (tag.getLevel() == Tag.Level.ERROR) {
			// FF0000
			buffer.append("#FF0000\">(error) ");
		} else if (tag.getLevel() == Tag.Level.WARN) {
			buffer.append("#FF6600\">(warn) ");
		} else if (tag.getLevel() == Tag.Level.INFO) {
			buffer.append("#0000FF\">(info) ");
		} else {
			buffer.append("#006666\">(debug) ");
		}

		buffer.append(tag.getName());
		if (value != null && value.length() > 0) {
			buffer.append(new StringBuilder(": [").append(value).append("]").toString());
		}
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * Same markup as the two-argument form, but the value is a fixed literal, so the bracketed
	 * part is always appended after the name.
	 */
	private String getFormatTag(Tag tag) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<font color=\"");
		if (tag.getLevel() == Tag.Level.FATAL) {
			buffer.append("#990099\">(fatal) ");
		} else if (tag.getLevel() == Tag.Level.ERROR) {
			// FF0000
			buffer.append("#FF0000\">(error) ");
		} else if (tag.getLevel() == Tag.Level.WARN) {
			buffer.append("#FF6600\">(warn) ");
		} else if (tag.getLevel() == Tag.Level.INFO) {
			buffer.append("#0000FF\">(info) ");
		} else {
			buffer.append("#006666\">(debug) ");
		}
		String value="aaaaa";
		buffer.append(tag.getName());
		if (value != null && value.length() > 0) {
			buffer.append(new StringBuilder(": [").append(value).append("]").toString());
		}
		buffer.append("</font>");
		return buffer.toString();
	}

	/**
	 * Counts the raw records, not the record set, and gives 0 while no list has been set.
	 */
	public int getRecordsRetrived() {
		if (records == null) {
			return 0;
		}
		return records.size();
	}

	public Attributes() {

	}



	public ResultManager getGlobalmanager() {
		return globalresultmanager;
	}

	public TestManager getManager() {
		return manager;
	}

	public PagingRetriever getPagingthread() {
		return pagingthread;
	}

	public void setPagingthread(PagingRetriever pagingthread) {
		this.pagingthread = pagingthread;
	}

	public List<String> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<String> errorList) {
		this.errorList = errorList;
	}

	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	public String getRequeststring() {
		return requestData;
	}

	/**
	 * False when no thread has been set, and also before it is started or after it has finished,
	 * since isAlive() is false in both cases.
	 */
	public boolean isPagingthreadrunning() {
		boolean _isThreadRunning = false;
		if (pagingthread != null) {
			_isThreadRunning = pagingthread.isAlive();
		}

		return _isThreadRunning;
	}

	/**
	 * Exact negation of isPagingthreadrunning, so a null thread counts as not running.
	 */
	public boolean isPagingthreadNotrunning() {
		boolean _isThreadRunning = false;
		if (pagingthread != null) {
			_isThreadRunning = pagingthread.isAlive();
		}

		return _isThreadRunning == false;
	}

	public long getLastRetriveTime() {
		return lastRetriveTime;
	}

	public void setLastRetriveTime(long lastRetriveTime) {
		this.lastRetriveTime = lastRetriveTime;
	}

	public long getLastProcessingTime() {
		return lastProcessingTime;
	}

	public void setLastProcessingTime(long lastProcessingTime) {
		this.lastProcessingTime = lastProcessingTime;
	}

	public long getLastXmlExtracting() {
		return lastXmlExtracting;
	}

	public void setLastXmlExtracting(long lastXmlExtracting) {
		this.lastXmlExtracting = lastXmlExtracting;
	}

	public int getNumpages() {
		return numpages;
	}

	public void setNumpages(int numpages) {
		this.numpages = numpages;
	}
    /**
     * 10000 while the paging thread is alive, otherwise 0.
     */
    public int getUpdateinterval(){
    	int rez=0;
    	if(pagingthread!=null){
    		if(pagingthread.isAlive()){
    			rez=10000;
    		}
    	}
    	return rez;
    }
    /**
     * "Done" covers both a finished thread and no thread at all.
     */
    public String getUpdatestatus(){
    	String status="Done";
    	if(pagingthread!=null){
    		if(pagingthread.isAlive()){
    			status="Working ... Please ..Wait !";
    		}
    	}
    	return status;
    }

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public long getTotalrecodsretieved() {
		return totalrecodsretieved;
	}

	public void setTotalrecodsretieved(long totalrecodsretieved) {
		this.totalrecodsretieved = totalrecodsretieved;
	}

	public long getTotalrecordstested() {
		return totalrecordstested;
	}

	public void setTotalrecordstested(long totalrecordstested) {
		this.totalrecordstested = totalrecordstested;
	}

	public long getTotaltimeretrive() {
		return totaltimeretrive;
	}

	public void setTotaltimeretrive(long totaltimeretrive) {
		this.totaltimeretrive = totaltimeretrive;
	}

	public long getTotaltimeprocessing() {
		return totaltimeprocessing;
	}

	public void setTotaltimeprocessing(long totaltimeprocessing) {
		this.totaltimeprocessing = totaltimeprocessing;
	}

	public long getStarttestTime() {
		return starttestTime;
	}

	public void setStarttestTime(long starttestTime) {
		this.starttestTime = starttestTime;
	}
}

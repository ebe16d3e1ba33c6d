/*
 * Runs one test session on a worker thread: it resets the counters and per-test results in the
 * shared Attributes, then sends one paged detail request at a time through a connection pool and
 * waits on a private lock until the request completes or a stop is asked for. Each page is tested
 * by a FileTestExecutor on this same thread, and collect turns every test's tags into DRow lists
 * and merges them into the global result manager. The loop ends on a stop, a missing response, a
 * provider error, an empty page, one-page mode, the end of the records or an exception; in every
 * case the finally block writes the CSV and, if the code was validated, sends the mail. The
 * constructor reads the current FacesContext, so it must be called on a request thread; interrupt
 * can be called from any thread.
 */
package myextra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.Request;
import org.dratenor.connect.Response;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.datatester.AssignedTag;
import org.dratenor.datatester.Concept;
import org.dratenor.datatester.GenericRecord;
import org.dratenor.datatester.ResultManager;
import org.dratenor.datatester.Target;
import org.dratenor.mail.MailManager;

/**
 * Pages through the provider's records in the background, testing each page with the selected
 * tests (FileTestExecutor) and filling the results and counters the page shows. At the end it
 * writes the result rows to a CSV file and, when the validation code was right, mails a summary.
 */
public class PagingRetriever extends Thread {

	/**
	 * Shared with the page and the executor: run writes the counters, records, request and
	 * response data and errorList into it, and they read them from there.
	 */
	private Attributes attr;
	private int pageSize;
	private Logger logger;
	/**
	 * The concepts asked for in every page's response; given to the request once, before paging
	 * starts.
	 */
	private ArrayList<String> responseConcepts;
	private Controller controller;
	/**
	 * Recipient of the summary mail; when null or blank, mail does nothing.
	 */
	private String emailaddress;
	/**
	 * Name of the CSV file in deployPath, also used in the link in the mail.
	 */
	private String filename;
	/**
	 * Base put before "/datatester/" and the file name to build the link in the mail.
	 */
	private String fileURL;
	/** The web application's folder, where the CSV file is written. */
	private String deployPath;
	/**
	 * Volatile because interrupt sets it on another thread while the loop and the wait read it.
	 */
	private volatile boolean stopRequested = false;
	/** Notified by the connection when the provider has answered. */
	private final Object lock = new Object();

	/**
	 * Must be built while a FacesContext is current; the worker thread has none when run starts.
	 */
	public PagingRetriever(Attributes attr, int pageSize, Logger logger, ArrayList<String> responseConcepts,
			Controller controller, String emailaddress, String filename, String fileURL) {
		this.attr = attr;
		this.pageSize = pageSize;
		this.logger = logger;
		this.responseConcepts = responseConcepts;
		this.controller = controller;
		this.emailaddress = emailaddress;
		this.filename = filename;
		this.fileURL = fileURL;
		// the worker thread has no FacesContext, so the folder is found here
		ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
		// getRealPath("") gives the root folder of the application, which writeCsv uses as the
		// parent of the file.
		deployPath = servletContext.getRealPath("");
	}

	/**
	 * Stops the run after the current page, also while it waits for the provider.
	 */
	public void interrupt() {
		// The flag is set before notifyAll, so a waiter woken by the notify sees it in its loop
		// condition and stops waiting.
		stopRequested = true;
		synchronized (lock) {
			lock.notifyAll();
		}
		// Also ends a wait or other blocking call at once; the exception this raises goes through
		// run's catch, and the finally block still writes the CSV.
		super.interrupt();
	}

	public void run() {
		// A new manager for every run, so results merged in an earlier run do not add to this one.
		attr.globalresultmanager = new ResultManager();
		attr.setNumpages(0);
		attr.setTotalrecodsretieved(0);
		attr.setTotalrecordstested(0);
		attr.setTotaltimeretrive(0);
		attr.setTotaltimeprocessing(0);
		attr.setLastRetriveTime(0);
		attr.setLastXmlExtracting(0);
		attr.setLastProcessingTime(0);
		attr.setStarttestTime(System.currentTimeMillis());
		// Every listed test is reset, selected or not, so a test left out of this run shows no
		// rows from an earlier run.
		for (DResult result : controller.getTestList()) {
			// a test that runs gets its list of rows; the others keep none
			result.setErrors(0);
			result.setRecordsresult(null);
		}
		// The selected ids are copied into attr.selectedTests, which writeCsv and mail iterate at
		// the end.
		attr.selectedTests.clear();
		attr.selectedTests.addAll(controller.getSelectedtestids());

		try {
			ConnectionPool pool = ConnectionPool.getConnectionPool("demo");
			// the last argument is the start record for DiGIR, the operator for BioCASe: 0 is
			// right for both, and the operator is set after
			SODetailRequest request = attr.reqFactory.createSODetailRequest(0, attr.serviceURL, Request.TIMEOUT_NONE,
					Request.PRIORITY_NORMAL, attr.resource, attr.conceptId, attr.conceptValue, 0);
			// Set after creation because the factory's last argument is passed as 0 for both
			// protocols.
			request.setOperator(attr.operator);
			request.setLimit(pageSize);
			request.setResponseConcepts(responseConcepts);

			while (!stopRequested) {
				long start = System.currentTimeMillis();
				// Set again before every submit, so each completion, the first page or a later
				// one, notifies this lock.
				request.setNotificand(lock);
				// Submitting while the lock is held means a completion notify, which must also
				// take the lock, cannot arrive before the wait starts and be lost.
				synchronized (lock) {
					pool.submit(request);
					while (!request.getComplete() && !stopRequested) {
						// The one-second timeout rechecks completion and the stop flag even when
						// no notify arrives.
						lock.wait(1000);
					}
				}
				// A stop during the wait ends the loop before the response is read.
				if (stopRequested) {
					break;
				}
				attr.requestData = request.getXmlRequestString();
				Response response = request.getResponse();
				if (response == null) {
					attr.errorList.add(request.getErrorString());
					break;
				}
				attr.responseData = response.getXmlResponseString();
				// Fatal messages are checked first; error-level messages are read only when there
				// are none.
				String error = response.getProcessingErrors(Response.SEVERITY_FATAL);
				if (error == null) {
					error = response.getProcessingErrors(Response.SEVERITY_ERROR);
				}
				if (error != null) {
					attr.errorList.add("Error from provider: " + error);
					break;
				}
				// The retrieval time runs from before the submit to completion, so it includes
				// time spent queued in the pool.
				attr.setLastRetriveTime(System.currentTimeMillis() - start);
				attr.setTotaltimeretrive(attr.getTotaltimeretrive() + attr.getLastRetriveTime());

				attr.records = response.getRecords();
				// An empty or null page ends paging without an error.
				if (attr.records == null || attr.records.isEmpty()) {
					break;
				}
				attr.setNumpages(attr.getNumpages() + 1);
				attr.setTotalrecodsretieved(attr.getTotalrecodsretieved() + attr.records.size());

				FileTestExecutor executor = new FileTestExecutor(logger, attr, controller);
				// run is called directly, so the page is fully tested before the next request is
				// sent.
				executor.run();
				// Adds whatever lastProcessingTime holds after the executor has run.
				attr.setTotaltimeprocessing(attr.getTotaltimeprocessing() + attr.getLastProcessingTime());
				if (attr.recordSet != null) {
					attr.setTotalrecordstested(attr.getTotalrecordstested() + attr.recordSet.size());
				}
				collect(executor.getResults());

				// One-page mode stops after the first page; otherwise prepareForMoreRecords
				// readies the same request for the next one.
				if (controller.isOnepage() || request.atEndOfRecords()) {
					break;
				}
				request.prepareForMoreRecords();
			}
		} catch (Exception e) {
			logger.error("Paging failed", e);
			attr.errorList.add("Paging failed: " + e);
		} finally {
			writeCsv();
			if (attr.isValidated()) {
				mail();
			}
		}
	}

	/**
	 * One row for each record of each tag, or one row for a tag on the whole record set.
	 */
	private void collect(Map results) throws Exception {
		// Its value in each record becomes the row's unit ID.
		Concept catalogNumber = attr.knownConcepts.getConcept("CatalogNumber");
		// Maps test ids to ResultManagers; the raw types force the casts below.
		for (Iterator i = results.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			ResultManager resultManager = (ResultManager) entry.getValue();
			// Null for an unknown id; rows are then built but dropped, and the manager is still
			// merged at the end.
			DResult result = controller.getTestDetails((String) entry.getKey());
			List<DRow> rows = new ArrayList<DRow>();
			Collection tags = resultManager.getAssignedTags();
			for (Iterator t = tags.iterator(); t.hasNext();) {
				AssignedTag tag = (AssignedTag) t.next();
				Target target = tag.getTarget();
				// A target with no records gets one null slot, so a tag on the whole record set
				// still gives one row, with empty concept and value and no unit ID; a target with
				// 3 records gives 3 rows.
				GenericRecord[] records = target.hasRecords() ? target.getRecords() : new GenericRecord[] {null};
				for (int r = 0; r < records.length; r++) {
					DRow row = new DRow();
					StringBuffer names = new StringBuffer();
					StringBuffer values = new StringBuffer();
					Concept[] concepts = target.getConcepts();
					// For concepts A, B with values x, y this gives "A, B" and "x, y"; the null
					// check skips the whole loop for the single null slot.
					for (int c = 0; records[r] != null && c < concepts.length; c++) {
						names.append(c > 0 ? ", " : "").append(concepts[c].getName());
						values.append(c > 0 ? ", " : "").append(records[r].getObjectValue(concepts[c]));
					}
					if (records[r] != null) {
						row.setUnitID(records[r].getStringValue(catalogNumber));
					}
					row.setConcept(names.toString());
					row.setConceptvalue(values.toString());
					row.setErrorlevel(tag.getTag().getLevel().toString());
					row.setError(message(tag));
					rows.add(row);
				}
			}
			if (result != null) {
				// Created on first use, so a test with no results keeps null; a
				// CopyOnWriteArrayList lets readers iterate over a snapshot while the worker
				// appends.
				if (result.getRecordsresult() == null) {
					result.setRecordsresult(new CopyOnWriteArrayList<DRow>());
				}
				// Counts tags, not rows: a tag on 3 records adds 1 error and 3 rows.
				result.addErrors(tags.size());
				result.getRecordsresult().addAll(rows);
			}
			attr.globalresultmanager.mergeResults(resultManager);
		}
	}

	/** The tag's name and value, then its additional tags. */
	private static String message(AssignedTag tag) {
		// Recursive: tag X with value v and one additional tag Y gives "X: [v]; Y".
		StringBuffer message = new StringBuffer(tag.getTag().getName());
		if (tag.getValue() != null) {
			message.append(": [").append(tag.getValue()).append("]");
		}
		for (Iterator i = tag.getAdditionalTags().iterator(); i.hasNext();) {
			message.append("; ").append(message((AssignedTag) i.next()));
		}
		return message.toString();
	}

	private static String csv(String value) {
		// Quotes every field and doubles embedded quotes, so a"b becomes "a""b"; null becomes an
		// empty quoted field.
		return "\"" + (value == null ? "" : value.replace("\"", "\"\"")) + "\"";
	}

	private void writeCsv() {
		// Overwrites any file of that name in the folder; the writer is closed by
		// try-with-resources.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(deployPath, filename)), "UTF-8")) {
			// Fields are separated by semicolons; each row below follows this order.
			out.write("test_id;test;unit_id;concept;value;level;message\n");
			for (String id : attr.selectedTests) {
				DResult result = controller.getTestDetails(id);
				// Tests without rows add nothing to the file.
				if (result == null || result.getRecordsresult() == null) {
					continue;
				}
				for (DRow row : result.getRecordsresult()) {
					// Markup is stripped from the short description: "<b>x</b>" becomes "x".
					out.write(csv(id) + ";" + csv(result.getShortdesc() == null ? null
							: result.getShortdesc().replaceAll("<[^>]*>", "")) + ";" + csv(row.getUnitID()) + ";"
							+ csv(row.getConcept()) + ";" + csv(row.getConceptvalue()) + ";"
							+ csv(row.getErrorlevel()) + ";" + csv(row.getError()) + "\n");
				}
			}
		} catch (Exception e) {
			// A failed write is recorded but does not stop the mail.
			logger.error("Cannot write " + filename, e);
			attr.errorList.add("Cannot write the result file: " + e.getMessage());
		}
	}

	/**
	 * Mails the summary and the link of the CSV file to the given address, with a copy to
	 * admin_email, through the SMTP server email_server (host, or host:port).
	 */
	private void mail() {
		String server = controller.getEmailserver();
		// Nothing is sent without a recipient or a server.
		if (emailaddress == null || emailaddress.trim().length() == 0 || server == null || server.length() == 0) {
			return;
		}
		// "host:2525" gives host and port "2525"; without a colon the port passed is null.
		String[] hostAndPort = server.split(":");
		MailManager mailManager = new MailManager(hostAndPort[0], hostAndPort.length > 1 ? hostAndPort[1] : null,
				controller.getEmailsender());
		StringBuffer text = new StringBuffer("Data test results\n\n");
		text.append("Provider: ").append(attr.serviceURL).append(attr.resource == null ? "" : " / " + attr.resource)
			.append("\nProtocol: ").append(controller.getSelectedprotocol())
			.append("\nFilter: ").append(controller.getConcept()).append(" ").append(controller.getOperator())
			.append(" ").append(attr.conceptValue)
			.append("\nLevel: ").append(controller.getLevelName())
			.append("\nPages: ").append(attr.getNumpages())
			.append("\nRecords retrieved: ").append(attr.getTotalrecodsretieved())
			.append("\nRecords tested: ").append(attr.getTotalrecordstested())
			.append("\nRetrieval time (ms): ").append(attr.getTotaltimeretrive())
			.append("\nProcessing time (ms): ").append(attr.getTotaltimeprocessing()).append("\n\n");
		for (String id : attr.selectedTests) {
			DResult result = controller.getTestDetails(id);
			if (result != null) {
				text.append("Test ").append(id).append(": ").append(result.getErrors()).append(" errors\n");
			}
		}
		// The link points at the file writeCsv just wrote.
		text.append("\nResults: ").append(fileURL).append("/datatester/").append(filename).append("\n");

		ArrayList to = new ArrayList();
		to.add(emailaddress.trim());
		ArrayList cc = new ArrayList();
		String admin = controller.getAdminEmail();
		// The admin copy is added only when an admin address is configured.
		if (admin != null && admin.length() > 0) {
			cc.add(admin);
		}
		// A false return from sendMessage is reported in errorList; nothing else reacts to it.
		if (!mailManager.sendMessage(null, to, cc, "Data test results", text.toString())) {
			attr.errorList.add("Cannot send the result mail");
		}
	}
}

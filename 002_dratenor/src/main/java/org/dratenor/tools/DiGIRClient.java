/*
 * Runs a command-line exchange with a DiGIR-style provider in up to three stages, writing each
 * request and each received response to an XML file in the working directory and summarising
 * records through log4j. The stages are a metadata request listing the provider's resources, an
 * inventory request on one chosen resource, and detail requests for chosen concept values. Options
 * choose the RequestFactory that builds every request and the concept number used for inventory
 * and detail. Every request goes through one ConnectionPool in the same cycle: write the request,
 * submit, waitForResponse, getResponse, write the response, then prepareForMoreRecords and
 * resubmit until atEndOfRecords. A detail request is built from a matching SOInventoryRecord, or
 * else directly from the arguments, which is the only route when -q skips the first two stages.
 */
package org.dratenor.tools;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.dratenor.connect.ConnectionPool;
import org.dratenor.connect.ImageDetails;
import org.dratenor.connect.MetadataRecord;
import org.dratenor.connect.MetadataRequest;
import org.dratenor.connect.RequestFactory;
import org.dratenor.connect.Response;
import org.dratenor.connect.SODetailRecord;
import org.dratenor.connect.SODetailRequest;
import org.dratenor.connect.SOInventoryRecord;
import org.dratenor.connect.SOInventoryRequest;
import org.dratenor.connect.biocase.ABCD12RequestFactory;
import org.dratenor.connect.biocase.ABCD148RequestFactory;
import org.dratenor.connect.biocase.ABCD205RequestFactory;
import org.dratenor.connect.biocase.ABCD206RequestFactory;
import org.dratenor.connect.digir.DwC12RequestFactory;
import org.dratenor.connect.digir.DwC20RequestFactory;
import org.dratenor.connect.digir.MaNIS121RequestFactory;
import org.dratenor.connect.digir.MaNISRequestFactory;
import org.dratenor.connect.digir.OBISRequestFactory;
import org.dratenor.util.StringTool;

/**
 * DiGIRClient is a command-line tool supporting development and debugging of
 * client requests and responses against a DiGIR provider.
 */
public class DiGIRClient
{
    static Logger logger = Logger.getLogger(DiGIRClient.class);

    /**
     * Usage: java org.dratenor.tools.DiGIRClient [options] digir_url<br>
     * java org.dratenor.tools.DiGIRClient [options] digir_url digir_resource_code<br>
     * java org.dratenor.tools.DiGIRClient [options] digir_url "digir_resource_code" "scientific_name_1"<br>
     * java org.dratenor.tools.DiGIRClient [options] digir_url "digir_resource_code" "scientific_name_1" "scientific_name_2"<br>
     * <br>
     * options: -t manis => use MaNIS templates for requests
     * <br>
     * -t obis => use OBIS templates for requests<br>
     * -c CatalogNumber => use CatalogNumber for concept in inventory/detail
     * records instead of ScientificName<br>
     * digir_url: URL of DiGIR-serving endpoint<br>
     * digir_resource_code: identifier of resource behind digir_url. "ANY"
     * matches any resource.<br>
     * scientific_name_1: scientific name for which detail records are to be
     * retrieved (optional)<br>
     * scientific_name_2: upper limit on scientific names for which detail
     * records are to be retrieved (optional). If not provided, then only detail
     * records for scientific_name_1 are retrieved.
     */
    public static void main(String[] args)
    {
        // With no arguments only the usage text goes to standard error; logging is not configured
        // and no pool or request is created.
        if (args.length < 1)
        {
            System.err.println(StringTool.NEWLINE);
            System.err.println("Usage:");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient [options] digir_url");
            System.err.println("    java org.dratenor.tools.DiGIRClient [options] digir_url digir_resource_code");
            System.err.println("    java org.dratenor.tools.DiGIRClient [options] digir_url digir_resource_code scientific_name_1");
            System.err.println("    java org.dratenor.tools.DiGIRClient [options] digir_url digir_resource_code scientific_name_1 scientific_name_2");
            System.err.println(StringTool.NEWLINE);
            System.err.println("        options:             -t manis           # tailor requests for a MaNIS provider");
            System.err.println("                             -t obis            # tailor requests for an OBIS provider");
            System.err.println("                             -t abcd            # tailor requests for an ABCD 1.20 provider");
            System.err.println("                             -t abcd148         # tailor requests for an ABCD 1.48 provider");
            System.err.println("                             -t abcd205         # tailor requests for an ABCD 2.05 provider");
            System.err.println("                             -t abcd206         # tailor requests for an ABCD 2.06 provider");
            System.err.println("                             -t dwc20\t        # tailor requests for a DwC 2.0 provider");
            System.err.println("                             -c CatalogNumber   # use CatalogNumber as concept for inventory/detail");
            System.err.println("                             -c Country         # use Country as concept for inventory/detail");
            System.err.println("                             -q                 # skip metadata and inventory requests - just request detail");
            System.err.println("        digir_url:           URL of a DiGIR provider");
            System.err.println("        digir_resource_code: identifier of a DiGIR resource for given provider");
            System.err.println("        scientific_name_1:   scientific name for which to retrieve records");
            System.err.println("        scientific_name_2:   scientific name as upper limit on range for which to retrieve records");
            System.err.println("Examples:");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient http://digir.bebif.be/main/DiGIR.php");
            System.err.println("        # Retrieve metadata for BeBIF");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient http://digir.bebif.be/main/DiGIR.php IHEM");
            System.err.println("        # Retrieve metadata for BeBIF and ScientificName inventory for IHEM resource");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient http://digir.bebif.be/main/DiGIR.php IHEM \"Ascochyta pisi, Libert\"");
            System.err.println("        # Retrieve metadata for BeBIF and ScientificName inventory for IHEM resource and records for A. pisi");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient http://digir.bebif.be/main/DiGIR.php IHEM \"Ascochyta pisi, Libert\" \"Aspergillus aeneus, Sappa\"");
            System.err.println("        # Retrieve metadata for BeBIF and ScientificName inventory for IHEM resource and records for all taxa between A. pisi and A. aeneus");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient -t manis http://www.calacademy.org/digir/digir.php \"CAS Mammals\" \"Puma concolor\"");
            System.err.println("        # Retrieve metadata for CalAcademy (a MaNIS provider) and ScientificName inventory for CAS Mammals resource and records for P. concolor");
            System.err.println(StringTool.NEWLINE);
            System.err.println("    java org.dratenor.tools.DiGIRClient -t manis -c Country http://www.calacademy.org/digir/digir.php \"CAS Mammals\"");
            System.err.println("        # Retrieve metadata for CalAcademy (a MaNIS provider) and Country inventory for CAS Mammals resource");
            System.err.println(StringTool.NEWLINE);
        }
        else
        {
            // The log4j path is relative to the working directory, so the tool must be started
            // from the directory that holds config/.
            PropertyConfigurator.configure("config/client.log4j.properties");

            try
            {
                // One pool serves every request of the run and is shut down in the finally block
                // through ConnectionPool.terminateAll.
                ConnectionPool pool = new ConnectionPool("Specimen/observation", 3);

                // parse out options from arguments
                int argOffset = 0;
                RequestFactory rf = null; // null => use default RequestFactory
                // The concept numbers chosen by -c are passed unchanged to setConcept,
                // createSODetailRequest and buildRangeFilter.
                int concept = 1; // ScientificName
                boolean skipToDetail = false;
                // Options are consumed only while at least two arguments follow the current one,
                // so a two-token option can always read its value at argOffset + 1; when the loop
                // ends, argOffset indexes the URL, argOffset + 1 the resource code, and argOffset
                // + 2 and + 3 the names. For example, "-t manis url res" stops with argOffset 2,
                // pointing at url.
                while (args.length > argOffset + 2 && args[argOffset].startsWith("-"))
                {
                    if (args[argOffset].equals("-t"))
                    {
                        if (args[argOffset + 1].equals("manis"))
                        {
                            rf = MaNISRequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("manis121"))
                        {
                            rf = MaNIS121RequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("obis"))
                        {
                            rf = OBISRequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("abcd"))
                        {
                            rf = ABCD12RequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("abcd148"))
                        {
                            rf = ABCD148RequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("abcd205"))
                        {
                            rf = ABCD205RequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("abcd206"))
                        {
                            rf = ABCD206RequestFactory.getInstance();
                        }
                        else if (args[argOffset + 1].equals("dwc20"))
                        {
                            rf = DwC20RequestFactory.getInstance();
                        }
                        // Both tokens are consumed even when the value matches no factory, which
                        // leaves rf unchanged; a later -t replaces the choice of an earlier one.
                        argOffset += 2;
                    }
                    else if (args[argOffset].equals("-c"))
                    {
                        String conceptString = args[argOffset + 1];
                        if (conceptString.equals("CatalogNumber"))
                        {
                            concept = 2;
                        }
                        else if (conceptString.equals("Country"))
                        {
                            concept = 16;
                        }
                        // As with -t, the value token is consumed even if unrecognised, and
                        // concept then keeps its previous value.
                        argOffset += 2;
                    }
                    else if (args[argOffset].equals("-q"))
                    {
                        // With -q the metadata and inventory stages are skipped, so a detail
                        // request is made only if a scientific name argument is present (see the
                        // check after the inventory stage).
                        skipToDetail = true;
                        argOffset++;
                    }
                    else
                    {
                        // Any other token that starts with a dash is skipped on its own, without
                        // consuming a value.
                        argOffset++;
                    }
                }
                // Without a recognised -t option, the DwC12RequestFactory singleton builds every
                // request.
                if (rf == null)
                {
                    rf = DwC12RequestFactory.getInstance();
                }

                // Set either by a matching inventory value in the loop below or, failing that,
                // directly from the arguments; if it is still null afterwards, no detail stage
                // runs.
                SODetailRequest detailRequest = null;

                if (!skipToDetail)
                {
                    // request the provider's metadata
                    MetadataRequest metadataRequest = rf.createMetadataRequest(
                            0, args[argOffset], -1, 5);

                    // document request and submit it to a live connection
                    // to the provider (obtained from pool)
                    writeXmlFile("metadata_request.xml", metadataRequest.getXmlRequestString());
                    // The metadata request is sent only once; unlike the inventory and detail
                    // stages, it has no paging loop.
                    pool.submit(metadataRequest);

                    // wait until the request is completed
                    metadataRequest.waitForResponse();

                    // examine the results contained within the response
                    Response metadataResponse = metadataRequest.getResponse();
                    // A null response is the failure signal: the error text is logged and no
                    // inventory request is made, but a detail request can still be built from the
                    // arguments further down.
                    if (metadataResponse == null)
                    {
                        logger.error("MetadataRequest failed: " + metadataRequest.getErrorString());
                    }
                    else
                    {
                        // document the response received
                        writeXmlFile("metadata_response.xml", metadataResponse.getXmlResponseString());

                        ArrayList metadataRecords = metadataResponse.getRecords();

                        // report resources found
                        SOInventoryRequest inventoryRequest = null;
                        logger.info("Resources for " + args[argOffset] + ":");
                        // Every resource is logged with its record count, whether or not one is
                        // selected.
                        for (int i1 = 0; i1 < metadataRecords.size(); i1++)
                        {
                            MetadataRecord metadataRecord = (MetadataRecord) metadataRecords.get(i1);
                            String resource = metadataRecord.getResourceCode();
                            int count = metadataRecord.getResourceRecordCount();
                            logger.info("    " + resource + " (" + count + " records)");
                            if (args.length > argOffset + 1
                                    && (args[argOffset + 1].equals(resource) || args[argOffset + 1].equals("ANY")))
                            {
                                // Each match builds a fresh request and overwrites any earlier
                                // one, so with ANY every record matches and the last resource
                                // listed is the one inventoried.
                                inventoryRequest = rf.createSOInventoryRequest(metadataRecord);
                                inventoryRequest.setConcept(concept);
                            }
                        }

                        // Skipped when only a URL was given or when no resource code matched.
                        if (inventoryRequest != null)
                        {
                            // retrieve inventory of selected resource, reissuing
                            // the request until all records have been received
                            // or a detail request has been selected
                            int requestCounter = 0;
                            // Besides ending at the last page, the loop stops as soon as an
                            // inventory value has produced a detail request, even if more
                            // inventory pages remain.
                            do
                            {
                                // increment the request counter for
                                // purposes of request/response labelling
                                requestCounter++;

                                // The first pass sends the request as built; later passes rely on
                                // the request updating its own paging state from the records
                                // already received before it is resubmitted.
                                if (requestCounter > 1)
                                {
                                    // iterated request - update
                                    // parameters in request to reflect
                                    // records received so far
                                    inventoryRequest.prepareForMoreRecords();
                                }

                                // document request and submit it to a
                                // live connection to the provider (obtained
                                // from pool)
                                writeXmlFile("inventory_request_" + requestCounter + ".xml",
                                        inventoryRequest.getXmlRequestString());
                                // The same request object is resubmitted on each pass, and
                                // waitForResponse must return before getResponse and
                                // atEndOfRecords are read.
                                pool.submit(inventoryRequest);

                                // wait until the request is completed
                                inventoryRequest.waitForResponse();

                                // examine the inventory returned
                                Response inventoryResponse = inventoryRequest.getResponse();
                                if (inventoryResponse == null)
                                {
                                    logger.error("InventoryRequest failed: " + inventoryRequest.getErrorString());
                                }
                                else
                                {
                                    // document the response received
                                    writeXmlFile("inventory_response_" + requestCounter + ".xml",
                                            inventoryResponse.getXmlResponseString());

                                    // The log line below can read args[argOffset + 1] because an
                                    // inventory request exists only when that argument was given.
                                    ArrayList soInventoryRecords = inventoryResponse.getRecords();

                                    // report inventory detail
                                    logger.info("Inventory for " + args[argOffset] + " / " + args[argOffset + 1] + ":");
                                    for (int i2 = 0; i2 < soInventoryRecords.size(); i2++)
                                    {
                                        SOInventoryRecord soInventoryRecord = (SOInventoryRecord) soInventoryRecords
                                                .get(i2);
                                        String value = soInventoryRecord.getValue();
                                        int count = soInventoryRecord.getCount();
                                        logger.info("    " + value + " (" + count + " records)");

                                        // Within one page, each matching value replaces the
                                        // previous detail request, so with ANY the last value on
                                        // the page is used; once a request is set, the do-while
                                        // ends after this page.
                                        if (args.length > argOffset + 2
                                                && (args[argOffset + 2].equals(value) || args[argOffset + 2]
                                                        .equals("ANY")))
                                        {
                                            // create an SODetailRequest
                                            // based on the concept/value
                                            detailRequest = rf.createSODetailRequest(soInventoryRecord);
                                        }
                                    }
                                }
                            }
                            while (!inventoryRequest.atEndOfRecords() && detailRequest == null);
                        }
                    }
                }

                // Reached when -q was given, or when the metadata or inventory stage produced no
                // match; the resource code and first name come straight from the arguments,
                // together with the chosen concept.
                if (detailRequest == null && args.length > argOffset + 2)
                {
                    // construct the detail request directly from the
                    // resource code and the given concept value
                    detailRequest = rf.createSODetailRequest(0, args[argOffset], -1,
                            5, args[argOffset + 1], concept, args[argOffset + 2], 0);
                }

                if (detailRequest != null)
                {
                    // If a fourth positional argument is present, a range filter from the first
                    // name to the second is built for the current concept and set on the request,
                    // whichever way the request was created.
                    if (args.length > argOffset + 3)
                    {
                        detailRequest.setFilter(rf.buildRangeFilter(concept, args[argOffset + 2], args[argOffset + 3]));
                    }

                    // retrieve the species detail, reissuing the request
                    // until all records have been received
                    int requestCounter = 0;
                    // Unlike the inventory loop, this loop stops only on atEndOfRecords, so every
                    // page is fetched.
                    do
                    {
                        // increment the request counter for purposes of
                        // request/response labelling
                        requestCounter++;

                        if (requestCounter > 1)
                        {
                            // iterated request - update parameters in
                            // request to reflect
                            // records received so far
                            detailRequest.prepareForMoreRecords();
                        }

                        // document request and submit it to a live
                        // connection to the provider (obtained from pool)
                        writeXmlFile("detail_request_" + requestCounter + ".xml", detailRequest.getXmlRequestString());
                        // Files are numbered by pass, for example detail_request_1.xml and then
                        // detail_request_2.xml.
                        pool.submit(detailRequest);

                        // wait until the request is completed
                        detailRequest.waitForResponse();

                        Response detailResponse = detailRequest.getResponse();
                        // On failure only the error is logged; the loop condition still decides
                        // whether another pass is made.
                        if (detailResponse == null)
                        {
                            logger.error("DetailRequest failed: " + detailRequest.getErrorString());
                        }
                        else
                        {
                            // document the response received
                            writeXmlFile("detail_response_" + requestCounter + ".xml",
                                    detailResponse.getXmlResponseString());

                            // All three positional arguments in the log line below exist here,
                            // because both ways of creating a detail request require args.length >
                            // argOffset + 2.
                            ArrayList soDetailRecords = detailResponse.getRecords();

                            // report the detail records returned
                            logger.info("Detail for " + args[argOffset] + " / " + args[argOffset + 1] + " / "
                                    + args[argOffset + 2] + ":");
                            for (int i = 0; i < soDetailRecords.size(); i++)
                            {
                                SODetailRecord soDetailRecord = (SODetailRecord) soDetailRecords.get(i);

                                // examine the species detail

                                String scientificName = soDetailRecord.getScientificName();
                                Date date = soDetailRecord.getDate();
                                String dateString = null;
                                // When no parsed Date is available, the provider's raw date text
                                // is shown instead.
                                if (date == null)
                                {
                                    dateString = soDetailRecord.getDateText();
                                }
                                else
                                // full date/time stamp
                                {
                                    dateString = date.toString();
                                }
                                String country = soDetailRecord.getCountry();
                                Float latitude = soDetailRecord.getLatitude();
                                Float longitude = soDetailRecord.getLongitude();

                                logger.info("    " + scientificName + " : " + dateString + " : " + country + " ("
                                        + longitude + "," + latitude + ")");

                                ArrayList imageDetails = soDetailRecord.getImageDetails();
                                // The null check in the loop condition lets a record without image
                                // details skip the loop.
                                for (int j = 0; imageDetails != null && imageDetails.size() > j; j++)
                                {
                                    ImageDetails id = (ImageDetails) imageDetails.get(j);

                                    String urlString = id.getURL();
                                    String imageCommentString = id.getComment();

                                    logger.info("        Image: " + urlString + " / " + imageCommentString);
                                }
                            }
                        }
                    } while (!detailRequest.atEndOfRecords());
                }
            }
            catch (Exception x)
            {
                // Any exception ends the remaining stages; only its toString is logged, without a
                // stack trace.
                logger.error("DiGIRClient.main: Exception: " + x);
            }
            finally
            {
                // Runs on success and on exception, so the pools are shut down before main
                // returns.
                ConnectionPool.terminateAll();
            }
        }
    }

    private DiGIRClient()
    {
    } // not instantiated

    /**
     * Writes content as UTF-8 to the named file in the working directory; FileOutputStream
     * replaces any existing file of that name, so the files from a previous run are overwritten.
     * Any failure is logged and swallowed, so a file problem never stops the request exchange.
     */
    private static void writeXmlFile(String filename, String content)
    {
        try
        {
            // write request to file for convenient human inspection
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
            // Closing pw flushes the buffered text through to the file.
            PrintWriter pw = new PrintWriter(os);
            pw.write(content);
            pw.close();
            os.close();
        }
        catch (Exception x)
        {
            logger.error("writeXmlFile: Exception: " + x);
        }
    }
}

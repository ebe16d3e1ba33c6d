package org.dratenor.connect.digir;

import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with the Darwin Core 2 conceptual schema: decimal coordinates, their uncertainty, the higher taxon and a global identifier.
 */
public class DwC20RequestFactory extends DwC12RequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://rs.tdwg.org/dwc/dwcore/";
    public static final String CONCEPTUAL_LOCATION = "http://rs.tdwg.org/dwc/tdwg_dw_core.xsd";

    private static DwC20RequestFactory instance = new DwC20RequestFactory();

    private DwC20RequestFactory() {
        super(CONCEPTUAL_SCHEMA, CONCEPTUAL_LOCATION, createConceptSet(renamed(new Object[][] {{new Integer(20), "DecimalLongitude"}, {new Integer(21), "DecimalLatitude"},
            {new Integer(22), "CoordinateUncertaintyInMeters"}, {new Integer(28), "HigherTaxon"}, {new Integer(38), "GlobalUniqueIdentifier"}})));
    }

    public static RequestFactory getInstance() {
        return instance;
    }
}

/*
 * Defines a DiGIR dialect from the Darwin Core 1.2 concept set with renamed elements, created once
 * as a shared instance.
 */
package org.dratenor.connect.digir;

import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with the MaNIS extension of Darwin Core: the catalog number as text, decimal coordinates and their uncertainty.
 */
public class MaNISRequestFactory extends DwC12RequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://digir.net/schema/conceptual/darwin/manis/1.2";
    public static final String CONCEPTUAL_LOCATION = "http://digir.net/schema/conceptual/darwin/manis/1.2/manis.xsd";

    private static MaNISRequestFactory instance = new MaNISRequestFactory();

    private MaNISRequestFactory() {
        // Each pair is an id and its new name. Example: id 2 becomes CatalogNumberText, with path
        // record/CatalogNumberText. Id 28 gets HigherTaxon where Darwin Core 1.2 had no concept.
        super(CONCEPTUAL_SCHEMA, CONCEPTUAL_LOCATION, createConceptSet(renamed(new Object[][] {{new Integer(20), "DecimalLongitude"}, {new Integer(21), "DecimalLatitude"},
            {new Integer(22), "CoordinateUncertaintyInMeters"}, {new Integer(28), "HigherTaxon"}, {new Integer(2), "CatalogNumberText"}})));
    }

    public static RequestFactory getInstance() {
        return instance;
    }
}

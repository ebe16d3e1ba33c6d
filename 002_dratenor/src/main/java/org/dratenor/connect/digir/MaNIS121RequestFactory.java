/*
 * Defines a DiGIR dialect whose concepts are the Darwin Core 1.2 set with five element names
 * changed, built once into a shared instance.
 */
package org.dratenor.connect.digir;

import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with version 1.21 of the MaNIS extension of Darwin Core.
 */
public class MaNIS121RequestFactory extends DwC12RequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://digir.net/schema/conceptual/darwin/manis/1.21";
    public static final String CONCEPTUAL_LOCATION = "http://digir.net/schema/conceptual/darwin/manis/1.21/manis.xsd";

    private static MaNIS121RequestFactory instance = new MaNIS121RequestFactory();

    private MaNIS121RequestFactory() {
        // Ids 20, 21 and 22 become decimal coordinates and their uncertainty, and id 2 becomes
        // CatalogNumberText. Id 28, which has no name in Darwin Core 1.2, gains the concept
        // HigherTaxon.
        super(CONCEPTUAL_SCHEMA, CONCEPTUAL_LOCATION, createConceptSet(renamed(new Object[][] {{new Integer(20), "DecimalLongitude"}, {new Integer(21), "DecimalLatitude"},
            {new Integer(22), "CoordinateUncertaintyInMeters"}, {new Integer(28), "HigherTaxon"}, {new Integer(2), "CatalogNumberText"}})));
    }

    public static RequestFactory getInstance() {
        return instance;
    }
}

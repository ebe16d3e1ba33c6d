package org.dratenor.connect.digir;

import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with the OBIS schema, which names its elements as Darwin Core 1.2 does.
 */
public class OBISRequestFactory extends DwC12RequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://www.iobis.org/obis";
    public static final String CONCEPTUAL_LOCATION = "http://www.iobis.org/obis/obis.xsd";

    private static OBISRequestFactory instance = new OBISRequestFactory();

    private OBISRequestFactory() {
        super(CONCEPTUAL_SCHEMA, CONCEPTUAL_LOCATION, createConceptSet(ELEMENTS));
    }

    public static RequestFactory getInstance() {
        return instance;
    }
}

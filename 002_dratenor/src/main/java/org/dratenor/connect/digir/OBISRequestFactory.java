package org.dratenor.connect.digir;

import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with the OBIS schema, which names its elements as Darwin Core 1.2 does.
 */
public class OBISRequestFactory extends DwC12RequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://www.iobis.org/obis";
    public static final String CONCEPTUAL_LOCATION = "http://www.iobis.org/obis/obis.xsd";

    private static OBISRequestFactory instance = new OBISRequestFactory();

    private static ConceptSet concepts = createConceptSet(ELEMENTS);

    private OBISRequestFactory() {
    }

    public static RequestFactory getInstance() {
        return instance;
    }

    public ConceptSet getConceptSet() {
        return concepts;
    }

    public String getConceptualSchema() {
        return CONCEPTUAL_SCHEMA;
    }

    public String getConceptualSchemaLocation() {
        return CONCEPTUAL_LOCATION;
    }

    public String getFullSchemaLocation() {
        return CONCEPTUAL_LOCATION;
    }
}

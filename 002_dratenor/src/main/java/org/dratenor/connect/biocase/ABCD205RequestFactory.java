/*
 * Builds BioCASe requests for ABCD 2.05, reusing every concept set and path of
 * ABCD206RequestFactory and changing only the schema namespace and location it reports. The
 * private constructor and eager instance make getInstance the only way to obtain it.
 */
package org.dratenor.connect.biocase;

import org.dratenor.connect.RequestFactory;

/**
 * BioCASe with the ABCD 2.05 schema, whose elements are those of 2.06.
 */
public class ABCD205RequestFactory extends ABCD206RequestFactory {

  public static final String CONCEPTUAL_SCHEMA = "http://www.tdwg.org/schemas/abcd/2.05";
  public static final String CONCEPTUAL_LOCATION =
    "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD_2.05/ABCD_2.05.XSD";

  private static ABCD205RequestFactory instance = new ABCD205RequestFactory();

  private ABCD205RequestFactory() {
  }

  public static RequestFactory getInstance() {
    return instance;
  }

  public String getConceptualSchema() {
    return CONCEPTUAL_SCHEMA;
  }

  public String getConceptualSchemaLocation() {
    return CONCEPTUAL_LOCATION;
  }

  /**
   * The full schema location is the same as the conceptual one.
   */
  public String getFullSchemaLocation() {
    return CONCEPTUAL_LOCATION;
  }
}

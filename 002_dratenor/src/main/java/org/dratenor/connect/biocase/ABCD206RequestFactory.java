/*
 * Builds BioCASe requests for ABCD 2.06 from static concept tables filled once, when the class is
 * initialized. The static block builds the nested sets first, because each parent concept receives
 * its finished child set when it is made: higher taxon into taxon, taxon into identification, then
 * identification, gathering and multimedia into the unit set. Metadata concepts take negative ids
 * and two paths from addMetadata. Every getter returns the same shared static sets or constants,
 * and the 2.05 subclass inherits them all.
 */
package org.dratenor.connect.biocase;

import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.RequestFactory;

/**
 * BioCASe with the ABCD 2.06 schema. Unit concepts are paths below Unit; the nested sets of the
 * identification, its taxon, the gathering and the multimedia objects are relative to their
 * element. Metadata concepts (negative ids) give each path from the root and from DataSets.
 */
public class ABCD206RequestFactory extends BioCASeRequestFactory {

  /**
   * These path constants are returned by the concept getters at the end of the class.
   */
  public static final String CONCEPT_SCIENTIFICNAME =
    "/DataSets/DataSet/Units/Unit/Identifications/Identification/Result/TaxonIdentified"
    + "/ScientificName/FullScientificNameString";
  public static final String CONCEPT_CATALOGNUMBER = "/DataSets/DataSet/Units/Unit/UnitID";
  public static final String CONCEPT_COUNTRY = "/DataSets/DataSet/Units/Unit/Gathering/Country/Name";
  public static final String CONCEPTUAL_SCHEMA = "http://www.tdwg.org/schemas/abcd/2.06";
  public static final String CONCEPTUAL_LOCATION =
    "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD_2.06/ABCD_2.06.XSD";

  /**
   * Made at class initialization; its constructor does nothing, so it does not depend on the
   * tables below being filled.
   */
  private static ABCD206RequestFactory instance = new ABCD206RequestFactory();

  /**
   * Static fields initialize in textual order, so these sets must be declared above the static
   * block that fills them.
   */
  private static ConceptSet metadataConcepts = new ConceptSet();
  private static ConceptSet concepts = new ConceptSet();
  private static ConceptSet higherTaxonConcepts = new ConceptSet();
  private static ConceptSet taxonConcepts = new ConceptSet();
  private static ConceptSet identificationConcepts = new ConceptSet();
  private static ConceptSet gatheringConcepts = new ConceptSet();
  private static ConceptSet multimediaConcepts = new ConceptSet();

  /**
   * Index k here matches column k + 1 of each row in the atomised table.
   */
  private static final String[] NAME_KINDS = {"Botanical", "Zoological", "Bacterial"};

  static {
    String title = "/DataSets/DataSet/Metadata/Description/Representation/Title";
    // Both metadata concepts share the title path but are given different titles.
    addMetadata(-1, title, "Code");
    addMetadata(-2, title, "Name");
    addMetadata(-3, "/DataSets/DataSet/Metadata/Description/Representation/Details", "Description");
    addMetadata(-4, "/DataSets/DataSet/ContentContacts/ContentContact/Name", "Contact name");
    addMetadata(-5, "/DataSets/DataSet/ContentContacts/ContentContact/Email", "Contact email");
    addMetadata(-6, "/DataSets/DataSet/Metadata/Description/Representation/URI", "Web site");
    addMetadata(-7, "/DataSets/DataSet/Metadata/IPRStatements/TermsOfUseStatements/TermsOfUse/Text", "Terms of use");
    addMetadata(-8, "/DataSets/DataSet/Metadata/IPRStatements/Licenses/License/Text", "Licence");
    addMetadata(-9, "/DataSets/DataSet/Metadata/IPRStatements/Copyrights/Copyright/Text", "Copyright");
    addMetadata(-10, "/DataSets/DataSet/Metadata/IPRStatements/IPRDeclarations/IPRDeclaration/Text", "IPR");
    addMetadata(-11, "/DataSets/DataSet/Metadata/IPRStatements/Citations/Citation/Text", "Citation");
    addMetadata(-13, "/DataSets/DataSet/Metadata/RevisionData/DateModified", "Date modified");

    higherTaxonConcepts.add(new ABCDConcept(29, null, "./HigherTaxonRank", "Rank"));
    higherTaxonConcepts.add(new ABCDConcept(0, null, "./HigherTaxonName", "Name"));

    // Its last argument is the higher-taxon set, which is filled just above.
    taxonConcepts.add(new ABCDConcept(28, null, "./HigherTaxa/HigherTaxon", "Higher taxon", higherTaxonConcepts));
    taxonConcepts.add(new ABCDConcept(1, null, "./ScientificName/FullScientificNameString", "Scientific name"));
    // Each row holds an id, then the element name for each kind; the loop adds 4 × 3 = 12
    // concepts, and row {"9", ...} with kind 1 gives id 9, path
    // "./ScientificName/NameAtomised/Zoological/SpeciesEpithet" and title "Zoological
    // SpeciesEpithet".
    String[][] atomised = {
      {"8", "GenusOrMonomial", "GenusOrMonomial", "GenusOrMonomial"},
      {"9", "FirstEpithet", "SpeciesEpithet", "SpeciesEpithet"},
      {"10", "InfraspecificEpithet", "SubspeciesEpithet", "SubspeciesEpithet"},
      {"11", "AuthorTeam", "AuthorTeamOriginalAndYear", "AuthorTeamAndYear"}};
    for (int i = 0; i < atomised.length; i++) {
      for (int kind = 0; kind < NAME_KINDS.length; kind++) {
        String element = atomised[i][kind + 1];
        taxonConcepts.add(new ABCDConcept(Integer.parseInt(atomised[i][0]), null,
          "./ScientificName/NameAtomised/" + NAME_KINDS[kind] + "/" + element, NAME_KINDS[kind] + " " + element));
      }
    }
    taxonConcepts.add(new ABCDConcept(31, null, "./ScientificName/NameAtomised/Botanical/Rank", "Botanical rank"));

    // The taxon set is nested below this concept.
    identificationConcepts.add(new ABCDConcept(0, null, "./Result/TaxonIdentified", "Taxon identified", taxonConcepts));
    identificationConcepts.add(new ABCDConcept(36, null, "./PreferredFlag", "Preferred"));

    gatheringConcepts.add(new ABCDConcept(0, null, "./Country/ISO3166Code", "Country code"));
    // This concept and the next share id 16; the two date concepts below share id 30.
    gatheringConcepts.add(new ABCDConcept(16, null, "./Country/Name", "Country"));
    gatheringConcepts.add(new ABCDConcept(16, null, "./Country/NameDerived", "Country derived"));
    gatheringConcepts.add(new ABCDConcept(19, null, "./LocalityText", "Locality"));
    gatheringConcepts.add(new ABCDConcept(30, null, "./DateTime/ISODateTimeBegin", "Date"));
    gatheringConcepts.add(new ABCDConcept(30, null, "./DateTime/DateText", "Date text"));
    // It ends with a slash, so the element names are appended directly.
    String coordinates = "./SiteCoordinateSets/SiteCoordinates/CoordinatesLatLong/";
    gatheringConcepts.add(new ABCDConcept(20, null, coordinates + "LongitudeDecimal", "Longitude"));
    gatheringConcepts.add(new ABCDConcept(21, null, coordinates + "LatitudeDecimal", "Latitude"));
    gatheringConcepts.add(new ABCDConcept(22, null, coordinates + "CoordinateErrorDistanceInMeters", "Precision"));

    multimediaConcepts.add(new ABCDConcept(32, null, "./FileURI", "Image"));
    multimediaConcepts.add(new ABCDConcept(33, null, "./Comment", "Image comment"));

    // The unit concepts use the constructor form with one path string; the nested sets come last.
    concepts.add(new ABCDConcept(2, "Unit/UnitID", "Unit ID"));
    concepts.add(new ABCDConcept(24, "Unit/SourceInstitutionID", "Source institution ID"));
    concepts.add(new ABCDConcept(25, "Unit/SourceID", "Source ID"));
    concepts.add(new ABCDConcept(38, "Unit/UnitGUID", "Unit GUID"));
    concepts.add(new ABCDConcept(23, "Unit/DateLastEdited", "Date last edited"));
    concepts.add(new ABCDConcept(27, "Unit/RecordBasis", "Basis of record"));
    concepts.add(new ABCDConcept(37, "Unit/Sex", "Sex"));
    concepts.add(new ABCDConcept(26, "Unit/Notes", "Notes"));
    concepts.add(new ABCDConcept(35, "Unit/Identifications/Identification", "Identification", identificationConcepts));
    concepts.add(new ABCDConcept(0, "Unit/Gathering", "Gathering", gatheringConcepts));
    concepts.add(new ABCDConcept(34, "Unit/MultiMediaObjects/MultiMediaObject", "Multimedia object",
      multimediaConcepts));
  }

  private static void addMetadata(int id, String path, String title) {
    // The path is given as is and again without its leading slash: "/DataSets/..." becomes
    // "DataSets/...".
    metadataConcepts.add(new ABCDConcept(id, path, path.substring(1), title));
  }

  /**
   * Protected so the 2.05 factory can extend this class.
   */
  protected ABCD206RequestFactory() {
  }

  public static RequestFactory getInstance() {
    return instance;
  }

  /**
   * The shared static set is returned, so a change made through it is seen by every caller and by
   * the 2.05 factory.
   */
  public ConceptSet getConceptSet() {
    return concepts;
  }

  public ConceptSet getMetadataConcepts() {
    return metadataConcepts;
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

  public String getScientificNameConcept() {
    return CONCEPT_SCIENTIFICNAME;
  }

  public String getCatalogNumberConcept() {
    return CONCEPT_CATALOGNUMBER;
  }

  public String getCountryConcept() {
    return CONCEPT_COUNTRY;
  }
}

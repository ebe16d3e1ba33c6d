package org.dratenor.connect.digir;

import org.dratenor.connect.Concept;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.RequestFactory;

/**
 * DiGIR with the Darwin Core 1.2 conceptual schema. Each concept is the element of that name in
 * a search record (path record/NAME). The other DiGIR dialects differ in their schema and in a
 * few element names.
 */
public class DwC12RequestFactory extends DiGIRRequestFactory {

    public static final String CONCEPTUAL_SCHEMA = "http://digir.net/schema/conceptual/darwin/2003/1.0";
    public static final String CONCEPTUAL_LOCATION =
        "http://digir.sourceforge.net/schema/conceptual/darwin/2003/1.0/darwin2.xsd";

    /**
     * Element names by concept id (see Concept.ID_*); null where the schema has none.
     */
    protected static final String[] ELEMENTS = {
        null, "ScientificName", "CatalogNumber", "Kingdom", "Phylum", "Class", "Order", "Family", "Genus",
        "Species", "Subspecies", "ScientificNameAuthor", "YearCollected", "MonthCollected", "DayCollected",
        "ContinentOcean", "Country", "StateProvince", "County", "Locality", "Longitude", "Latitude",
        "CoordinatePrecision", "DateLastModified", "InstitutionCode", "CollectionCode", "Notes", "BasisOfRecord",
        null, null, null, null, null, null, null, null, null, "Sex", null};

    /**
     * Elements without a concept id of their own.
     */
    protected static final String[] OTHER_ELEMENTS = {
        "IdentifiedBy", "YearIdentified", "MonthIdentified", "DayIdentified", "TypeStatus", "CollectorNumber",
        "FieldNumber", "Collector", "JulianDay", "TimeOfDay", "BoundingBox", "MinimumElevation",
        "MaximumElevation", "MinimumDepth", "MaximumDepth", "PreparationType", "IndividualCount",
        "PreviousCatalogNumber", "RelationshipType", "RelatedCatalogItem"};

    private static DwC12RequestFactory instance = new DwC12RequestFactory(CONCEPTUAL_SCHEMA, CONCEPTUAL_LOCATION,
        createConceptSet(ELEMENTS));

    private final String conceptualSchema;
    private final String conceptualLocation;
    private final ConceptSet concepts;

    /**
     * A dialect by its conceptual schema, the schema's location and its concepts.
     */
    protected DwC12RequestFactory(String conceptualSchema, String conceptualLocation, ConceptSet concepts) {
        this.conceptualSchema = conceptualSchema;
        this.conceptualLocation = conceptualLocation;
        this.concepts = concepts;
    }

    public static RequestFactory getInstance() {
        return instance;
    }

    /**
     * The concept set of a dialect whose element names are given by concept id.
     */
    protected static ConceptSet createConceptSet(String[] elements) {
        ConceptSet conceptSet = new ConceptSet();
        for (int id = 1; id < elements.length; id++) {
            if (elements[id] != null) {
                conceptSet.add(new Concept(id, elements[id], "record/" + elements[id], elements[id]));
            }
        }
        for (int i = 0; i < OTHER_ELEMENTS.length; i++) {
            conceptSet.add(new Concept(Concept.ID_NONE, OTHER_ELEMENTS[i], "record/" + OTHER_ELEMENTS[i],
                OTHER_ELEMENTS[i]));
        }
        return conceptSet;
    }

    /**
     * A copy of the Darwin Core 1.2 names with the given ids renamed ({id, name} pairs).
     */
    protected static String[] renamed(Object[][] changes) {
        String[] elements = (String[]) ELEMENTS.clone();
        for (int i = 0; i < changes.length; i++) {
            elements[((Integer) changes[i][0]).intValue()] = (String) changes[i][1];
        }
        return elements;
    }

    public ConceptSet getConceptSet() {
        return concepts;
    }

    public String getConceptualSchema() {
        return conceptualSchema;
    }

    public String getConceptualSchemaLocation() {
        return conceptualLocation;
    }

    public String getFullSchemaLocation() {
        return conceptualLocation;
    }

    public String getScientificNameConcept() {
        return getConceptSet().getNameById(Concept.ID_SCIENTIFICNAME);
    }

    public String getCatalogNumberConcept() {
        return getConceptSet().getNameById(Concept.ID_CATALOGNUMBER);
    }

    public String getCountryConcept() {
        return getConceptSet().getNameById(Concept.ID_COUNTRY);
    }
}

/*
 * Builds, once at class load, a tree of ABCD 1.48 concepts that a BioCASe request factory exposes,
 * and serves fixed schema strings and concept paths through overridden getters. Reusable child
 * sets are filled first, each holding entries whose paths are relative to some context element
 * ("./Child" for a child element, ".[@attr]" for an attribute, "." for the element's own text).
 * Parent entries then point to those sets as their last constructor argument, and the root set at
 * the end ties everything under "Unit/..." paths. A separate metadata set holds absolute
 * dataset-level paths. A single eager instance is handed out through getInstance, and every getter
 * returns shared static state.
 */
package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.RequestFactory;

/**
 * Creates requests for ABCD148 concepts
 *
 */
public class ABCD148RequestFactory extends BioCASeRequestFactory {
  static Logger logger = Logger.getLogger(ABCD148RequestFactory.class);
  /**
   * Static initializers run in textual order, so this instance is created before any ConceptSet
   * field below is assigned and before the static block runs. That does no harm because the
   * constructor is empty and each getter reads its static field only when called, which is after
   * class initialization has finished.
   */
  private static ABCD148RequestFactory instance = new ABCD148RequestFactory();
  /**
   * This is an absolute path from the DataSets root to the full scientific name inside an
   * identification. It equals the root "Unit/Identifications/Identification" path joined to
   * "./IdentificationResult/TaxonIdentified" and then "./ScientificName/FullScientificNameString"
   * from the nested sets, with "/DataSets/DataSet/Units/" in front. The same text is reachable
   * through the tree.
   */
  public static final String CONCEPT_SCIENTIFICNAME =
    "/DataSets/DataSet/Units/Unit/Identifications/Identification/IdentificationResult/TaxonIdentified"
    + "/ScientificName/FullScientificNameString";
  /**
   * This is the absolute form of the root entry "Unit/UnitID". It is returned by
   * getCatalogNumberConcept.
   */
  public static final String CONCEPT_CATALOGNUMBER = "/DataSets/DataSet/Units/Unit/UnitID";
  /**
   * This is the absolute form of "Unit/Gathering" joined to "./GatheringSite/Country/CountryName"
   * from gatheringConcepts. It is returned by getCountryConcept.
   */
  public static final String CONCEPT_COUNTRY = "/DataSets/DataSet/Units/Unit/Gathering/GatheringSite/Country/CountryName";
  /**
   * This is the schema namespace string returned by getConceptualSchema.
   */
  public static final String CONCEPTUAL_SCHEMA = "http://www.tdwg.org/schemas/abcd/1.48";
  /**
   * This string is identical to FULL_LOCATION, so getConceptualSchemaLocation and
   * getFullSchemaLocation return equal values. Change both if the two locations ever have to
   * differ.
   */
  public static final String CONCEPTUAL_LOCATION = "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD-1.48/ABCD-1.48.xsd";
  public static final String FULL_LOCATION = "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD-1.48/ABCD-1.48.xsd";

  /**
   * This set holds dataset-level concepts, each with an absolute path and the same path without
   * its leading slash. It is kept apart from abcd148Concepts and is returned only by
   * getMetadataConcepts.
   */
  private static ConceptSet abcd148MetadataConcepts = new ConceptSet();
  /**
   * This is the root of the unit concept tree returned by getConceptSet. Its entries use
   * "Unit/..." paths, and nested detail hangs off them through the child sets declared below.
   */
  private static ConceptSet abcd148Concepts = new ConceptSet();
  /**
   * The sets from here on are not returned directly. They are passed as the nested set of entries
   * in other sets, and one set object is often passed to many parents;
   * elementWithLanguageConcepts, for example, is attached to dozens of entries across the tree.
   */
  private static ConceptSet elementWithLanguageConcepts = new ConceptSet();
  private static ConceptSet elementWithLanguageUppercaseConcepts = new ConceptSet();
  private static ConceptSet elementWithPreferredConcepts = new ConceptSet();
  private static ConceptSet elementWithPreferredUppercaseConcepts = new ConceptSet();
  private static ConceptSet elementWithLanguageAndPreferredConcepts = new ConceptSet();
  private static ConceptSet elementWithRankConcepts = new ConceptSet();
  private static ConceptSet namedCollectionConcepts = new ConceptSet();
  private static ConceptSet organisationConcepts = new ConceptSet();
  private static ConceptSet personConcepts = new ConceptSet();
  private static ConceptSet elementWithPreferredFlagConcepts = new ConceptSet();
  private static ConceptSet telephoneConcepts = new ConceptSet();
  private static ConceptSet contactConcepts = new ConceptSet();
  private static ConceptSet statementConcepts = new ConceptSet();
  private static ConceptSet statementsConcepts = new ConceptSet();
  private static ConceptSet higherTaxonConcepts = new ConceptSet();
  private static ConceptSet sequenceConcepts = new ConceptSet();
  private static ConceptSet referenceConcepts = new ConceptSet();
  private static ConceptSet dateConcepts = new ConceptSet();
  private static ConceptSet collectionDateConcepts = new ConceptSet();
  private static ConceptSet temperatureConcepts = new ConceptSet();
  private static ConceptSet taxonConcepts = new ConceptSet();
  private static ConceptSet identificationConcepts = new ConceptSet();
  private static ConceptSet unitCollectionDomainConcepts = new ConceptSet();
  private static ConceptSet accessionConcepts = new ConceptSet();
  private static ConceptSet specimenUnitMarkConcepts = new ConceptSet();
  private static ConceptSet previousUnitConcepts = new ConceptSet();
  private static ConceptSet nomenclaturalTypeDesignationConcepts = new ConceptSet();
  private static ConceptSet observationUnitIdentifierConcepts = new ConceptSet();
  private static ConceptSet termConcepts = new ConceptSet();
  private static ConceptSet unitStateDomainConcepts = new ConceptSet();
  private static ConceptSet unitDigitalImageConcepts = new ConceptSet();
  private static ConceptSet unitAssociationConcepts = new ConceptSet();
  private static ConceptSet unitAssemblageConcepts = new ConceptSet();
  private static ConceptSet gatheringAgentConcepts = new ConceptSet();
  private static ConceptSet namedAreaConcepts = new ConceptSet();
  private static ConceptSet namedPlaceRelationConcepts = new ConceptSet();
  private static ConceptSet elementWithGetPostConcepts = new ConceptSet();
  private static ConceptSet coordinatesConcepts = new ConceptSet();
  private static ConceptSet elementWithValueDataTypeConcepts = new ConceptSet();
  private static ConceptSet measurementConcepts = new ConceptSet();
  private static ConceptSet gatheringConcepts = new ConceptSet();
  private static ConceptSet factConcepts = new ConceptSet();

  static {
    // The first arguments run from -1 down to -11, one per metadata entry, which keeps them apart
    // from the zero and positive values used throughout the unit tree. The entries numbered -1 and
    // -2 carry identical paths and labels.
    abcd148MetadataConcepts.add(new ABCDConcept(-1, "/DataSets/DataSet/Units/Unit/SourceID", "DataSets/DataSet/Units/Unit/SourceID",
      "Source id"));
    abcd148MetadataConcepts.add(new ABCDConcept(-2, "/DataSets/DataSet/Units/Unit/SourceID", "DataSets/DataSet/Units/Unit/SourceID",
      "Source id"));
    // Each metadata entry repeats its path twice: once with a leading slash as the second
    // argument, and once without it as the third.
    abcd148MetadataConcepts.add(new ABCDConcept(-3,
      "/DataSets/DataSet/TransformationHistory/Transformation/Description",
      "DataSets/DataSet/TransformationHistory/Transformation/Description", "Description"));
    abcd148MetadataConcepts.add(new ABCDConcept(-4, "/DataSets/DataSet/ContentContact/Person/PersonName",
      "DataSets/DataSet/ContentContact/Person/PersonName", "Contact name"));
    abcd148MetadataConcepts.add(new ABCDConcept(-5, "/DataSets/DataSet/ContentContact/EmailAddresses/EmailAddress",
      "DataSets/DataSet/ContentContact/EmailAddresses/EmailAddress", "Contact e-mail"));
    abcd148MetadataConcepts.add(new ABCDConcept(-6, "/DataSets/DataSet/ContentContact/URIs/URL",
      "DataSets/DataSet/ContentContact/URIs/URL", "URL"));
    abcd148MetadataConcepts.add(new ABCDConcept(-7, "/DataSets/DataSet/IPR/TermsOfUse/ShortText",
      "DataSets/DataSet/IPR/TermsOfUse/ShortText", "Terms of use"));
    abcd148MetadataConcepts.add(new ABCDConcept(-8, "/DataSets/DataSet/IPR/License/ShortText",
      "DataSets/DataSet/IPR/License/ShortText", "License"));
    abcd148MetadataConcepts.add(new ABCDConcept(-9, "/DataSets/DataSet/IPR/Copyright/ShortText",
      "DataSets/DataSet/IPR/Copyright/ShortText", "Copyright"));
    abcd148MetadataConcepts.add(new ABCDConcept(-10, "/DataSets/DataSet/IPR/IPRDeclaration/ShortText",
      "DataSets/DataSet/IPR/IPRDeclaration/ShortText", "IPR declaration"));
    abcd148MetadataConcepts.add(new ABCDConcept(-11, "/DataSets/DataSet/IPR/General/ShortText", "DataSets/DataSet/IPR/General/ShortText",
      "IPR general"));

    // Complex type defs
    elementWithLanguageConcepts.add(new ABCDConcept(0, null, ".[@language]", "Language"));
    // Together with the entry above, this set reads two things from the context element: the
    // "language" attribute, and through ".", the element's own text. The text entry passes null
    // for both label and nested set, so it adds no label of its own beneath its parent.
    elementWithLanguageConcepts.add(new ABCDConcept(0, null, ".", null, null));

    // This set differs from elementWithLanguageConcepts only in the attribute spelling "Language".
    // XML attribute names are case-sensitive, so each set matches only documents using its own
    // spelling. nomenclaturalTypeDesignationConcepts uses this variant for VerificationNotes.
    elementWithLanguageUppercaseConcepts.add(new ABCDConcept(0, null, ".[@Language]", "Language"));
    elementWithLanguageUppercaseConcepts.add(new ABCDConcept(0, null, ".", null, null));

    // This pattern has three case or name variants: "preferred" here, "Preferred" below and
    // "PreferredFlag" after that. Contacts use the first two, and gathering agent organisation
    // codes use the third. All three label the attribute "Preferred".
    elementWithPreferredConcepts.add(new ABCDConcept(0, null, ".[@preferred]", "Preferred"));
    elementWithPreferredConcepts.add(new ABCDConcept(0, null, ".", null, null));

    elementWithPreferredUppercaseConcepts.add(new ABCDConcept(0, null, ".[@Preferred]", "Preferred"));
    elementWithPreferredUppercaseConcepts.add(new ABCDConcept(0, null, ".", null, null));

    elementWithPreferredFlagConcepts.add(new ABCDConcept(0, null, ".[@PreferredFlag]", "Preferred"));
    elementWithPreferredFlagConcepts.add(new ABCDConcept(0, null, ".", null, null));

    // This set combines both the language and preferred attributes with the element text. It is
    // used for organisation codes and for contact addresses.
    elementWithLanguageAndPreferredConcepts.add(new ABCDConcept(0, null, ".[@language]", "Language"));
    elementWithLanguageAndPreferredConcepts.add(new ABCDConcept(0, null, ".[@preferred]", "Preferred"));
    elementWithLanguageAndPreferredConcepts.add(new ABCDConcept(0, null, ".", null, null));

    // The rank attribute entry carries 29, the same number given to HigherTaxonRank in
    // higherTaxonConcepts. This set is attached only to IdentificationQualifier in taxonConcepts,
    // so the attribute is read on the qualifier element.
    elementWithRankConcepts.add(new ABCDConcept(29, null, ".[@TaxonRank]", "Rank"));
    elementWithRankConcepts.add(new ABCDConcept(0, null, ".", "Name"));

    // Here the element text comes first and carries 25, the only nonzero number in this set, while
    // the dbid attribute carries 0.
    namedCollectionConcepts.add(new ABCDConcept(25, null, ".", null, null));
    namedCollectionConcepts.add(new ABCDConcept(0, null, ".[@dbid]", "DBID"));

    // Organisation names and codes nest a further set. For example, a contact's "./Organisation",
    // then "./OrganisationName", then ".[@language]" reaches
    // Organisation/OrganisationName/@language under that contact element.
    organisationConcepts.add(new ABCDConcept(0, null, "./OrganisationName", "Name", elementWithLanguageConcepts));
    organisationConcepts.add(new ABCDConcept(0, null, "./OrganisationCodes/OrganisationCode", "Code",
      elementWithLanguageAndPreferredConcepts));

    // This set holds two alternative name forms. It is reused for contact persons, identifiers,
    // verifiers and gathering agents.
    personConcepts.add(new ABCDConcept(0, null, "./PersonName", "Name"));
    personConcepts.add(new ABCDConcept(0, null, "./PersonNameLastFirst", "Name last first"));

    // The number text sits in a child element "./Number" rather than in the telephone element
    // itself, so this set reads the "preferred" attribute and the other children relative to the
    // TelephoneNumber element.
    telephoneConcepts.add(new ABCDConcept(0, null, "./Number", null, null));
    telephoneConcepts.add(new ABCDConcept(0, null, ".[@preferred]", "Preferred"));
    telephoneConcepts.add(new ABCDConcept(0, null, "./Device", "Device"));
    telephoneConcepts.add(new ABCDConcept(0, null, "./UsageNotes", "Usage notes", elementWithLanguageConcepts));

    // This is the composite contact shape, built only from sets filled above it. It is attached to
    // unit content contacts, specimen owners, acquisition sources, preparation agents, project
    // contacts and sequencing agents.
    contactConcepts.add(new ABCDConcept(0, null, "./Organisation", "Organisation", organisationConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./Person", "Person", personConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./Role", "Role", elementWithLanguageConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./Addresses/Address", "Address", elementWithLanguageAndPreferredConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./TelephoneNumbers/TelephoneNumber", "Telephone number", telephoneConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./EmailAddresses/EmailAddress", "Email address",
      elementWithPreferredConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./URIs/URL", "URL", elementWithPreferredUppercaseConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./LogoURL", "Logo URL"));

    // These three children describe one rights statement. statementsConcepts reuses this one set
    // for each of its seven statement kinds.
    statementConcepts.add(new ABCDConcept(0, null, "./ShortText", "Short text"));
    statementConcepts.add(new ABCDConcept(0, null, "./Detail", "Detail"));
    statementConcepts.add(new ABCDConcept(0, null, "./URI", "URI"));

    // A language attribute on the container is read first. Then each kind reuses
    // statementConcepts, so for example "./License" joined with "./ShortText" yields
    // License/ShortText under the container element. The set is attached to unit IPR statements
    // and image IPR.
    statementsConcepts.add(new ABCDConcept(0, null, ".[@language]", "Language"));
    statementsConcepts.add(new ABCDConcept(0, null, "./General", "General", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./Copyright", "Copyright", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./License", "License", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./TermsOfUse", "TermsOfUse", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./IPRDeclaration", "IPRDeclaration", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./Disclaimer", "Disclaimer", statementConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./Acknowledgement", "Acknowledgement", statementConcepts));

    // This set is reused for identification sources and references, culture collection references,
    // type designation references, facts, sequence publications and unit references.
    referenceConcepts.add(new ABCDConcept(0, null, "./ReferenceCitation", "Reference citation"));
    referenceConcepts.add(new ABCDConcept(0, null, "./ReferenceDetail", "Reference detail"));
    referenceConcepts.add(new ABCDConcept(0, null, "./URI", "Reference URI"));

    // This is the general date shape, with time zone and explicit period. It is used for
    // identification dates and previous unit dates.
    dateConcepts.add(new ABCDConcept(0, null, "./DateText", "Date text"));
    dateConcepts.add(new ABCDConcept(0, null, "./TimeZone", "Time zone"));
    dateConcepts.add(new ABCDConcept(0, null, "./ISODateTimeBegin", "ISO date/time begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./DayNumberBegin", "Day number begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayBegin", "Time of day begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./ISODateTimeEnd", "ISO date/time end"));
    dateConcepts.add(new ABCDConcept(0, null, "./DayNumberEnd", "Day number end"));
    dateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayEnd", "Time of day end"));
    dateConcepts.add(new ABCDConcept(0, null, "./PeriodExplicit", "Period explicit"));

    // This date shape is used only for GatheringDateTime. It lacks TimeZone and PeriodExplicit,
    // and the begin timestamp, end timestamp and date text all carry 30 while the day-number and
    // time-of-day parts carry 0.
    collectionDateConcepts.add(new ABCDConcept(30, null, "./ISODateTimeBegin", "ISO date/time begin"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./DayNumberBegin", "Day number begin"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayBegin", "Time of day begin"));
    collectionDateConcepts.add(new ABCDConcept(30, null, "./ISODateTimeEnd", "ISO date/time end"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./DayNumberEnd", "Day number end"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayEnd", "Time of day end"));
    collectionDateConcepts.add(new ABCDConcept(30, null, "./DateText", "Date text"));

    // This set reads the temperature type attribute plus the element text. It is attached to
    // culture collection temperatures only.
    temperatureConcepts.add(new ABCDConcept(0, null, ".[@TemperatureType]", "Temperature type"));
    temperatureConcepts.add(new ABCDConcept(0, null, ".", null, null));

    // The rank and name are read as child elements of each HigherTaxon. taxonConcepts attaches
    // this set to the "./HigherTaxa/HigherTaxon" entry, which carries 28.
    higherTaxonConcepts.add(new ABCDConcept(29, null, "./HigherTaxonRank", "Rank"));
    higherTaxonConcepts.add(new ABCDConcept(0, null, "./HigherTaxonName", "Name"));

    // Taxon names are split by nomenclatural code into Bacterial, Botanical, Zoological and Viral
    // subtrees. Parallel parts reuse the same number across codes: 8 is on GenusOrMonomial in all
    // four, 9 on the species or first epithet and the viral species designation, 10 on the
    // subspecies or second epithet, and 11 on the author entries of three codes. The set is
    // attached to identifications, typified names and associated taxa.
    taxonConcepts.add(new ABCDConcept(28, null, "./HigherTaxa/HigherTaxon", "Higher taxon", higherTaxonConcepts));
    // The full name string carries 1. When reached through an identification, it resolves to the
    // same element that CONCEPT_SCIENTIFICNAME names.
    taxonConcepts.add(new ABCDConcept(1, null, "./ScientificName/FullScientificNameString", "Scientific name"));
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificName/NameAtomised/Bacterial/GenusOrMonomial",
      "Bacterial genus or monomial"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Bacterial/Subgenus", "Bacterial subgenus"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Bacterial/SubgenusAuthorAndYear",
      "Bacterial subgenus/author/year"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificName/NameAtomised/Bacterial/SpeciesEpithet",
      "Bacterial species epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificName/NameAtomised/Bacterial/SubspeciesEpithet",
      "Bacterial supspecies epithet"));
    taxonConcepts.add(new ABCDConcept(0, null,
      "./ScientificName/NameAtomised/Bacterial/ParentheticalAuthorTeamAndYear", "Bacterial parenthetical author team and year"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificName/NameAtomised/Bacterial/AuthorTeamAndYear",
      "Bacterial author team and year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Bacterial/NameApprobation",
      "Bacterial name approbation"));
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificName/NameAtomised/Botanical/GenusOrMonomial",
      "Botanical genus or monomial"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificName/NameAtomised/Botanical/FirstEpithet",
      "Botanical first epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificName/NameAtomised/Botanical/SecondEpithet",
      "Botanical second epithet"));
    // The botanical rank carries 31, a value distinct from the 29 used for HigherTaxonRank and the
    // TaxonRank attribute.
    taxonConcepts.add(new ABCDConcept(31, null, "./ScientificName/NameAtomised/Botanical/Rank", "Botanical rank"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Botanical/HybridFlag", "Botanical hybrid flag"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Botanical/AuthorTeamParenthesis",
      "Botanical parenthetical author team"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificName/NameAtomised/Botanical/AuthorTeam",
      "Botanical author team"));
    taxonConcepts.add(new ABCDConcept(0, null,
      "./ScientificName/NameAtomised/Botanical/CultivatedPlantNameElements/CultivarGroupName", "Botanical cultivar group name"));
    taxonConcepts.add(new ABCDConcept(0, null,
      "./ScientificName/NameAtomised/Botanical/CultivatedPlantNameElements/CultivarName", "Botanical cultivar name"));
    taxonConcepts.add(new ABCDConcept(0, null,
      "./ScientificName/NameAtomised/Botanical/CultivatedPlantNameElements/TradeDesignationNames/TradeDesignationName",
      "Botanical trade designation name"));
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificName/NameAtomised/Zoological/GenusOrMonomial",
      "Zoological genus or monomial"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Zoological/Subgenus", "Zoological subgenus"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificName/NameAtomised/Zoological/SpeciesEpithet",
      "Zoological species epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificName/NameAtomised/Zoological/SubspeciesEpithet",
      "Zoological subspecies epithet"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Zoological/AuthorTeamOriginalAndYear",
      "Zoological original author team/year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Zoological/AuthorTeamParenthesisAndYear",
      "Zoological parenthesis author team/year"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificName/NameAtomised/Zoological/CombinationAuthorTeamAndYear",
      "Zoological combination author team/year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Zoological/Breed", "Zoological breed"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAtomised/Zoological/NamedIndividual",
      "Zoological named individual"));
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificName/NameAtomised/Viral/GenusOrMonomial",
      "Viral genus or monomial"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificName/NameAtomised/Viral/ViralSpeciesDesignation",
      "Viral species designation"));
    // Attaching elementWithRankConcepts here means the TaxonRank attribute and the text are read
    // on the IdentificationQualifier element itself.
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/IdentificationQualifier", "Identification qualifier",
      elementWithRankConcepts));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificName/NameAddendum", "Name addendum"));
    taxonConcepts.add(new ABCDConcept(0, null, "./InformalNameString", "Informal name", elementWithLanguageConcepts));
    taxonConcepts.add(new ABCDConcept(0, null, "./NameComments", "Name comments", elementWithLanguageConcepts));

    // TaxonIdentified has a null label and delegates all of its detail to taxonConcepts. The taxon
    // entries are therefore the ones that carry labels under an identification.
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationResult/TaxonIdentified", null, taxonConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationResult/MaterialIdentified", "Material identified",
      elementWithLanguageConcepts));
    // The preferred identification flag carries 36. The other flags in this set carry 0.
    identificationConcepts.add(new ABCDConcept(36, null, "./PreferredFlag", "Preferred identification"));
    identificationConcepts.add(new ABCDConcept(0, null, "./NonFlag", "Negative identification"));
    identificationConcepts.add(new ABCDConcept(0, null, "./StoredUnderFlag", "Identification under which unit stored"));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationRole", "Identification role",
      elementWithLanguageConcepts));
    // The identifier person name element is given personConcepts. The paths below it therefore
    // resolve to Identifier/IdentifierPersonName/PersonName and
    // Identifier/IdentifierPersonName/PersonNameLastFirst.
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/IdentifierPersonName", "Identifier name", personConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/Organization", "Identifier organisation",
      organisationConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/IdentificationSource", "Identification source",
      referenceConcepts));
    // The general dateConcepts shape is used here, not collectionDateConcepts.
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationDate", "Identification date", dateConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationReference", "Identification reference",
      referenceConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationMethod", "Identification method",
      elementWithLanguageConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationNotes", "Identification notes",
      elementWithLanguageConcepts));

    // Unit details are grouped by collection type: herbarium, botanical garden, culture
    // collection, mycological, palaeontological and zoological. Only MycologicalSexualStage and
    // ZoologySex carry a nonzero number, and both carry 37.
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./HerbariumUnit/Exsiccatum", "Herbarium exsiccatum"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionSpecimenNumbers",
      "Botanical garden accession specimen numbers"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionStatus",
      "Botanical garden accession status"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionMaterialType",
      "Botanical garden accession material type"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/Hardiness", "Botanical garden hardiness"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/ProvenanceCategory",
      "Botanical garden provenance category"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/PropagationHistoryCode",
      "Botanical garden history code"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionLineage",
      "Botanical garden accession lineage"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/DonorCategory",
      "Botanical garden donor category"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/CultureNames/CultureName",
      "Culture collection culture name", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/GrowthConditions",
      "Culture collection growth conditions", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/CultureMedium",
      "Culture collection culture medium", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Aerobicity",
      "Culture collection aerobicity"));
    // The temperature is the only entry in this set that nests temperatureConcepts, so it alone
    // reads the TemperatureType attribute.
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Temperature",
      "Culture collection temperature", temperatureConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Applications",
      "Culture collection applications", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Hazard", "Culture collection hazard",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/References/Reference",
      "Culture collection reference", referenceConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./MycologicalUnit/LichenMorphotype",
      "Mycological lichen morphotype"));
    unitCollectionDomainConcepts.add(new ABCDConcept(37, null, "./MycologicalUnit/MycologicalSexualStage",
      "Mycological sexual stage"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./MycologicalUnit/MycologicalLiveStages/MycologicalLiveStage",
      "Mycological live stage"));
    // Each of the five preservation aspects nests the language-tagged text set. Together they
    // yield paths such as PalUnitPreservation/PalUnitPreservationForm/@language under the
    // UnitCollectionDomain element.
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null,
      "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationCompleteness", "Palaeontological preservation completeness",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null,
      "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationForm", "Palaeontological preservation form",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null,
      "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationMatrix", "Palaeontological preservation matrix",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null,
      "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationMineralisation", "Palaeontological preservation mineralisation",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null,
      "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationTaphonomy", "Palaeontological preservation taphonomy",
      elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitTimeRange",
      "Palaeontological time range"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./ZoologicalUnit/ZoologyAge", "Zoological age"));
    unitCollectionDomainConcepts.add(new ABCDConcept(37, null, "./ZoologicalUnit/ZoologySex", "Zoological sex"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./ZoologicalUnit/ZoologyPhase", "Zoological phase"));

    // This set holds the three parts of one accession record. It is attached to
    // "./SpecimenUnit/Accessions/Accession" in unitStateDomainConcepts.
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionDate", "Accession date"));
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionCatalogue", "Accession catalogue"));
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionNumber", "Accession number"));

    // This set describes one specimen mark. It is attached to the SpecimenUnitMark entry under
    // unitStateDomainConcepts.
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkType", "Mark type", elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkText", "Mark text", elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./PositionOnObject", "Position on object",
      elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkAuthor", "Mark author"));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkComment", "Comment", elementWithLanguageConcepts));

    // This set describes one earlier unit record. It nests the general dateConcepts shape for its
    // Date child.
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousSourceInstitutionID", "Previous source institution id"));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousSourceID", "Previous source id"));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousUnitID", "Previous unit id"));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./Date", "Date", dateConcepts));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment", elementWithLanguageConcepts));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousUnitText", "Previous unit text", elementWithLanguageConcepts));

    // This set nests taxonConcepts for the typified name, referenceConcepts for the nomenclatural
    // reference and personConcepts for the verifier. All three are filled earlier in this block.
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./TypifiedName", "Typified name", taxonConcepts));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./NomenclaturalReference", "Reference", referenceConcepts));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./TypeStatus", "Status"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./CodeAssessment", "Code assessment"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./DoubtfulFlag", "Doubtful"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./Verifier", "Verifier", personConcepts));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./VerificationDate", "Verification date"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./VerificationNotes", "Verification notes",
      elementWithLanguageUppercaseConcepts));

    // This set reads the identifier text plus two attributes, PreferredFlag and Type, on the same
    // element.
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".", null, null));
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".[@PreferredFlag]", "Preferred"));
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".[@Type]", "Type"));

    // This set describes a controlled-vocabulary term. It is reused for observation methods and
    // for the chrono-, bio- and lithostratigraphic term lists in gatheringConcepts.
    termConcepts.add(new ABCDConcept(0, null, "./Domain", "Domain", elementWithLanguageConcepts));
    termConcepts.add(new ABCDConcept(0, null, "./Term", "Term", elementWithLanguageConcepts));
    termConcepts.add(new ABCDConcept(0, null, "./SourceName", "Source name"));
    termConcepts.add(new ABCDConcept(0, null, "./SourceNameVersion", "Source name version"));
    termConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment", elementWithLanguageConcepts));

    // The state domain has two branches: "./SpecimenUnit/..." entries for preserved specimens and
    // "./ObservationUnit/..." entries for observations. Both hang off the single root entry
    // "Unit/UnitStateDomain".
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimentUnitOwner", "Specimen unit owner",
      contactConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionDate",
      "Specimen acquisition date"));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionSourceText",
      "Specimen acquisition source", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionType",
      "Specimen acquisition type", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquiredFrom",
      "Specimen acquired from", contactConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Accessions/Accession", "Specimen accession",
      accessionConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationType",
      "Specimen preparation type", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationProcess",
      "Specimen preparation process", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationMaterials",
      "Specimen preparation materials", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationAgent",
      "Specimen preparation agent", contactConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimenUnitPart", "Specimen part",
      elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimentUnitMarks/SpecimenUnitMark",
      "Specimen mark", specimenUnitMarkConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimenUnitHistory/PreviousUnits/PreviousUnit",
      "Specimen history previous unit", previousUnitConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimenUnitHistory/PreviousUnitsText",
      "Specimen history previous units text", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null,
      "./SpecimenUnit/NomenclaturalTypeDesignations/NomenclaturalTypeDesignation", "Specimen nomenclatural type designation",
      nomenclaturalTypeDesignationConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./ObservationUnit/ObservationMethod", "Observation method",
      termConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null,
      "./ObservationUnit/ObservationUnitIdentifiers/ObservationUnitIdentifier", "Observation unit identifier",
      observationUnitIdentifierConcepts));

    // Both ImageURI and ImageURIString carry 32, and the image comment carries 33. The root entry
    // that attaches this set carries 34.
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageID", "Image ID"));
    unitDigitalImageConcepts.add(new ABCDConcept(32, null, "./ImageURI", "Image URI"));
    unitDigitalImageConcepts.add(new ABCDConcept(32, null, "./ImageURIString", "Image URI string"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageContext", "Image context", elementWithLanguageConcepts));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageFormat", "Image format"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageSize/Width", "Image size width"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageSize/Height", "Image size height"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageResolution", "Image resolution"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageFileSize", "Image file size"));
    // Image rights reuse the same statementsConcepts that the root entry "Unit/UnitIPRStatements"
    // uses.
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageIPR", "Image IPR", statementsConcepts));
    unitDigitalImageConcepts.add(new ABCDConcept(33, null, "./Comment", "Comment", elementWithLanguageConcepts));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageCreatedDate", "Image created date"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageCreator", "Image creator"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageCaptureEquipment", "Image capture equipment"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageColorSpace/Profile_Name", "Image colour space profile name"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageColorSpace/Profile_Ref", "Image colour space profile ref"));

    // This set describes one link to another unit. It is attached to
    // "Unit/UnitAssociations/UnitAssociation".
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitSourceInstitutionCode",
      "Associated unit source institution code"));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitSourceName", "Associated unit source name"));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitID", "Associated unit ID"));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociationType", "Association type", elementWithLanguageConcepts));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment", elementWithLanguageConcepts));

    // This set holds an assemblage ID and a language-tagged name. It is attached to
    // "Unit/UnitAssemblages/UnitAssemblage".
    unitAssemblageConcepts.add(new ABCDConcept(0, null, "./AssemblageID", "Associated ID"));
    unitAssemblageConcepts.add(new ABCDConcept(0, null, "./AssemblageName", "Assemblage name", elementWithLanguageConcepts));

    // The PrimaryCollectorFlag attribute is read on the GatheringAgent element. The organisation
    // code uses the PreferredFlag variant of the preferred-attribute sets.
    gatheringAgentConcepts.add(new ABCDConcept(0, null, ".[@PrimaryCollectorFlag]", "Primary collector"));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./AgentText", "Agent text"));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Organization/OrganisationName", "Organisation name",
      elementWithLanguageConcepts));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Organization/OrganisationCode", "Organisation code",
      elementWithPreferredFlagConcepts));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Person", "Person", personConcepts));

    // This set describes one named area of a gathering site. Its class and name are
    // language-tagged, and its code parts are plain.
    namedAreaConcepts.add(new ABCDConcept(0, null, "./NamedAreaClass", "Named area class", elementWithLanguageConcepts));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./NamedAreaName", "Named area name", elementWithLanguageConcepts));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./AreaCodeStandard", "Area code standard"));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./AreaCode", "Area code"));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./DataSource", "Data source"));

    // The DerivedFlag attribute is read on the NamedPlaceRelation element, next to its two
    // language-tagged children.
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, "./NearNamedPlace", "Named place", elementWithLanguageConcepts));
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, "./NearNamedPlaceRelationTo", "Relation to named place",
      elementWithLanguageConcepts));
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, ".[@DerivedFlag]", "Relation derived"));


    // Coordinates can arrive as UTM, grid cell or latitude/longitude children, and each group has
    // its own entries. Only the decimal longitude and latitude carry nonzero numbers, 20 and 21
    // respectively.
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinateMethod", "Coordinate method"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMZone", "UTM zone"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMEastWest", "UTM east/west"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMNorthSouth", "UTM north/south"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMMethod", "UTM method"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridCellSystem", "Grid cell system"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridCellCode", "Grid cell code"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridQualifier", "Grid qualifier"));
    coordinatesConcepts.add(new ABCDConcept(20, null, "./CoordinatesLatLong/LongitudeDecimal", "Decimal longitude"));
    coordinatesConcepts.add(new ABCDConcept(21, null, "./CoordinatesLatLong/LatitudeDecimal", "Decimal latitude"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/SpatialDatum", "Spatial datum"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/ISOAccuracy", "ISO accuracy"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/AccuracyStatement", "Accuracy statement"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/CoordinateErrorDistanceInMeters",
      "Coordinate error distance in meters"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/CoordinateErrorMethod", "Coordinate error method"));
    // This set is filled before measurementConcepts because the lower and upper measurement values
    // refer to it. Each nested set is filled earlier in this block than any entry that points to
    // it, and new entries should keep that order.
    elementWithValueDataTypeConcepts.add(new ABCDConcept(0, null, ".", null, null));
    elementWithValueDataTypeConcepts.add(new ABCDConcept(0, null, ".[@ValueDataType]", "Value datatype"));

    // Atomised measurement parts sit under "./MeasurementAtomised", while "./MeasurementText" is
    // the free-text alternative. The set is reused for altitude, depth, height, biotope
    // measurement, slope and unit measurements.
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementAppliesTo", "Measurement applies to",
      elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementMethod", "Measurement method",
      elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementDuration", "Measurement duration"));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementAccuracy", "Measurement accuracy",
      elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/ParameterMeasured", "Parameter measured",
      elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementScale", "Measurement scale",
      elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementLowerValue", "Measurement lower value",
      elementWithValueDataTypeConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomised/MeasurementUpperValue", "Measurement upper value",
      elementWithValueDataTypeConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementText", "Measurement text", elementWithLanguageConcepts));

    // This is the largest nested set. It covers gathering code, date, agents, project and
    // platform, then many "./GatheringSite/..." entries for place, coordinates, measurements,
    // stratigraphy, biotope, synecology and aspect.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringCode", "Gathering code"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringDateTime", "Date/time", collectionDateConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringAgents/GatheringAgent", "Gathering agent", gatheringAgentConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringAgents/GatheringAgentsText", "Gathering agents text",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./Project/ProjectTitle", "Project title", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./Project/Contact", "Project contact", contactConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./PlatformName", "Platform name"));

    // Locality carries 19, continent or ocean carries 15, and both CountryName and
    // CountryNameDerived carry 16. "Unit/Gathering" joined to
    // "./GatheringSite/Country/CountryName" is the element that CONCEPT_COUNTRY names.
    gatheringConcepts.add(new ABCDConcept(19, null, "./GatheringSite/LocalityText", "Gathering locality",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(15, null, "./GatheringSite/ContinentOrOcean", "Continent/ocean", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(16, null, "./GatheringSite/Country/CountryName", "Country name",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(16, null, "./GatheringSite/Country/CountryNameDerived", "Derived country name",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Country/ISO3166Code", "ISO 3166 country code"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/NamedAreas/NamedArea", "Named area", namedAreaConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/NearNamedPlaces/NamedPlaceRelation", "Near named place",
      namedPlaceRelationConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/AreaDetail", "Area detail", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/GML", "GML"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/WFS", "WFS"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/WMSURL", "WMS URL"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/SiteCoordinateSets/SiteCoordinates", "Site coordinates",
      coordinatesConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Altitude", "Altitude", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Depth", "Depth", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Height", "Height", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/ChronstratigraphicTerms/ChronostratigraphicTerm",
      "Chronostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null,
      "./GatheringSite/Stratigraphy/BiostratigraphicTerms/BiostratigraphicTerm", "Biostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null,
      "./GatheringSite/Stratigraphy/LithstratigraphicTerms/LithostratigraphicTerm", "Lithostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/StratigraphyText", "Stratigraphy text",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeClassification", "Biotope classification",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeName", "Biotope name",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeText", "Biotope text",
      elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeMeasurment/BiotopeMeasurment", "Biotope measurement",
      measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/Syntaxon", "Synecology syntaxon"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/Comment", "Synecology comment",
      elementWithLanguageConcepts));
    // Associated taxa reuse the full taxonConcepts tree, including every code-specific name part
    // and its numbers.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/AssociatedTaxa/TaxonIdentified",
      "Associated taxon", taxonConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/Ordination", "Aspect ordination"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/CompassBearing", "Aspect compass bearing"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/Accuracy", "Aspect accuracy"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/AspectText", "Aspect text", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Slope", "Site slope", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Notes", "Site notes", elementWithLanguageConcepts));

    // This set describes one unit fact. It is attached to "Unit/UnitFacts/UnitFact", and its
    // reference reuses referenceConcepts.
    factConcepts.add(new ABCDConcept(0, null, "./FactType", "Fact type", elementWithLanguageConcepts));
    factConcepts.add(new ABCDConcept(0, null, "./FactText", "Fact text", elementWithLanguageConcepts));
    factConcepts.add(new ABCDConcept(0, null, "./DateEntered", "Date entered"));
    factConcepts.add(new ABCDConcept(0, null, "./AddedBy", "Added by"));
    factConcepts.add(new ABCDConcept(0, null, "./Reference", "Reference", referenceConcepts));

    // This set describes one sequence record. It nests referenceConcepts for the publication and
    // contactConcepts for the sequencing agent.
    sequenceConcepts.add(new ABCDConcept(0, null, "./Database", "Database", elementWithLanguageConcepts));
    sequenceConcepts.add(new ABCDConcept(0, null, "./ID-in-Database", "ID in database"));
    sequenceConcepts.add(new ABCDConcept(0, null, "./Method", "Method", elementWithLanguageConcepts));
    sequenceConcepts.add(new ABCDConcept(0, null, "./SequencedPart", "Sequenced part", elementWithLanguageConcepts));
    sequenceConcepts.add(new ABCDConcept(0, null, "./Publication", "Publication", referenceConcepts));
    sequenceConcepts.add(new ABCDConcept(0, null, "./SequencingAgent", "Sequencing agent", contactConcepts));
    sequenceConcepts.add(new ABCDConcept(0, null, "./SequenceLength", "Sequence length"));

    // Root entries use a shorter constructor form: the path comes second with no null placeholder,
    // and paths start with "Unit/" rather than "./". Nested sets are passed as an optional fourth
    // argument.
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitGUID", "Unit GUID"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/SourceInstitutionID", "Source Institution ID"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/SourceID", "Source ID"));
    // UnitID carries 2. Its absolute form is CONCEPT_CATALOGNUMBER.
    abcd148Concepts.add(new ABCDConcept(2, "Unit/UnitID", "Unit ID"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/LastEditor", "Last edited"));
    abcd148Concepts.add(new ABCDConcept(23, "Unit/DateLastEdited", "Date last edited"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitIDNumeric", "Unit ID numeric"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitIPRStatements", "Unit IPR statements", statementsConcepts));
    abcd148Concepts.add(new ABCDConcept(27, "Unit/RecordBasis", "Basis of record"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/NamedCollections/NamedCollection", "Named collection", namedCollectionConcepts));
    // The identification entry carries 35. Through identificationConcepts and taxonConcepts, it
    // leads to the scientific name entry that carries 1.
    abcd148Concepts.add(new ABCDConcept(35, "Unit/Identifications/Identification", "Identification", identificationConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/Identifications/IdentificationHistory", "Identification history"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitCollectionDomain", "Unit collection", unitCollectionDomainConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitStateDomain", "Unit state", unitStateDomainConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitReferences/UnitReference", "Unit reference", referenceConcepts));
    abcd148Concepts.add(new ABCDConcept(34, "Unit/UnitDigitalImages/UnitDigitalImage", "Unit digital image",
      unitDigitalImageConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitAssociations/UnitAssociation", "Unit association", unitAssociationConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitAssemblages/UnitAssemblage", "Unit assemblage", unitAssemblageConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/Gathering", "Gathering", gatheringConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/CollectorsFieldNumber", "CollectorsFieldNumber"));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitMeasurements/UnitMeasurement", "Unit measurement", measurementConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitFacts/UnitFact", "Unit fact", factConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/Sequences/Sequence", "Unit sequence", sequenceConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitDescription", "Unit description", elementWithLanguageConcepts));
    abcd148Concepts.add(new ABCDConcept(0, "Unit/UnitContentContact", "Unit content contact", contactConcepts));

  }

  /**
   * The constructor is private, so the eager instance created in the field above is the only one,
   * and callers reach it through getInstance.
   */
  private ABCD148RequestFactory() {
  }

  /**
   * The declared return type is RequestFactory. Callers that need the ABCD148-specific constants
   * read them statically instead.
   */
  public static RequestFactory getInstance() {
    return instance;
  }

  /**
   * This returns the static root set itself, not a new one. Every caller shares the same object
   * and sees the tree built in the static block.
   */
  @Override
  public ConceptSet getConceptSet() {
    return abcd148Concepts;
  }

  /**
   * The schema-identity getters each return a fixed constant, which never varies between calls.
   */
  @Override
  public String getConceptualSchema() {
    return CONCEPTUAL_SCHEMA;
  }

  @Override
  public String getConceptualSchemaLocation() {
    return CONCEPTUAL_LOCATION;
  }

  /**
   * This returns the same string as getConceptualSchemaLocation, because both constants hold
   * identical text.
   */
  @Override
  public String getFullSchemaLocation() {
    return FULL_LOCATION;
  }

  /**
   * The three concept getters each return an absolute path from "/DataSets", while the tree
   * entries use relative paths.
   */
  @Override
  public String getScientificNameConcept() {
    return CONCEPT_SCIENTIFICNAME;
  }

  @Override
  public String getCatalogNumberConcept() {
    return CONCEPT_CATALOGNUMBER;
  }

  @Override
  public String getCountryConcept() {
    return CONCEPT_COUNTRY;
  }

  /**
   * This returns the shared static metadata set, filled with the eleven negatively numbered
   * dataset-level entries.
   */
  @Override
  public ConceptSet getMetadataConcepts() {
    return abcd148MetadataConcepts;
  }
}

/*
 * Builds, in a static block, the tree of ABCD 1.2 concepts that a BioCASe request can name, and
 * serves it through one eagerly created factory object. Small leaf sets of relative XPath-style
 * paths are filled first: child elements such as "./Name", attributes of the current node such as
 * ".[@Language]", and the current node itself ".". These leaf sets are then nested under entries
 * of larger parent sets, ending in a level-0 set of "Unit/..." paths that getConceptSet returns. A
 * separate set of absolute dataset-level paths comes back from getMetadataConcepts. The other
 * getters return fixed strings: the schema namespace, its locations, and full paths for scientific
 * name, catalog number and country.
 */
package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.ConceptSet;
import org.dratenor.connect.RequestFactory;

/**
 * Implementation of RequestFactory for ABCD 1.2 BioCASe service
 */
public class ABCD12RequestFactory extends BioCASeRequestFactory {

  static Logger logger = Logger
    .getLogger(ABCD12RequestFactory.class);

  /**
   * The single shared factory object, created when the class is initialized. It appears before the
   * ConceptSet fields and the static block, so the private constructor runs while every concept
   * set below is still null, and the constructor must not read them. Callers reach the object only
   * through getInstance. That call triggers class initialization, and the JVM's initialization
   * lock makes it wait until the static block has finished. Any other thread therefore sees the
   * sets fully built.
   */
  private static ABCD12RequestFactory instance = new ABCD12RequestFactory();
  
  /**
   * Absolute path of the scientific-name element, from the DataSets root down to
   * NameAuthorYearString. It names the same element the nested tree reaches in three steps:
   * level-0 entry Unit/Identifications/Identification, then ./TaxonIdentified in
   * identificationConcepts, then ./NameAuthorYearString in taxonConcepts. Editing one side alone
   * makes the two disagree.
   */
  public static final String CONCEPT_SCIENTIFICNAME =
    "/DataSets/DataSet/Units/Unit/Identifications/Identification/TaxonIdentified/NameAuthorYearString";
  /**
   * Absolute path of the unit identifier. Its tail Unit/UnitID is also the first level-0 entry
   * added to abcd12Concepts.
   */
  public static final String CONCEPT_CATALOGNUMBER = "/DataSets/DataSet/Units/Unit/UnitID";
  /**
   * Absolute path of the gathering country name. It matches level-0 entry Unit/Gathering followed
   * by ./GatheringSite/Country/CountryName in gatheringConcepts.
   */
  public static final String CONCEPT_COUNTRY = "/DataSets/DataSet/Units/Unit/Gathering/GatheringSite/Country/CountryName";

  /**
   * Namespace URI of the ABCD 1.2 schema. getConceptualSchema returns it unchanged.
   */
  public static final String CONCEPTUAL_SCHEMA = "http://www.tdwg.org/schemas/abcd/1.2";
    
  // ABCD 1.2 schema location (concept-mapped - or simplified) 
  public static final String CONCEPTUAL_LOCATION = "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD-1.20.xsd";
  // ABCD 1.2 full schema location
  public static final String FULL_LOCATION = "http://www.bgbm.org/TDWG/CODATA/Schema/ABCD-1.20.xsd";

  // Concept structures for "DataSets" element
  private static ConceptSet abcd12MetadataConcepts = new ConceptSet();
  
  /**
   * ALL Level0 (top level) concepts for ABCD 1.2
   */
  private static ConceptSet abcd12Concepts = new ConceptSet();

  /* ALL other concept lists for ABCD 1.2 */
  private static ConceptSet elementWithRankConcepts = new ConceptSet();
  /**
   * Organisation name and organisation code. Nested under the Organisation entry of
   * contactConcepts, so it must be filled before that set.
   */
  private static ConceptSet organisationConcepts = new ConceptSet();
  /**
   * Person name and sort name. Nested under contacts, identifier names, type-designation verifiers
   * and gathering agents. Check each of those entries before changing it.
   */
  private static ConceptSet personConcepts = new ConceptSet();
  /**
   * The current node's own value plus its PreferredFlag attribute. Nested under addresses, e-mail
   * addresses and URLs in contacts, and under gathering-agent organisation codes.
   */
  private static ConceptSet elementWithPreferredFlagConcepts = new ConceptSet();
  /**
   * One telephone number: the Number child, two attributes of the TelephoneNumber element and its
   * usage notes. Used only by contactConcepts.
   */
  private static ConceptSet telephoneConcepts = new ConceptSet();
  /**
   * Composite contact record built from organisationConcepts, personConcepts,
   * elementWithPreferredFlagConcepts and telephoneConcepts, so those four are filled before it. It
   * is itself nested under the rights legal owner and the project contact of a gathering.
   */
  private static ConceptSet contactConcepts = new ConceptSet();
  /**
   * A text value paired with its Language attribute. It is the most widely nested set: rights and
   * statements texts, taxon comments and informal names, culture collection texts, specimen marks,
   * terms, gathering texts, measurements and facts all pass it. Check each parent before changing
   * it.
   */
  private static ConceptSet elementWithLanguageConcepts = new ConceptSet();
  /**
   * Rights texts, legal owner and rights URL. Nested by the level-0 RecordRights entry and by
   * ImageIPR in unitDigitalImageConcepts.
   */
  private static ConceptSet rightsConcepts = new ConceptSet();
  private static ConceptSet statementsConcepts = new ConceptSet();
  /**
   * Citation, detail and URL of a reference. Nested under identification sources and references,
   * culture collection references, nomenclatural references, unit references and facts.
   */
  private static ConceptSet referenceConcepts = new ConceptSet();
  /**
   * Begin and end date parts plus free date text. Used for identification dates and previous-unit
   * dates.
   */
  private static ConceptSet dateConcepts = new ConceptSet();
  /**
   * Same paths as dateConcepts, used only for the gathering date/time. Three of its entries carry
   * the number 30 instead of 0.
   */
  private static ConceptSet collectionDateConcepts = new ConceptSet();
  private static ConceptSet temperatureConcepts = new ConceptSet();
  /**
   * Taxon name parts nested under ./TaxonIdentified of an identification. It holds both whole-name
   * strings and the atomized bacterial, botanical, zoological and viral parts.
   */
  private static ConceptSet taxonConcepts = new ConceptSet();
  /**
   * Same paths as taxonConcepts but with every number set to 0. Used only for associated taxa of a
   * gathering site.
   */
  private static ConceptSet synecologyTaxonConcepts = new ConceptSet();
  /**
   * One identification: the identified taxon, the identifier, date, references, notes and
   * preferred flag. Nested by the level-0 Identification entry.
   */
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
  /**
   * Last of the static fields. Java initializes these fields in source order and then runs the
   * static block below, so every set exists, still empty, before the block adds to it. Inside the
   * block, each child set is filled on earlier lines than any entry that nests it. Keeping that
   * order means no parent is built around a set that is still incomplete, whatever ABCDConcept
   * does with the set it receives.
   */
  private static ConceptSet factConcepts = new ConceptSet();

  /* Fill the ABCD 1.2 concept collections */
  static {
    /* Dataset metadata */
    abcd12MetadataConcepts.add(new ABCDConcept(-1, "/DataSets/DataSet/OriginalSource/SourceName",
      "DataSets/DataSet/OriginalSource/SourceName", "Source name"));
    abcd12MetadataConcepts.add(new ABCDConcept(-2, "/DataSets/DataSet/OriginalSource/SourceName",
      "DataSets/DataSet/OriginalSource/SourceName", "Source name"));
    // Every metadata entry passes its location twice: first as an absolute path with a leading
    // slash, then the same path without it. The metadata numbers run from -1 down to -12. All
    // unit-level entries below use zero or a positive number instead.
    abcd12MetadataConcepts.add(new ABCDConcept(-3, "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Description",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Description", "Description"));
    abcd12MetadataConcepts.add(new ABCDConcept(-4,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Supplier/Person/PersonName",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Supplier/Person/PersonName", "Contact name"));
    abcd12MetadataConcepts.add(new ABCDConcept(-5,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Supplier/EmailAddresses/EmailAddress",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Supplier/EmailAddresses/EmailAddress", "Contact e-mail"));
    abcd12MetadataConcepts.add(new ABCDConcept(-6, "/DataSets/DataSet/OriginalSource/SourceWebAddress",
      "DataSets/DataSet/OriginalSource/SourceWebAddress", "Source web address"));
    abcd12MetadataConcepts.add(new ABCDConcept(-7,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Rights/TermsOfUse",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Rights/TermsOfUse", "Terms of use"));
    abcd12MetadataConcepts.add(new ABCDConcept(-8,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Rights/SpecificRestrictions",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Rights/SpecificRestrictions", "Specific restrictions"));
    abcd12MetadataConcepts.add(new ABCDConcept(-9,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/CopyrightDeclaration",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/CopyrightDeclaration", "Copyright declaration"));
    abcd12MetadataConcepts.add(new ABCDConcept(-10,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/IPRDeclaration",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/IPRDeclaration", "IPR declaration"));
    abcd12MetadataConcepts.add(new ABCDConcept(-11,
      "/DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/RightsURL",
      "DataSets/DataSet/DatasetDerivations/DatasetDerivation/Statements/RightsURL", "Rights URL"));
    abcd12MetadataConcepts.add(new ABCDConcept(-12,
      "/DataSets/DataSet/OriginalSource/SourceNumberOfRecords",
      "DataSets/DataSet/OriginalSource/SourceNumberOfRecords", "Source number of records"));
    /* ABCD-specific generic concepts */
    elementWithRankConcepts.add(new ABCDConcept(29, null, ".[@TaxonRank]", "Rank"));
    // Together with the TaxonRank attribute entry just above, which carries 29, this reads the
    // element's own text under the label Name. The set is nested under higher taxa and
    // identification qualifiers in both taxon sets.
    elementWithRankConcepts.add(new ABCDConcept(0, null, ".", "Name"));
    // Generic sets use paths relative to the element that nests them: "./X" is a child element,
    // ".[@A]" an attribute of that element, "." its own value. Their second argument is always
    // null. Only the metadata entries pass an absolute path there.
    organisationConcepts.add(new ABCDConcept(0, null, "./OrganisationName", "Name"));
    organisationConcepts.add(new ABCDConcept(0, null, "./OrganisationCodes/OrganisationCode", "Code"));
    // Person name and its sortable form, both plain children with no nested set.
    personConcepts.add(new ABCDConcept(0, null, "./PersonName", "Name"));
    personConcepts.add(new ABCDConcept(0, null, "./SortPersonName", "Sort name"));
    // The five-argument form with a null label and null nested set reads the current node's own
    // value. The next entry reads its PreferredFlag attribute. Sets built this way add attributes
    // to whatever element nests them.
    elementWithPreferredFlagConcepts.add(new ABCDConcept(0, null, ".", null, null));
    elementWithPreferredFlagConcepts.add(new ABCDConcept(0, null, ".[@PreferredFlag]", "Preferred"));
    // The number is read from the Number child, not from the TelephoneNumber element itself. The
    // flags and the telephone type are attributes of that element.
    telephoneConcepts.add(new ABCDConcept(0, null, "./Number", null, null));
    telephoneConcepts.add(new ABCDConcept(0, null, ".[@PreferredFlag]", "Preferred"));
    telephoneConcepts.add(new ABCDConcept(0, null, ".[@TelephoneType]", "Telephone type"));
    telephoneConcepts.add(new ABCDConcept(0, null, "./UsageNotes", "Usage notes"));
    // Order matters here: organisationConcepts and personConcepts were filled above, and the
    // address, telephone, e-mail and URL entries reuse the sets filled above them.
    contactConcepts.add(new ABCDConcept(0, null, "./Organisation", "Organisation", organisationConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./Person", "Person", personConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./Role", "Role"));
    contactConcepts.add(new ABCDConcept(0, null, "./Addresses/Address", "Address", elementWithPreferredFlagConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./TelephoneNumbers/TelephoneNumber", "Telephone number", telephoneConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./EmailAddresses/EmailAddress", "Email address", elementWithPreferredFlagConcepts));
    contactConcepts.add(new ABCDConcept(0, null, "./URLs/URL", "URL", elementWithPreferredFlagConcepts));
    // Language attribute first, then the text itself with a null label. Filled here, before
    // rightsConcepts on the next lines first nests it.
    elementWithLanguageConcepts.add(new ABCDConcept(0, null, ".[@Language]", "Language"));
    elementWithLanguageConcepts.add(new ABCDConcept(0, null, ".", null, null));
    // Rights texts are language-tagged. The legal owner nests the whole contactConcepts tree, so a
    // rights record can carry organisation, person, address and telephone details.
    rightsConcepts.add(new ABCDConcept(0, null, "./TermsOfUse", "Terms of use", elementWithLanguageConcepts));
    rightsConcepts.add(new ABCDConcept(0, null, "./SpecificRestrictions", "Specific restrictions", elementWithLanguageConcepts));
    rightsConcepts.add(new ABCDConcept(0, null, "./LegalOwner", "Legal owner", contactConcepts));
    rightsConcepts.add(new ABCDConcept(0, null, "./CopyrightDeclaration", "Copyright declaration", elementWithLanguageConcepts));
    rightsConcepts.add(new ABCDConcept(0, null, "./IPRdeclaration", "IPR declaration", elementWithLanguageConcepts));
    rightsConcepts.add(new ABCDConcept(0, null, "./RightsURL", "Rights URL"));
    // Acknowledgement and disclaimer are language-tagged texts. Logo and statements URLs are plain
    // children. The set is nested only by the level-0 UnitStatements entry.
    statementsConcepts.add(new ABCDConcept(0, null, "./Acknowledgement", "Acknowledgement", elementWithLanguageConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./Disclaimer", "Disclaimer", elementWithLanguageConcepts));
    statementsConcepts.add(new ABCDConcept(0, null, "./LogoURL", "Logo URL"));
    statementsConcepts.add(new ABCDConcept(0, null, "./Statements URL", "Statements URL"));
    // Three plain children with no nested sets. Every reference in the tree resolves to these same
    // three.
    referenceConcepts.add(new ABCDConcept(0, null, "./ReferenceCitation", "Reference citation"));
    referenceConcepts.add(new ABCDConcept(0, null, "./ReferenceDetail", "Reference detail"));
    referenceConcepts.add(new ABCDConcept(0, null, "./URL", "Reference URL"));
    // Begin and end are each split into ISO date/time, day number and time of day, with free
    // DateText as a fallback. All numbers here are 0.
    dateConcepts.add(new ABCDConcept(0, null, "./ISODateTimeBegin", "ISO date/time begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./DayNumberBegin", "Day number begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayBegin", "Time of day begin"));
    dateConcepts.add(new ABCDConcept(0, null, "./ISODateTimeEnd", "ISO date/time end"));
    dateConcepts.add(new ABCDConcept(0, null, "./DayNumberEnd", "Day number end"));
    dateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayEnd", "Time of day end"));
    dateConcepts.add(new ABCDConcept(0, null, "./DateText", "Date text"));
    // Same seven paths in the same order as dateConcepts. The ISO begin, ISO end and date text
    // entries carry 30 instead of 0, so the two sets are separate objects even though their paths
    // match.
    collectionDateConcepts.add(new ABCDConcept(30, null, "./ISODateTimeBegin", "ISO date/time begin"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./DayNumberBegin", "Day number begin"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayBegin", "Time of day begin"));
    collectionDateConcepts.add(new ABCDConcept(30, null, "./ISODateTimeEnd", "ISO date/time end"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./DayNumberEnd", "Day number end"));
    collectionDateConcepts.add(new ABCDConcept(0, null, "./TimeOfDayEnd", "Time of day end"));
    collectionDateConcepts.add(new ABCDConcept(30, null, "./DateText", "Date text"));
    // The TemperatureType attribute plus the value itself. Used only for the culture-collection
    // growth temperature.
    temperatureConcepts.add(new ABCDConcept(0, null, ".[@TemperatureType]", "Temperature type"));
    temperatureConcepts.add(new ABCDConcept(0, null, ".", null, null));
    // Several taxon entries share a number, so the numbers are not unique keys. 1 is on both
    // whole-name strings, 8 on the four genus paths, 9 on the species-level epithets or
    // designations, 10 on subspecies or second epithets, and 11 on the four author strings. 28 is
    // on the higher-taxon entry.
    taxonConcepts.add(new ABCDConcept(28, null, "./HigherTaxa/HigherTaxon", "Higher taxon", elementWithRankConcepts));
    // First of the two whole-name paths that share number 1. It is the tail of
    // CONCEPT_SCIENTIFICNAME.
    taxonConcepts.add(new ABCDConcept(1, null, "./NameAuthorYearString", "Name/author/year"));
    taxonConcepts.add(new ABCDConcept(1, null, "./ScientificNameString", "Scientific name"));
    taxonConcepts.add(new ABCDConcept(11, null, "./AuthorString", "Author"));
    taxonConcepts.add(new ABCDConcept(0, null, "./IdentificationQualifier", "Identification qualifier", elementWithRankConcepts));
    taxonConcepts.add(new ABCDConcept(0, null, "./NameAddendum", "Name addendum"));
    taxonConcepts.add(new ABCDConcept(0, null, "./NameComments", "Name comments", elementWithLanguageConcepts));
    // Bacterial atomized name: genus 8, species epithet 9 and subspecies epithet 10, with the
    // author team and year at 11. Subgenus, parenthetical authors and strain carry 0.
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificNameAtomized/Bacterial/Genus", "Bacterial genus"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/Subgenus", "Bacterial subgenus"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/SubgenusAuthorAndYear", "Bacterial subgenus/author/year"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificNameAtomized/Bacterial/SpeciesEpithet", "Bacterial species epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificNameAtomized/Bacterial/SubspeciesEpithet", "Bacterial supspecies epithet"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/ParentheticalAuthorTeamAndYear", "Bacterial parenthetical author team and year"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificNameAtomized/Bacterial/AuthorTeamAndYear", "Bacterial author team and year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/Strain", "Bacterial strain"));
    // Botanical atomized name: genus 8, first epithet 9 and second epithet 10, with the author
    // team at 11. The rank carries 31, the only number in this set not shared with another naming
    // code.
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificNameAtomized/Botanical/Genus", "Botanical genus"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificNameAtomized/Botanical/FirstEpithet", "Botanical first epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificNameAtomized/Botanical/SecondEpithet", "Botanical second epithet"));
    taxonConcepts.add(new ABCDConcept(31, null, "./ScientificNameAtomized/Botanical/Rank", "Botanical rank"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/HybridFlag", "Botanical hybrid flag"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/AuthorTeamParenthesis", "Botanical parenthetical author team"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificNameAtomized/Botanical/AuthorTeam", "Botanical author team"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/CultivarGroupName", "Botanical cultivar group name"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/CultivarName", "Botanical cultivar name"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/TradeDesignationName", "Botanical trade designation name"));
    // Zoological atomized name uses the same numbering as the bacterial and botanical parts: 8, 9,
    // 10 and 11. Breed and named individual carry 0.
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificNameAtomized/Zoological/GenusOrMonomial", "Zoological genus or monomial"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/Subgenus", "Zoological subgenus"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificNameAtomized/Zoological/SpeciesEpithet", "Zoological species epithet"));
    taxonConcepts.add(new ABCDConcept(10, null, "./ScientificNameAtomized/Zoological/SubspeciesEpithet", "Zoological subspecies epithet"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/AuthorTeamOriginalAndYear", "Zoological original author team/year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/AuthorTeamParenthesisAndYear", "Zoological parenthesis author team/year"));
    taxonConcepts.add(new ABCDConcept(11, null, "./ScientificNameAtomized/Zoological/CombinationAuthorTeamAndYear", "Zoological combination author team/year"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/Breed", "Zoological breed"));
    taxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/NamedIndividual", "Zoological named individual"));
    // The viral part has only two entries: genus 8 and species designation 9. No subspecies or
    // author entry is given for it.
    taxonConcepts.add(new ABCDConcept(8, null, "./ScientificNameAtomized/Viral/Genus", "Viral genus"));
    taxonConcepts.add(new ABCDConcept(9, null, "./ScientificNameAtomized/Viral/ViralSpeciesDesignation", "Viral species designation"));
    // The informal name is language-tagged. It is the last taxon entry and has no number.
    taxonConcepts.add(new ABCDConcept(0, null, "./InformalNameString", "Informal name", elementWithLanguageConcepts));
    // Same paths and labels as taxonConcepts, in the same order, but every number is 0. Adding a
    // path to one of the two sets does not add it to the other.
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./HigherTaxa/HigherTaxon", "Higher taxon", elementWithRankConcepts));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./NameAuthorYearString", "Name/author/year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameString", "Scientific name"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./AuthorString", "Author"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./IdentificationQualifier", "Identification qualifier", elementWithRankConcepts));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./NameAddendum", "Name addendum"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./NameComments", "Name comments", elementWithLanguageConcepts));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/Genus", "Bacterial genus"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/Subgenus", "Bacterial subgenus"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/SubgenusAuthorAndYear", "Bacterial subgenus/author/year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/SpeciesEpithet", "Bacterial species epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/SubspeciesEpithet", "Bacterial supspecies epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/ParentheticalAuthorTeamAndYear", "Bacterial parenthetical author team and year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/AuthorTeamAndYear", "Bacterial author team and year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Bacterial/Strain", "Bacterial strain"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/Genus", "Botanical genus"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/FirstEpithet", "Botanical first epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/SecondEpithet", "Botanical second epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/Rank", "Botanical rank"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/HybridFlag", "Botanical hybrid flag"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/AuthorTeamParenthesis", "Botanical parenthetical author team"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/AuthorTeam", "Botanical author team"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/CultivarGroupName", "Botanical cultivar group name"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/CultivarName", "Botanical cultivar name"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Botanical/CultivatedPlantNameElements/TradeDesignationName", "Botanical trade designation name"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/GenusOrMonomial", "Zoological genus or monomial"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/Subgenus", "Zoological subgenus"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/SpeciesEpithet", "Zoological species epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/SubspeciesEpithet", "Zoological subspecies epithet"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/AuthorTeamOriginalAndYear", "Zoological original author team/year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/AuthorTeamParenthesisAndYear", "Zoological parenthesis author team/year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/CombinationAuthorTeamAndYear", "Zoological combination author team/year"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/Breed", "Zoological breed"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Zoological/NamedIndividual", "Zoological named individual"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Viral/Genus", "Viral genus"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./ScientificNameAtomized/Viral/ViralSpeciesDesignation", "Viral species designation"));
    synecologyTaxonConcepts.add(new ABCDConcept(0, null, "./InformalNameString", "Informal name", elementWithLanguageConcepts));
    // The identified taxon is the only identification entry with a null label. It nests the full
    // taxonConcepts tree.
    identificationConcepts.add(new ABCDConcept(0, null, "./TaxonIdentified", null, taxonConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/IdentifierPersonName", "Identifier name", personConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/Organization", "Identifier organisation"));
    identificationConcepts.add(new ABCDConcept(0, null, "./Identifier/IdentificationSource", "Identification source", referenceConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationDate", "Identification date", dateConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationReference", "Identification reference", referenceConcepts));
    identificationConcepts.add(new ABCDConcept(0, null, "./IdentificationNotes", "Identification notes", elementWithLanguageConcepts));
    // The preferred-identification flag is an attribute of the Identification element and carries
    // 36. The level-0 Identification entry that nests this set carries 35.
    identificationConcepts.add(new ABCDConcept(36, null, ".[@PreferredIdentificationFlag]", "Preferred identification"));
    // Collection-domain entries are grouped by the child element that names the collection type:
    // culture collection, mycological, herbarium, botanical garden, plant genetic resources,
    // zoological and palaeontological.
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/OrganismType", "Culture collection organism type"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Infrasubspecificname", "Culture collection infrasubspecificName"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/CultureNames/CultureName", "Culture collection culture name", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Serovar", "Culture collection serovar"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Mutant", "Culture collection mutant"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Genotype", "Culture collection genotype"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/GrowthConditions", "Culture collection growth conditions", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/GrowthConditionAtomised/CultureMedium", "Culture collection culture medium", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/GrowthConditionAtomised/Aerobicity", "Culture collection aerobicity", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/GrowthConditionAtomised/Temperature", "Culture collection temperature", temperatureConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/References/Reference", "Culture collection reference", referenceConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/FormOfSupply", "Culture collection form of supply", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Applications", "Culture collection applications", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./CultureCollectionUnit/Hazard", "Culture collection hazard", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./MycologicalUnit/LichenMorphotype", "Mycological lichen morphotype"));
    // Mycological sexual stage carries 37, the same number as the zoological sex entry further
    // down.
    unitCollectionDomainConcepts.add(new ABCDConcept(37, null, "./MycologicalUnit/MycologicalSexualStage", "Mycological sexual stage"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./MycologicalUnit/MycologicalLiveStages/MycologicalLiveStage", "Mycological live stage", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./HerbariumUnit/Exsiccatum", "Herbarium exsiccatum"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./HerbariumUnit/DuplicatesDistributedTo", "Herbarium duplicates distributed to"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionSpecimenNumbers", "Botanical garden accession specimen numbers"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionStatus", "Botanical garden accession status"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionMaterialType", "Botanical garden accession material type"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/Hardiness", "Botanical garden hardiness"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/ProvenanceCategory", "Botanical garden provenance category"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/PropagationHistoryCode", "Botanical garden history code"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/AccessionLineage", "Botanical garden accession lineage"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./BotanicalGardenUnit/DonorCategory", "Botanical garden donor category"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/NationalInventoryCode", "Plant genetic resources national inventory code"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/BreedingInstitutionCode", "Plant genetic resources breeding institution code"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/BiologicalStatus", "Plant genetic resources biological status"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/AncestralData", "Plant genetic resources ancestral data", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/CollectingAcquisitionCode", "Plant genetic resources collecting acquisition code"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/OtherIdentification", "Plant genetic resources other identification"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/LocationSafetyDuplicates", "Plant genetic resources location safety duplicates"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/TypeGermplasmStorage", "Plant genetic resources type germplasm storage"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/DecodedBreedingInstitute", "Plant genetic resources decoded breeding institute"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/DecodedDonorInstitute", "Plant genetic resources decoded donor institute"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PlantGeneticResourcesUnit/DecodedLocationSafetyDuplicates", "Plant genetic resources decoded location safety duplicates"));
    // Zoological age and phase carry 0. Only the sex entry on the next line carries 37.
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./ZoologicalUnit/ZoologyAge", "Zoological age"));
    unitCollectionDomainConcepts.add(new ABCDConcept(37, null, "./ZoologicalUnit/ZoologySex", "Zoological sex"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./ZoologicalUnit/ZoologyPhase", "Zoological phase"));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationCompleteness", "Palaeontological preservation completeness", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationForm", "Palaeontological preservation form", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationMatrix", "Palaeontological preservation matrix", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationMineralisation", "Palaeontological preservation mineralisation", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitPreservation/PalUnitPreservationTaphonomy", "Palaeontological preservation taphonomy", elementWithLanguageConcepts));
    unitCollectionDomainConcepts.add(new ABCDConcept(0, null, "./PalaeontologicalUnit/PalUnitTimeRange", "Palaeontological time range"));
    // Date, catalogue and number of one accession. Nested under
    // ./SpecimenUnit/Accessions/Accession in unitStateDomainConcepts.
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionDate", "Accession date"));
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionCatalogue", "Accession catalogue"));
    accessionConcepts.add(new ABCDConcept(0, null, "./AccessionNumber", "Accession number"));
    // Mark type, text, position and comment are language-tagged. The mark author is a plain child.
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkType", "Mark type", elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkText", "Mark text", elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./PositionOnObject", "Position on object", elementWithLanguageConcepts));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkAuthor", "Mark author"));
    specimenUnitMarkConcepts.add(new ABCDConcept(0, null, "./MarkComment", "Comment", elementWithLanguageConcepts));
    // A previous unit's date nests the plain dateConcepts, not collectionDateConcepts.
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousUnitID", "Previous unit id"));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./PreviousCollectionName", "Previous collection name"));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./Date", "Date", dateConcepts));
    previousUnitConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment", elementWithLanguageConcepts));
    // Type designation fields. The reference nests referenceConcepts and the verifier nests
    // personConcepts. The rest are plain children or language-tagged notes.
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./TypifiedName", "Typified name"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./NomenclaturalReference", "Reference", referenceConcepts));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./TypeStatus", "Status"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./CodeAssessment", "Code assessment"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./DoubtfulFlag", "Doubtful"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./Verifier", "Verifier", personConcepts));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./VerificationDate", "Verification date"));
    nomenclaturalTypeDesignationConcepts.add(new ABCDConcept(0, null, "./VerificationNotes", "Verification notes", elementWithLanguageConcepts));
    // The identifier value itself plus two attributes of the same element: PreferredFlag and Type.
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".", null, null));
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".[@PreferredFlag]", "Preferred"));
    observationUnitIdentifierConcepts.add(new ABCDConcept(0, null, ".[@Type]", "Type"));
    // A controlled term with its domain, source and comment. Nested for observation methods, the
    // three stratigraphic term kinds and site features.
    termConcepts.add(new ABCDConcept(0, null, "./Domain", "Domain", elementWithLanguageConcepts));
    termConcepts.add(new ABCDConcept(0, null, "./Term", "Term", elementWithLanguageConcepts));
    termConcepts.add(new ABCDConcept(0, null, "./SourceName", "Source name"));
    termConcepts.add(new ABCDConcept(0, null, "./SourceNameVersion", "Source name version"));
    termConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment", elementWithLanguageConcepts));
    // Unit state entries split into SpecimenUnit paths and ObservationUnit paths. The specimen
    // part nests accessions, marks, previous units and type designations.
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionDate", "Specimen acquisition date"));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionSourceText", "Specimen acquisition source", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Acquisition/AcquisitionType", "Specimen acquisition type", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/Accessions/Accession", "Specimen accession", accessionConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationType", "Specimen preparation type", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationProcess", "Specimen preparation process", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/UnitPreparation/PreparationMaterials", "Specimen preparation materials", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimenUnitPart", "Specimen part", elementWithLanguageConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimentUnitMarks/SpecimenUnitMark", "Specimen mark", specimenUnitMarkConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/SpecimenUnitHistory/PreviousUnit", "Specimen history previous unit", previousUnitConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./SpecimenUnit/NomenclaturalTypeDesignations/NomenclaturalTypeDesignation", "Specimen nomenclatural type designation", nomenclaturalTypeDesignationConcepts));
    // The observation method nests termConcepts. The observation identifiers nest
    // observationUnitIdentifierConcepts.
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./ObservationUnit/ObservationMethod", "Observation method", termConcepts));
    unitStateDomainConcepts.add(new ABCDConcept(0, null, "./ObservationUnit/ObservationUnitIdentifiers/ObservationUnitIdentifier", "Observation unit identifier", observationUnitIdentifierConcepts));
    // Digital image fields. The image URI carries 32 and the comment 33. The level-0 entry that
    // nests this set carries 34.
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageID", "Image ID"));
    unitDigitalImageConcepts.add(new ABCDConcept(32, null, "./ImageURI", "Image URI"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageContext", "Image context", elementWithLanguageConcepts));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageFormat", "Image format"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageSize", "Image size"));
    // Image rights reuse the whole rightsConcepts tree, including the legal owner's contact
    // details.
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, "./ImageIPR", "Image IPR", rightsConcepts));
    unitDigitalImageConcepts.add(new ABCDConcept(33, null, "./Comment", "Comment"));
    unitDigitalImageConcepts.add(new ABCDConcept(0, null, ".[@Original]", "Original"));
    // Association source, unit id, type and comment. The id and the type are language-tagged.
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitSourceInstitutionCode", "Associated unit source institution code"));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitSourceName", "Associated unit source name"));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociatedUnitID", "Associated unit ID", elementWithLanguageConcepts));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./AssociationType", "Association type", elementWithLanguageConcepts));
    unitAssociationConcepts.add(new ABCDConcept(0, null, "./Comment", "Comment"));
    // Assemblage id and language-tagged name. Nested by the level-0 UnitAssemblage entry.
    unitAssemblageConcepts.add(new ABCDConcept(0, null, "./AssemblageID", "Associated ID"));
    unitAssemblageConcepts.add(new ABCDConcept(0, null, "./AssemblageName", "Assemblage name", elementWithLanguageConcepts));
    // A gathering agent has three kinds of data: a PrimaryCollectorFlag attribute on the agent
    // element, free agent text, and either an organisation or a person.
    gatheringAgentConcepts.add(new ABCDConcept(0, null, ".[@PrimaryCollectorFlag]", "Primary collector"));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./AgentText", "Agent text"));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Organization/OrganisationName", "Organisation name", elementWithLanguageConcepts));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Organization/OrganisationCode", "Organisation code", elementWithPreferredFlagConcepts));
    gatheringAgentConcepts.add(new ABCDConcept(0, null, "./Person", "Person", personConcepts));
    // Named area class and name are language-tagged. The area code, its standard and the data
    // source are plain children.
    namedAreaConcepts.add(new ABCDConcept(0, null, "./NamedAreaClass", "Named area class", elementWithLanguageConcepts));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./NamedAreaName", "Named area name", elementWithLanguageConcepts));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./AreaCodeStandard", "Area code standard"));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./AreaCode", "Area code"));
    namedAreaConcepts.add(new ABCDConcept(0, null, "./DataSource", "Data source"));
    // A nearby place, its relation to the site, and a DerivedFlag attribute on the
    // NamedPlaceRelation element.
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, "./NearNamedPlace", "Named place", elementWithLanguageConcepts));
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, "./NearNamedPlaceRelationTo", "Relation to named place", elementWithLanguageConcepts));
    namedPlaceRelationConcepts.add(new ABCDConcept(0, null, ".[@DerivedFlag]", "Relation derived"));
    // The node's own value plus its GetPost attribute. Used only for the WFS entry of a gathering
    // site.
    elementWithGetPostConcepts.add(new ABCDConcept(0, null, ".", null, null));
    elementWithGetPostConcepts.add(new ABCDConcept(0, null, ".[@GetPost]", "Get/post"));
    // Coordinates in three forms under one SiteCoordinates element: UTM, grid cell, and
    // latitude/longitude with datum and accuracy details.
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinateMethod", "Coordinate method"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMZone", "UTM zone"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMEastWest", "UTM east/west"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMNorthSouth", "UTM north/south"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesUTM/UTMMethod", "UTM method"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridCellSystem", "Grid cell system"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridCellCode", "Grid cell code"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesGrid/GridQualifier", "Grid qualifier"));
    // Decimal longitude carries 20 and decimal latitude 21. These are the only non-zero numbers in
    // the coordinate set.
    coordinatesConcepts.add(new ABCDConcept(20, null, "./CoordinatesLatLong/LongitudeDecimal", "Decimal longitude"));
    coordinatesConcepts.add(new ABCDConcept(21, null, "./CoordinatesLatLong/LatitudeDecimal", "Decimal latitude"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/SpatialDatum", "Spatial datum"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/ISOAccuracy", "ISO accuracy"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/AccuracyStatement", "Accuracy statement"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/CoordinateErrorDistanceInMeters", "Coordinate error distance in meters"));
    coordinatesConcepts.add(new ABCDConcept(0, null, "./CoordinatesLatLong/CoordinateErrorMethod", "Coordinate error method"));
    // The node's own value plus its ValueDataType attribute. Nested under the lower and upper
    // measurement values.
    elementWithValueDataTypeConcepts.add(new ABCDConcept(0, null, ".", null, null));
    elementWithValueDataTypeConcepts.add(new ABCDConcept(0, null, ".[@ValueDataType]", "Value datatype"));
    // Atomized measurement parts plus free measurement text. Nested for altitude, depth, height,
    // biotope measurement, slope and level-0 unit measurements.
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementAppliesTo", "Measurement applies to", elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementMethod", "Measurement method", elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementDuration", "Measurement duration"));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementAccuracy", "Measurement accuracy", elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/ParameterMeasured", "Parameter measured", elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementScale", "Measurement scale", elementWithLanguageConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementLowerValue", "Measurement lower value", elementWithValueDataTypeConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementAtomized/MeasurementUpperValue", "Measurement upper value", elementWithValueDataTypeConcepts));
    measurementConcepts.add(new ABCDConcept(0, null, "./MeasurementText", "Measurement text", elementWithLanguageConcepts));
    // Gathering is the largest set and the last composite one built. It nests
    // collectionDateConcepts, gatheringAgentConcepts, contactConcepts, namedAreaConcepts,
    // namedPlaceRelationConcepts, elementWithGetPostConcepts, coordinatesConcepts,
    // measurementConcepts, termConcepts and synecologyTaxonConcepts. All of these are filled above
    // this line.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringCode", "Gathering code"));
    // The gathering date uses collectionDateConcepts, so its ISO begin, ISO end and date text
    // entries carry 30.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringDateTime", "Date/time", collectionDateConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringAgents/GatheringAgent", "Gathering agent", gatheringAgentConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringAgents/GatheringAgentsText", "Gathering agents text"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./Project/ProjectTitle", "Project title", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./Project/Contact", "Project contact", contactConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./PlatformName", "Platform name", elementWithLanguageConcepts));
    // Locality text carries 19 and continent/ocean 15. Both are language-tagged.
    gatheringConcepts.add(new ABCDConcept(19, null, "./GatheringSite/LocalityText", "Gathering locality", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(15, null, "./GatheringSite/ContinentOrOcean", "Continent/ocean", elementWithLanguageConcepts));
    // Here the attribute test sits on a child step, Country, not on the current node "." as in the
    // generic sets.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Country[@Derived]", "Country derived"));
    // Country name and derived country name both carry 16. The first is the tail of
    // CONCEPT_COUNTRY.
    gatheringConcepts.add(new ABCDConcept(16, null, "./GatheringSite/Country/CountryName", "Country name", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(16, null, "./GatheringSite/Country/CountryNameDerived", "Derived country name", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Country/ISO2Letter", "ISO 2-letter country code"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Country/ISO3Letter", "ISO 3-letter country code"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/NamedAreas/NamedArea", "Named area", namedAreaConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/NearNamedPlaces/NamedPlaceRelation", "Near named place", namedPlaceRelationConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/AreaDetail", "Area detail", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/GML", "GML"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/WFS", "WFS", elementWithGetPostConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/WMSURL", "WMS URL"));
    // Each site coordinate set nests coordinatesConcepts, which holds the longitude and latitude
    // entries.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/SiteCoordinateSets/SiteCoordinates", "Site coordinates", coordinatesConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Altitude", "Altitude", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Depth", "Depth", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Height", "Height", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/ChronstratigraphicTerms/ChronostratigraphicTerm", "Chronostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/BiostratigraphicTerms/BiostratigraphicTerm", "Biostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/LithstratigraphicTerms/LithostratigraphicTerm", "Lithostratigraphic term", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Stratigraphy/StratigraphyText", "Stratigraphy text"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeClassification", "Biotope classification", elementWithLanguageConcepts));
    // Like the Country entry above, this path tests an attribute on a child step. It also nests
    // the language set.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeClassification[@ClassificationUsed]", "Biotope classification used", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeName", "Biotope name", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeName[@Type]", "Biotope name type"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeData/BiotopeText", "Biotope text", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/BiotopeMeasurment/BiotopeMeasurment", "Biotope measurement", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/Syntaxon", "Synecology syntaxon"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/Comment", "Synecology comment", elementWithLanguageConcepts));
    // Associated taxa nest synecologyTaxonConcepts, the all-zero copy of the taxon set, not
    // taxonConcepts itself.
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Synecology/AssociatedTaxa/TaxonIdentified", "Associated taxon", synecologyTaxonConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/Ordination", "Aspect ordination"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/CompassBearing", "Aspect compass bearing"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/Accuracy", "Aspect accuracy"));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Aspect/AspectText", "Aspect text", elementWithLanguageConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/SiteFeatures/SiteFeature", "Site feature", termConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Slope", "Site slope", measurementConcepts));
    gatheringConcepts.add(new ABCDConcept(0, null, "./GatheringSite/Notes", "Site notes", elementWithLanguageConcepts));
    // Fact type and text are language-tagged. The reference nests referenceConcepts. Nested only
    // by the level-0 UnitFact entry.
    factConcepts.add(new ABCDConcept(0, null, "./FactType", "Fact type", elementWithLanguageConcepts));
    factConcepts.add(new ABCDConcept(0, null, "./FactText", "Fact text", elementWithLanguageConcepts));
    factConcepts.add(new ABCDConcept(0, null, "./DateEntered", "Date entered"));
    factConcepts.add(new ABCDConcept(0, null, "./AddedBy", "Added by"));
    factConcepts.add(new ABCDConcept(0, null, "./Reference", "Reference", referenceConcepts));
    /* ABCD 1.2 core schema: level 0 */
    abcd12Concepts.add(new ABCDConcept(2, "Unit/UnitID", "Unit ID"));
    // Level-0 entries take a number, a path starting at Unit and a label, plus a nested set where
    // one is passed. The first entry, Unit/UnitID with number 2, is the one whose absolute form is
    // CONCEPT_CATALOGNUMBER.
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitIDNumeric", "Unit ID numeric"));
    // Date last edited carries 23. Record rights and unit statements on the next lines nest the
    // rights and statements sets.
    abcd12Concepts.add(new ABCDConcept(23, "Unit/DateLastEdited", "Date last edited"));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/RecordRights", "Record rights", rightsConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitStatements", "Unit statements", statementsConcepts));
    // Record basis carries 27 and named collection 25. Both are plain paths with no nested set.
    abcd12Concepts.add(new ABCDConcept(27, "Unit/RecordBasis", "Basis of record"));
    abcd12Concepts.add(new ABCDConcept(25, "Unit/NamedCollections/NamedCollection", "Named collection"));
    // Identification carries 35 and nests identificationConcepts, which in turn nests
    // taxonConcepts. The scientific name therefore sits three levels deep in this tree.
    abcd12Concepts.add(new ABCDConcept(35, "Unit/Identifications/Identification", "Identification", identificationConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/Identifications/IdentificationHistory", "Identification history"));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitCollectionDomain", "Unit collection", unitCollectionDomainConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitStateDomain", "Unit state", unitStateDomainConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitReferences/UnitReference", "Unit reference", referenceConcepts));
    // Digital images carry 34 and nest unitDigitalImageConcepts, whose URI and comment carry 32
    // and 33.
    abcd12Concepts.add(new ABCDConcept(34, "Unit/UnitDigitalImages/UnitDigitalImage", "Unit digital image", unitDigitalImageConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitAssociations/UnitAssociation", "Unit association", unitAssociationConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitAssemblages/UnitAssemblage", "Unit assemblage", unitAssemblageConcepts));
    // Gathering is a single level-0 entry. The locality, country, coordinate and synecology paths
    // all live in its nested set.
    abcd12Concepts.add(new ABCDConcept(0, "Unit/Gathering", "Gathering", gatheringConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/CollectorsFieldNumber", "CollectorsFieldNumber"));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitMeasurements/UnitMeasurement", "Unit measurement", measurementConcepts));
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitFacts/UnitFact", "Unit fact", factConcepts));
    // Unit description is the last level-0 entry. It is language-tagged like most free-text
    // elements.
    abcd12Concepts.add(new ABCDConcept(0, "Unit/UnitDescription", "Unit description", elementWithLanguageConcepts));
  }

  /**
   * Private, so the instance field holds the only object. It runs during class initialization,
   * before the static block, while every concept set is still null.
   */
  private ABCD12RequestFactory() {
    super();
  }

  /**
   * Returns the shared factory typed as RequestFactory. Every call returns the same object, and
   * the first call triggers class initialization, so the concept sets are filled by the time it
   * returns.
   */
  public static RequestFactory getInstance() {
    return instance;
  }

  /**
   * Returns the live static level-0 set, not a copy. Because ConceptSet has an add method, a
   * caller that adds to the returned set changes it for every other user of this factory.
   */
  @Override
  public ConceptSet getConceptSet() {
    return abcd12Concepts;
  }

  /**
   * Returns the ABCD 1.2 namespace held in CONCEPTUAL_SCHEMA.
   */
  @Override
  public String getConceptualSchema() {
    return CONCEPTUAL_SCHEMA;
  }

  /**
   * Returns CONCEPTUAL_LOCATION. It holds the same string as FULL_LOCATION, so this getter and
   * getFullSchemaLocation return equal values.
   */
  @Override
  public String getConceptualSchemaLocation() {
    return CONCEPTUAL_LOCATION;
  }

  /**
   * Returns FULL_LOCATION, equal in value to the string returned by getConceptualSchemaLocation.
   */
  @Override
  public String getFullSchemaLocation() {
    return FULL_LOCATION;
  }

  /**
   * Returns the absolute scientific-name path. Unlike the level-0 concept paths, it starts at the
   * DataSets root.
   */
  @Override
  public String getScientificNameConcept() {
    return CONCEPT_SCIENTIFICNAME;
  }

  /**
   * Returns the absolute UnitID path. It starts at the DataSets root, like the other two field
   * getters.
   */
  @Override
  public String getCatalogNumberConcept() {
    return CONCEPT_CATALOGNUMBER;
  }

  /**
   * Returns the absolute CountryName path under the gathering site.
   */
  @Override
  public String getCountryConcept() {
    return CONCEPT_COUNTRY;
  }

  /**
   * Returns the live static metadata set, not a copy. Its entries use absolute dataset-level paths
   * and negative numbers, unlike the unit concepts from getConceptSet.
   */
  @Override
  public ConceptSet getMetadataConcepts() {
    return abcd12MetadataConcepts;
  }
}

package org.dratenor.util;

/**
 * A class defining system wide constants, particular numeric constants used to
 * enumerate types of data.
 */

public class Constants
{
    // Rowi ranks
    public static final int RANK_UNKNOWN = 0;
    /**
     * Ranks step by 100 from kingdom downward, so a larger value always means a lower rank.
     * RANK_UNKNOWN at 0 sorts above kingdom in any numeric comparison, and changing a value
     * changes that order.
     */
    public static final int RANK_KINGDOM = 100;
    public static final int RANK_SUBKINGDOM = 200;

    public static final int RANK_SUPERPHYLUM = 300;
    /**
     * A value one above a major rank, such as 301 beside 300, names an alternative term for the
     * same level (division in place of phylum). It therefore sorts with that rank rather than
     * between ranks.
     */
    public static final int RANK_SUPERDIVISION = 301;
    public static final int RANK_PHYLUM = 400;
    public static final int RANK_DIVISION = 401;
    public static final int RANK_SUBPHYLUM = 500;
    public static final int RANK_SUBDIVISION = 501;

    public static final int RANK_SUPERCLASS = 600;
    public static final int RANK_CLASS = 700;
    public static final int RANK_SUBCLASS = 800;

    public static final int RANK_SUPERORDER = 900;
    public static final int RANK_ORDER = 1000;
    public static final int RANK_SUBORDER = 1100;

    public static final int RANK_SUPERFAMILY = 1200;
    public static final int RANK_FAMILY = 1300;
    public static final int RANK_SUBFAMILY = 1400;

    public static final int RANK_TRIBE = 1500;
    public static final int RANK_GENUS = 1600;
    public static final int RANK_SUBGENUS = 1700;

    public static final int RANK_SUPERSPECIES = 1800;
    public static final int RANK_SPECIES = 1900;
    /**
     * 1901 sits at species level, above subspecies at 2000.
     */
    public static final int RANK_CONFERSPECIES = 1901;

    public static final int RANK_SUBSPECIES = 2000;
    public static final int RANK_VARIETY = 2100;
    public static final int RANK_RACE = 2101;
    public static final int RANK_CONFERSUBSPECIES = 2102;

    public static final int RANK_FORM = 2200;
    /**
     * 2201 to 2207 all share the form level at 2200, so they sort after form and before aberration
     * at 2300.
     */
    public static final int RANK_STRAIN = 2201;
    public static final int RANK_FORMASPECIALIS = 2202;
    public static final int RANK_PATHOVAR = 2203;
    public static final int RANK_BIOVAR = 2204;
    public static final int RANK_SEROVAR = 2205;
    public static final int RANK_CULTIVAR = 2206;
    public static final int RANK_HYBRID = 2207;
 
    public static final int RANK_ABERRATION = 2300;
    public static final int RANK_MUTATION = 2301;

    /**
     * A horizontal tree link exists between two taxonomic concepts.
     */
    public static final int STATUS_CHILD_TAXON = 1;
    /**
     * A vertical tree link exists between two taxonomic concepts. Within this
     * relationship, the parent taxonomic concept may not be accurately typed
     * with an hierarchical rank, the comprising concepts' rank is unknown, or
     * it is not clear if the child is a sub-rank of the parent. For example, in
     * some species complexes, it is not clear if one species belongs to
     * another, one or both may be termed hybrids, or the relationship may not
     * be accurately age ordered. This allows creation of linear taxonomic trees
     * made entirely of unranked taxa.
     */
    public static final int STATUS_LOWER_TAXON = 2;
    /**
     * A valid name for an unambiguous taxon. There should not be any other
     * accepted names that might potentially map to the same accepted name
     * concept in any well written source.
     */
    public static final int STATUS_ACCEPTED_NAME = 3;
    /**
     * An otherwise accepted name that may be interpreted as reasonably mapping
     * to more than one accepted name. Generally, separate checklists for an
     * individual taxonomic group will have many instances of accepted names
     * that are entered as unambiguous synonyms to points in the catalogue of
     * life.
     */
    public static final int STATUS_AMBIGUOUS_SYNONYM = 4;
    /**
     * Another accepted name has historically or commonly been used to indicate
     * a different taxon. This may be due to different names used in different
     * countries or languages, alternative classification philosophies, or the
     * same taxonomic philosophy over several centuries. However, in a single
     * source it may not matter which interpretation is mapped to.
     */
    public static final int STATUS_MISAPPLIED_NAME = 5;
    /**
     * A valid name for a taxon whose acceptance will depend on a proposed new
     * classification being adopted. In cases where the name is equally valid
     * without adoption, it should be entered as accepted.
     */
    public static final int STATUS_PROVISIONALLY_ACCEPTED_NAME = 6;
    /**
     * An unique synonym relates unambiguously to an accepted name in a well
     * written source. If many unique synonyms exist for an accepted name, then
     * a synonymic key may simplify data entry and updating of synonymies.
     */
    public static final int STATUS_UNAMBIGUOUS_SYNONYM = 7;
    /**
     * This status is currently set programmatically to identify sexual forms
     * where insufficient data has been entered to identify the sex.
     */
    public static final int STATUS_INCOMPLETE_FORM = 8;
    /**
     * This status can be set programmatically to identify the status of names we have picked up
     * and need to curate.
     */
    public static final int STATUS_UNKNOWN = 9;
    
    /**
     * Process states are numbered from 1, like the status codes above.
     */
    public static final int PROCESSSTATE_ENTERED = 1;
    public static final int PROCESSSTATE_CONFIRMATIONSENT = 2;
    public static final int PROCESSSTATE_SENT = 3;
    /** Service class related to taxonomic names. */
    public static final int SERVICECLASS_TAXONOMICNAME = 1;
    /** Service class related to specimen or observation records. */
    public static final int SERVICECLASS_SPECIMENOBSERVATION = 2;
    /** Service class for curatorial dialogs. May not have a resource to
	provide to the user. */
    public static final int SERVICECLASS_GENERALRESOURCE = 3;

    /**
     * Each linguistic type names one group of codes in this class: ranks, statuses, service
     * classes or geo region types, plus interface text. A label is looked up by type together with
     * code.
     */
    public static final int LINGUISTICTYPE_TAXONOMICRANK = 1;
    public static final int LINGUISTICTYPE_STATUS = 2;
    public static final int LINGUISTICTYPE_SERVICECLASS = 3;
    public static final int LINGUISTICTYPE_INTERFACE = 4;
    public static final int LINGUISTICTYPE_GEOREGIONTYPE = 5;
    // general purpose concept to allow a language divider given html label
    public static final int LINGUISTICTYPE_CONCEPT = 6;
    /** Special version of the geo region type category that uses the two digit
     * ISO country code as the geo region value. */
    public static final int LINGUISTICTYPE_ISOCOUNTRY = 7;

    // GeoRegionTypes - start at 1 so that 0 means unknown or bad key
    public static final int GEOREGIONTYPE_UNKNOWN = 1;
    /**
     * These keys must stay above 1, which is reserved for unknown, and 0 stays free to signal a
     * bad key.
     */
    public static final int GEOREGIONTYPE_COUNTRY = 2;
    public static final int GEOREGIONTYPE_CONTINENTOCEAN = 3;
    public static final int GEOREGIONTYPE_STATEPROVINCE = 4;
    public static final int GEOREGIONTYPE_COUNTY = 5;

    public static final int PARTICIPANT_SECRETARIAT = 1;
}

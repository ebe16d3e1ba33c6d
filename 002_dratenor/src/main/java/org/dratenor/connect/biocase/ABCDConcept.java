package org.dratenor.connect.biocase;

import org.apache.log4j.Logger;
import org.dratenor.connect.Concept;
import org.dratenor.connect.ConceptSet;

/** 
  * ABCDConept contains information about the relationship between the
  * abstract concepts that describe Specimen Occurrences (Concept Id,
  * ABCD path name, descriptive name) and the SpeciesOccurrence fields
  * that get extracted from the response and reported to the caller.
  * 
  */
public class ABCDConcept extends Concept {
	static Logger logger = Logger.getLogger (ABCDConcept.class);
	
	// Dataset-level content concepts
	public static final int ID_METADATA_CODE                  = -1;
	public static final int ID_METADATA_NAME                  = -2;
	public static final int ID_METADATA_DESCRIPTION           = -3;
	public static final int ID_METADATA_CONTACTNAME           = -4;
	public static final int ID_METADATA_CONTACTEMAIL          = -5;
	public static final int ID_METADATA_WEBSITE               = -6;
	public static final int ID_METADATA_TERMSOFUSE            = -7;
	public static final int ID_METADATA_SPECIFICRESTRICTIONS  = -8;
	public static final int ID_METADATA_COPYRIGHT             = -9;
	public static final int ID_METADATA_IPR                   = -10;
	public static final int ID_METADATA_RIGHTS                = -11;
	public static final int ID_METADATA_RECORDCOUNT           = -12;
	/**
	 * Metadata ids run from -1 to -13 with no gaps; a new metadata concept would take -14.
	 */
	public static final int ID_METADATA_LASTUPDATED           = -13;

	public ABCDConcept (
		int       id,
		String    path,
		String    name,
		String    title,
		ConceptSet set
	) {
		super (id, path, name, title, set);
	}

	/** Construct an ABCD concept that uses a full path name including
	  * the UnitSet prefix "/DataSets/DataSet/Units".
	  */
	public ABCDConcept (
		int       id,
		String    path,
		String    name,
		String    title
	) {
		// The path is used exactly as given, so it must already include the Units prefix.
		super (id, path, name, title);
	}

	/** 
	  * Construct an ABCD concept that uses a partial path name
	  * which is qualified with the /DataSets/DataSet/Units element.
	  * The partial path is also used as the concept name.
	  * @see #ABCDConcept (int, String, String, String)
	  */
	public ABCDConcept (
		int       id,
		String    path,
		String    title,
		ConceptSet set
	) {
		// The prefix ends in "/", so path must not start with one. For example,
		// "Gathering/Country" becomes "/DataSets/DataSet/Units/Gathering/Country", with
		// "Gathering/Country" as the name.
		super (id, "/DataSets/DataSet/Units/" + path, path, title, set);
	}

	/** 
	  * Construct an ABCD concept that uses a partial path name
	  * which is qualified with the /DataSets/DataSet/Units element.
	  * The partial path is also used as the concept name.
	  * @see #ABCDConcept (int, String, String, String)
	  */
	public ABCDConcept (
		int       id,
		String    path,
		String    title
	) {
		// Same prefixing as the constructor above, without a concept set.
		super (id, "/DataSets/DataSet/Units/" + path, path, title);
	}

}

/*
 * Static helpers that find or create taxon records through one shared data bean factory and link
 * them into a parent hierarchy by writing relationship records. getTaxon first checks a rolling
 * cache keyed by the identifier's hash key, then scores database candidates of the same canonical
 * name and rank. Scoring uses evaluateHierarchyMatch plus author and relationship bonuses. When
 * nothing scores and creation is requested, it writes a new taxon and may call
 * insertIntoHierarchy. That method picks a parent candidate and hands it to addParentRelationship,
 * which writes one direct link and one indirect link per ancestor through addRelationship.
 */
package org.dratenor.tools;

import java.sql.Timestamp;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.DatabaseException;
import org.dratenor.db.RelationshipDataBean;
import org.dratenor.db.TaxonDataBean;
import org.dratenor.util.RollingCache;
import org.dratenor.util.StringTool;
import org.dratenor.util.TaxonIdentifier;
import org.dratenor.util.TaxonMarkerTool;

public class TaxonTool
{
  static Logger logger = Logger.getLogger(TaxonTool.class);

  private static DataBeanFactory factory = null;
  /**
   * Maps identifier hash keys to previously resolved taxa for getTaxon, with capacity 500. Only
   * non-null results are put in, so failed lookups are retried against the database.
   */
  private static RollingCache identifications = new RollingCache(500);


  static {
    try {
      // If the factory cannot be obtained the error is logged and factory stays null for every
      // later call.
      factory = Configuration.currentConfiguration().getDataBeanFactory();
		} catch(Exception e) {
      logger.error("TaxonTool: could not obtain data bean factory", e);
    }
  }


  private TaxonTool()
  {
  }


  public static void insertIntoHierarchy(TaxonDataBean pTaxonToInsert, TaxonIdentifier pIdentifier)
  {
    // Uses 0 for both the service key and the record key on the written relationships.
    TaxonTool.insertIntoHierarchy(pTaxonToInsert, pIdentifier, 0, 0);
  }


  public static void insertIntoHierarchy(TaxonDataBean pTaxonToInsert, TaxonIdentifier pIdentifier, int pServiceKey, int pRecordKey)
  {
    try
    {
      ArrayList similarTaxons = null;
      // Only two cases search for a parent. Rank 1900 searches the genus name at rank 1600, and
      // only when an identifier is given. Rank 2000 and above searches the "generic specific"
      // binomial at rank 1900. Any other rank leaves similarTaxons null and nothing is linked.
      int rankKey = pTaxonToInsert.getRankKey();

      // Find any taxon entry with the next highest rank
      if((rankKey == 1900) && (pIdentifier != null)) {
        similarTaxons = factory.getTaxonDataBeansByCanonicalAndRank(pTaxonToInsert.getGeneric(), 1600);
      } else if(rankKey >= 2000) {
        similarTaxons = factory.getTaxonDataBeansByCanonicalAndRank(pTaxonToInsert.getGeneric() + " " + pTaxonToInsert.getSpecific(), 1900);
      }

      if(similarTaxons != null) {
        int confidence = 0;
        TaxonDataBean bestMatch = null;

        if(pIdentifier == null) {
          // Without an identifier there is nothing to score against, so a parent is chosen only
          // when exactly one candidate exists.
          if(similarTaxons.size() == 1) {
            bestMatch = (TaxonDataBean)similarTaxons.get(0);
          }
        } else {
          for(int i = 0; i < similarTaxons.size(); i++) {
            TaxonDataBean similarTaxon = (TaxonDataBean)similarTaxons.get(i);
            int thisMatchScore = evaluateHierarchyMatch(similarTaxon, pIdentifier);

            // Negative scores come from evaluateHierarchyMatch rejecting a candidate whose
            // ancestors name a conflicting synonym; such candidates are skipped.
            if(thisMatchScore >= 0) {
              ArrayList relationships = factory.getRelationshipDataBeansByAccepted(similarTaxon.getKey());

              if(relationships.size() > 0) {
                logger.debug("Boosting match for taxon name known to taxonomic authorities");
                // Any accepted relationship adds 20, then each relationship adds 10 for status 3
                // or 5 for status 6. For example, a hierarchy score of 1 with relationships of
                // status 3 and 6 becomes 1 + 20 + 10 + 5 = 36.
                thisMatchScore += 20;

                for(int j = 0; j < relationships.size(); j++) {

                  RelationshipDataBean relationship = (RelationshipDataBean)relationships.get(j);

                  switch(relationship.getStatusKey())
                  {
                    case 3:
                      thisMatchScore += 10;
                      break;
                    case 6:
                      thisMatchScore += 5;
                  }
                }
              }
              // The comparison is strict, so on a tie the earlier candidate in the list is kept.
              if(thisMatchScore > confidence) {
                confidence = thisMatchScore;
                bestMatch = similarTaxon;
              }
            }
          }
        }

        if(bestMatch != null) {
          addParentRelationship(pTaxonToInsert, bestMatch, pServiceKey, pRecordKey);
        }
      }
    }
    catch(Exception e)
    {
      // Errors, including a DatabaseException from addParentRelationship, are only logged.
      // Relationships already written before the failure stay in place.
      logger.error("insertIntoHierarchy: Exception: " + e);
    }
  }


  // Adds a taxon relationship
  public static void addRelationship(int pFromTaxonKey, int pToTaxonKey, int pServiceKey, int pRecordKey, int pRelationshipCode) throws DatabaseException
  {
    // A relationship from a taxon to itself is skipped only for codes of 2 or less, as used for
    // direct and indirect parent links. Codes above 2 are written even when both keys are equal.
    if((pFromTaxonKey != pToTaxonKey) || (pRelationshipCode > 2)) {
      RelationshipDataBean relationship = factory.createRelationshipDataBean();

      relationship.setFromTaxonKey(pFromTaxonKey);
      relationship.setToTaxonKey(pToTaxonKey);
      relationship.setRecordKey(pRecordKey);
      relationship.setServiceKey(pServiceKey);
      relationship.setStatusKey(pRelationshipCode);
      // The modification time comes from the factory, not the local clock, so getTaxon's effective
      // date comparisons see the factory's time.
      relationship.setModifiedDate(factory.getTimestamp());

      relationship.write();
    }
  }


  // Adds a fully constructed branch of parent relationships leading from a declared child taxon to the highest relevant ancestor
  public static void addParentRelationship(TaxonDataBean pFromTaxon, TaxonDataBean pToTaxon, int pServiceKey, int pRecordKey) throws DatabaseException
  {
    logger.debug("addParentRelationship: " + pFromTaxon.getCanonical() + " -> " + pToTaxon.getCanonical());

    // Add relationship between the two explicitly declared taxa
    addRelationship(pFromTaxon.getKey(), pToTaxon.getKey(), pServiceKey, pRecordKey, 1);

    // Find all parents of the "to" taxon
    ArrayList parentTaxa = factory.getHigherTaxonDataBeansByTaxon(pToTaxon.getKey());

    // For each parent, add an indirect relationship between the "from" taxon and the parent taxon
    for(int i = 0; i < parentTaxa.size(); i++) {
      TaxonDataBean parent = (TaxonDataBean)parentTaxa.get(i);
      // addRelationship drops this link if the ancestor's key equals the child's own key.
      addRelationship(pFromTaxon.getKey(), parent.getKey(), pServiceKey, pRecordKey, 2);
    }
  }


  public static String getCanonicalNameForTaxon(TaxonDataBean pTaxon, boolean pIsPlaceHolder)
  {
    String canonicalName = null;
    String infraSpecificMarker = null;
    // The name is built by rank band. Below 1600 it is the supra-generic part, and from 1600 to
    // 1899 the generic part. From 1900 to 1999 it is a binomial: only the specific part for a
    // placeholder, and "G cf. s" for rank 1901. From 2000 up it is a trinomial, with the
    // normalised infraspecific marker inserted between specific and infraspecific when
    // TaxonMarkerTool returns one.
    int rankKey = pTaxon.getRankKey();

    if(rankKey < 1600) {
      canonicalName = pTaxon.getSupraGeneric();
    } else if(rankKey < 1900) {
      canonicalName = pTaxon.getGeneric();
    } else if(rankKey < 2000) {
      if(pIsPlaceHolder) {
        canonicalName = pTaxon.getSpecific();
      } else if(rankKey == 1901) {
        canonicalName = pTaxon.getGeneric() + " cf. " + pTaxon.getSpecific();
      } else {
        canonicalName = pTaxon.getGeneric() + " " + pTaxon.getSpecific();
      }
    } else {
      infraSpecificMarker = TaxonMarkerTool.getNormalisedInfraspecificMarker(rankKey);

      if(infraSpecificMarker != null) {
        canonicalName = pTaxon.getGeneric() + " " + pTaxon.getSpecific() + " " + infraSpecificMarker + " " + pTaxon.getInfraSpecific();
      } else {
        canonicalName = pTaxon.getGeneric() + " " + pTaxon.getSpecific() + " " + pTaxon.getInfraSpecific();
      }
    }

    return canonicalName;
  }


  public static TaxonDataBean getTaxon(TaxonIdentifier pIdentifier, int pServiceKey, boolean pCreate, boolean pAddToHierarchy)
  {
    // Passing 0 and null means getTaxon never takes its service-specific newest-information
    // branch.
    return getTaxon(pIdentifier, pServiceKey, pCreate, pAddToHierarchy, 0, null);
  }


  // Locate a taxon name in the db.  If not there, optionally create it, again optionally extrapolating the parent taxa
  public static TaxonDataBean getTaxon(TaxonIdentifier pIdentifier, int pServiceKey, boolean pCreate, boolean pAddToHierarchy, int pPreferredRelationship, Timestamp pEffectiveDate)
  {
    // The cache key is only the identifier's hash key. A hit is returned as is, whatever the
    // service key, create flags, preferred relationship or date.
    TaxonDataBean match = (TaxonDataBean)identifications.get(pIdentifier.getHashKey());

    if(match == null) {
      boolean unsaved = false;
      try
      {
          ArrayList taxa = factory.getTaxonDataBeansByCanonicalAndRank(pIdentifier.getCanonicalName(), pIdentifier.getRank());

          if(taxa != null) {
            int taxonCount = taxa.size();

            if(taxonCount > 0) {
              int maxConfidence = 0;
              boolean finished = false;

              for(int i = 0; !finished && (i < taxonCount); i++) {
                TaxonDataBean taxon = (TaxonDataBean)taxa.get(i);
                // Scores start from evaluateHierarchyMatch, which gives -1, 1 or the highest
                // matching rank key. The author match adds 15 and known relationships add the
                // bonuses below.
                int thisMatchScore = evaluateHierarchyMatch(taxon, pIdentifier);

                if(thisMatchScore >= 0) {
                  // Find authors are matching if present
                  String author = pIdentifier.getAuthor();

                  if(author != null) {
                    String taxonAuthor = taxon.getAuthor();

                    if((taxonAuthor != null) && StringTool.stringsMatch(author, taxonAuthor)) {
                      thisMatchScore += 15;
                    }
                  }

                  ArrayList relationships = factory.getRelationshipDataBeansByAccepted(taxon.getKey());

                  if(relationships.size() > 0) {
                    logger.debug("Boosting match for taxon name known to taxonomic authorities");
                    thisMatchScore += 20;

                    // Let's find out if this is a taxon that we trust
                    for(int j = 0; j < relationships.size(); j++) {
                      RelationshipDataBean relationship = (RelationshipDataBean)relationships.get(j);

                      // The general status bonuses apply unless a preferred relationship and
                      // effective date are both given and the relationship came from the same
                      // service as the request.
                      if((pPreferredRelationship == 0) || (pEffectiveDate == null) || (relationship.getServiceKey() != pServiceKey)) {
                        // With a preferred relationship other than 0, 3 or 6, relationships from
                        // other services add no status bonus.
                        if((pPreferredRelationship == 0) || (pPreferredRelationship == 3) || (pPreferredRelationship == 6)) {
                          switch(relationship.getStatusKey())
                          {
                            case 3:
                              thisMatchScore += 10;
                              break;
                            case 6:
                              thisMatchScore += 5;
                          }
                        }
                      } else {
                        // This is an easy decision.  We are only interested in the newest information from the matching service
                        if(pEffectiveDate.before(relationship.getModifiedDate())) {
                          // A same-service relationship modified after the effective date decides
                          // the score. A matching status adds 100, and any other status resets the
                          // score to 0, which cannot beat maxConfidence unless later relationships
                          // add to it. An older relationship can only add 100 on a match and never
                          // lowers the score.
                          if(pPreferredRelationship == relationship.getStatusKey()) {
                            thisMatchScore += 100;
                          } else {
                            thisMatchScore = 0;
                          }
                        } else if(pPreferredRelationship == relationship.getStatusKey()) {
                          thisMatchScore += 100;
                        }
                      }
                    }
                  }

                  // maxConfidence starts at 0 and the test is strict, so a candidate scoring 0 is
                  // never chosen and ties keep the earlier candidate.
                  if(thisMatchScore > maxConfidence) {
                    maxConfidence = thisMatchScore;
                    match = taxon;
                  }
                }
              }
            }
          }

          if((match == null) && pCreate) {
            match = factory.createTaxonDataBean();
            // unsaved marks a bean built but not yet written, so an exception before write
            // completes makes the method return null instead of an unstored taxon.
            unsaved = true;

            match.setGeneric(pIdentifier.getGenus());
            match.setSpecific(pIdentifier.getSpecificEpithet());
            match.setInfraSpecific(pIdentifier.getInfraspecificEpithet());
            match.setInfraSpecificMarker(pIdentifier.getInfraspecificMarker());
            match.setAuthor(pIdentifier.getAuthor());
            match.setRankKey(pIdentifier.getRank());
            match.setServiceKey(pServiceKey);
            match.setCanonical(pIdentifier.getCanonicalName());
            match.write();
            unsaved = false;

            if(pAddToHierarchy) {
              // Link new taxon into a hierarchy
              insertIntoHierarchy(match, pIdentifier);
            }
          }
      }
      catch(Exception e)
      {
        logger.error("getTaxon: Exception", e);
        if(unsaved) {
          match = null;
        }
      }

      if(match != null) {
        // Both found and newly created taxa are cached under the identifier's hash key.
        identifications.put(pIdentifier.getHashKey(), match);
      }
    }

    return match;
  }


  public static int evaluateHierarchyMatch(TaxonDataBean pMatchedTaxon, TaxonIdentifier pTaxonToInsert)
  {
    // conf holds the highest rank key at which an identifier token equals an ancestor's canonical
    // name, compared without case. aggravatingSynonymKey holds the last rank below 700 where the
    // token differed from the ancestor yet exists elsewhere in the database at that rank.
    int conf = 0;
    int aggravatingSynonymKey = -1;

    try
    {
      // Compare the higher taxon tokens of the identifier with the ancestors of the matched taxon
      String[] tokens = pTaxonToInsert.getTokens();
      ArrayList higherTaxa = factory.getTaxonDataBeansByDescendent(pMatchedTaxon.getKey());

      // Token indices 0 to 4 are paired with rank keys from TaxonIdentifier.getRankByIndex. A
      // shorter token array throws, and the exception handler keeps whatever conf was reached.
      for(int i = 0; i <= 4; i++) {
        int rankKey = TaxonIdentifier.getRankByIndex(i);
        String taxonName = tokens[i];

        if(taxonName != null) {
          for(int j = 0; (conf >= 0) && (j < higherTaxa.size()); j++) {
            TaxonDataBean higherTaxon = (TaxonDataBean)higherTaxa.get(j);

            if(rankKey == higherTaxon.getRankKey()) {
              if(higherTaxon.getCanonical().equalsIgnoreCase(taxonName)) {
                if(rankKey > conf) {
                  conf = rankKey;
                }
              } else {
                // Taxon names do not match.  See if the name exists elsewhere in the database at this rank.
                // Only ranks below 700 are checked
                if(rankKey < 700) {
                  ArrayList matchingSynonyms = factory.getTaxonDataBeansByCanonicalAndRank(taxonName, rankKey);

                  if(matchingSynonyms.size() > 0) {
                    aggravatingSynonymKey = rankKey;
                  }
                }
              }
            }
          }
        }
      }

      // For example, a match at rank 100 gives conf 100. A mismatch at rank 400 whose name exists
      // at 400 makes 400 > 100, so the candidate is rejected with -1. A further match at rank 700
      // would give conf 700 and keep the candidate.
      if(aggravatingSynonymKey > conf) {
        // There was a taxonomic rank that matched a synonym, where
        // the target taxon does not also specify the name.
        // This is an indication that this is not the correct species
        // concept.
        conf = -1;
      }
    }
    catch(Exception e)
    {
      logger.error("evaluateHierarchyMatch: Exception", e);
    }

    // A positive number here will give a very tentative match, such that other matches can
    // replace in a positive determination.  Add this here to allow for synonym taxa names to be
    // declared to the database.
    if(conf == 0) {
      // The result is therefore never 0: it is -1, 1, or a matched rank key.
      conf = 1;
    }

    return conf;
  }
}

package org.dratenor.util;

/**
 * The markers written between the species and the infraspecific epithet.
 */
public class TaxonMarkerTool
{
  private TaxonMarkerTool()
  {
  }

  /**
   * "subsp.", "var." or "f." for the subspecies, variety and form ranks; null for any other rank.
   */
  public static String getNormalisedInfraspecificMarker(int rankKey)
  {
    switch (rankKey)
    {
      case Constants.RANK_SUBSPECIES:
        return "subsp.";
      case Constants.RANK_VARIETY:
        return "var.";
      case Constants.RANK_FORM:
        return "f.";
      default:
        return null;
    }
  }
}

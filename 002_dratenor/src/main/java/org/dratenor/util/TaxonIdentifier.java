package org.dratenor.util;

/**
 * A name as a record gives it: its higher taxa (kingdom, phylum, class, order and family), the
 * parts of the name, its author and rank, and its canonical form.
 */
public class TaxonIdentifier
{
  private static final int[] HIGHER_RANKS = {
    Constants.RANK_KINGDOM, Constants.RANK_PHYLUM, Constants.RANK_CLASS, Constants.RANK_ORDER, Constants.RANK_FAMILY};

  private String[] tokens;
  private String genus;
  private String specificEpithet;
  private String infraspecificEpithet;
  private String infraspecificMarker;
  private String author;
  private int rank;
  private String canonicalName;

  /**
   * tokens: kingdom, phylum, class, order and family, null where unknown. The rank and canonical
   * name follow from the parts: a genus, a species or an infraspecific taxon.
   */
  public TaxonIdentifier(String[] tokens, String genus, String specificEpithet, String infraspecificEpithet,
    String infraspecificMarker, String author)
  {
    this.tokens = tokens;
    this.genus = genus;
    this.specificEpithet = specificEpithet;
    this.infraspecificEpithet = infraspecificEpithet;
    this.infraspecificMarker = infraspecificMarker;
    this.author = author;
    if (infraspecificEpithet != null)
    {
      rank = Constants.RANK_SUBSPECIES;
      canonicalName = genus + " " + specificEpithet + " " + infraspecificEpithet;
    }
    else if (specificEpithet != null)
    {
      rank = Constants.RANK_SPECIES;
      canonicalName = genus + " " + specificEpithet;
    }
    else
    {
      rank = Constants.RANK_GENUS;
      canonicalName = genus;
    }
  }

  /**
   * A higher taxon: the name at the given index (0 kingdom ... 4 family) of the tokens, under
   * the tokens before it.
   */
  public TaxonIdentifier(String[] tokens, int index)
  {
    this.tokens = new String[tokens.length];
    System.arraycopy(tokens, 0, this.tokens, 0, index);
    rank = getRankByIndex(index);
    canonicalName = tokens[index];
  }

  public static int getRankByIndex(int index)
  {
    return HIGHER_RANKS[index];
  }

  /**
   * Equal for identifiers of the same name, rank, author and higher taxa.
   */
  public Object getHashKey()
  {
    StringBuffer key = new StringBuffer(rank + "|" + canonicalName + "|" + author);
    for (int i = 0; i < tokens.length; i++)
    {
      key.append("|").append(tokens[i]);
    }
    return key.toString();
  }

  public String[] getTokens()
  {
    return tokens;
  }

  public String getCanonicalName()
  {
    return canonicalName;
  }

  public int getRank()
  {
    return rank;
  }

  public String getAuthor()
  {
    return author;
  }

  public String getGenus()
  {
    return genus;
  }

  public String getSpecificEpithet()
  {
    return specificEpithet;
  }

  public String getInfraspecificEpithet()
  {
    return infraspecificEpithet;
  }

  public String getInfraspecificMarker()
  {
    return infraspecificMarker;
  }
}

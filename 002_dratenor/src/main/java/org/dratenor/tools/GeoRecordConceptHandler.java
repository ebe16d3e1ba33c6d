package org.dratenor.tools;

import org.apache.log4j.Logger;
import org.dratenor.db.GeoRecordDataBean;
import org.dratenor.session.LinguisticBundle;

/**
 * GeoRecordConceptHandler is a ConceptHandler for conveying geographical
 * coordinate information from GeoRecordDataBean objects.
 */
public class GeoRecordConceptHandler extends ConceptHandler
{
    static Logger logger = Logger.getLogger(GeoRecordConceptHandler.class);

    /**
     * Constructor.
     * 
     * @param concept
     *            the concept to be addressed
     */
    public GeoRecordConceptHandler(int concept)
    {
        super(concept, true);
    }

    /**
     * Returns the value of the indicated concept for the indicated adaptor and
     * linguistic bundle.
     * 
     * @param adaptor
     *            the adaptor of the bioRecord for which the concept value is to
     *            be retrieved
     * @param linguisticBundle
     *            the linguistic bundle in which the value is to be conveyed
     * @return the value of this concept in the given adaptor and linguistic
     *         bundle
     */
    @Override
    public String getValue(BioRecordDownloadAdaptor adaptor, LinguisticBundle linguisticBundle)
    {
        String value = null;

        GeoRecordDataBean geoRecordDataBean = adaptor.getGeoRecord();
        // Returns null when the adaptor has no geo record or when the concept is not 19 to 22.
        // Concept 21 gives latitude, 20 longitude, 19 location text and 22 precision, each
        // formatted for the bundle.
        if (geoRecordDataBean != null)
        {
            if (concept == 21)
            {
                value = format(linguisticBundle, geoRecordDataBean.getLatitude());
            }
            else if (concept == 20)
            {
                value = format(linguisticBundle, geoRecordDataBean.getLongitude());
            }
            else if (concept == 19)
            {
                value = format(linguisticBundle, geoRecordDataBean.getLocationText());
            }
            else if (concept == 22)
            {
                value = format(linguisticBundle, geoRecordDataBean.getPrecision());
            }
        }

        return value;
    }
}

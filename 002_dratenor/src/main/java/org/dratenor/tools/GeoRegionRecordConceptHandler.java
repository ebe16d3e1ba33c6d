package org.dratenor.tools;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.db.GeoRegionDataBean;
import org.dratenor.session.LinguisticBundle;

/**
 * GeoRegionRecordConceptHandler is a ConceptHandler for conveying geographical
 * region information from GeoRegionDataBean objects.
 */
public class GeoRegionRecordConceptHandler extends ConceptHandler
{
    static Logger logger = Logger.getLogger(GeoRegionRecordConceptHandler.class);

    /**
     * Constructor.
     * 
     * @param concept
     *            the concept to be addressed
     */
    public GeoRegionRecordConceptHandler(int concept)
    {
        super(concept, true);
    }

    /**
     * Returns the value of the indicated concept for the given adaptor and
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
        // Concepts 15, 16, 17 and 18 read the regions with type keys 3, 2, 4 and 5. Any other
        // concept, or a null region list, yields null.
        String value = null;

        ArrayList geoRegionDataBeanList = adaptor.getGeoRegions();
        if (geoRegionDataBeanList != null)
        {
            // map each concept to the type key of its geo region
            if (concept == 15)
            {
                value = format(linguisticBundle, getGeoRegion(geoRegionDataBeanList, 3));
            }
            else if (concept == 16)
            {
                value = format(linguisticBundle, getGeoRegion(geoRegionDataBeanList, 2));
            }
            else if (concept == 17)
            {
                value = format(linguisticBundle, getGeoRegion(geoRegionDataBeanList, 4));
            }
            else if (concept == 18)
            {
                value = format(linguisticBundle, getGeoRegion(geoRegionDataBeanList, 5));
            }
        }

        return value;
    }

    /**
     * Returns the name of the first region, in list order, whose type key matches. Later regions
     * with the same key are ignored. Returns null when the list is null or has no match.
     */
    private String getGeoRegion(ArrayList geoRegionDataBeanList, int typeKey)
    {
        String value = null;

        if (geoRegionDataBeanList != null)
        {
            for (int i = 0; value == null && i < geoRegionDataBeanList.size(); i++)
            {
                GeoRegionDataBean geoRegionDataBean = (GeoRegionDataBean) geoRegionDataBeanList.get(i);
                if (geoRegionDataBean.getTypeKey() == typeKey)
                {
                    value = geoRegionDataBean.getName() ;
                }
            }
        }

        return value;
    }
}

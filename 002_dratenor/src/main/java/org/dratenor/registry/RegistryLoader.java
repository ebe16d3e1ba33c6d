/*
 * Copies the contents of a UDDI version 2 registry into a local database and keeps it up to date.
 * Control runs from loadRegistry through loadProviders, loadServices, loadBindings and
 * loadTModels/loadTModel, one level per business entity, service, binding and tModel. At each
 * level a record is looked up by its registry key, created if missing, refreshed from the registry
 * struct and written. Provider and service category and identifier code mappings are then
 * reconciled against the rows already stored. The shared registry and optional tracker fields are
 * used throughout; the tracker is told whether each record was added, modified or merely present,
 * and main prints its lists and can delete what it reports as removed.
 */
package org.dratenor.registry;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.dratenor.config.Configuration;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ProviderCodeDataBean;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ProviderIndexDataBean;
import org.dratenor.db.ProviderMappingDataBean;
import org.dratenor.db.ServiceCodeDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.ServiceIndexDataBean;
import org.dratenor.db.ServiceMappingDataBean;
import org.dratenor.db.TModelDataBean;
import org.dratenor.tools.ConnectionTool;
import org.dratenor.util.StringTool;
import org.systinet.uddi.client.v2.struct.Address;
import org.systinet.uddi.client.v2.struct.AddressArrayList;
import org.systinet.uddi.client.v2.struct.AddressLine;
import org.systinet.uddi.client.v2.struct.AddressLineArrayList;
import org.systinet.uddi.client.v2.struct.BindingTemplate;
import org.systinet.uddi.client.v2.struct.BindingTemplateArrayList;
import org.systinet.uddi.client.v2.struct.BusinessEntity;
import org.systinet.uddi.client.v2.struct.BusinessEntityArrayList;
import org.systinet.uddi.client.v2.struct.BusinessService;
import org.systinet.uddi.client.v2.struct.BusinessServiceArrayList;
import org.systinet.uddi.client.v2.struct.CategoryBag;
import org.systinet.uddi.client.v2.struct.Contact;
import org.systinet.uddi.client.v2.struct.ContactArrayList;
import org.systinet.uddi.client.v2.struct.Description;
import org.systinet.uddi.client.v2.struct.DescriptionArrayList;
import org.systinet.uddi.client.v2.struct.Email;
import org.systinet.uddi.client.v2.struct.EmailArrayList;
import org.systinet.uddi.client.v2.struct.IdentifierBag;
import org.systinet.uddi.client.v2.struct.KeyedReference;
import org.systinet.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.systinet.uddi.client.v2.struct.Name;
import org.systinet.uddi.client.v2.struct.NameArrayList;
import org.systinet.uddi.client.v2.struct.TModel;
import org.systinet.uddi.client.v2.struct.TModelInstanceInfo;
import org.systinet.uddi.client.v2.struct.TModelInstanceInfoArrayList;

/**
 * Loads or updates the Registry database based on what exists within the Registry.
 *
 */
public class RegistryLoader{

    /**
     * Shared by every instance and by the static main and displayChanges; each catch block logs
     * the exception text here before rethrowing it as a RegistryException.
     */
    static Logger logger = Logger.getLogger(RegistryLoader.class);

    // properties
    private Registry registry = null;
    /**
     * May stay null; every tracker call below is guarded, so a loader without one still updates
     * the database but reports nothing.
     */
    private RegistryTracker tracker = null;


    /**
     * Creates its own Registry connection and leaves the tracker null.
     */
    public RegistryLoader() throws RegistryException {
        registry = new Registry();
    }


    /**
     * Delegates to the no-argument constructor first so the registry is built before the tracker
     * is stored.
     */
    public RegistryLoader(RegistryTracker tracker) throws RegistryException {
        this();
        this.tracker = tracker;

    }


    /**
     * The supplied registry must be non-null: loadRegistry and loadTModel call methods on it
     * directly.
     */
    public RegistryLoader(Registry registry) throws RegistryException {
        this.registry = registry;
    }


    /**
     * Uses the caller's registry and tracker; either can be shared with other code.
     */
    public RegistryLoader(Registry registry, RegistryTracker tracker) throws RegistryException {
        this.registry = registry;
        this.tracker = tracker;
    }


    /**
     * Traverse the registry and add/update all Providers, Services and Bindings
     */
    public void loadRegistry() throws RegistryException {
        // Any failure below, including a RegistryException thrown by a lower level, is caught here
        // and rewrapped, so the final message nests the inner messages.
        try{
            // initialise runs before any provider is reported; setScanComplete is reached only
            // when the whole traversal succeeds, so a failed scan never marks the tracker
            // complete.
            if (tracker != null)
                tracker.initialise();

            // The factory is read from Configuration.currentConfiguration(), so a configuration
            // has to be loaded before this call, as main does.
            loadProviders(Configuration.currentConfiguration().getDataBeanFactory(), registry.getBusinessEntitiesByName(null));
            if (tracker != null)
                tracker.setScanComplete();
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadRegistry(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Upserts one provider record per business entity, then its code mappings, tracker status and
     * services, in that order, for each entity in turn; a null list does nothing.
     */
    public void loadProviders(DataBeanFactory dataBeanFactory, BusinessEntityArrayList businesses) throws RegistryException {
        try{
            if (businesses != null){
                for (int b=0; b<businesses.size(); b++){
                    BusinessEntity business = (BusinessEntity) businesses.get(b);
                    boolean addProvider = false;
                    boolean dirty = false;
                    String uuid = business.getBusinessKey();
                    // Providers are matched by the registry's business key; only a record created
                    // here gets an added date and counts as added.
                    ProviderDataBean pdb = dataBeanFactory.getProviderDataBeanByUuid(uuid);
                    if (pdb == null){
                        pdb = dataBeanFactory.createProviderDataBean();
                        pdb.setUuid(uuid);
                        pdb.setAddedDate(dataBeanFactory.getTimestamp());
                        addProvider = true;
                    }
                    // These four setters run on every pass; whether anything is written depends on
                    // what isDirty reports afterwards.
                    pdb.setName(getFirstName(business.getNameArrayList()));
                    pdb.setDescription(getFirstDescription(business.getDescriptionArrayList()));
                    pdb.setAddress(getFirstAddress(business));
                    pdb.setEmail(getFirstEmail(business));

                    // update the record if necessary
                    if (pdb.isDirty()){
                        dirty = true;
                        // The timestamp is set after the dirty check, so it only changes when some
                        // other field changed first.
                        pdb.setLastUpdated(dataBeanFactory.getTimestamp());
                        pdb.write();
                    }

                    // update the provider code-mappings
                    boolean cmds = loadProviderCategoriesAndIdentifiers(dataBeanFactory, business.getCategoryBag(), business.getIdentifierBag(), pdb);
                    if (cmds)
                        dirty = true;

                    // track this provider's status
                    if (tracker != null){
                        // Added outranks modified, which outranks present: a new provider whose
                        // mappings also changed is reported only once, as added.
                        if (addProvider)
                            tracker.providerAdded(pdb);
                        else if (dirty)
                            tracker.providerModified(pdb);
                        else
                            tracker.providerPresent(pdb);
                    }

                    // load the services offered by this provider
                    loadServices(dataBeanFactory, business.getBusinessServiceArrayList(), pdb);
                }
            }
        }
        catch (Exception ex){
            String err = "Registry::loadProviders(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Updates a Provider's code-mappings with its own categories and identifiers
     *
     * @param categoryBag KeyedReferences for mapping by category
     * @param identifierBag KeyedReferences for mapping by symbolic code
     * @param pdb Provider to be mapped
     * @return boolean indicating whether any changes were made
     */
    public boolean loadProviderCategoriesAndIdentifiers(DataBeanFactory dataBeanFactory, CategoryBag categoryBag, IdentifierBag identifierBag, ProviderDataBean pdb) throws RegistryException {
        // Becomes true only when a mapping row is created or deleted; index and code rows written
        // along the way do not count.
        boolean changes = false;
        try{
            // load the list of current code-mappings for this provider
            ArrayList pmappings = dataBeanFactory.getProviderMappingDataBeansByProviderKey(pdb.getKey());

            // process the Categories and add any that aren't there already
            if (categoryBag != null){
                // Categories and identifiers go through the same mapProvider logic and share the
                // same provider index, code and mapping tables.
                KeyedReferenceArrayList categories = categoryBag.getKeyedReferenceArrayList();
                if (categories != null){
                    for (int j=0; j<categories.size(); j++){
                        KeyedReference category = (KeyedReference)categories.get(j);
                        if (mapProvider(dataBeanFactory, pdb, category, pmappings))
                            changes = true;
                    }
                }
            }

            // process the Identifiers and add any that aren't there already
            if (identifierBag != null){
                KeyedReferenceArrayList identifiers = identifierBag.getKeyedReferenceArrayList();
                if (identifiers != null){
                    for (int j=0; j<identifiers.size(); j++){
                        KeyedReference ident = (KeyedReference)identifiers.get(j);
                        if (mapProvider(dataBeanFactory, pdb, ident, pmappings))
                            changes = true;
                    }
                }
            }

            // delete any extraneous mappings
            for (int m=0; m<pmappings.size(); m++){
                ProviderMappingDataBean pmdb = (ProviderMappingDataBean)pmappings.get(m);
                pmdb.delete();
                changes = true;
            }
            return changes;
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadProviderCategoriesAndIdentifiers(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Makes sure one keyed reference is stored as an index row (per tModel), a code row (per index
     * and key name) and a mapping row linking the provider to that code. Returns true only when a
     * new mapping row is written.
     */
    private boolean mapProvider(DataBeanFactory dataBeanFactory, ProviderDataBean pdb, KeyedReference kr, ArrayList existingMaps) throws RegistryException {
        boolean changes = false;
        try{
            // load any existing record and update its basic details from its TModel definition
            TModelDataBean tdb = loadTModel(dataBeanFactory, kr.getTModelKey());
            // Index rows are keyed by the local tModel key, so all references to the same tModel
            // share one index.
            ProviderIndexDataBean pidb = dataBeanFactory.getProviderIndexDataBeanByTModelKey(tdb.getKey());
            if (pidb == null){
                pidb = dataBeanFactory.createProviderIndexDataBean();
                pidb.setTModelKey(tdb.getKey());
            }
            // Both the index code and its name are taken from the tModel name; the row is written
            // unconditionally here, unlike the service index, which is written only when dirty.
            pidb.setCode(tdb.getName());
            pidb.setName(tdb.getName());
            pidb.setDescription(tdb.getDescription());
            pidb.write();

            // see if there are any existing codes in this index
            String code = kr.getKeyName();
            ProviderCodeDataBean pcdb = dataBeanFactory.getProviderCodeDataBeanByIndexAndCode(pidb.getKey(), code);
            // Code rows are created once per index and code pair and then reused by every provider
            // mapped to that code.
            if (pcdb == null){
                pcdb = dataBeanFactory.createProviderCodeDataBean();
                pcdb.setIndexKey(pidb.getKey());
                pcdb.setCode(code);
                pcdb.write();
            }

            // see if this individual code already exists (is the new code-mapping?)
            boolean newMapping = false;
            // Despite its name, the flag turns true when an existing mapping already points at an
            // equal code (same index key and code string). The loop stops right after removing the
            // match, so removing from the list mid-loop skips no entries.
            for (int m=0; !newMapping && m<existingMaps.size(); m++){
                ProviderMappingDataBean mdb = (ProviderMappingDataBean) existingMaps.get(m);
                ProviderCodeDataBean existingCode = dataBeanFactory.getProviderCodeDataBean(mdb.getCodeKey());
                if (existingCode.getIndexKey() == pcdb.getIndexKey() && existingCode.getCode().equals(pcdb.getCode())){
                    // the Provider being linked to the index via this code is already existing
                    newMapping = true;
                    // Removing the match keeps it from the final delete pass; a keyed reference
                    // repeated in the same bags finds no entry on its second pass and leads to
                    // another mapping row being written.
                    existingMaps.remove(mdb);
                }
            }
            // No stored mapping matched, so a new one linking this provider to the code row is
            // written.
            if (!newMapping){
                // mapping for this Provider and ProviderCode
                ProviderMappingDataBean mdb = dataBeanFactory.createProviderMappingDataBean();
                mdb.setProviderKey(pdb.getKey());
                mdb.setCodeKey(pcdb.getKey());
                mdb.write();
                changes = true;
            }
        }
        catch (Exception ex){
            String err = "RegistryLoader::mapProvider(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
        return changes;
    }


    /**
     * Loads the list of services supplied by the given Business, and each service's bindings
     */
    public void loadServices(DataBeanFactory dataBeanFactory, BusinessServiceArrayList services, ProviderDataBean pdb) throws RegistryException {
        try{
            if (services != null){
                for (int s=0; s<services.size(); s++){
                    BusinessService service = (BusinessService) services.get(s);
                    boolean addService = false;
                    boolean dirty = false;
                    String uuid = service.getServiceKey();
                    // Services are matched by registry service key; unlike providers, a new
                    // service gets no added date here.
                    ServiceDataBean sdb = dataBeanFactory.getServiceDataBeanByUuid(uuid);
                    if (sdb == null){
                        sdb = dataBeanFactory.createServiceDataBean();
                        sdb.setUuid(uuid);
                        addService = true;
                    }
                    sdb.setName(getFirstName(service.getNameArrayList()));
                    sdb.setDescription(getFirstDescription(service.getDescriptionArrayList()));
                    // The provider key is reset on every pass, so a service that now belongs to a
                    // different business is reattached to it.
                    sdb.setProviderKey(pdb.getKey());

                    // update the record if anything is changed, before processing child bindings
                    if (sdb.isDirty()){
                        dirty = true;
                        sdb.setLastUpdated(dataBeanFactory.getTimestamp());
                        sdb.write();
                    }

                    // load the bindings belonging to this service
                    BindingTemplateArrayList bindings = service.getBindingTemplateArrayList();
                    // The returned list holds at most one chosen tModel per binding, in binding
                    // order.
                    ArrayList tmodels = loadBindings(dataBeanFactory, bindings, sdb);

                    // determine service class from the first binding tModel named DiGIR or BioCASE
                    boolean classSet = false;
                    // The first chosen tModel named exactly "DiGIR" or "BioCASE" in any letter
                    // case sets the class key to 2. Example: tModels [X, bioCase, DiGIR] stop at
                    // bioCase. If none match, the class key is left unchanged.
                    for (int t=0; !classSet && t<tmodels.size(); t++){
                        TModelDataBean tdb = (TModelDataBean) tmodels.get(t);
                        if (tdb.getName().equals("DiGIR")){
                            sdb.setServiceClassKey(2);
                            classSet = true;
                        }
                        else if (tdb.getName().equalsIgnoreCase("BioCASE")){
                            sdb.setServiceClassKey(2);
                            classSet = true;
                        }
                    }

                    // update the record again if anything is changed by the processing of the bindings
                    if (sdb.isDirty()){
                        dirty = true;
                        sdb.setLastUpdated(dataBeanFactory.getTimestamp());
                        sdb.write();
                    }

                    // update the service code-mappings
                    boolean cmds = loadServiceCategories(dataBeanFactory, service.getCategoryBag(), sdb);
                    if (cmds)
                        dirty = true;

                    // track this service's status
                    if (tracker != null){
                        // Same precedence as for providers: added, then modified, then present.
                        if (addService)
                            tracker.serviceAdded(sdb);
                        else if (dirty)
                            tracker.serviceModified(sdb);
                        else
                            tracker.servicePresent(sdb);
                    }

                }
            }
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadServices(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Updates a Service's code-mappings with the given categories
     *
     * @param categoryBag Categories mappings
     * @param sdb Service to be mapped
     * @return boolean indicating whether any code-mappings were amended
     */
    public boolean loadServiceCategories(DataBeanFactory dataBeanFactory, CategoryBag categoryBag, ServiceDataBean sdb) throws RegistryException {
        // Same reconciliation as loadProviderCategoriesAndIdentifiers with mapProvider inlined,
        // but against the service index, code and mapping tables. Returns true only when a mapping
        // row is added or deleted.
        boolean changes = false;
        try{
            // load the list of current code-mappings for this service
            ArrayList smappings = dataBeanFactory.getServiceMappingDataBeansByServiceKey(sdb.getKey());

            // process the Categories and add any that aren't there already
            if (categoryBag != null){
                KeyedReferenceArrayList cats = categoryBag.getKeyedReferenceArrayList();
                if (cats != null){
                    for (int c=0; c<cats.size(); c++){
                        KeyedReference kr = (KeyedReference)cats.get(c);

                        // load any existing record and update its basic details from its TModel definition
                        TModelDataBean tdb = loadTModel(dataBeanFactory, kr.getTModelKey());
                        // One service index row per local tModel key, created on first use.
                        ServiceIndexDataBean sidb = dataBeanFactory.getServiceIndexDataBeanByTModelKey(tdb.getKey());
                        if (sidb == null){
                            sidb = dataBeanFactory.createServiceIndexDataBean();
                            sidb.setTModelKey(tdb.getKey());
                        }
                        sidb.setCode(tdb.getName());
                        sidb.setName(tdb.getName());
                        sidb.setDescription(tdb.getDescription());
                        // Unlike the provider index, this row is written only when its
                        // tModel-derived fields changed or it is new, if isDirty reports that.
                        if (sidb.isDirty())
                            sidb.write();

                        // see if there are any existing codes in this index
                        String code = kr.getKeyName();
                        // The category's key name becomes the code; code rows are shared by all
                        // services with the same index and code.
                        ServiceCodeDataBean scdb = dataBeanFactory.getServiceCodeDataBeanByIndexAndCode(sidb.getKey(), code);
                        if (scdb == null){
                            scdb = dataBeanFactory.createServiceCodeDataBean();
                            scdb.setIndexKey(sidb.getKey());
                            scdb.setCode(code);
                            scdb.write();
                        }

                        // see if this individual code already exists (is the new code-mapping?)
                        boolean newMapping = false;
                        // The flag turns true on the first stored mapping whose code row has the
                        // same index key and code string; the match is taken off the list so it
                        // survives the delete pass below.
                        for (int m=0; !newMapping && m<smappings.size(); m++){
                            ServiceMappingDataBean mdb = (ServiceMappingDataBean) smappings.get(m);
                            ServiceCodeDataBean existingCode = dataBeanFactory.getServiceCodeDataBean(mdb.getCodeKey());
                            if (existingCode.getIndexKey() == scdb.getIndexKey() && existingCode.getCode().equals(scdb.getCode())){
                                // the Service being linked to the index via this code is already existing
                                newMapping = true;
                                smappings.remove(mdb);
                            }
                        }
                        // No stored mapping matched this category, so a new mapping row links the
                        // service to the code row.
                        if (!newMapping){
                            // mapping for this Service and ServiceCode
                            ServiceMappingDataBean mdb = dataBeanFactory.createServiceMappingDataBean();
                            mdb.setServiceKey(sdb.getKey());
                            mdb.setCodeKey(scdb.getKey());
                            mdb.write();
                            changes = true;
                        }

                    }
                }
            }

            // remove any existing details that weren't in the service's categories
            for (int m=0; m<smappings.size(); m++){
                ServiceMappingDataBean mdb = (ServiceMappingDataBean)smappings.get(m);
                mdb.delete();
                changes = true;
            }

            return changes;
        }
        catch (Exception ex){
            String err = "Registry::loadCategories(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }




    /**
     * Loads the list of bindings offered by the given Service
     *
     * @return List of tModels of bindings included in this service list
     */
    public ArrayList loadBindings(DataBeanFactory dataBeanFactory, BindingTemplateArrayList bindings, ServiceDataBean sdb) throws RegistryException {
        // Upserts one binding record per binding template and returns, in binding order, the
        // tModel chosen for each binding that has one.
        ArrayList tmodels = new ArrayList();
        try{
            if (bindings != null){
                for (int b=0; b<bindings.size(); b++){
                    BindingTemplate binding = (BindingTemplate) bindings.get(b);
                    boolean addBinding = false;
                    boolean dirty = false;

                    // get the TModels in this binding
                    ArrayList tModels = loadTModels(dataBeanFactory, binding.getTModelInstanceInfoArrayList());

                    // load the system record for this binding
                    String uuid = binding.getBindingKey();
                    // Bindings are matched by registry binding key; only a record created here
                    // counts as added.
                    BindingDataBean bdb = dataBeanFactory.getBindingDataBeanByUuid(uuid);
                    if (bdb == null){
                        bdb = dataBeanFactory.createBindingDataBean();
                        bdb.setUuid(uuid);
                        addBinding = true;
                    }
                    bdb.setDescription(getFirstDescription(binding.getDescriptionArrayList()));
                    // The binding URL is the access point's value.
                    bdb.setUrl(binding.getAccessPoint().getValue());
                    bdb.setServiceKey(sdb.getKey());

                    // bind the TModel that best defines the binding
                    if (bdb.isDirty()){
                        dirty = true;
                        bdb.setLastUpdated(dataBeanFactory.getTimestamp());
                        bdb.write();
                    }
                    TModelDataBean bestFitTModel = null;
                    if (tModels != null){
                        // Picks the first tModel whose name ConnectionTool.tModelServesSOData
                        // accepts, otherwise the first tModel. Example: [A rejected, B accepted, C
                        // accepted] picks B; [A rejected, C rejected] falls back to A; an empty
                        // list picks none.
                        for (int t=0; bestFitTModel==null && t<tModels.size(); t++){
                            bestFitTModel = (TModelDataBean) tModels.get(t);
                            if (!ConnectionTool.tModelServesSOData(bestFitTModel.getName()))
                                bestFitTModel = null;
                        }
                        // set default tModel
                        if (bestFitTModel == null && tModels.size() > 0){
                            bestFitTModel = (TModelDataBean) tModels.get(0);
                        }
                    }

                    // set bestFitTModel
                    if (bestFitTModel != null){
                        bdb.setTModelKey(bestFitTModel.getKey());
                        tmodels.add(bestFitTModel);
                    }
                    // A second write is needed only when the chosen tModel key differs from the
                    // stored one.
                    if (bdb.isDirty()){
                        dirty = true;
                        bdb.setLastUpdated(dataBeanFactory.getTimestamp());
                        bdb.write();
                    }

                    // track this binding
                    if (tracker != null){
                        // Added outranks modified, which outranks present.
                        if (addBinding)
                            tracker.bindingAdded(bdb);
                        else if (dirty)
                            tracker.bindingModified(bdb);
                        else
                            tracker.bindingPresent(bdb);
                    }

                }
            }

            return tmodels;
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadBindings(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Returns the TModels identified in a TModelInstanceInfoArrayList
     *
     * @param tModelInstanceInfoArrayList
     * @return ArrayList of TModelDataBeans
     */
    public ArrayList loadTModels(DataBeanFactory dataBeanFactory, TModelInstanceInfoArrayList tModelInstanceInfoArrayList) throws RegistryException {
        // Returns one TModelDataBean per instance info, in the same order; a failure on any one
        // aborts the whole list.
        ArrayList tModels = new ArrayList();
        try{
            if (tModelInstanceInfoArrayList != null){
                for (int t=0; t<tModelInstanceInfoArrayList.size(); t++){
                    TModelInstanceInfo info = (TModelInstanceInfo) tModelInstanceInfoArrayList.get(t);
                    tModels.add(loadTModel(dataBeanFactory, info.getTModelKey()));
                }
            }
            return tModels;
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadTModels(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Reads the tModel from the registry, finds or creates the local record by UUID, overwrites
     * its name and description and writes it every time, returning the written bean.
     */
    public TModelDataBean loadTModel(DataBeanFactory dataBeanFactory, String uuid) throws RegistryException {
        TModelDataBean tmd = null;
        try{
            TModel tmr = registry.getTModel(uuid);
            tmd = dataBeanFactory.getTModelDataBeanByUuid(uuid);
            if (tmd == null){
                tmd = dataBeanFactory.createTModelDataBean();
                tmd.setUuid(uuid);
            }

            // tModel details
            tmd.setName(getName(tmr));
            tmd.setDescription(getFirstDescription(tmr.getDescriptionArrayList()));

            // fill in data model and protocol fields based on DiGIR or BioCASE names
            if (tmd.getName().equals("DiGIR")){
                tmd.setDataModelName("Darwin Core");
                tmd.setDataModelVersion("1.0");
                tmd.setDataModelSchema("http://digir.net/schema/conceptual/darwin/2003/1.0");
                tmd.setProtocolName("DiGIR");
                tmd.setProtocolVersion("1.0");
                tmd.setProtocolSchema("http://digir.net/schema/protocol/2003/1.0");
            }
            else if (tmd.getName().equalsIgnoreCase("BioCASE")){
                tmd.setDataModelName("ABCD");
                tmd.setDataModelVersion("1.2");
                tmd.setDataModelSchema("http://www.tdwg.org/schemas/abcd/1.2");
                tmd.setProtocolName("BioCASE");
                tmd.setProtocolVersion("1.3");
                tmd.setProtocolSchema("http://www.biocase.org/schemas/protocol/1.3");
            }

            // Written unconditionally, so callers can rely on the returned bean's key.
            tmd.write();
            return tmd;
        }
        catch (Exception ex){
            String err = "RegistryLoader::loadTModels(): Exception: " + ex;
            logger.error(err);
            throw new RegistryException(err);
        }
    }


    /**
     * Only the first name is used; returns null when the list or its first entry is null.
     */
    private String getFirstName(NameArrayList names){
        String name = null;
        if (names != null){
            Name n1 = (Name) names.get(0);
            if (n1 != null)
                name = n1.getValue();
        }
        return name;
    }


    /**
     * A tModel has a single name; null when it has none.
     */
    private String getName(TModel tModel){
        String name = null;
        Name n1 = tModel.getName();
        if (n1 != null)
            name = n1.getValue();
        return name;
    }


    /**
     * Only the first description is used; null when the list or its first entry is null.
     */
    private String getFirstDescription(DescriptionArrayList descriptions){
        String description = null;
        if (descriptions != null){
            Description d1 = (Description) descriptions.get(0);
            if (d1 != null)
                description = d1.getValue();
        }
        return description;
    }


    /**
     * Joins the trimmed lines of the first address of the first contact, putting a comma and a
     * space between lines. A line that already ends in a comma gets no second one. Example: lines
     * "a", "b,", "c" give "a", then "a, b,", then "a, b, c". Returns null if there is no contact,
     * address or line.
     */
    private String getFirstAddress(BusinessEntity business){
        String address = null;
        ContactArrayList contacts = business.getContactArrayList();
        if (contacts != null){
            // assume single contact comprising address
            Contact c1 = (Contact) contacts.get(0);
            if (c1 != null){
                AddressArrayList addresses = c1.getAddressArrayList();
                Address a1 = null;
                if (addresses != null)
                    a1 = (Address) addresses.get(0);
                if (a1 != null){
                    // assume single address comprising at least one address line
                    AddressLineArrayList addrLines = a1.getAddressLineArrayList();
                    for (int l=0; addrLines!=null && l<addrLines.size(); l++){
                        AddressLine addrLine = (AddressLine) addrLines.get(l);
                        if (address == null)
                            address = addrLine.getValue().trim();
                        else {
                            if (!address.endsWith(","))
                                address += ",";
                            address += " " + addrLine.getValue().trim();
                        }
                    }
                }
            }
        }
        return address;
    }


    /**
     * Takes the first email of the first contact, trimmed; null when either list or its first
     * entry is null.
     */
    private String getFirstEmail(BusinessEntity business){
        String email = null;
        ContactArrayList contacts = business.getContactArrayList();
        if (contacts != null){
            // assume single contact comprising email
            Contact c1 = (Contact) contacts.get(0);
            if (c1 != null){
                EmailArrayList emails = c1.getEmailArrayList();
                if (emails != null){
                    Email e1 = (Email) emails.get(0);
                    if (e1 != null)
                        email = e1.getValue().trim();
                }
            }
        }
        return email;
    }


    /**
     * Scans the registry for changes in Providers, Services and Bindings, based on a configuration file
     * specifying the JDBC data source; with the -R flag, removed ones are also deleted from the database
     */
    public static void main(String[] args) {
        // parse the command flags
        int a = 0;
        // Every leading argument that starts with "-" is consumed as a flag; only exactly "-R" has
        // an effect, and others are ignored. Example: "-x -R conf" sets the flag and leaves a at
        // 2, so "conf" is the configuration argument.
        boolean removeUuids = false;
        while (a < args.length && args[a].startsWith("-")){
            if (args[a].substring(1).equals("R")){
                removeUuids = true;
            }
            a++;
        }

        // The first non-flag argument is the configuration; anything after it is ignored.
        if (args.length > a){
            try{
                // load the database-specific configuration
                Configuration config = Configuration.loadConfiguration(args[a]);

                // scan the registry for changes in Providers, Services and Bindings
                RegistryTracker tracker = new RegistryTracker();
                // This constructor creates its own Registry, so the registry connection comes from
                // that class, not from the arguments.
                RegistryLoader loader = new RegistryLoader(tracker);
                loader.loadRegistry();

                // show changes
                displayChanges("Added Providers", tracker.getAddedProviders());
                displayChanges("Added Services", tracker.getAddedServices());
                displayChanges("Added Bindings", tracker.getAddedBindings());
                displayChanges("Modified Providers", tracker.getModifiedProviders());
                displayChanges("Modified Services", tracker.getModifiedServices());
                displayChanges("Modified Bindings", tracker.getModifiedBindings());
                displayChanges("Removed Providers", tracker.getRemovedProviders());
                displayChanges("Removed Services", tracker.getRemovedServices());
                displayChanges("Removed Bindings", tracker.getRemovedBindings());


                // remove the necessary DataBeans from internal database
                if (removeUuids){
                    DataBeanFactory dataBeanFactory = config.getDataBeanFactory();

                    // remove Bindings
                    ArrayList removedBindings = tracker.getRemovedBindings();
                    for (int b=0; b<removedBindings.size(); b++){
                        BindingDataBean bdb = (BindingDataBean) removedBindings.get(b);
                        bdb.delete();
                    }

                    // remove Services
                    ArrayList removedServices = tracker.getRemovedServices();
                    for (int s=0; s<removedServices.size(); s++){
                        ServiceDataBean sdb = (ServiceDataBean) removedServices.get(s);
                        // Services and providers are removed through the factory, while bindings
                        // are deleted directly on the bean.
                        dataBeanFactory.removeServiceDataBean(sdb);
                    }

                    // remove Providers
                    ArrayList removedProviders = tracker.getRemovedProviders();
                    for (int p=0; p<removedProviders.size(); p++){
                        ProviderDataBean pdb = (ProviderDataBean) removedProviders.get(p);
                        dataBeanFactory.removeProviderDataBean(pdb);
                    }

                }

            }
            catch (Exception ex){
                // Failures are only logged; main returns normally either way.
                String err = "main: Exception: " + ex;
                logger.error(err);
            }
        }
        else
            logger.error("Missing parameters");
    }


    /**
     * Builds one log message: the title on its own line, then one indented line per bean. Services
     * show their provider's key and name, and bindings show their tModel name and service. Any
     * exception is logged and the message is dropped.
     */
    public static void displayChanges(String title, ArrayList dataBeans){
        if (dataBeans != null && dataBeans.size() > 0){
            try{
                String txt = StringTool.NEWLINE + title;
                // Reads the factory from the current configuration, so it depends on one having
                // been loaded, as in main.
                DataBeanFactory dataBeanFactory = Configuration.currentConfiguration().getDataBeanFactory();
                for (int d=0; d<dataBeans.size(); d++){
                    DataBean db = (DataBean) dataBeans.get(d);
                    if (db instanceof ProviderDataBean){
                        ProviderDataBean pdb = (ProviderDataBean) db;
                        txt += StringTool.NEWLINE + "    Provider " + pdb.getKey() + " : " + pdb.getName();
                    }
                    else if (db instanceof ServiceDataBean){
                        ServiceDataBean sdb = (ServiceDataBean) db;
                        txt += StringTool.NEWLINE + "    Service " + sdb.getKey() + " : " + sdb.getName();
                        // Looks up the owning provider to show its name next to the service.
                        ProviderDataBean pro = dataBeanFactory.getProviderDataBean(sdb.getProviderKey());
                        txt += "  (Provider " + sdb.getProviderKey() + " : " + pro.getName() + ")";
                    }
                    else if (db instanceof BindingDataBean){
                        BindingDataBean bdb = (BindingDataBean) db;
                        int tModelKey = bdb.getTModelKey();
                        // Bindings with a tModel key of 0 are left out of the text entirely.
                        if (tModelKey != 0){
                            TModelDataBean tmd = dataBeanFactory.getTModelDataBean(tModelKey);
                            txt += StringTool.NEWLINE + "    Binding " + bdb.getKey() + " : " + tmd.getName();
                            ServiceDataBean sdb = dataBeanFactory.getServiceDataBean(bdb.getServiceKey());
                            txt += "  (Service " + bdb.getServiceKey() + " : " + sdb.getName() + ")";
                        }
                    }
                }
                logger.info(txt);
            }
            catch(Exception ex){
                logger.error("displayChanges: Exception", ex);
            }
        }
    }


}

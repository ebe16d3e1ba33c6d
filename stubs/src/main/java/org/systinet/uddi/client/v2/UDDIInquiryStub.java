// Stand-in for the UDDI v2 inquiry client, answering from a registry file.
package org.systinet.uddi.client.v2;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.systinet.uddi.client.v2.struct.AccessPoint;
import org.systinet.uddi.client.v2.struct.Address;
import org.systinet.uddi.client.v2.struct.AddressArrayList;
import org.systinet.uddi.client.v2.struct.AddressLine;
import org.systinet.uddi.client.v2.struct.AddressLineArrayList;
import org.systinet.uddi.client.v2.struct.BindingTemplate;
import org.systinet.uddi.client.v2.struct.BindingTemplateArrayList;
import org.systinet.uddi.client.v2.struct.BusinessDetail;
import org.systinet.uddi.client.v2.struct.BusinessEntity;
import org.systinet.uddi.client.v2.struct.BusinessEntityArrayList;
import org.systinet.uddi.client.v2.struct.BusinessInfo;
import org.systinet.uddi.client.v2.struct.BusinessInfoArrayList;
import org.systinet.uddi.client.v2.struct.BusinessList;
import org.systinet.uddi.client.v2.struct.BusinessService;
import org.systinet.uddi.client.v2.struct.BusinessServiceArrayList;
import org.systinet.uddi.client.v2.struct.CategoryBag;
import org.systinet.uddi.client.v2.struct.Contact;
import org.systinet.uddi.client.v2.struct.ContactArrayList;
import org.systinet.uddi.client.v2.struct.Description;
import org.systinet.uddi.client.v2.struct.DescriptionArrayList;
import org.systinet.uddi.client.v2.struct.Email;
import org.systinet.uddi.client.v2.struct.EmailArrayList;
import org.systinet.uddi.client.v2.struct.Find_business;
import org.systinet.uddi.client.v2.struct.Get_businessDetail;
import org.systinet.uddi.client.v2.struct.Get_serviceDetail;
import org.systinet.uddi.client.v2.struct.Get_tModelDetail;
import org.systinet.uddi.client.v2.struct.IdentifierBag;
import org.systinet.uddi.client.v2.struct.KeyedReference;
import org.systinet.uddi.client.v2.struct.KeyedReferenceArrayList;
import org.systinet.uddi.client.v2.struct.Name;
import org.systinet.uddi.client.v2.struct.NameArrayList;
import org.systinet.uddi.client.v2.struct.ServiceDetail;
import org.systinet.uddi.client.v2.struct.TModel;
import org.systinet.uddi.client.v2.struct.TModelArrayList;
import org.systinet.uddi.client.v2.struct.TModelDetail;
import org.systinet.uddi.client.v2.struct.TModelInstanceInfo;
import org.systinet.uddi.client.v2.struct.TModelInstanceInfoArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * It answers from a registry file (a URL such as file:/path/registry.xml) holding businessEntity
 * and tModel elements shaped as in UDDI v2. The file is read on every getInstance, so a changed
 * file is seen by the next load. Names match from their start, without regard to case, with % as
 * a wildcard; keys without regard to case. Absent names, descriptions, contacts, services and bindings are null.
 */
public class UDDIInquiryStub implements Inquire {

    private Map<String, BusinessEntity> businesses = new LinkedHashMap<String, BusinessEntity>();
    private Map<String, BusinessService> services = new LinkedHashMap<String, BusinessService>();
    private Map<String, TModel> tModels = new LinkedHashMap<String, TModel>();

    public static Inquire getInstance(String registryURL) throws Exception {
        InputStream in = new URL(registryURL).openStream();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            return new UDDIInquiryStub(root);
        } finally {
            in.close();
        }
    }

    private UDDIInquiryStub(Element root) {
        for (Element business : children(root, "businessEntity")) {
            BusinessServiceArrayList businessServices = null;
            for (Element service : children(child(business, "businessServices"), "businessService")) {
                BindingTemplateArrayList bindings = null;
                for (Element binding : children(child(service, "bindingTemplates"), "bindingTemplate")) {
                    TModelInstanceInfoArrayList infos = new TModelInstanceInfoArrayList();
                    for (Element info : children(child(binding, "tModelInstanceDetails"), "tModelInstanceInfo")) {
                        infos.add(new TModelInstanceInfo(info.getAttribute("tModelKey")));
                    }
                    bindings = bindings == null ? new BindingTemplateArrayList() : bindings;
                    // The accessPoint's URLType attribute is not read, though in UDDI v2 it names
                    // the endpoint's protocol, such as http or mailto.
                    bindings.add(new BindingTemplate(binding.getAttribute("bindingKey"), descriptions(binding),
                        new AccessPoint(text(child(binding, "accessPoint"))), infos));
                }
                BusinessService businessService = new BusinessService(service.getAttribute("serviceKey"),
                    names(service), descriptions(service), bindings, new CategoryBag(references(service, "categoryBag")));
                businessServices = businessServices == null ? new BusinessServiceArrayList() : businessServices;
                businessServices.add(businessService);
                services.put(businessService.getServiceKey().toLowerCase(), businessService);
            }
            ContactArrayList contacts = null;
            for (Element contact : children(child(business, "contacts"), "contact")) {
                AddressArrayList addresses = null;
                for (Element address : children(contact, "address")) {
                    AddressLineArrayList lines = new AddressLineArrayList();
                    for (Element line : children(address, "addressLine")) {
                        lines.add(new AddressLine(text(line)));
                    }
                    addresses = addresses == null ? new AddressArrayList() : addresses;
                    addresses.add(new Address(lines));
                }
                EmailArrayList emails = null;
                for (Element email : children(contact, "email")) {
                    emails = emails == null ? new EmailArrayList() : emails;
                    emails.add(new Email(text(email)));
                }
                contacts = contacts == null ? new ContactArrayList() : contacts;
                contacts.add(new Contact(addresses, emails));
            }
            BusinessEntity entity = new BusinessEntity(business.getAttribute("businessKey"), names(business),
                descriptions(business), contacts, businessServices, new CategoryBag(references(business, "categoryBag")),
                new IdentifierBag(references(business, "identifierBag")));
            businesses.put(entity.getBusinessKey().toLowerCase(), entity);
        }
        for (Element tModel : children(root, "tModel")) {
            // Only the key, name and descriptions are read; a UDDI v2 tModel also has an
            // overviewDoc and identifier and category bags, none of which this stub fills.
            TModel model = new TModel(tModel.getAttribute("tModelKey"), new Name(text(child(tModel, "name"))),
                descriptions(tModel));
            tModels.put(model.getTModelKey().toLowerCase(), model);
        }
    }

    private static List<Element> children(Node parent, String name) {
        List<Element> elements = new ArrayList<Element>();
        NodeList nodes = parent == null ? null : parent.getChildNodes();
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(name)) {
                elements.add((Element) nodes.item(i));
            }
        }
        return elements;
    }

    private static Element child(Node parent, String name) {
        List<Element> elements = children(parent, name);
        return elements.isEmpty() ? null : elements.get(0);
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static NameArrayList names(Element parent) {
        NameArrayList names = null;
        for (Element name : children(parent, "name")) {
            names = names == null ? new NameArrayList() : names;
            names.add(new Name(text(name)));
        }
        return names;
    }

    private static DescriptionArrayList descriptions(Element parent) {
        DescriptionArrayList descriptions = null;
        for (Element description : children(parent, "description")) {
            descriptions = descriptions == null ? new DescriptionArrayList() : descriptions;
            descriptions.add(new Description(text(description)));
        }
        return descriptions;
    }

    private static KeyedReferenceArrayList references(Element parent, String bag) {
        KeyedReferenceArrayList references = new KeyedReferenceArrayList();
        for (Element reference : children(child(parent, bag), "keyedReference")) {
            references.add(new KeyedReference(reference.getAttribute("tModelKey"), reference.getAttribute("keyName")));
        }
        return references;
    }

    private static <T> T lookup(Map<String, T> map, String key) {
        T value = map.get(key.toLowerCase());
        if (value == null) {
            // An unknown key throws an unchecked IllegalArgumentException here, whereas a UDDI v2
            // registry answers with an E_invalidKeyPassed fault.
            throw new IllegalArgumentException("E_invalidKeyPassed: " + key);
        }
        return value;
    }

    public BusinessList find_business(Find_business find) {
        BusinessInfoArrayList infos = new BusinessInfoArrayList();
        for (BusinessEntity business : businesses.values()) {
            boolean matches = false;
            for (Name name : find.getNames()) {
                String pattern = Pattern.quote(name.getValue().toLowerCase()).replace("%", "\\E.*\\Q") + ".*";
                for (int i = 0; !matches && business.getNameArrayList() != null
                    && i < business.getNameArrayList().size(); i++) {
                    matches = business.getNameArrayList().get(i).getValue().toLowerCase().matches(pattern);
                }
            }
            if (matches) {
                // Only the key is filled in, whereas a UDDI v2 businessInfo also carries the
                // business's names, descriptions and serviceInfos.
                infos.add(new BusinessInfo(business.getBusinessKey()));
            }
        }
        return new BusinessList(infos);
    }

    public BusinessDetail get_businessDetail(Get_businessDetail get) {
        BusinessEntityArrayList entities = new BusinessEntityArrayList();
        for (String key : get.getBusinessKeys()) {
            entities.add(lookup(businesses, key));
        }
        return new BusinessDetail(entities);
    }

    public ServiceDetail get_serviceDetail(Get_serviceDetail get) {
        BusinessServiceArrayList list = new BusinessServiceArrayList();
        for (String key : get.getServiceKeys()) {
            list.add(lookup(services, key));
        }
        return new ServiceDetail(list);
    }

    public TModelDetail get_tModelDetail(Get_tModelDetail get) {
        TModelArrayList list = new TModelArrayList();
        for (String key : get.getTModelKeys()) {
            list.add(lookup(tModels, key));
        }
        return new TModelDetail(list);
    }
}

/*
 * Tests two choices that depend on the registry rows of a service:
 * ConnectionTool.selectRequestFactory picks a request factory, and ServiceTool.getEmailAddresses
 * picks addresses. setUp empties the database and writes one provider with an e-mail address. The
 * service helper writes a service of that provider, a tModel with the given name bound to the
 * service, and, when a theme is given, a gbif:themes code mapped to the service. The resource
 * helper adds a resource to a service. The assertions fix which factory each mix of tModel, theme,
 * service name and resource schema gives, and the order in which addresses are taken.
 */
package org.dratenor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.dratenor.connect.biocase.ABCD12RequestFactory;
import org.dratenor.connect.biocase.ABCD205RequestFactory;
import org.dratenor.connect.biocase.ABCD206RequestFactory;
import org.dratenor.connect.digir.DwC12RequestFactory;
import org.dratenor.connect.digir.DwC20RequestFactory;
import org.dratenor.db.BindingDataBean;
import org.dratenor.db.DataBeanFactory;
import org.dratenor.db.ProviderDataBean;
import org.dratenor.db.ResourceDataBean;
import org.dratenor.db.ServiceCodeDataBean;
import org.dratenor.db.ServiceDataBean;
import org.dratenor.db.ServiceIndexDataBean;
import org.dratenor.db.ServiceMappingDataBean;
import org.dratenor.db.TModelDataBean;
import org.dratenor.db.TestDatabase;
import org.junit.Before;
import org.junit.Test;

/**
 * Choosing the request factory of a registered service, and the e-mail addresses to write to.
 */
public class ConnectionToolTest {

  private DataBeanFactory factory;
  /**
   * This provider owns every service the tests write, and its address is the last fallback.
   */
  private ProviderDataBean provider;

  @Before
  public void setUp() throws Exception {
    factory = TestDatabase.factory();
    provider = factory.createProviderDataBean();
    provider.setEmail("office@provider.example");
    provider.write();
  }

  /**
   * Each call writes its own tModel, index and code rows, even when the names repeat, so services
   * never share these rows.
   */
  private ServiceDataBean service(String name, String tModel, String theme) throws Exception {
    ServiceDataBean service = factory.createServiceDataBean();
    service.setName(name);
    service.setProviderKey(provider.getKey());
    service.write();
    TModelDataBean tModelBean = factory.createTModelDataBean();
    tModelBean.setName(tModel);
    tModelBean.write();
    BindingDataBean binding = factory.createBindingDataBean();
    binding.setServiceKey(service.getKey());
    binding.setTModelKey(tModelBean.getKey());
    binding.write();
    // Without a theme, the service has no mapping at all, and its name or its resources decide the
    // factory.
    if (theme != null) {
      ServiceIndexDataBean index = factory.createServiceIndexDataBean();
      index.setName("gbif:themes");
      index.write();
      ServiceCodeDataBean code = factory.createServiceCodeDataBean();
      code.setIndexKey(index.getKey());
      code.setCode(theme);
      code.write();
      ServiceMappingDataBean mapping = factory.createServiceMappingDataBean();
      mapping.setServiceKey(service.getKey());
      mapping.setCodeKey(code.getKey());
      mapping.write();
    }
    return service;
  }

  /**
   * Every resource has the id "r"; the tests tell resources apart by the key returned here.
   */
  private int resource(ServiceDataBean service, String schema, String email) throws Exception {
    ResourceDataBean resource = factory.createResourceDataBean();
    resource.setServiceKey(service.getKey());
    resource.setId("r");
    resource.setConceptualSchema(schema);
    resource.setEmail(email);
    resource.write();
    return resource.getKey();
  }

  @Test
  public void selectsTheFactoryByThemeNameAndSchema() throws Exception {
    // For BioCASe, the ABCD2.06 theme gives the 2.06 factory. Resource key 0 means no resource is
    // involved.
    ServiceDataBean herbarium = service("Herbarium", "BioCASe", "ABCD2.06");
    assertSame(ABCD206RequestFactory.getInstance(), ConnectionTool.selectRequestFactory(herbarium.getKey(), 0));
    // Without a theme, "Piscaria fishes" gives the 2.05 factory while "Plants" gives the ABCD 1.2
    // factory, so the name alone changes the result.
    ServiceDataBean fishes = service("Piscaria fishes", "BioCASe", null);
    assertSame(ABCD205RequestFactory.getInstance(), ConnectionTool.selectRequestFactory(fishes.getKey(), 0));
    ServiceDataBean plants = service("Plants", "BioCASe", null);
    assertSame(ABCD12RequestFactory.getInstance(), ConnectionTool.selectRequestFactory(plants.getKey(), 0));

    // For DiGIR, the factory follows the conceptual schema of the resource whose key is passed,
    // even though both resources belong to the same service.
    ServiceDataBean museum = service("Museum", "DiGIR", null);
    int mammals = resource(museum, DwC20RequestFactory.CONCEPTUAL_SCHEMA, null);
    int birds = resource(museum, DwC12RequestFactory.CONCEPTUAL_SCHEMA, null);
    assertSame(DwC20RequestFactory.getInstance(), ConnectionTool.selectRequestFactory(museum.getKey(), mammals));
    assertSame(DwC12RequestFactory.getInstance(), ConnectionTool.selectRequestFactory(museum.getKey(), birds));
  }

  @Test
  public void emailAddressesFromResourceServiceOrProvider() throws Exception {
    ServiceDataBean museum = service("Museum", "DiGIR", null);
    museum.setEmail("administrative: ann at museum.example technical: bob@museum.example");
    museum.write();
    // The resource's address, even inside parentheses, comes before the service's address.
    ResourceDataBean resource = factory.getResourceDataBean(resource(museum, null, "(curator@museum.example)"));
    assertEquals(Arrays.asList("curator@museum.example"), ServiceTool.getEmailAddresses(museum, resource));
    // The beans are changed only in memory, without write. The expected fallbacks show that the
    // method reads the objects it is given: first the service's address, then, when the service
    // has none, the provider's address.
    resource.setEmail(null);
    assertEquals(Arrays.asList("ann@museum.example"), ServiceTool.getEmailAddresses(museum, resource));
    museum.setEmail(null);
    assertEquals(Arrays.asList("office@provider.example"), ServiceTool.getEmailAddresses(museum, resource));
  }
}

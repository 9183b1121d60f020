/*
 * Client invoker whose BusinessExecuteService is a proxy built by Spring's
 * HessianProxyFactoryBean. The constructor fixes the proxy's interface to BusinessExecuteService,
 * and setServiceUrl hands it the remote address. afterPropertiesSet builds the proxy and stores it
 * as the service, so the URL must already be set by then. Before initialization the service is
 * null, and invoke ends in a SystemException.
 */
package vn.co.sollavex.remoting;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.caucho.HessianProxyFactoryBean;

/**
 * The hessian implementation of remoting business invoker.
 *
 */
public class HessianRemotingBusinessInvoker extends BasicRemotingBusinessInvoker
        implements InitializingBean {
    /**
     * Encapsulate the spring HessianProxyFactoryBean.
     */
    private HessianProxyFactoryBean proxyFactoryBean = null;

    /**
     * constructor.
     */
    public HessianRemotingBusinessInvoker() {
        this.proxyFactoryBean = new HessianProxyFactoryBean();
        this.proxyFactoryBean
                .setServiceInterface(BusinessExecuteService.class);
    }

    /**
     * getBusinessExecuteService.
     * @return businessExecuteService
     */
    @Override
    public BusinessExecuteService getBusinessExecuteService() {
        // Returns the Hessian proxy stored by afterPropertiesSet; a service passed to the setter
        // is discarded.
        return businessExecuteService;
    }

    /**
     * setBusinessExecuteService.
     * @param businessExecuteService businessExecuteService
     */
    @Override
    public void setBusinessExecuteService(
            BusinessExecuteService businessExecuteService) {
        // do nothing.
    }

    /**
     * Address of hessian service.
     * @param serviceUrl serviceUrl
     */
    public void setServiceUrl(String serviceUrl) {
        this.proxyFactoryBean.setServiceUrl(serviceUrl);
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() throws Exception {
        this.proxyFactoryBean.afterPropertiesSet();
        businessExecuteService =
                (BusinessExecuteService) this.proxyFactoryBean.getObject();
    }
}

/*
 * Client invoker whose BusinessExecuteService is a proxy built by Spring's RmiProxyFactoryBean.
 * The constructor fixes the proxy's interface, and setServiceUrl passes it the address of the
 * remote service. afterPropertiesSet builds the proxy and keeps it as the service, so the URL must
 * be set beforehand. Before that call the service is null, and invoke ends in a SystemException.
 */
package vn.co.sollavex.remoting;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * The rmi implementation of remoting business invoker.
 *
 */
@SuppressWarnings("deprecation")
public class RmiRemotingBusinessInvoker extends BasicRemotingBusinessInvoker
        implements InitializingBean {
    /**
     * Encapsulate the spring RmiProxyFactoryBean.
     */
    private RmiProxyFactoryBean proxyFactoryBean = null;

    /**
     * constructor.
     */
    public RmiRemotingBusinessInvoker() {
        this.proxyFactoryBean = new RmiProxyFactoryBean();
        this.proxyFactoryBean.setServiceInterface(BusinessExecuteService.class);
    }

    /**
     * getBusinessExecuteService.
     * @return businessExecuteService
     */
    @Override
    public BusinessExecuteService getBusinessExecuteService() {
        // Returns the RMI proxy stored by afterPropertiesSet, since the setter override ignores
        // any service handed to it.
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
     * Address of rmi service.
     * @param serviceUrl serviceUrl
     */
    public void setServiceUrl(String serviceUrl) {
        this.proxyFactoryBean.setServiceUrl(serviceUrl);
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        this.proxyFactoryBean.afterPropertiesSet();
        businessExecuteService =
                (BusinessExecuteService) this.proxyFactoryBean.getObject();
    }

}

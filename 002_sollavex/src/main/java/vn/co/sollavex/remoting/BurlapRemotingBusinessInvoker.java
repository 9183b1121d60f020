/*
 * Client invoker whose BusinessExecuteService is a proxy built by Spring's BurlapProxyFactoryBean.
 * The constructor fixes the proxy's interface and setServiceUrl passes it the remote address.
 * afterPropertiesSet then builds the proxy and stores it as the service, so the URL must be set
 * before initialization. Until then the service is null, and invoke ends in a SystemException.
 */
package vn.co.sollavex.remoting;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.caucho.BurlapProxyFactoryBean;

/**
 * The burlap implementation of remoting business invoker.
 *
 */
public class BurlapRemotingBusinessInvoker extends BasicRemotingBusinessInvoker
        implements InitializingBean {
    /**
     * Encapsulate the spring BurlapProxyFactoryBean.
     */
    private BurlapProxyFactoryBean proxyFactoryBean = null;

    /**
     * constructor.
     */
    public BurlapRemotingBusinessInvoker() {
        this.proxyFactoryBean = new BurlapProxyFactoryBean();
        this.proxyFactoryBean.setServiceInterface(BusinessExecuteService.class);
    }

    /**
     * getBusinessExecuteService.
     * @return businessExecuteService
     */
    @Override
    public BusinessExecuteService getBusinessExecuteService() {
        // Returns the proxy created in afterPropertiesSet, since the overridden setter ignores any
        // service injected through it.
        return businessExecuteService;
    }

    /**
     * @param businessExecuteService businessExecuteService the businessExecuteService to set
     */
    @Override
    public void setBusinessExecuteService(
            BusinessExecuteService businessExecuteService) {
        // do nothing.
    }

    /**
     * Address of burlap service.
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

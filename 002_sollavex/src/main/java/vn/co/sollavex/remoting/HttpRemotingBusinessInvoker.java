/*
 * Client invoker whose BusinessExecuteService is a proxy built by Spring's
 * HttpInvokerProxyFactoryBean. The constructor fixes the proxy's interface, and setServiceUrl
 * forwards the remote address to it. afterPropertiesSet builds the proxy and stores it as the
 * service, so the URL has to be set first. Until initialization the service is null, and invoke
 * ends in a SystemException.
 */
package vn.co.sollavex.remoting;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * HttpRemotingBusinessInvoker.
 *
 *
 */
public class HttpRemotingBusinessInvoker extends BasicRemotingBusinessInvoker implements InitializingBean  {
    /**
     * Encapsulate the spring HttpInvokerProxyFactoryBean.
     */
    private HttpInvokerProxyFactoryBean  proxyFactoryBean = null;

    /**
     * constructor.
     */
    public HttpRemotingBusinessInvoker() {
        this.proxyFactoryBean = new HttpInvokerProxyFactoryBean();
        this.proxyFactoryBean.setServiceInterface(BusinessExecuteService.class);
    }

    /**
     * getBusinessExecuteService.
     * @return businessExecuteService
     */
    @Override
    public BusinessExecuteService getBusinessExecuteService() {
        // Returns the HTTP proxy stored by afterPropertiesSet, because the setter override drops
        // its argument.
        return businessExecuteService;
    }

    /**
     * setBusinessExecuteService.
     * @param businessExecuteService businessExecuteService
     */
    @Override
    public void setBusinessExecuteService(BusinessExecuteService businessExecuteService) {
        // do nothing.
    }

    /**
     * Address of http invoker service.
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
        businessExecuteService = (BusinessExecuteService) proxyFactoryBean.getObject();
    }
}

/*
 * Client-side invoker that sends a Dto to a BusinessExecuteService together with a snapshot of the
 * current request and session thread contexts. The context in the reply is copied back into the
 * calling thread. An exception carried in the reply is rethrown locally, so callers see a remote
 * failure as if the call had been made in-process. Subclasses replace the service with a transport
 * proxy.
 */
package vn.co.sollavex.remoting;

import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.exception.SystemException;

/**
 * basic remoting business invoker.
 *
 */
public class BasicRemotingBusinessInvoker implements RemoteBusinessInvoker {
    /**
     * reference to business service that handles the requests from
     * remoting client side.
     */
    protected BusinessExecuteService businessExecuteService;

    /**
     * Get businessExecuteService value.
     * @return businessExecuteService
     */
    public BusinessExecuteService getBusinessExecuteService() {
        return businessExecuteService;
    }

    /**
     * Set businessExecuteService value.
     * @param businessExecuteService the businessExecuteService to set
     */
    public void setBusinessExecuteService(
            BusinessExecuteService businessExecuteService) {
        this.businessExecuteService = businessExecuteService;
    }

    /**
     * @see vn.co.sollavex.core.IBusinessInvoker#invoke(vn.co.sollavex.core.Dto)
     */
    @Override
    public <T extends Dto> T invoke(T dto) throws Exception {
        // The context snapshot travels with the DTO so that the receiving side can install it on
        // its own thread.
        InternalTransferData<T> itd = new InternalTransferData<T>(dto, BizContext.getInstanceFromCurrentContext());
        InternalTransferData<T> retItd;
        try {
            retItd = getBusinessExecuteService().invoke(itd);
            // The context is restored before the exception check, so changes made to the contexts
            // during the call reach this thread even when the call failed.
            BizContext.updateCurrentContext(retItd.getBizContext());

            if (retItd.getException() != null) {
                throw retItd.getException();
            }
        } catch (BusinessException e) {
            throw e;
        } catch (SystemException e) {
            throw e;
        } catch (Exception e) {
            // Business and system exceptions pass through unchanged. Any other exception,
            // including a failure of the service call itself, is wrapped in SystemException with
            // its message.
            throw new SystemException(e.getMessage(), e);
        }
        return retItd.getDto();
    }
}

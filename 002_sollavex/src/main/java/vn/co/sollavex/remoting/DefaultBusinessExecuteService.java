/*
 * Server-side counterpart of the remote invokers. It installs the caller's request and session
 * contexts on the current thread and runs the DTO through the configured IBusinessInvoker. The
 * result, any exception and the resulting contexts are then packed into a new
 * InternalTransferData. Exceptions never escape this method; they travel back in the reply for the
 * client to rethrow.
 */
package vn.co.sollavex.remoting;

import vn.co.sollavex.core.Dto;
import vn.co.sollavex.core.IBusinessInvoker;
import vn.co.sollavex.exception.BusinessException;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * Default business service implementation for remoting server side.
 * By default, this class delegates request from its client to actual
 * business using Business Invoker.
 *
 */
public class DefaultBusinessExecuteService implements BusinessExecuteService {

    /** business invoker. */
    private IBusinessInvoker businessInvoker;

    /**
     * setBusinessInvoker.
     * @param businessInvoker the businessInvoker to set
     */
    public void setBusinessInvoker(IBusinessInvoker businessInvoker) {
        this.businessInvoker = businessInvoker;
    }

    /**
     * @see vn.co.sollavex.remoting.BusinessExecuteService#invoke(vn.co.sollavex.remoting.InternalTransferData)
     */
    @Override
    public <T extends Dto> InternalTransferData<T> invoke(
            InternalTransferData<T> itd) throws BusinessException {
        InternalTransferData<T> retItd = new InternalTransferData<T>();
        try {
            ThreadContext
                .setRequestThreadContext(itd.getBizContext().getRequestContext());
            ThreadContext
                .setSessionThreadContext(itd.getBizContext().getSessionContext());

            // If businessInvoker was never set, the resulting NullPointerException is returned
            // inside the reply like any other failure.
            final T retDto = businessInvoker.invoke(itd.getDto());
            retItd.setDto(retDto);
        } catch (Exception e) {
            retItd.setException(e);
        } finally {
            // The snapshot is taken before the thread contexts are reset to null, so the reply
            // carries whatever the business call left in them. Resetting afterwards keeps one
            // request's state from carrying over to the next call on this thread.
            retItd.setBizContext(BizContext.getInstanceFromCurrentContext());
            ThreadContext.setRequestThreadContext(null);
            ThreadContext.setSessionThreadContext(null);
        }
        return retItd;
    }
}

package vn.co.sollavex.remoting;

import vn.co.sollavex.core.Dto;
import vn.co.sollavex.exception.BusinessException;

/**
 * This interface represents a remoting business execute service.
 *
 */
public interface BusinessExecuteService {
    /**
     * invoke an business service with the transmitted data.
     * @param itd internal transfer data object
     * @return an internal transfer data object
     * @throws BusinessException throw BusinessException when exception occurs
     */
    <T extends Dto> InternalTransferData<T> invoke(InternalTransferData<T> itd)
            throws BusinessException;
}

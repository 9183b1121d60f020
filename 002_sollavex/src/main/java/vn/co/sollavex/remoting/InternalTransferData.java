/*
 * Serializable envelope exchanged between the client invokers and BusinessExecuteService. A
 * request carries the DTO and the caller's context snapshot. A reply carries the returned DTO, the
 * contexts as they stood after the call, and an exception that is non-null only when the business
 * call failed.
 */
package vn.co.sollavex.remoting;

import java.io.Serializable;

import vn.co.sollavex.core.Dto;

/**
 * internal transfer data.
 * @param <T> Dto.
 *
 */
public class InternalTransferData<T extends Dto> implements Serializable {
    /** serial version uid. */
    private static final long serialVersionUID = 1L;
    /** dto. */
    private T dto = null;
    /** business context. */
    private BizContext bizContext = null;
    /** exception. */
    private Exception exception = null;

    /**
     * constructor.
     */
    public InternalTransferData() {

    }

    /**
     * constructor.
     * @param dto dto
     * @param bizContext bizContext
     */
    public InternalTransferData(T dto, BizContext bizContext) {
        this.dto = dto;
        this.bizContext = bizContext;
    }

    /**
     * getBizContext.
     * @return bizContext
     */
    public BizContext getBizContext() {
        return bizContext;
    }

    /**
     * setBizContext.
     * @param bizContext bizContext
     */
    public void setBizContext(BizContext bizContext) {
        this.bizContext = bizContext;
    }

    /**
     * getDto.
     * @return dto
     */
    public T getDto() {
        return dto;
    }

    /**
     * setDto.
     * @param dto dto
     */
    public void setDto(T dto) {
        this.dto = dto;
    }

    /**
     * getException.
     * @return exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * setException.
     * @param exception exception
     */
    public void setException(Exception exception) {
        // A non-null value makes BasicRemotingBusinessInvoker rethrow it instead of returning the
        // DTO, wrapping it in SystemException unless it is already a business or system exception.
        this.exception = exception;
    }
}

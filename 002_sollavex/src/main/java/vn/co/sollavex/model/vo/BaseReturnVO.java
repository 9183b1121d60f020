/*
 * Return code and message of a web service answer, both free strings set apart from each other.
 * Nothing here checks a code's value or ties the message to it; any string, null included, is
 * stored as given.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * base return value object of a web service.
 *
 */
public class BaseReturnVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** returnCode. */
    private String returnCode;

    /** returnMessage. */
    private String returnMessage;

    /**
     * get returnCode.
     * @return returnCode
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * set returnCode.
     * @param returnCode returnCode
     */
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * get returnMessage.
     * @return returnMessage
     */
    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * set returnMessage.
     * @param returnMessage returnMessage
     */
    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }
}

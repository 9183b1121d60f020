/*
 * Answer of an ajax action made by one of two constructors: one with a success flag and an
 * ErrorJsonVO, one with a success flag and a message. Each constructor sets only one of data and
 * message, and the other stays null, so a reader must check which one is present. There are no
 * setters, so an answer cannot change after it is made.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * base answer of an ajax action: success flag with the error or the message.
 *
 */
public class BaseJsonVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** success flag. */
    private boolean success;

    /** error data. */
    private ErrorJsonVO data;

    /** message. */
    private String message;

    /**
     * Constructor.
     * @param success success
     * @param data error data
     */
    public BaseJsonVO(boolean success, ErrorJsonVO data) {
        this.success = success;
        this.data = data;
    }

    /**
     * Constructor.
     * @param success success
     * @param message message
     */
    public BaseJsonVO(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * get success.
     * @return success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * get data.
     * @return data
     */
    public ErrorJsonVO getData() {
        return data;
    }

    /**
     * get message.
     * @return message
     */
    public String getMessage() {
        return message;
    }
}

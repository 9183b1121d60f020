/*
 * Error part of an ajax answer: a code, the id of the control it concerns, and a message. The
 * no-argument constructor leaves all three null until the setters fill them. Every field can also
 * be changed later through its setter, so an error object can be built up step by step.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;

/**
 * error of an ajax answer.
 *
 */
public class ErrorJsonVO implements Serializable {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** code. */
    private String code;

    /** controlId. */
    private String controlId;

    /** message. */
    private String message;

    /**
     * Constructor.
     * @param code code
     * @param controlId controlId
     * @param message message
     */
    public ErrorJsonVO(String code, String controlId, String message) {
        // All three values are stored as given, with no check, so any of them may be null.
        this.code = code;
        this.controlId = controlId;
        this.message = message;
    }

    /**
     * Constructor.
     */
    public ErrorJsonVO() {
    }

    /**
     * get code.
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * set code.
     * @param code code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * get controlId.
     * @return controlId
     */
    public String getControlId() {
        return controlId;
    }

    /**
     * set controlId.
     * @param controlId controlId
     */
    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    /**
     * get message.
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * set message.
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }
}

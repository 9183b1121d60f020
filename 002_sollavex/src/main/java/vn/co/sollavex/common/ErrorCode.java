/*
 * Holds one shared error code constant; the class cannot be instantiated.
 */
package vn.co.sollavex.common;

public final class ErrorCode {

    public static final String SYS001 = "SYS001";

    private ErrorCode() {

    }

}

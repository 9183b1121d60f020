/*
 * Collects message code strings as public constants, each with a value equal to its own name, so
 * callers refer to a code by symbol instead of a raw literal. The constants are listed in no
 * sorted order, so search the whole block before adding a code to avoid a duplicate.
 */
package vn.co.sollavex.common;

/**
 * <B>MessageCode</B> Message codes<br>
 * 
 */
public class MessageCode {
    
    /**
     * Keep the value equal to the name when adding a code, as every existing entry does.
     */
    public static final String            I000002                      = "I000002";
    public static final String            E000002                      = "E000002";
    public static final String            I000001                      = "I000001";
    public static final String            E000001                      = "E000001";
    public static final String            E000009                      = "E000009";
    public static final String            E000010                      = "E000010";
    public static final String            E000008                      = "E000008";
    public static final String            E000007                      = "E000007";
    public static final String            E000006                      = "E000006";
    public static final String            E000005                      = "E000005";
    public static final String            E000004                      = "E000004";
    public static final String            I000003                      = "I000003";
    public static final String            E000003                      = "E000003";
    public static final String            E000011                      = "E000011";
    public static final String            I000004                      = "I000004";
    public static final String            E001003                      = "E001003";
    public static final String            E002001                      = "E002001";
    public static final String            E002002                      = "E002002";
    
    /**
     * Public, unlike ErrorCode's private constructor, so instances can be created even though
     * every member is static.
     */
    public MessageCode() {

    }    
    
}

package vn.co.sollavex.common;

/**
 * All constants in dfw core
 */
public class Constants {

    public Constants() {
    }

    /**
     * Each key's value is its own string, and keys are compared as strings, so a changed value
     * must match wherever it is stored or read.
     */
    public static final String SESSION_SCOPE_CONTEXT_KEY = "SESSION_SCOPE_CONTEXT_KEY";

    public static final String PROCESS_DIVISION_KEY = "process.division";

    /**
     * If passed to String.split or another regex API, this must be quoted, since "|" is regex
     * alternation.
     */
    public static final String SEPARATOR = "|";

    /**
     * Online and offline are the strings "1" and "0"; compare them with equals, not as numbers.
     */
    public static final String PROCESS_ONLINE_KEY = "1";

    public static final String PROCESS_OFFLINE_KEY = "0";

    /**
     * User locale key
     */
    public static final String USER_LOCALE_KEY = "user.locale";

    /**
     * User context key
     */
    public static final String USER_CONTEXT_KEY   = "user.context";
    /**
     * The common context key
     */
    public static final String COMMON_CONTEXT_KEY = "common.context";
    /**
     * context path of web application
     */
    public static String CONTEXT_PATH             = "context.path";
    /**
     * List access method
     */
    public static final String ACTION_LIST_ACCESS_METHOD     = "action.listAccessMethod";
    /**
     * Request log context
     */
    public static final String REQUEST_LOG_CONTEXT   = "request.log.context";
    /**
     * Tag name of original application parameter file
     */
    public static final String TAGNAME_APPLICATION_PARAMETER_FILE = "applicationParameterFile";
    /**
     * Log message file key.
     */
    public static final String FILEPATH_LOGMESSAGE_PROPERTIES_KEY     = "system.filepath.LogMessage";
    /**
     * View message file key.
     */
    public static final String FILEPATH_VIEWMESSAGE_PROPERTIES_KEY    = "system.filepath.ViewMessage";
    /**
     * Label key message file key.
     */
    public static final String FILEPATH_LABELMESSAGE_PROPERTIES_KEY   = "system.filepath.LabelMessage";
    /**
     * log4j file.
     */
    public static final String FILEPATH_LOG4J_PROPERTIES_KEY = "system.filepath.Log4j";
    /**
     * Get the system time
     */
    public static final String DFW_SYSTEM_TIME_KEY        = "dfw.system.time";
    /**
     * Check system flag
     */
    public static final String SYSTEM_TIME_FIX_FLG_KEY    = "dfw.fix.system.time";
    /**
     * Fix the trigger time for online process
     */
    public static final String SYSTEM_TRIGGER_TIME_KEY    = "dfw.trigger.system.time";
    /**
     * System error default key
     */
    public static final String FORWARD_ERROR_DEFAULT_KEY  = "system.forward.error.global";

    /**
     * web root path
     */
    public static final String WEB_ROOT_KEY       = "DFW.root";

    /**
     * Ajax execute header key that it will be processed in ajax request
     */
    public static final String AJAX_HEADER_KEY    = "X-Requested-With";
    /**
     * Ajax execute request key that it will be processed in ajax request
     */
    public static final String AJAX_REQUEST_KEY   = "ajax.request";
    /**
     * Action type key
     */
    public static final String ACTION_TYPE_KEY    = "actionType";
    /**
     * Operation access key
     */
    public static final String OPERATION_SUFFIX        = ".action";

    /**
     * Request redirector key.
     */
    public static final String REQUEST_REDIRECTOR_KEY = "request.redirector";    
    
    /**
     * Error 500 key.
     */
    public static final String ERROR_500_KEY = "error.500";    
    
    /**
     * Action type values are case-sensitive; "add" does not equal ADD.
     */
    public interface ActionType {
        /**
         * In case action by popup
         */
        public static final String PRE_UPDATE    = "PreUpdate";
        /**
         * In case action by part of form
         */
        public static final String PRE_ADD    = "PreAdd";
        /**
         * In case action by part of form
         */
        public static final String ADD     = "Add";
        /**
         * In case update data
         */
        public static final String UPDATE    = "Update";
        /**
         * In case delete data
         */
        public static final String DELETE    = "Delete";
        
        /**
         * In case action by back button
         */
        public static final String BACK    = "Back";        
    }
    
    /**
     * Within Constants this nested name hides the top-level MessageCode class of the same package;
     * code elsewhere in the package needs Constants.MessageCode to reach these. Each value is its
     * own name, and SYS001 is the same string as ErrorCode.SYS001.
     */
    public interface MessageCode { 
        public static final String SYS001     = "SYS001";
        public static final String SYS002     = "SYS002";
        public static final String SYS003     = "SYS003";
        public static final String SYS004     = "SYS004";
        public static final String SYS005     = "SYS005";
        public static final String SYS006     = "SYS006";
        public static final String SYS007     = "SYS007";
        public static final String SYS008     = "SYS008";
        public static final String SYS009     = "SYS009";
        public static final String SYS010     = "SYS010";
        public static final String SYS011     = "SYS011";  
        public static final String SYS012     = "SYS012";      
    }
}

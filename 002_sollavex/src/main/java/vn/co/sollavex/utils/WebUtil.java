package vn.co.sollavex.utils;

import com.opensymphony.xwork2.ActionContext;

import javax.servlet.http.HttpSession;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * This is the utilizing class for web manipulating
 * 
 */
public final class WebUtil {

    private WebUtil() {

    }

    /**
     * Get the value from session in HttpSession object
     * 
     * @param session the given HttpSession object
     * @param attributeName the attribute name
     * @return the attribute value in session
     */
    public static final String getSessionValue(HttpSession session, String attributeName) {
        if (session != null) {
            // A null session gives "", while a missing attribute gives null, so callers must
            // handle both. Values are returned through toString().
            return session.getAttribute(attributeName) != null ? session.getAttribute(attributeName)
                    .toString() : null;
        } else {
            return "";
        }
    }

    /**
     * Set the value into current thread session
     * 
     * @param attributeName the key attribute
     * @param object the attribute vale
     */
    public static final void setSessionValue(String attributeName, Object object) {
        // Outside a Struts2 action, where there is no ActionContext or session map, the value is
        // silently dropped and the getter below returns null.
        if (ActionContext.getContext() != null && ActionContext.getContext().getSession() != null) {
            ActionContext.getContext().getSession().put(attributeName, object);
        }
    }

    /**
     * Get the value from current thread session
     * 
     * @param attributeName the session attributeName
     * @return the value in session
     */
    public static final Object getSessionValue(String attributeName) {
        if (ActionContext.getContext() != null && ActionContext.getContext().getSession() != null) {
            return ActionContext.getContext().getSession().get(attributeName);
        } else {
            return null;
        }
    }

    /**
     * Get the root path of the application.
     * 
     * @return the root path of application.
     */
    public static final String getRootPath() {
        // Null when the system property is not set.
        return System.getProperty("SOLLAVEX.root");
    }

    public static final String getRootPath(String rootName) {
        return System.getProperty(rootName);
    }

    /**
     * Get the context path of the application.
     * 
     * @return the context path of application.
     */
    public static final String getContextPath() {
        String contextPath = "";
        ThreadContext threadContext = ThreadContext.getSessionThreadContext();
        // Stays "" when there is no session thread context.
        if (threadContext != null) {
            contextPath = (String) threadContext.get(Constants.CONTEXT_PATH);
        }

        return contextPath;
    }

    /**
     * Generate random string for input number of characters.
     * 
     * @param numberCharactor the number of characters to generate
     * @return the random string of upper-case letters
     */
    public static final String generateRandomCharactor(int numberCharactor) {
        String randomLetters = "";
        for (int i = 0; i < numberCharactor; i++) {
            // 65 plus a value in [0, 26), truncated by the cast, gives codes 65–90, 'A' to 'Z'.
            // A count of zero or less gives "".
            randomLetters +=
                    (char) (65 + Math.random() * 26);
        }
        return randomLetters;
    }

}

/*
 * Binds per-request and per-session context values to the current thread for the length of one
 * request, then copies the session values back into the HTTP session and unbinds both. doFilter
 * marks the request as online processing and either reuses the context stored in the session or
 * stores the thread's one. It then adds the context path, the client locale and an Ajax flag
 * through the two private helpers before passing the request on.
 */
package vn.co.sollavex.filter;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import vn.co.sollavex.common.Constants;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * The ContextFilter class.
 * <p> 
 */
public class ContextFilter implements Filter {

    /** {@inheritDoc} */
    public void init(FilterConfig filterConfig) throws ServletException {
        // DO NOTHING
    }

    /** {@inheritDoc} */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        try {
        	ThreadContext.getRequestThreadContext().put(Constants.PROCESS_DIVISION_KEY, Constants.PROCESS_ONLINE_KEY);
            HttpSession session = httpRequest.getSession(true);

            // A context already saved in the session wins; otherwise the thread's current session
            // context is stored under the same key, so later requests in this session find it
            // here.
            ThreadContext session_thread_context =
                    (ThreadContext) session.getAttribute(Constants.SESSION_SCOPE_CONTEXT_KEY);

            if (session_thread_context == null) {
                if (session != null) {
                    session_thread_context = ThreadContext.getSessionThreadContext();
                    if (session_thread_context != null) {
                        session.setAttribute(Constants.SESSION_SCOPE_CONTEXT_KEY, session_thread_context);
                    }
                }
            } else {
                // Binding the stored context means the helpers below, which read
                // ThreadContext.getSessionThreadContext(), write into the session's own object.
                ThreadContext.setSessionThreadContext(session_thread_context);
            }
            // put context path
            session_thread_context.put(Constants.CONTEXT_PATH, httpRequest.getContextPath());

			// Set user's locale info
			setUserLocale(httpRequest.getLocale());

			//Set flag ajax request
			setAjaxRequestFlag(httpRequest.getHeader(Constants.AJAX_HEADER_KEY));

            chain.doFilter(request, httpResponse);
        } finally {
            // getSession(false) does not create a new session here if the chain invalidated the
            // old one, and an empty context is not written back.
            HttpSession session = httpRequest.getSession(false);
            if (session != null) {
                ThreadContext thread_context = ThreadContext.getSessionThreadContext();
                if (thread_context != null && thread_context.size() != 0) {
                    session.setAttribute(Constants.SESSION_SCOPE_CONTEXT_KEY, thread_context);
                }
            }
            // Both thread-bound contexts are unset after every request, including failed ones, so
            // values from this request are not seen by the next request the thread serves.
            ThreadContext.setRequestThreadContext(null);
            ThreadContext.setSessionThreadContext(null);
        }
    }

    /**
     * Method description. <code>destroy</code>
     */
    public void destroy() {
        // DO NOTHING
    }

    /**
     * Set user's locale information to session scope thread context.
     * <p>
     * @param userLocale user's locale.
     */
    private void setUserLocale(Locale userLocale) {

        ThreadContext session_thread_context = ThreadContext.getSessionThreadContext();

        session_thread_context.put(Constants.USER_LOCALE_KEY, userLocale);

        ThreadContext.setSessionThreadContext(session_thread_context);
    }
    

    /**
     * Set ajax request flag.
     * <p>
     * @param ajaxHeaderValue X-Requested-With request header.
     */
    private void setAjaxRequestFlag(String ajaxHeaderValue) {

        ThreadContext session_thread_context = ThreadContext.getSessionThreadContext();

        // Calling equals on the literal treats a missing header (null) as false; only the exact
        // value XMLHttpRequest gives true.
        boolean ajaxRequestFlag = "XMLHttpRequest".equals(ajaxHeaderValue);

        session_thread_context.put(Constants.AJAX_REQUEST_KEY, ajaxRequestFlag);
    }
}

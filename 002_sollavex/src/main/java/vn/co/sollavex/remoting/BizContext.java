/*
 * Serializable pair of request and session thread contexts that carries per-thread state across a
 * remote call. getInstanceFromCurrentContext copies the current thread's request and session
 * entries into ThreadContext objects held by a new BizContext. updateCurrentContext does the
 * reverse, replacing the thread's entries with those of a given BizContext. The client invoker and
 * the server service use these two methods around each remote invocation, so state written on
 * either side is seen by the other.
 */
package vn.co.sollavex.remoting;

import java.io.Serializable;

import vn.co.sollavex.utils.context.ThreadContext;

/**
 * Business context.
 * Save the environment of RequestThreadContext and SessionThreadContext
 * for transferring them from client to server and vice versa.
 *
 */
public class BizContext implements Serializable {
    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** session thread context */
    private ThreadContext sessionContext = null;

    /** request thread context */
    private ThreadContext requestContext = null;

    /**
     * constructor.
     */
    public BizContext() {
    }

    /**
     * constructor.
     * @param sessionContext sessionContext
     * @param requestContext requestContext
     */
    public BizContext(ThreadContext sessionContext, ThreadContext requestContext) {
        // Either part may be null here, and the no-argument constructor leaves both null.
        this.sessionContext = sessionContext;
        this.requestContext = requestContext;
    }

    /**
     * getRequestContext.
     * @return the requestContext
     */
    public ThreadContext getRequestContext() {
        return requestContext;
    }

    /**
     * setRequestContext.
     * @param requestContext the requestContext to set
     */
    public void setRequestContext(ThreadContext requestContext) {
        this.requestContext = requestContext;
    }

    /**
     * getSessionContext.
     * @return the sessionContext
     */
    public ThreadContext getSessionContext() {
        return sessionContext;
    }

    /**
     * setSessionContext.
     * @param sessionContext the sessionContext to set
     */
    public void setSessionContext(ThreadContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * getInstanceFromCurrentContext.
     * @return current context
     */
    public static BizContext getInstanceFromCurrentContext() {
        BizContext bizContext = new BizContext();
        ThreadContext requestContext = ThreadContext.getInstance();
        ThreadContext sessionContext = ThreadContext.getInstance();

        requestContext.putAll(ThreadContext.getRequestThreadContext());
        sessionContext.putAll(ThreadContext.getSessionThreadContext());

        bizContext.setRequestContext(requestContext);
        bizContext.setSessionContext(sessionContext);

        return bizContext;
    }

    /**
     * updateCurrentContext.
     * @param context bizContext
     */
    public static void updateCurrentContext(BizContext context) {
        // Each thread context is cleared before it is refilled, so keys removed on the other side
        // also disappear here instead of lingering alongside the new entries.
        ThreadContext.getRequestThreadContext().clear();
        ThreadContext.getRequestThreadContext().putAll(context.getRequestContext());
        ThreadContext.getSessionThreadContext().clear();
        ThreadContext.getSessionThreadContext().putAll(context.getSessionContext());
    }
}

/*
 * Per-thread maps of named values, one for the request and one for the session, each held in its
 * own ThreadLocal. The getters create and bind an empty map on first use, so they never return
 * null. The setters bind the given map or, given null, remove the binding so the next get starts
 * with a fresh map. The class is a plain HashMap, so its entries have no locking of their own.
 */
package vn.co.sollavex.utils.context;

import java.util.HashMap;

/**
 * Context map bound to the current thread: one for the request, one for the session.
 * The contexts are created on the first get; setting null unbinds them.
 *
 */
public class ThreadContext extends HashMap<String, Object> {

    /** serial version uid. */
    private static final long serialVersionUID = 1L;

    /** request context of the thread. */
    private static final ThreadLocal<ThreadContext> REQUEST = new ThreadLocal<ThreadContext>();

    /** session context of the thread. */
    private static final ThreadLocal<ThreadContext> SESSION = new ThreadLocal<ThreadContext>();

    /**
     * create a new context.
     * @return new context
     */
    public static ThreadContext getInstance() {
        // Always returns a new map that is not bound to any thread; binding it needs one of the
        // setters.
        return new ThreadContext();
    }

    /**
     * get the request context of the thread.
     * @return request context
     */
    public static ThreadContext getRequestThreadContext() {
        // Repeated calls on one thread return the same map until it is replaced or unbound.
        return get(REQUEST);
    }

    /**
     * set the request context of the thread.
     * @param context context, null to unbind
     */
    public static void setRequestThreadContext(ThreadContext context) {
        set(REQUEST, context);
    }

    /**
     * get the session context of the thread.
     * @return session context
     */
    public static ThreadContext getSessionThreadContext() {
        return get(SESSION);
    }

    /**
     * set the session context of the thread.
     * @param context context, null to unbind
     */
    public static void setSessionThreadContext(ThreadContext context) {
        set(SESSION, context);
    }

    /**
     * get or create the context.
     * @param holder holder
     * @return context
     */
    private static ThreadContext get(ThreadLocal<ThreadContext> holder) {
        // On the first call on a thread, a fresh map is stored, so later calls on that thread see
        // the same instance.
        ThreadContext context = holder.get();
        if (context == null) {
            context = getInstance();
            holder.set(context);
        }
        return context;
    }

    /**
     * bind or unbind the context.
     * @param holder holder
     * @param context context
     */
    private static void set(ThreadLocal<ThreadContext> holder, ThreadContext context) {
        if (context == null) {
            // remove drops the thread's entry entirely, so a reused thread keeps no old context,
            // and its next get creates an empty map.
            holder.remove();
        } else {
            holder.set(context);
        }
    }
}

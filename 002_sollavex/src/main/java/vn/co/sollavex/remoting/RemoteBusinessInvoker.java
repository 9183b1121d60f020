package vn.co.sollavex.remoting;

import vn.co.sollavex.core.IBusinessInvoker;

/**
 * This interface represents a remoting business invoker.
 *
 */
public interface RemoteBusinessInvoker extends IBusinessInvoker {
}

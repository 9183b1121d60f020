/*
 * Base for the dump interceptors that fixes the CXF phase at construction and wraps the
 * MessageUtils direction and fault checks in overridable methods that subclasses call on each
 * message.
 */
package vn.co.sollavex.web.service.interceptor;

import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageUtils;
import org.apache.cxf.phase.AbstractPhaseInterceptor;

/**
 * CXFインターセプタースーパークラス<br>
 * 通信タイプ別(REST/SOAP)のインターセプターのベースクラス<br>
 */
public abstract class AbstractPhaseInterceptorSupport<T extends Message> extends AbstractPhaseInterceptor<T> {

	public AbstractPhaseInterceptorSupport(final String phase) {
		super(phase);
	}

	public boolean isOutbound(final T message) {
		return MessageUtils.isOutbound(message);
	}

	public boolean isFault(final T message) {
		return MessageUtils.isFault(message);
	}
}

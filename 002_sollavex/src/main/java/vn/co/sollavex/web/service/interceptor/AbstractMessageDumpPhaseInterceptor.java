/*
 * Builds and logs a labelled text dump of a CXF message for the ending interceptors of the REST
 * and SOAP dumpers. A subclass's handleMessage calls outputDumpMessage, which picks the log level.
 * dumpMessage then assembles the lines from the exchange's service, interface, port and operation
 * names, the direction, the two actors, and the body supplied by the subclass's messageToString. A
 * RuntimeException raised while building the dump is logged and swallowed, so the message keeps
 * moving through the chain.
 */
package vn.co.sollavex.web.service.interceptor;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;
import org.apache.cxf.message.Message;
import org.apache.cxf.service.model.BindingOperationInfo;
import org.apache.cxf.service.model.EndpointInfo;
import org.apache.cxf.service.model.InterfaceInfo;
import org.apache.cxf.service.model.ServiceInfo;

import vn.co.sollavex.utils.log.OperationLog;

public abstract class AbstractMessageDumpPhaseInterceptor<T extends Message> extends AbstractPhaseInterceptorSupport<T> {

	//CHECKSTYLE:OFF
	protected static final String SEPARATOR = "\n";
	/**
	 * Each label below, joined with SEPARATOR, forms one dump line, in the order dumpMessage
	 * writes them.
	 */
	protected static final String HEADER = "[Message Dump]";
	protected static final String LABEL_TYPE = "Type: ";
	protected static final String LABEL_SERVICE_QNAME = "ServiceQName: ";
	protected static final String LABEL_SEI_QNAME = "SEIQName: ";
	protected static final String LABEL_PORT_QNAME = "PortQName: ";
	protected static final String LABEL_OPERATION_QNAME = "OperationQName: ";
	protected static final String LABEL_DIRECTION = "Direction: ";
	protected static final String LABEL_SOURCE = "Source: ";
	protected static final String LABEL_DESTINATION = "Destination: ";
	protected static final String LABEL_MESSAGE = "Message: ";
	protected static final String DIRECTION_OUTBOUND = "OutBound";
	protected static final String DIRECTION_INBOUND = "InBound";
	protected static final String ACTOR_CLIENT = "Client";
	protected static final String ACTOR_SERVER = "Server";

	//CHECKSTYLE:ON

	/**
	 * コンストラクター<br>
	 * インターセプターの処理フェーズを設定<br>
	 *
	 * @param phase 処理フェーズ
	 */
	public AbstractMessageDumpPhaseInterceptor(String phase) {
		super(phase);
	}

	/**
	 * 処理タイプを返す<br>
	 *
	 * @return 処理タイプ
	 */
	protected abstract String getHandlerType();

	/**
	 * 送受信メッセージを文字列に変換<br>
	 *
	 * @param message 処理対象のメッセージ
	 * @return 文字列表現のメッセージ
	 */
	protected abstract CharSequence messageToString(final T message);

	/**
	 * 送受信メッセージを出力<br>
	 *
	 * @param message 送受信メッセージ
	 */
	protected void outputDumpMessage(final T message) {
		final Log opLog = OperationLog.getLog();
		try {
			// フェール時、エラーとして出力。それ以外はログレベルがデバッグの場合のみ、ログを出力する
			if (isFault(message)) {
				// Faults are logged at error whatever the level, so their dump is built even when
				// debug is off. Normal messages are serialised only when debug is enabled, which
				// avoids the transform cost.
				opLog.error(dumpMessage(message));
			} else if (opLog.isDebugEnabled()) {
				opLog.debug(dumpMessage(message));
			}
		} catch (RuntimeException ex) {
			// A RuntimeException thrown while building the dump, such as one from messageToString,
			// is logged as a warning with its stack trace and is not rethrown.
			if (opLog.isWarnEnabled()) {
				opLog.warn(createErrorMessage(ex), ex);
			}
		}
	}

	/**
	 * メッセージ方向を取得
	 *
	 * @param message 送受信メッセージ
	 * @return メッセージ方向
	 */
	protected String getDirection(final T message) {
		return isOutbound(message) ? DIRECTION_OUTBOUND : DIRECTION_INBOUND;
	}

	/**
	 * サービスQNameを取得
	 *
	 * @param message 送受信メッセージ
	 * @return サービスQName 文字列表現
	 */
	protected String getServiceQName(final T message) {
		// Prefers the WSDL QName stored on the exchange and falls back to the name in the service
		// model; if neither exists, the dump shows an empty string. The three getters below follow
		// the same pattern.
		QName serviceQName = (QName) message.getExchange().get(Message.WSDL_SERVICE);
		if (null == serviceQName) {
			ServiceInfo serviceInfo = message.getExchange().get(ServiceInfo.class);
			if (null != serviceInfo) {
				serviceQName = serviceInfo.getName();
			}
		}
		return (null != serviceQName) ? serviceQName.toString() : "";
	}

	/**
	 * SEIのQNameを取得
	 *
	 * @param message 送受信メッセージ
	 * @return SEI QName 文字列表現
	 */
	protected String getSEIQName(final T message) {
		QName seiQName = (QName) message.getExchange().get(Message.WSDL_INTERFACE);
		if (null == seiQName) {
			InterfaceInfo interfaceInfo = message.getExchange().get(InterfaceInfo.class);
			if (null != interfaceInfo) {
				seiQName = interfaceInfo.getName();
			}
		}
		return (null != seiQName) ? seiQName.toString() : "";
	}

	/**
	 * PortのQNameを取得
	 *
	 * @param message 送受信メッセージ
	 * @return Port QName 文字列表現
	 */
	protected String getPortQName(final T message) {
		QName portQName = (QName) message.getExchange().get(Message.WSDL_PORT);
		if (null == portQName) {
			EndpointInfo endpointInfo = message.getExchange().get(EndpointInfo.class);
			if (null != endpointInfo) {
				portQName = endpointInfo.getName();
			}
		}
		return (null != portQName) ? portQName.toString() : "";
	}

	/**
	 * 呼び出しオペレーションのQNameを取得
	 *
	 * @param message 送受信メッセージ
	 * @return 呼び出しオペレーション QName 文字列表現
	 */
	protected String getOperationQname(final T message) {
		QName operationQName = (QName) message.getExchange().get(Message.WSDL_OPERATION);
		if (null == operationQName) {
			BindingOperationInfo bindingOperationInfo = message.getExchange().get(BindingOperationInfo.class);
			if (null != bindingOperationInfo) {
				operationQName = bindingOperationInfo.getName();
			}
		}
		return (null != operationQName) ? operationQName.toString() : "";
	}

	/**
	 * 処理主体を取得
	 *
	 * @param message 送受信メッセージ
	 * @return 処理主体
	 */
	protected String getSource(final T message) {
		// On the requesting side, an outbound message goes Client to Server and an inbound one
		// Server to Client. On the providing side it is the reverse: outbound goes Server to
		// Client and inbound goes Client to Server.
		if (this.isRequestor(message)) {
			return isOutbound(message) ? ACTOR_CLIENT : ACTOR_SERVER;
		}
		return isOutbound(message) ? ACTOR_SERVER : ACTOR_CLIENT;
	}

	/**
	 * 目的地を取得
	 *
	 * @param message 送受信メッセージ
	 * @return 目的地
	 */
	protected String getDestination(final T message) {
		// Always the other actor from getSource for the same message.
		if (this.isRequestor(message)) {
			return isOutbound(message) ? ACTOR_SERVER : ACTOR_CLIENT;
		}
		return isOutbound(message) ? ACTOR_CLIENT : ACTOR_SERVER;
	}

	/**
	 * メッセージのダンプログ文字列を取得<br>
	 *
	 * @param message 送受信メッセージ
	 * @return 整理されたダンプログ文字列
	 */
	protected String dumpMessage(final T message) {
		// For an inbound message on the server side, the dump starts with "[Message Dump]" and the
		// Type line, then the four QName lines, "Direction: InBound", "Source: Client",
		// "Destination: Server", and finally "Message: " with the body on the next line.
		StringBuilder dumpMessage = new StringBuilder(HEADER);
		dumpMessage.append(SEPARATOR);
		dumpMessage.append(LABEL_TYPE).append(getHandlerType()).append(SEPARATOR);
		dumpMessage.append(LABEL_SERVICE_QNAME).append(getServiceQName(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_SEI_QNAME).append(getSEIQName(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_PORT_QNAME).append(getPortQName(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_OPERATION_QNAME).append(getOperationQname(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_DIRECTION).append(getDirection(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_SOURCE).append(getSource(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_DESTINATION).append(getDestination(message)).append(SEPARATOR);
		dumpMessage.append(LABEL_MESSAGE).append(SEPARATOR).append(messageToString(message));
		return dumpMessage.toString();
	}

	/**
	 * エラーメッセージを作成
	 *
	 * @param ex 例外
	 * @return エラーメッセージ
	 */
	private String createErrorMessage(final RuntimeException ex) {
		// Only the exception message is used, and it can be null; the stack trace reaches the log
		// through the second argument of warn.
		return ex.getMessage();
	}

}

/*
 * Dumps SOAP messages in two steps. In pre-protocol, this interceptor makes sure a SAAJ
 * SOAPMessage exists, running a SAAJ interceptor itself if it does not, and appends an ending
 * interceptor to the current chain. That ending interceptor logs the dump in post-protocol for
 * outbound messages and in pre-invoke for inbound ones.
 */
package vn.co.sollavex.web.service.interceptor;

import java.io.StringWriter;

import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.saaj.SAAJInInterceptor;
import org.apache.cxf.binding.soap.saaj.SAAJOutInterceptor;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxws.handler.soap.SOAPHandlerFaultInInterceptor;
import org.apache.cxf.jaxws.handler.soap.SOAPHandlerFaultOutInterceptor;
import org.apache.cxf.jaxws.handler.soap.SOAPHandlerInterceptor;

import vn.co.sollavex.exception.SystemException;

/**
 * CXF用のSOAP形式のメッセージをダンプするInterceptor。<br>
 */
public class SOAPMessageDumpPhaseInterceptor extends AbstractPhaseInterceptorSupport<SoapMessage> {

	private static final String HANDLER_TYPE = "SOAP";

	/**
	 * These are held as shared statics and called directly rather than placed in the chain, so
	 * they run only when no SOAPMessage is present yet.
	 */
	private static final SAAJOutInterceptor SAAJ_OUT = new SAAJOutInterceptor();

	private static final SAAJInInterceptor SAAJ_IN = new SAAJInInterceptor();

	/**
	 * Two instances are needed because the phase is fixed at construction: post-protocol for
	 * outbound and pre-invoke for inbound.
	 */
	private static final SOAPMessageDumpEndingPhaseInterceptor OUT_ENDING = new SOAPMessageDumpEndingPhaseInterceptor(
			"post-protocol");

	private static final SOAPMessageDumpEndingPhaseInterceptor IN_ENDING = new SOAPMessageDumpEndingPhaseInterceptor(
			"pre-invoke");

	public SOAPMessageDumpPhaseInterceptor() {
		super("pre-protocol");
		// Ordered after the JAX-WS SOAP handler interceptors, so a SOAPMessage they left on the
		// message is found by the null checks below and not built a second time.
		this.addAfter(SOAPHandlerInterceptor.class.getName());
		this.addAfter(SOAPHandlerFaultInInterceptor.class.getName());
		this.addAfter(SOAPHandlerFaultOutInterceptor.class.getName());
	}

	public void handleMessage(SoapMessage message) throws Fault {
		if (isOutbound(message)) {
			if (null == message.getContent(SOAPMessage.class)) {
				SAAJ_OUT.handleMessage(message);
			}
			// Added for each message; the chain places it by its phase, so the dump runs later in
			// the same exchange.
			message.getInterceptorChain().add(OUT_ENDING);
		} else {
			if (null == message.getContent(SOAPMessage.class)) {
				SAAJ_IN.handleMessage(message);
			}
			message.getInterceptorChain().add(IN_ENDING);
		}
	}

	static class SOAPMessageDumpEndingPhaseInterceptor extends AbstractMessageDumpPhaseInterceptor<SoapMessage> {

		public SOAPMessageDumpEndingPhaseInterceptor(String phase) {
			super(phase);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(SoapMessage message) throws Fault {
			outputDumpMessage(message);
		}

		@Override
		protected String getHandlerType() {
			return HANDLER_TYPE;
		}

		@Override
		protected String messageToString(SoapMessage message) {
			final SOAPMessage soapMessage = (SOAPMessage) message.getContent(SOAPMessage.class);
			if (null == soapMessage) {
				return "";
			}
			// The whole SOAP part, the envelope with header and body, is serialised with
			// indentation and no XML declaration. With no SAAJ content, the body line stays empty.
			Source part = new DOMSource(soapMessage.getSOAPPart());
			try {
				final Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
				transformer.setOutputProperty(OutputKeys.METHOD, "xml");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				final StreamResult result = new StreamResult(new StringWriter());
				transformer.transform(part, result);
				return result.getWriter().toString();
			} catch (TransformerException ex) {
				// 変換できない場合、システムエラーを投げる
				throw new SystemException("", null, null, ex);
			}
		};

	}
}

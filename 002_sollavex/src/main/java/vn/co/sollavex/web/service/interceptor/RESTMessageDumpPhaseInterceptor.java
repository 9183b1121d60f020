package vn.co.sollavex.web.service.interceptor;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.XMLMessage;

import vn.co.sollavex.exception.SystemException;

/**
 * CXF用のREST形式のメッセージをダンプするInterceptor。<br>
 */
public class RESTMessageDumpPhaseInterceptor extends AbstractPhaseInterceptorSupport<XMLMessage> {

	private static final String HANDLER_TYPE = "REST";

	/**
	 * These shared instances do the actual dump in a later phase than this pre-protocol trigger.
	 * Outbound runs at post-protocol, inbound at pre-invoke.
	 */
	private static final RESTMessageDumpEndingPhaseInterceptor OUT_ENDING = new RESTMessageDumpEndingPhaseInterceptor(
			"post-protocol");

	private static final RESTMessageDumpEndingPhaseInterceptor IN_ENDING = new RESTMessageDumpEndingPhaseInterceptor(
			"pre-invoke");

	public RESTMessageDumpPhaseInterceptor() {
		super("pre-protocol");
	}

	/**
	 * An ending interceptor is added only when XMLMessage content is present. Otherwise nothing is
	 * dumped for this message.
	 */
	public void handleMessage(XMLMessage message) throws Fault {

		if (isOutbound(message)) {
			if (null != message.getContent(XMLMessage.class)) {
				message.getInterceptorChain().add(OUT_ENDING);
			}
		} else {
			if (null != message.getContent(XMLMessage.class)) {
				message.getInterceptorChain().add(IN_ENDING);
			}
		}
	}

	static class RESTMessageDumpEndingPhaseInterceptor extends AbstractMessageDumpPhaseInterceptor<XMLMessage> {

		public RESTMessageDumpEndingPhaseInterceptor(String phase) {
			super(phase);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String getHandlerType() {
			return HANDLER_TYPE;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(XMLMessage message) throws Fault {
			outputDumpMessage(message);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected CharSequence messageToString(XMLMessage message) {
			final XMLMessage part = (XMLMessage) message.getContent(XMLMessage.class);
			if (null == part) {
				return "";
			}
			try {
				// A new Transformer is created on each call because one instance must not be used
				// by several threads at once.
				final Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
				transformer.setOutputProperty(OutputKeys.METHOD, "xml");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				final StreamResult result = new StreamResult(new StringWriter());
				// The body is re-serialized as indented XML without a declaration. A
				// TransformerException is wrapped in a SystemException.
				transformer.transform((Source) part.getContent(Source.class), result);
				return result.getWriter().toString();
			} catch (TransformerException ex) {
				// 変換できない場合、システムエラーを投げる
				throw new SystemException("", null, null, ex);
			}
		}

	}

}

package vn.co.sollavex.web.service.interceptor;

import java.io.StringWriter;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.XMLMessage;
import org.apache.cxf.staxutils.StaxUtils;
import org.apache.cxf.staxutils.W3CDOMStreamWriter;
import org.w3c.dom.Document;

import vn.co.sollavex.exception.SystemException;

/**
 * CXF用のREST形式のメッセージをダンプするInterceptor。<br>
 */
public class RESTMessageDumpPhaseInterceptor extends AbstractPhaseInterceptorSupport<XMLMessage> {

	private static final String HANDLER_TYPE = "REST";

	/** Message key of the real writer while the outbound body is written into a DOM. */
	private static final String ORIGINAL_WRITER = RESTMessageDumpPhaseInterceptor.class.getName() + ".WRITER";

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
	 * XML messages carry no DOM, so the body is read into one here: inbound from the reader,
	 * which is then replaced by a reader over the DOM; outbound into a DOM writer, which the
	 * ending interceptor copies to the real writer. Without a reader or writer nothing is dumped.
	 */
	public void handleMessage(XMLMessage message) throws Fault {

		try {
			if (isOutbound(message)) {
				final XMLStreamWriter writer = message.getContent(XMLStreamWriter.class);
				if (null != writer) {
					message.put(ORIGINAL_WRITER, writer);
					message.setContent(XMLStreamWriter.class, new W3CDOMStreamWriter());
					message.getInterceptorChain().add(OUT_ENDING);
				}
			} else {
				final XMLStreamReader reader = message.getContent(XMLStreamReader.class);
				if (null != reader) {
					final Document body = StaxUtils.read(reader);
					message.setContent(XMLStreamReader.class, StaxUtils.createXMLStreamReader(body));
					message.setContent(Source.class, new DOMSource(body));
					message.getInterceptorChain().add(IN_ENDING);
				}
			}
		} catch (XMLStreamException ex) {
			throw new Fault(ex);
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
			final XMLStreamWriter original = (XMLStreamWriter) message.get(ORIGINAL_WRITER);
			if (null != original) {
				// The body written into the DOM goes on to the real writer.
				final Document body = ((W3CDOMStreamWriter) message.getContent(XMLStreamWriter.class)).getDocument();
				try {
					StaxUtils.copy(body, original);
				} catch (XMLStreamException ex) {
					throw new Fault(ex);
				}
				message.setContent(XMLStreamWriter.class, original);
				message.setContent(Source.class, new DOMSource(body));
			}
			outputDumpMessage(message);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected CharSequence messageToString(XMLMessage message) {
			final Source part = message.getContent(Source.class);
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
				transformer.transform(part, result);
				return result.getWriter().toString();
			} catch (TransformerException ex) {
				// 変換できない場合、システムエラーを投げる
				throw new SystemException("", null, null, ex);
			}
		}

	}

}

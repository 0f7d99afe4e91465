// Stands in for ksoap2's SoapSerializationEnvelope: writes a SoapObject body, reads the first result.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	MarshalBase64 base64;
	private String fault;
	private String response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	public byte[] createRequestData() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><n0:").append(rpc.name).append(" xmlns:n0=\"")
				.append(escape(rpc.namespace)).append("\">");
		for (Map.Entry<String, Object> property : rpc.properties.entrySet()) {
			Object value = property.getValue();
			String text = (value instanceof byte[] && base64 != null) ? base64.write((byte[]) value) : String.valueOf(value);
			xml.append('<').append(property.getKey()).append('>').append(escape(text))
					.append("</").append(property.getKey()).append('>');
		}
		xml.append("</n0:").append(rpc.name).append("></v:Body></v:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Keeps the text of the first element in the body's response element, or the fault string.
	 */
	@Override
	public void parseResponse(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException(e);
		}
		Element body = firstElement(root);
		while (body != null && !"Body".equals(body.getLocalName())) {
			body = nextElement(body);
		}
		Element result = body == null ? null : firstElement(body);
		if (result != null && "Fault".equals(result.getLocalName())) {
			Node faultString = result.getElementsByTagName("faultstring").item(0);
			fault = faultString == null ? result.getTextContent() : faultString.getTextContent();
		} else {
			Element first = result == null ? null : firstElement(result);
			response = first == null ? null : first.getTextContent();
		}
	}

	/**
	 * The first result of the response, or null when it has none.
	 */
	public Object getResponse() throws IOException {
		// ksoap2 throws a SoapFault here, an IOException subclass that holds the fault's code and
		// string; this stub throws a plain IOException with only the fault string.
		if (fault != null) {
			throw new IOException(fault);
		}
		// Callers get the element's text as a String here, where ksoap2 gives a SoapPrimitive or a
		// SoapObject.
		return response;
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Node node) {
		node = node.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

package se.pridenex.kit.adrequestor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import se.pridenex.kit.model.Ad;

/**
 * Parses ticket strings into Ad business objects.
 */
final class TicketParser {

	public final static String PARSE_INFO_INVALID_TICKET = "invalidTicket";
	private DocumentBuilder parser;
	private Vast2Parser vast2Parser;

	/**
	 * Creates an TicketParser instance.
	 * @throws ParserConfigurationException Throws in case the XML subsystem was unable to construct an DocumentBuilder instance. Seriously, this should never happen.
	 */
	public TicketParser() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		// Tickets come from 3rd parties, so external entities must not be resolved
		factory.setExpandEntityReferences(false);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support this feature
		}
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the platform parser does not support these features
		}
		parser = factory.newDocumentBuilder();
		vast2Parser = new Vast2Parser();
	}

	/**
	 *  Parses the supplied ticket string into a list of Ad model objects.
	 * @param vast2 The XML as String.
	 * @return A List populated with {@link Ad} model objects.
	 * @throws IOException Throws in case of an I/O error when parsing the XML data.
	 * @throws SAXException Throws in case of an SAX parse error.
	 * @throws VastException Throws in case the XML was valid, but didn't comply to the vast spec.
	 */
	public final List<Ad> parse(String vast2) throws IOException, SAXException, VastException {
		vast2 = vast2.replaceAll(">\\s+<", "><");
		vast2 = vast2.replaceAll("[\\t\\n]+", "");
		return vast2Parser.parse(parser.parse(new ByteArrayInputStream(vast2.getBytes())));
	}

}

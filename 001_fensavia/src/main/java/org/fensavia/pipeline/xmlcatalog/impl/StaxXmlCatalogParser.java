/*
 * Streams an OASIS XML catalog and records its entries into the caller's maps. Each uri element
 * maps its name to its uri, and each public element maps its publicId to its uri. Both targets are
 * resolved against the catalog's own URL. Elements are found anywhere in the document, and those
 * in other namespaces or with other names are ignored.
 */
package org.fensavia.pipeline.xmlcatalog.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.fensavia.pipeline.xmlcatalog.XmlCatalogParser;

public class StaxXmlCatalogParser implements XmlCatalogParser {
	public void parse(URL catalog, Map<URI,URL> uris, Map<String,URL> publicIds) {
		try (InputStream in = catalog.openStream()) {
			XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
			while (reader.hasNext())
				if (reader.next() == XMLStreamConstants.START_ELEMENT
				    && "urn:oasis:names:tc:entity:xmlns:xml:catalog".equals(reader.getNamespaceURI())) {
					String uri = reader.getAttributeValue(null, "uri");
					// E.g. uri="xprocspec.xpl" in a catalog at …/META-INF/catalog.xml becomes
					// …/META-INF/xprocspec.xpl. A repeated name replaces the earlier entry.
					if ("uri".equals(reader.getLocalName()))
						uris.put(URI.create(reader.getAttributeValue(null, "name")), new URL(catalog, uri));
					else if ("public".equals(reader.getLocalName()))
						publicIds.put(reader.getAttributeValue(null, "publicId"), new URL(catalog, uri));
				}
		} catch (IOException | XMLStreamException e) {
			// Read and parse errors become a RuntimeException naming the catalog URL.
			throw new RuntimeException("Could not read the catalog " + catalog, e);
		}
	}
}

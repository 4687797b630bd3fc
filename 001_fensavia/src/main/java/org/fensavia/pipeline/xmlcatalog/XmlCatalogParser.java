package org.fensavia.pipeline.xmlcatalog;

import java.net.URI;
import java.net.URL;
import java.util.Map;

/**
 * Reads a catalog's uri entries by name and public entries by id, resolved against the catalog.
 */
public interface XmlCatalogParser {
	public void parse(URL catalog, Map<URI,URL> uris, Map<String,URL> publicIds);
}

/*
 * Maps component URIs and public ids to the resources that modules register for them. It serves
 * both XSLT/XProc resolution and SAX entity resolution through the module registry. Anything no
 * module holds yields null.
 */
package org.fensavia.pipeline.modules.impl;

import java.io.IOException;
import java.net.URI;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import org.fensavia.pipeline.modules.Module;
import org.fensavia.pipeline.modules.ModuleRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads module resources by component URI or public id; null for others, so resolution goes on.
 */
public class ModuleUriResolver implements URIResolver, EntityResolver {
	private static final Logger log = LoggerFactory.getLogger(ModuleUriResolver.class);
	/**
	 * Must be set before activate or any resolve call.
	 */
	private ModuleRegistry registry;
	public void setModuleRegistry(ModuleRegistry registry) {
		this.registry = registry;
	}
	/**
	 * Only logs, at debug level, each module's component URIs.
	 */
	public void activate() {
		for (Module module : registry)
			log.debug("Module {}: {}", module.getName(), module.getComponents().keySet());
	}
	/** The component URI stays the system id, so relative references resolve within the module. */
	public Source resolve(String href, String base) throws TransformerException {
		// E.g. href "xprocspec.xpl" against base …/xprocspec-runner/message.xpl gives
		// …/xprocspec-runner/xprocspec.xpl. With no base, href must already be the full URI to
		// match.
		URI uri = base == null ? URI.create(href) : URI.create(base).resolve(href);
		Module module = registry.getModuleByComponent(uri);
		try {
			// The stream is opened here and handed to the caller inside the Source.
			return module == null ? null : new StreamSource(module.getComponents().get(uri).openStream(), uri.toString());
		} catch (IOException e) {
			throw new TransformerException("Could not read " + uri, e);
		}
	}
	/**
	 * Matches on publicId only; systemId is ignored. The InputSource carries the resource's URL as
	 * system id, so the parser opens it itself.
	 */
	public InputSource resolveEntity(String publicId, String systemId) {
		Module module = registry.getModuleByEntity(publicId);
		return module == null ? null : new InputSource(module.getEntities().get(publicId).toString());
	}
}

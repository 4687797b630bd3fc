/*
 * Exposes ModuleUriResolver as a URIResolver and EntityResolver service named module-uri-resolver.
 * The constructor first binds one ModuleRegistry, found through the project's ServiceLoader, into
 * the wrapped resolver. It then calls activate, so activation runs only after a registry has been
 * set. resolve and resolveEntity forward their arguments unchanged to that resolver, and toString,
 * hashCode and equals also come from it.
 */
package org.fensavia.pipeline.modules.impl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.URIResolver;

import org.fensavia.common.spi.ServiceWithProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.EntityResolver;

public class ModuleUriResolver_SPI
		implements
			ServiceWithProperties,
			URIResolver,
			EntityResolver {
	private final static Logger
	spi_log = LoggerFactory.getLogger(org.fensavia.pipeline.modules.impl.ModuleUriResolver_SPI.class);
	private final Map spi_props;
	private boolean spi_deactivated = false;
	/**
	 * The wrapped resolver does the actual resolution, and its registry must be set before
	 * activate is called at the end of the constructor.
	 */
	private final ModuleUriResolver delegate = new ModuleUriResolver();
	public ModuleUriResolver_SPI() {
		spi_log.trace("Creating ModuleUriResolver");
		spi_props = new HashMap();
		spi_props.put("component.name","module-uri-resolver");
		spi_log.trace("Binding " + "org.fensavia.pipeline.modules.ModuleRegistry services...");
		int minRef = 1;
		int maxRef = 1;
		int refCount = 0;
		try {
			for (final
					java.util.Iterator<org.fensavia.pipeline.modules.ModuleRegistry> services =
					org.fensavia.common.spi.ServiceLoader.load(org.fensavia.pipeline.modules.ModuleRegistry.class).
					iterator();
					services.hasNext();) {
				try {
					final org.fensavia.pipeline.modules.ModuleRegistry service = services.next();
					// The registry is set on the delegate, not on this wrapper, because this class
					// implements the resolver interfaces rather than extending ModuleUriResolver.
					delegate.setModuleRegistry(service);
					spi_log.trace("Bound " + "org.fensavia.pipeline.modules.ModuleRegistry" +
					              " service: " + service.getClass().getName() + "@" +
					              Integer.toHexString(System.identityHashCode(service)));
					++refCount;
					if (maxRef > 0 && refCount == maxRef)
						break;
				}
				catch (Throwable e) {
					// A candidate that throws is logged and skipped, and the next entry of the
					// iterator is tried.
					spi_log.error(
							"Error while binding " +
							"org.fensavia.pipeline.modules.ModuleRegistry" + " service", e);
				}
			}
		}
		catch (Throwable e) {
			spi_log.error("Error while binding " + "org.fensavia.pipeline.modules.ModuleRegistry" +
			              " services", e);
		}
		// When no registry was bound, the constructor throws before reaching activate, so the
		// delegate is never activated without a registry.
		if (refCount < minRef) {
			spi_log.warn("No " + "org.fensavia.pipeline.modules.ModuleRegistry" + " found");
			throw new RuntimeException("No " + "org.fensavia.pipeline.modules.ModuleRegistry" +
			                           " found");
		} else
			spi_log.trace("Bound " + refCount + " " +
			              "org.fensavia.pipeline.modules.ModuleRegistry" + " services.");
		spi_log.trace("Activating ModuleUriResolver");
		// This is reached only after the refCount check has passed, which ensures
		// setModuleRegistry has been called exactly once.
		delegate.activate();
	}
	public void spi_deactivate() {
	}
	public Map spi_getProperties() {
		return spi_props;
	}
	public javax.xml.transform.Source resolve(String href, String base)
			throws javax.xml.transform.TransformerException {
		return delegate.resolve(href, base);
	}
	public org.xml.sax.InputSource resolveEntity(String publicId, String systemId)
			throws org.xml.sax.SAXException, java.io.IOException {
		return delegate.resolveEntity(publicId, systemId);
	}
	public java.lang.String toString() {
		return delegate.toString();
	}
	public int hashCode() {
		return delegate.hashCode();
	}
	public boolean equals(Object m) {
		return this == m || delegate.equals(m);
	}
}

/*
 * Wraps Module_xprocspec_runner as a service named by its class name. The constructor takes
 * XmlCatalogParser implementations from the project's ServiceLoader, passes the first one that
 * loads to setParser, and only then calls init. If no parser can be bound, a RuntimeException ends
 * construction before init runs.
 */
package org.fensavia.pipeline.modules.impl;

import java.util.HashMap;
import java.util.Map;

import org.fensavia.common.spi.ServiceWithProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Module_xprocspec_runner_SPI extends Module_xprocspec_runner implements ServiceWithProperties {
	private final static Logger
	spi_log = LoggerFactory.getLogger(org.fensavia.pipeline.modules.impl.Module_xprocspec_runner_SPI.class);
	private final Map spi_props;
	private boolean spi_deactivated = false;
	public Module_xprocspec_runner_SPI() {
		spi_log.trace("Creating Module_xprocspec_runner");
		spi_props = new HashMap();
		spi_props.put("component.name","org.fensavia.pipeline.modules.impl.Module_xprocspec_runner");
		spi_log.trace("Binding " + "org.fensavia.pipeline.xmlcatalog.XmlCatalogParser services...");
		int minRef = 1;
		// With maxRef 1, later parser providers are never fetched once one is set; because of the
		// maxRef > 0 test, a value of 0 would remove the stop and bind each provider in turn.
		int maxRef = 1;
		int refCount = 0;
		try {
			for (final
					java.util.Iterator<org.fensavia.pipeline.xmlcatalog.XmlCatalogParser> services =
					org.fensavia.common.spi.ServiceLoader.load(org.fensavia.pipeline.xmlcatalog.XmlCatalogParser.class).
					iterator();
					services.hasNext();) {
				try {
					final org.fensavia.pipeline.xmlcatalog.XmlCatalogParser service = services.next();
					this.setParser(service);
					++refCount;
					if (maxRef > 0 && refCount == maxRef)
						break;
				}
				catch (Throwable e) {
					// Errors from one candidate are logged and skipped, so a working parser later
					// in the iterator can still be bound.
					spi_log.error(
							"Error while binding " +
							"org.fensavia.pipeline.xmlcatalog.XmlCatalogParser" + " service", e);
				}
			}
		}
		catch (Throwable e) {
			spi_log.error("Error while binding " + "org.fensavia.pipeline.xmlcatalog.XmlCatalogParser" +
			              " services", e);
		}
		// If every candidate threw or none existed, refCount stays 0, which is below minRef 1, and
		// construction fails here.
		if (refCount < minRef) {
			spi_log.warn("No " + "org.fensavia.pipeline.xmlcatalog.XmlCatalogParser" + " found");
			throw new RuntimeException("No " + "org.fensavia.pipeline.xmlcatalog.XmlCatalogParser" +
			                           " found");
		} else
			spi_log.trace("Bound " + refCount + " " +
			              "org.fensavia.pipeline.xmlcatalog.XmlCatalogParser" + " services.");
		spi_log.trace("Activating Module_xprocspec_runner");
		// init runs only after the binding check passes, so setParser has always been called
		// exactly once before it.
		this.init();
	}
	public void spi_deactivate() {
	}
	public Map spi_getProperties() {
		return spi_props;
	}
}

/*
 * Wraps XProcSpecRunner as a service with properties. The constructor records a component name,
 * then takes XProcEngine implementations from the project's ServiceLoader and hands the first one
 * that loads to setXProcEngine. If no engine can be bound, construction ends with a
 * RuntimeException, so every created instance has had setXProcEngine called once.
 */
package org.fensavia.maven.xproc.xprocspec;

import java.util.HashMap;
import java.util.Map;

import org.fensavia.common.spi.ServiceWithProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XProcSpecRunner_SPI extends XProcSpecRunner implements ServiceWithProperties {
	private final static Logger
	spi_log = LoggerFactory.getLogger(org.fensavia.maven.xproc.xprocspec.XProcSpecRunner_SPI.class);
	private final Map spi_props;
	private boolean spi_deactivated = false;
	public XProcSpecRunner_SPI() {
		spi_log.trace("Creating XProcSpecRunner");
		spi_props = new HashMap();
		spi_props.put("component.name","org.fensavia.maven.xproc.xprocspec.XProcSpecRunner");
		spi_log.trace("Binding " + "org.fensavia.maven.xproc.api.XProcEngine services...");
		// minRef and maxRef are both 1, so one engine is required and the loop stops after the
		// first successful binding.
		int minRef = 1;
		int maxRef = 1;
		int refCount = 0;
		try {
			for (final
					java.util.Iterator<org.fensavia.maven.xproc.api.XProcEngine> services =
					org.fensavia.common.spi.ServiceLoader.load(org.fensavia.maven.xproc.api.XProcEngine.class).
					iterator();
					services.hasNext();) {
				try {
					final org.fensavia.maven.xproc.api.XProcEngine service = services.next();
					this.setXProcEngine(service);
					++refCount;
					if (maxRef > 0 && refCount == maxRef)
						break;
				}
				catch (Throwable e) {
					// A candidate that throws while being fetched or set is logged and skipped,
					// and the loop tries the next one.
					spi_log.error(
							"Error while binding " +
							"org.fensavia.maven.xproc.api.XProcEngine" + " service", e);
				}
			}
		}
		catch (Throwable e) {
			// A failure in load or hasNext ends the loop, and the refCount check below decides the
			// outcome.
			spi_log.error("Error while binding " + "org.fensavia.maven.xproc.api.XProcEngine" +
			              " services", e);
		}
		// refCount is still 0 if the iterator was empty or every candidate threw; for example, two
		// failing providers leave 0 and lead to the throw.
		if (refCount < minRef) {
			spi_log.warn("No " + "org.fensavia.maven.xproc.api.XProcEngine" + " found");
			throw new RuntimeException("No " + "org.fensavia.maven.xproc.api.XProcEngine" + " found");
		} else
			spi_log.trace("Bound " + refCount + " " + "org.fensavia.maven.xproc.api.XProcEngine" +
			              " services.");
	}
	public void spi_deactivate() {
	}
	public Map spi_getProperties() {
		return spi_props;
	}
}

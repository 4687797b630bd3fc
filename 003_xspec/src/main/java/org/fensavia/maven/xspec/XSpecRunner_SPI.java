/*
 * Builds an XSpecRunner whose Saxon Processor comes from a service lookup, and exposes a property
 * map naming the component. The constructor binds at most one Processor, logs failures and keeps
 * going, and only then calls init.
 */
package org.fensavia.maven.xspec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.saxon.s9api.Processor;

import org.fensavia.common.spi.ServiceLoader;
import org.fensavia.common.spi.ServiceWithProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XSpecRunner_SPI
extends XSpecRunner
implements ServiceWithProperties {


    private static final Logger spi_log = LoggerFactory.getLogger(XSpecRunner_SPI.class);
    private final Map spi_props;
    public XSpecRunner_SPI() {
        spi_log.trace("Creating XSpecRunner");
        // The map holds one entry, component.name, and spi_getProperties returns this same map.
        spi_props = new HashMap();spi_props.put("component.name", "xspec-runner");spi_log.trace("Binding net.sf.saxon.s9api.Processor services...");
        
			int minRef = 0;
			// A maxRef of 1 ends the loop after the first Processor is set, so any later providers
			// are never bound.
			int maxRef = 1;
			int refCount = 0;
			try {
				Iterator<Processor> services =
					ServiceLoader.load(Processor.class).iterator();
				while (services.hasNext()) {
					try {
						Processor service = services.next();
						setProcessor(service);
						refCount++;
						if (maxRef > 0 && refCount == maxRef) {
							break;
						}
					} catch (Throwable e) {
						spi_log.error("Error while binding net.sf.saxon.s9api.Processor service", e);
					}
				}
			} catch (Throwable e) {
				spi_log.error("Error while binding net.sf.saxon.s9api.Processor services", e);
			}
			if (refCount < minRef) {
				spi_log.warn("No net.sf.saxon.s9api.Processor found");
				throw new RuntimeException("No net.sf.saxon.s9api.Processor found");
			}
		
        spi_log.trace("Bound " + refCount + " net.sf.saxon.s9api.Processor services.");
spi_log.trace("Activating XSpecRunner");
// init runs after setProcessor, so it sees the bound Processor if one was found.
this.init();
    }
    public Map spi_getProperties() {
        return spi_props;
    }
}

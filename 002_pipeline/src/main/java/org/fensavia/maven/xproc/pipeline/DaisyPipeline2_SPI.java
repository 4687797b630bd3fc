/*
 * Wraps DaisyPipeline2 so a service loader can create it with no arguments. Construction looks up
 * XProcEngine providers through ServiceLoader, hands the first that binds to setXProcEngine, and
 * throws if none binds. It also exposes a property map naming the component.
 */
package org.fensavia.maven.xproc.pipeline;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.fensavia.common.spi.ServiceLoader;
import org.fensavia.common.spi.ServiceWithProperties;
import org.fensavia.common.xproc.XProcEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaisyPipeline2_SPI extends DaisyPipeline2 implements ServiceWithProperties {

	private static final Logger log = LoggerFactory.getLogger(DaisyPipeline2_SPI.class);
	
	private final Map props;
	
	public DaisyPipeline2_SPI() {
		log.trace("Creating DaisyPipeline2");
		props = new HashMap();
		props.put("component.name", "org.fensavia.maven.xproc.pipeline.DaisyPipeline2");
		
        log.trace("Binding " + "org.fensavia.common.xproc.XProcEngine" + " services...");
        // With both limits at 1, the loop stops after the first successful setXProcEngine, so
        // later providers are never bound.
        int minRef = 1;
        int maxRef = 1;
        int refCount = 0;
        try {
            Iterator<XProcEngine> itService = ServiceLoader.load(org.fensavia.common.xproc.XProcEngine.class).iterator();
            while (itService.hasNext()) {
                try {
                    XProcEngine service = itService.next();
                    setXProcEngine(service);
                    refCount++;
                    if (maxRef > 0 && refCount == maxRef) {
                        break;
                    }
                } catch (Throwable e) {
                    log.error("Error while binding " + "org.fensavia.common.xproc.XProcEngine" + " service", e);
                }
            }
        } catch (Throwable e) {
            log.error("Error while binding " + "org.fensavia.common.xproc.XProcEngine" + " services", e);
        }
        // If the lookup threw or every provider failed, refCount stays 0 and construction aborts.
        if (refCount < minRef) {
            log.warn("No " + "org.fensavia.common.xproc.XProcEngine" + " found");
            throw new RuntimeException("No " + "org.fensavia.common.xproc.XProcEngine" + " found");
        }
        
        
        log.trace("Bound " + refCount + " " + "org.fensavia.common.xproc.XProcEngine" + " services.");
	}
	
	@Override
	public Map spi_getProperties() {
		// Returns the map built in the constructor, holding only component.name.
		return props;
	}

}

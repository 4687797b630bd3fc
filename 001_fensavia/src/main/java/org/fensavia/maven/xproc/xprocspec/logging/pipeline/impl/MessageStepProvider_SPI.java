/*
 * Wraps MessageStepProvider as a service that binds nothing and only publishes fixed properties:
 * the component name and a type key.
 */
package org.fensavia.maven.xproc.xprocspec.logging.pipeline.impl;

import java.util.HashMap;
import java.util.Map;

import org.fensavia.common.spi.ServiceWithProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageStepProvider_SPI extends MessageStepProvider implements ServiceWithProperties {
	private final static Logger
	spi_log = LoggerFactory.getLogger(org.fensavia.maven.xproc.xprocspec.logging.pipeline.impl.MessageStepProvider_SPI.class);
	private final Map spi_props;
	private boolean spi_deactivated = false;
	public MessageStepProvider_SPI() {
		spi_log.trace("Creating MessageStepProvider");
		spi_props = new HashMap();
		spi_props.put("component.name","org.fensavia.maven.xproc.xprocspec.logging.pipeline.impl.MessageStepProvider");
		// The type value is in {namespace-uri}local-name form, which names the xprocspec message
		// step by its qualified name.
		spi_props.put("type","{http://www.fensavia.org/ns/xprocspec}message");
	}
	public void spi_deactivate() {
	}
	public Map spi_getProperties() {
		return spi_props;
	}
}

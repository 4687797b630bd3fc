/*
 * Lets a service provider expose a map of properties describing itself.
 */
package org.fensavia.common.spi;

import java.util.Map;

public interface ServiceWithProperties {
	public Map spi_getProperties();
}

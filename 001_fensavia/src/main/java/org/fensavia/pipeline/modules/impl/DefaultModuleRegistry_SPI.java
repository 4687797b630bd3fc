/*
 * Exposes DefaultModuleRegistry as a ModuleRegistry service under the component name
 * module-registry. The wrapper owns a single DefaultModuleRegistry created with the instance.
 * Every lookup, every form of iteration and the Object methods are forwarded to it, so callers see
 * the delegate's behaviour unchanged. The constructor does no service binding and makes no
 * activation call on the delegate.
 */
package org.fensavia.pipeline.modules.impl;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.fensavia.common.spi.ServiceWithProperties;
import org.fensavia.pipeline.modules.Module;
import org.fensavia.pipeline.modules.ModuleRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultModuleRegistry_SPI
		implements
			ServiceWithProperties,
			ModuleRegistry {
	private final static Logger
	spi_log = LoggerFactory.getLogger(org.fensavia.pipeline.modules.impl.DefaultModuleRegistry_SPI.class);
	private final Map spi_props;
	private boolean spi_deactivated = false;
	/**
	 * This is created during field initialization, before the constructor body runs, and is never
	 * replaced, so all calls share one registry's state.
	 */
	private final DefaultModuleRegistry delegate = new DefaultModuleRegistry();
	public DefaultModuleRegistry_SPI() {
		spi_log.trace("Creating DefaultModuleRegistry");
		spi_props = new HashMap();
		spi_props.put("component.name","module-registry");
	}
	public void spi_deactivate() {
	}
	public Map spi_getProperties() {
		return spi_props;
	}
	public Module getModuleByComponent(URI uri) {
		return delegate.getModuleByComponent(uri);
	}
	public Module getModuleByComponent(URI uri, String name) {
		return delegate.getModuleByComponent(uri, name);
	}
	public Module getModuleByEntity(String entity) {
		return delegate.getModuleByEntity(entity);
	}
	public Module getModuleByXSLTPackage(String name) {
		return delegate.getModuleByXSLTPackage(name);
	}
	public Module getModuleByClass(Class<?> clazz) {
		return delegate.getModuleByClass(clazz);
	}
	public Iterable<URI> getComponents() {
		return delegate.getComponents();
	}
	public Iterable<String> getEntities() {
		return delegate.getEntities();
	}
	/**
	 * iterator, forEach and spliterator all forward to the delegate, so the Iterable default
	 * methods are not used by this wrapper.
	 */
	public java.util.Iterator<Module> iterator() {
		return delegate.iterator();
	}
	public void forEach(java.util.function.Consumer<? super Module> action) {
		delegate.forEach(action);
	}
	public java.util.Spliterator<Module> spliterator() {
		return delegate.spliterator();
	}
	public java.lang.String toString() {
		return delegate.toString();
	}
	public int hashCode() {
		return delegate.hashCode();
	}
	/**
	 * The wrapper is equal to itself, and otherwise to whatever the delegate's equals accepts;
	 * hashCode also comes from the delegate, so the two methods stay consistent.
	 */
	public boolean equals(Object m) {
		return this == m || delegate.equals(m);
	}
}

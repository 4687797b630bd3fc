package org.fensavia.pipeline.modules;

import java.net.URI;

/**
 * Each lookup gives the module that holds what is asked, or null.
 */
public interface ModuleRegistry extends Iterable<Module> {
	public Module getModuleByComponent(URI uri);
	public Module getModuleByComponent(URI uri, String name);
	public Module getModuleByEntity(String entity);
	public Module getModuleByXSLTPackage(String name);
	public Module getModuleByClass(Class<?> clazz);
	public Iterable<URI> getComponents();
	public Iterable<String> getEntities();
}

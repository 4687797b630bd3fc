/*
 * Collects every registered Module once, at construction, and answers lookups by scanning them in
 * load order. Each lookup returns the first match or null. A module is matched by what it holds:
 * component URI, entity public id or package name. It can also be matched by the jar or classes
 * folder its class came from. The flattening methods build new lists on each call.
 */
package org.fensavia.pipeline.modules.impl;

import java.net.URI;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.fensavia.common.spi.ServiceLoader;
import org.fensavia.pipeline.modules.Module;
import org.fensavia.pipeline.modules.ModuleRegistry;

public class DefaultModuleRegistry implements ModuleRegistry {
	private final List<Module> modules = new ArrayList<>();
	public DefaultModuleRegistry() {
		// Registered modules must be subclasses with a public no-argument constructor, since
		// Module itself only takes a name.
		ServiceLoader.load(Module.class).forEach(modules::add);
	}
	public Module getModuleByComponent(URI uri) {
		return find(m -> m.getComponents().containsKey(uri));
	}
	public Module getModuleByComponent(URI uri, String name) {
		// Both must hold: a module with the right URI but another name gives null.
		return find(m -> m.getName().equals(name) && m.getComponents().containsKey(uri));
	}
	public Module getModuleByEntity(String entity) {
		return find(m -> m.getEntities().containsKey(entity));
	}
	public Module getModuleByXSLTPackage(String name) {
		return find(m -> m.getXSLTPackages().containsKey(name));
	}
	/** The module whose class comes from the same jar or classes folder. */
	public Module getModuleByClass(Class<?> clazz) {
		CodeSource source = clazz.getProtectionDomain().getCodeSource();
		// Bootstrap classes such as String have no code source, so they give null rather than
		// matching a module.
		return source == null ? null : find(m -> source.equals(m.getClass().getProtectionDomain().getCodeSource()));
	}
	public Iterable<URI> getComponents() {
		// A URI held by two modules appears twice here.
		return modules.stream().flatMap(m -> m.getComponents().keySet().stream()).collect(Collectors.toList());
	}
	public Iterable<String> getEntities() {
		return modules.stream().flatMap(m -> m.getEntities().keySet().stream()).collect(Collectors.toList());
	}
	public Iterator<Module> iterator() {
		return modules.iterator();
	}
	private Module find(Predicate<Module> holds) {
		// Load order decides which module wins when several hold the same key.
		return modules.stream().filter(holds).findFirst().orElse(null);
	}
}

package org.fensavia.pipeline.modules;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A module's components, entities and XSLT packages, each with the resource that holds it.
 */
public class Module {
	private final String name;
	private final Map<URI,URL> components = new HashMap<>();
	private final Map<String,URL> entities = new HashMap<>();
	private final Map<String,URL> xsltPackages = new HashMap<>();
	public Module(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public Map<URI,URL> getComponents() {
		return components;
	}
	public Map<String,URL> getEntities() {
		return entities;
	}
	public Map<String,URL> getXSLTPackages() {
		return xsltPackages;
	}
}

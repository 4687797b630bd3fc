/*
 * Fills the module's maps from META-INF/catalog.xml at the root of the jar or classes folder that
 * holds this class. It then opens every component to see whether its root element is xsl:package.
 * If it is, the component is also registered under that package's name. init() needs the parser
 * set first.
 */
package org.fensavia.pipeline.modules.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.fensavia.pipeline.modules.Module;
import org.fensavia.pipeline.xmlcatalog.XmlCatalogParser;

/**
 * The module "xprocspec-runner": the XProcSpec runner pipeline and the message step library.
 */
public class Module_xprocspec_runner extends Module {
	private XmlCatalogParser parser;
	public Module_xprocspec_runner() {
		super("xprocspec-runner");
	}
	public void setParser(XmlCatalogParser parser) {
		this.parser = parser;
	}
	/** Reads the catalog beside this class; a component that is an xsl:package is that package too. */
	public void init() {
		try {
			// The class sits in org/fensavia/pipeline/modules/impl/, so five "../" climb from impl
			// to the root, where META-INF/catalog.xml is found.
			parser.parse(new URL(Module_xprocspec_runner.class.getResource("Module_xprocspec_runner.class"),
			                     "../../../../../META-INF/catalog.xml"), getComponents(), getEntities());
			for (URL resource : getComponents().values())
				try (InputStream in = resource.openStream()) {
					XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
					// nextTag skips the prolog, comments and whitespace up to the root element.
					reader.nextTag();
					if ("http://www.w3.org/1999/XSL/Transform".equals(reader.getNamespaceURI())
					    && "package".equals(reader.getLocalName()))
						getXSLTPackages().put(reader.getAttributeValue(null, "name"), resource);
				}
		} catch (IOException | XMLStreamException e) {
			// One unreadable catalog or component fails the whole init.
			throw new RuntimeException("Could not read the module " + getName(), e);
		}
	}
}

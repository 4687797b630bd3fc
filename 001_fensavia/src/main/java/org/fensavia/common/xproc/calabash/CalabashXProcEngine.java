/*
 * Runs XProc pipelines on XML Calabash, resolving through the first registered URI and entity
 * resolvers. Step types come from the registered XProcStepProvider services, keyed by each
 * provider's "type" property. At construction the providers are loaded once into a map, and the
 * configuration reads that map whenever Calabash asks for a step. Each run builds a fresh runtime
 * and wires the resolvers into it. It then loads the pipeline, feeds inputs and options, runs it,
 * serializes the outputs and always closes the runtime.
 */
package org.fensavia.common.xproc.calabash;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.URIResolver;

import com.xmlcalabash.core.XProcConfiguration;
import com.xmlcalabash.core.XProcRuntime;
import com.xmlcalabash.core.XProcStep;
import com.xmlcalabash.io.ReadablePipe;
import com.xmlcalabash.model.RuntimeValue;
import com.xmlcalabash.runtime.XAtomicStep;
import com.xmlcalabash.runtime.XPipeline;
import com.xmlcalabash.util.Input;

import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.Serializer;

import org.fensavia.common.spi.ServiceLoader;
import org.fensavia.common.spi.ServiceWithProperties;
import org.fensavia.common.xproc.XProcEngine;
import org.xml.sax.EntityResolver;

/**
 * XML Calabash, resolving through the registered resolvers and running the registered steps.
 */
public class CalabashXProcEngine implements XProcEngine {
	/**
	 * Step type to provider. Filled only in the constructor; afterwards the configuration below
	 * only reads it.
	 */
	private final Map<QName,XProcStepProvider> providers = new HashMap<>();
	/**
	 * Takes the first registered resolver; iterator().next() throws NoSuchElementException when
	 * none is registered, so construction fails.
	 */
	private final URIResolver uriResolver = ServiceLoader.load(URIResolver.class).iterator().next();
	private final EntityResolver entityResolver = ServiceLoader.load(EntityResolver.class).iterator().next();
	/**
	 * The overrides read providers at call time, so it does not matter that the map is filled
	 * after this field is built. A provider's type is checked before Calabash's own steps, so it
	 * also replaces a built-in step of the same name.
	 */
	private final XProcConfiguration config = new XProcConfiguration("he", false) {
		public boolean isStepAvailable(QName type) {
			return providers.containsKey(type) || super.isStepAvailable(type);
		}
		public XProcStep newStep(XProcRuntime runtime, XAtomicStep step) {
			XProcStepProvider provider = providers.get(step.getType());
			return provider != null ? provider.newStep(runtime, step) : super.newStep(runtime, step);
		}
	};
	public CalabashXProcEngine() {
		// The "type" property is a Clark name such as "{ns}message". A provider that does not
		// implement ServiceWithProperties fails the cast, and two providers with one type leave
		// the later one in the map.
		for (XProcStepProvider provider : ServiceLoader.load(XProcStepProvider.class))
			providers.put(QName.fromClarkName((String)((ServiceWithProperties)provider).spi_getProperties().get("type")),
			              provider);
	}
	public void run(URI pipeline, Map<String,URI> inputs, Map<String,File> outputs, Map<String,String> options) {
		// A runtime per call keeps runs from sharing documents or state; the finally block closes
		// it even when a step fails.
		XProcRuntime runtime = new XProcRuntime(config);
		try {
			// Set before load so that imports in the pipeline, and not only the pipeline itself,
			// go through the module resolvers.
			runtime.setURIResolver(uriResolver);
			runtime.setEntityResolver(entityResolver);
			XPipeline xpipeline = runtime.load(new Input(pipeline.toString()));
			// The URI string serves as both href and base, so each input keeps its own location as
			// base URI.
			inputs.forEach((port, document) -> xpipeline.writeTo(port, runtime.parse(document.toString(), document.toString())));
			// Option names are taken without a namespace and values are untyped strings.
			options.forEach((name, value) -> xpipeline.passOption(new QName(name), new RuntimeValue(value)));
			xpipeline.run();
			// Outputs can only be read after run(). Every document on a port goes into the one
			// file, in the order the port yields them.
			for (Map.Entry<String,File> output : outputs.entrySet()) {
				Serializer serializer = runtime.getProcessor().newSerializer(output.getValue());
				ReadablePipe documents = xpipeline.readFrom(output.getKey());
				while (documents.moreDocuments())
					serializer.serializeNode(documents.read());
			}
		} catch (Exception e) {
			// Any failure, including a pipeline that cannot be found, becomes a RuntimeException
			// whose message names the pipeline URI.
			throw new RuntimeException("Could not run the pipeline " + pipeline + ": " + e.getMessage(), e);
		} finally {
			runtime.close();
		}
	}
}

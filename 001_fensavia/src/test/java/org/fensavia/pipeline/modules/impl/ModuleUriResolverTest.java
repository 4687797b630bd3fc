/*
 * Checks module resolution against the xprocspec-runner module on the test classpath.
 */
package org.fensavia.pipeline.modules.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;

import javax.xml.transform.stream.StreamSource;

import org.fensavia.maven.xproc.xprocspec.XProcSpecRunner;
import org.junit.Test;

public class ModuleUriResolverTest {
	private static final String RUNNER = "http://www.fensavia.org/xprocspec-runner/xprocspec.xpl";

	@Test
	public void resolvesModuleFilesByTheirUrisAndNullOtherwise() throws Exception {
		ModuleUriResolver_SPI resolver = new ModuleUriResolver_SPI();
		// A relative href is resolved against a base in the same module, so it must reach the
		// runner pipeline.
		StreamSource source = (StreamSource)resolver.resolve("xprocspec.xpl", "http://www.fensavia.org/xprocspec-runner/message.xpl");
		assertEquals(RUNNER, source.getSystemId());
		// Reads the returned stream to prove it holds the runner pipeline itself.
		assertTrue(new String(source.getInputStream().readAllBytes()).contains("name=\"runner\""));
		// Neither a URI nor a public id that no module holds gets an answer.
		assertNull(resolver.resolve("http://www.fensavia.org/unknown.xpl", null));
		assertNull(resolver.resolveEntity("-//unknown//EN", null));
		assertTrue(resolver.equals(resolver));
	}

	@Test
	public void registryAnswersWithTheModuleThatHoldsWhatIsAsked() {
		DefaultModuleRegistry_SPI registry = new DefaultModuleRegistry_SPI();
		assertEquals("xprocspec-runner", registry.getModuleByComponent(URI.create(RUNNER)).getName());
		assertNull(registry.getModuleByComponent(URI.create(RUNNER), "other"));
		// XProcSpecRunner and the module come from the same classes folder, so code-source
		// matching finds it.
		assertEquals("xprocspec-runner", registry.getModuleByClass(XProcSpecRunner.class).getName());
		// String has no code source, which gives null.
		assertNull(registry.getModuleByClass(String.class));
		assertTrue(registry.equals(registry));
	}
}

/*
 * Runs a pipeline, a missing pipeline and an XProcSpec file end to end with classpath resources,
 * writing into a temporary folder.
 */
package org.fensavia.maven.xproc.pipeline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.fensavia.maven.xproc.xprocspec.XProcSpecRunner_SPI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DaisyPipeline2Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private URI resource(String name) throws Exception {
		// The leading slash makes the name relative to the classpath root instead of this package.
		return getClass().getResource("/" + name).toURI();
	}

	@Test
	public void runsPipelineWithInputOptionAndMessageStep() throws Exception {
		File out = tmp.newFile();
		// The input goes to "source", the "suffix" option is "!", and the result must contain
		// <doc>HELLO!</doc>.
		new DaisyPipeline2_SPI().run(resource("upper.xpl"), Map.of("source", resource("hello.xml")),
		                             Map.of("result", out), Map.of("suffix", "!"));
		assertTrue(Files.readString(out.toPath()).contains("<doc>HELLO!</doc>"));
	}

	@Test
	public void missingPipelineFailsNamingIt() {
		// A URI inside the temporary folder that no file exists at.
		URI missing = tmp.getRoot().toURI().resolve("missing.xpl");
		try {
			new DaisyPipeline2_SPI().run(missing, Map.of(), Map.of(), Map.of());
			fail();
		} catch (RuntimeException e) {
			// The failure's message has to name the pipeline URI.
			assertTrue(e.getMessage().contains(missing.toString()));
		}
	}

	@Test
	public void xprocspecReportsWhichExpectationFailed() throws Exception {
		File reports = tmp.getRoot();
		// False is expected because one expectation in the spec fails.
		assertFalse(new XProcSpecRunner_SPI().run(List.of(new File(resource("upper.xprocspec"))), reports));
		String report = Files.readString(new File(reports, "upper.xprocspec.xml").toPath());
		// (?s) lets . cross lines; the pattern checks order: the passing "with a suffix" before
		// the failing "keeps the case".
		assertTrue(report.matches("(?s).*with a suffix.*passed=\"true\".*keeps the case.*passed=\"false\".*"));
	}
}

/*
 * Checks XProcSpec tests by running each through the runner pipeline with the test as "source" and
 * the report written to "result". It then reads the report and scans every x:expect element. Any
 * expect not marked passed="true" is logged and makes the result false, but the remaining tests
 * still run.
 */
package org.fensavia.maven.xproc.xprocspec;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fensavia.maven.xproc.api.XProcEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs XProcSpec test files on the xprocspec-runner module's pipeline, writes their reports, logs
 * each failed expectation, and tells whether all passed.
 */
public class XProcSpecRunner {
	private static final Logger log = LoggerFactory.getLogger(XProcSpecRunner.class);
	private static final URI RUNNER = URI.create("http://www.fensavia.org/xprocspec-runner/xprocspec.xpl");
	/**
	 * Must be set before run.
	 */
	private XProcEngine engine;
	public void setXProcEngine(XProcEngine engine) {
		this.engine = engine;
	}
	public boolean run(Collection<File> tests, File reports) throws Exception {
		reports.mkdirs();
		boolean passed = true;
		for (File test : tests) {
			// Report name is the test's file name plus ".xml", e.g. upper.xprocspec gives
			// upper.xprocspec.xml.
			File report = new File(reports, test.getName() + ".xml");
			engine.run(RUNNER, Map.of("source", test.toURI()), Map.of("result", report), Map.of());
			// The factory is not namespace aware by default, so this matches the literal tag
			// "x:expect", prefix included.
			NodeList expects = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report).getElementsByTagName("x:expect");
			for (int i = 0; i < expects.getLength(); i++) {
				Element expect = (Element)expects.item(i);
				// A missing passed attribute reads as "", so it counts as failed too.
				if (!"true".equals(expect.getAttribute("passed"))) {
					passed = false;
					// Logs the parent element's label before the expectation's own label.
					log.error("{}: {}: {} failed", test.getName(),
					          ((Element)expect.getParentNode()).getAttribute("label"), expect.getAttribute("label"));
				}
			}
		}
		return passed;
	}
}

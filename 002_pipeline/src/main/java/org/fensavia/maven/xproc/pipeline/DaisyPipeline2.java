/*
 * Puts the framework's engine behind the Maven API's engine interface by handing each call on
 * unchanged.
 */
package org.fensavia.maven.xproc.pipeline;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.fensavia.maven.xproc.api.XProcEngine;

/**
 * Runs each pipeline on the framework's engine.
 */
public class DaisyPipeline2 implements XProcEngine {
	/**
	 * Must be set before run, which uses it as is.
	 */
	private org.fensavia.common.xproc.XProcEngine engine;
	public void setXProcEngine(org.fensavia.common.xproc.XProcEngine engine) {
		this.engine = engine;
	}
	public void run(URI pipeline, Map<String,URI> inputs, Map<String,File> outputs, Map<String,String> options) {
		engine.run(pipeline, inputs, outputs, options);
	}
}

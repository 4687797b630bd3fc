package org.fensavia.maven.xproc.api;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * Runs a pipeline with a document by input port and options by name, writing outputs to files.
 */
public interface XProcEngine {
	public void run(URI pipeline, Map<String,URI> inputs, Map<String,File> outputs, Map<String,String> options);
}

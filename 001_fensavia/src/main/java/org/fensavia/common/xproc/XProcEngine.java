/*
 * Runs an XProc pipeline, binding a document URI to each named input port, writing each named
 * output port to a file and passing options as strings.
 */
package org.fensavia.common.xproc;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * The framework's XProc engine.
 */
public interface XProcEngine {
	public void run(URI pipeline, Map<String,URI> inputs, Map<String,File> outputs, Map<String,String> options);
}

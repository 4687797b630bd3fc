package org.fensavia.common.xproc.calabash;

import com.xmlcalabash.core.XProcRuntime;
import com.xmlcalabash.core.XProcStep;
import com.xmlcalabash.runtime.XAtomicStep;

/**
 * Makes the steps of the type in its "type" property.
 */
public interface XProcStepProvider {
	public XProcStep newStep(XProcRuntime runtime, XAtomicStep step);
}

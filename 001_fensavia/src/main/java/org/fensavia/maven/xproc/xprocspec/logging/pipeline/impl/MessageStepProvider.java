/*
 * Supplies a step that logs its "message" option at info level and then copies its input through
 * unchanged, as Identity does.
 */
package org.fensavia.maven.xproc.xprocspec.logging.pipeline.impl;

import com.xmlcalabash.core.XProcRuntime;
import com.xmlcalabash.core.XProcStep;
import com.xmlcalabash.library.Identity;
import com.xmlcalabash.runtime.XAtomicStep;

import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;

import org.fensavia.common.xproc.calabash.XProcStepProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The message step: logs its message option and passes its source through.
 */
public class MessageStepProvider implements XProcStepProvider {
	private static final Logger log = LoggerFactory.getLogger(MessageStepProvider.class);
	public XProcStep newStep(XProcRuntime runtime, XAtomicStep step) {
		return new Identity(runtime, step) {
			// The message is logged before super.run(), so it appears before the documents are
			// passed on.
			public void run() throws SaxonApiException {
				log.info(getOption(new QName("message")).getString());
				super.run();
			}
		};
	}
}

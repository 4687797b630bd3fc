/*
 * Compiles XSpec tests into XSLT and runs them with Saxon. init() compiles XSpec's own compiler
 * stylesheet once, making a default processor if none was set, and must come before run. For each
 * test, run() transforms the test with that compiler into an in-memory stylesheet. It compiles
 * that stylesheet and calls its x:main template, serializing to the report file. It then queries
 * the report for failed tests and logs each one with its scenario labels.
 */
package org.fensavia.maven.xspec;

import java.io.File;
import java.util.Collection;

import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XPathCompiler;
import net.sf.saxon.s9api.XdmDestination;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XsltExecutable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compiles XSpec test files with XSpec's compiler and runs them from x:main, writes their reports,
 * logs each failed test, and tells whether all passed.
 */
public class XSpecRunner {
    private static final Logger log = LoggerFactory.getLogger(XSpecRunner.class);
    private static final String XSPEC_NS = "http://www.jenitennison.com/xslt/xspec";
    private Processor processor;
    private XsltExecutable compiler;
    public void setProcessor(Processor processor) {
        this.processor = processor;
    }
    public void init() {
        // With no processor set, a new one is made with false, so it is not licensed.
        if (processor == null)
            processor = new Processor(false);
        try {
            compiler = processor.newXsltCompiler().compile(new StreamSource(
                XSpecRunner.class.getResource("/io/xspec/xspec/impl/src/compiler/compile-xslt-tests.xsl").toString()));
        } catch (SaxonApiException e) {
            throw new RuntimeException("Could not compile XSpec's compiler", e);
        }
    }
    /**
     * Makes the reports folder if needed; the compiler from init is reused for every test.
     */
    public boolean run(Collection<File> tests, File reports) throws SaxonApiException {
        reports.mkdirs();
        // One compiler for all tests, with the x prefix bound to XSpec's namespace for the query
        // below.
        XPathCompiler xpath = processor.newXPathCompiler();
        xpath.declareNamespace("x", XSPEC_NS);
        boolean passed = true;
        for (File test : tests) {
            File report = new File(reports, test.getName() + ".xml");
            XdmDestination compiled = new XdmDestination();
            // The generated stylesheet takes the test's URI as base. Its relative references, such
            // as the stylesheet under test, then resolve from the test's folder.
            compiled.setBaseURI(test.toURI());
            try {
                compiler.load30().transform(new StreamSource(test), compiled);
                // load30() gives a fresh transformer for each test. The report is written straight
                // to the file by the serializer.
                processor.newXsltCompiler().compile(compiled.getXdmNode().asSource()).load30()
                    .callTemplate(new QName(XSPEC_NS, "main"), processor.newSerializer(report));
            } catch (SaxonApiException e) {
                // A test that cannot be compiled or run stops the loop, so later tests are not
                // run, and the message names the test's path.
                throw new RuntimeException("Could not run the XSpec test " + test + ": " + e.getMessage(), e);
            }
            // Joins the labels of enclosing scenarios, outermost first, then the test's label.
            // E.g. scenario "upper" with test "keeps it" gives "upper: keeps it". Tests without a
            // successful attribute are not counted as failed.
            for (XdmItem failed : xpath.evaluate("//x:test[@successful = 'false']/string-join((ancestor::x:scenario/x:label, x:label), ': ')",
                                                 processor.newDocumentBuilder().build(report))) {
                passed = false;
                log.error("{}: {} failed", test.getName(), failed.getStringValue());
            }
        }
        return passed;
    }
}

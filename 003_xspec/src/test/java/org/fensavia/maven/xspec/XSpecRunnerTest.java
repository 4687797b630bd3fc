/*
 * Runs the XSpec runner on a sample test and on a copy whose stylesheet reference is broken.
 */
package org.fensavia.maven.xspec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSpecRunnerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportsWhichTestFailed() throws Exception {
        File test = new File(getClass().getResource("/sample.xspec").toURI());
        // One test in sample.xspec fails, so run returns false.
        assertFalse(new XSpecRunner_SPI().run(List.of(test), tmp.getRoot()));
        String report = Files.readString(new File(tmp.getRoot(), "sample.xspec.xml").toPath());
        // Checks order: a passing test before the failing "as it was" test.
        assertTrue(report.matches("(?s).*successful=\"true\".*in capitals.*successful=\"false\".*as it was.*"));
    }

    @Test
    public void testFileWithMissingStylesheetFailsNamingIt() throws Exception {
        File test = tmp.newFile("broken.xspec");
        // Copies the sample with its stylesheet reference replaced by one to a file that does not
        // exist.
        Files.writeString(test.toPath(), Files.readString(new File(getClass().getResource("/sample.xspec").toURI()).toPath())
            .replace("sample.xsl", "missing.xsl"));
        try {
            new XSpecRunner_SPI().run(List.of(test), tmp.getRoot());
            fail();
        } catch (RuntimeException e) {
            // The error message has to contain the test file's path.
            assertTrue(e.getMessage().contains(test.toString()));
        }
    }
}

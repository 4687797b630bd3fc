package org.fensavia.example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.fensavia.maven.xproc.xprocspec.XProcSpecRunner_SPI;
import org.fensavia.maven.xspec.XSpecRunner_SPI;

/**
 * Runs the .xspec files it is given with the XSpec runner and the others with the XProcSpec runner.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		List<File> xprocspec = new ArrayList<>();
		List<File> xspec = new ArrayList<>();
		for (String arg : args)
			(arg.endsWith(".xspec") ? xspec : xprocspec).add(new File(arg).getAbsoluteFile());
		File reports = new File("target/reports");
		if (!xprocspec.isEmpty())
			System.out.println("XProcSpec tests passed: " + new XProcSpecRunner_SPI().run(xprocspec, reports));
		if (!xspec.isEmpty())
			System.out.println("XSpec tests passed: " + new XSpecRunner_SPI().run(xspec, reports));
	}
}

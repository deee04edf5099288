package com.quanovio.abilityadmin.util;

import com.sun.tools.xjc.BadCommandLineException;
import com.sun.tools.xjc.XJCBase;

import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * transform the XSD file to Java code
 */
public abstract class ToolsJaxbUtil {
    private static Logger logger = LogManager.getLogger(ToolsJaxbUtil.class);

    /*
    * mark source generated file into which directory
    * */
    public static final String GENERATEDCMD_JAVAC_D = "-d";
    /*
    * mark the package name for the java resource file
    * */
    public static final String GENERATEDCMD_JAVAC_P = "-p";

    /**
     * execute the command line code of generating the java resource file
     */
    public static void transformXSD2java(String xsdFileBuilder, String javaClassFilesDir, String packageName) throws BadCommandLineException {

        // The schema source comes first. Each value must stay directly after its flag: the output
        // directory after -d and the package after -p.
        String[] cmd = {xsdFileBuilder, GENERATEDCMD_JAVAC_D, javaClassFilesDir, GENERATEDCMD_JAVAC_P, packageName};

        XJCBase b = new XJCBase();        // Create the xjc instance
        // The arguments are logged before parsing, so a rejected command still appears in the log.
        logger.info(Arrays.toString(cmd));
        b.options.parseArguments(cmd);    // command line arguments
        b.execute();                        // Execute the transformation

    }

}

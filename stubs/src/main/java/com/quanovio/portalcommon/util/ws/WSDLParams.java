// Replacement for the maker's library class com.quanovio.portalcommon.util.ws.WSDLParams (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util.ws;

import lombok.Builder;
import lombok.Data;

/**
 * Where {@link WSDLCommand#wsdl2java} reads the WSDL and writes sources, classes and the jar.
 */
@Data
@Builder
public class WSDLParams {

    /** Directory of the generated sources; the jar is written here too. */
    private String javaPath;

    /** Directory of the compiled classes. */
    private String classPath;

    /** File name of the jar, e.g. "42.jar". */
    private String jarPath;

    /** Java package of the generated classes. */
    private String packgeName;

    /** Path of the local WSDL file. */
    private String wsdlUrl;
}

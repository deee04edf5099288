// Replacement for the maker's library class com.quanovio.portalcommon.util.ws.WSDLCommand (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util.ws;

import com.quanovio.portalcommon.constant.AdminConstants;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Builds a JAX-WS client jar from a WSDL file: wsimport writes the sources, javac compiles them,
 * and the classes are packed into a jar next to the sources.
 */
public final class WSDLCommand {

    /** Entry point of wsimport (com.sun.xml.ws:jaxws-tools), looked up at run time since the JDK no longer has one. */
    private static final String WSIMPORT = "com.sun.tools.ws.WsImport";

    private WSDLCommand() {
    }

    public static void wsdl2java(WSDLParams params) {
        new File(params.getJavaPath()).mkdirs();
        new File(params.getClassPath()).mkdirs();
        generateSources(params);
        compile(params);
        writeJar(Paths.get(params.getClassPath()), Paths.get(params.getJavaPath(), params.getJarPath()));
    }

    private static void generateSources(WSDLParams params) {
        String[] args = {"-Xnocompile", "-keep", "-encoding", "UTF-8", "-s", params.getJavaPath(),
                "-d", params.getJavaPath(), "-p", params.getPackgeName(), params.getWsdlUrl()};
        int code;
        try {
            code = (Integer) Class.forName(WSIMPORT).getMethod("doMain", String[].class).invoke(null, (Object) args);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalStateException("wsimport (com.sun.xml.ws:jaxws-tools) is not on the classpath", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("wsimport failed: " + e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (code != 0) {
            throw new IllegalStateException("wsimport failed for " + params.getWsdlUrl() + ", exit code " + code);
        }
    }

    private static void compile(WSDLParams params) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new IllegalStateException("no Java compiler: a JDK is needed");
        }
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
             Stream<Path> paths = Files.walk(Paths.get(params.getJavaPath()))) {
            List<File> sources = paths.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
            List<String> options = Arrays.asList("-encoding", "UTF-8", "-d", params.getClassPath(), "-cp", compileClasspath());
            boolean success = compiler.getTask(null, fileManager, diagnostics, options, null,
                    fileManager.getJavaFileObjectsFromFiles(sources)).call();
            if (!success) {
                String message = diagnostics.getDiagnostics().stream()
                        .filter(d -> d.getKind() == Diagnostic.Kind.ERROR)
                        .map(d -> d.getMessage(null)).findFirst().orElse("compile error");
                throw new IllegalStateException(message);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** This program's classpath plus the jars the admin keeps in its lib directory. */
    private static String compileClasspath() {
        List<String> entries = new ArrayList<>();
        entries.add(System.getProperty("java.class.path"));
        File[] jars = new File(AdminConstants.projectPath.ABILITY_LIB_PATH).listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.stream(jars).forEach(jar -> entries.add(jar.getAbsolutePath()));
        }
        return String.join(File.pathSeparator, entries);
    }

    private static void writeJar(Path classDir, Path jarFile) {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (OutputStream out = Files.newOutputStream(jarFile);
             JarOutputStream jar = new JarOutputStream(out, manifest);
             Stream<Path> paths = Files.walk(classDir)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                jar.putNextEntry(new JarEntry(classDir.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, jar);
                jar.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

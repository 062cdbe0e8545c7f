/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The English translation table: every {@code assets/<namespace>/lang/en_us.json} found on the
 * classpath (directories and jars), merged. An unknown key translates to itself.
 */
public class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static final Pattern LANG_FILE = Pattern.compile("assets/[a-z0-9_.-]+/lang/en_us\\.json");
    private static volatile Language instance;

    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    /**
     * The table is loaded on the first call and never replaced, so translations stay English; the
     * game's Language instead holds an instance that inject swaps when the client changes
     * language.
     */
    public static Language getInstance() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = load();
                l = instance;
            }
        }
        return l;
    }

    /** The translation of a key, or the key itself when no lang file has it. */
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    private static Language load() {
        Map<String, String> table = new HashMap<>();
        for (String file : findLangFiles()) {
            try (InputStream in = new URL(file).openStream();
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    // Values are kept exactly as written; the game's loader also rewrites numeric
                    // format specifiers such as %d into %s before storing them.
                    table.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (Exception e) {
                LOGGER.warn("Could not read language file {}: {}", file, e.toString());
            }
        }
        return new Language(table);
    }

    /** URLs (as strings) of every en_us.json under assets/ in each classpath root. */
    private static Set<String> findLangFiles() {
        Set<String> roots = new LinkedHashSet<>();
        List<ClassLoader> loaders = new ArrayList<>();
        if (Thread.currentThread().getContextClassLoader() != null) loaders.add(Thread.currentThread().getContextClassLoader());
        loaders.add(Language.class.getClassLoader());
        for (ClassLoader cl : loaders) {
            for (String probe : new String[] {"assets", "META-INF/MANIFEST.MF"}) {
                try {
                    Enumeration<URL> urls = cl.getResources(probe);
                    while (urls.hasMoreElements()) {
                        String u = urls.nextElement().toString();
                        roots.add(u.substring(0, u.length() - probe.length()));
                    }
                } catch (IOException ignored) {
                    // a loader that cannot list resources adds nothing
                }
            }
        }
        for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            Path p = Paths.get(entry).toAbsolutePath();
            if (Files.isDirectory(p)) {
                roots.add(p.toUri().toString());
            } else if (Files.isRegularFile(p)) {
                roots.add("jar:" + p.toUri() + "!/");
            }
        }
        Set<String> files = new LinkedHashSet<>();
        for (String root : roots) {
            try {
                if (root.startsWith("file:")) {
                    Path dir = Paths.get(new URL(root).toURI()).resolve("assets");
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> namespaces = Files.list(dir)) {
                        namespaces.map(ns -> ns.resolve("lang").resolve("en_us.json"))
                                .filter(Files::isRegularFile)
                                .forEach(f -> files.add(f.toUri().toString()));
                    }
                } else if (root.startsWith("jar:")) {
                    JarURLConnection conn = (JarURLConnection) new URL(root).openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (LANG_FILE.matcher(name).matches()) files.add(root + name);
                        }
                    }
                }
            } catch (IOException | URISyntaxException | RuntimeException e) {
                LOGGER.debug("Skipping classpath root {}: {}", root, e.toString());
            }
        }
        return files;
    }
}

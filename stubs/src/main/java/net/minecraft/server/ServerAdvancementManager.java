/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Every advancement found as `data/<ns>/advancements/<path>.json` on the classpath, by id. */
public class ServerAdvancementManager {
    private static final String ROOT = "data/";
    private static final String FOLDER = "/advancements/";

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    /**
     * Everything is loaded once, here, by scanning the classpath for folders and jars that hold a
     * data directory; the game instead fills this manager from the data packs each time resources
     * are reloaded.
     */
    public ServerAdvancementManager() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ServerAdvancementManager.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    loadFolder(Paths.get(url.toURI()));
                } else if (url.getProtocol().equals("jar")) {
                    loadJar(((JarURLConnection) url.openConnection()).getJarFileURL());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getAdvancement: look up advancement by id */
    public Advancement m_136041_(ResourceLocation a0) { return advancements.get(a0); }

    /** A classpath folder named data: its files data/<ns>/advancements/**.json. */
    private void loadFolder(Path dataDir) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dataDir)) {
            files = walk.filter(Files::isRegularFile).sorted().toList();
        }
        for (Path file : files) {
            String name = ROOT + dataDir.relativize(file).toString().replace('\\', '/');
            try (InputStream in = Files.newInputStream(file)) {
                load(name, in);
            }
        }
    }

    private void loadJar(URL jarUrl) throws IOException {
        Path jarPath;
        try {
            jarPath = Paths.get(jarUrl.toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            List<JarEntry> entries = new ArrayList<>();
            jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(ROOT)).forEach(entries::add);
            for (JarEntry entry : entries) {
                try (InputStream in = jar.getInputStream(entry)) {
                    load(entry.getName(), in);
                }
            }
        }
    }

    /** Loads one resource when its name is data/<ns>/advancements/<path>.json; others are skipped. */
    private void load(String name, InputStream in) throws IOException {
        if (!name.startsWith(ROOT) || !name.endsWith(".json")) return;
        String rest = name.substring(ROOT.length());
        int slash = rest.indexOf('/');
        if (slash < 0 || !rest.startsWith(FOLDER, slash)) return;
        String namespace = rest.substring(0, slash);
        String path = rest.substring(slash + FOLDER.length(), rest.length() - ".json".length());
        ResourceLocation id = new ResourceLocation(namespace, path);
        if (advancements.containsKey(id)) return; // the first one on the classpath wins
        JsonObject json;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException("Bad advancement " + id + ": " + e.getMessage(), e);
        }
        List<String> criteria = new ArrayList<>();
        // Only the names of the criteria are kept; the parent, rewards, requirements and the rest
        // of display, which the game reads, are ignored here.
        if (json.has("criteria")) criteria.addAll(json.getAsJsonObject("criteria").keySet());
        if (criteria.isEmpty()) throw new IllegalStateException("Advancement " + id + " has no criteria");
        Component title = null;
        if (json.has("display") && json.getAsJsonObject("display").has("title")) {
            title = text(json.getAsJsonObject("display").get("title"));
        }
        advancements.put(id, new Advancement(id, criteria, title));
    }

    /** A JSON text component: a plain string, {"text": ...} or {"translate": ...}. */
    private static Component text(JsonElement e) {
        // Only a plain string, or an object with text or translate, is read; translation
        // arguments, extra parts, styles and array forms, which the game's component serializer
        // handles, are dropped or fail.
        if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
        JsonObject o = e.getAsJsonObject();
        if (o.has("translate")) return Component.m_237115_(o.get("translate").getAsString());
        return Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
    }
}

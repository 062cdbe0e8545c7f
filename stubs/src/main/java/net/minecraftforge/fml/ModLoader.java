/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.mojang.logging.LogUtils;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;

/**
 * Loads the mods as Forge does, in one pass: find the {@code @Mod} and {@code @Mod.EventBusSubscriber}
 * classes on the classpath, construct each mod and register its subscribers, fire the registry
 * events, load the configs from {@code config/}, then fire the config and overlay events.
 */
public class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path CONFIG_DIR = Paths.get("config");
    /** Every annotation this loader looks for has a descriptor starting with this; the class file's constant pool holds it. */
    private static final byte[] MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod".getBytes(StandardCharsets.US_ASCII);
    private static boolean loaded;

    /** Finds, constructs and registers the mods on the classpath, fills registries, loads configs. A second call does nothing. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        ModLoadingContext context = ModLoadingContext.get();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        Map<String, Class<?>> mods = new TreeMap<>(); // constructed in mod id order, so the order is stable
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> cls : findAnnotatedClasses(loader)) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null) {
                Class<?> other = mods.put(mod.value(), cls);
                if (other != null && other != cls) throw new IllegalStateException("Two classes claim mod id " + mod.value() + ": " + other.getName() + ", " + cls.getName());
            }
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
        }

        Set<Class<?>> pending = new LinkedHashSet<>(subscribers);
        // Mods are constructed in mod id order only, with no regard to the dependencies their
        // mods.toml may declare, unlike Forge, which sorts mods by those dependencies; each mod's
        // own subscribers are registered right after its constructor runs.
        for (Map.Entry<String, Class<?>> mod : mods.entrySet()) {
            context.setActiveModId(mod.getKey());
            construct(mod.getKey(), mod.getValue());
            for (Class<?> sub : subscribers) {
                if (pending.contains(sub) && mod.getKey().equals(ownerOf(sub, mods))) {
                    registerSubscriber(sub, modBus);
                    pending.remove(sub);
                }
            }
        }
        for (Class<?> sub : pending) {
            context.setActiveModId(ownerOf(sub, mods));
            registerSubscriber(sub, modBus);
        }
        context.setActiveModId("minecraft");

        List<IForgeRegistry<?>> registries = registries();
        for (IForgeRegistry<?> registry : registries) modBus.post(new RegisterEvent(registry));

        for (ModConfig config : context.getConfigs()) loadConfig(config);
        // One Loading event is posted per config, but it carries no config, unlike Forge's
        // ModConfigEvent, whose getConfig tells listeners which file was loaded; here every
        // listener sees every post and cannot tell them apart.
        for (ModConfig config : context.getConfigs()) modBus.post(new ModConfigEvent.Loading());
        modBus.post(new RegisterGuiOverlaysEvent(GuiOverlayManager.OVERLAYS));

        // Printed as host output, not logged: under `mvn -q exec:java` the log goes through Maven's quiet logger.
        for (String modId : mods.keySet()) System.out.println("Loaded mod " + modId + ": " + describeEntries(modId, registries));
    }

    /** Reads every registered config file again into its spec (writing the defaults where a file is missing). */
    public static synchronized void reloadConfigs() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            loadConfig(config);
            // As with Loading, each Reloading post names no config, and reloads happen only when
            // this method is called, not when a file changes on disk as with Forge's watched
            // config files.
            modBus.post(new ModConfigEvent.Reloading());
        }
    }

    // ---- mods and subscribers ----

    private static void construct(String modId, Class<?> cls) {
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Mod " + modId + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Mod " + modId + " (" + cls.getName() + ") needs a no-argument constructor", e);
        }
    }

    private static void registerSubscriber(Class<?> cls, IEventBus modBus) {
        Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
        // FMLEnvironment.dist is fixed at CLIENT in this stub, so a subscriber whose value lists
        // only DEDICATED_SERVER is never registered.
        if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) return;
        IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS;
        bus.register(cls);
    }

    /** The subscriber's declared mod id, else the mod whose class sits in the closest enclosing package. */
    private static String ownerOf(Class<?> sub, Map<String, Class<?>> mods) {
        String declared = sub.getAnnotation(Mod.EventBusSubscriber.class).modid();
        if (!declared.isEmpty()) return declared;
        String owner = "minecraft";
        int best = -1;
        for (Map.Entry<String, Class<?>> mod : mods.entrySet()) {
            String pkg = mod.getValue().getPackageName();
            if ((sub.getName().startsWith(pkg + ".")) && pkg.length() > best) {
                best = pkg.length();
                owner = mod.getKey();
            }
        }
        return owner;
    }

    private static List<IForgeRegistry<?>> registries() {
        // Declared blocks first, then items, as Forge fires them (items and block entities need the blocks).
        List<IForgeRegistry<?>> out = new ArrayList<>();
        for (Field f : ForgeRegistries.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && IForgeRegistry.class.isAssignableFrom(f.getType())) {
                try {
                    out.add((IForgeRegistry<?>) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private static String describeEntries(String modId, List<IForgeRegistry<?>> registries) {
        List<String> parts = new ArrayList<>();
        for (IForgeRegistry<?> registry : registries) {
            int count = countEntries(registry, modId);
            if (count > 0) parts.add(count + " " + registry.getRegistryName().m_135815_());
        }
        return parts.isEmpty() ? "no registry entries" : String.join(", ", parts);
    }

    private static <V> int countEntries(IForgeRegistry<V> registry, String modId) {
        int count = 0;
        for (V value : registry.getValues()) {
            ResourceLocation key = registry.getKey(value);
            if (key != null && key.m_135827_().equals(modId)) count++;
        }
        return count;
    }

    // ---- classpath scan ----

    /** Classes whose file names an {@code @Mod...} annotation, from the classpath directories and the jars that carry a mods.toml. */
    private static List<Class<?>> findAnnotatedClasses(ClassLoader loader) {
        Set<Class<?>> found = new LinkedHashSet<>(); // a class reachable through two roots counts once
        for (Path root : classRoots(loader)) {
            List<String> names = Files.isDirectory(root) ? scanDirectory(root) : scanJar(root);
            for (String name : names) {
                try {
                    Class<?> cls = Class.forName(name, false, loader);
                    if (cls.isAnnotationPresent(Mod.class) || cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) found.add(cls);
                } catch (ClassNotFoundException | LinkageError e) {
                    LOGGER.debug("Skipping {}: {}", name, e.toString());
                }
            }
        }
        List<Class<?>> out = new ArrayList<>(found);
        out.sort(Comparator.comparing(Class::getName));
        return out;
    }

    private static Set<Path> classRoots(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) addRoot(roots, Paths.get(entry), false);
        }
        Set<ClassLoader> loaders = new LinkedHashSet<>();
        loaders.add(loader);
        if (Thread.currentThread().getContextClassLoader() != null) loaders.add(Thread.currentThread().getContextClassLoader());
        for (ClassLoader cl : loaders) {
            for (ClassLoader c = cl; c != null; c = c.getParent()) {
                if (c instanceof URLClassLoader u) for (URL url : u.getURLs()) addRoot(roots, toPath(url), false);
            }
            try {
                for (URL url : Collections.list(cl.getResources(""))) addRoot(roots, toPath(url), false);
                for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) addRoot(roots, modRoot(url), true);
            } catch (IOException e) {
                LOGGER.warn("Could not list the classpath of {}: {}", cl, e.toString());
            }
        }
        return roots;
    }

    /** Directories always; a jar only when it is a mod jar (it carries META-INF/mods.toml), so dependency jars are skipped. */
    private static void addRoot(Set<Path> roots, Path path, boolean isModRoot) {
        if (path == null) return;
        path = path.toAbsolutePath().normalize();
        if (Files.isDirectory(path)) {
            roots.add(path);
        } else if (Files.isRegularFile(path) && path.toString().endsWith(".jar") && (isModRoot || isModJar(path))) {
            roots.add(path);
        }
    }

    private static boolean isModJar(Path jar) {
        try (JarFile file = new JarFile(jar.toFile())) {
            return file.getEntry("META-INF/mods.toml") != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static Path toPath(URL url) {
        try {
            return "file".equals(url.getProtocol()) ? Paths.get(url.toURI()) : null;
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Path modRoot(URL modsToml) {
        try {
            if ("jar".equals(modsToml.getProtocol())) {
                return toPath(((JarURLConnection) modsToml.openConnection()).getJarFileURL());
            }
            Path file = toPath(modsToml);
            return file == null ? null : file.getParent().getParent();
        } catch (IOException e) {
            return null;
        }
    }

    private static List<String> scanDirectory(Path root) {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().equals("module-info.class"))
                    .forEach(p -> {
                        try {
                            if (mentionsModAnnotation(Files.readAllBytes(p))) {
                                String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
                                names.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
                            }
                        } catch (IOException e) {
                            LOGGER.debug("Could not read {}: {}", p, e.toString());
                        }
                    });
        } catch (IOException e) {
            LOGGER.warn("Could not scan {}: {}", root, e.toString());
        }
        return names;
    }

    private static List<String> scanJar(Path jar) {
        List<String> names = new ArrayList<>();
        try (JarFile file = new JarFile(jar.toFile())) {
            for (Enumeration<JarEntry> e = file.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                String n = entry.getName();
                if (!n.endsWith(".class") || n.endsWith("module-info.class") || n.startsWith("META-INF/")) continue;
                if (mentionsModAnnotation(file.getInputStream(entry).readAllBytes())) {
                    names.add(n.substring(0, n.length() - ".class".length()).replace('/', '.'));
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not scan {}: {}", jar, e.toString());
        }
        return names;
    }

    private static boolean mentionsModAnnotation(byte[] bytes) {
        outer:
        for (int i = 0, last = bytes.length - MOD_DESCRIPTOR.length; i <= last; i++) {
            for (int j = 0; j < MOD_DESCRIPTOR.length; j++) {
                if (bytes[i + j] != MOD_DESCRIPTOR[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    // ---- configs ----

    /** Loads {@code config/<file>} into the spec; each value that is missing, of the wrong type or out of range falls back to its default with a warning. */
    private static void loadConfig(ModConfig config) {
        // Every config type, SERVER included, is read from config/ once at mod load, unlike Forge,
        // which loads SERVER configs from the world's serverconfig folder when a server starts.
        Path file = CONFIG_DIR.resolve(config.getFileName());
        ForgeConfigSpec spec = config.getSpec();
        if (!Files.exists(file)) {
            for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) value.load(null);
            writeDefaults(spec, file);
            return;
        }
        CommentedConfig data;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new TomlParser().parse(reader);
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Config file {} could not be read ({}); using the defaults", file, e.getMessage());
            for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) value.load(null);
            return;
        }
        for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) {
            Object raw;
            try {
                raw = data.get(value.getPath());
            } catch (RuntimeException e) { // a key where the file has a plain value instead of a table
                raw = null;
            }
            // A value that fails to load falls back to its default only in memory: the file keeps
            // the bad or missing value, whereas Forge corrects the file and saves it back.
            if (!value.load(raw)) {
                LOGGER.warn("Config {}: {} {}, corrected to the default {}", file, String.join(".", value.getPath()),
                        raw == null ? "is missing" : "has invalid value " + raw, value.getDefault());
            }
        }
        LOGGER.info("Loaded config {}", file);
    }

    /** Writes every setting with its default value and its comment, so a user can edit the file. */
    private static void writeDefaults(ForgeConfigSpec spec, Path file) {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues()) {
            Object def = value.getDefault();
            out.set(value.getPath(), def instanceof Enum<?> e ? e.name() : def);
            List<String> lines = new ArrayList<>(Arrays.asList(value.getComment()));
            String range = value.getRangeDescription();
            if (range != null) lines.add(range);
            if (!lines.isEmpty()) out.setComment(value.getPath(), " " + String.join("\n ", lines));
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(out, writer);
            }
            LOGGER.info("Wrote default config {}", file);
        } catch (IOException e) {
            LOGGER.warn("Could not write default config {}: {}", file, e.toString());
        }
    }
}

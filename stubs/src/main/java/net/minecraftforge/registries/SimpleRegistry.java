/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An id-to-value map with a reverse lookup; an unknown id answers the default entry (or null without one). */
public class SimpleRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public SimpleRegistry(String name, String defaultKey) {
        this.name = new ResourceLocation("minecraft", name);
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    @Override
    public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        // A value registered under a second name just repoints this reverse lookup, so getKey
        // answers the later name; Forge's registry rejects the same object under two names.
        keys.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }

    @Override
    public V getValue(ResourceLocation key) {
        V v = byKey.get(key);
        return v != null || defaultKey == null ? v : byKey.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation k = keys.get(value);
        return k != null ? k : defaultKey;
    }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        ResourceKey<? extends net.minecraft.core.Registry<V>> registryKey = ResourceKey.createRegistryKey(name);
        byKey.forEach((k, v) -> out.add(Map.entry(ResourceKey.create(registryKey, k), v)));
        return out;
    }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }
}

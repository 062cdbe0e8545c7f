/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.tags;

import java.util.Arrays;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;

/** A named tag of one registry; its members are given in code (no data packs are read). */
public final class TagKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;
    private final Predicate<T> members;

    /**
     * Minecraft's TagKey holds only the registry and id; membership is asked of holders, not of
     * the key.
     */
    public TagKey(ResourceLocation registry, ResourceLocation location, Predicate<T> members) {
        this.registry = registry;
        this.location = location;
        this.members = members;
    }

    /** A tag whose members are the values whose id (by idOf) is one of the given ids. */
    static <T> TagKey<T> ofIds(String registry, String id, Function<T, ResourceLocation> idOf, String... memberIds) {
        Set<ResourceLocation> ids = Arrays.stream(memberIds).map(ResourceLocation::new).collect(Collectors.toUnmodifiableSet());
        return new TagKey<>(new ResourceLocation(registry), new ResourceLocation(id), value -> {
            ResourceLocation key = idOf.apply(value);
            return key != null && ids.contains(key);
        });
    }

    /** Whether the value is in this tag. */
    public boolean contains(T value) { return value != null && members.test(value); }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }

    @Override
    public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}

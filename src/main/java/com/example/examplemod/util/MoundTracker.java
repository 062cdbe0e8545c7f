/*
 * Keeps per-dimension registries of live spore-namespace entities so other code can ask which
 * mounds exist in a level and whether any proto-like entity is alive. onEntityJoin and
 * onEntityLeaveOrDeath match entities the same way: type path exactly "mound" on a LivingEntity
 * goes to the mound sets, and any path containing "proto", "brain" or "mind" goes to the proto
 * sets. A mound joining without a stage tag is given its starting economy state. The two query
 * methods prune dead or removed entries before answering.
 */
package com.example.examplemod.util;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class MoundTracker {
    private static final ResourceLocation SPORE_MOUND_ID = new ResourceLocation("spore", "mound");
    private static final ResourceLocation PROTO_ID = new ResourceLocation("spore", "proto");

    /**
     * Keyed by dimension; each value set is backed by a ConcurrentHashMap, so joins, leaves and
     * pruning can touch it without external locking.
     */
    private static final Map<ResourceKey<Level>, Set<LivingEntity>> ACTIVE_MOUNDS = new ConcurrentHashMap<>();
    private static final Map<ResourceKey<Level>, Set<Entity>> ACTIVE_PROTOS = new ConcurrentHashMap<>();

    public static void onEntityJoin(ServerLevel level, Entity entity) {
        // Entities whose type has no registry key are ignored, and onEntityLeaveOrDeath does the
        // same, so they are never tracked.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null) return;

        if (id.m_135827_().equals("spore")) {
            if (id.m_135815_().equals("mound") && entity instanceof LivingEntity living) {
                ACTIVE_MOUNDS.computeIfAbsent(level.m_46472_(), k -> Collections.newSetFromMap(new ConcurrentHashMap<>())).add(living);

                // Only mounds without the stage tag are initialised, so an entity that already
                // carries a stage keeps its stored stage, bio points and age.
                if (!living.getPersistentData().m_128441_(MoundEconomyManager.STAGE_TAG)) {
                    living.getPersistentData().m_128405_(MoundEconomyManager.STAGE_TAG, 1);
                    living.getPersistentData().m_128405_("bio_points", 0);

                    // Start the new mound at age 1
                    MoundEconomyManager.setMoundAge(living, 1);
                    // Hold back early block spread
                    MoundEconomyManager.suppressEarlyBlockSpread(living, 1);
                }
            } else if (id.m_135815_().contains("proto") || id.m_135815_().contains("brain") || id.m_135815_().contains("mind")) {
                ACTIVE_PROTOS.computeIfAbsent(level.m_46472_(), k -> Collections.newSetFromMap(new ConcurrentHashMap<>())).add(entity);
            }
        }
    }

    public static void onEntityLeaveOrDeath(ServerLevel level, Entity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null) return;

        if (id.m_135827_().equals("spore")) {
            if (id.m_135815_().equals("mound") && entity instanceof LivingEntity living) {
                Set<LivingEntity> mounds = ACTIVE_MOUNDS.get(level.m_46472_());
                // The dimension may never have had a mound join, so the set can be absent;
                // removing an untracked entity does nothing.
                if (mounds != null) mounds.remove(living);
            } else if (id.m_135815_().contains("proto") || id.m_135815_().contains("brain") || id.m_135815_().contains("mind")) {
                Set<Entity> protos = ACTIVE_PROTOS.get(level.m_46472_());
                if (protos != null) protos.remove(entity);
            }
        }
    }

    public static Set<LivingEntity> getActiveMounds(ServerLevel level) {
        Set<LivingEntity> mounds = ACTIVE_MOUNDS.get(level.m_46472_());
        // An unknown or empty dimension gets an immutable empty set; otherwise the tracker's own
        // live set is returned after pruning, not a copy.
        if (mounds == null || mounds.isEmpty()) return Collections.emptySet();
        mounds.removeIf(m -> !m.m_6084_() || m.m_213877_());
        return mounds;
    }

    public static boolean isProtoActive(ServerLevel level) {
        Set<Entity> protos = ACTIVE_PROTOS.get(level.m_46472_());
        if (protos == null || protos.isEmpty()) return false;
        // Prunes before deciding, so a proto that died without a leave event still reads as
        // inactive.
        protos.removeIf(p -> !p.m_6084_() || p.m_213877_());
        return !protos.isEmpty();
    }
}

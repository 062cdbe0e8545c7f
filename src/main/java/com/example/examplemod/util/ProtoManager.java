/*
 * Answers two lookups for other code: whether any proto-like spore entity is alive in a level, by
 * asking MoundTracker, and whether an entity id is one of a fixed set of basic infected types.
 */
package com.example.examplemod.util;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/**
 * Proto presence checks and the list of basic infected entity types.
 */
public class ProtoManager {

    private static final ResourceLocation PROTO_ID = new ResourceLocation("spore", "proto");
    
    /**
     * Whether a Proto is active in the level, delegating to MoundTracker.
     */
    public static boolean isProtoActiveInLevel(ServerLevel level) {
        // The answer comes from MoundTracker's proto set, so it reflects only entities that went
        // through its join handling, and asking also prunes dead entries.
        return MoundTracker.isProtoActive(level);
    }
    
    // Entity IDs that count as "Basic Infected"
    private static final Set<ResourceLocation> BASIC_INFECTED = Set.of(
        new ResourceLocation("spore", "inf_human"),
        new ResourceLocation("spore", "inf_villager"),
        new ResourceLocation("spore", "inf_drowned"),
        new ResourceLocation("spore", "inf_hazmat"),
        new ResourceLocation("spore", "bairn"),
        new ResourceLocation("spore", "inf_pillager"),
        new ResourceLocation("spore", "inf_wanderer"),
        new ResourceLocation("spore", "inf_witch"),
        new ResourceLocation("spore", "infected_human"),
        new ResourceLocation("spore", "infected_villager"),
        new ResourceLocation("spore", "infected_drowned"),
        new ResourceLocation("spore", "infected_hazmat"),
        new ResourceLocation("spore", "infected_pillager"),
        new ResourceLocation("spore", "infected_wandering_trader"),
        new ResourceLocation("spore", "infected_witch")
    );

    /**
     * Matches namespace and path exactly, so an id such as spore:inf_human_variant is not basic
     * infected; the set comes from Set.of, whose contains throws NullPointerException for a null
     * id.
     */
    public static boolean isBasicInfected(ResourceLocation entityId) {
        return BASIC_INFECTED.contains(entityId);
    }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.advancements;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** An advancement as loaded from data/<ns>/advancements/<path>.json: its id, criteria and display title. */
public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;
    private final Component title;

    public Advancement(ResourceLocation id, List<String> criteria, Component title) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
        this.title = title;
    }

    public ResourceLocation getId() { return id; }

    /** Names of the criteria, all of which must be done. */
    public List<String> getCriteria() { return criteria; }

    /** The display title, or null for an advancement without display. */
    public Component getTitle() { return title; }

    @Override
    public String toString() { return id.toString(); }
}

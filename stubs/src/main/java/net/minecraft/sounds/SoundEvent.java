/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, known by its id; a client would pick its files from sounds.json. */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent: create sound event with variable range */
    public static SoundEvent m_262824_(ResourceLocation a0) { return new SoundEvent(a0); }

    /** getLocation: the sound's id */
    public ResourceLocation getLocation() { return location; }

    @Override
    public String toString() { return location.toString(); }
}

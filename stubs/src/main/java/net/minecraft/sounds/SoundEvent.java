/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /** createVariableRangeEvent: create sound event with variable range */
    public static SoundEvent m_262824_(ResourceLocation a0) { throw new UnsupportedOperationException("TODO"); }
}

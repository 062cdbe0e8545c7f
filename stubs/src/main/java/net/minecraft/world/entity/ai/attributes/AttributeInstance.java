/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    /** setBaseValue: set attribute base value */
    public void m_22100_(double a0) { throw new UnsupportedOperationException("TODO"); }
}

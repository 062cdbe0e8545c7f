/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.ai.attributes;

/** One entity's value of an attribute (a base value; no modifiers in the stand-in). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        // Never clamped to a range here, unlike the real attribute.
        this.baseValue = baseValue;
    }

    /** The value in effect: the base value. */
    public double getValue() { return baseValue; }
    /** setBaseValue: set attribute base value */
    public void m_22100_(double a0) { baseValue = a0; }

    @Override
    public String toString() { return attribute + "=" + baseValue; }
}

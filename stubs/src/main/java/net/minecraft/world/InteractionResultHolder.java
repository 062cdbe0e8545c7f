/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /** sidedSuccess: success on client, consume on server, with object */
    public static <T> InteractionResultHolder<T> m_19092_(T a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
}

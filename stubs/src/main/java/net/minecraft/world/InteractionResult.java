/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

/**
 * Lacks Minecraft's CONSUME_PARTIAL.
 */
public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL;
    /** sidedSuccess: SUCCESS on client, CONSUME on server */
    public static InteractionResult m_19078_(boolean a0) { return a0 ? SUCCESS : CONSUME; }
}

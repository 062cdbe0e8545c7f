/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.item;

/**
 * The game's TieredItem also takes and keeps a Tier; this one has none.
 */
public class TieredItem extends Item {
    public TieredItem(Item.Properties properties) { super(properties); }
}

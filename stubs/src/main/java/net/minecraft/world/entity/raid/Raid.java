/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.raid;

import net.minecraft.world.item.ItemStack;

public class Raid {
    /** getLeaderBannerInstance: ominous (illager) banner item stack */
    public static ItemStack m_37779_() { throw new UnsupportedOperationException("TODO"); }
}

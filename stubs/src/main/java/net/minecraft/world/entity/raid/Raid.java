/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.raid;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Raid {
    /** getLeaderBannerInstance: ominous (illager) banner item stack: a white banner named "Ominous Banner" */
    public static ItemStack m_37779_() {
        ItemStack banner = new ItemStack(Items.WHITE_BANNER);
        // Minecraft's ominous banner also carries patterns; this one does not.
        banner.m_41714_(Component.m_237113_("Ominous Banner"));
        return banner;
    }
}

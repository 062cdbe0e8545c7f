/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.PathfinderMob;

public class AbstractVillager extends PathfinderMob {
}

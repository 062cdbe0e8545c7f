/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public class AbstractPiglin extends Monster {
}

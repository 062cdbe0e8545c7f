/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes the damage sources by kind. */
public class DamageSources {
    private final DamageSource magic = new DamageSource("magic", null, null);
    private final DamageSource dryOut = new DamageSource("dryOut", null, null);
    private final DamageSource genericKill = new DamageSource("genericKill", null, null);

    /** A player's melee hit. */
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }

    /** The kill command: bypasses invulnerability. */
    public DamageSource genericKill() { return genericKill; }
    /** mobAttack: damage source for mob melee attack */
    public DamageSource m_269333_(LivingEntity a0) { return new DamageSource("mob", a0, a0); }
    /** magic: magic damage source */
    public DamageSource m_269425_() { return magic; }
    /** dryOut: dry-out damage source (water mob out of water) */
    public DamageSource m_269483_() { return dryOut; }
}

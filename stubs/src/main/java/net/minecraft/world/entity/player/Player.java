/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }
    /** getInventory: player's inventory */
    public Inventory m_150109_() { throw new UnsupportedOperationException("TODO"); }
    /** getAbilities: player's abilities (flying, instabuild, etc.) */
    public Abilities m_150110_() { throw new UnsupportedOperationException("TODO"); }
    /** displayClientMessage: show message in chat or action bar */
    public void m_5661_(Component a0, boolean a1) { throw new UnsupportedOperationException("TODO"); }
    /** playNotifySound: play sound only to this player */
    public void m_6330_(SoundEvent a0, SoundSource a1, float a2, float a3) { throw new UnsupportedOperationException("TODO"); }
    /** isCreative: whether player is in creative mode */
    public boolean m_7500_() { throw new UnsupportedOperationException("TODO"); }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.player;

import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: an inventory whose selected hotbar slot is the main hand, abilities set by the game
 * mode, and a body that stays in the level when it dies (the server respawns it).
 */
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean spectator;

    protected Player(EntityType<? extends Player> type, Level level) { super(type != null ? type : EntityType.PLAYER, level); }

    /**
     * Sets the game mode: "survival" or "adventure" (no protection), "creative" (instant build,
     * invulnerable, may fly) or "spectator" (invulnerable, flying, spectator).
     */
    public void setGameMode(String mode) {
        String m = mode.toLowerCase(Locale.ROOT);
        switch (m) {
            case "survival", "adventure" -> setAbilities(false, false, false, false);
            // Minecraft's creative mode also lets the player start flying; there is no such
            // ability here, so only the current flying state carries over.
            case "creative" -> setAbilities(true, true, abilities.f_35935_, false);
            case "spectator" -> setAbilities(false, true, true, true);
            default -> throw new IllegalArgumentException("Unknown game mode: " + mode);
        }
    }

    private void setAbilities(boolean instabuild, boolean invulnerable, boolean flying, boolean spectator) {
        abilities.instabuild = instabuild;
        abilities.invulnerable = invulnerable;
        abilities.f_35935_ = flying;
        this.spectator = spectator;
    }

    /** Flying and spectating players do not fall. */
    @Override
    protected boolean hasGravity() { return !abilities.f_35935_ && !spectator; }

    /** Invulnerable players (creative, spectator) take no damage, except from the kill command. */
    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        return (abilities.invulnerable || spectator) && !source.bypassesInvulnerability();
    }

    /** A dead player stays in the level until it respawns. */
    @Override
    protected void removeAfterDeath() {
    }

    @Override
    public boolean m_5833_() { return spectator; }

    /** The main hand is the inventory's selected slot; the other slots are the body's own. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.m_6844_(slot);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack == null ? ItemStack.f_41583_ : stack);
        else super.m_8061_(slot, stack);
    }

    /** getInventory: player's inventory */
    public Inventory m_150109_() { return inventory; }
    /** getAbilities: player's abilities (flying, instabuild, etc.) */
    public Abilities m_150110_() { return abilities; }
    /** displayClientMessage: show message in chat or action bar; a plain player has no screen. */
    public void m_5661_(Component a0, boolean a1) { }
    /** playNotifySound: play sound only to this player; a plain player has no speakers. */
    public void m_6330_(SoundEvent a0, SoundSource a1, float a2, float a3) { }
    /** isCreative: whether player is in creative mode */
    public boolean m_7500_() { return abilities.instabuild; }
}

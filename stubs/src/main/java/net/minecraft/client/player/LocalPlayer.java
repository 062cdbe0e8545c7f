/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.client.player;

import java.util.Collection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * The client copy of a server player: effects and tick count follow the server player, as the
 * network would sync them. It is not added to any level.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer mirror;

    public LocalPlayer(ServerPlayer mirror) {
        // Uses the server player's level; the game's local player lives in a client level.
        super(typeOf(mirror), mirror.m_9236_());
        this.mirror = mirror;
        syncFromServer();
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends Player> typeOf(ServerPlayer mirror) {
        return (EntityType<? extends Player>) mirror.m_6095_();
    }

    /** Copies the server player's tick count (a field, so it cannot be read through). */
    public void syncFromServer() { this.f_19797_ = mirror.f_19797_; }

    @Override
    public Collection<MobEffectInstance> getActiveEffects() { return mirror.getActiveEffects(); }

    @Override
    public MobEffectInstance getEffect(MobEffect effect) { return mirror.getEffect(effect); }

    /** hasEffect: whether entity has given mob effect */
    @Override
    public boolean m_21023_(MobEffect effect) { return mirror.m_21023_(effect); }
}

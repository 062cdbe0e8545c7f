/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * A player on the server. What its client would show (chat, action bar, titles, sounds,
 * advancements) is printed, one line each, and kept in {@link #log}.
 */
public class ServerPlayer extends Player {
    /** Every line the player was shown, in order. */
    public final List<String> log = new ArrayList<>();
    private final String name;
    private final PlayerAdvancements advancements;

    /** Makes the player, puts it at the world spawn and joins it to the level and the player list. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(EntityType.PLAYER, level);
        this.f_8924_ = server;
        this.name = name;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        this.advancements = new PlayerAdvancements(this);
        // The game's constructor neither places nor joins the player; the player list does that on
        // login.
        moveToSpawn();
        join();
    }

    public String getPlayerName() { return name; }

    /** Shows the player one line: kept in the log and printed to standard output. */
    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Stands the player on the surface at the world spawn (block 0, 0). */
    public void moveToSpawn() {
        ServerLevel level = m_284548_();
        m_7678_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0.0F, 0.0F);
    }

    /** Joins the player list and the level (which posts EntityJoinLevelEvent). */
    public void join() {
        f_8924_.m_6846_().add(this);
        m_284548_().m_7967_(this);
    }

    /** Leaves the level (EntityLeaveLevelEvent) and the player list. */
    public void leave() {
        m_284548_().removeEntity(this);
        f_8924_.m_6846_().remove(this);
    }

    /** Back to life as a fresh body: full health, no effects, at the world spawn, in the level. */
    public void respawn() {
        // The same object is reset here, while the game's respawn makes a new ServerPlayer.
        for (MobEffectInstance effect : new ArrayList<>(getActiveEffects())) {
            m_21195_(effect.getEffect());
        }
        setHealth(m_21233_());
        f_19789_ = 0.0F;
        m_20256_(Vec3.f_82478_);
        moveToSpawn();
        if (!m_284548_().getAllEntities().contains(this)) m_284548_().m_7967_(this);
    }

    /** displayClientMessage: `[actionbar] text` above the hotbar or `[chat] text` */
    @Override
    public void m_5661_(Component a0, boolean a1) { print((a1 ? "[actionbar] " : "[chat] ") + a0.getString()); }

    /** sendSystemMessage: a chat line */
    @Override
    public void m_213846_(Component message) { print("[chat] " + message.getString()); }

    /** playNotifySound: a sound only this player hears, at the player's block */
    @Override
    public void m_6330_(SoundEvent a0, SoundSource a1, float a2, float a3) {
        print("[sound] " + a0.getLocation() + " at " + m_146903_() + " " + m_146904_() + " " + m_146907_());
    }

    /** connection: server-side network packet handler for this player */
    public ServerGamePacketListenerImpl f_8906_;
    /** server: the server this player is on */
    public final MinecraftServer f_8924_;
    /** serverLevel: server level the player is in */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** getAdvancements: player's advancement progress tracker */
    public PlayerAdvancements m_8960_() { return advancements; }

    @Override
    public String toString() { return "ServerPlayer[" + name + "]"; }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress, kept in memory. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    /**
     * award: grant an advancement criterion to the player. True when the criterion was newly
     * granted; completing the advancement shows `[advancement] <id>` and announces it in chat.
     */
    public boolean m_135988_(Advancement a0, String a1) {
        AdvancementProgress p = m_135996_(a0);
        boolean wasDone = p.m_8193_();
        if (!p.grantProgress(a1)) return false;
        if (!wasDone && p.m_8193_()) {
            player.print("[advancement] " + a0.getId());
            // Any titled advancement is announced here; the game also needs the display's
            // announce_to_chat and the announceAdvancements game rule.
            if (a0.getTitle() != null) {
                String line = "[chat] " + player.getPlayerName() + " has made the advancement [" + a0.getTitle().getString() + "]";
                for (ServerPlayer p2 : player.f_8924_.m_6846_().m_11314_()) p2.print(line);
            }
        }
        return true;
    }

    /** getOrStartProgress: player's progress on an advancement */
    public AdvancementProgress m_135996_(Advancement a0) {
        return progress.computeIfAbsent(a0, a -> new AdvancementProgress(a.getCriteria()));
    }
}

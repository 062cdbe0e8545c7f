/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: a message id, the entity that struck directly and the one responsible. */
public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    /**
     * Minecraft builds a source from a damage type holder, not a message id.
     */
    public DamageSource(String msgId, Entity direct, Entity causing) {
        this.msgId = msgId;
        this.directEntity = direct;
        this.causingEntity = causing;
    }

    /** True for damage that ignores invulnerability and damage reduction (the kill command). */
    public boolean bypassesInvulnerability() { return "genericKill".equals(msgId); }
    /** getMsgId: damage type message id */
    public String m_19385_() { return msgId; }
    /** getEntity: entity responsible for damage */
    public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity: entity directly causing damage */
    public Entity m_7640_() { return directEntity; }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}

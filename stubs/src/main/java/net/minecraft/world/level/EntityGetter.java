/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** hasNearbyAlivePlayer: whether a living non-spectator player is within range */
    public boolean m_45914_(double a0, double a1, double a2, double a3);
    /** getNearestPlayer: nearest player to entity within distance */
    public Player m_45930_(Entity a0, double a1);
    /** getEntitiesOfClass: entities of given class inside box */
    public <T extends Entity> List<T> m_45976_(Class<T> a0, AABB a1);
    /** getPlayerByUUID: player with given UUID or null */
    public Player m_46003_(UUID a0);
    /** getEntities: entities in box excluding one, filtered */
    public List<Entity> m_6249_(Entity a0, AABB a1, Predicate<? super Entity> a2);
    /** getEntitiesOfClass: entities of class in box matching predicate */
    public <T extends Entity> List<T> m_6443_(Class<T> a0, AABB a1, Predicate<? super T> a2);
}

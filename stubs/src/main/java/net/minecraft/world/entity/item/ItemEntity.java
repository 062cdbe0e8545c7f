/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity.item;

import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A dropped item stack. It falls to the ground, is picked up by a player touching it once its
 * pickup delay has run out, vanishes after five minutes and is destroyed by enough damage.
 */
public class ItemEntity extends Entity {
    /** The usual pickup delay in ticks. */
    private static final int DEFAULT_PICKUP_DELAY = 10;
    /** Ticks a dropped item lasts. */
    private static final int LIFETIME = 6000;

    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;
    private float health = 5.0F;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    @Override
    public void tick() {
        super.tick();
        if (m_213877_()) return;
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= LIFETIME || stack.m_41619_()) {
            m_146870_();
            return;
        }
        // Nearby dropped stacks are never merged here, unlike Minecraft's item entities.
        if (pickupDelay == 0) tryPickup();
    }

    /** A living, non-spectator player whose box touches the item takes as much of it as fits. */
    private void tryPickup() {
        List<Player> players = m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0),
                p -> p.m_6084_() && !p.m_5833_());
        for (Player player : players) {
            player.m_150109_().m_36054_(stack);
            if (stack.m_41619_()) {
                m_146870_();
                return;
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_()) return false;
        health -= amount;
        if (health <= 0.0F) m_146870_();
        return true;
    }

    @Override
    protected String describeState() { return " item=" + stack; }
    /** getItem: item stack of the dropped item entity */
    public ItemStack m_32055_() { return stack; }
    /** setDefaultPickUpDelay: set pickup delay to default 10 ticks */
    public void m_32060_() { pickupDelay = DEFAULT_PICKUP_DELAY; }
}

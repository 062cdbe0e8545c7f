/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of entity: how to make one, its size and its maximum health. The static init registers
 * the vanilla kinds the code and the host use in ForgeRegistries.ENTITY_TYPES.
 */
public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private double maxHealth = 20.0;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** Sets the maximum health of living entities of this kind (20 unless set). */
    public EntityType<T> withMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        return this;
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public double getMaxHealth() { return maxHealth; }

    static {
        // The vanilla kinds no code names by field; minecraft:pig first, the registry's default entry.
        REG("minecraft:pig", new EntityType<>(Animal::new, 0.9F, 0.9F).withMaxHealth(10));
        REG("minecraft:cow", new EntityType<>(Animal::new, 0.9F, 1.4F).withMaxHealth(10));
        REG("minecraft:zombie", new EntityType<>(Zombie::new, 0.6F, 1.95F));
        REG("minecraft:villager", new EntityType<>(AbstractVillager::new, 0.6F, 1.95F));
        REG("minecraft:pillager", new EntityType<>(AbstractIllager::new, 0.6F, 1.95F).withMaxHealth(24));
        REG("minecraft:piglin", new EntityType<>(AbstractPiglin::new, 0.6F, 1.95F).withMaxHealth(16));
        REG("minecraft:snowball", new EntityType<>(Projectile::new, 0.25F, 0.25F));
    }

    /** PLAYER: minecraft:player; players are made by the server, not by the type. */
    public static final EntityType<Player> PLAYER = REG("minecraft:player", new EntityType<Player>(null, 0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = REG("minecraft:item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F));
    /** BLOCK_DISPLAY: minecraft:block_display */
    public static final EntityType<Display.BlockDisplay> f_268573_ = REG("minecraft:block_display", new EntityType<>(Display.BlockDisplay::new, 0.0F, 0.0F));

    /** create: create a new entity instance of this type */
    public T m_20615_(Level a0) { return factory == null ? null : factory.create(this, a0); }
    /** spawn: create and spawn entity at position */
    public T m_262496_(ServerLevel a0, BlockPos a1, MobSpawnType a2) {
        // The real spawn also runs a mob's finalizeSpawn before adding it; this stub only places
        // the entity and adds it to the level.
        T entity = m_20615_(a0);
        if (entity == null) return null;
        float yaw = a0.f_46441_.m_188501_() * 360.0F - 180.0F;
        entity.m_7678_(a1.m_123341_() + 0.5, a1.m_123342_(), a1.m_123343_() + 0.5, yaw, 0.0F);
        a0.m_7967_(entity);
        return entity;
    }

    private static <X extends Entity> EntityType<X> REG(String id, EntityType<X> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the sounds declared below exist in this stub; the game's class declares every vanilla
 * sound.
 */
public class SoundEvents {
    /** ANVIL_HIT: minecraft:block.anvil.hit */
    public static final SoundEvent f_11667_ = REG("minecraft:block.anvil.hit");
    /** ANVIL_PLACE: minecraft:block.anvil.place */
    public static final SoundEvent f_11669_ = REG("minecraft:block.anvil.place");
    /** ANVIL_USE: minecraft:block.anvil.use */
    public static final SoundEvent f_11671_ = REG("minecraft:block.anvil.use");
    /** CHEST_CLOSE: minecraft:block.chest.close */
    public static final SoundEvent f_11747_ = REG("minecraft:block.chest.close");
    /** CHEST_LOCKED: minecraft:block.chest.locked */
    public static final SoundEvent f_11748_ = REG("minecraft:block.chest.locked");
    /** CHEST_OPEN: minecraft:block.chest.open */
    public static final SoundEvent f_11749_ = REG("minecraft:block.chest.open");
    /** DROWNED_AMBIENT_WATER: minecraft:entity.drowned.ambient_water */
    public static final SoundEvent f_11816_ = REG("minecraft:entity.drowned.ambient_water");
    /** ENDERMAN_SCREAM: minecraft:entity.enderman.scream */
    public static final SoundEvent f_11850_ = REG("minecraft:entity.enderman.scream");
    /** GENERIC_EAT: minecraft:entity.generic.eat */
    public static final SoundEvent f_11912_ = REG("minecraft:entity.generic.eat");
    /** GENERIC_EXPLODE: minecraft:entity.generic.explode */
    public static final SoundEvent f_11913_ = REG("minecraft:entity.generic.explode");
    /** FIRE_EXTINGUISH: minecraft:block.fire.extinguish */
    public static final SoundEvent f_11937_ = REG("minecraft:block.fire.extinguish");
    /** FLINTANDSTEEL_USE: minecraft:item.flintandsteel.use */
    public static final SoundEvent f_11942_ = REG("minecraft:item.flintandsteel.use");
    /** FOX_BITE: minecraft:entity.fox.bite */
    public static final SoundEvent f_11945_ = REG("minecraft:entity.fox.bite");
    /** NOTE_BLOCK_PLING: minecraft:block.note_block.pling */
    public static final Holder.Reference<SoundEvent> f_12216_ = REF("minecraft:block.note_block.pling");
    /** PHANTOM_BITE: minecraft:entity.phantom.bite */
    public static final SoundEvent f_12228_ = REG("minecraft:entity.phantom.bite");
    /** PHANTOM_SWOOP: minecraft:entity.phantom.swoop */
    public static final SoundEvent f_12232_ = REG("minecraft:entity.phantom.swoop");
    /** PLAYER_LEVELUP: minecraft:entity.player.levelup */
    public static final SoundEvent f_12275_ = REG("minecraft:entity.player.levelup");
    /** SHIELD_BLOCK: minecraft:item.shield.block */
    public static final SoundEvent f_12346_ = REG("minecraft:item.shield.block");
    /** RAID_HORN: minecraft:event.raid.horn */
    public static final Holder.Reference<SoundEvent> f_12355_ = REF("minecraft:event.raid.horn");
    /** RESPAWN_ANCHOR_DEPLETE: minecraft:block.respawn_anchor.deplete */
    public static final Holder.Reference<SoundEvent> f_12377_ = REF("minecraft:block.respawn_anchor.deplete");
    /** SLIME_SQUISH: minecraft:entity.slime.squish */
    public static final SoundEvent f_12388_ = REG("minecraft:entity.slime.squish");
    /** SLIME_BLOCK_BREAK: minecraft:block.slime_block.break */
    public static final SoundEvent f_12389_ = REG("minecraft:block.slime_block.break");
    /** SOUL_ESCAPE: minecraft:particle.soul_escape */
    public static final SoundEvent f_12404_ = REG("minecraft:particle.soul_escape");
    /** STONE_BREAK: minecraft:block.stone.break */
    public static final SoundEvent f_12442_ = REG("minecraft:block.stone.break");
    /** STONE_HIT: minecraft:block.stone.hit */
    public static final SoundEvent f_12446_ = REG("minecraft:block.stone.hit");
    /** UI_TOAST_CHALLENGE_COMPLETE: minecraft:ui.toast.challenge_complete */
    public static final SoundEvent f_12496_ = REG("minecraft:ui.toast.challenge_complete");
    /** WITHER_DEATH: minecraft:entity.wither.death */
    public static final SoundEvent f_12556_ = REG("minecraft:entity.wither.death");
    /** WITHER_SPAWN: minecraft:entity.wither.spawn */
    public static final SoundEvent f_12563_ = REG("minecraft:entity.wither.spawn");
    /** ZOMBIE_ATTACK_WOODEN_DOOR: minecraft:entity.zombie.attack_wooden_door */
    public static final SoundEvent f_12599_ = REG("minecraft:entity.zombie.attack_wooden_door");
    /** ZOMBIE_BREAK_WOODEN_DOOR: minecraft:entity.zombie.break_wooden_door */
    public static final SoundEvent f_12601_ = REG("minecraft:entity.zombie.break_wooden_door");
    /** ZOMBIE_INFECT: minecraft:entity.zombie.infect */
    public static final SoundEvent f_12609_ = REG("minecraft:entity.zombie.infect");
    /** WOOD_BREAK: minecraft:block.wood.break */
    public static final SoundEvent f_12630_ = REG("minecraft:block.wood.break");
    /** ZOMBIE_VILLAGER_CURE: minecraft:entity.zombie_villager.cure */
    public static final SoundEvent f_12644_ = REG("minecraft:entity.zombie_villager.cure");
    /** ROOTED_DIRT_BREAK: minecraft:block.rooted_dirt.break */
    public static final SoundEvent f_144206_ = REG("minecraft:block.rooted_dirt.break");
    /** WARDEN_HEARTBEAT: minecraft:entity.warden.heartbeat */
    public static final SoundEvent f_215762_ = REG("minecraft:entity.warden.heartbeat");
    /** WARDEN_ROAR: minecraft:entity.warden.roar */
    public static final SoundEvent f_215769_ = REG("minecraft:entity.warden.roar");
    /** WARDEN_DIG: minecraft:entity.warden.dig */
    public static final SoundEvent f_215780_ = REG("minecraft:entity.warden.dig");

    /** Registers a vanilla sound under its id in ForgeRegistries.SOUND_EVENTS. */
    private static SoundEvent REG(String id) {
        ResourceLocation location = new ResourceLocation(id);
        SoundEvent sound = SoundEvent.m_262824_(location);
        // Registration happens when this class is first loaded, into the Forge sound registry; the
        // game's class registers its vanilla sounds in the built-in sound event registry instead.
        ForgeRegistries.SOUND_EVENTS.register(location, sound);
        return sound;
    }

    /** Registers a vanilla sound and hands out its registry holder. */
    private static Holder.Reference<SoundEvent> REF(String id) {
        // The holder is built directly around the sound and is not taken from any registry, unlike
        // the game, which returns the reference holder that its registry made on registration.
        return new Holder.Reference<>(REG(id));
    }
}

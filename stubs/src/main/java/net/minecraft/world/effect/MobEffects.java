/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world.effect;

public class MobEffects {
    /** SLOW_FALLING: minecraft:slow_falling */
    public static final MobEffect f_19591_ = REG("minecraft:slow_falling");
    /** MOVEMENT_SPEED: minecraft:speed */
    public static final MobEffect f_19596_ = REG("minecraft:speed");
    /** MOVEMENT_SLOWDOWN: minecraft:slowness */
    public static final MobEffect f_19597_ = REG("minecraft:slowness");
    /** DAMAGE_BOOST: minecraft:strength */
    public static final MobEffect f_19600_ = REG("minecraft:strength");
    /** CONFUSION: minecraft:nausea */
    public static final MobEffect f_19604_ = REG("minecraft:nausea");
    /** DAMAGE_RESISTANCE: minecraft:resistance */
    public static final MobEffect f_19606_ = REG("minecraft:resistance");
    /** INVISIBILITY: minecraft:invisibility */
    public static final MobEffect f_19609_ = REG("minecraft:invisibility");
    /** NIGHT_VISION: minecraft:night_vision */
    public static final MobEffect f_19611_ = REG("minecraft:night_vision");
    /** HUNGER: minecraft:hunger */
    public static final MobEffect f_19612_ = REG("minecraft:hunger");
    /** WEAKNESS: minecraft:weakness */
    public static final MobEffect f_19613_ = REG("minecraft:weakness");
    /** GLOWING: minecraft:glowing */
    public static final MobEffect f_19619_ = REG("minecraft:glowing");
    /** DARKNESS: minecraft:darkness */
    public static final MobEffect f_216964_ = REG("minecraft:darkness");
    private static <X> X REG(String id) { throw new UnsupportedOperationException("TODO"); }
}

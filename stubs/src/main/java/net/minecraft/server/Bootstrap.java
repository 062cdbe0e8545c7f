/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

public class Bootstrap {
    /** The classes whose static init registers the vanilla entries, in dependency order. */
    private static final String[] REGISTRIES = {
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
    };
    private static boolean done;

    /** Loads the vanilla registries so their entries are there before any mod looks them up. */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // This only forces these classes to load, while the game's bootStrap does further setup.
        for (String name : REGISTRIES) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing registry class " + name, e);
            }
        }
    }
}

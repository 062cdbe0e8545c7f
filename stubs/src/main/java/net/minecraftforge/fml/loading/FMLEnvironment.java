/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The side this process runs: the stand-in is an integrated client and server, so always CLIENT. */
public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's SINGLE_SUCCESS constant is absent here.
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}

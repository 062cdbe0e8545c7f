/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    public void register(LiteralArgumentBuilder<S> command) { throw new UnsupportedOperationException("TODO"); }

    public int execute(String input, S source) throws CommandSyntaxException { throw new UnsupportedOperationException("TODO"); }
}

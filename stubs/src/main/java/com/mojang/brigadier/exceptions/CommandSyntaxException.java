/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes plain text; Brigadier's takes an exception type and message.
     */
    public CommandSyntaxException(String message) { super(message, null, false, false); }
}

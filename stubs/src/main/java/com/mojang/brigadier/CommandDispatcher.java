/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The command tree: root literals by name; input is matched word by word against literal children. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** Adds a root literal; a root of the same name gets the new node's command and children merged in. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Returns nothing, unlike Brigadier, which returns the registered node.
        LiteralArgumentBuilder<S> existing = roots.get(command.getLiteral());
        if (existing == null) {
            roots.put(command.getLiteral(), command);
        } else {
            merge(existing, command);
        }
    }

    private static <S> void merge(LiteralArgumentBuilder<S> into, LiteralArgumentBuilder<S> from) {
        if (from.getCommand() != null) {
            into.executes(from.getCommand());
        }
        for (LiteralArgumentBuilder<S> child : from.getChildren()) {
            LiteralArgumentBuilder<S> same = findChild(into, child.getLiteral());
            if (same == null) {
                into.then(child);
            } else {
                merge(same, child);
            }
        }
    }

    private static <S> LiteralArgumentBuilder<S> findChild(LiteralArgumentBuilder<S> node, String literal) {
        for (LiteralArgumentBuilder<S> child : node.getChildren()) {
            if (child.getLiteral().equals(literal)) return child;
        }
        return null;
    }

    /**
     * Runs a command line (without the leading slash) as the source: every word must name a literal
     * child whose requirement the source meets, and the last node reached must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.trim();
        String[] words = line.isEmpty() ? new String[0] : line.split("\\s+");
        if (words.length == 0) throw unknown("");
        // Only literal children match here, so a word meant for an argument fails; Brigadier also
        // parses argument nodes.
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null || !node.getRequirement().test(source)) throw unknown(words[0]);
        StringBuilder read = new StringBuilder(words[0]);
        for (int i = 1; i < words.length; i++) {
            LiteralArgumentBuilder<S> child = findChild(node, words[i]);
            read.append(' ').append(words[i]);
            if (child == null || !child.getRequirement().test(source)) throw unknown(read.toString());
            node = child;
        }
        if (node.getCommand() == null) throw unknown(read.toString());
        return node.getCommand().run(new CommandContext<>(source));
    }

    /** The error for input that names no runnable node; it shows the words read up to the failing one. */
    private static CommandSyntaxException unknown(String readUpTo) {
        return new CommandSyntaxException("Unknown or incomplete command: /" + readUpTo + "<--[HERE]");
    }
}

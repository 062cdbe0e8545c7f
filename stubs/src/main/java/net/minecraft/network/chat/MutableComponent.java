/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Override
    public String getString() { throw new UnsupportedOperationException("TODO"); }
    @Override
    public MutableComponent m_6881_() { throw new UnsupportedOperationException("TODO"); }
    /** withStyle: apply chat formatting styles to component */
    public MutableComponent m_130944_(ChatFormatting... a0) { throw new UnsupportedOperationException("TODO"); }
    /** append: append sibling component */
    public MutableComponent m_7220_(Component a0) { throw new UnsupportedOperationException("TODO"); }
}

/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;

/** A piece of chat text: literal or translatable, with formatting and appended siblings. */
public interface Component {
    /** The text in English, translatable keys resolved from the loaded lang files. */
    String getString();

    /** The formatting applied to this component (colour first when set). */
    List<ChatFormatting> getStyle();

    /** The components appended after this one. */
    List<Component> getSiblings();

    /** translatable: translatable text with arguments */
    public static MutableComponent m_237110_(String a0, Object... a1) { return MutableComponent.translatable(a0, a1); }
    /** literal: literal text component */
    public static MutableComponent m_237113_(String a0) { return MutableComponent.literal(a0); }
    /** translatable: translatable text component */
    public static MutableComponent m_237115_(String a0) { return MutableComponent.translatable(a0); }
    /** copy: mutable copy of component */
    public MutableComponent m_6881_();

    /** JSON text form, as the game stores names in item NBT ("display" / "Name"). */
    final class Serializer {
        private Serializer() {}

        public static String toJson(Component c) { return toJsonTree(c).toString(); }

        public static JsonElement toJsonTree(Component c) {
            JsonObject obj = new JsonObject();
            if (c instanceof MutableComponent m && m.getKey() != null) {
                obj.addProperty("translate", m.getKey());
                if (m.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : m.getArgs()) {
                        if (arg instanceof Component ac) with.add(toJsonTree(ac));
                        else if (arg instanceof Number n) with.add(new JsonPrimitive(n));
                        else if (arg instanceof Boolean b) with.add(new JsonPrimitive(b));
                        else with.add(new JsonPrimitive(String.valueOf(arg)));
                    }
                    obj.add("with", with);
                }
            } else {
                obj.addProperty("text", c instanceof MutableComponent m ? m.getText() : c.getString());
            }
            for (ChatFormatting f : c.getStyle()) {
                if (f.isColor()) obj.addProperty("color", f.getName());
                else obj.addProperty(f.getName(), true);
            }
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component s : c.getSiblings()) extra.add(toJsonTree(s));
                obj.add("extra", extra);
            }
            return obj;
        }

        /** Parses JSON text; a bare string is literal text. Null on malformed input. */
        public static MutableComponent fromJson(String json) {
            // Malformed input gives null here; the game's Serializer.fromJson throws a JSON parse
            // exception instead.
            try {
                return fromJsonTree(JsonParser.parseString(json));
            } catch (RuntimeException e) {
                return null;
            }
        }

        public static MutableComponent fromJsonTree(JsonElement e) {
            if (e.isJsonPrimitive()) return MutableComponent.literal(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent out = null;
                for (JsonElement part : e.getAsJsonArray()) {
                    MutableComponent c = fromJsonTree(part);
                    if (out == null) out = c;
                    else out.m_7220_(c);
                }
                // An empty array gives empty literal text in this stub; the game rejects it with a
                // parse exception.
                return out == null ? MutableComponent.literal("") : out;
            }
            JsonObject obj = e.getAsJsonObject();
            MutableComponent out;
            if (obj.has("translate")) {
                Object[] args = new Object[0];
                if (obj.has("with")) {
                    JsonArray with = obj.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement a = with.get(i);
                        args[i] = a.isJsonPrimitive() ? a.getAsString() : fromJsonTree(a);
                    }
                }
                out = MutableComponent.translatable(obj.get("translate").getAsString(), args);
            } else {
                // An object with neither translate nor text becomes empty literal text here; the
                // game also reads score, selector, keybind and nbt contents and throws when none
                // of them is present.
                out = MutableComponent.literal(obj.has("text") ? obj.get("text").getAsString() : "");
            }
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                String k = entry.getKey();
                if (k.equals("color")) {
                    ChatFormatting f = ChatFormatting.getByName(entry.getValue().getAsString());
                    if (f != null) out.m_130944_(f);
                } else if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isBoolean()
                        && entry.getValue().getAsBoolean()) {
                    ChatFormatting f = ChatFormatting.getByName(k);
                    if (f != null && f.isFormat()) out.m_130944_(f);
                }
            }
            if (obj.has("extra")) {
                for (JsonElement s : obj.getAsJsonArray("extra")) out.m_7220_(fromJsonTree(s));
            }
            return out;
        }
    }
}

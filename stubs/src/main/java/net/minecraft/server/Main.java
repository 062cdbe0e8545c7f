/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.WeakHashMap;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host program: boots the integrated stand-in (server and client in one process), loads the
 * mods, joins the player "Dev" and plays the lines read from standard input, one verb a line.
 */
public class Main {
    /** The one player each booted server was started with, also while it is logged out. */
    private static final Map<MinecraftServer, ServerPlayer> PLAYERS = new WeakHashMap<>();
    /** Vanilla tool tiers: the attack bonus each adds to a tool's base damage. */
    private static final Map<String, Float> TIER_BONUS = Map.of(
            "wooden", 0F, "golden", 0F, "stone", 1F, "iron", 2F, "diamond", 3F, "netherite", 4F);
    /** Vanilla axe damage by tier (axes do not follow the tier bonus). */
    private static final Map<String, Float> AXE_DAMAGE = Map.of(
            "wooden", 7F, "golden", 7F, "stone", 9F, "iron", 9F, "diamond", 9F, "netherite", 10F);

    /** Boots the registries and mods, creates the server, registers the commands and joins "Dev". */
    public static MinecraftServer boot() {
        Bootstrap.bootStrap();
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Dev");
        // The player always starts at 0.5 64 0.5 in survival, whereas the game places a joining
        // player at the world spawn in the server's default game mode.
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.setGameMode("survival");
        synchronized (PLAYERS) {
            PLAYERS.put(server, player);
        }
        System.out.println("Dev joined at " + pos(player) + " in survival");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.m_91087_().setPlayer(new LocalPlayer(player));
        return server;
    }

    /** Plays one input line; a failing line prints `error: <message>` and changes nothing more. */
    public static void handleLine(MinecraftServer server, String line) {
        String text = line.trim();
        if (text.isEmpty() || text.startsWith("#")) return;
        try {
            run(server, text);
        } catch (IllegalArgumentException | CommandSyntaxException e) {
            System.out.println("error: " + e.getMessage());
        } catch (RuntimeException | Error e) {
            Throwable cause = e instanceof ExceptionInInitializerError && e.getCause() != null ? e.getCause() : e;
            System.out.println("error: " + (cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName()));
            cause.printStackTrace();
        }
    }

    /** Boots, plays the lines of standard input until `quit` or its end, then stops the server. */
    public static void main(String[] args) throws IOException {
        // Unlike the game's server Main, whose main parses launch options and starts a dedicated
        // server, this one boots an in-process server with the single player "Dev" and plays
        // action lines read from standard input until `quit` or the end of input.
        MinecraftServer server = boot();
        System.out.println("ready: one line per action, `quit` to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            handleLine(server, line);
        }
        server.stop();
        System.out.println("stopped");
    }

    private static void run(MinecraftServer server, String line) throws CommandSyntaxException {
        ServerPlayer player = player(server);
        ServerLevel level = player.m_284548_();
        if (line.startsWith("/")) {
            server.getCommandDispatcher().execute(line.substring(1), new CommandSourceStack(player, 4));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tick" -> {
                int n = a.length > 1 ? integer(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tickServer();
                System.out.println("ticked " + n + ": server tick " + server.m_129921_() + ", day time " + level.m_46468_());
            }
            case "time" -> {
                need(a, 3, "time set <ticks|day|noon|night|midnight>");
                if (!a[1].equals("set")) throw new IllegalArgumentException("usage: time set <ticks|day|noon|night|midnight>");
                long time = switch (a[2]) {
                    case "day" -> 1000L;
                    case "noon" -> 6000L;
                    case "night" -> 13000L;
                    case "midnight" -> 18000L;
                    default -> integer(a[2]);
                };
                for (ServerLevel l : server.m_129785_()) l.m_8615_(time);
                System.out.println("time set to " + time);
            }
            case "summon" -> {
                need(a, 2, "summon <id> [x y z]");
                ResourceLocation id = id(a[1]);
                if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) throw new IllegalArgumentException("unknown entity type " + id);
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                Entity entity = type.m_20615_(level);
                if (entity == null) throw new IllegalArgumentException(id + " cannot be summoned");
                Vec3 at = a.length >= 5 ? vec(player, a, 2) : player.m_20182_();
                entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
                if (level.m_7967_(entity)) {
                    System.out.println("summoned " + id + " as " + entity.m_19879_() + " at " + pos(entity));
                } else {
                    System.out.println("summon of " + id + " was canceled");
                }
            }
            case "setblock" -> {
                need(a, 5, "setblock x y z <id>");
                BlockPos pos = blockPos(player, a, 1);
                ResourceLocation id = id(a[4]);
                if (!ForgeRegistries.BLOCKS.containsKey(id)) throw new IllegalArgumentException("unknown block " + id);
                level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(id).m_49966_(), 3);
                System.out.println("set " + xyz(pos) + " to " + level.m_8055_(pos));
            }
            case "fillbiome" -> {
                need(a, 6, "fillbiome x1 z1 x2 z2 <biome id>");
                int x1 = (int) Math.floor(coord(a[1], player.m_20185_())), z1 = (int) Math.floor(coord(a[2], player.m_20189_()));
                int x2 = (int) Math.floor(coord(a[3], player.m_20185_())), z2 = (int) Math.floor(coord(a[4], player.m_20189_()));
                ResourceLocation id = id(a[5]);
                Biome biome = Biome.byId(id);
                if (biome == null) throw new IllegalArgumentException("unknown biome " + id);
                int columns = level.fillBiome(x1, z1, x2, z2, biome);
                System.out.println("set the biome of " + columns + " columns to " + id);
            }
            case "block" -> {
                need(a, 4, "block x y z");
                BlockPos pos = blockPos(player, a, 1);
                BlockState state = level.m_8055_(pos);
                VoxelShape shape = state.getShape(level, pos);
                System.out.println(xyz(pos) + " " + state + (shape.isEmpty() ? "" : ", shape " + pixels(shape.bounds())));
                // One display tick of the block, as the client animates blocks near its player.
                state.m_60734_().m_214162_(state, level, pos, RandomSource.m_216327_());
                BlockEntity be = level.m_7702_(pos);
                if (be != null) System.out.println("  block entity " + blockEntityContents(be));
            }
            case "put" -> {
                need(a, 5, "put x y z <id> [count]");
                BlockPos pos = blockPos(player, a, 1);
                ResourceLocation id = id(a[4]);
                if (!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("unknown item " + id);
                if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) throw new IllegalArgumentException("no chest at " + xyz(pos));
                int slot = 0;
                while (slot < chest.m_6643_() && !chest.m_8020_(slot).m_41619_()) slot++;
                if (slot == chest.m_6643_()) throw new IllegalArgumentException("the chest at " + xyz(pos) + " is full");
                ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(id), a.length > 5 ? integer(a[5]) : 1);
                chest.setItem(slot, stack);
                System.out.println("put " + stack + " into slot " + slot + " of the chest at " + xyz(pos));
            }
            case "give" -> {
                need(a, 2, "give <id> [count]");
                ResourceLocation id = id(a[1]);
                if (!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("unknown item " + id);
                Item item = ForgeRegistries.ITEMS.getValue(id);
                int count = a.length > 2 ? integer(a[2]) : 1;
                ItemStack stack = new ItemStack(item, count);
                ItemStack probe = stack.m_41777_();
                Inventory inv = player.m_150109_();
                // Items that do not fit are only reported, and the leftover stack is not used
                // again, so they are lost; the game's give command instead drops the rest at the
                // player as an item entity.
                if (!inv.m_36054_(stack)) System.out.println("inventory full: " + stack.m_41613_() + " left over");
                select(inv, inv.findSlotMatchingItem(probe));
                System.out.println("gave " + count + " " + id + ", holding " + inv.getSelected() + " in slot " + inv.selected);
                for (Component tip : inv.getSelected().getTooltipLines(level)) {
                    StringJoiner style = new StringJoiner(" ", " [", "]").setEmptyValue("");
                    for (ChatFormatting f : tip.getStyle()) style.add(f.getName());
                    System.out.println("  " + tip.getString() + style);
                }
            }
            case "use" -> {
                ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                String before = held.toString();
                InteractionResultHolder<ItemStack> result = held.use(level, player, InteractionHand.MAIN_HAND);
                player.m_150109_().setItem(player.m_150109_().selected, result.getObject());
                System.out.println("used " + before + ": " + result.getResult() + ", holding " + result.getObject());
            }
            case "useon" -> {
                need(a, 2, "useon <n>");
                if (!(entity(player, a[1]) instanceof LivingEntity target)) throw new IllegalArgumentException(a[1] + " is not a living entity");
                ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                String before = held.toString();
                InteractionResult result = held.interactLivingEntity(player, target, InteractionHand.MAIN_HAND);
                System.out.println("used " + before + " on " + target.m_19879_() + ": " + result);
            }
            case "click" -> {
                need(a, 4, "click x y z");
                BlockPos pos = blockPos(player, a, 1);
                BlockState state = level.m_8055_(pos);
                // The click always lands on the centre of the top face, whichever side the player
                // is on, whereas in the game the hit point and face come from where the player
                // looks.
                BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5), Direction.UP, pos);
                PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
                if (MinecraftForge.EVENT_BUS.post(event)) {
                    System.out.println("clicked " + xyz(pos) + " " + state + ": canceled, " + event.getCancellationResult());
                } else {
                    // Only the block's own use runs here; in the game, a click that the block does
                    // not consume goes on to the held item's use on that block, so item-on-block
                    // behaviour never happens through this verb.
                    InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
                    System.out.println("clicked " + xyz(pos) + " " + state + ": " + result);
                }
            }
            case "break" -> {
                need(a, 4, "break x y z");
                BlockPos pos = blockPos(player, a, 1);
                BlockState state = level.m_8055_(pos);
                // The game mode is not checked, so a spectator breaks blocks here although the
                // game refuses that; the only thing that can stop the break is a listener
                // canceling the event.
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state))) {
                    System.out.println("breaking " + xyz(pos) + " " + state + " was canceled");
                } else {
                    level.m_46961_(pos, !player.m_7500_());
                    System.out.println("broke " + xyz(pos) + " " + state + ", now " + level.m_8055_(pos));
                }
            }
            case "hit" -> {
                need(a, 2, "hit <n>");
                Entity target = entity(player, a[1]);
                float damage = attackDamage(player.m_21205_());
                boolean hurt = target.m_6469_(player.m_269291_().playerAttack(player), damage);
                System.out.println("hit " + target.m_19879_() + " for " + damage + ": " + (hurt ? "hurt" : "no damage") + health(target));
            }
            case "attack" -> {
                need(a, 3, "attack <n> <n|me> [damage]");
                if (!(entity(player, a[1]) instanceof LivingEntity attacker)) throw new IllegalArgumentException(a[1] + " is not a living entity");
                Entity target = entity(player, a[2]);
                float damage = a.length > 3 ? (float) number(a[3]) : 2.0F;
                boolean hurt = target.m_6469_(attacker.m_269291_().m_269333_(attacker), damage);
                System.out.println(attacker.m_19879_() + " attacked " + target.m_19879_() + " for " + damage + ": " + (hurt ? "hurt" : "no damage") + health(target));
            }
            case "shoot" -> {
                need(a, 5, "shoot <n> x y z");
                Entity shooter = entity(player, a[1]);
                BlockPos pos = blockPos(player, a, 2);
                Projectile snowball = (Projectile) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", "snowball")).m_20615_(level);
                Vec3 from = shooter.m_146892_();
                snowball.setOwner(shooter);
                snowball.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                snowball.m_20256_(Vec3.m_82512_(pos).m_82546_(from).m_82541_().m_82490_(1.5));
                level.m_7967_(snowball);
                System.out.println(shooter.m_19879_() + " shot snowball " + snowball.m_19879_() + " at " + xyz(pos));
            }
            case "kill" -> {
                need(a, 2, "kill <n|me>");
                Entity target = entity(player, a[1]);
                target.m_6469_(target.m_269291_().genericKill(), Float.MAX_VALUE);
                System.out.println((target.m_6084_() ? "kill of " + target.m_19879_() + " was prevented" : "killed " + target.m_19879_()) + health(target));
            }
            case "effect" -> {
                need(a, 4, "effect <n|me> <id> <seconds> [amplifier]");
                if (!(entity(player, a[1]) instanceof LivingEntity target)) throw new IllegalArgumentException(a[1] + " is not a living entity");
                ResourceLocation id = id(a[2]);
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
                if (effect == null) throw new IllegalArgumentException("unknown effect " + id);
                int seconds = integer(a[3]);
                int amplifier = a.length > 4 ? integer(a[4]) : 0;
                boolean added = target.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier));
                System.out.println((added ? "gave " : "could not give ") + id + " for " + seconds + "s to " + target.m_19879_());
            }
            case "tp" -> {
                need(a, 4, "tp x y z");
                Vec3 to = vec(player, a, 1);
                player.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, player.m_146908_(), player.m_146909_());
                player.f_19789_ = 0.0F;
                System.out.println("teleported to " + pos(player));
            }
            case "explode" -> {
                need(a, 5, "explode x y z <power>");
                Vec3 at = vec(player, a, 1);
                float power = (float) number(a[4]);
                Explosion explosion = level.explode(null, at.f_82479_, at.f_82480_, at.f_82481_, power);
                System.out.println("exploded at " + String.format(Locale.ROOT, "%.1f %.1f %.1f", at.f_82479_, at.f_82480_, at.f_82481_)
                        + " with power " + power + ": " + explosion.getToBlow().size() + " blocks destroyed");
            }
            case "entities" -> {
                double radius = a.length > 1 ? number(a[1]) : Double.POSITIVE_INFINITY;
                List<Entity> list = new ArrayList<>();
                for (Entity e : level.getAllEntities()) {
                    if (radius == Double.POSITIVE_INFINITY || e.m_20280_(player) <= radius * radius) list.add(e);
                }
                list.sort(Comparator.comparingInt(Entity::m_19879_));
                System.out.println(list.size() + " entities" + (a.length > 1 ? " within " + a[1] + " blocks" : ""));
                for (Entity e : list) System.out.println("  " + e.describe());
            }
            case "gamemode" -> {
                need(a, 2, "gamemode <survival|creative|spectator>");
                String mode = a[1].toLowerCase(Locale.ROOT);
                if (!List.of("survival", "creative", "spectator").contains(mode)) throw new IllegalArgumentException("unknown game mode " + a[1]);
                player.setGameMode(mode);
                System.out.println("game mode set to " + mode);
            }
            case "logout" -> {
                if (!online(server, player)) throw new IllegalArgumentException(player.getPlayerName() + " is not logged in");
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                player.leave();
                System.out.println(player.getPlayerName() + " logged out");
            }
            case "login" -> {
                if (online(server, player)) throw new IllegalArgumentException(player.getPlayerName() + " is already logged in");
                player.join();
                System.out.println(player.getPlayerName() + " logged in at " + pos(player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "respawn" -> {
                player.respawn();
                System.out.println(player.getPlayerName() + " respawned at " + pos(player) + health(player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            case "screenshot" -> {
                need(a, 2, "screenshot <file.png>");
                Path file = Path.of(a[1]);
                Screenshot.grab(file, 20);
                System.out.println("screenshot saved to " + file);
            }
            case "quit" -> throw new IllegalArgumentException("quit ends the input loop of main");
            default -> throw new IllegalArgumentException("unknown line '" + a[0] + "'; lines: /<command>, tick, time set, summon, setblock, fillbiome, block, put, give, use, useon, click, break, hit, attack, shoot, kill, effect, tp, explode, entities, gamemode, logout, login, respawn, screenshot, quit");
        }
    }

    private static ServerPlayer player(MinecraftServer server) {
        synchronized (PLAYERS) {
            ServerPlayer player = PLAYERS.get(server);
            if (player == null) throw new IllegalStateException("this server was not started by Main.boot()");
            return player;
        }
    }

    private static boolean online(MinecraftServer server, ServerPlayer player) {
        return server.m_6846_().m_11314_().contains(player);
    }

    /** An entity of the player's level by its number, or `me` for the player. */
    private static Entity entity(ServerPlayer player, String token) {
        if (token.equals("me")) return player;
        int id = integer(token);
        for (Entity e : player.m_284548_().getAllEntities()) {
            if (e.m_19879_() == id) return e;
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    /** Selects a slot: a hotbar slot directly, a main-inventory slot by swapping it into the selected one. */
    private static void select(Inventory inv, int slot) {
        if (slot < 0) return;
        if (slot < 9) {
            inv.selected = slot;
        } else {
            ItemStack moving = inv.m_8020_(slot);
            inv.setItem(slot, inv.getSelected());
            inv.setItem(inv.selected, moving);
        }
    }

    /** The vanilla attack damage of a held weapon or tool; the bare hand and anything else deal 1. */
    private static float attackDamage(ItemStack stack) {
        // A fixed table by registry name, unlike the game, where a player attack reads the attack
        // damage attribute, so Sharpness, Strength, the attack cooldown and critical hits all
        // change the number; none of these count here. Example: diamond_sword splits at the last
        // underscore into tier diamond (bonus 3) and kind sword, giving 4 + 3 = 7; iron_axe gives
        // 9 from the axe table; golden_hoe has a known tier but falls to 1; ruby_sword has no tier
        // entry and also gives 1.
        if (stack.m_41619_()) return 1.0F;
        String path = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
        if (path.equals("trident")) return 9.0F;
        int cut = path.lastIndexOf('_');
        if (cut < 0) return 1.0F;
        String tier = path.substring(0, cut);
        Float bonus = TIER_BONUS.get(tier);
        if (bonus == null) return 1.0F;
        return switch (path.substring(cut + 1)) {
            case "sword" -> 4.0F + bonus;
            case "axe" -> AXE_DAMAGE.get(tier);
            case "pickaxe" -> 2.0F + bonus;
            case "shovel" -> 2.5F + bonus;
            default -> 1.0F;
        };
    }

    /** A block entity: its type and what it saves (a container's items among it). */
    private static String blockEntityContents(BlockEntity be) {
        return ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.getType()) + " " + be.saveWithoutMetadata();
    }

    /** A block-unit box in pixels: "x0 y0 z0 x1 y1 z1", 16 to a block. */
    private static String pixels(AABB box) {
        return String.format(Locale.ROOT, "%.0f %.0f %.0f %.0f %.0f %.0f", box.f_82288_ * 16, box.f_82289_ * 16, box.f_82290_ * 16,
                box.f_82291_ * 16, box.f_82292_ * 16, box.f_82293_ * 16);
    }

    private static String health(Entity e) {
        return e instanceof LivingEntity living ? String.format(Locale.ROOT, ", hp %.1f/%.1f", living.m_21223_(), living.m_21233_()) : "";
    }

    private static String pos(Entity e) {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    private static String xyz(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    private static ResourceLocation id(String text) {
        try {
            return new ResourceLocation(text);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("bad id " + text);
        }
    }

    private static void need(String[] a, int words, String usage) {
        if (a.length < words) throw new IllegalArgumentException("usage: " + usage);
    }

    private static int integer(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a whole number: " + text);
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + text);
        }
    }

    /** A coordinate: a number, or `~` / `~n` relative to the player. */
    private static double coord(String text, double base) {
        if (text.startsWith("~")) return base + (text.length() > 1 ? number(text.substring(1)) : 0.0);
        return number(text);
    }

    private static Vec3 vec(ServerPlayer player, String[] a, int from) {
        return new Vec3(coord(a[from], player.m_20185_()), coord(a[from + 1], player.m_20186_()), coord(a[from + 2], player.m_20189_()));
    }

    private static BlockPos blockPos(ServerPlayer player, String[] a, int from) {
        Vec3 v = vec(player, a, from);
        return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_));
    }
}

package com.example.examplemod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Boots the stand-in host as its Main does and plays host lines as the player; tests share it. */
public final class TestHost implements AutoCloseable {
    private static final Path CONFIG = Path.of("config", "sporewithin-common.toml");

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    private TestHost() {
        server = Main.boot();
        level = server.m_129783_();
        // Takes the first listed player; get(0) throws when the list is empty.
        player = server.m_6846_().m_11314_().get(0);
    }

    /** A fresh server and player; the mods load once per test run, as the game loads them once. */
    public static TestHost start() { return new TestHost(); }

    /** Plays host lines and answers what the player was shown meanwhile. */
    public List<String> run(String... lines) {
        // Starting from the old size skips lines logged before this call; the copy keeps the
        // answer fixed as the log grows.
        int from = player.log.size();
        for (String line : lines) Main.handleLine(server, line);
        return new ArrayList<>(player.log.subList(from, player.log.size()));
    }

    /** Summons through the host line and answers the new entity. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T summon(String id, double x, double y, double z) {
        run("summon " + id + " " + x + " " + y + " " + z);
        // Picks the highest m_19879_ among entities of that id, and throws when none matches.
        return (T) level.getAllEntities().stream()
                .filter(e -> id.equals(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))))
                .max(Comparator.comparingInt(Entity::m_19879_)).orElseThrow();
    }

    /** Writes the settings file and has the loader read it again. */
    public static void config(String toml) {
        try {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Written files change nothing until the loader reads them again.
        ModLoader.reloadConfigs();
    }

    /** Back to the default settings. */
    public static void resetConfig() {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ModLoader.reloadConfigs();
    }

    @Override
    public void close() {
        // The server stops before the file goes, so each next test starts from default settings.
        server.stop();
        resetConfig();
    }
}

/*
 * Runs the mod against the in-memory stub world and checks that tent tile entities over a non-tent
 * block are removed, both when their chunk loads and when an operator runs tentghostfix scan over
 * chunks marked in region file headers. Each test calls start before placing anything; start
 * clears the shared event bus and then builds a fresh world, server and mod from the given config
 * text, so a test can restart with other options.
 */
package com.lorlalin.tentghostfix;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.rikmuld.camping.features.blocks.tent.BlockTent;
import com.rikmuld.camping.features.blocks.tent.TileEntityTent;
import net.minecraft.block.Block;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TentGhostFixTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private WorldServer world;
    private MinecraftServer server;
    private final Sender op = new Sender();

    static class Sender implements ICommandSender {
        final List<String> lines = new ArrayList<>();
        int level = 2;
        public void func_145747_a(TextComponentString line) { lines.add(line.text); }
        /**
         * Grants a command whose required level is at most this sender's level: op at 2 may scan
         * and a player at 0 may not, so the scan needs 1 or 2.
         */
        public boolean func_70003_b(int needed, String command) { return needed <= level; }
    }

    private void start(String config) throws Exception {
        // Drops listeners from earlier start calls, or every older mod instance would also act on
        // each chunk load.
        MinecraftForge.EVENT_BUS.listeners.clear();
        File file = new File(tmp.getRoot(), "tentghostfix.cfg");
        Files.write(file.toPath(), config.getBytes());
        // The temporary folder is also the world directory, so files made by region() lie in the
        // region folder the scan reads.
        world = new WorldServer(new SaveHandler(tmp.getRoot()));
        server = new MinecraftServer(world);
        TentGhostFix mod = new TentGhostFix();
        mod.preInit(new FMLPreInitializationEvent(file));
        mod.serverStarting(new FMLServerStartingEvent(server));
    }

    private void ghost(int x, int z) {
        world.place(new BlockPos(x, 64, z), new Block("minecraft:stone"), new TileEntityTent());
    }

    private Chunk loadTentAndGhost() {
        world.place(new BlockPos(1, 64, 1), new BlockTent(), new TileEntityTent());
        ghost(2, 2);
        // Both positions fall in chunk (0, 0), since 1 >> 4 and 2 >> 4 are 0; this first load
        // posts the load event.
        return world.func_186025_d(0, 0);
    }

    // Header entries at those byte offsets are non-zero.
    private void region(String name, int length, int... offsets) throws Exception {
        File file = new File(tmp.getRoot(), "region/" + name);
        file.getParentFile().mkdir();
        byte[] bytes = new byte[length];
        // The +3 marks the last byte of a 4-byte entry; offset 260 is entry 65, which is local
        // chunk (65 % 32, 65 / 32) = (1, 2).
        for (int offset : offsets) bytes[offset + 3] = 1;
        Files.write(file.toPath(), bytes);
    }

    @Test
    public void chunkLoadRemovesGhostsOnlyOnServerWorldsOutsideDryRun() throws Exception {
        start("");
        Chunk chunk = loadTentAndGhost();
        assertEquals("[1, 64, 1]", chunk.tileEntities.keySet().toString());
        // World and chunk keep separate maps in the stubs, so this equality shows the ghost left
        // both.
        assertEquals(chunk.tileEntities, world.tileEntities);
        assertTrue(chunk.modified);

        start("general.dryRun=true");
        chunk = loadTentAndGhost();
        assertEquals(2, chunk.tileEntities.size());
        assertFalse(chunk.modified);

        start("");
        world.field_72995_K = true;
        assertEquals(2, loadTentAndGhost().tileEntities.size());
    }

    @Test
    public void scanIsForOperatorsAndRemovesGhostsInEveryRegionFile() throws Exception {
        start("");
        // Here 17 >> 4 = 1 and 33 >> 4 = 2 give chunk (1, 2), and -496 >> 4 = -31 puts the next
        // ghost in (-31, 0), the two chunks marked in the headers below.
        ghost(17, 33);
        ghost(-496, 5);
        region("r.0.0.mca", 8192, 260); // chunk (1, 2)
        region("r.-1.0.mca", 8192, 4); // chunk (-31, 0)
        Sender player = new Sender();
        player.level = 0;
        server.runCommand(player, "/tentghostfix scan");
        assertEquals("[You may not use this command]", player.lines.toString());

        server.runCommand(op, "/tentghostfix scan");
        assertTrue(op.lines.contains("Removing TileEntityTent at 17, 64, 33 (backing block: minecraft:stone)"));
        assertEquals("Scan complete: 2 chunk(s) checked, 2 ghost tent(s) removed.", op.lines.get(3));
        assertTrue(world.tileEntities.isEmpty());
    }

    @Test
    public void scanErrorPaths() throws Exception {
        start("");
        server.runCommand(op, "tentghostfix");
        server.runCommand(op, "tentghostfix scan");
        // 100 bytes is shorter than the 8192-byte header, and the scan still reaches its summary
        // after reporting this file.
        region("r.0.0.mca", 100);
        // Its header marks a chunk, yet the total below stays 0, so a region name whose x is not a
        // number adds no checked chunk.
        region("r.x.0.mca", 8192, 0);
        server.runCommand(op, "tentghostfix scan");
        assertEquals("Usage: /tentghostfix scan", op.lines.get(0));
        assertTrue(op.lines.get(1).startsWith("No region files found"));
        assertTrue(op.lines.get(3).startsWith("Failed to read r.0.0.mca"));
        assertEquals("Scan complete: 0 chunk(s) checked, 0 ghost tent(s) removed.", op.lines.get(4));
    }
}

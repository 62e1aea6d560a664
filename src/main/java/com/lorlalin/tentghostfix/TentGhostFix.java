/*
 * Finds tent tile entities from the camping mod whose block at the same position is no longer a
 * tent, and removes them (or only reports them in dry-run mode). The mod's tent classes are looked
 * up by reflection at pre-init; only when both resolve does it listen for chunk loads and add the
 * scan command. Each chunk load runs scanChunk. The command instead walks every chunk that exists
 * in the region files and feeds each one to the same scanChunk. The shared scanning flag keeps the
 * load listener quiet while the command is running, so no chunk is scanned twice.
 */
package com.lorlalin.tentghostfix;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = "tentghostfix", name = "Tent Ghost Fix", version = "1.0.0",
        acceptableRemoteVersions = "*")
public class TentGhostFix {

    private static final Logger LOGGER = LogManager.getLogger("TentGhostFix");

    private static final String TENT_TE_CLASS = "com.rikmuld.camping.features.blocks.tent.TileEntityTent";
    private static final String TENT_BLOCK_CLASS = "com.rikmuld.camping.features.blocks.tent.BlockTent";

    private Class<?> tentTileEntityClass;
    private Class<?> tentBlockClass;
    /**
     * Read from the config in preInit; when true, scanChunk still counts and reports ghosts but
     * changes nothing.
     */
    private boolean dryRun = false;
    /**
     * True only while the command is reading one region file; reset in a finally block so a failed
     * read cannot leave chunk-load scanning switched off.
     */
    private boolean scanning;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        config.load();
        dryRun = config.getBoolean("dryRun", "general", false,
                "If true, ghost tents are only logged (nothing removed). Default false: cleanup is active.");
        config.save();

        try {
            // If the first lookup throws, the second is skipped and nothing is registered, so the
            // event handler never runs with null classes.
            tentTileEntityClass = Class.forName(TENT_TE_CLASS);
            tentBlockClass = Class.forName(TENT_BLOCK_CLASS);
            MinecraftForge.EVENT_BUS.register(this);
            LOGGER.info("Camping mod detected, ghost-tent cleanup enabled (dryRun={}).", dryRun);
        } catch (ClassNotFoundException e) {
            LOGGER.info("Camping mod not present, ghost-tent cleanup skipped.");
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // tentBlockClass is set only once both classes resolved, so no command is registered without them.
        if (tentBlockClass == null) return;
        event.registerServerCommand(new ScanCommand());
    }

    // ---- Automatic scan on chunk load ----

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        // Loads are ignored when field_72995_K is set on the world. They are also ignored during a
        // command scan, where the command itself calls scanChunk with its sender.
        if (event.getWorld().field_72995_K || scanning) return;
        scanChunk(event.getWorld(), event.getChunk(), null);
    }

    /**
     * Scans one chunk for TileEntityTent entries whose backing block is no longer an
     * actual tent block. Returns how many were ghosts found/removed. If sender is
     * non-null, sends a chat message with details; otherwise only logs.
     */
    private int scanChunk(World world, Chunk chunk, ICommandSender sender) {
        Map<BlockPos, TileEntity> teMap = chunk.func_177434_r();
        if (teMap.isEmpty()) return 0;

        List<BlockPos> ghosts = new ArrayList<>();

        // Ghost positions are only collected here and removed in the next loop, so the tile-entity
        // map is never changed while it is being walked.
        for (Map.Entry<BlockPos, TileEntity> entry : new ArrayList<>(teMap.entrySet())) {
            TileEntity te = entry.getValue();
            if (te == null || !tentTileEntityClass.isInstance(te)) continue;

            BlockPos pos = entry.getKey();
            Block actualBlock = chunk.func_177435_g(pos).func_177230_c();

            if (!tentBlockClass.isInstance(actualBlock)) {
                ghosts.add(pos);
            }
        }

        for (BlockPos pos : ghosts) {
            // The backing block's name is read before removal, so the message shows what replaced
            // the tent.
            String msg = String.format("%s TileEntityTent at %s (backing block: %s)",
                    dryRun ? "[DRY RUN] Would remove" : "Removing",
                    pos,
                    chunk.func_177435_g(pos).func_177230_c().getRegistryName());
            LOGGER.warn(msg);
            if (sender != null) {
                sender.func_145747_a(new TextComponentString(msg));
            }

            if (!dryRun) {
                // The entry is cleared from both the chunk and the world so neither keeps a
                // reference to the ghost.
                chunk.func_177425_e(pos);
                world.func_175713_t(pos);
            }
        }

        // The chunk is flagged at most once per scan, and only when something was actually
        // removed.
        if (!ghosts.isEmpty() && !dryRun) {
            chunk.func_76630_e();
        }
        // In dry-run mode this is the number found, not removed, and the command's total sums it
        // either way.
        return ghosts.size();
    }

    // ---- Command: /tentghostfix scan (op-only) ----
    //    Reads the region files to find every chunk that exists on disk, so chunks
    //    that are not currently loaded can be checked too, with progress/result reporting.

    private class ScanCommand extends CommandBase {
        @Override public String func_71517_b() { return "tentghostfix"; }
        @Override public String func_71518_a(ICommandSender sender) { return "/tentghostfix scan"; }
        @Override public int func_82362_a() { return 2; }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 1 || !args[0].equalsIgnoreCase("scan")) {
                throw new CommandException("Usage: /tentghostfix scan");
            }

            // Only this one world is scanned, through the region folder of its save directory.
            WorldServer world = (WorldServer) server.func_130014_f_();
            if (!(world.func_72860_G() instanceof SaveHandler)) {
                sender.func_145747_a(new TextComponentString("Unexpected save handler type, aborting scan."));
                return;
            }

            SaveHandler saveHandler = (SaveHandler) world.func_72860_G();
            File regionDir = new File(saveHandler.func_75765_b(), "region");

            // listFiles returns null when the folder does not exist, which the check below treats
            // the same as an empty folder.
            File[] regionFiles = regionDir.listFiles((dir, name) -> name.endsWith(".mca"));
            if (regionFiles == null || regionFiles.length == 0) {
                sender.func_145747_a(new TextComponentString("No region files found \u2014 is this the right world/dimension?"));
                return;
            }

            sender.func_145747_a(new TextComponentString(String.format(
                    "Scanning %d region file(s), dryRun=%s. This may take a moment and can lag the server.",
                    regionFiles.length, dryRun)));

            int totalGhosts = 0;
            int chunksScanned = 0;

            for (File regionFile : regionFiles) {
                // Region names have the form r.X.Z.mca. For example, "r.-1.2.mca" splits into four
                // parts, giving regionX -1 and regionZ 2; names with fewer parts or non-numeric
                // coordinates are skipped.
                String[] parts = regionFile.getName().split("\\.");
                if (parts.length < 4) continue;

                int regionX, regionZ;
                try {
                    regionX = Integer.parseInt(parts[1]);
                    regionZ = Integer.parseInt(parts[2]);
                } catch (NumberFormatException e) {
                    continue;
                }

                // An IOException here aborts only this file: it is reported to the sender and the
                // loop moves on to the next region.
                try (RandomAccessFile raf = new RandomAccessFile(regionFile, "r")) {
                    // Chunks loaded here skip the load event, so scanChunk below counts their ghosts.
                    scanning = true;
                    for (int localX = 0; localX < 32; localX++) {
                        for (int localZ = 0; localZ < 32; localZ++) {
                            // The file starts with a 1024-entry table of 4-byte locations, one per
                            // chunk. For example, localX 3 and localZ 2 give index 67, read at
                            // byte offset 268.
                            int tableIndex = localX + localZ * 32;
                            raf.seek(tableIndex * 4L);
                            int entry = raf.readInt();
                            // A zero entry means no chunk is stored in that slot, so it is never
                            // loaded.
                            if (entry == 0) continue;

                            // Region -1 with localX 5 gives chunk x -32 + 5 = -27. Chunk
                            // coordinates are region coordinates times 32 plus the local offset.
                            int cx = (regionX * 32) + localX;
                            int cz = (regionZ * 32) + localZ;
                            // This loads chunks that are not already in memory, which is why a
                            // full scan can lag the server.
                            Chunk chunk = world.func_72863_F().func_186025_d(cx, cz);
                            totalGhosts += scanChunk(world, chunk, sender);
                            chunksScanned++;
                        }
                    }
                } catch (IOException e) {
                    sender.func_145747_a(new TextComponentString("Failed to read " + regionFile.getName() + ": " + e.getMessage()));
                } finally {
                    scanning = false;
                }
            }

            sender.func_145747_a(new TextComponentString(String.format(
                    "Scan complete: %d chunk(s) checked, %d ghost tent(s) %s.",
                    chunksScanned, totalGhosts, dryRun ? "found (dry run, nothing removed)" : "removed")));
        }
    }
}

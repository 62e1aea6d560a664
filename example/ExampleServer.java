// Does the host's part: starts the mod on a small world saved under run/world.
import java.io.File;
import java.nio.file.Files;

import com.lorlalin.tentghostfix.TentGhostFix;
import com.rikmuld.camping.features.blocks.tent.BlockTent;
import com.rikmuld.camping.features.blocks.tent.TileEntityTent;
import net.minecraft.block.Block;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        WorldServer world = new WorldServer(new SaveHandler(new File("run/world")));
        // Chunk (0, 0), which loads, holds a tent and a ghost; chunk (-5, 3), only saved, a ghost.
        world.place(new BlockPos(2, 64, 3), new BlockTent(), new TileEntityTent());
        world.place(new BlockPos(5, 64, 7), new Block("minecraft:stone"), new TileEntityTent());
        // -75 >> 4 is -5 and 50 >> 4 is 3, because the shift rounds down, so this ghost is in
        // chunk (-5, 3).
        world.place(new BlockPos(-75, 70, 50), new Block("minecraft:dirt"), new TileEntityTent());
        for (int[] c : new int[][] {{0, 0}, {-5, 3}}) {
            // 8192 bytes spans the two 4096-byte tables that open an Anvil region file.
            byte[] header = new byte[8192];
            // Makes the last byte of the chunk's 4-byte location entry non-zero; for (-5, 3), -5 &
            // 31 is 27, so (27 + 3 * 32) * 4 + 3 = 495.
            header[((c[0] & 31) + (c[1] & 31) * 32) * 4 + 3] = 1;
            // Region coordinates are chunk coordinates shifted right by 5, so (-5, 3) goes in
            // r.-1.0.mca and (0, 0) in r.0.0.mca.
            File region = new File("run/world/region/r." + (c[0] >> 5) + "." + (c[1] >> 5) + ".mca");
            region.getParentFile().mkdirs();
            Files.write(region.toPath(), header);
        }
        MinecraftServer server = new MinecraftServer(world);
        TentGhostFix mod = new TentGhostFix();
        mod.preInit(new FMLPreInitializationEvent(new File("run/config/tentghostfix.cfg")));
        mod.serverStarting(new FMLServerStartingEvent(server));
        // Loaded after the mod is set up, so its load event reaches the mod; chunk (-5, 3) is
        // never loaded.
        world.func_186025_d(0, 0);
        // The arguments form one command line run as the server console, e.g. tentghostfix scan.
        if (args.length > 0) server.runCommand(server, String.join(" ", args));
    }
}

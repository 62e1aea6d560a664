// Stand-in for Minecraft's World, in memory, also its own chunk provider.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;

public class World {
    public boolean field_72995_K;
    public final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final Map<BlockPos, Chunk> chunks = new HashMap<>();
    private final SaveHandler saveHandler;
    public World(SaveHandler saveHandler) { this.saveHandler = saveHandler; }

    public void place(BlockPos pos, Block block, TileEntity te) {
        Chunk chunk = saved(pos.x >> 4, pos.z >> 4);
        chunk.blocks.put(pos, block);
        chunk.tileEntities.put(pos, te);
        tileEntities.put(pos, te);
    }

    /**
     * Removes only the world-level entry; Minecraft's removeTileEntity also clears it from the
     * chunk.
     */
    public void func_175713_t(BlockPos pos) { tileEntities.remove(pos); }
    public SaveHandler func_72860_G() { return saveHandler; }
    public World func_72863_F() { return this; }

    private Chunk saved(int x, int z) { return chunks.computeIfAbsent(new BlockPos(x, 0, z), k -> new Chunk()); }

    public Chunk func_186025_d(int x, int z) {
        Chunk chunk = saved(x, z);
        if (!chunk.loaded) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        chunk.loaded = true;
        return chunk;
    }
}

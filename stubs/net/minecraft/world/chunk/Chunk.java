// Stand-in for Minecraft's Chunk.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class Chunk {
    public final Map<BlockPos, Block> blocks = new HashMap<>();
    public final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    public boolean modified, loaded;
    public Map<BlockPos, TileEntity> func_177434_r() { return tileEntities; }
    public Block func_177435_g(BlockPos pos) { return blocks.getOrDefault(pos, new Block("minecraft:air")); }
    /**
     * Removes even from an unloaded chunk; Minecraft's acts only when loaded and invalidates the
     * entity.
     */
    public void func_177425_e(BlockPos pos) { tileEntities.remove(pos); }
    public void func_76630_e() { modified = true; }
}

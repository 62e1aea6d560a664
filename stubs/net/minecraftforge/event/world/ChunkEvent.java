// Stand-in for Forge's ChunkEvent.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class ChunkEvent {
    /**
     * Load doesn't extend ChunkEvent here, unlike Forge.
     */
    public static class Load {
        private final World world;
        private final Chunk chunk;
        public Load(World world, Chunk chunk) { this.world = world; this.chunk = chunk; }
        public World getWorld() { return world; }
        public Chunk getChunk() { return chunk; }
    }
}

// Stand-in for Minecraft's BlockPos.
package net.minecraft.util.math;

public class BlockPos {
    public final int x, y, z;
    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    @Override public boolean equals(Object o) { return o instanceof BlockPos && o.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    /**
     * Minecraft's prints BlockPos{x=..., y=..., z=...} instead.
     */
    @Override public String toString() { return x + ", " + y + ", " + z; }
}

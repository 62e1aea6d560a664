// Stand-in for Minecraft's Block, here also its own block state.
package net.minecraft.block;

public class Block {
    private final String name;
    public Block(String name) { this.name = name; }
    public String getRegistryName() { return name; }
    public Block func_177230_c() { return this; }
}

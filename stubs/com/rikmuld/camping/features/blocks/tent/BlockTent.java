// Stand-in for the Camping mod's tent block.
package com.rikmuld.camping.features.blocks.tent;

import net.minecraft.block.Block;

public class BlockTent extends Block {
    public BlockTent() { super("camping:tent"); }
}

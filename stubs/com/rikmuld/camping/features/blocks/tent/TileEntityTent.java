// Stand-in for the Camping mod's tent tile entity.
package com.rikmuld.camping.features.blocks.tent;

import net.minecraft.tileentity.TileEntity;

public class TileEntityTent extends TileEntity {}

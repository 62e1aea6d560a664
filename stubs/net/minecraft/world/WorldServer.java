// Stand-in for Minecraft's WorldServer.
package net.minecraft.world;

import net.minecraft.world.storage.SaveHandler;

/**
 * Adds nothing to World.
 */
public class WorldServer extends World {
    public WorldServer(SaveHandler saveHandler) { super(saveHandler); }
}

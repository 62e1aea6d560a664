// Stand-in for Minecraft's SaveHandler.
package net.minecraft.world.storage;

import java.io.File;

public class SaveHandler {
    private final File worldDirectory;
    /**
     * Creates no directory, unlike Minecraft's.
     */
    public SaveHandler(File worldDirectory) { this.worldDirectory = worldDirectory; }
    public File func_75765_b() { return worldDirectory; }
}

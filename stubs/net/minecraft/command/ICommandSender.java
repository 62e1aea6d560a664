// Stand-in for Minecraft's ICommandSender.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
    /**
     * Minecraft's takes any text component.
     */
    void func_145747_a(TextComponentString line);
    boolean func_70003_b(int permissionLevel, String command);
}

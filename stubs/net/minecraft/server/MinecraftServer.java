// Stand-in for Minecraft's server: world, commands and console.
package net.minecraft.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class MinecraftServer implements ICommandSender {
    public final Map<String, CommandBase> commands = new HashMap<>();
    private final World world;
    public MinecraftServer(World world) { this.world = world; }
    public World func_130014_f_() { return world; }

    /**
     * Parses and dispatches commands itself with plain English errors; Minecraft passes lines to a
     * command handler that sends translated messages.
     */
    public void runCommand(ICommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        CommandBase command = commands.get(words[0]);
        try {
            if (command == null || !sender.func_70003_b(command.func_82362_a(), words[0])) {
                throw new CommandException(command == null ? "Unknown command" : "You may not use this command");
            }
            command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(e.getMessage()));
        }
    }

    public void func_145747_a(TextComponentString line) { System.out.println(line.text); }
    public boolean func_70003_b(int level, String command) { return true; }
}

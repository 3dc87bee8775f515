// Stand-in for Bukkit's CommandSender: a message is printed with the name of whom it went to.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    default void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message.replace("\n", "\n[" + getName() + "] "));
    }
}

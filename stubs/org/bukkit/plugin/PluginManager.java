// Stand-in for Bukkit's PluginManager: enabled plug-ins by name, and events handed to registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Plugin> enabled = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.stream().anyMatch(plugin -> plugin.getName().equals(name));
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) ((JavaPlugin) plugin).onEnable();
        // The plugin is added only after onEnable, so isPluginEnabled is false for it during
        // onEnable, where Bukkit already counts it enabled.
        enabled.add(plugin);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin instanceof JavaPlugin) ((JavaPlugin) plugin).onDisable();
        enabled.remove(plugin);
        listeners.values().removeIf(plugin::equals);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    /** Calls each registered @EventHandler method whose parameter takes the event; a failing one is reported. */
    public void callEvent(Event event) {
        new LinkedHashMap<>(listeners).forEach((listener, plugin) -> {
            // Only public methods are seen here, while Bukkit also calls non-public handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    System.out.println("[console] Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                }
            }
        });
    }
}

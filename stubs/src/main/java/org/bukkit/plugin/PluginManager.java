// Stand-in for the Bukkit API's PluginManager: finds plug-ins by name, enables and disables them,
// and calls events on the @EventHandler methods of the listeners they registered.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Plugin, List<Listener>> listeners = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.computeIfAbsent(plugin, p -> new ArrayList<>()).add(listener);
    }

    public void callEvent(Event event) {
        for (List<Listener> registered : List.copyOf(listeners.values())) {
            for (Listener listener : List.copyOf(registered)) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                        }
                    }
                }
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    /** Runs onDisable and drops the plug-in's listeners, so enabling it again does not double them. */
    public void disablePlugin(Plugin plugin) {
        listeners.remove(plugin);
        plugin.onDisable();
    }
}

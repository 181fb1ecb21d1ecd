// Stand-in for the Bukkit API's Event: what the PluginManager calls on listeners.
package org.bukkit.event;

public abstract class Event {
}

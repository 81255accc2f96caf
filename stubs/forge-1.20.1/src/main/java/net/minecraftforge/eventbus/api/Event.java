// Stand-in for Forge 47: the base event, carried by the real net.neoforged bus.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {}

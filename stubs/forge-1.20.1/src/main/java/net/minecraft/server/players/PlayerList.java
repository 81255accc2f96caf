// Stand-in for Minecraft 1.20.1: the players online, by id.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerList {
    public final Map<UUID, ServerPlayer> online = new LinkedHashMap<>();
    public ServerPlayer m_11259_(UUID id) { return online.get(id); }
}

// Stand-in for Minecraft: the players online, by id.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerList {
    public final Map<UUID, ServerPlayer> online = new LinkedHashMap<>();
    public ServerPlayer getPlayer(UUID id) { return online.get(id); }
}

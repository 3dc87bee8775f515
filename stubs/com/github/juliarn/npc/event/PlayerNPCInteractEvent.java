// Stand-in for NPC-Lib's PlayerNPCInteractEvent: a player interacts with an NPC.
package com.github.juliarn.npc.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerNPCInteractEvent extends Event {
    private final Player player;

    /**
     * NPC-Lib's event also carries the NPC and its use action.
     */
    public PlayerNPCInteractEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}

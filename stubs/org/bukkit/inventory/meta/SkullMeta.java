// Stand-in for the meta of a PLAYER_HEAD; its profile field, which holds the head's texture, is set by reflection.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    public GameProfile getProfile() {
        return profile;
    }
}

// Stand-in for Bukkit's Material: the materials that the shipped files and the tests use.
package org.bukkit;

public enum Material {
    /**
     * Any other material name gives null here.
     */
    AIR, CHEST, CHEST_MINECART, MINECART, DIAMOND, EMERALD, PLAYER_HEAD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}

// Stand-in for Mojang's authlib GameProfile: only its properties are kept.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

public class GameProfile {
    private final Map<String, Property> properties = new HashMap<>();

    /**
     * Id and name are dropped here; authlib keeps them.
     */
    public GameProfile(UUID id, String name) {
    }

    public Map<String, Property> getProperties() {
        return properties;
    }
}

// Stand-in for Mojang's authlib Property: a named value, such as a head's texture.
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    public Property(String name, String value) {
        // The name is dropped, unlike authlib.
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

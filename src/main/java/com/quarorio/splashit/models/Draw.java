/*
 * Holds a tool's label and icon resource id, set once in the constructor and only read afterwards.
 */
package com.quarorio.splashit.models;

/**
 * Entry of a drawing tool list: a name and an icon, which is a drawable resource id.
 */
public class Draw {
    private String name;
    /**
     * A resource id, not pixel data.
     */
    private int image;

    public Draw(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}

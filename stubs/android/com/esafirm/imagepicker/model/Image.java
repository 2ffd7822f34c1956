// Stand-in for the esafirm image picker's com.esafirm.imagepicker.model.Image (imagepicker 2.x,
// not served): a picked image file, by name and path.
package com.esafirm.imagepicker.model;

public class Image {
    private final String name;
    private final String path;

    public Image(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

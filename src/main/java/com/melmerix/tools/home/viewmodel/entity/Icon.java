package com.melmerix.tools.home.viewmodel.entity;

/**
 * What a home grid cell shows: an icon and a name.
 */
public class Icon {
    /**
     * A drawable resource id, passed to setImageResource by HomeGridViewAdapter.
     */
    private int icon;
    private String name;

    public Icon(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}

package com.melmerix.tools.home.manager;

/**
 * One home tile: its name, route, icon and place in the order (lower comes first).
 */
public class Function implements Comparable<Function> {
    private String name;
    private String path;
    private int icon;
    private int order;

    public Function(String name, String path, int icon, int order) {
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Always false in this class, so no tile is hidden by it.
     */
    public boolean isHide() {
        return false;
    }

    @Override
    public int compareTo(Function another) {
        // Ascending by order. Integer.compare is used rather than subtraction, so extreme values
        // cannot overflow.
        return Integer.compare(order, another.order);
    }
}

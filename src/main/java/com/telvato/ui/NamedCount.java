package com.telvato.ui;

/**
 * Outside this package, name and iconResId can only be set through the constructor.
 */
public final class NamedCount {
    String name;
    int iconResId;

    public final String getName() {
        return this.name;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public NamedCount(String name, int iconResId) {
        super();

        this.name = name;
        this.iconResId = iconResId;
    }

    public NamedCount() {
    }
}

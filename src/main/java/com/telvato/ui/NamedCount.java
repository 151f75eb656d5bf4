package com.telvato.ui;

/**
 * Outside this package, name and count can only be set through the constructor.
 */
public final class NamedCount {
    String name;
    int count;

    public final String getName() {
        return this.name;
    }

    public final int getCount() {
        return this.count;
    }

    public NamedCount(String name, int count) {
        super();

        this.name = name;
        this.count = count;
    }

    public NamedCount() {
    }
}

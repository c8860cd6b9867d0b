package com.nt.Object;

/**
 * Contact offered by the inward contact suggestions.
 */
public class InwardContact {
    /**
     * The name is set once in the constructor and never changed.
     */
    private String name;

    public InwardContact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

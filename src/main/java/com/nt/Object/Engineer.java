/*
 * Engineer record with admin id, name and username, all set once by the constructor; there are no
 * setters, but same-package code can write the package-private fields.
 */
package com.nt.Object;

public class Engineer {
    String admin_id;
    String Name;
    String username;

    public Engineer(String admin_id, String name, String username) {
        this.admin_id = admin_id;
        Name = name;
        this.username = username;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getName() {
        return Name;
    }

    public String getUsername() {
        return username;
    }
}

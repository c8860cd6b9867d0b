/*
 * toString joins glname and glcity with a hyphen, so "X" and "Y" give "X-Y"; a null field prints
 * as "null".
 */
package com.nt.Object;

public class Customer {
    String glcode;
    String glcity;
    String glname;
    public String getGlcode() {
        return glcode;
    }
    public String getGlcity() {
        return glcity;
    }
    public String getGlname() {
        return glname;
    }

    @Override
    public String toString() {
        return getGlname()+"-"+getGlcity();
    }
}

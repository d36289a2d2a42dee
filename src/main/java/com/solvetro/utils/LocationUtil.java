/*
 * getInstance creates a fresh LocationUtil through the private nested class on every call, so no
 * instance is shared.
 */
package com.solvetro.utils;

public class LocationUtil {

    private LocationUtil(){

    }

    public static LocationUtil getInstance(){
        return new LocationUtilInstance().getInstance();
    }

    private static class LocationUtilInstance{
        private LocationUtil getInstance(){
            return new LocationUtil();
        }
    }

    public void getFusedLocation(){

    }

}

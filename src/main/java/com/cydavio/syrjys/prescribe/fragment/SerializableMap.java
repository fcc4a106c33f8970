/*
 * Wraps a String-to-String map so it can pass as one Serializable extra.
 */
package com.cydavio.syrjys.prescribe.fragment;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a prescription's request map through an Intent's extras ("map"), where a plain Map
 * cannot be put as-is.
 */
public class SerializableMap implements Serializable {

    /**
     * Must be a Serializable map such as HashMap, or writing the extra fails.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}

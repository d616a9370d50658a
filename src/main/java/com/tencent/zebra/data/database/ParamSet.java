/*
 * Holds the four ints and one double that ExtraConfig.setParams assigns, plus the ExtraConfig that
 * created it.
 */
package com.tencent.zebra.data.database;

public class ParamSet {

    final ExtraConfig owner;
    public int first;
    public int fourth;
    public int second;
    public int third;
    public double weight;

    public ParamSet(ExtraConfig owner) {
        this.owner = owner;
    }
}

/*
 * Keeps group names in insertion order and maps each name to its CityGroup. A group is filed in
 * two steps: addGroupName first, then putGroup under lastGroupName.
 */
package com.tencent.zebra.ui.hometown;

import java.util.List;

public class CityGroupIndex {
    private OrderedMap<String, CityGroup> groupMap = new OrderedMap<String, CityGroup>();

    public void addGroupName(String groupName) {
        groupMap.addKey(groupName);
    }

    /**
     * Throws IndexOutOfBoundsException if no group name was added yet, because OrderedMap.lastKey
     * reads the last list element.
     */
    public String lastGroupName() {
        return groupMap.lastKey();
    }

    public List<String> getGroupNames() {
        return groupMap.getKeys();
    }

    public CityGroup getGroup(String groupName) {
        return groupMap.getValue(groupName);
    }

    public void putGroup(String groupName, CityGroup group) {
        groupMap.putValue(groupName, group);
    }
}

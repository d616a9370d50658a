/*
 * A result row made from free text: the text goes into the inherited name field, a separate label
 * is kept as its address, and the owning activity is held alongside.
 */
package com.tencent.zebra.ui.location;

import com.tencent.zebra.data.database.LocNameAndType;

class SearchResultItem extends LocNameAndType {

    final LocationActivity activity;
    /**
     * details
     */
    private String address;

    public SearchResultItem(LocationActivity activity, String name, String address) {
        this.activity = activity;
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}

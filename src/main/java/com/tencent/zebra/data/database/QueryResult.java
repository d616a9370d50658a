/*
 * Plain result holder with public fields; groups and items start empty rather than null.
 */
package com.tencent.zebra.data.database;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryResult {
    public String extra;
    public String extraName;
    public String label;
    public String type;
    public HashMap<String, ArrayList<String>> groups = new HashMap<>();
    public ArrayList<String> items = new ArrayList<>();
}

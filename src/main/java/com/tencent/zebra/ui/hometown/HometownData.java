/*
 * Loads the city list from the bundled asset hometown_list.xml into one process-wide instance and
 * derives lists for the picker. The constructor walks the root's children as group-name key
 * elements, each followed by a dict. A group dict holds city-name keys, each followed by a city
 * dict of key/value pairs read into a HometownRecord. getInstance builds the instance on the first
 * successful call and then runs reload on every call. reload rebuilds allCities, mainCities (the
 * hot cities) and cityIndex (each group's first-city offset in allCities). Readers use these
 * public fields directly.
 */
package com.tencent.zebra.ui.hometown;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class HometownData {
    private final String fileName = "hometown_list.xml";

    /**
     * Stays null when parsing fails. getInstance then retries on later calls and may return null.
     */
    private static HometownData instance = null;

    /**
     * Matched exactly against each city's "name" value to fill mainCities.
     */
    private String[] hotCityNames = new String[]{"北京", "上海", "广州", "深圳"};
    private Set<String> hotCityNameSet = null;
    private CityGroupIndex cityGroups = null;

    /**
     * Throws when the asset is missing or the XML is malformed; getInstance catches and prints the
     * error.
     */
    private HometownData(Context context) throws IOException, ParserConfigurationException, SAXException {
        initHotCities();

        InputStream inStream = context.getAssets().open(fileName);

        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
        Document doc = dombuilder.parse(inStream);
        Node root = doc.getFirstChild();

        cityGroups = new CityGroupIndex();

        // Whitespace text nodes between elements match neither branch and are skipped.
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeName().equals("key")) { // 组名
                // The group name is the key element's text child. An empty key element has no
                // child, and this line would throw.
                String strGroup = node.getFirstChild().getNodeValue();
                cityGroups.addGroupName(strGroup);
            } else if (node.getNodeName().equals("dict")) { // 组
                // 组内的城市列表
                CityGroup city = new CityGroup();
                for (Node subNode = node.getFirstChild(); subNode != null; subNode = subNode.getNextSibling()) {
                    if (subNode.getNodeName().equals("key")) { // 城市名
                        String name = subNode.getFirstChild().getNodeValue();
                        city.addCityName(name);
                    } else if (subNode.getNodeName().equals("dict")) { // 城市信息
                        HometownRecord item = new HometownRecord();
                        String name = null, val = null;
                        Node subSubNode = subNode.getFirstChild();
                        while (subSubNode != null) {
                            // Skips text and comment nodes, whose DOM names start with '#'.
                            if (!subSubNode.getNodeName().startsWith("#")) {
                                if (subSubNode.getNodeName().equals("key")) {
                                    name = subSubNode.getFirstChild().getNodeValue();
                                    // Any element other than key is taken as a value, for example
                                    // string or real.
                                    item.addKey(name);
                                } else {
                                    val = subSubNode.getFirstChild().getNodeValue();
                                }

                                // A pair is stored once both parts are seen, and then both are
                                // reset. Each key is therefore paired with the next value, and a
                                // value seen before any key waits for that key.
                                if (name != null && val != null) {
                                    item.putValue(name, val);
                                    name = null;
                                    val = null;
                                }
                            }
                            subSubNode = subSubNode.getNextSibling();
                        }

                        // Files the record under the most recently read city key. A city dict that
                        // comes before any city key makes lastKey throw.
                        city.putCity(city.lastCityName(), item);
                    }
                }

                // Files the finished group under the most recent group key.
                cityGroups.putGroup(cityGroups.lastGroupName(), city);
            }
        }
    }

    /**
     * Puts the hot names into a set so reload can test membership directly.
     */
    private void initHotCities() {
        hotCityNameSet = new HashSet<String>();
        for(String name : hotCityNames) {
            hotCityNameSet.add(name);
        }
    }

    /**
     * Not synchronized. Every caller, including each sidebar touch, triggers a full reload of the
     * derived lists.
     */
    public static HometownData getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new HometownData(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(instance!=null) {
            instance.reload();
        }

        return instance;
    }

    public void reload() {
        // New list objects are created, so a reference taken before this call keeps the old
        // contents.
        mainCities = new ArrayList<HometownRecord>();
        allCities = new ArrayList<HometownRecord>();
        cityIndex = new OrderedMap<String, Integer>();

        if(cityGroups!=null) {
            for (String groupName : cityGroups.getGroupNames()) {
                cityIndex.addKey(groupName);
                // Stores the group's city-name count for now; the loop below turns the counts into
                // start offsets.
                cityIndex.putValue(groupName, cityGroups.getGroup(groupName).getCityNames().size());

                CityGroup cityGroup = cityGroups.getGroup(groupName);
                if(cityGroup != null) {
                    for (String cityName : cityGroup.getCityNames()) {
                        HometownRecord item = cityGroup.getCity(cityName);
                        // A city name with no record is skipped here but is still counted in the
                        // group size above.
                        if(item != null) {
                            allCities.add(item);

                            if (hotCityNameSet.contains(item.getValue("name"))) {
                                mainCities.add(item);
                            }
                        }
                    }
                }
            }
        }

        // Converts per-group counts into running start offsets: the first group gets 0 and each
        // later group the sum of the counts before it. Example: counts A=3, B=5, C=2 become A=0,
        // B=3, C=8. This needs at least one group; with none, get(0) throws.
        String prevKey = cityIndex.getKeys().get(0);
        int prevVal = cityIndex.getValue(prevKey);
        cityIndex.putValue(prevKey, 0);

        int pos = 0;
        for (int i = 1; i < cityIndex.getKeys().size(); i++) {
            // pos adds the previous group's count before that group's value is overwritten.
            pos += prevVal;
            String currKey = cityIndex.getKeys().get(i);
            prevVal = cityIndex.getValue(currKey);
            cityIndex.putValue(currKey, pos);
        }

        // Two fixed tab titles, rebuilt on every reload.
        tabTitles = new ArrayList<String>();
        tabTitles.add("主要城市");
        tabTitles.add("所有城市");
    }

    public List<HometownRecord> mainCities = null;
    public List<HometownRecord> allCities = null;
    public List<String> tabTitles = null;
    /**
     * Group name to the index of that group's first city in allCities; SideBar reads it to scroll.
     */
    public OrderedMap<String, Integer> cityIndex = null;
}

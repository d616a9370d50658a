/*
 * Keeps up to MAX_SLOTS element names in slot order, alongside a map from name to config.
 */
package com.tencent.zebra.watermark;

import java.util.HashMap;

/**
 * 水印槽位数据结构
 */

public class WatermarkSlotMap {
    public static int MAX_SLOTS = 10;

    public String[] names = null;
    public HashMap<String, WatermarkConfig> elements = null;

    /**
     * 初始化空间
     */
    public WatermarkSlotMap() {
        names = new String[MAX_SLOTS];
        elements = new HashMap<String, WatermarkConfig>();
    }

    /**
     * 设置槽
     *
     * @param name 元素名
     * @param slot 槽位序号，从1开始
     * @param wtmCfg 元素配置
     * @return 是否设置成功
     */
    public boolean putElement(String name, int slot, WatermarkConfig wtmCfg) {
        // Slots are 1-based: slot 1 fills names[0] and slot 10 fills names[9], while 0, 11 or a
        // null config are rejected. Reusing a slot or a name overwrites the earlier entry, and a
        // displaced name can stay in the map.
        if (slot < 1 || slot > MAX_SLOTS || wtmCfg == null) {
            return false;
        }

        this.names[slot - 1] = name;
        this.elements.put(name, wtmCfg);

        return true;
    }

}

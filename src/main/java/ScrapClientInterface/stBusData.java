/*
 * Pairs a command string at tag 0 with an optional map of string settings at tag 1. readFrom
 * requires the command but not the map, decoding the map through a static sample map that fixes
 * its key and value types. writeTo emits both tags. equals and hashCode cover both fields.
 */
package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One command of operation data with its key/value settings.
 */
public final class stBusData extends JceStruct implements Cloneable {

    public String command = "";
    /**
     * Stays null unless set by the caller or decoded from tag 1.
     */
    public Map<String, String> data = null;

    public String className() {
        return "ScrapClientInterface.stBusData";
    }

    public String fullClassName() {
        return "ScrapClientInterface.stBusData";
    }

    public stBusData() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusData)) {
            return false;
        }
        stBusData t = (stBusData) o;
        // The map is compared through JceUtil.equals, so both maps being null counts as equal on
        // that field.
        return JceUtil.equals(this.command, t.command)
                && JceUtil.equals(this.data, t.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(command, data);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.command, 0);
        _os.write(this.data, 1);
    }

    /**
     * Static sample shared by all instances. It is built once and passed to the stream so it knows
     * to decode a String-to-String map.
     */
    static Map<String, String> cache_data;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        this.command = _is.readString(0, true);
        if (cache_data == null) {
            cache_data = new HashMap<String, String>();
            // The single sample entry exists only so that both the key type and the value type are
            // present for the stream to read.
            cache_data.put("", "");
        }
        // The false flag makes tag 1 optional. A command with no settings still decodes.
        this.data = (Map<String, String>) _is.read(cache_data, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.command, "command");
        _ds.display(this.data, "data");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.command, true);
        _ds.displaySimple(this.data, false);
    }
}

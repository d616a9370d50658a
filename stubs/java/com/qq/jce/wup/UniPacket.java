// Stand-in for the JCE runtime's WUP packet (com.qq.jce.wup), which no registry serves: written
// for this project from its callers.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request or reply: servant and function names plus named values (structs, strings, numbers,
 * booleans, byte arrays). encode() gives a 4-byte big-endian total length followed by a JCE body:
 * servant (tag 1), function (tag 2) and a map from each name to that value's own JCE bytes, which
 * hold its Java type name (tag 0) and the value (tag 1). get(name) after decode() reads a value
 * back as that type, so the caller can cast it: a struct is rebuilt as its class through its
 * readFrom. Strings use the encode name's charset (UTF-8 unless set).
 */
public class UniPacket {

    private static final Map<String, Object> PROTOTYPES = new HashMap<String, Object>();

    static {
        PROTOTYPES.put(Boolean.class.getName(), Boolean.FALSE);
        PROTOTYPES.put(Byte.class.getName(), (byte) 0);
        PROTOTYPES.put(Short.class.getName(), (short) 0);
        PROTOTYPES.put(Integer.class.getName(), 0);
        PROTOTYPES.put(Long.class.getName(), 0L);
        PROTOTYPES.put(Float.class.getName(), 0f);
        PROTOTYPES.put(Double.class.getName(), 0d);
        PROTOTYPES.put(String.class.getName(), "");
        PROTOTYPES.put(byte[].class.getName(), new byte[0]);
    }

    private String servantName = "";
    private String funcName = "";
    private String encodeName = "UTF-8";
    /** Values put here or already read back, by name. */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    /** Encoded values from decode() that nobody has asked for yet. */
    private final Map<String, byte[]> encoded = new HashMap<String, byte[]>();

    public UniPacket() {
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T t) {
        if (name == null) {
            throw new IllegalArgumentException("value name is null");
        }
        if (t == null) {
            throw new IllegalArgumentException("value " + name + " is null");
        }
        if (!(t instanceof JceStruct) && !PROTOTYPES.containsKey(t.getClass().getName())) {
            throw new IllegalArgumentException("can't carry a " + t.getClass().getName());
        }
        encoded.remove(name);
        values.put(name, t);
    }

    /** The named value, of the type it was put as; null when the packet has no such name. */
    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        byte[] b = encoded.get(name);
        if (b == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(b);
        in.setServerEncoding(encodeName);
        String type = in.readString(0, true);
        Object proto = PROTOTYPES.get(type);
        if (proto == null) {
            proto = newStruct(type);
        }
        Object value = proto instanceof JceStruct
                ? in.read((JceStruct) proto, 1, true)
                : in.read(proto, 1, true);
        encoded.remove(name);
        values.put(name, value);
        return value;
    }

    private static JceStruct newStruct(String type) {
        try {
            Class<?> c = Class.forName(type, false, UniPacket.class.getClassLoader());
            if (!JceStruct.class.isAssignableFrom(c)) {
                throw new JceDecodeException(type + " is not a struct");
            }
            return (JceStruct) c.newInstance();
        } catch (ClassNotFoundException e) {
            throw new JceDecodeException("unknown struct " + type);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JceDecodeException("can't create " + type);
        }
    }

    public byte[] encode() {
        Map<String, byte[]> all = new LinkedHashMap<String, byte[]>(encoded);
        for (Map.Entry<String, Object> e : values.entrySet()) {
            JceOutputStream out = new JceOutputStream();
            out.setServerEncoding(encodeName);
            Object v = e.getValue();
            out.write(v.getClass().getName(), 0);
            out.write(v, 1);
            all.put(e.getKey(), out.toByteArray());
        }
        JceOutputStream body = new JceOutputStream();
        body.setServerEncoding(encodeName);
        body.write(servantName, 1);
        body.write(funcName, 2);
        body.write(all, 3);
        byte[] b = body.toByteArray();
        byte[] packet = new byte[b.length + 4];
        int n = packet.length;
        packet[0] = (byte) (n >>> 24);
        packet[1] = (byte) (n >>> 16);
        packet[2] = (byte) (n >>> 8);
        packet[3] = (byte) n;
        System.arraycopy(b, 0, packet, 4, b.length);
        return packet;
    }

    /** Replaces this packet's names and values with those in data; throws if data isn't a packet. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        if (data == null || data.length < 4) {
            throw new JceDecodeException("packet too short");
        }
        int n = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (n != data.length) {
            throw new JceDecodeException("packet length " + n + " but " + data.length + " bytes");
        }
        byte[] b = new byte[data.length - 4];
        System.arraycopy(data, 4, b, 0, b.length);
        JceInputStream in = new JceInputStream(b);
        in.setServerEncoding(encodeName);
        Map<String, byte[]> proto = new HashMap<String, byte[]>();
        proto.put("", new byte[0]);
        String servant = in.readString(1, false);
        String func = in.readString(2, false);
        Map<String, byte[]> all = (Map<String, byte[]>) in.read(proto, 3, true);
        servantName = servant == null ? "" : servant;
        funcName = func == null ? "" : func;
        values.clear();
        encoded.clear();
        encoded.putAll(all);
    }
}

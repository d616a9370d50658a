// Stand-in for the JCE runtime (com.qq.taf.jce), which no registry serves: written for this
// project from its callers. Reads what JceOutputStream wrote.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the fields of one struct at a time by tag, in any order. Before a struct's readFrom runs,
 * its fields are indexed (tag to offset) up to its STRUCT_END, so tags the reader never asks for
 * are skipped. An absent optional field gives back the number passed in, or null for the other
 * types; an absent required one throws JceDecodeException. Lists and maps need a prototype
 * holding one sample element or entry, which fixes the element types.
 */
public class JceInputStream {

    private final byte[] buf;
    private int pos;
    private String encoding = "UTF-8";
    /** Field offsets of the struct being read; the top level is indexed on first use. */
    private Map<Integer, Integer> fields;

    public JceInputStream(byte[] bytes) {
        this.buf = bytes;
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    // ---- low level

    private int u8() {
        if (pos >= buf.length) {
            throw new JceDecodeException("unexpected end of data at " + pos);
        }
        return buf[pos++] & 0xFF;
    }

    private long raw(int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | u8();
        }
        return v;
    }

    /**
     * Lengths and element counts are read here as a fixed 4-byte big-endian number. The JCE
     * library instead writes a list or map size and a byte-array length as an ordinary int field
     * under tag 0: a head byte, then the fewest bytes that hold the value. So this stub's lists,
     * maps and byte arrays are not laid out on the wire as the library's are.
     */
    private int length() {
        long n = raw(4);
        int v = (int) n;
        if (v < 0 || v > buf.length - pos) {
            throw new JceDecodeException("bad length " + v + " at " + pos);
        }
        return v;
    }

    /** Reads a head; returns type in the low byte and tag above it. */
    private int head() {
        int b = u8();
        int type = b & 0x0F;
        int tag = b >> 4;
        if (tag == 15) {
            tag = u8();
        }
        return (tag << 8) | type;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.ZERO:
                break;
            case JceOutputStream.INT8:
                raw(1);
                break;
            case JceOutputStream.INT16:
                raw(2);
                break;
            case JceOutputStream.INT32:
            case JceOutputStream.FLOAT:
                raw(4);
                break;
            case JceOutputStream.INT64:
            case JceOutputStream.DOUBLE:
                raw(8);
                break;
            case JceOutputStream.STRING1:
                advance((int) raw(1));
                break;
            case JceOutputStream.STRING4:
            case JceOutputStream.BYTES:
                advance(length());
                break;
            case JceOutputStream.LIST: {
                int n = length();
                for (int i = 0; i < n; i++) {
                    skip(head() & 0xFF);
                }
                break;
            }
            case JceOutputStream.MAP: {
                int n = length();
                for (int i = 0; i < 2 * n; i++) {
                    skip(head() & 0xFF);
                }
                break;
            }
            case JceOutputStream.STRUCT_BEGIN:
                index(false);
                break;
            default:
                throw new JceDecodeException("unknown type " + type + " at " + (pos - 1));
        }
    }

    private void advance(int n) {
        if (n > buf.length - pos) {
            throw new JceDecodeException("unexpected end of data at " + pos);
        }
        pos += n;
    }

    /**
     * Indexes the fields from pos up to STRUCT_END (or the end of the data at the top level) and
     * leaves pos after it. The first of two equal tags wins.
     */
    private Map<Integer, Integer> index(boolean topLevel) {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        while (true) {
            if (topLevel && pos >= buf.length) {
                return map;
            }
            int at = pos;
            int h = head();
            int type = h & 0xFF;
            if (type == JceOutputStream.STRUCT_END) {
                if (topLevel) {
                    throw new JceDecodeException("STRUCT_END outside a struct at " + at);
                }
                return map;
            }
            if (!map.containsKey(h >> 8)) {
                map.put(h >> 8, at);
            }
            skip(type);
        }
    }

    /** Moves to the field's value and returns its type, or -1 when the tag is absent. */
    private int seek(int tag, boolean isRequire) {
        // Because the whole struct is indexed first, a field can be read in any tag order, and the
        // same tag can be read twice. The JCE library reads one struct forward only, skipping
        // ahead to the requested tag. There a tag lower than one already passed reads as absent.
        if (fields == null) {
            int saved = pos;
            pos = 0;
            fields = index(true);
            pos = saved;
        }
        Integer at = fields.get(tag);
        if (at == null) {
            if (isRequire) {
                throw new JceDecodeException("required field " + tag + " is missing");
            }
            return -1;
        }
        pos = at;
        return head() & 0xFF;
    }

    private long integer(int type) {
        switch (type) {
            case JceOutputStream.ZERO:
                return 0;
            case JceOutputStream.INT8:
                return (byte) raw(1);
            case JceOutputStream.INT16:
                return (short) raw(2);
            case JceOutputStream.INT32:
                return (int) raw(4);
            case JceOutputStream.INT64:
                return raw(8);
            default:
                throw new JceDecodeException("type " + type + " is not an integer");
        }
    }

    private long integer(int type, long min, long max) {
        long v = integer(type);
        if (v < min || v > max) {
            throw new JceDecodeException("value " + v + " out of range");
        }
        return v;
    }

    private double real(int type) {
        if (type == JceOutputStream.FLOAT) {
            return Float.intBitsToFloat((int) raw(4));
        } else if (type == JceOutputStream.DOUBLE) {
            return Double.longBitsToDouble(raw(8));
        }
        return integer(type);
    }

    private String string(int type) {
        int n;
        if (type == JceOutputStream.STRING1) {
            n = (int) raw(1);
        } else if (type == JceOutputStream.STRING4) {
            n = length();
        } else {
            throw new JceDecodeException("type " + type + " is not a string");
        }
        int start = pos;
        advance(n);
        try {
            return new String(buf, start, n, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("unknown encoding " + encoding, e);
        }
    }

    /**
     * After the BYTES head, the JCE library expects a second head of the byte type under tag 0,
     * and then the length as an int field. This stub reads a 4-byte length straight after the
     * BYTES head, with no inner head.
     */
    private byte[] bytes(int type) {
        if (type != JceOutputStream.BYTES) {
            throw new JceDecodeException("type " + type + " is not a byte array");
        }
        int n = length();
        byte[] b = new byte[n];
        System.arraycopy(buf, pos, b, 0, n);
        pos += n;
        return b;
    }

    private JceStruct struct(JceStruct proto, int type) {
        if (type != JceOutputStream.STRUCT_BEGIN) {
            throw new JceDecodeException("type " + type + " is not a struct");
        }
        JceStruct s;
        try {
            s = proto.getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + proto.getClass().getName(), e);
        }
        Map<Integer, Integer> outer = fields;
        fields = index(false);
        int end = pos;
        try {
            s.readFrom(this);
        } finally {
            fields = outer;
            pos = end;
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private Object list(Collection<?> proto, int type) {
        if (type != JceOutputStream.LIST) {
            throw new JceDecodeException("type " + type + " is not a list");
        }
        int n = length();
        Iterator<?> it = proto.iterator();
        Object sample = it.hasNext() ? it.next() : null;
        if (n > 0 && sample == null) {
            throw new IllegalArgumentException("list prototype has no sample element");
        }
        Collection<Object> c = (Collection<Object>) newLike(proto, ArrayList.class);
        for (int i = 0; i < n; i++) {
            c.add(value(sample, head() & 0xFF));
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private Object map(Map<?, ?> proto, int type) {
        if (type != JceOutputStream.MAP) {
            throw new JceDecodeException("type " + type + " is not a map");
        }
        int n = length();
        Iterator<? extends Map.Entry<?, ?>> it = proto.entrySet().iterator();
        Map.Entry<?, ?> sample = it.hasNext() ? it.next() : null;
        if (n > 0 && sample == null) {
            throw new IllegalArgumentException("map prototype has no sample entry");
        }
        Map<Object, Object> m = (Map<Object, Object>) newLike(proto, HashMap.class);
        for (int i = 0; i < n; i++) {
            Object k = value(sample.getKey(), head() & 0xFF);
            Object v = value(sample.getValue(), head() & 0xFF);
            m.put(k, v);
        }
        return m;
    }

    private static Object newLike(Object proto, Class<?> fallback) {
        try {
            return proto.getClass().newInstance();
        } catch (Exception e) {
            try {
                return fallback.newInstance();
            } catch (Exception e2) {
                throw new IllegalStateException(e2);
            }
        }
    }

    /** Reads the value at pos, whose head has been read, as the prototype's type. */
    private Object value(Object proto, int type) {
        if (proto == null) {
            throw new IllegalArgumentException("no prototype to read type " + type);
        } else if (proto instanceof Boolean) {
            return integer(type) != 0;
        } else if (proto instanceof Byte) {
            return (byte) integer(type, Byte.MIN_VALUE, Byte.MAX_VALUE);
        } else if (proto instanceof Short) {
            return (short) integer(type, Short.MIN_VALUE, Short.MAX_VALUE);
        } else if (proto instanceof Integer) {
            return (int) integer(type, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else if (proto instanceof Long) {
            return integer(type);
        } else if (proto instanceof Float) {
            return (float) real(type);
        } else if (proto instanceof Double) {
            return real(type);
        } else if (proto instanceof String) {
            return string(type);
        } else if (proto instanceof byte[]) {
            return bytes(type);
        } else if (proto instanceof JceStruct) {
            return struct((JceStruct) proto, type);
        } else if (proto instanceof Collection) {
            return list((Collection<?>) proto, type);
        } else if (proto instanceof Map) {
            return map((Map<?, ?>) proto, type);
        }
        throw new IllegalArgumentException("can't read " + proto.getClass().getName());
    }

    // ---- by tag

    public boolean read(boolean b, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? b : integer(type) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? b : (byte) integer(type, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    public short read(short s, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? s : (short) integer(type, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    public int read(int i, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? i : (int) integer(type, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public long read(long l, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? l : integer(type);
    }

    public float read(float f, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? f : (float) real(type);
    }

    public double read(double d, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? d : real(type);
    }

    public String readString(int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : string(type);
    }

    public byte[] read(byte[] b, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : bytes(type);
    }

    public JceStruct read(JceStruct s, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : struct(s, type);
    }

    /** Lists, maps and boxed values; the result has the prototype's type. */
    public Object read(Object proto, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : value(proto, type);
    }
}

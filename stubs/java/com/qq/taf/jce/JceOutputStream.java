// Stand-in for the JCE runtime (com.qq.taf.jce), which no registry serves: written for this
// project from its callers. Writes tagged values; JceInputStream reads them back.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Encoding: every value starts with a head byte, the tag in the high four bits and the type in the
 * low four; tags of 15 and up put 15 there and the tag in the next byte. Integers take the
 * fewest bytes that hold them (ZERO takes none), big-endian. A string is a 1- or 4-byte length
 * and its bytes; byte[] a 4-byte length and the bytes; a list a 4-byte count and its elements
 * under tag 0; a map a 4-byte count and, per entry, the key under tag 0 and the value under tag 1;
 * a struct its fields between STRUCT_BEGIN and a STRUCT_END head. A null String or struct writes
 * nothing, so the field reads back as absent; a null byte[], list or map writes an empty one.
 */
public class JceOutputStream {

    static final int INT8 = 0;
    static final int INT16 = 1;
    static final int INT32 = 2;
    static final int INT64 = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING1 = 6;
    static final int STRING4 = 7;
    static final int MAP = 8;
    static final int LIST = 9;
    static final int STRUCT_BEGIN = 10;
    static final int STRUCT_END = 11;
    static final int ZERO = 12;
    static final int BYTES = 13;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    public void setServerEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write((int) (v >>> shift) & 0xFF);
        }
    }

    public void write(boolean b, int tag) {
        write(b ? 1L : 0L, tag);
    }

    public void write(byte b, int tag) {
        write((long) b, tag);
    }

    public void write(short s, int tag) {
        write((long) s, tag);
    }

    public void write(int i, int tag) {
        write((long) i, tag);
    }

    public void write(long v, int tag) {
        if (v == 0) {
            writeHead(ZERO, tag);
        } else if (v == (byte) v) {
            writeHead(INT8, tag);
            raw(v, 1);
        } else if (v == (short) v) {
            writeHead(INT16, tag);
            raw(v, 2);
        } else if (v == (int) v) {
            writeHead(INT32, tag);
            raw(v, 4);
        } else {
            writeHead(INT64, tag);
            raw(v, 8);
        }
    }

    public void write(float f, int tag) {
        writeHead(FLOAT, tag);
        raw(Float.floatToIntBits(f), 4);
    }

    public void write(double d, int tag) {
        writeHead(DOUBLE, tag);
        raw(Double.doubleToLongBits(d), 8);
    }

    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] b;
        try {
            b = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("unknown encoding " + encoding, e);
        }
        if (b.length < 256) {
            writeHead(STRING1, tag);
            raw(b.length, 1);
        } else {
            writeHead(STRING4, tag);
            raw(b.length, 4);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(BYTES, tag);
        raw(b == null ? 0 : b.length, 4);
        if (b != null) {
            out.write(b, 0, b.length);
        }
    }

    public void write(Collection<?> c, int tag) {
        writeHead(LIST, tag);
        raw(c == null ? 0 : c.size(), 4);
        if (c != null) {
            for (Object o : c) {
                write(o, 0);
            }
        }
    }

    public void write(Map<?, ?> m, int tag) {
        writeHead(MAP, tag);
        raw(m == null ? 0 : m.size(), 4);
        if (m != null) {
            for (Map.Entry<?, ?> e : m.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct s, int tag) {
        if (s == null) {
            return;
        }
        writeHead(STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /** Writes a value whose type is known only at run time: list elements, map keys and values. */
    public void write(Object o, int tag) {
        if (o == null) {
            throw new IllegalArgumentException("null element under tag " + tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Byte || o instanceof Short || o instanceof Integer || o instanceof Long) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else {
            throw new IllegalArgumentException("can't write " + o.getClass().getName());
        }
    }
}

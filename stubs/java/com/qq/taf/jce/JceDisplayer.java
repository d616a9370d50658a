// Stand-in for the JCE runtime (com.qq.taf.jce), which no registry serves: written for this
// project from its callers. Prints struct fields for logs.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * display writes one "name: value" line per field, indented two spaces per level, with nested
 * structs, lists and maps one level deeper. displaySimple writes the values on one line, each
 * followed by "|" when asked.
 */
public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void indent(String fieldName, int lvl) {
        for (int i = 0; i < lvl; i++) {
            sb.append("  ");
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(Object v, String fieldName) {
        indent(fieldName, level);
        sb.append(v).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(b ? "T" : "F", fieldName);
    }

    public JceDisplayer display(byte b, String fieldName) {
        return line(b, fieldName);
    }

    public JceDisplayer display(short s, String fieldName) {
        return line(s, fieldName);
    }

    public JceDisplayer display(int i, String fieldName) {
        return line(i, fieldName);
    }

    public JceDisplayer display(long l, String fieldName) {
        return line(l, fieldName);
    }

    public JceDisplayer display(float f, String fieldName) {
        return line(f, fieldName);
    }

    public JceDisplayer display(double d, String fieldName) {
        return line(d, fieldName);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(s == null ? "null" : s, fieldName);
    }

    public JceDisplayer display(byte[] b, String fieldName) {
        return line(b == null ? "null" : hex(b), fieldName);
    }

    public JceDisplayer display(Collection<?> c, String fieldName) {
        if (c == null) {
            return line("null", fieldName);
        }
        indent(fieldName, level);
        sb.append(c.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Object o : c) {
            inner.display(o, null);
        }
        indent(null, level);
        sb.append("]\n");
        return this;
    }

    public JceDisplayer display(Map<?, ?> m, String fieldName) {
        if (m == null) {
            return line("null", fieldName);
        }
        indent(fieldName, level);
        sb.append(m.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        JceDisplayer entry = new JceDisplayer(sb, level + 2);
        for (Map.Entry<?, ?> e : m.entrySet()) {
            inner.indent(null, level + 1);
            sb.append("(\n");
            entry.display(e.getKey(), null);
            entry.display(e.getValue(), null);
            inner.indent(null, level + 1);
            sb.append(")\n");
        }
        indent(null, level);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer display(JceStruct s, String fieldName) {
        if (s == null) {
            return line("null", fieldName);
        }
        indent(fieldName, level);
        sb.append("{\n");
        s.display(sb, level + 1);
        indent(null, level);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer display(Object o, String fieldName) {
        if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), fieldName);
        }
        return line(o, fieldName);
    }

    private JceDisplayer simple(Object v, boolean bSep) {
        sb.append(v);
        if (bSep) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean bSep) {
        return simple(b ? "T" : "F", bSep);
    }

    public JceDisplayer displaySimple(byte b, boolean bSep) {
        return simple(b, bSep);
    }

    public JceDisplayer displaySimple(short s, boolean bSep) {
        return simple(s, bSep);
    }

    public JceDisplayer displaySimple(int i, boolean bSep) {
        return simple(i, bSep);
    }

    public JceDisplayer displaySimple(long l, boolean bSep) {
        return simple(l, bSep);
    }

    public JceDisplayer displaySimple(float f, boolean bSep) {
        return simple(f, bSep);
    }

    public JceDisplayer displaySimple(double d, boolean bSep) {
        return simple(d, bSep);
    }

    public JceDisplayer displaySimple(String s, boolean bSep) {
        return simple(s == null ? "null" : s, bSep);
    }

    public JceDisplayer displaySimple(byte[] b, boolean bSep) {
        return simple(b == null ? "null" : hex(b), bSep);
    }

    public JceDisplayer displaySimple(Collection<?> c, boolean bSep) {
        if (c == null) {
            return simple("null", bSep);
        }
        sb.append('[');
        int i = 0;
        for (Object o : c) {
            displaySimple(o, ++i < c.size());
        }
        sb.append(']');
        return simple("", bSep);
    }

    public JceDisplayer displaySimple(Map<?, ?> m, boolean bSep) {
        if (m == null) {
            return simple("null", bSep);
        }
        sb.append('{');
        int i = 0;
        for (Map.Entry<?, ?> e : m.entrySet()) {
            displaySimple(e.getKey(), false);
            sb.append('=');
            displaySimple(e.getValue(), ++i < m.size());
        }
        sb.append('}');
        return simple("", bSep);
    }

    public JceDisplayer displaySimple(JceStruct s, boolean bSep) {
        if (s == null) {
            return simple("null", bSep);
        }
        sb.append('{');
        s.displaySimple(sb, level + 1);
        sb.append('}');
        return simple("", bSep);
    }

    public JceDisplayer displaySimple(Object o, boolean bSep) {
        if (o instanceof Collection) {
            return displaySimple((Collection<?>) o, bSep);
        } else if (o instanceof Map) {
            return displaySimple((Map<?, ?>) o, bSep);
        } else if (o instanceof JceStruct) {
            return displaySimple((JceStruct) o, bSep);
        } else if (o instanceof byte[]) {
            return displaySimple((byte[]) o, bSep);
        } else if (o instanceof Boolean) {
            return displaySimple(((Boolean) o).booleanValue(), bSep);
        }
        return simple(o, bSep);
    }

    private static String hex(byte[] b) {
        StringBuilder h = new StringBuilder(b.length * 2);
        for (byte x : b) {
            h.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return h.toString();
    }
}

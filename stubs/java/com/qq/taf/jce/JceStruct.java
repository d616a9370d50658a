// Stand-in for the JCE runtime (com.qq.taf.jce), which no registry serves: written for this
// project from its callers. Base of every protocol struct.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * A struct writes its fields under numbered tags and reads them back by tag. display and
 * displaySimple do nothing unless the struct overrides them.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream _os);

    public abstract void readFrom(JceInputStream _is);

    public void display(StringBuilder _os, int _level) {
    }

    public void displaySimple(StringBuilder _os, int _level) {
    }
}

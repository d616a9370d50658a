// Stand-in for the JCE runtime (com.qq.taf.jce), which no registry serves: written for this
// project from its callers. Thrown when bytes can't be read as the expected value.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}

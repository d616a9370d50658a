package com.tencent.zebra.util.lz4;

/**
 * 通过native库实现lz4的压缩与解压缩
 */
public class Lz4Utils {
	
	/**
	 * MAX_OUTPUT_LENGTH is not referenced inside this class; callers may pass it as
	 * maxDecompressedLength to decompress.
	 */
	public static final int MAX_OUTPUT_LENGTH = 100000;	//最大的输出长度
	
	static {
		// The native methods below fail with UnsatisfiedLinkError unless this library load
		// succeeds before their first call.
		System.loadLibrary("tools");
	}
	
	/**
	 * Lz4 fast compression
     * @param data source array of bytes
     * @param length source array length
     * @return compressed array of bytes
     */
	public static native byte[] compress(byte[] data, int length);
	
    /**
     * Lz4 high compression
     * @param data source array of bytes
     * @param length source array length
     * @return compressed array of bytes
     */
	public static native byte[] compressHigh(byte[] data, int length);
	
	/**
     * Lz4 decompress
     * @param data compressed source array of bytes
     * @param length compressed source array length
     * @param maxDecompressedLength the maximum supposed length of the decompressed data
     * @return decompressed array of bytes
     */
	public static native byte[] decompress(byte[] data, int length, int maxDecompressedLength);
}

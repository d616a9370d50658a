package com.tencent.zebra.util.lz4;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;

import java.util.Arrays;

/**
 * lz4的压缩与解压缩, in the raw LZ4 block format (no frame, no length header), by lz4-java.
 */
public class Lz4Utils {
	
	/**
	 * MAX_OUTPUT_LENGTH is not referenced inside this class; callers may pass it as
	 * maxDecompressedLength to decompress.
	 */
	public static final int MAX_OUTPUT_LENGTH = 100000;	//最大的输出长度
	
	private static final LZ4Factory factory = LZ4Factory.fastestInstance();

	/**
	 * Lz4 fast compression
     * @param data source array of bytes
     * @param length source array length
     * @return compressed array of bytes
     */
	public static byte[] compress(byte[] data, int length) {
		return factory.fastCompressor().compress(data, 0, length);
	}
	
    /**
     * Lz4 high compression
     * @param data source array of bytes
     * @param length source array length
     * @return compressed array of bytes
     */
	public static byte[] compressHigh(byte[] data, int length) {
		return factory.highCompressor().compress(data, 0, length);
	}
	
	/**
     * Lz4 decompress
     * @param data compressed source array of bytes
     * @param length compressed source array length
     * @param maxDecompressedLength the maximum supposed length of the decompressed data
     * @return decompressed array of bytes, or null when the data is no valid block or would
     *         decompress to more than maxDecompressedLength bytes
     */
	public static byte[] decompress(byte[] data, int length, int maxDecompressedLength) {
		byte[] out = new byte[maxDecompressedLength];
		try {
			int n = factory.safeDecompressor().decompress(data, 0, length, out, 0);
			return Arrays.copyOf(out, n);
		} catch (LZ4Exception e) {
			return null;
		}
	}
}

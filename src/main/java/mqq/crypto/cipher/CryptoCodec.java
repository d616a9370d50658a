package mqq.crypto.cipher;

import java.security.NoSuchAlgorithmException;

/**
 * <b>加密解密的抽象</b>
 * <p>
 */
public abstract interface CryptoCodec
{

    /**
     * <b>解密</b>
	 * @param arg0 数据包
	 * @return 解密后数据包
     */	
	public abstract byte[] decrypt(byte[] arg0) throws Exception;
	
    /**
     * <b>加密</b>
	 * @param arg0 数据包
	 * @return 加密后数据包
     */	
	public abstract byte[] encrypt(byte[] arg0) throws Exception, NoSuchAlgorithmException;
	
    /**
     * <b>配置向量</b>
	 * @param arg0 向量
     */	
	public abstract void setKey(String arg0);

}

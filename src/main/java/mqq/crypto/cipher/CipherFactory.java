package mqq.crypto.cipher;

/**
 * <b>选择加密算法</b>
 * <p>
 */
public final class CipherFactory
{

    /**
     * <b>生成特殊的加解密转换器</b>
     * <p>
     * 目前仅支持DES、AES两种
     * @param arg0 Cipher转换器定义，1代表DES，3代表AES
     * @return CryptoCodec实例，其他值返回null
     */	
	public static CryptoCodec getCipher(int arg0)
	{
		// Only 1 (DES) and 3 (AES) are recognised. Callers must handle null for any other code.
		if(arg0 == 1){
			return new DesCipher(); 
		} else if(arg0 == 3){
			return new AesCipher();
		}
		return null;
	}

}

/*
 * DES implementation of CryptoCodec in CBC mode with PKCS5 padding, using the key string's UTF-8
 * bytes both for the DES key and as the IV. encrypt and decrypt return null while no key is set or
 * when the input is null.
 */
package mqq.crypto.cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * <b>加解密接口的DES实现</b>
 * <p>
 */
public final class DesCipher implements CryptoCodec
{

	/**
	 * 向量
	 */
	private String key = null;

	/**
	 * <b>解密</b>
	 */
	@Override
	public final byte[] decrypt(byte[] arg0) throws Exception {
		byte[] result = null;
		if((key != null) && (arg0 != null)){
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// DESKeySpec needs at least 8 bytes and uses the first 8, while the IV must be exactly
			// 8 bytes, so the key must encode to 8 UTF-8 bytes.
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));     
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");     
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));     
			cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(keySpec), iv);     
			result = cipher.doFinal(arg0); 
		}
		return result;
	}

	/**
	 * <b>加密</b>
	 */
	@Override
	public final byte[] encrypt(byte[] arg0) throws Exception, NoSuchAlgorithmException {
		byte[] result = null;
		if((key != null) && (arg0 != null)){
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));     
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");     
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));     
			cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(keySpec), iv);     
			result = cipher.doFinal(arg0); 
		}
		return result;
	}

	/**
	 * <b>配置向量</b>
	 */
	@Override
	public final void setKey(String arg0) {
		// The key is stored as given, with no padding or trimming; null leaves the current key
		// unchanged.
		if(arg0 != null){
			key = arg0;
		}
	}

}

/*
 * AES implementation of CryptoCodec in CBC mode with PKCS5 padding. setKey normalizes the string
 * to 16 characters, and both encrypt and decrypt use its bytes as the key and as the IV. Either
 * method returns null while no key is set or when the input is null.
 */
package mqq.crypto.cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b>加解密接口的AES实现</b>
 * <p>
 */
public final class AesCipher implements CryptoCodec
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

			StringBuffer buff = new StringBuffer();
			for(byte c : arg0){
				buff.append(c+" ");
			}

			// key.getBytes() uses the platform charset; a 16-character ASCII key yields 16 bytes,
			// which is the AES-128 key length and the CBC IV length.
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,new IvParameterSpec(key.getBytes())); 
			result = cipher.doFinal(arg0);

			StringBuffer resultBuff = new StringBuffer();
			for(byte c : result){
				resultBuff.append(c+" ");
			}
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

			StringBuffer buff = new StringBuffer();
			for(byte c : arg0){
				buff.append(c+" ");
			}

			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec,new IvParameterSpec(key.getBytes())); 
			result = cipher.doFinal(arg0);

			StringBuffer resultBuff = new StringBuffer();
			for(byte c : result){
				resultBuff.append(c+" ");
			}
		}
		return result;
	}

	/**
	 * <b>配置向量</b>
	 */
	@Override
	public final void setKey(String arg0) {
		// A null argument leaves the current key unchanged.
		if(arg0 != null){
			int size = arg0.length();
			// Pads short keys with '0' and cuts long ones to 16 characters: "abc" becomes
			// "abc0000000000000", and a 20-character key keeps only its first 16.
			while(size < 16){
				arg0 += "0";
				size ++;
			}
			key = arg0.substring(0, 16);
		}
	}
}

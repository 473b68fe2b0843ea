package com.dravator.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES解密(DES/CBC/PKCS5Padding, 密钥和向量都取key的前8个字节)
 * 
 */
public class DESUtils {

	private static final String ENCODING = "UTF-8";

	/**
	 * 解密
	 * 
	 * @param cipherText
	 *            Base64编码的密文
	 * @param key
	 *            密钥
	 * @return 明文
	 * @throws Exception
	 */
	public static String decryptDES(String cipherText, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes(ENCODING);
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, 8));
		DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
		IvParameterSpec iv = new IvParameterSpec(keyBytes);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
		byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
		return new String(plain, ENCODING);
	}
}

/*
 * Runs symmetric encryption or decryption on a device: symCryptUpdate only buffers input and
 * returns 0. symCryptFinal appends its own input, turns the transformation name into a device
 * algorithm code and padding flag via GetAlg, and makes one SOF_EncryptData or SOF_DecryptData
 * call on the whole buffer. The result is copied into the caller's array at outoff and its length
 * returned. Device errors are logged and handed to ErrorMessage.checkMessage, and like every other
 * exception raised inside symCryptFinal they end up wrapped in a SymCryptException.
 */
package com.tellafen.crypto.imp.lmkj;

import com.tellafen.crypto.exception.SymCryptException;
import com.tellafen.crypto.imp.SymCrypterBase;
import com.tellafen.crypto.util.LogUtil;
import com.longmai.security.plugin.SOF_AppLib;
import com.longmai.security.plugin.SOF_DeviceLib;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class SymCrypterLmkj extends SymCrypterBase {

    /**
     * Maps exact transformation strings to device algorithm codes; the CBC NoPadding and
     * PKCS5Padding forms of each cipher share one code because padding is passed to the device
     * separately.
     */
    private static Map<String, Integer> algMapLMBlue = new HashMap<String, Integer>();

    static {
        algMapLMBlue.put("DES/ECB/NoPadding", -2147483119);
        algMapLMBlue.put("DES/CBC/NoPadding", -2147483118);
        algMapLMBlue.put("DES/CBC/PKCS5Padding", -2147483118);

        algMapLMBlue.put("DESede/ECB/NoPadding", -2147483071);
        algMapLMBlue.put("DESede/CBC/NoPadding", -2147483070);
        algMapLMBlue.put("DESede/CBC/PKCS5Padding", -2147483070);

        algMapLMBlue.put("AES/ECB/NoPadding", -2147483359);
        algMapLMBlue.put("AES/CBC/NoPadding", -2147483358);
        algMapLMBlue.put("AES/CBC/PKCS5Padding", -2147483358);

        algMapLMBlue.put("SSF33/ECB/NoPadding", 513);
        algMapLMBlue.put("SSF33/CBC/NoPadding", 514);
        algMapLMBlue.put("SSF33/CBC/PKCS5Padding", 514);

        algMapLMBlue.put("SCB2/ECB/NoPadding", 257);
        algMapLMBlue.put("SCB2/CBC/NoPadding", 258);
        algMapLMBlue.put("SCB2/CBC/PKCS5Padding", 258);

        algMapLMBlue.put("SMS4/ECB/NoPadding", 1025);
        algMapLMBlue.put("SMS4/CBC/NoPadding", 1026);
        algMapLMBlue.put("SMS4/CBC/PKCS5Padding", 1026);

    }

    private DeviceLmkj device;
    private String alg;
    private boolean encrypt;
    private byte[] key;
    private byte[] iv;

    /**
     * Collects all input until symCryptFinal; it is cleared only in the constructor.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    public SymCrypterLmkj(DeviceLmkj device, String alg, boolean encrypt, byte[] key, byte[] iv) {
        super(alg);
        this.device = device;
        this.alg = alg;
        this.encrypt = encrypt;
        this.key = key;
        this.iv = iv;
        out.reset();
    }

    @Override
    public int symCryptUpdate(byte[] input, int inoff, int inLen, byte[] output, int outoff)
            throws SymCryptException {
        try {
            out.write(input, inoff, inLen);
        } catch (Exception e) {
            throw new SymCryptException(e);
        }
        return 0;
    }

    @Override
    public int symCryptFinal(byte[] input, int inoff, int inLen, byte[] output, int outoff)
            throws SymCryptException {
        try {
            SOF_AppLib sof_appLib = device.GetApp();
            int[] algId = new int[1];
            int[] padding = new int[1];
            int[] outDataLen = new int[1];
            GetAlg(algId, padding);
            out.write(input, inoff, inLen);
            byte[] srcData = out.toByteArray();
            // Room for the input plus one block, e.g. 20 buffered bytes with a 16-byte block give
            // a 36-byte buffer.
            byte[] dstData = new byte[srcData.length + getBlockSize()];
            if (encrypt) {
                // key and iv are passed together with their lengths, so both must be non-null
                // here.
                if (sof_appLib.SOF_EncryptData(algId[0], key, key.length, padding[0], iv, iv.length, srcData, srcData.length, dstData, outDataLen) != 0) {
                    int iErrID = SOF_DeviceLib.SOF_GetLastError();
                    LogUtil.error(alg, "加密失败，错误码:" + iErrID);
                    ErrorMessage.checkMessage(iErrID, device);

                    throw new SymCryptException();
                }
                // Without PKCS5 padding the length reported by the device is replaced by
                // getOutputLength of the input length.
                if (!this.alg.endsWith("PKCS5Padding")){
                    outDataLen[0] =  getOutputLength(srcData.length);
                }
            } else {
                if (sof_appLib.SOF_DecryptData(algId[0], key, key.length, padding[0], iv, iv.length, srcData, srcData.length, dstData, outDataLen) != 0) {
                    int iErrID = SOF_DeviceLib.SOF_GetLastError();
                    LogUtil.error(alg, "解密失败，错误码:" + iErrID);
                    ErrorMessage.checkMessage(iErrID, device);
                    throw new SymCryptException();
                }
            }
            // output must have room for outDataLen[0] bytes starting at outoff.
            System.arraycopy(dstData, 0, output, outoff, outDataLen[0]);
            return outDataLen[0];
        } catch (Exception e) {
            throw new SymCryptException(e);
        }
    }

    /**
     * Fills algId[0] from the map and padding[0] from the suffix, 0 for NoPadding and 1 for
     * PKCS5Padding; e.g. "AES/CBC/PKCS5Padding" gives the map's AES CBC code and 1. Names absent
     * from the map, matched case-sensitively, throw NoSuchAlgorithmException; every mapped name
     * ends in one of the two suffixes, so none of them reaches the inner else.
     */
    public void GetAlg(int[] algId, int[] padding) throws NoSuchAlgorithmException {
        if (algMapLMBlue.containsKey(this.alg)) {
            algId[0] = algMapLMBlue.get(this.alg);
            if (this.alg.endsWith("NoPadding")) {
                padding[0] = 0;
            } else if (this.alg.endsWith("PKCS5Padding")) {
                padding[0] = 1;
            } else {
                throw new NoSuchAlgorithmException("不支持算法" + this.alg);
            }
        } else {
            throw new NoSuchAlgorithmException("不支持算法" + this.alg);
        }

    }

}

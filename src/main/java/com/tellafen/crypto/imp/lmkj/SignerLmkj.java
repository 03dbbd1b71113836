/*
 * Signs data on a device through the SOF application library: signUpdate only buffers bytes, and
 * signFinal hashes the whole buffer, has the device sign that hash under the container's name and
 * returns the result. For an "SM2" container the hash comes from an SM3Digest built on the signing
 * certificate's public key, and the device output is rebuilt as a DER sequence of two integers.
 * Other types use the device's own digest and return the signature bytes as written. Device errors
 * are logged and passed to ErrorMessage.checkMessage before a DigestException; ConnectionException
 * passes through unchanged and any other failure becomes a SignException.
 */
package com.tellafen.crypto.imp.lmkj;

import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.DigestException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.imp.SignerBase;
import com.tellafen.crypto.util.LogUtil;
import com.longmai.security.plugin.SOF_AppLib;
import com.longmai.security.plugin.SOF_DeviceLib;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;

public class SignerLmkj extends SignerBase {

    /**
     * Passed unchanged as the flag argument of SOF_SignData.
     */
    private static final int signFlag = 1;

    private ContainerLmkj container = null;
    /**
     * Holds every slice given to signUpdate; it is cleared only in the constructor, so one
     * instance keeps collecting everything written to it.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    public SignerLmkj(ContainerLmkj container, String alg, String provider) {
        this.container = container;
        out.reset();
    }

    @Override
    public void signUpdate(byte[] data, int offset, int len) throws SignException {
        try {
            out.write(data, offset, len);
        } catch (Exception e) {
            throw new SignException(e);
        }
    }

    @Override
    public byte[] signFinal() throws SignException, ConnectionException {
        try {
            SOF_AppLib sof_appLib = ((DeviceLmkj) container.getDevice()).GetApp();
            // Device algorithm code chosen by container type: 2 for "RSA", 1 for "SM2", and -1
            // left in place for any other type.
            int sofMeanAlg = -1;
            if ("RSA" == this.container.getType()) {
                sofMeanAlg = 2;
            } else if ("SM2" == this.container.getType()) {
                sofMeanAlg = 1;
            }
            byte[] srcData = out.toByteArray();
            byte[] outData = null;
            int[] outDataLen = new int[1];

            if ("SM2" == this.container.getType()) {
                SM3Digest sm3d = new SM3Digest(container.getSignX509Cert().getPublicKey());//获取公钥
                byte[] hash = sm3d.Digest(srcData);
                outData = hash;
                outDataLen[0] = outData.length;
            } else {
                // The device digest goes into a 128-byte buffer and its real length into
                // outDataLen[0], which then bounds how much is signed.
                outData = new byte[128];
                if (sof_appLib.SOF_DigestData(sofMeanAlg, srcData, srcData.length, outData, outDataLen) != 0) {
                    int iErrID = SOF_DeviceLib.SOF_GetLastError();
                    LogUtil.error(container.getContainerName(), "摘要失败，错误码:" + iErrID);
                    ErrorMessage.checkMessage(iErrID, (DeviceLmkj) container.getDevice());
                    throw new DigestException();
                }
            }
            byte[] signedData = new byte[2048];
            int[] signedDataLen = new int[1];
            int iRet = sof_appLib.SOF_SignData(container.getContainerName(), signFlag, sofMeanAlg, outData, outDataLen[0], signedData, signedDataLen);
            if (iRet != 0) {
                int iErrID = SOF_DeviceLib.SOF_GetLastError();
                LogUtil.error(container.getContainerName(), "签名失败，错误码:" + iErrID);
                ErrorMessage.checkMessage(iErrID, (DeviceLmkj) container.getDevice());
                throw new DigestException();
            }

            if ("SM2" == this.container.getType()) {
                sof_appLib.SOF_SM3Digest(srcData, srcData.length, outData, outDataLen);
                return getAsn1Signature(signedData, signedDataLen[0]);
            } else {
                // Copies only the reported length, so the unused tail of the 2048-byte buffer is
                // dropped.
                byte[] realSignedData = new byte[signedDataLen[0]];
                System.arraycopy(signedData, 0, realSignedData, 0, signedDataLen[0]);
                return realSignedData;
            }
        } catch (ConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new SignException(e);
        }
    }

    /**
     * Takes keybytes = getKeyLen(true) / 8 bytes ending at the middle and at the end of the device
     * output and encodes them as two unsigned DER integers in a SEQUENCE. Example: key length 256
     * and derlen 128 give keybytes 32, so b is bytes 32..63 and a is bytes 96..127.
     */
    private byte[] getAsn1Signature(byte[] der, int derlen) {
        int keybytes = container.getKeyLen(true) / 8;
        byte[] b = new byte[keybytes];
        System.arraycopy(der, derlen / 2 - keybytes, b, 0, keybytes);
        byte[] a = new byte[keybytes];
        System.arraycopy(der, derlen - keybytes, a, 0, keybytes);

        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DERInteger(new BigInteger(1, b)));
        v.add(new DERInteger(new BigInteger(1, a)));
        DERSequence derSequence = new DERSequence(v);
        byte[] byteSequence = derSequence.getDEREncoded();
        return byteSequence;
    }

    @Override
    public void cancel() throws SignException {
        SignException e = new SignException();
        e.setDetailMessage("不支持取消操作");
        throw e;
    }
}

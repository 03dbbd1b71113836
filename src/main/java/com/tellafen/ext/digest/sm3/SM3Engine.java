package com.tellafen.ext.digest.sm3;

import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * SM3摘要
 */
public class SM3Engine extends SM3Digest implements org.bouncycastle.crypto.Digest {
}

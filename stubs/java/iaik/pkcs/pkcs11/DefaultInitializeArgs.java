// Stand-in for the classic IAIK PKCS#11 wrapper (iaik.pkcs.pkcs11), which no registry serves.
// No native PKCS#11 module is loaded through it, so it sees no slot with a token.
package iaik.pkcs.pkcs11;

public class DefaultInitializeArgs {
}

package unnamed;

/** One round of a block transform that works on a shared CipherState. */
interface BlockTransform {

    void transform(byte[] in, byte[] out);
}

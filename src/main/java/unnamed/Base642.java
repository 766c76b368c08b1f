/*
 * Builds the standard Base64 alphabet ('A'–'Z', 'a'–'z', '0'–'9', '+', '/') once at class load as
 * UTF-8 bytes in BASE64. A character's array index is its 6-bit value.
 */
package unnamed;

public abstract class Base642 {
    public static final byte[] BASE64;

    static {
        ByteString byteString = ByteString.EMPTY;
        BASE64 = BaseEasing.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        BaseEasing.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}

/*
 * Unchecked exception that carries only a message.
 */
package cn.branotia.u9kt.sdk.base;

public class SdkException extends RuntimeException {
    private static final long serialVersionUID = 0x1L;

    public SdkException(String message) {
        super(message);
    }
}

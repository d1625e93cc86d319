/*
 * Unchecked exception that carries only a message.
 */
package crash.upload;

/**
 * 封包错误异常.
 */
public final class PacketException extends RuntimeException {
    public PacketException(String message) {
        super(message);
    }
}

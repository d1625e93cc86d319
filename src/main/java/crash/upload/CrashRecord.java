/*
 * Holds one stored crash record's row id, time, tag, send flags and retry count, and orders
 * records by time.
 */
package crash.upload;

public final class CrashRecord implements Comparable {
    public long rowId = -1L;
    public long time = -1L;
    public String tag = null;
    /**
     * 是否已发送.
     */
    public boolean isSent = false;

    public boolean isHandled = false;

    /**
     * 重试次数
     */
    public int retryCount = 0;

    @Override
    public final int compareTo(Object o) {
        CrashRecord r = (CrashRecord) o;

        // A null argument sorts before this record, a later time returns 1 and equal times return
        // 0.
        return (r == null || time - r.time > 0L)
                ? 1 : (time - r.time < 0L) ? -1 : 0;
    }
}

package crash.record;

/** One recorded crash as it is uploaded; rows sort by time. */
public final class CrashRecordRow implements Comparable<CrashRecordRow> {
    public long rowId;
    public long time;
    public int eventType;
    public String crashId;
    public String extra;
    public String appVersion;
    public String data;

    @Override
    public int compareTo(CrashRecordRow other) {
        return Long.compare(time, other.time);
    }
}

package crash.upload;

/** A packet's head: its type, the servant and function it calls, and the encoded values. */
public final class RequestHead {
    public int type;
    public String servantName = "";
    public String funcName = "";
    public byte[] data = new byte[0];

    public void writeTo(PacketWriter writer) {
        writer.write(type, 0);
        writer.write(servantName, 1);
        writer.write(funcName, 2);
        writer.write(data, 3);
    }

    public void readFrom(PacketReader reader) {
        type = reader.read(0, 0, true);
        servantName = reader.read("", 1, true);
        funcName = reader.read("", 2, true);
        data = reader.read(new byte[0], 3, true);
    }
}

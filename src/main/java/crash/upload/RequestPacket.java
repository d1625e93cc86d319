/*
 * Builds and parses request packets on top of UniAttribute, using its untypedValues, typedValues,
 * decodedValues and charset fields. put serializes one named value with PacketWriter and
 * PacketCodec.compress, then stores it either keyed by a derived type string or as plain bytes.
 * encode checks the head names, serializes the value map into head.data, writes the head and
 * prefixes the result with a 4-byte length. decode reads the head from the buffer, then reads the
 * value map out of head.data into the map matching head.type.
 */
package crash.upload;

import com.tencent.bugly.proguard.UniAttribute;

import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Packet made of a head and named values. head.type picks the side: encode writes typedValues only
 * for type 2 and untypedValues otherwise, and decode fills untypedValues for type 3 and typedValues
 * otherwise.
 */
public final class RequestPacket extends UniAttribute {
    public RequestHead head;

    /**
     * These are shared shape templates passed to PacketReader.read. Each is built on the first
     * decode of its kind and then reused by every instance.
     */
    public static HashMap<String, byte[]> defaultBytes;
    public static HashMap<String, HashMap<String, byte[]>> defaultNestedBytes;

    public RequestPacket() {
        head = new RequestHead();
        // Type 2 makes encode write typedValues and demand non-empty servant and function names.
        head.type = 2;
    }

    public final <T> void put(String name, T value) {
        Object item = value;
        if (name.startsWith(".")) {
            throw new IllegalArgumentException("put name can not startwith . , now is " + name);
        }

        // With untypedValues null the value is keyed by a type name and stored under name in
        // typedValues, with any entry under name in decodedValues dropped. Otherwise the bytes go
        // straight into untypedValues with no type name.
        if (untypedValues == null) {
            if (value == null) {
                throw new IllegalArgumentException("put value can not is null");
            }
            if (value instanceof Set) {
                throw new IllegalArgumentException("can not support Set");
            }

            // The value is written at tag 0 using the packet's charset, and the resulting buffer
            // is passed through PacketCodec.compress.
            PacketWriter writer = new PacketWriter(128);
            writer.version = charset;
            writer.write(value, 0);
            byte[] bytes = PacketCodec.compress(writer.buffer);

            HashMap<String, byte[]> typedBytes = new HashMap<String, byte[]>(1);
            // classList collects type names from the outside in. For example, a Map<String,
            // List<Integer>> gives java.util.Map, java.lang.String, java.util.List,
            // java.lang.Integer.
            ArrayList<String> classList = new ArrayList<String>(1);

            // Collect the type names of the value, descending into the first element of containers
            while (true) {
                // Only byte arrays are accepted. A non-empty byte[] is recorded as a list of its
                // first element's type, giving list<char>, while an empty one gives Array<?>.
                if (item.getClass().isArray()) {
                    if (!item.getClass().getComponentType().toString().equals("byte")) {
                        throw new IllegalArgumentException("only byte[] is supported");
                    }
                    if (Array.getLength(item) > 0) {
                        classList.add("java.util.List");
                        item = Array.get(item, 0);
                        continue;
                    }
                    classList.add("Array");
                    classList.add("?");
                    break;
                } else {
                    if ((item instanceof Array)) {
                        throw new IllegalArgumentException("can not support Array, please use List");
                    } else if ((item instanceof List)) {
                        classList.add("java.util.List");
                        List<?> list = (List<?>) item;
                        if (list.size() > 0) {
                            item = list.get(0);
                            continue;
                        }
                        // Empty containers have no element to inspect, so "?" stands for each
                        // unknown type.
                        classList.add("?");
                    } else if ((item instanceof Map)) {
                        classList.add("java.util.Map");
                        Map<?, ?> rMap = (Map<?, ?>) item;
                        if (rMap.size() > 0) {
                            Object o = rMap.keySet().iterator().next();
                            item = rMap.get(o);
                            classList.add(o.getClass().getName());
                            continue;
                        }
                        classList.add("?");
                        classList.add("?");
                    } else {
                        classList.add(item.getClass().getName());
                    }

                    break;
                }
            }

            // Java type names are mapped to the packet's type names. Any other class name, such as
            // an application type, is kept unchanged.
            StringBuffer sb = new StringBuffer();
            for (int n = 0; n < classList.size(); n++) {
                String object = classList.get(n);
                if (object.equals("java.lang.Integer") || object.equals("int")) {
                    object = "int32";
                } else if (object.equals("java.lang.Boolean") || object.equals("boolean")) {
                    object = "bool";
                } else if (object.equals("java.lang.Byte") || object.equals("byte")) {
                    object = "char";
                } else if (object.equals("java.lang.Double") || object.equals("double")) {
                    object = "double";
                } else if (object.equals("java.lang.Float") || object.equals("float")) {
                    object = "float";
                } else if (object.equals("java.lang.Long") || object.equals("long")) {
                    object = "int64";
                } else if (object.equals("java.lang.Short") || object.equals("short")) {
                    object = "short";
                } else if (object.equals("java.lang.Character")) {
                    throw new IllegalArgumentException("can not support java.lang.Character");
                } else if (object.equals("java.lang.String")) {
                    object = "string";
                } else if (object.equals("java.util.List")) {
                    object = "list";
                } else if (object.equals("java.util.Map")) {
                    object = "map";
                }
                classList.set(n, object);
            }

            // Reversing puts the innermost type first, so each container can open a bracket on the
            // entry before it and close it at index 0. For example, [map, string, list, int32]
            // becomes [<int32>>, list, <string,, map], which reads map<string,list<int32>> once
            // reversed back.
            Collections.reverse(classList);

            for (int i = 0; i < classList.size(); i++) {
                String object = classList.get(i);
                if (object.equals("list")) {
                    classList.set(i - 1, "<" + classList.get(i - 1));
                    classList.set(0, classList.get(0) + ">");
                } else if (object.equals("map")) {
                    classList.set(i - 1,
                            "<" + classList.get(i - 1) + ",");
                    classList.set(0, classList.get(0) + ">");
                } else if ("Array".equals(object)) {
                    classList.set(i - 1,
                            "<" + classList.get(i - 1));
                    classList.set(0, classList.get(0) + ">");
                }
            }

            Collections.reverse(classList);

            for (String s : classList) {
                sb.append(s);
            }

            // typedValues maps name to a one-entry map from the type string to the bytes. Any
            // earlier entry under name in decodedValues is dropped.
            typedBytes.put(sb.toString(), bytes);
            decodedValues.remove(name);
            typedValues.put(name, typedBytes);
        } else {
            if (value == null) {
                throw new IllegalArgumentException("put value can not is null");
            }
            if (value instanceof Set) {
                throw new IllegalArgumentException("can not support Set");
            }

            PacketWriter writer = new PacketWriter(128);
            writer.version = charset;
            writer.write(value, 0);
            byte[] bytes = PacketCodec.compress(writer.buffer);
            untypedValues.put(name, bytes);
        }
    }

    public final void decode(byte[] buf) {
        // A shorter buffer cannot even hold the 4-byte size prefix.
        if (buf.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }

        try {
            PacketReader reader = new PacketReader(buf, (byte) 0);
            reader.version = charset;
            // head.readFrom fills type and data, and the type read here selects which map the data
            // is decoded into.
            head.readFrom(reader);

            if (head.type == 3) {
                PacketReader valueReader = new PacketReader(head.data);
                valueReader.version = charset;
                // defaultBytes holds a single empty entry and serves as the shape for a map of
                // names to byte arrays. defaultNestedBytes below does the same for the two-level
                // map.
                if (defaultBytes == null) {
                    defaultBytes = new HashMap<String, byte[]>();
                    defaultBytes.put("", new byte[0]);
                }
                untypedValues = valueReader.read(defaultBytes, 0, false);
            } else {
                PacketReader valueReader = new PacketReader(head.data);
                valueReader.version = charset;
                if (defaultNestedBytes == null) {
                    defaultNestedBytes = new HashMap<>();
                    HashMap<String, byte[]> emptyBytes = new HashMap<String, byte[]>();
                    emptyBytes.put("", new byte[0]);
                    defaultNestedBytes.put("", emptyBytes);
                }
                typedValues = valueReader.read(defaultNestedBytes, 0, false);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final byte[] encode() {
        if (this.head.type == 2) {
            // For type 2, empty names are rejected. Other types only replace null names with empty
            // strings before writing.
            if (this.head.servantName.equals(""))
                throw new IllegalArgumentException("servantName can not is null");
            if (this.head.funcName.equals(""))
                throw new IllegalArgumentException("funcName can not is null");
        } else {
            if (this.head.servantName == null)
                this.head.servantName = "";
            if (this.head.funcName == null)
                this.head.funcName = "";
        }

        PacketWriter headWriter = new PacketWriter(0);
        headWriter.version = charset;

        if (this.head.type == 2)
            headWriter.write(typedValues, 0);
        else
            headWriter.write(untypedValues, 0);

        // The value map is serialized first and stored in head.data, so head.writeTo below carries
        // it inside the head.
        this.head.data = PacketCodec.compress(headWriter.buffer);

        PacketWriter bodyWriter = new PacketWriter(0);
        bodyWriter.version = charset;
        head.writeTo(bodyWriter);

        byte[] body = PacketCodec.compress(bodyWriter.buffer);
        // Prefix the body with its total length (including the 4-byte head)
        int length = body.length + 4;
        // For example, a 96-byte body gives a 100-byte array whose first 4 bytes hold 100 in
        // big-endian order.
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.putInt(length).put(body);
        ((Buffer) buffer).flip();
        // The buffer is allocated at exactly length, so the backing array holds nothing but
        // prefix and body.
        return buffer.array();
    }
}

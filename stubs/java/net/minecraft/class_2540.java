// Stand-in for Minecraft's FriendlyByteBuf (net.minecraft.class_2540): reads and writes over a netty ByteBuf, only the members this mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_2540 {
    private final ByteBuf source;

    public class_2540(ByteBuf source) { this.source = source; }

    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /**
     * No length limit is checked here; Minecraft's writeUtf and readUtf reject strings over 32767
     * characters.
     */
    private void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        source.writeBytes(bytes);
    }

    private String readUtf() {
        byte[] bytes = new byte[method_10816()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeResourceLocation */
    public class_2540 method_10812(class_2960 id) {
        writeUtf(id.toString());
        return this;
    }

    /** readResourceLocation */
    public class_2960 method_10810() { return class_2960.method_60654(readUtf()); }

    /** writeCollection */
    public <T> void method_34062(Collection<T> items, BiConsumer<? super class_2540, T> writer) {
        method_10804(items.size());
        for (T t : items) writer.accept(this, t);
    }

    /** readList */
    public <T> List<T> method_34066(Function<? super class_2540, T> reader) {
        int n = method_10816();
        List<T> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }

    /** writeNbt (null writes an empty marker) */
    public class_2540 method_10794(class_2520 tag) {
        if (tag == null) source.writeByte(0);
        else writeTag(tag);
        return this;
    }

    /** readNbt: the compound written, or null */
    public class_2487 method_10798() {
        return readTag() instanceof class_2487 c ? c : null;
    }

    /**
     * Counts and string lengths are written as varints over plain UTF-8, and compounds carry an
     * entry count instead of an end tag, so the bytes differ from Minecraft's NBT layout and only
     * this stub's readTag can read them.
     */
    private void writeTag(class_2520 tag) {
        source.writeByte(tag.method_10711());
        switch (tag) {
            case class_2497 t -> source.writeInt(t.value);
            case class_2503 t -> source.writeLong(t.value);
            case class_2519 t -> writeUtf(t.value);
            case class_2499 list -> {
                method_10804(list.size());
                for (class_2520 t : list) writeTag(t);
            }
            case class_2487 c -> {
                method_10804(c.method_10541().size());
                for (String k : c.method_10541()) {
                    writeUtf(k);
                    writeTag(c.method_10580(k));
                }
            }
            default -> throw new IllegalArgumentException("Unsupported tag " + tag);
        }
    }

    private class_2520 readTag() {
        byte type = source.readByte();
        switch (type) {
            case 0: return null;
            case 3: return class_2497.method_23247(source.readInt());
            case 4: return new class_2503(source.readLong());
            case 8: return class_2519.method_23256(readUtf());
            case 9: {
                class_2499 list = new class_2499();
                for (int n = method_10816(); n > 0; n--) list.add(readTag());
                return list;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int n = method_10816(); n > 0; n--) {
                    String k = readUtf();
                    c.method_10566(k, readTag());
                }
                return c;
            }
            default: throw new IllegalStateException("Unknown tag type " + type);
        }
    }
}

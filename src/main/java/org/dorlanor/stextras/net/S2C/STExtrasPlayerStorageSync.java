/*
 * Synchronizes a player's reincarnation essence, soul grade and two lists of locked skill ids from
 * server to client as a single compound tag. On the server, sync checks that the player carries
 * ISTExtrasPlayer data, buildTagFrom flattens it into the tag, and sendTo sends it. The client
 * handler parses the tag back into ints and id lists and applies them to the local player's
 * ClientSTExtrasPlayerStorage. The keys written in buildTagFrom and read in registerClient must
 * match exactly, since nothing else ties the two sides together.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.player.client.ClientSTExtrasPlayerStorage;

public record STExtrasPlayerStorageSync(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<STExtrasPlayerStorageSync> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("stextras", "sync_player_data"));

    /**
     * The whole payload is one compound tag, so a new field needs only a new key on both sides,
     * not a codec change.
     */
    public static final class_9139<class_2540, STExtrasPlayerStorageSync> STREAM_CODEC =
            class_9139.method_56437(
                    (buffer, packet) -> buffer.method_10794(packet.data()),
                    buffer -> new STExtrasPlayerStorageSync(buffer.method_10798())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                TYPE,
                STREAM_CODEC,
                (payload, context) -> {
                    class_2487 nbt = payload.data();
                    // A null tag ends the handler before anything is queued, so the client keeps
                    // its previous values.
                    if (nbt == null) {
                        return;
                    }
                    int reincarnation_essence = nbt.method_10550("reincarnation_essence");
                    int soul_grade = nbt.method_10550("soul_grade");

                    // When buildTagFrom left this key out because the server list was null or
                    // empty, this list stays empty and the client's locked skills are replaced
                    // with an empty list rather than kept.
                    List<class_2960> locked = new ArrayList<>();
                    if (nbt.method_10545("locked_skills")) {
                        class_2499 list = nbt.method_10554("locked_skills", 8);
                        for (int i = 0; i < list.size(); i++) {
                            String s = list.method_10608(i);
                            // An entry that does not parse, whether through a null result or a
                            // thrown exception, is dropped and the rest of the list is still read.
                            try {
                                class_2960 rl = class_2960.method_12829(s);
                                if (rl != null) {
                                    locked.add(rl);
                                }
                            } catch (Exception ignored) {}
                        }
                    }

                    List<class_2960> adminLocked = new ArrayList<>();
                    if (nbt.method_10545("admin_locked_skills")) {
                        class_2499 list = nbt.method_10554("admin_locked_skills", 8);
                        for (int i = 0; i < list.size(); i++) {
                            String s = list.method_10608(i);
                            try {
                                class_2960 rl = class_2960.method_12829(s);
                                if (rl != null) {
                                    adminLocked.add(rl);
                                }
                            } catch (Exception ignored) {}
                        }
                    }

                    // Parsing happens in the handler itself and only applying the values is
                    // deferred through context.queue; the instanceof check skips the update when
                    // there is no local player yet or it does not implement
                    // ClientSTExtrasPlayerStorage.
                    context.queue(() -> {
                        class_746 player = class_310.method_1551().field_1724;
                        if (player instanceof ClientSTExtrasPlayerStorage client) {
                            client.setReincarnationEssence(reincarnation_essence);
                            client.setSoulGrade(soul_grade);
                            client.setLockedSkills(locked);
                            client.setAdminLockedSkills(adminLocked);
                        }
                    });
                }
        );
    }

    /**
     * Both ints are always written, while each skill list is written as string ids only when it is
     * non-null and non-empty; for example, an empty locked list yields a tag with just the two int
     * keys.
     */
    public static class_2487 buildTagFrom(ISTExtrasPlayer data) {
        class_2487 tag = new class_2487();
        tag.method_10569("reincarnation_essence", data.getReincarnationEssence());
        tag.method_10569("soul_grade", data.getSoulGrade());

        List<class_2960> locked = data.getLockedSkills();
        if (locked != null && !locked.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_2960 rl : locked) {
                list.add(class_2519.method_23256(rl.toString()));
            }
            tag.method_10566("locked_skills", list);
        }

        List<class_2960> adminLocked = data.getAdminLockedSkills();
        if (adminLocked != null && !adminLocked.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_2960 rl : adminLocked) {
                list.add(class_2519.method_23256(rl.toString()));
            }
            tag.method_10566("admin_locked_skills", list);
        }

        return tag;
    }

    /**
     * Players that are not ISTExtrasPlayer instances are skipped and no packet is sent.
     */
    public static void sync(class_3222 player) {
        if (player instanceof ISTExtrasPlayer data) {
            class_2487 tag = buildTagFrom(data);
            sendTo(player, tag);
        }
    }

    public static void sendTo(class_3222 player, class_2487 nbt) {
        NetworkManager.sendToPlayer(player, new STExtrasPlayerStorageSync(nbt));
    }
}

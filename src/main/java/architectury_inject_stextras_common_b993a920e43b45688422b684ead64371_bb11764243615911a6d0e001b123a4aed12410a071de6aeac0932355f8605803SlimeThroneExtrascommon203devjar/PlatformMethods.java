/*
 * Returns the fixed string "fabric" as the current target, without any runtime lookup.
 */
package architectury_inject_stextras_common_b993a920e43b45688422b684ead64371_bb11764243615911a6d0e001b123a4aed12410a071de6aeac0932355f8605803SlimeThroneExtrascommon203devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}

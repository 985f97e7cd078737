// Stand-in for RongCloud push (io.rong.push.PushType): the channel a push notification came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW"), XIAOMI("MI"), GOOGLE("FCM"), MEIZU("MEIZU"), VIVO("VIVO"), OPPO("OPPO"), UNKNOWN("UNKNOWN");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PushType getType(String name) {
        for (PushType t : values()) {
            if (t.name.equals(name) || t.name().equals(name)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}

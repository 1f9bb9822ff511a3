// Backend stand-in: one row of the stand-in's user table (one per device id).
// The stand-in itself only ever stores tier "free" with no expiry; test code may set
// tier/tierExpiresAt directly on a row to simulate a paid device.
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class User {
    public final int id;
    public final String deviceId;
    public volatile String vkUserId;
    public volatile String vkName;
    public volatile String vkAvatar;
    public volatile String tier = "free";
    public volatile String tierExpiresAt;
    public volatile boolean autoRenew;

    public User(int id, String deviceId) {
        this.id = id;
        this.deviceId = deviceId;
    }

    /** The "user" object of the device status reply; null fields are left out by the writer. */
    Map<String, Object> toJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("device_id", deviceId);
        m.put("vk_user_id", vkUserId);
        m.put("vk_name", vkName);
        m.put("vk_avatar", vkAvatar);
        m.put("tier", tier == null ? "free" : tier);
        m.put("tier_expires_at", tierExpiresAt);
        m.put("auto_renew", autoRenew);
        return m;
    }
}

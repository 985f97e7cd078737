/*
 * Stand-in for the Tencent COS 5.x SDK (com.tencent.cos.xml / com.tencent.qcloud.core), which no
 * registry serves: the members the app calls. Where objects go: the app's server stand-in when it runs (so the URLs load from it), else
 * memory. URLs of the memory store use the reserved ".invalid" domain.
 */
package com.tencent.cos.xml;

import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CosObjectStore {
    private static final Map<String, byte[]> MEMORY = new ConcurrentHashMap<>();

    private CosObjectStore() {
    }

    private static String key(String bucket, String cosPath) {
        return "cos/" + bucket + "/" + cosPath;
    }

    public static void put(String bucket, String cosPath, byte[] bytes) {
        ServerState state = FakeServer.url() == null ? null : FakeServer.state();
        if (state != null) {
            synchronized (state) {
                state.files.put(key(bucket, cosPath), bytes);
            }
        } else {
            MEMORY.put(key(bucket, cosPath), bytes);
        }
    }

    public static byte[] get(String bucket, String cosPath) {
        ServerState state = FakeServer.url() == null ? null : FakeServer.state();
        if (state != null) {
            synchronized (state) {
                byte[] b = state.files.get(key(bucket, cosPath));
                if (b != null) return b;
            }
        }
        return MEMORY.get(key(bucket, cosPath));
    }

    public static String url(String bucket, String region, String cosPath) {
        String server = FakeServer.url();
        if (server != null) return server + "/api/files/" + key(bucket, cosPath);
        return "https://" + bucket + ".cos." + region + ".invalid/" + cosPath;
    }
}

/*
 * Stand-in for the app's modified RxCache library (io.rx_cache2), which no registry serves.
 * using(Class) returns a provider whose methods take (Observable<String> loader, DynamicKeyGroup,
 * EvictDynamicKey(Group), NeedCacheResultCheck) in any order and return Observable<RxCacheResult>.
 * Entries live in memory and as files under the persistence directory, each for its method's
 * @LifeCache time; evicting drops them; replies the IsShouldSaveListener refuses are not stored;
 * when the loader fails, a stored entry (expired too, if allowed) is served instead.
 */
package io.rx_cache2.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.IsShouldSaveListener;
import io.rx_cache2.LifeCache;
import io.rx_cache2.NeedCacheResultCheck;
import io.rx_cache2.RxCacheResult;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public final class RxCache {

    /** One stored reply. */
    static final class Record {
        String key;
        String data;
        long savedAt;
        long lifeMillis;

        boolean expired(long now) {
            return lifeMillis > 0 && now - savedAt > lifeMillis;
        }
    }

    private final RxCacheModule module;
    private final IsShouldSaveListener isShouldSaveListener;
    private final Map<String, Record> memory = new ConcurrentHashMap<>();

    private RxCache(RxCacheModule module) {
        this.module = module;
        this.isShouldSaveListener = RxCacheModule_ProvideIsShouldSaveListenerFactory.create(module).get();
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    return call(method, args == null ? new Object[0] : args);
                });
    }

    @SuppressWarnings("unchecked")
    private Observable<RxCacheResult> call(Method method, Object[] args) {
        Observable<String> loader = null;
        DynamicKeyGroup keyGroup = null;
        EvictDynamicKey evict = null;
        NeedCacheResultCheck check = null;
        for (Object arg : args) {
            if (arg instanceof Observable) loader = (Observable<String>) arg;
            else if (arg instanceof DynamicKeyGroup) keyGroup = (DynamicKeyGroup) arg;
            else if (arg instanceof EvictDynamicKey) evict = (EvictDynamicKey) arg;
            else if (arg instanceof NeedCacheResultCheck) check = (NeedCacheResultCheck) arg;
        }
        if (loader == null) throw new IllegalArgumentException(method.getName() + " needs an Observable loader");
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long life = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final String keyPrefix = method.getName() + "$" + (keyGroup == null ? "" : String.valueOf(keyGroup.getDynamicKey())) + "$";
        final String key = keyPrefix + (keyGroup == null ? "" : String.valueOf(keyGroup.getGroup()));
        final boolean doEvict = evict != null && evict.evict();
        final boolean evictWholeKey = evict != null && !(evict instanceof EvictDynamicKeyGroup);
        final boolean emitCachedFirst = check != null && check.isNeed();
        final Observable<String> finalLoader = loader;

        return Observable.defer(() -> {
            if (doEvict) {
                if (evictWholeKey) evictPrefix(keyPrefix);
                else evict(key);
            }
            long now = System.currentTimeMillis();
            Record record = read(key);
            if (record != null && !doEvict && !record.expired(now) && !emitCachedFirst) {
                return Observable.just(new RxCacheResult(record.data, true));
            }
            Observable<RxCacheResult> loaded = finalLoader.map(data -> {
                if (data != null && isShouldSaveListener.isShouldSave(data)) {
                    save(key, data, life);
                }
                return new RxCacheResult(data, false);
            });
            boolean cachedEmitted = emitCachedFirst && record != null
                    && (!record.expired(now) || module.useExpiredDataIfLoaderNotAvailable());
            if (cachedEmitted) {
                final Record first = record;
                // The loader's error is dropped once the stored reply was given.
                return Observable.just(new RxCacheResult(first.data, true))
                        .concatWith(loaded.onErrorResumeNext(Observable.empty()));
            }
            final Record fallback = record;
            return loaded.onErrorResumeNext((Throwable e) -> {
                if (fallback != null && (!fallback.expired(System.currentTimeMillis()) || module.useExpiredDataIfLoaderNotAvailable())) {
                    return Observable.just(new RxCacheResult(fallback.data, true));
                }
                return Observable.error(e);
            });
        });
    }

    private Record read(String key) {
        Record record = memory.get(key);
        if (record == null) {
            record = readDisk(key);
            if (record != null) memory.put(key, record);
        }
        return record;
    }

    private void save(String key, String data, long life) {
        Record record = new Record();
        record.key = key;
        record.data = data;
        record.savedAt = System.currentTimeMillis();
        record.lifeMillis = life;
        memory.put(key, record);
        writeDisk(record);
        trimDisk();
    }

    private void evict(String key) {
        memory.remove(key);
        File f = fileOf(key);
        if (f != null) f.delete();
    }

    private void evictPrefix(String prefix) {
        for (Iterator<String> it = memory.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) it.remove();
        }
        File dir = dir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            Record r = readFile(f);
            if (r != null && r.key != null && r.key.startsWith(prefix)) f.delete();
        }
    }

    private File dir() {
        File base = module.provideCacheDirectory();
        if (base == null || module.provideJolyglot() == null) return null;
        File dir = new File(base, "rx_cache");
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir;
    }

    private File fileOf(String key) {
        File dir = dir();
        if (dir == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private Record readDisk(String key) {
        File f = fileOf(key);
        if (f == null || !f.exists()) return null;
        Record r = readFile(f);
        return r != null && key.equals(r.key) ? r : null;
    }

    private Record readFile(File f) {
        JolyglotGenerics jolyglot = module.provideJolyglot();
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] bytes = new byte[(int) f.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
            return jolyglot.fromJson(new String(bytes, 0, off, StandardCharsets.UTF_8), Record.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void writeDisk(Record record) {
        File f = fileOf(record.key);
        if (f == null) return;
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(module.provideJolyglot().toJson(record).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** Drops the oldest files while the directory is above the size limit. */
    private void trimDisk() {
        File dir = dir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        long limit = module.provideMaxMgPersistenceCache() * 1024L * 1024L;
        long total = 0;
        for (File f : files) total += f.length();
        if (total <= limit) return;
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= limit) break;
            total -= f.length();
            f.delete();
        }
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;
        private Integer maxMBPersistenceCache;
        private IsShouldSaveListener isShouldSaveListener;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public Builder setMaxMBPersistenceCache(Integer maxMgPersistenceCache) {
            this.maxMBPersistenceCache = maxMgPersistenceCache;
            return this;
        }

        public Builder setIsShouldSaveListener(IsShouldSaveListener listener) {
            this.isShouldSaveListener = listener;
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (cacheDirectory == null) throw new IllegalArgumentException("cacheDirectory can not be null");
            if (jolyglot == null) throw new IllegalArgumentException("jolyglot can not be null");
            return new RxCache(new RxCacheModule(cacheDirectory, useExpiredDataIfLoaderNotAvailable,
                    maxMBPersistenceCache, jolyglot, isShouldSaveListener));
        }
    }
}

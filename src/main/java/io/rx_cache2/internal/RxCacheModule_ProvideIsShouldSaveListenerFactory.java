/*
 * Factory that supplies the IsShouldSaveListener from an RxCacheModule; get, provideInstance and
 * the static proxy each delegate one step down until the module's own provider method is called.
 */
package io.rx_cache2.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.IsShouldSaveListener;

public final class RxCacheModule_ProvideIsShouldSaveListenerFactory implements Factory<IsShouldSaveListener> {
  private final RxCacheModule module;

  public RxCacheModule_ProvideIsShouldSaveListenerFactory(RxCacheModule module) {
    this.module = module;
  }

  @Override
  public IsShouldSaveListener get() {
    return provideInstance(module);
  }

  public static IsShouldSaveListener provideInstance(RxCacheModule module) {
    return proxyProvideIsShouldSaveListener(module);
  }

  public static RxCacheModule_ProvideIsShouldSaveListenerFactory create(RxCacheModule module) {
    return new RxCacheModule_ProvideIsShouldSaveListenerFactory(module);
  }

  public static IsShouldSaveListener proxyProvideIsShouldSaveListener(RxCacheModule instance) {
    // If the module's provider returns null, this throws a NullPointerException carrying the
    // message, so callers never receive a null listener.
    return Preconditions.checkNotNull(instance.provideIsShouldSaveListener(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Collects heart beats and turns them into a request header value, and is registered as a
 * component under HeartBeatController, HeartBeatSource and HeartBeatInfo. recordUsage stores the
 * current time with the user agent. getHeartBeatsHeader drains every stored entry into a gzipped,
 * base64 encoded JSON string, and getHeartBeatCode reports whether a global heart beat is due.
 * Storage work runs on the injected background executor and only while the device user is
 * unlocked. The synchronized methods share the instance lock, so storing, draining and cleanup
 * never overlap.
 */
package app.heartbeat;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import app.task.Task;
import app.task.Tasks;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import app.inject.Provider;

import org.json.JSONArray;
import org.json.JSONObject;

import app.useragent.UserAgentProvider;
import app.core.AppOptions;
import app.annotation.BackgroundExecutor;
import app.component.Component;
import app.component.ComponentContainer;
import app.component.Dependency;
import app.component.QualifiedType;

public class HeartBeatController implements HeartBeatSource, HeartBeatInfo {

  private final Provider<UserAgentProvider> userAgentProvider;
  /**
   * Injected consumer set; when it is empty, recordUsage stores nothing.
   */
  private final Set<HeartBeatConsumer> registrars;
  private final Executor executor;
  /**
   * Supplies the storage; with the private constructor, every get() builds a new HeartBeatStorage
   * for the persistence key.
   */
  private final Provider<HeartBeatStorage> storageProvider;
  private final Context applicationContext;

  /**
   * Wraps the context and persistence key in a provider, so no storage is built until a method
   * asks for it.
   */
  private HeartBeatController(
      final Context context,
      String persistenceKey,
      Set<HeartBeatConsumer> registrars,
      Provider<UserAgentProvider> userAgent,
      Executor executor) {
    this(
        new Provider<HeartBeatStorage>() {
          @Override
          public HeartBeatStorage get() {
            return createStorage(context, persistenceKey);
          }
        },
        registrars,
        executor,
        userAgent,
        context);
  }

  /**
   * The factory reads the dependencies declared here; the same BackgroundExecutor-qualified type
   * is passed to create, so the executor lookup matches its declaration.
   */
  public static Component<HeartBeatController> component() {
    final QualifiedType<Executor> aShareInstanceExecQ =
        QualifiedType.of(BackgroundExecutor.class, Executor.class);
    return Component.builder(HeartBeatController.class, HeartBeatSource.class, HeartBeatInfo.class)
        .add(Dependency.required(Context.class))
        .add(Dependency.required(AppOptions.class))
        .add(Dependency.setOf(HeartBeatConsumer.class))
        .add(Dependency.requiredProvider(UserAgentProvider.class))
        .add(Dependency.requiredQualified(aShareInstanceExecQ))
        .factory(
            container ->
                create(aShareInstanceExecQ, container))
        .build();
  }

  private static HeartBeatController create(QualifiedType<Executor> aShareInstanceExecQ, ComponentContainer container) {
    Context context = container.get(Context.class);
    AppOptions options = container.get(AppOptions.class);
    Set<HeartBeatConsumer> registrars = container.setOf(HeartBeatConsumer.class);
    Provider<UserAgentProvider> uaProvider = container.getProvider(UserAgentProvider.class);
    Executor executor = container.getQualified(aShareInstanceExecQ);
    return new HeartBeatController(
            context,
            options.getPersistenceKey(),
            registrars,
            uaProvider,
            executor);
  }

  HeartBeatController(
      Provider<HeartBeatStorage> storageProvider,
      Set<HeartBeatConsumer> registrars,
      Executor executor,
      Provider<UserAgentProvider> userAgentProvider,
      Context applicationContext) {
    this.storageProvider = storageProvider;
    this.registrars = registrars;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.applicationContext = applicationContext;
  }

  @Override
  public Task<String> getHeartBeatsHeader() {
    // Before the user unlocks the device, the header is an empty string and storage is not
    // touched.
    if (!UserManagerCompat.isUserUnlocked(applicationContext)) {
      return Tasks.forResult("");
    }

    return Tasks.call(executor, this::getEncodedPayload);
  }

  private static HeartBeatStorage createStorage(Context applicationContext, String persistenceKey) {
    return new HeartBeatStorage(applicationContext, persistenceKey);
  }

  /**
   * Returns GLOBAL and clears stored heart beats when storage says one is due at the current time,
   * otherwise NONE.
   */
  @Override
  public synchronized HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatCode) {
    long currentTime = System.currentTimeMillis();
    HeartBeatStorage storage = storageProvider.get();
    if (storage.shouldSendGlobalHeartBeat(currentTime)) {
      storage.cleanUpStoredHeartBeats();
      return HeartBeatInfo.HeartBeat.GLOBAL;
    } else {
      return HeartBeatInfo.HeartBeat.NONE;
    }
  }

  /**
   * Returns an already completed task when there are no consumers or the user is locked; otherwise
   * the store runs on the executor.
   */
  public Task<Void> recordUsage() {
    if (registrars.size() <= 0) {
      return Tasks.forResult(null);
    }
    if (!UserManagerCompat.isUserUnlocked(applicationContext)) {
      return Tasks.forResult(null);
    }

    return Tasks.call(executor, this::storeUsage);
  }

  /**
   * Reads every entry and then deletes them all, so each heart beat goes into one header only; the
   * output is {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
   */
  private synchronized String getEncodedPayload() throws Exception{
    HeartBeatStorage storage = storageProvider.get();
    List<HeartBeatResult> results = storage.getAllHeartBeats();
    storage.deleteAllHeartBeats();
    JSONArray heartBeatsJson = new JSONArray();
    for (int i = 0;i < results.size();i ++) {
      HeartBeatResult result = results.get(i);
      JSONObject currentRowJson = new JSONObject();
      currentRowJson.put("agent", result.getUserAgent());
      currentRowJson.put("dates", new JSONArray(result.getUsedDates()));

      heartBeatsJson.put(currentRowJson);
    }

    JSONObject payloadAggregatedJson = new JSONObject();
    payloadAggregatedJson.put("heartbeats", heartBeatsJson);
    payloadAggregatedJson.put("version", "2");

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Bytes flow from gzip to base64 to the buffer; resources close in reverse order, so the gzip
    // trailer is written before base64 finishes, with URL-safe characters and no padding or line
    // breaks.
    try (Base64OutputStream base64OutputStream =
                 new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
      gzipOutputStream.write(payloadAggregatedJson.toString().getBytes("UTF-8"));
    }
    // Both streams are closed (and flushed) before the encoded bytes are read
    return byteArrayOutputStream.toString("UTF-8");
  }

  /**
   * Stores one heart beat stamped with the current time and user agent; the null return only fits
   * the callable shape that Tasks.call takes.
   */
  private synchronized Void storeUsage() throws Exception {
    HeartBeatStorage storage = storageProvider.get();
    storage.storeHeartBeat(
            System.currentTimeMillis(), userAgentProvider.get().getUserAgent());

    return null;
  }
}

/*
 * A Callable whose work is chosen by kind, with target holding the object it acts on. The tasks
 * are: allocating the next alarm ID from a WorkManager database, returning a field of a
 * ContentMetadata, rebuilding a Firestore gRPC channel, running a Runnable, passing failable
 * callables to Commons Lang helpers, asking a RemoteConfigComponent for its "firebase" entry, or
 * reading a cached Remote Config file. Each call runs the selected task on the calling thread and
 * returns its result. Only the channel rebuild also enqueues further work, on the provider's async
 * queue.
 */
package app.dispatch2;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import app.queue.ChannelTask;

import coil3.decode.ContentMetadata;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.firestore.core.DatabaseInfo;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firestore.v1.FirestoreGrpc;

import io.grpc.CallCredentials;
import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.android.AndroidChannelBuilder;
import io.grpc.stub.AbstractStub;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableCallable;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Callable{
    // Selects which task runs against the target
    public final int kind;
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                WorkDatabase workDatabase = ((IdGenerator)target).a;
                // Reads the counter stored under "next_alarm_manager_id"; a missing entry counts
                // as 0.
                Long storedId = workDatabase.b().b("next_alarm_manager_id");
                int nextId = 0;
                // Returns the current stored value and saves the next one. For example, a stored
                // 41 returns 41 and saves 42, while a stored Integer.MAX_VALUE returns that value
                // and saves 0 instead of overflowing.
                int i = storedId != null ? (int)(long)storedId : 0;
                if (i != Integer.MAX_VALUE) {
                    nextId = i + 1;
                }
                Preference preference = new Preference("next_alarm_manager_id", (long)nextId);
                workDatabase.b().a(preference);
                return i;
            case 1:
                return ((ContentMetadata)target).a;
            case 2:
                GrpcCallProvider provider = (GrpcCallProvider)target;
                Context context = provider.e;

                try {
                    // Tries to update the security provider before opening the channel; Play
                    // services and IllegalStateException failures are only logged, so the channel
                    // is still built.
                    ProviderInstaller.installIfNeeded(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    Logger.d("GrpcCallProvider", "Failed to update ssl context: %s", new Object[]{e});
                } catch (GooglePlayServicesRepairableException e) {
                    Logger.d("GrpcCallProvider", "Failed to update ssl context: %s", new Object[]{e});
                } catch (IllegalStateException e) {
                    Logger.d("GrpcCallProvider", "Failed to update ssl context: %s", new Object[]{e});
                }

                DatabaseInfo databaseInfo = provider.f;
                ManagedChannelBuilder channelBuilder = ManagedChannelBuilder.b(databaseInfo.c);
                if (!databaseInfo.d) {
                    channelBuilder.d();
                }

                channelBuilder.c(TimeUnit.SECONDS);
                AndroidChannelBuilder androidBuilder = new AndroidChannelBuilder(channelBuilder);
                // Hands the Android context to the channel builder before it builds.
                androidBuilder.b = context;
                ManagedChannel channel = androidBuilder.a();
                ChannelTask task = new ChannelTask(provider, channel, 2);
                AsyncQueue queue = provider.b;
                // Enqueues a ChannelTask, built with the provider, the new channel and kind 2, on
                // the provider's queue.
                queue.c(task);
                AbstractStub stub = FirestoreGrpc.a(channel);
                CallCredentials credentials = provider.g;
                // The stub is rebuilt twice from derived CallOptions, first from the provider's
                // call credentials and then from a value taken from the queue; the final stub's
                // options are stored on the provider.
                CallOptions options = stub.b.c(credentials);
                AbstractStub stubWithCredentials = new FirestoreGrpc.FirestoreStub(stub.a, options);
                CallOptions executorOptions = stubWithCredentials.b.e(queue.a);
                FirestoreGrpc.FirestoreStub finalStub = new FirestoreGrpc.FirestoreStub(stubWithCredentials.a, executorOptions);
                provider.c = finalStub.b;
                Logger.a("GrpcCallProvider", "Channel successfully reset.");
                return channel;
            case 3:
                Runnable runnable = (Runnable)target;
                runnable.run();
                return null;
            case 4:
                // Kinds 4 and 5 pass target to Commons Lang helpers, for the older
                // Functions.FailableCallable type and the newer function.FailableCallable type
                // respectively.
                return Functions.o((Functions.FailableCallable)target);
            case 5:
                FailableCallable callable = (FailableCallable)target;
                return Failable.p(callable);
            case 6:
                RemoteConfigComponent component = (RemoteConfigComponent)target;
                return component.c("firebase");
            default:
                ConfigStorageClient client = (ConfigStorageClient)target;
                // Locks on the client, so this file read does not overlap other code that
                // synchronizes on the same client.
                synchronized (client){
                    FileInputStream stream = null;

                    try {
                        stream = client.a.openFileInput(client.b);
                        int available = stream.available();
                        // Sizes the buffer from available() and decodes the bytes as UTF-8 before
                        // parsing them as JSON.
                        byte[] bytes = new byte[available];
                        stream.read(bytes, 0, available);
                        String json = new String(bytes, "UTF-8");
                        JSONObject object = new JSONObject(json);
                        return ConfigContainer.a(object);
                    } catch (FileNotFoundException e) {
                        return null;
                    } catch (JSONException e) {
                        return null;
                    } finally {
                        // Closes the stream on every path, including the early returns; a failure
                        // to close propagates as an IOException.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }
        }
    }
}

/*
 * Runs the SDK's calls one after another as a Robolectric test, printing whatever each callback
 * returns. It sets the application context, asks for the download feature, binds and starts a
 * download, and plays the audio source on the shadow media player. It then sends an asynchronous
 * HTTP request. The download and HTTP stages each wait on a CountDownLatch, and the audio stage
 * advances the paused main looper, so each stage has its chance to report before the next one
 * starts.
 */
package com.ss.union.game.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.union.game.sdk.bridge.SdkBridge;
import com.ss.union.game.sdk.common.audio.api.AudioPlayerListener;
import com.ss.union.game.sdk.common.audio.api.IAudioPlayer;
import com.ss.union.game.sdk.common.utils.ContextHolder;
import com.ss.union.game.sdk.core.base.callback.feature.FeatureCallback;
import com.ss.union.game.sdk.core.feature.api.bridge.IFeatureBridge;
import com.ss.union.game.sdk.core.network.http.client.request.RequestBuilder;
import com.ss.union.game.sdk.core.network.http.client.request.RequestCallback;
import com.ss.union.game.sdk.core.network.http.client.response.HttpResponse;
import com.ss.union.game.sdk.download.DownloadManager;
import com.ss.union.game.sdk.media.AudioPlayer;
import com.ss.union.game.sdk.network.HttpClient;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A game's part, as the README's example command runs it: hands its context to the SDK, asks the
 * feature bridge for downloads, downloads -Dexample.url, plays -Dexample.audio and makes one HTTP
 * request to -Dexample.url, printing what the SDK's callbacks bring back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /** Robolectric's media player plays the host's part: it is told how long the sound lasts. */
    private static final int HOST_AUDIO_MILLIS = 2000;

    @Test
    public void run() throws Exception {
        // Neither property has a default, so if one is not set, null is passed to every SDK call
        // below that uses it.
        String url = System.getProperty("example.url");
        String audio = System.getProperty("example.audio");
        // Set before any other SDK call, in the same way as the setUp of the tests in this
        // package.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());

        // Nothing waits for this callback, so its line may appear anywhere in the output, or not
        // at all.
        new SdkBridge().request(IFeatureBridge.TYPE_DOWNLOAD, new FeatureCallback() {
            @Override
            public void onSuccess() {
                System.out.println("feature: download ready");
            }

            @Override
            public void onFail(String message) {
                System.out.println("feature: " + message);
            }
        });

        // bind2 and download2 take an Activity, so a real one is built and taken through its
        // lifecycle by setup().
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Either onDownloadFinished or onDownloadFailed counts this down, so the wait below ends
        // on either outcome.
        CountDownLatch downloaded = new CountDownLatch(1);
        // The id 1 passed here is the same one passed to download2 on the next call.
        DownloadManager.getInstance().bind2(activity, 1, url, "com.example.game", "Example", "1.0", new DownloadStatusChangeListener() {
            @Override
            public void onDownloadStart(DownloadModel model) {
                System.out.println("download: started " + model.getDownloadUrl());
            }

            @Override
            public void onDownloadFinished(DownloadModel model, File file) {
                System.out.println("download: " + file.length() + " bytes in " + file);
                downloaded.countDown();
            }

            @Override
            public void onDownloadFailed(DownloadModel model, Throwable cause) {
                System.out.println("download: failed, " + cause);
                downloaded.countDown();
            }
        });
        DownloadManager.getInstance().download2(activity, 1, 0, 0, 0, "example", "com.example.game");
        // The result of await is ignored, so after 30 seconds the example moves on even if neither
        // download callback has run.
        downloaded.await(30, TimeUnit.SECONDS);

        // Registers, for exactly this audio path, a length of 2000 ms and a preparation delay of
        // 0, so the shadow player has media info when the SDK's player sets this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(HOST_AUDIO_MILLIS, 0));
        IAudioPlayer player = AudioPlayer.create();
        // One dynamic proxy implements every AudioPlayerListener method with a single handler that
        // prints the method name and its arguments. Returning null works because the listener's
        // methods are void, as the Recorder in AudioPlayerTest shows.
        player.setListener((AudioPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AudioPlayerListener.class},
                (proxy, method, args) -> {
                    System.out.println("audio: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        player.playSource(audio);
        // The main looper is paused under Robolectric, so player callbacks run only as time is
        // advanced. 2000 + 500 = 2500 ms passes the end of the sound, which lets completion be
        // reported before release.
        shadowOf(Looper.getMainLooper()).idleFor(HOST_AUDIO_MILLIS + 500, TimeUnit.MILLISECONDS);
        player.release();

        CountDownLatch answered = new CountDownLatch(1);
        // The typed form of execute runs asynchronously and delivers the body as a String, which
        // is why onSuccess casts it.
        HttpClient.request(url).execute(String.class, new RequestCallback() {
            @Override
            public void onStart(RequestBuilder request) {
                System.out.println("http: start");
            }

            @Override
            public void onProgress(RequestBuilder request, float current, float total, float percent) {
            }

            @Override
            public void onSuccess(RequestBuilder request, HttpResponse response) {
                System.out.println("http: " + response.code + ", " + ((String) response.body).length() + " chars");
            }

            @Override
            public void onError(RequestBuilder request, HttpResponse response) {
                System.out.println("http: error " + response.code);
            }

            @Override
            public void onFinish(RequestBuilder request) {
                // Runs after either onSuccess or onError, so the wait below ends whatever the
                // outcome. The 30-second cap again ignores the result of await.
                answered.countDown();
            }
        });
        answered.await(30, TimeUnit.SECONDS);
    }
}

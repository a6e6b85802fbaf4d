/*
 * Checks that BasePresenter forwards start, showError and finish to an attached view as onStart,
 * onError and onEnd. No view hears them before attachView or after detachView.
 */
package com.ss.union.game.sdk.presenter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BasePresenterTest {

    static class RecordingView implements PresenterView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onError(String error) {
            calls.add("error:" + error);
        }

        @Override
        public void onEnd() {
            calls.add("end");
        }
    }

    static class GamePresenter extends BasePresenter<RecordingView> {
        void run(String error) {
            start();
            showError(error);
            finish();
        }
    }

    @Test
    public void attachedViewHearsEachCallAndDetachedOrUnattachedNone() {
        GamePresenter presenter = new GamePresenter();
        RecordingView view = new RecordingView();
        presenter.run("before attach");

        Presenter<RecordingView> asPresenter = presenter;
        // attachView and detachView are called through the Presenter interface type.
        asPresenter.attachView(view);
        presenter.run("no network");
        asPresenter.detachView();
        presenter.run("after detach");

        // Only the run made between attach and detach is recorded.
        assertEquals(List.of("start", "error:no network", "end"), view.calls);
    }
}

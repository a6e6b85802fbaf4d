/*
 * Generic contract that pairs a presenter with one view type T: attachView hands it a view, and
 * detachView drops it.
 */
package com.ss.union.game.sdk.presenter;

/**
 * A presenter drives one attached view; detachView lets the view go.
 */
public interface Presenter<T extends PresenterView> {

    public void attachView(T view);

    public void detachView();
}

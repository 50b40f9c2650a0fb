/*
 * Gives empty bodies for all five TransitionListener callbacks, so a subclass overrides only the
 * ones it needs, for example just onTransitionEnd.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.listeners;

import android.transition.Transition;

/** A Transition.TransitionListener whose callbacks do nothing unless overridden. */
public class SimplelTransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}

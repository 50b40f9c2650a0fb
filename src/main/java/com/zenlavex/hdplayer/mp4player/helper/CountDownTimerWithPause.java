/*
 * While counting, keeps an absolute end time on the elapsed-realtime clock; while paused, keeps
 * the remaining milliseconds, so pausing freezes the countdown. The tick runnable recomputes the
 * time left and either calls onTick and reposts itself, or calls onFinish once the time reaches
 * zero. create() must be called before pause or resume. Until then, running and paused are both
 * false, so resume does nothing.
 */
package com.zenlavex.hdplayer.mp4player.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main looper that can be paused and resumed; the sleep timer counts playing
 * time with it. create() starts it, or leaves it paused when runAtStart is false.
 */
public abstract class CountDownTimerWithPause {
    public final long millisOnTimer;
    public final long countDownInterval;
    public final boolean runAtStart;
    public long stopTimeInFuture;
    public long pauseTimeRemaining;
    public boolean running;
    public boolean paused;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each repost waits min(left, interval). With 2500 ms left and a 1000 ms interval, ticks come
     * at 2500, 1500 and 500 ms left, then onFinish runs 500 ms later.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = timeLeft();
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimerWithPause(long millisOnTimer, long countDownInterval, boolean runAtStart) {
        this.millisOnTimer = millisOnTimer;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownTimerWithPause create() {
        running = true;
        paused = true;
        // create leaves the timer paused with the full time, so resume() starts counting from
        // millisOnTimer.
        pauseTimeRemaining = millisOnTimer;
        if (runAtStart) {
            resume();
        }
        return this;
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    public final void pause() {
        if (isRunning()) {
            // The remaining time is read before paused is set, because once paused, timeLeft
            // returns pauseTimeRemaining.
            pauseTimeRemaining = timeLeft();
            handler.removeCallbacks(tick);
            paused = true;
        }
    }

    public final void resume() {
        if (isPaused()) {
            // The end time is recomputed from now, so time spent paused is not counted.
            stopTimeInFuture = SystemClock.elapsedRealtime() + pauseTimeRemaining;
            paused = false;
            handler.post(tick);
        }
    }

    /** Counting now: created, not paused, not finished or cancelled. */
    public final boolean isRunning() {
        return running && !paused;
    }

    public final boolean isPaused() {
        return running && paused;
    }

    /** Milliseconds left on the timer. */
    public final long timeLeft() {
        // Clamped at 0, so a late tick never sees a negative remainder.
        return paused ? pauseTimeRemaining : Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
    }
}

// Stand-in for ExoPlayer 2 (not served by any registry): the player view. A FrameLayout holding
// the video surface and the controller inflated from its controller_layout_id attribute; the
// controller's exo_play / exo_pause / exo_duration follow the player, a tap shows or hides it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Locale;

public class PlayerView extends FrameLayout implements Player.EventListener, VideoListener {
    private final SurfaceView surfaceView;
    private View controller;
    private SimpleExoPlayer player;
    private boolean useController = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private int videoWidth, videoHeight;
    private PlayerControlView.VisibilityListener visibilityListener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int layout = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("controller_layout_id".equals(attrs.getAttributeName(i))) {
                layout = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (layout != 0) {
            controller = new FrameLayout(context);
            inflate(context, layout, (FrameLayout) controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private View control(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return controller == null || id == 0 ? null : controller.findViewById(id);
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) return;
        this.player = player;
        player.setVideoSurfaceHolder(surfaceView.getHolder());
        player.addListener(this);
        player.addVideoListener(this);
        updateControls();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        updateControls();
    }

    private void updateControls() {
        if (player == null) return;
        boolean playing = player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
        View play = control("exo_play"), pause = control("exo_pause");
        if (play != null) play.setVisibility(playing ? GONE : VISIBLE);
        if (pause != null) pause.setVisibility(playing ? VISIBLE : GONE);
        View duration = control("exo_duration");
        if (duration instanceof TextView) {
            long s = player.getDuration() / 1000;
            ((TextView) duration).setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        if (videoWidth == 0 || videoHeight == 0 || w == 0 || h == 0 || resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
            surfaceView.layout(0, 0, w, h);
            return;
        }
        float scale = resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ? Math.max((float) w / videoWidth, (float) h / videoHeight)
                : Math.min((float) w / videoWidth, (float) h / videoHeight);
        int sw = Math.round(videoWidth * scale), sh = Math.round(videoHeight * scale);
        surfaceView.layout((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) setControllerVisibility(GONE);
    }

    public void showController() {
        if (useController) setControllerVisibility(VISIBLE);
    }

    private void setControllerVisibility(int visibility) {
        if (controller == null || controller.getVisibility() == visibility) return;
        controller.setVisibility(visibility);
        if (visibilityListener != null) visibilityListener.onVisibilityChange(visibility);
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || controller == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setControllerVisibility(controller.getVisibility() == VISIBLE ? GONE : VISIBLE);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

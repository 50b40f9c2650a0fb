/*
 * Fades the bottom-controls top container as the sliding panel moves: alpha is 1 minus the slide
 * offset, reaching 0 when expanded and 1 when collapsed. Every callback reads the static
 * Frag_BottomControls.topContainer and does nothing while it is null. The anchored and hidden
 * states leave the alpha unchanged.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_BottomControls;
import com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel.SlidlePanelLayout;

public class SlidePanelListener implements SlidlePanelLayout.PanelSlideListener {

        @Override
        public final void onPanelAnchored(View view) {
        }

        @Override
        public final void onPanelCollapsed(View panel) {
            View view = Frag_BottomControls.topContainer;
            if (view != null) {
                view.setAlpha(1.0f);
            }
        }

        @Override
        public final void onPanelExpanded(View panel) {
            View view = Frag_BottomControls.topContainer;
            if (view != null) {
                view.setAlpha(0.0f);
            }
        }

        @Override
        public final void onPanelHidden(View panel) {
        }

        @Override
        public final void onPanelSlide(View panel, float slideOffset) {
            View view = Frag_BottomControls.topContainer;
            if (view != null) {
                // Example: an offset of 0.25 gives alpha 0.75.
                view.setAlpha(1.0f - slideOffset);
            }
        }
    }

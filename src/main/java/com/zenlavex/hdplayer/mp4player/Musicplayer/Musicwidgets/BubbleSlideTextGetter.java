/*
 * Supplies the text shown in the bubble for position pos.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets;

public interface BubbleSlideTextGetter {
    String getTextToShowInBubble(int pos);
}

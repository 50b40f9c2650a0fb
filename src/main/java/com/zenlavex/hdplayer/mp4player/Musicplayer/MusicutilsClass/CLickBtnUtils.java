/*
 * Static helpers for the music screens: a custom toast and methods that build the intents for
 * album, artist, playlist, search, lyrics, equalizer and now-playing screens, then launch them.
 * Ids and flags go into intent extras and actions that the target activities read. Two lookups map
 * a now-playing style id such as "timber1" to a fragment or to a zero-based index.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Playingfrg.PlayerFragment;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_AlbumDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_ArtistDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_PlaylistDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongPlayingAct;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongSearchAct;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

public class CLickBtnUtils {

    /**
     * context must be an Activity, since it is cast for the inflater and the toast root.
     */
    public static void ShowToast(Context context, String message){
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View toast_layout = inflater.inflate(R.layout.custom_toast, ((Activity) context).findViewById(R.id.rel_toast));
        TextView text = toast_layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(context);
        // The custom layout is shown for the long duration.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toast_layout);
        toast.show();

    }


    public static void goToAlbum(Context context, long albumID) {
        Intent intent = new Intent(context, Music_AlbumDetailActivity.class);
        intent.putExtra("album_id", albumID);
        // Passing transition as false asks the detail screen for its plain entry rather than a
        // shared-element one.
        intent.putExtra("transition", false);
        context.startActivity(intent);
    }

    public static void goToArtist(Context context, long artistID) {
        Intent intent = new Intent(context, Music_ArtistDetailActivity.class);
        intent.putExtra("artist_id", artistID);
        intent.putExtra("transition", false);
        context.startActivity(intent);
    }

    public static void goToLyrics(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Sends MainActivity the action navigate_lyrics rather than opening a separate lyrics
        // screen.
        intent.setAction("navigate_lyrics");
        context.startActivity(intent);
    }

    @TargetApi(21)
    public static void navigateToAlbum(Activity activity, long albumID, Pair<View, String> p1) {

        // Builds the same intent as goToAlbum but starts it from an Activity.
        Intent intent = new Intent(activity, Music_AlbumDetailActivity.class);
        intent.putExtra("album_id", albumID);
        intent.putExtra("transition", false);
        activity.startActivity(intent);
    }

    @TargetApi(21)
    public static void navigateToArtist(Activity activity, long artistID, Pair<View, String>p1){
        Intent intent = new Intent(activity, Music_ArtistDetailActivity.class);
        intent.putExtra("artist_id", artistID);
        intent.putExtra("transition", false);
        activity.startActivity(intent);
    }

    public static void navigateToEqualizer(Activity activity) {

        try {
            // Request code 666 identifies the equalizer result in onActivityResult. If no
            // installed app handles the effects intent, the user gets a toast instead of a crash.
            activity.startActivityForResult(MusicUtilsCLass.createEffectsIntent(), 666);
        }catch (ActivityNotFoundException e){
            ShowToast(activity, "Equalizer not found");
        }
    }

    public static void navigateToNowplaying(Activity activity, boolean goToLyrics) {

        // Starts the now-playing screen with no action set, unlike getNowPlayingIntent.
        activity.startActivity(new Intent(activity, Music_SongPlayingAct.class));

    }

    @TargetApi(21)
    public static void navigateToPlaylistDetail(Activity activity, String transitionName, long albumId, String emptyString, int primaryColor, long playlist_id, ArrayList<Pair> transitionViews) {
        Intent intent = new Intent(activity, Music_PlaylistDetailActivity.class);
        intent.setAction(transitionName);
        intent.putExtra("playlist_id", playlist_id);
        intent.putExtra("foreground_color", primaryColor);
        intent.putExtra("album_id", albumId);
        intent.putExtra("playlist_name", emptyString);
        // Tells the detail screen whether shared-element views were supplied.
        intent.putExtra("activity_transition", transitionViews != null);

        // A plain launch is used when no views are given or the device is older than Lollipop.
        // Either way the request code is 111.
        if ((transitionViews == null) || !MusicUtilsCLass.isLollipop()) {

            activity.startActivityForResult(intent, 111);
        } else {
            // When transitionViews is non-null it must hold at least three pairs, or get(2) throws
            // IndexOutOfBoundsException.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    transitionViews.get(0),
                    transitionViews.get(1),
                    transitionViews.get(2));


            activity.startActivityForResult(intent, 111, options.toBundle());
        }


    }

    public static void navigateToSearch(Activity activity) {
        Intent intent = new Intent(activity, Music_SongSearchAct.class);
        // Turns off the window animation so the search screen appears at once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction("navigate_search");
        activity.startActivity(intent);
    }


    /**
     * Every id, including unknown ones, yields a new PlayerFragment. A null id throws
     * NullPointerException because Java's switch on a String dereferences it.
     */
    public static Fragment getFragmentForNowplayingID(String id) {

        Fragment fragment = null;

        switch (id) {
            case "timber1":
                fragment = new PlayerFragment();
                break;

            case "timber2":
                fragment = new PlayerFragment();
                break;

            case "timber3":
                fragment = new PlayerFragment();
                break;

            case "timber4":
                fragment = new PlayerFragment();
                break;

            case "timber5":
                fragment = new PlayerFragment();
                break;

            case "timber6":
                fragment = new PlayerFragment();
                break;

            default:
                fragment = new PlayerFragment();
                break;
        }
        return fragment;
    }


    /**
     * For timber1 to timber6 this returns N minus 1. timber3 is reached through the default
     * branch, which also returns 2 for any other id, for example "timber9" gives 2.
     */
    public static int getIntForCurrentNowplaying(String id) {

        switch (id) {

            case "timber1":
                return 0;

            case "timber2":
                return 1;

            case "timber4":
                return 3;

            case "timber5":
                return 4;

            case "timber6":
                return 5;

            default:
                return 2;
        }
    }

    public static Intent getNowPlayingIntent(Context context) {
        Intent currentPlaying = new Intent(context, Music_SongPlayingAct.class);
        // The navigate_nowplaying action lets the receiving screen tell this launch apart from a
        // plain start.
        currentPlaying.setAction("navigate_nowplaying");
    return currentPlaying;
    }

}

/*
 * Adapter that lists songs in a RecyclerView. Each row shows the title and artist, one of six disc
 * images, and a spinning disc for the current track; tapping a row starts playback from that song.
 * The songIDs array mirrors the song list index by index and is rebuilt whenever the list is
 * replaced, because every playback call pairs it with a row position. Each row's menu button opens
 * a bottom sheet with play, play next, queue, album, share and delete actions. On API 30 and
 * above, delete goes through a MediaStore delete request; on older versions it asks for
 * confirmation and then hands off to MusicUtilsCLass.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.HelpersCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets.BubbleSlideTextGetter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets.MusicVisualizerView;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import theme.ThemeColors;

public class SongsList_adapter extends BaseMusic_adapter<SongsList_adapter.ItemHolder> implements BubbleSlideTextGetter {
    /**
     * Parallel to arraylist: index i holds arraylist.get(i).id. It is rebuilt only in the
     * constructor and updateDataSet, so positions passed to playAll index into it correctly.
     */
    private long[] songIDs;
    private String ateKey;
    private AppCompatActivity mContext;
    private List<Song_Model> arraylist;
    private boolean isPlaylist;
    private long playlistId;
    public int currentlyPlayingPosition;
    /**
     * Request code for the system delete-confirmation intent; the outcome comes back to the
     * launching activity's onActivityResult under this code.
     */
    public static int REQUEST_CODE_DELETE_MUSIC = 129;
    /**
     * Reassigned on every bind, so it refers to whichever adapter most recently bound a row.
     */
    public static SongsList_adapter songsListAdapter;
    /**
     * Used both as the query target for the delete lookup and as the base URI for the built
     * content URI.
     */
    public Uri uri_image = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * URIs handed to the delete request; the delete action replaces this list on each tap, so only
     * the chosen song is sent.
     */
    public List<Uri> selectedURI_music = new ArrayList<>();
    private boolean animate;
    /**
     * Highest position that has already played its entrance animation; it starts at -1 so that
     * position 0 animates the first time.
     */
    private int lastPosition = -1;

    public SongsList_adapter(AppCompatActivity mContext, List<Song_Model> arraylist, boolean isPlaylist, boolean animate) {
        this.arraylist = arraylist;
        this.mContext = mContext;
        this.isPlaylist = isPlaylist;
        // Must run after arraylist is assigned, because getSongIds reads it; a null list yields an
        // empty array.
        songIDs = getSongIds();
        ateKey = HelpersCLass.getATEKey(mContext);
        this.animate = animate;
    }


    /**
     * Animates only positions beyond lastPosition, so scrolling back does not replay the effect.
     * For example, after rows 0 to 5 animate, lastPosition is 5 and rebinding row 3 is skipped.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, androidx.appcompat.R.anim.abc_slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setOnPopupMenuListener(ItemHolder holder, final int position) {
        holder.popupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_bottom_dialog(mContext, position);
            }
        });
    }

    /**
     * Inserts into the backing list and shifts later entries; songIDs is rebuilt only by the
     * constructor and updateDataSet.
     */
    public void addSongTo(int location, Song_Model s) {
        arraylist.add(location, s);
    }


    /**
     * Below API 30 (R) this does nothing. Otherwise it builds a system delete PendingIntent for
     * the URIs and launches it from the activity; a send failure is only logged.
     */
    public void askScopePermission(Activity context, List<Uri> selectedURi) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), selectedURi);
            try {
                context.startIntentSenderForResult(editPendingIntent.getIntentSender(), REQUEST_CODE_DELETE_MUSIC, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also makes getSongIds return an empty array.
        return (arraylist != null) ? arraylist.size() : 0;
    }

    public Song_Model getSongAt(int position) {
        return arraylist.get(position);
    }

    public long[] getSongIds() {
        // Copies each song id in list order into an array sized to the current count.
        long[] ret = new long[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            Song_Model song = arraylist.get(i);
            ret[i] = song.id;
        }
        return ret;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Fast-scroll bubble text; with no songs, the bubble gets an empty string.
        if (arraylist == null || arraylist.size() == 0)
            return "";
        Character ch = arraylist.get(pos).title.charAt(0);

        // Titles starting with a digit are grouped under "#", e.g. "99 Songs" gives "#", while
        // "Angel" gives "A".
        if (Character.isDigit(ch))
            return "#";

        return Character.toString(ch);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, @SuppressLint("RecyclerView") final int i) {
        final Song_Model song = arraylist.get(i);
        songsListAdapter = this;
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
        Animation animation;
        // Picks one of six disc drawables by position modulo 6. For example, position 7 gives 7 %
        // 6 = 1, so vm_cd_2; the pattern repeats every six rows.
        switch (i % 6) {
            case 0:
                holder.albumArt.setImageResource(R.drawable.vm_cd_1);
                break;
            case 1:
                holder.albumArt.setImageResource(R.drawable.vm_cd_2);
                break;
            case 2:
                holder.albumArt.setImageResource(R.drawable.vm_cd_3);
                break;
            case 3:
                holder.albumArt.setImageResource(R.drawable.vm_cd_4);
                break;
            case 4:
                holder.albumArt.setImageResource(R.drawable.vm_cd_5);
                break;
            case 5:
                holder.albumArt.setImageResource(R.drawable.vm_cd_6);
                break;
        }

        // The row whose id matches the current audio id spins its disc only while playback is
        // active. Other rows spin in playlist layouts and clear any animation otherwise, since a
        // recycled view may still carry one from a previous binding.
        if (MusicPlayerClass.getCurrentAudioId() == song.id) {
            if (!MusicPlayerClass.isPlaying()) {
                holder.visualizer.setVisibility(View.GONE);
            } else {
                holder.visualizer.setColor(ThemeColors.getColor(mContext, ateKey));
                holder.visualizer.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_indefinitely);
                holder.albumArt.startAnimation(animation);
            }
        } else {
            holder.visualizer.setVisibility(View.GONE);
            if (isPlaylist) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_indefinitely);
                holder.albumArt.startAnimation(animation);
            } else {
                holder.albumArt.clearAnimation();
            }
        }

        if (animate) {
            // Entrance animation applies only when enabled, in playlist mode, and when
            // MusicUtilsCLass.isLollipop() is true or the position is above 10.
            if (isPlaylist && (MusicUtilsCLass.isLollipop() || i > 10)) {
                setAnimation(holder.itemView, i);
            }
        }


        // The listener captures the position i at bind time.
        setOnPopupMenuListener(holder, i);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the BackgroundPlay service, clears the video background flag and pauses
                // its shared MediaPlayer if one exists, so that audio does not overlap the song
                // about to start.
                mContext.stopService(new Intent(mContext, BackgroundPlay.class));
                VideoPlayerActivity.isBackgroundPlay = false;
                MediaPlayer player = BackgroundPlay.mediaPlayer;
                if (player != null) {
                    player.pause();
                }
                // Calls the inherited playAll with the whole id array and the tapped position,
                // which queues the list starting at this song.
                playAll(mContext, songIDs, i, -1, MusicUtilsCLass.IdType.NA, false, arraylist.get(i), false);
                // Redraws the row at currentlyPlayingPosition and the tapped row so their disc
                // animations match the new track.
                notifyItemChanged(currentlyPlayingPosition);
                notifyItemChanged(i);
            }
        });
    }

    @Override
    public SongsList_adapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Both layouts must contain every view id that ItemHolder looks up.
        if (isPlaylist) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_song_playlist, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_song, parent, false);
        }
        return new ItemHolder(v);
    }


    @Override
    public void removeSongAt(int i) {
        // Goes through updateDataSet so songIDs stays aligned with the shortened list; no change
        // notification is sent here.
        arraylist.remove(i);
        updateDataSet(arraylist);
    }

    public void remove_model(int position) {

        // Wraps the single id in an array and clears AppConfig.isPlayingBackground. It then passes
        // the id, title, this adapter and the position to showDeleteDialog111.
        long[] songId = {arraylist.get(position).id};
        AppConfig.isPlayingBackground = false;
        MusicUtilsCLass.showDeleteDialog111(mContext, arraylist.get(position).id, arraylist.get(position).title, songId, SongsList_adapter.this, position);

    }

    public void setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Caches the row views once per holder; the outer adapter reads the private visualizer field
     * directly because this is an inner class.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView artist;
        public ImageView albumArt;
        public ImageView popupMenu;
        private MusicVisualizerView visualizer;

        public ItemHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.song_title);
            artist = (TextView) view.findViewById(R.id.song_artist);
            albumArt = (ImageView) view.findViewById(R.id.albumArt);
            popupMenu = (ImageView) view.findViewById(R.id.popup_menu);
            visualizer = (MusicVisualizerView) view.findViewById(R.id.visualizer);
        }
    }

    public void show_bottom_dialog(final Context context, final int position) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        final Activity activity = (Activity) context;
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.dialog_theme);
        dialog.setContentView(R.layout.dialog_bottom_music);
        // Dims the area behind the sheet with semi-transparent black.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        // Showing is skipped for a finishing activity, but the listeners below are still attached.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        RelativeLayout rel_play = (RelativeLayout) dialog.findViewById(R.id.rel_play);
        RelativeLayout rel_play_next = (RelativeLayout) dialog.findViewById(R.id.rel_play_next);
        RelativeLayout rel_play_queue = (RelativeLayout) dialog.findViewById(R.id.rel_play_queue);
        RelativeLayout rel_album = (RelativeLayout) dialog.findViewById(R.id.rel_album);
        RelativeLayout rel_share = (RelativeLayout) dialog.findViewById(R.id.rel_share);
        RelativeLayout rel_delete = (RelativeLayout) dialog.findViewById(R.id.rel_delete);

        rel_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mContext.stopService(new Intent(mContext, BackgroundPlay.class));
                VideoPlayerActivity.isBackgroundPlay = false;
                MediaPlayer player = BackgroundPlay.mediaPlayer;
                if (player != null) {
                    player.pause();
                }
                // Plays the full list from the position captured when the menu listener was bound.
                MusicPlayerClass.playAll(mContext, songIDs, position, -1, MusicUtilsCLass.IdType.NA, false);
            }
        });

        rel_play_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Queues only this song to play next, after stopping background video playback the
                // same way a row tap does.
                long[] songID = {arraylist.get(position).id};
                mContext.stopService(new Intent(mContext, BackgroundPlay.class));
                VideoPlayerActivity.isBackgroundPlay = false;
                MediaPlayer player = BackgroundPlay.mediaPlayer;
                if (player != null) {
                    player.pause();
                }
                MusicPlayerClass.playNext(mContext, songID, -1, MusicUtilsCLass.IdType.NA);
            }
        });

        rel_play_queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Adds the single id to the queue without touching background video playback.
                long[] songID = {arraylist.get(position).id};
                MusicPlayerClass.addToQueue(mContext, songID, -1, MusicUtilsCLass.IdType.NA);
            }
        });

        rel_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CLickBtnUtils.goToAlbum(mContext, arraylist.get(position).albumId);
            }
        });

        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MusicUtilsCLass.shareTrack(mContext, arraylist.get(position).id);
            }
        });

        rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A fresh list keeps earlier selections out of this request.
                selectedURI_music = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= 30) {
                    // Android 11+: look up the media id and ask the system to delete it
                    try {
                        // Resolves the song's file path from its id; AppConfig.currentIndex
                        // records the affected position.
                        File file = new File(MusicUtilsCLass.getSongpathh(mContext, arraylist.get(position).id));
                        String filePath = file.getAbsolutePath();
                        AppConfig.currentIndex = position;
                        Cursor imagecursor = null;

                        int image_id = 0;
                        String[] projection = new String[]{MediaStore.Images.Media._ID};

                        // Matches the DATA column exactly against the absolute path, passed as a
                        // bound argument so characters in the path are not read as SQL.
                        String selection = MediaStore.Images.Media.DATA + "= ?";
                        String[] selectionArgs = {filePath};
                        try {
                            imagecursor = mContext.getContentResolver().query(uri_image, projection, selection, selectionArgs, null);
                            image_id = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
                            // Only when a row matches is the content URI built from the base URI
                            // and the id, and the delete request launched. With no match nothing
                            // happens; query errors are logged and the cursor is closed in
                            // finally.
                            if (imagecursor.moveToFirst()) {
                                String id = String.valueOf(imagecursor.getInt(image_id));
                                Uri contentUri = Uri.withAppendedPath(uri_image, id);
                                selectedURI_music.add((contentUri));
                                askScopePermission(mContext, selectedURI_music);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (imagecursor != null) {
                                imagecursor.close();
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {

                    }
                    // Cleared whether or not the lookup found a match.
                    AppConfig.isPlayingBackground = false;
                } else {
                    // Older versions: confirm, then delete directly
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                    // Older versions confirm first: Delete passes the title, id array, adapter and
                    // position to showDeleteDialog, while the negative button only closes the
                    // dialog.
                    builder.setMessage("Are you sure you want to delete this file?");
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            long[] songId = {arraylist.get(position).id};
                            AppConfig.isPlayingBackground = false;
                            MusicUtilsCLass.showDeleteDialog(mContext, arraylist.get(position).title, songId, SongsList_adapter.this, position);
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

            }
        });
    }

    @Override
    public void updateDataSet(List<Song_Model> arrayList) {
        // Swaps in the new list and rebuilds songIDs to match it; no change notification is sent
        // from here.
        this.arraylist = arrayList;
        songIDs = getSongIds();
    }

}

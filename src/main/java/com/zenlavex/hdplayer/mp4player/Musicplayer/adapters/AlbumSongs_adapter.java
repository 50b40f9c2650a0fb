/*
 * Shows the songs of one album in a RecyclerView and sends taps either to playback or to a
 * per-song bottom-sheet menu. The adapter keeps the song list together with a parallel array of
 * song ids, rebuilt from the list in the constructor and in updateDataSet, and both playback paths
 * hand that id array plus a position to the player. Deleting takes one of two routes by Android
 * version. On Android 11 and up it finds the song's MediaStore row by file path and launches a
 * system delete request with REQUEST_CODE_DELETE_MUSIC_Album. Below that it asks for confirmation
 * and then passes the id and position to a delete helper along with this adapter.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumSongs_adapter extends BaseMusic_adapter<AlbumSongs_adapter.ItemHolder> {


    /**
     * Uris for the system delete request; replaced by a new list on every delete tap, and at most
     * one Uri is added per tap.
     */
    public List<Uri> selectedURI_music = new ArrayList<>();
    /**
     * Request code that the delete confirmation's result comes back with in the hosting activity's
     * onActivityResult.
     */
    public static int REQUEST_CODE_DELETE_MUSIC_Album = 1222;
    /**
     * Base audio collection URI; the delete lookup queries it, then appends the found row id to it
     * to build the Uri to delete.
     */
    public Uri uri_image = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Set to whichever instance bound a row most recently; it stays null until the first
     * onBindViewHolder call.
     */
    public static AlbumSongs_adapter albumSongsAdapter;
    private List<Song_Model> arraylist;
    private Activity mContext;
    /**
     * Ids in the same order as arraylist, so index i in both names the same song; playback passes
     * this array with a list index.
     */
    private long[] songIDs;
    private long albumID;

    /**
     * arraylist must be assigned before getSongIds runs, because that call reads the list through
     * getItemCount; a null list yields an empty id array.
     */
    public AlbumSongs_adapter(Activity ctx, List<Song_Model> songsList, long albumId) {
        this.arraylist = songsList;
        this.mContext = ctx;
        songIDs = getSongIds();
        albumID = albumId;
    }


    @Override
    public AlbumSongs_adapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the item root keeps its layout_* attributes.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_item_album_song, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Reassigned on every bind, so the static reference follows the adapter that is currently
        // binding.
        albumSongsAdapter = this;

        final Song_Model localItem = arraylist.get(position);

        // Picks one of six stock disc images by row position, not by song; position 13 gives 13 %
        // 6 = 1, so vm_cd_2.
        int pos = position % 6;

        if (pos == 0) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_1);
        } else if (pos == 1) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_2);
        } else if (pos == 2) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_3);
        } else if (pos == 3) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_4);
        } else if (pos == 4) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_5);
        } else if (pos == 5) {

            holder.albumArt.setImageResource(R.drawable.vm_cd_6);
        }


        holder.title.setText(localItem.title);
        // Duration is divided by 1000 before formatting; a stored 245000 is passed to the
        // formatter as 245.
        holder.duration.setText(MusicUtilsCLass.makeShortTimeString(mContext, localItem.duration / 1000));
        // A track number of 0 is shown as "-" rather than "0".
        if (localItem.trackNumber == 0) {
            holder.trackNumber.setText("-");
        } else {
            holder.trackNumber.setText(String.valueOf(localItem.trackNumber));
        }

        // Rebound on every bind so the menu captures the position of this bind.
        setOnPopupMenuListener(holder, position);
    }

    /**
     * The click uses the position captured at bind time, not getAdapterPosition at click time.
     */
    private void setOnPopupMenuListener(final ItemHolder holder, final int position) {
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_bottom_dialog(mContext, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which also makes getSongIds return a zero-length array.
        if (arraylist != null) return arraylist.size();
        return 0;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView duration, trackNumber;
        public ImageView albumArt;
        public ImageView menu;

        public ItemHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.song_title);
            duration = (TextView) itemView.findViewById(R.id.song_duration);
            trackNumber = (TextView) itemView.findViewById(R.id.trackNumber);
            menu = (ImageView) itemView.findViewById(R.id.popup_menu);
            albumArt = (ImageView) itemView.findViewById(R.id.albumArt);

            // Each row's click is set once, when the holder is created, and reads the position
            // only when it runs.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Playback starts 100 ms after the tap through a Handler on the tapping
                    // thread; getAdapterPosition is read inside the runnable, at run time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArtistSong_adapter.pos = getAdapterPosition();
                            // Unlike the menu's Play, this passes the album id with IdType.Album
                            // and the tapped Song_Model, starting at the tapped index within
                            // songIDs.
                            playAll(mContext, songIDs, getAdapterPosition(), albumID, MusicUtilsCLass.IdType.Album, false, arraylist.get(getAdapterPosition()), true);
                        }
                    }, 100);


                }
            });

        }
    }

    /**
     * Replaces the list and rebuilds songIDs so both stay index-aligned; it does not notify the
     * RecyclerView.
     */
    @Override
    public void updateDataSet(List<Song_Model> arrayList) {
        this.arraylist = arrayList;
        songIDs = getSongIds();
    }

    @Override
    public void removeSongAt(int i) {
        // Goes through updateDataSet so songIDs stays index-aligned with the list; no change
        // notification is sent from here.
        arraylist.remove(i);
        updateDataSet(arraylist);
    }

    /**
     * Sets AppConfig.isPlayingBackground before handing the single id, title, this adapter and
     * index to showDeleteDialog111.
     */
    public void remove_model_album(int pos) {

        final long[] selectedIds = {arraylist.get(pos).id};
        AppConfig.isPlayingBackground = true;

        MusicUtilsCLass.showDeleteDialog111(mContext,
                arraylist.get(pos).id,
                arraylist.get(pos).title,
                selectedIds,
                AlbumSongs_adapter.this,
                pos);
    }


    /**
     * Copies each song's id in list order; songs with ids 7 and 9 give [7, 9], and an empty or
     * null list gives [].
     */
    public long[] getSongIds() {
        long[] ret = new long[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            ret[i] = arraylist.get(i).id;
        }
        return ret;
    }

    /**
     * ctx is cast to Activity, so callers must pass an Activity. Every option dismisses the sheet
     * first and acts on the pos captured when the menu was opened.
     */
    public void show_bottom_dialog(Context ctx, int pos) {
        Activity activity = (Activity) ctx;
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.dialog_theme);
        dialog.setContentView(R.layout.dialog_bottom_music);
        // Dims what lies behind the sheet with a half-transparent black backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        // The sheet is not shown while the activity is finishing, but the views below are still
        // looked up and wired.
        if (!activity.isFinishing()) dialog.show();

        RelativeLayout relPlay = (RelativeLayout) dialog.findViewById(R.id.rel_play);
        RelativeLayout relPlayNext = (RelativeLayout) dialog.findViewById(R.id.rel_play_next);
        RelativeLayout relPlayQueue = (RelativeLayout) dialog.findViewById(R.id.rel_play_queue);
        RelativeLayout relAlbum = (RelativeLayout) dialog.findViewById(R.id.rel_album);
        RelativeLayout relShare = (RelativeLayout) dialog.findViewById(R.id.rel_share);
        RelativeLayout relDelete = (RelativeLayout) dialog.findViewById(R.id.rel_delete);

        relPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Plays the whole album from pos, with -1 and IdType.NA as source.
                MusicPlayerClass.playAll(mContext, songIDs, pos, -1, MusicUtilsCLass.IdType.NA, false);

            }
        });

        relPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Play next and add to queue act on a one-element array holding only this song's
                // id.
                long[] selectedIds = {arraylist.get(pos).id};
                MusicPlayerClass.playNext(mContext, selectedIds, -1, MusicUtilsCLass.IdType.NA);
            }
        });

        relPlayQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                long[] selectedIds = {arraylist.get(pos).id};
                MusicPlayerClass.addToQueue(mContext, selectedIds, -1, MusicUtilsCLass.IdType.NA);
            }
        });

        relAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the album of the song at pos, using the albumId stored on that song.
                CLickBtnUtils.goToAlbum(mContext, arraylist.get(pos).albumId);
            }
        });

        relShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MusicUtilsCLass.shareTrack(mContext, arraylist.get(pos).id);

            }
        });
        relDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


                // Started fresh so a request never carries Uris from an earlier tap.
                selectedURI_music = new ArrayList<>();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11+: the file is deleted through a MediaStore delete request the user confirms

                    try {
                        // The song's file path is resolved from its id; the query then matches the
                        // DATA column exactly against this path.
                        String path = new File(MusicUtilsCLass.getSongpathh(mContext, arraylist.get(pos).id)).getAbsolutePath();

                        // Stores the index on AppConfig before the request is launched, so it is
                        // still available once the result arrives.
                        AppConfig.currentIndex = pos;

                        final String[] projection = {
                                MediaStore.Images.Media._ID
                        };

                        final String selection = MediaStore.Images.Media.DATA + "= ?";
                        final String[] selectionArgs = {
                                path
                        };

                        Cursor cursor = null;

                        try {

                            // If no row matches, moveToFirst is false, nothing is added and no
                            // delete request is launched.
                            cursor = mContext.getContentResolver().query(uri_image, projection, selection, selectionArgs, null);
                            int columnIndexID = cursor.getColumnIndex(MediaStore.Images.Media._ID);

                            if (cursor.moveToFirst()) {

                                String id_image = String.valueOf(cursor.getInt(columnIndexID));

                                // Appends the row id as a path segment to the base URI; row id 42
                                // gives the base URI followed by "/42".
                                Uri deleteUri = Uri.withAppendedPath(uri_image, id_image);


                                selectedURI_music.add(deleteUri);
                                askScopePermission(mContext, selectedURI_music);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally so the cursor is released whether the lookup
                            // succeeds, matches nothing or throws.
                            if (cursor != null) cursor.close();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }

                    // Reset right after the request is launched, not when the user answers it.
                    AppConfig.isPlayingBackground = false;

                } else {

                    // Before Android 11 the app asks its own confirmation first; the actual delete
                    // runs only from the positive button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                    builder.setMessage("Are you sure you want to delete this file?");

                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final long[] selectedIds = {arraylist.get(pos).id};
                            // Set just before the delete helper is handed the id, title, this
                            // adapter and index.
                            AppConfig.isPlayingBackground = true;

                            MusicUtilsCLass.showDeleteDialog(mContext,
                                    arraylist.get(pos).title,
                                    selectedIds,
                                    AlbumSongs_adapter.this,
                                    pos);
                            dialog.cancel();

                        }
                    });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.show();

                }


            }
        });


    }

    /**
     * Does nothing below Android 11. There, createDeleteRequest builds a system confirmation for
     * all given Uris, and the result reaches the activity under REQUEST_CODE_DELETE_MUSIC_Album. A
     * SendIntentException is printed and otherwise dropped.
     */
    public void askScopePermission(Activity activity, List<Uri> uristoDelete) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pi = MediaStore.createDeleteRequest(activity.getContentResolver(), uristoDelete);
            try {
                activity.startIntentSenderForResult(pi.getIntentSender(), REQUEST_CODE_DELETE_MUSIC_Album, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException ignored) {
                ignored.printStackTrace();
            }
        }
    }
}

/*
 * Feeds a RecyclerView with folder entries from a VideoModel list, where each entry's type value
 * picks its layout: 1 is a folder row and 2 is an inline ad. Rows are drawn as a grid or a list
 * depending on a stored view preference. Only folder rows are filled in when bound; their buttons
 * get listeners that carry the adapter and the row position. deleteFolder and shareFolder act on
 * every video file of one folder. On Android 11 and later, deleting goes through a system
 * MediaStore delete request; on older versions the app asks in its own dialog first. The host
 * activity is held in a static field that each adapter instance replaces when it is created.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code passed to startIntentSenderForResult for the delete request, so the user's
     * answer reaches the activity's result callback under this value.
     */
    public static int deleteRequestCode = 1533;
    /**
     * Static, and reassigned by every constructor call, so all adapters use the activity of the
     * one created last.
     */
    public static Activity activity;
    public ArrayList<VideoModel> folders;
    public FolderListener listener;
    /**
     * Read from the "prefViewAs" preference in onCreateViewHolder; 1 picks the grid layout and the
     * grid count text, any other value the list layout.
     */
    public int viewMode;
    public ArrayList<Uri> uris = new ArrayList<>();
    public Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private static ArrayList<videoContent> deletedFile = new ArrayList<>();

    /**
     * On API 30 and above the system shows its own confirmation for the whole set of URIs. Below
     * that, the app's dialog asks first, and DeleteConfirmListener receives this adapter and the
     * position.
     */
    public void deleteFolder(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ deletes through a MediaStore delete request built from the videos' content URIs
            uris = new ArrayList<>();
            deletedFile = new ArrayList<>();
            List<videoContent> arVideoFiles = folders.get(position).getVideoFiles1();
            for (int i = 0; i < arVideoFiles.size(); i++) {
                File file = new File(arVideoFiles.get(i).getPath());
                String absolutePath = file.getAbsolutePath();
                Cursor query = null;
                try {
                    try {
                        // Finds the MediaStore row whose _data column equals the file's absolute
                        // path, fetching only _id; a row with id 42 yields the external video
                        // content URI with "/42" appended.
                        query = activity.getContentResolver().query(mediaUri, new String[]{"_id"}, "_data= ?", new String[]{absolutePath}, null);
                        int columnIndex = query.getColumnIndex("_id");
                        String str2 = AppConfig.appName;
                        // A file with no MediaStore row gives an empty cursor and is left out of
                        // the request.
                        if (query.moveToFirst()) {
                            Uri withAppendedPath = Uri.withAppendedPath(mediaUri, String.valueOf(query.getInt(columnIndex)));
                            AppConfig.isDownloading = true;
                            uris.add(withAppendedPath);
                        }
                    } catch (Exception e) {
                        // A failure for one file is printed, and the loop goes on with the next
                        // file.
                        e.printStackTrace();
                    }
                } finally {
                    // The finally block closes the cursor whether or not the lookup threw.
                    if (query != null) {
                        query.close();
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // One request covers every collected URI; the outcome is handled by the activity
                // under deleteRequestCode, not here.
                PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                try {
                    activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), deleteRequestCode, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // The yes button hands this adapter and the position on for deletion; the no button
            // only cancels the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setMessage("Are you sure you want to delete this folder ?");
            builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this, position));
            builder.setNegativeButton(android.R.string.no, new CancelClickListener());
            builder.show();
        }
    }
    /**
     * Serves both item types, and the view type decides which fields get set: folder fields stay
     * null for ad items, and banner fields stay null for folder items.
     */
    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView moreIcon;
        public TextView albumName;
        public TextView videoCount;
        public RelativeLayout mainContainer;
        public LinearLayout folderIcon;
        private LinearLayout ll_banner;
        private TextView banner_txt;
        public AppCompatTextView folderPath;

        public FolderViewHolder(View view, int i) {
            super(view);
            // Type 1 is a folder row and type 2 the inline ad; any other type leaves every field
            // null.
            if (i != 1) {
                if (i == 2) {
                    this.ll_banner = view.findViewById(R.id.ll_banner);
                    this.banner_txt = view.findViewById(R.id.banner_txt);
                }
            } else {
                this.moreIcon =  view.findViewById(R.id.iv_more_folder);
                this.folderPath = view.findViewById(R.id.tvFolderPath);
                this.albumName =  view.findViewById(R.id.tvAlbumName);
                this.videoCount =  view.findViewById(R.id.tvVideoCount);
                this.mainContainer =  view.findViewById(R.id.llMainContainer);
                this.folderIcon =  view.findViewById(R.id.ic_folder);
            }
        }
    }
    public interface
    FolderListener {
    }

    /**
     * Offers every video of the folder to other apps through one SEND_MULTIPLE chooser. Each file
     * is exposed as a FileProvider URI under the authority made of the package name plus
     * ".fileprovider", which has to match the provider the app declares.
     */
    @SuppressLint({"WrongConstant"})
    public void shareFolder( int position) {
        List<videoContent> arVideoFiles = this.folders.get(position).getVideoFiles1();
        ArrayList arrayList = new ArrayList();
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        for (int index = 0; index < arVideoFiles.size(); index++) {
            // Null entries in the list are skipped rather than shared.
            if (!(arVideoFiles.get(index) == null || !(arVideoFiles.get(index) instanceof videoContent))) {
                videoContent videoContent = arVideoFiles.get(index);
                arrayList.add(FileProvider.getUriForFile( activity, activity.getPackageName() + ".fileprovider", new File(videoContent.getPath())));
            }
        }
        intent.setType("video/*");
        // Flag 1 grants read access on the content URIs to the receiving app; without it the
        // target cannot open the files.
        intent.addFlags(1);
        intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", (boolean) true);
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so the chooser starts in a new task.
        intent.addFlags(268435456);
        activity.startActivity(Intent.createChooser(intent, "Share with.."));
    }

    /**
     * The caller's list itself is kept, not a copy, so changes made to it later show up once the
     * adapter is notified. The empty list created first is discarded straight away.
     */
    public FolderAdapter( Activity activity2, ArrayList<VideoModel> listFolder) {
        this.folders = new ArrayList();
        activity = activity2;

        this.folders = listFolder;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The model's type value is the view type: 1 for a folder row, 2 for an inline ad.
        return this.folders.get(i).getTypeVal();
    }

    /**
     * Only type 1 items are filled in; ad items get no binding here. The cast works for every type
     * because onCreateViewHolder always returns a FolderViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, @SuppressLint({"RecyclerView"}) int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) view;
        String songPath;
        if (getItemViewType(i) == 1) {
            songPath = this.folders.get(i).getSongPath();
            folderViewHolder.albumName.setText( this.folders.get(i).getSongAlbum());
            // Shows the song path up to its last slash, so "/storage/Movies/a.mp4" gives
            // "/storage/Movies". A path with no "/" makes lastIndexOf return -1, and substring
            // then throws.
            folderViewHolder.folderPath.setText(songPath.substring(0, songPath.lastIndexOf("/")));
            // Backgrounds repeat every six rows: position 7 gives 7 % 6 = 1, which selects
            // bg_folder2.
            int backgroundIndex = i % 6;
            if (backgroundIndex == 0) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder1));
            } else if (backgroundIndex == 1) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder2));
            } else if (backgroundIndex == 2) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder3));
            } else if (backgroundIndex == 3) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder4));
            } else if (backgroundIndex == 4) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder5));
            } else if (backgroundIndex == 5) {
                folderViewHolder.folderIcon.setBackground(activity.getDrawable(R.drawable.bg_folder6));
            }
            // Grid mode appends " Videos" to the type 1 string. Otherwise type 2 is used for more
            // than one video and type 3 for zero or one.
            if (this.viewMode == 1) {
                folderViewHolder.videoCount.setText(activity.getString(R.string.arg_video_amount_type_1, new Object[]{String.valueOf(this.folders.get(i).getVidCount())}) + " Videos");
            } else if (this.folders.get(i).getVidCount() > 1) {
                folderViewHolder.videoCount.setText(activity.getString(R.string.arg_video_amount_type_2, new Object[]{String.valueOf(this.folders.get(i).getVidCount())}));
            } else {
                folderViewHolder.videoCount.setText(activity.getString(R.string.arg_video_amount_type_3, new Object[]{String.valueOf(this.folders.get(i).getVidCount())}));
            }
            // Both listeners keep the position from bind time, so they act on the row's index as
            // it was when last bound.
            folderViewHolder.moreIcon.setOnClickListener(new VideoMenuClickListener(this, i));
            folderViewHolder.mainContainer.setOnClickListener(new PermissionRequestClickListener(this, i));

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view mode is reloaded from preferences each time a holder is created, and it also
        // decides the count text in onBindViewHolder. The cast requires the activity to be a
        // MainActivity.
        this.viewMode = ((MainActivity) activity).getIntPrefs(activity, "prefViewAs");
        // Type 2 gets the inline ad layout. Every other type gets a folder layout: grid when
        // viewMode is 1, list otherwise.
        if (i == 2) {
            return new FolderViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_inline_ads_in_list, viewGroup, false), i);
        }
        return new FolderViewHolder(this.viewMode == 1 ? LayoutInflater.from(activity).inflate(R.layout.item_folder_in_grid, viewGroup, false) : LayoutInflater.from(activity).inflate(R.layout.item_folder_in_list, viewGroup, false), i);
    }
}

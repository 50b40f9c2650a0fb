/*
 * RecyclerView adapter that lists subtitle tracks, given as name/path pairs. Each row shows the
 * track name and a radio icon. Which row is selected is read from the static
 * VideoPlayerActivity.subtitleSelectedPosition, and the adapter itself never changes it. Taps are
 * handed to a SubtitleClickListener built with this adapter and the row position.
 */
package app.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.SubtitleClickListener;
import com.zenlavex.hdplayer.mp4player.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.model.StringPair;

public final  class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes show on screen only after the adapter is notified.
     */
    public List<StringPair> items = new ArrayList<>();;

    // Constructor
    public SubtitleAdapter(Context context, List<StringPair> items) {
        this.context = context;
        this.items = items;
    }

    // Create ViewHolder
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds each row view to the parent itself.
        View view = inflater.inflate(R.layout.subtitle_item, parent, false);
        return new SubtitleViewHolder(view);
    }

    // Bind data to the ViewHolder
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SubtitleViewHolder.
        SubtitleViewHolder holder = (SubtitleViewHolder) viewHolder;
        String list_name = items.get(position).first;
        String list_path = items.get(position).second;

        Log.d("Avi-----", "list_name----------" + list_name);
        Log.d("Avi-----", "list_path----------" + list_path);

        holder.nameView.setText(list_name);

       // Both branches set the icon and the text color, because recycled rows keep the look of the
       // row they last showed. For example, with subtitleSelectedPosition 2, only row 2 gets the
       // checked icon and white text, and every other row is reset to unchecked and grey.
       if( VideoPlayerActivity.subtitleSelectedPosition == position){
           holder.radioButton.setImageResource(R.drawable.vm_check_radio);
           holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
       }else{
           holder.radioButton.setImageResource(R.drawable.vm_uncheck_radio_24);
           holder.nameView.setTextColor(context.getResources().getColor(R.color.tab_text_gry));
       }

        // A new listener is made on every bind, holding the position as it was at bind time.
        holder.rootLayout.setOnClickListener(new SubtitleClickListener(this,position));




    }

    // Return the number of items
    @Override
    public int getItemCount() {
        return items.size();
    }

    // ViewHolder class
    public final class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public  ImageView radioButton;

        public TextView nameView;
        public LinearLayout rootLayout;

        /**
         * Looks up the name text, the clickable root layout and the radio icon once per holder, so
         * binding does no view searches.
         */
        public SubtitleViewHolder( View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sub_trackname);
            rootLayout = itemView.findViewById(R.id.lin_main);
            radioButton = itemView.findViewById(R.id.radio_button);
            }
    }



}

/*
 * Handles a row checkbox toggle in the selection list. It stores the new state in the model at the
 * position captured at bind time, then syncs the activity's select-all checkbox and rewrites the
 * "selected" counter from a full scan of the activity's video list. It reaches the activity
 * through the adapter's listener, which must be a SelectionActivity.SelectionActivityWrapper.
 */
package app.adapter;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectionAdapter adapter;
    /**
     * Fixed when the row is bound; a new listener is made on each bind, so it follows the row's
     * current position.
     */
    public final int position;

    public SelectionCheckListener(SelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.videos.get(position).setBoolean_selected(isChecked);
        SelectionActivity activity = ((SelectionActivity.SelectionActivityWrapper) adapter.listener).activity;
        // keep the select-all checkbox in sync without firing its own listener
        if (isChecked) {
            // Only a check can complete the selection, so the scan runs only when isChecked is
            // true and stops at the first unselected item.
            boolean isAllSelected = true;
            for (int i = 0; i < activity.videoAdapter.videos.size(); i++) {
                if (!activity.videoAdapter.videos.get(i).isBoolean_selected()) {
                    isAllSelected = false;
                    break;
                }
            }
            if (isAllSelected && !activity.selectAllCheckBox.isChecked()) {
                // A new CheckedChangeListener instance is attached after the change, so select-all
                // keeps working once its state has been set programmatically.
                activity.selectAllCheckBox.setOnCheckedChangeListener(null);
                activity.selectAllCheckBox.setChecked(true);
                activity.selectAllCheckBox.setOnCheckedChangeListener(activity.new CheckedChangeListener());
            }
        } else {
            // Unchecking any single row always clears select-all, even if it was already
            // unchecked.
            activity.selectAllCheckBox.setOnCheckedChangeListener(null);
            activity.selectAllCheckBox.setChecked(false);
            activity.selectAllCheckBox.setOnCheckedChangeListener(activity.new CheckedChangeListener());
        }
        TextView textView = activity.selectionText;
        Object[] objArr = new Object[1];
        // Counted from the models rather than tracked, so it stays right whatever order toggles
        // arrive in: 3 selected out of 10 gives "3" as the format argument of arg_selected.
        int sel = 0;
        for (int index = 0; index < activity.videoAdapter.videos.size(); index++) {
            if (activity.videoAdapter.videos.get(index).isBoolean_selected()) {
                sel++;
            }
        }
        objArr[0] = String.valueOf(sel);
        textView.setText(activity.getString(R.string.arg_selected, objArr));
    }
}

/*
 * Keeps the rename dialog's Rename button in step with the edited name, setting its alpha and
 * enabled state on each text change.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

public final class RenameTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    public final TextInputEditText text;
    public final AppCompatButton button;

    public RenameTextWatcher(SearchActivity searchActivity, TextInputEditText textInputEditText, AppCompatButton appCompatButton) {
        this.activity = searchActivity;
        this.text = textInputEditText;
        this.button = appCompatButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Reads the field itself, not charSequence, and compares exactly, case included: with
     * searchQuery "clip", "clip" or "" gives alpha 0.4 and disabled, while "Clip" or "clip2" gives
     * 1.0 and enabled.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Rename is only enabled for a non-empty name that differs from the current one
        boolean booleanValue = Boolean.valueOf(!this.text.getText().toString().equals(this.activity.searchQuery) && !this.text.getText().toString().equals("")).booleanValue();
        float f = booleanValue ? 1.0f : 0.4f;
        this.button.setAlpha(f);
        this.button.setEnabled(booleanValue);
    }
}

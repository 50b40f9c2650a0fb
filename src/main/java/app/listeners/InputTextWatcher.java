/*
 * Watches the rename field and, on every change, enables or dims the confirm button by comparing
 * the text with activity.placeholderText.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

import java.util.Objects;

public final class InputTextWatcher implements TextWatcher {
    public final Folder_Videos_Activity activity;
    public final TextInputEditText editText;
    public final AppCompatButton button;

    public InputTextWatcher(Folder_Videos_Activity activity,TextInputEditText editText,AppCompatButton button) {
        this.activity=activity;
        this.editText=editText;
        this.button=button;
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text;
        text = this.editText.getText();
        // Throws if the field has no Editable, instead of treating it as empty.
        Objects.requireNonNull(text);
        boolean enabled;
        // The button is enabled only for a non-empty name that differs from the current one
        if (!text.toString().equals(activity.placeholderText) && !this.editText.getText().toString().equals("")) {
            // Full opacity marks the button as usable, while 0.4 in the other branch dims it.
            this.button.setAlpha(1.0F);
            enabled = true;
        } else {
            this.button.setAlpha(0.4F);
            enabled = false;
        }
        // For example, with placeholderText "clip", typing "clip" or clearing the field disables
        // the button, while "clip2" enables it.
        this.button.setEnabled(enabled);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}

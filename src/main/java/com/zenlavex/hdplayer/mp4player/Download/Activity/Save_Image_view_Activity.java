/*
 * Receives the image list as a Serializable ArrayList under "ARRAYLIST" inside the "BUNDLE" extra,
 * and pages through it with ViewPagerImageAdapter.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

import app.model.MediaItem2;
import app.qualevik.ViewPagerImageAdapter;

/**
 * Saved photos full screen, one page each, opened at the tapped one ("image_pos").
 */
public class Save_Image_view_Activity extends AppCompatActivity {
    public ViewPager viewPager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image_view);
        // The cast is unchecked, so the sender must put an ArrayList of MediaItem2 there; without
        // the BUNDLE extra this line fails.
        ArrayList<MediaItem2> images = (ArrayList<MediaItem2>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        viewPager = findViewById(R.id.vpPager);
        viewPager.setAdapter(new ViewPagerImageAdapter(this, images));
        // Opens the first page when image_pos is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_pos", 0));
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
    }
}

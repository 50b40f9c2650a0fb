/*
 * Shows search results from filteredVideos as video rows mixed with inline banner ad rows, with
 * each row's type taken from the model's getTypeVal. Filtering goes through VideoFilter, which
 * swaps filteredVideos and redraws. Video rows delegate clicks to VideoOptionsClickListener and
 * SearchItemClickListener. Ad rows start a banner load when their holder is created. That load is
 * coordinated by static flags shared by every instance and falls back once to a second ad unit on
 * failure. The activity passed in must be a BaseMediaActivity, since binding casts it for
 * preferences and formatting.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import app.config.AppConfig;
import app.util.TextBuilder;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public final class VideoListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Static, so each new adapter overwrites it for all instances; it is used for inflation and
     * cast to BaseMediaActivity.
     */
    public static Activity activity;
    public AdView adView;
    /**
     * adRequested blocks a second request while one is outstanding, and adLoaded blocks any new
     * load once an ad has arrived; both are static and shared across adapters.
     */
    public static boolean adRequested;
    public static boolean adLoaded;
    /**
     * True from request until onAdLoaded; it stays true after a failure.
     */
    public static boolean adLoading;
    public int viewMode;
    /**
     * Per-instance guard that allows a single fallback request after a failed load.
     */
    public boolean retried = false;


    /**
     * The full unfiltered list; filteredVideos starts as this same reference until the first
     * filter result replaces it.
     */
    public final ArrayList<VideoModel> allVideos;
    public ArrayList<VideoModel> filteredVideos;
    public VideoListHost host;


    public VideoListAdapter(Activity activity, ArrayList<VideoModel> allVideos) {
        VideoListAdapter.activity = activity;
        this.allVideos = allVideos;
        this.filteredVideos = allVideos;
    }

    @Override
    public Filter getFilter() {
        return new VideoFilter(this);
    }

    /**
     * The argument is the adapter position; 1 marks a video row, and any other value is inflated
     * with the ad layout.
     */
    @Override
    public int getItemViewType(int viewType) {
        return filteredVideos.get(viewType).getTypeVal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            // viewMode changes only when a video holder is created, and bind reads the last stored
            // value.
            viewMode = ((BaseMediaActivity) activity).getIntPrefs(activity, "prefViewAs");
            if (viewMode == 0) {
                v = LayoutInflater.from(activity).inflate(R.layout.item_seach_video_in_list, parent, false);
            } else if (viewMode == 1) {
                v = LayoutInflater.from(activity).inflate(R.layout.item_srach_video_in_grid, parent, false);
            } else {
                v = LayoutInflater.from(activity).inflate(R.layout.layout_video_in_full_title, parent, false);
            }
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.layout_inline_ads_in_list, parent, false);
        }

        return new VideoListAdapter.VideoViewHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        return filteredVideos.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // Ad rows are filled when their holder is created, so binding does nothing for them.
        if (getItemViewType(position) == 1) {

            if (viewMode == 2) {
                videoViewHolder.nameText.setText(filteredVideos.get(position).getSongName().replace(".mp4", ""));
                videoViewHolder.durationText.setText(BaseMediaActivity.convertDuration(filteredVideos.get(position).getSongDuration()));
            } else {
                // Null or empty thumbnail paths are skipped, leaving whatever image the recycled
                // view held.
                if (filteredVideos.get(position).getSongThumb() != null && !filteredVideos.get(position).getSongThumb().equalsIgnoreCase("")) {
                    Utils.loadImage(activity, videoViewHolder.thumbnail, filteredVideos.get(position).getSongThumb());
                }
                // If any formatter throws, the stack trace is printed and the remaining fields of
                // this block keep their previous text.
                try {
                    videoViewHolder.dateText.setText(((BaseMediaActivity) activity).changeMillisToDate(filteredVideos.get(position).getDateAdded(), "yyyy-MM-dd"));
                    videoViewHolder.nameText.setText(filteredVideos.get(position).getSongName().replace(".mp4", ""));
                    videoViewHolder.durationText.setText(BaseMediaActivity.convertDuration(filteredVideos.get(position).getSongDuration()));
                    videoViewHolder.sizeText.setText(((BaseMediaActivity) activity).readableFileSize(filteredVideos.get(position).getSongSize()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (viewMode == 0) {
                    videoViewHolder.dateText.setText(((BaseMediaActivity) activity).changeMillisToDate(filteredVideos.get(position).getDateAdded(), "yyyy-MM-dd"));
                }

            }
            // Both listeners capture this bind's position and holder.
            videoViewHolder.moreButton.setOnClickListener(new VideoOptionsClickListener(this, position, videoViewHolder));
            videoViewHolder.cardLayout.setOnClickListener(new SearchItemClickListener(this, position));
        }

    }

    /**
     * Non-static so an ad holder can reset the instance's retried flag and call loadBannerAd.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView thumbnail;
        public AppCompatImageView moreButton;
        public AppCompatTextView nameText;
        public AppCompatTextView durationText;
        public AppCompatTextView dateText;
        public AppCompatTextView sizeText;
        public RelativeLayout cardLayout;
        public LinearLayout bannerLayout;

        public VideoViewHolder(View view, int type) {
            super(view);
            AppCompatTextView VidCountSize = view.findViewById(R.id.tvVidCountSize);
            this.moreButton = view.findViewById(R.id.iv_more);
            // A type-1 holder only looks up its views; a type-2 holder resets the shared flags and
            // requests a new banner, so every ad holder created forces a fresh request even when
            // an ad has already loaded.
            if (type == 1) {
                this.cardLayout = view.findViewById(R.id.cvMain);
                this.thumbnail = view.findViewById(R.id.linearThumbnail);
                this.nameText = view.findViewById(R.id.linearSongName);
                this.durationText = view.findViewById(R.id.tvDuration);
                AppCompatTextView tvPlayTiming = view.findViewById(R.id.tvPlayTiming);
                this.dateText = view.findViewById(R.id.linearSongDate);
                this.sizeText = view.findViewById(R.id.linearSongSize);
                AppCompatTextView albumText = view.findViewById(R.id.linearSongAlbum);
            } else if (type == 2) {
                this.bannerLayout = view.findViewById(R.id.ll_banner);
                TextView tvBanner1 = view.findViewById(R.id.banner_txt);
                adRequested = false;
                adLoaded = false;
                retried = false;
                loadBannerAd(activity, AppConfig.adBanner12, bannerLayout, tvBanner1);
            }

        }
    }

    // get banner ad if needed.
    public final void loadBannerAd(final Context context, String adUnitId, final LinearLayout bannerLayout, final TextView tvAd) {
        // An ad is requested only when no ad has loaded and none is pending; otherwise the call
        // just logs and returns.
        Log.e("LOG_TAG", TextBuilder.message("...Google_Adaptive_Banner....111......").append(adLoaded).toString());
        if (!adLoaded) {
            Log.e("LOG_TAG", TextBuilder.message("...Google_Adaptive_Banner..000........").append(adRequested).toString());
            if (!adRequested) {
                adRequested = true;
                adLoading = true;
                // Each request builds a new AdView and replaces the previous reference.
                this.adView = new AdView(context);
                this.adView.setAdUnitId(adUnitId);

                AdRequest adRequest = new AdRequest.Builder().build();

                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Despite its name, heightPixels holds the display width; dividing by density
                // converts it to dp, so 1080 px at density 2.75 gives 392.
                float heightPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (heightPixels / density);
                // Inline adaptive banner at full screen width with a maximum height of 110 dp.
                AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 110);

                adView.setAdSize(adSize);

                this.adView.loadAd(adRequest);
                this.adView.setAdListener(new AdListener() {
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.e("LOG_TAG", TextBuilder.message("onAdFailedToLoad.............").append(loadAdError.getMessage()).toString());
                        // On the first failure for this adapter, adRequested is cleared and
                        // adBanner5 is tried once; a second failure leaves adRequested true, so no
                        // request follows until another ad holder resets the flags.
                        adLoaded = false;
                        if (!retried) {
                            adRequested = false;
                            retried = true;
                            loadBannerAd(context, AppConfig.adBanner5, bannerLayout, tvAd);
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        // From here the guard in loadBannerAd rejects further loads until a click
                        // or a new ad holder clears the flags.
                        adLoaded = true;
                        adLoading = false;

                        Log.e("LOG_TAG", TextBuilder.message("onAdLoaded......banner.......").append(bannerLayout).toString());
                        Log.e("LOG_TAG", "onAdLoaded...text.........." + tvAd);

                        // The placeholder text is cleared only when both views were supplied;
                        // otherwise the ad loads but is not shown.
                        if (bannerLayout != null && tvAd != null) {
                            tvAd.setText("");
                            if (VideoListAdapter.this.adView != null) {
                                // detach the ad view from any previous parent before adding it again.
                                if (VideoListAdapter.this.adView.getParent() != null) {
                                    ((ViewGroup) VideoListAdapter.this.adView.getParent()).removeView(VideoListAdapter.this.adView);
                                    tvAd.setText("");
                                }

                                Log.e("LOG_TAG", TextBuilder.message("onAdLoaded...loadAd..........").append(VideoListAdapter.this.adView).toString());
                                // Clears any earlier child so the container holds only the new
                                // banner.
                                bannerLayout.removeAllViews();
                                bannerLayout.addView(VideoListAdapter.this.adView);
                            } else {
                                loadBannerAd(context, AppConfig.adBanner12, bannerLayout, tvAd);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // A click clears both flags, so the next loadBannerAd call requests a
                        // fresh ad; adLoading is left unchanged and only decides whether the click
                        // is logged.
                        adLoaded = false;
                        adRequested = false;

                        if (!adLoading) {
                            Log.e("LOG_TAG", "onAdClicked.............");
                        }
                    }
                });
            }
        }
    }

    /**
     * Empty type with no members or shown callers.
     */
    public interface VideoListHost {

    }
}

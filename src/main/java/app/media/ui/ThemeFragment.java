/*
 * Lets the user pick one of eleven background themes from a swipeable carousel and applies the
 * choice across the main screens. On view creation it reads the saved theme key from the
 * shared_ppreferences file and compares it with fixed keys. A match sets MainActivity's
 * background, the title images held in static fields of the video, music, download and settings
 * screens, this fragment's own title and the application theme style. Each carousel page pairs a
 * background drawable with its key, and a page-change callback keeps the static currentPosition in
 * step with the pager. The apply button reads that index to choose a branch, restarts MainActivity
 * in a fresh task and saves the key; the default button clears the preferences file, so the next
 * read falls back to the "null" default branch.
 */
package app.media.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_MainMusic;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import adapter.SlideAdapter;
import app.config.AppConfig;
import app.listeners2.VideoMainFragment;
import app.model2.IndexedLabel;
import app.util.Utils2;

import java.util.ArrayList;

/**
 * View references and preference handles live in public fields that are filled in onCreateView, so
 * they stay null until the view has been created at least once.
 */
public class ThemeFragment extends Fragment {

    /**
     * Carousel of theme previews; its current item index is also an index into themeItems, which
     * is how the apply button finds the chosen key.
     */
    public ViewPager2 viewPager;
    public LinearLayout applyLayout, defaultLayout;
    public ImageView titleImage;

    /**
     * Opened in onCreateView; both buttons write through editor, which is reassigned from
     * prefs.edit() on every click.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the carousel index last
     * reported by the pager: it is seeded when the view is built and updated by the page-change
     * callback. The apply button reads it.
     */
    public static int currentPosition;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();

    /**
     * Holds the saved key, or the string "null" when none is stored. The apply button overwrites
     * it with the chosen key before saving it. The default button sets it to Java null, but that
     * value is never written because the whole file is cleared.
     */
    public String currentTheme;

    /**
     * List order is carousel order: index 0 is "theme10", index 3 is "theme1" and index 10 is
     * "theme8".
     */
    public ArrayList<IndexedLabel> themeItems;

    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public final void run() {
            // Moves the carousel one page forward from the current item; on the last page (index
            // 10) ViewPager2 clamps the target to the last item, so nothing moves.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        }
    };

    /**
     * Only delegates; all setup happens in onCreateView, so it runs again each time the view is
     * recreated.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_theme, container, false);

        viewPager = v.findViewById(R.id.viewPagerImageSlider);
        applyLayout = v.findViewById(R.id.lin_applay);
        defaultLayout = v.findViewById(R.id.lin_default);
        titleImage = v.findViewById(R.id.img_theme_title);

        // getSharedPreferences returns the same instance for the same name within the process, so
        // every screen reading this file sees the values written here. getContext() is non-null
        // while onCreateView runs.
        prefs = getContext().getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);

        // The default string "null" marks "no theme saved"; the branches below compare against it
        // with equals, so currentTheme is never Java null at this point.
        currentTheme = prefs.getString("prefSyncFrequency3", "null");


        prefs.getString("prefSyncFrequency4", "null");

        // The title views of the other pages are null until those pages are created; setTitle
        // skips them then, and each page sets its own title from the same key when it is created.
        try {
            // Chooses the look from the saved key. Example: a stored "theme3" sets background
            // theme_3_bg, titles vt_t4, mp_t4, vd_t4 and st_t4, and style them_3. A key that
            // matches no branch changes nothing here, but the carousel below is still built.
            if (currentTheme.equals("null")) {
                // The default look uses a colour resource instead of a background drawable.
                MainActivity.relBackground.setBackgroundColor(getResources().getColor(R.color.theme_color));
                setTitle(VideoMainFragment.titleImage, R.drawable.vt_t1);
                setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t1);
                setTitle(DownloadFragment.titleImage, R.drawable.vd_t1);
                // This fragment's own title view was found just above, so it is set directly,
                // without the null guard.
                titleImage.setImageResource(R.drawable.vt_t1);
                // The same null guard as setTitle, written inline.
                if (SettingsFragment.themeImageView != null) {
                    SettingsFragment.themeImageView.setImageResource(R.drawable.st_t1);
                }
                // Styles follow the key's number: the default uses them_0 and "themeN" uses
                // them_N.
                getActivity().getApplication().setTheme(R.style.them_0);
            } else {
                // The keys "theme10" to "theme12" use the plan backgrounds and title images
                // numbered the same as the key.
                if (currentTheme.equals("theme10")) {
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_1_bg);
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t10);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t10);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t10);
                    titleImage.setImageResource(R.drawable.vt_t10);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t10);
                    }
                    getActivity().getApplication().setTheme(R.style.them_10);
                } else if (currentTheme.equals("theme11")) {
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_2_bg);
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t11);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t11);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t11);
                    titleImage.setImageResource(R.drawable.vt_t11);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t11);
                    }
                    getActivity().getApplication().setTheme(R.style.them_11);
                } else if (currentTheme.equals("theme12")) {
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_3_bg);
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t12);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t12);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t12);
                    titleImage.setImageResource(R.drawable.vt_t12);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t12);
                    }
                    getActivity().getApplication().setTheme(R.style.them_12);
                } else if (currentTheme.equals("theme1")) {
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_1_bg);
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t2);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t2);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t2);
                    titleImage.setImageResource(R.drawable.vt_t2);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t2);
                    }
                    getActivity().getApplication().setTheme(R.style.them_1);
                } else if (currentTheme.equals("theme2")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t3);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t3);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t3);
                    titleImage.setImageResource(R.drawable.vt_t3);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t3);
                    }
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_2_bg);
                    getActivity().getApplication().setTheme(R.style.them_2);

                } else if (currentTheme.equals("theme3")) {
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_3_bg);
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t4);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t4);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t4);
                    titleImage.setImageResource(R.drawable.vt_t4);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t4);
                    }
                    getActivity().getApplication().setTheme(R.style.them_3);
                    AppConfig.getThemeColor();
                } else if (currentTheme.equals("theme4")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t5);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t5);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t5);
                    titleImage.setImageResource(R.drawable.vt_t5);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t5);
                    }
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_4_bg);
                    getActivity().getApplication().setTheme(R.style.them_4);
                } else if (currentTheme.equals("theme5")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t6);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t6);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t6);
                    titleImage.setImageResource(R.drawable.vt_t6);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t6);
                    }
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_5_bg);
                    getActivity().getApplication().setTheme(R.style.them_5);
                } else if (currentTheme.equals("theme6")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t7);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t7);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t7);
                    titleImage.setImageResource(R.drawable.vt_t7);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t7);
                    }
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_6_bg);
                    getActivity().getApplication().setTheme(R.style.them_6);
                } else if (currentTheme.equals("theme7")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t8);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t8);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t8);
                    titleImage.setImageResource(R.drawable.vt_t8);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t8);
                    }
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_7_bg);
                    getActivity().getApplication().setTheme(R.style.them_7);
                } else if (currentTheme.equals("theme8")) {
                    setTitle(VideoMainFragment.titleImage, R.drawable.vt_t9);
                    setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t9);
                    setTitle(DownloadFragment.titleImage, R.drawable.vd_t9);
                    titleImage.setImageResource(R.drawable.vt_t9);
                    MainActivity.relBackground.setBackgroundResource(R.drawable.theme_8_bg);
                    if (SettingsFragment.themeImageView != null) {
                        SettingsFragment.themeImageView.setImageResource(R.drawable.st_t9);
                    }
                    getActivity().getApplication().setTheme(R.style.them_8);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Rebuilt on every onCreateView, so the indexes stay fixed at 0 to 10 for the order below.
        themeItems = new ArrayList<>();


        // Each entry pairs a preview drawable with the key that the apply button matches and
        // saves. The drawable is the same background that the matching branch sets, so the preview
        // shows what will be applied.
        themeItems.add(new IndexedLabel(R.drawable.theme_plan_1_bg, "theme10"));
        themeItems.add(new IndexedLabel(R.drawable.theme_plan_2_bg, "theme11"));
        themeItems.add(new IndexedLabel(R.drawable.theme_plan_3_bg, "theme12"));
        themeItems.add(new IndexedLabel(R.drawable.theme_1_bg, "theme1"));
        themeItems.add(new IndexedLabel(R.drawable.theme_2_bg, "theme2"));
        themeItems.add(new IndexedLabel(R.drawable.theme_3_bg, "theme3"));
        themeItems.add(new IndexedLabel(R.drawable.theme_4_bg, "theme4"));
        themeItems.add(new IndexedLabel(R.drawable.theme_5_bg, "theme5"));
        themeItems.add(new IndexedLabel(R.drawable.theme_6_bg, "theme6"));
        themeItems.add(new IndexedLabel(R.drawable.theme_7_bg, "theme7"));
        themeItems.add(new IndexedLabel(R.drawable.theme_8_bg, "theme8"));


        // The adapter is handed the pager as well as the items.
        viewPager.setAdapter(new SlideAdapter(themeItems, viewPager));
        // With clipping off on both padding and children, neighbouring pages can draw beside the
        // centred page, so they peek in from the edges.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // Keeps up to three pages on each side laid out, so the peeking neighbours are already
        // rendered when they come into view.
        viewPager.setOffscreenPageLimit(3);
        // Child 0 of ViewPager2 is its internal RecyclerView; turning over-scroll off removes the
        // edge glow when swiping past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);


        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();


        // Adds a 40-pixel gap between adjacent pages.
        MarginPageTransformer pageTransformer = new MarginPageTransformer(40);
        compositePageTransformer.addTransformer(pageTransformer);

        // The composite runs the margin transformer first and then the scale transformer on every
        // page.
        compositePageTransformer.addTransformer(new ScaleTransformer());
        viewPager.setPageTransformer(compositePageTransformer);

        // On a freshly built view this is 0, so pressing apply without swiping picks "theme10".
        currentPosition = viewPager.getCurrentItem();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While dragging, position is the index of the leftmost visible page, so mid-swipe
                // it can still name the page being left; onPageSelected sets the settled index.
                currentPosition = position;

            }

            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                // Any page selection, whether by the user or by code, cancels a pending posted
                // autoScrollRunnable.
                handler.removeCallbacks(autoScrollRunnable);

            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                // Scroll-state changes need no handling beyond the default.
                super.onPageScrollStateChanged(state);
            }
        });

        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // Set before the branches, so the flag is raised even if applying the theme
                // throws.
                AppConfig.isRunning = true;

                try {
                    // Picks a branch by the label at currentPosition. The eleven branches cover
                    // every label in themeItems. An index outside 0 to 10 throws
                    // IndexOutOfBoundsException, which is caught below.
                    if (themeItems.get(currentPosition).label.equals("theme10")) {
                        currentTheme = "theme10";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_1_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t10);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t10);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t10);
                        titleImage.setImageResource(R.drawable.vt_t10);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t10);
                        // The restart steps are the same in every branch: MainActivity is started
                        // again so that each screen is rebuilt and reads the new key.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // setFlags replaces any existing flags; CLEAR_TASK only takes effect
                        // together with NEW_TASK, which the next line adds. Together they remove
                        // the current task's activities and make the new MainActivity its root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finish() only schedules destruction, so getActivity() still returns the
                        // activity for the setTheme call that follows in this handler.
                        getActivity().finish();
                        getActivity().getApplication().setTheme(R.style.them_10);
                    } else if (themeItems.get(currentPosition).label.equals("theme11")) {
                        currentTheme = "theme11";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_2_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t11);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t11);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t11);
                        titleImage.setImageResource(R.drawable.vt_t11);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t11);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().getApplication().setTheme(R.style.them_11);
                    } else if (themeItems.get(currentPosition).label.equals("theme12")) {
                        currentTheme = "theme12";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_plan_3_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t12);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t12);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t12);
                        titleImage.setImageResource(R.drawable.vt_t12);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t12);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().getApplication().setTheme(R.style.them_12);
                    } else if (themeItems.get(currentPosition).label.equals("theme1")) {
                        currentTheme = "theme1";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_1_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t2);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t2);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t2);
                        titleImage.setImageResource(R.drawable.vt_t2);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t2);
                        getActivity().getApplication().setTheme(R.style.them_1);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme2")) {
                        currentTheme = "theme2";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_2_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t3);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t3);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t3);
                        titleImage.setImageResource(R.drawable.vt_t3);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t3);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().getApplication().setTheme(R.style.them_2);
                    } else if (themeItems.get(currentPosition).label.equals("theme3")) {
                        currentTheme = "theme3";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_3_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t4);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t4);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t4);
                        titleImage.setImageResource(R.drawable.vt_t4);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t4);
                        getActivity().getApplication().setTheme(R.style.them_3);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme4")) {
                        currentTheme = "theme4";
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_4_bg);
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t5);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t5);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t5);
                        titleImage.setImageResource(R.drawable.vt_t5);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t5);
                        getActivity().getApplication().setTheme(R.style.them_4);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme5")) {
                        currentTheme = "theme5";
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t6);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t6);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t6);
                        titleImage.setImageResource(R.drawable.vt_t6);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t6);
                        getActivity().getApplication().setTheme(R.style.them_5);
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_5_bg);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme6")) {
                        currentTheme = "theme6";
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t7);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t7);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t7);
                        titleImage.setImageResource(R.drawable.vt_t7);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t7);
                        getActivity().getApplication().setTheme(R.style.them_6);
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_6_bg);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme7")) {
                        currentTheme = "theme7";
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t8);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t8);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t8);
                        titleImage.setImageResource(R.drawable.vt_t8);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t8);
                        getActivity().getApplication().setTheme(R.style.them_7);
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_7_bg);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (themeItems.get(currentPosition).label.equals("theme8")) {
                        currentTheme = "theme8";
                        setTitle(VideoMainFragment.titleImage, R.drawable.vt_t9);
                        setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t9);
                        setTitle(DownloadFragment.titleImage, R.drawable.vd_t9);
                        titleImage.setImageResource(R.drawable.vt_t9);
                        setTitle(SettingsFragment.themeImageView, R.drawable.st_t9);
                        getActivity().getApplication().setTheme(R.style.them_8);
                        MainActivity.relBackground.setBackgroundResource(R.drawable.theme_8_bg);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The save happens after the branches. commit writes synchronously, so the key is
                // stored before this handler returns. Example: applying on the page at index 7
                // stores "theme5"; the next onCreateView then takes the "theme5" branch and uses
                // theme_5_bg with vt_t6.
                editor = prefs.edit();
                editor.putString("prefSyncFrequency3", currentTheme);
                editor.commit();
            }
        });
        defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                AppConfig.isRunning = true;

                // Set to Java null rather than the "null" string; it is not saved, because the
                // line after next clears the file.
                currentTheme = null;
                editor = prefs.edit();
                // clear() removes every key in shared_ppreferences, not only the theme key, so the
                // next read of "prefSyncFrequency3" returns the "null" default and takes the
                // default branch.
                editor.clear();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the relaunched activity already sees the cleared values.
                editor.apply();

                // Applies the same look as the default branch in onCreateView, right away, before
                // the restart below.
                MainActivity.relBackground.setBackgroundColor(getResources().getColor(R.color.theme_color));
                getActivity().getApplication().setTheme(R.style.them_0);
                setTitle(VideoMainFragment.titleImage, R.drawable.vt_t1);
                setTitle(Frag_MainMusic.img_music_title, R.drawable.mp_t1);
                setTitle(DownloadFragment.titleImage, R.drawable.vd_t1);
                titleImage.setImageResource(R.drawable.vt_t1);
                setTitle(SettingsFragment.themeImageView, R.drawable.st_t1);

                // Restarts MainActivity in a fresh task, as the apply button does, so every screen
                // is rebuilt with the default look.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });


        // Logs view creation to logcat, and on the next line as an analytics event through
        // MyApp.analytics.
        Log.d("video_music_player--", "theme_frg_onCreateview");
        Utils2.logAnalyticsEvent(MyApp.analytics, "theme_frg_onCreateview", "theme_frg_onCreateview");

        return v;
    }

    /**
     * Static and null-tolerant, so it can be given the static title fields of other screens before
     * those screens have created their views; a null view is skipped.
     */
    static void setTitle(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    // Scales pages vertically so that pages away from the centre appear smaller.
    public static final class ScaleTransformer implements ViewPager2.PageTransformer {
        /**
         * The position is relative to the centre: 0 is the centred page, and -1 or 1 is a full
         * page to the left or right.
         */
        @Override
        public final void transformPage(View page, float position) {
            // r is 1 at the centre and falls linearly; past one page away it goes negative, for
            // example -1 at position 2.
            float r = 1 - Math.abs(position);
            // Height scale worked values: position 0 gives 1.0, position 0.5 gives 0.925, position
            // 1 gives 0.85 and position 2 gives 0.70. Width is left unchanged.
            page.setScaleY(0.85f + r * .15f);
        }
    }

}

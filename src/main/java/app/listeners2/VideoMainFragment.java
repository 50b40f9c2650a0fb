/*
 * Hosts a ViewPager of three tab pages (videos, folders, recent) tied to a TabLayout, picks a
 * title image from a saved theme key, and shows list and grid icons backed by the int preference
 * "prefViewAs". The menu button builds a popup whose visible items and check marks depend on
 * currentTab and on the saved view and sort preferences, and hands this fragment and the popup to
 * a separate listener class for each item. The host must be a MainActivity, because onAttach casts
 * it there before onViewCreated and the click handlers call its preference methods. tabLayout and
 * titleImage are static, so every instance shares them, and onDestroyView clears them only while
 * they still point at this instance's views.
 */
package app.listeners2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.transition.MaterialFadeThrough;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.R;

import app.adapter.TabPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import app.common.AppState;

@SuppressLint("WrongConstant")
public class VideoMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Page index, following the order the pages are added in onViewCreated: 0 videos, 1 folders, 2
     * recent. It sets the starting page and chooses which popup items and sort marks are shown;
     * any other value leaves the popup items as the layout has them and sets no sort mark.
     */
    public int currentTab = 0;
    /**
     * Static, so every instance shares it. It points at the views of whichever instance last ran
     * onViewCreated, until that instance's view is destroyed.
     */
    public static TabLayout tabLayout;
    /**
     * Set in onAttach, so it is ready before onViewCreated and every click handler; it is the same
     * object as the host activity, cast to MainActivity.
     */
    public MainActivity activity;
    public ConstraintLayout mainContainer;
    public AppCompatImageView menuButton;
    public ImageView listIcon, gridIcon;
    /**
     * Static: holds the theme key read by the instance that last ran onViewCreated.
     */
    public static String selectedTheme;
    /**
     * Shared across instances like tabLayout and cleared in onDestroyView under the same rule.
     */
    public static ImageView titleImage;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The fragment is attached here, so requireActivity returns the host; the cast throws
        // ClassCastException if the host is not a MainActivity.
        activity = (MainActivity) requireActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fade-through transition runs both when this fragment enters and when it leaves.
        setEnterTransition(new MaterialFadeThrough());
        setExitTransition(new MaterialFadeThrough());
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_video_option, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainContainer = view.findViewById(R.id.clMainContainer);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        menuButton = view.findViewById(R.id.ivMainMenu);
        listIcon = view.findViewById(R.id.img_list);
        gridIcon = view.findViewById(R.id.img_grid);
        titleImage = view.findViewById(R.id.img_title_video);
        AppCompatImageView searchButton = view.findViewById(R.id.ivSearch);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The child fragment manager nests the tab pages inside this fragment, so their lifecycle
        // follows this fragment rather than the activity.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabAdapter.addFragment(new VideoListFragment(), getString(R.string.title_videos));
        tabAdapter.addFragment(new FolderFragment(), getString(R.string.title_folders));
        tabAdapter.addFragment(new RecentFragment(), getString(R.string.title_recent));

        viewPager.setAdapter(tabAdapter);
        // This runs before the page-change listener is added, so that listener is not called for
        // the starting page.
        viewPager.setCurrentItem(currentTab);
        // The limit equals the page count (3), so every page on either side of the current one is
        // kept alive and no tab page is torn down while switching.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Creates one tab per adapter page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        LinearLayout tabsParent = (LinearLayout) tabLayout.getChildAt(0);
        // Pick the title image that matches the saved theme
        selectedTheme = getActivity().getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
        if (selectedTheme.equals("null"))
            titleImage.setImageResource(R.drawable.vt_t1);
        else if (selectedTheme.equals("theme10"))
            titleImage.setImageResource(R.drawable.vt_t10);
        else if (selectedTheme.equals("theme11"))
            titleImage.setImageResource(R.drawable.vt_t11);
        else if (selectedTheme.equals("theme12"))
            titleImage.setImageResource(R.drawable.vt_t12);
        else if (selectedTheme.equals("theme1"))
            titleImage.setImageResource(R.drawable.vt_t2);
        else if (selectedTheme.equals("theme2"))
            titleImage.setImageResource(R.drawable.vt_t3);
        else if (selectedTheme.equals("theme3"))
            titleImage.setImageResource(R.drawable.vt_t4);
        else if (selectedTheme.equals("theme4"))
            titleImage.setImageResource(R.drawable.vt_t5);
        else if (selectedTheme.equals("theme5"))
            titleImage.setImageResource(R.drawable.vt_t6);
        else if (selectedTheme.equals("theme6"))
            titleImage.setImageResource(R.drawable.vt_t7);
        else if (selectedTheme.equals("theme7"))
            titleImage.setImageResource(R.drawable.vt_t8);
        else if (selectedTheme.equals("theme8"))
            titleImage.setImageResource(R.drawable.vt_t9);

        // 0 marks list as selected and 1 marks grid; any other value leaves both icons as laid
        // out.
        int listGridValue = activity.getIntPrefs(activity, "prefViewAs");
        if (listGridValue == 0) {
            listIcon.setImageResource(R.drawable.vm_ic_list_selected);
            gridIcon.setImageResource(R.drawable.vm_ic_grid_unselected);
        } else if (listGridValue == 1) {
            listIcon.setImageResource(R.drawable.vm_ic_list_unselected);
            gridIcon.setImageResource(R.drawable.vm_ic_grid_selected);
        }
        // Highlights list, saves 0 under "prefViewAs", then calls notifyAllApp after the save, so
        // whatever it triggers can read the new value.
        listIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listIcon.setImageResource(R.drawable.vm_ic_list_selected);
                gridIcon.setImageResource(R.drawable.vm_ic_grid_unselected);
                activity.setIntPrefs(activity, "prefViewAs", 0);
                String stateValue = AppState.value;
                activity.notifyAllApp();
            }
        });
        // The grid counterpart of the list handler: highlights grid and saves 1 before calling
        // notifyAllApp.
        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listIcon.setImageResource(R.drawable.vm_ic_list_unselected);
                gridIcon.setImageResource(R.drawable.vm_ic_grid_selected);
                activity.setIntPrefs(activity, "prefViewAs", 1);
                activity.notifyAllApp();
                String stateValue = AppState.value;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // getView is still non-null here because super.onDestroyView has not run yet.
        View root = getView();
        if (root != null) {
            // Identity check against this instance's own views. If instance A is created, then B,
            // and then A is destroyed, the statics point at B's views and are kept; only the
            // instance that last set them clears them.
            if (tabLayout == root.findViewById(R.id.tabs))
                tabLayout = null;
            if (titleImage == root.findViewById(R.id.img_title_video))
                titleImage = null;
        }
        super.onDestroyView();
    }

    /**
     * The menu button opens a popup menu that is built fresh on every tap. The search button posts
     * a MoveToSearch event on the EventBus.
     */
    @Override
    public final void onClick(View view) {
        // Menu and search are the only two views this handler is registered on.
        if (view.getId() == R.id.ivMainMenu) {
            // A new popup and a new view tree are built on every tap, so the marks below always
            // reflect the preferences as they are at that moment.
            PopupWindow popupWindow = new PopupWindow(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // mainContainer is passed only to resolve layout parameters; with false the popup
            // content is not added to the fragment's layout.
            View popupView = inflater.inflate(R.layout.video_main_menu, mainContainer, false);
            AppCompatTextView tvLastPlay = popupView.findViewById(R.id.tvLastPlay);
            AppCompatTextView tvSelect = popupView.findViewById(R.id.tvSelect);
            LinearLayout llViewAs = popupView.findViewById(R.id.llViewAs);
            LinearLayout llSortBy = popupView.findViewById(R.id.llSortBy);
            AppCompatTextView tvRefresh = popupView.findViewById(R.id.tvRefresh);
            AppCompatTextView tvRemoveAll = popupView.findViewById(R.id.tvRemoveAll);
            AppCompatTextView tvSetting = popupView.findViewById(R.id.tvSetting);
            LinearLayout llGrid = popupView.findViewById(R.id.llGrid);
            AppCompatImageView ivList = popupView.findViewById(R.id.ivList);
            LinearLayout llList = popupView.findViewById(R.id.llList);
            AppCompatImageView ivGrid = popupView.findViewById(R.id.ivGrid);
            LinearLayout llSortByMain = popupView.findViewById(R.id.llSortByMain);
            LinearLayout llName = (LinearLayout) popupView.findViewById(R.id.llName);
            LinearLayout llSize = (LinearLayout) popupView.findViewById(R.id.llSize);
            LinearLayout llDuration = (LinearLayout) popupView.findViewById(R.id.llDuration);
            LinearLayout llDate = (LinearLayout) popupView.findViewById(R.id.llDate);
            LinearLayout llAmount = (LinearLayout) popupView.findViewById(R.id.llAmount);
            AppCompatTextView tvReverseAll = popupView.findViewById(R.id.tvReverseAll);
            AppCompatImageView ivName = (AppCompatImageView) popupView.findViewById(R.id.ivName);
            LinearLayout llMenu = popupView.findViewById(R.id.llMenu);
            AppCompatImageView ivSize = popupView.findViewById(R.id.ivSize);
            LinearLayout llViewAsMain = popupView.findViewById(R.id.llViewAsMain);
            AppCompatImageView ivDuration = popupView.findViewById(R.id.ivDuration);
            AppCompatImageView ivDate = popupView.findViewById(R.id.ivDate);
            AppCompatImageView ivAmount = popupView.findViewById(R.id.ivAmount);
            // Videos tab: shows last play, select, sort and refresh, and hides remove-all. Folders
            // tab: also hides select and the view-as row. Recent tab: shows only last play and
            // remove-all among these. llViewAs is changed only for folders, so on the other tabs
            // it keeps its layout visibility.
            if (currentTab == 0) {
                tvLastPlay.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.VISIBLE);
                llSortBy.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.VISIBLE);
                tvRemoveAll.setVisibility(View.GONE);
            } else if (currentTab == 1) {
                tvLastPlay.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.GONE);
                llViewAs.setVisibility(View.GONE);
                llSortBy.setVisibility(View.VISIBLE);
                tvRefresh.setVisibility(View.VISIBLE);
                tvRemoveAll.setVisibility(View.GONE);
            } else if (currentTab == 2) {
                tvLastPlay.setVisibility(View.VISIBLE);
                tvSelect.setVisibility(View.GONE);
                llSortBy.setVisibility(View.GONE);
                tvRefresh.setVisibility(View.GONE);
                tvRemoveAll.setVisibility(View.VISIBLE);
            }
            // Shows the check mark for the saved view mode; value 2 hides both marks, and any
            // value outside 0 to 2 leaves them as laid out.
            int vlaName = activity.getIntPrefs(activity, "prefViewAs");
            if (vlaName == 0) {
                ivList.setVisibility(View.VISIBLE);
                ivGrid.setVisibility(View.GONE);
            } else if (vlaName == 1) {
                ivList.setVisibility(View.GONE);
                ivGrid.setVisibility(View.VISIBLE);
            } else if (vlaName == 2) {
                ivList.setVisibility(View.GONE);
                ivGrid.setVisibility(View.GONE);
            }
            int vlaName2;
            // Videos read "prefVideoSortBy" (0 name, 1 size, 2 duration, 3 date) and folders read
            // "prefFolderSortBy" (0 name, 2 duration, 3 date, 4 amount). A value with no case,
            // such as 4 for videos or 1 for folders, falls back to marking name. The recent tab
            // sets no sort mark.
            if (currentTab == 0) {
                vlaName2 = activity.getIntPrefs(activity, "prefVideoSortBy");
                if (vlaName2 == 0) {
                    ivName.setVisibility(View.VISIBLE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 1) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.VISIBLE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 2) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.VISIBLE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 3) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.VISIBLE);
                    ivAmount.setVisibility(View.GONE);
                } else {
                    ivName.setVisibility(View.VISIBLE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                }
            } else if (currentTab == 1) {
                vlaName2 = activity.getIntPrefs(activity, "prefFolderSortBy");
                if (vlaName2 == 0) {
                    ivName.setVisibility(View.VISIBLE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 2) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.VISIBLE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 3) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.VISIBLE);
                    ivAmount.setVisibility(View.GONE);
                } else if (vlaName2 == 4) {
                    ivName.setVisibility(View.GONE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.VISIBLE);
                } else {
                    ivName.setVisibility(View.VISIBLE);
                    ivSize.setVisibility(View.GONE);
                    ivDuration.setVisibility(View.GONE);
                    ivDate.setVisibility(View.GONE);
                    ivAmount.setVisibility(View.GONE);
                }
            }
            // Each item listener is built with this popup; the view-mode listeners get both view
            // marks, and the five sort listeners get all five sort marks.
            tvLastPlay.setOnClickListener(new PlayLatestClickListener(this, popupWindow));
            tvSelect.setOnClickListener(new PopupItemClickListener(popupWindow));
            // Receives the main menu list and the view-as submenu, the two layouts it switches
            // between.
            llViewAs.setOnClickListener(new ToggleMenuListener(llMenu, llViewAsMain));
            // Receives the main menu list, the sort submenu and the size and amount rows.
            llSortBy.setOnClickListener(new LayoutSwitchClickListener(this, llMenu, llSortByMain, llSize, llAmount));
            llList.setOnClickListener(new ListViewClickListener(this, ivList, ivGrid, popupWindow));
            llGrid.setOnClickListener(new ViewAsClickListener(this, ivList, ivGrid, popupWindow));
            tvRefresh.setOnClickListener(new RefreshClickListener(this, popupWindow));
            tvRemoveAll.setOnClickListener(new RemoveAllClickListener(popupWindow));
            tvSetting.setOnClickListener(new SettingsClickListener(this, popupWindow));
            llName.setOnClickListener(new SortByNameListener(this, ivName, ivSize, ivDuration, ivDate, ivAmount, popupWindow));
            llSize.setOnClickListener(new SortByClickListener(this, ivName, ivSize, ivDuration, ivDate, ivAmount, popupWindow));
            llDuration.setOnClickListener(new SortByDurationListener(this, ivName, ivSize, ivDuration, ivDate, ivAmount, popupWindow));
            llDate.setOnClickListener(new SortByDateListener(this, ivName, ivSize, ivDuration, ivDate, ivAmount, popupWindow));
            llAmount.setOnClickListener(new SortByAmountListener(this, ivName, ivSize, ivDuration, ivDate, ivAmount, popupWindow));
            tvReverseAll.setOnClickListener(new ReverseAllClickListener(this, popupWindow));
            // Focusable lets the popup take key input while shown.
            popupWindow.setFocusable(true);
            // Width is fixed from a dimension resource; height wraps the inflated content.
            popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen._100sdp));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupView);
            popupWindow.setElevation(30f);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Placed at the top-end corner of mainContainer, offset by _10sdp horizontally and
            // _60sdp vertically.
            popupWindow.showAtLocation(mainContainer, Gravity.TOP | Gravity.END, getResources().getDimensionPixelSize(R.dimen._10sdp), getResources().getDimensionPixelSize(R.dimen._60sdp));
            popupWindow.showAsDropDown(menuButton);
        } else if (view.getId() == R.id.ivSearch)
            EventBus.getDefault().post(new MessageEvent("MoveToSearch", ""));
    }

    /**
     * Builds a long-duration Toast with the custom_toast layout as its view and the message in the
     * view with the material text id; the context argument is not read, and getActivity must be
     * non-null when it is called.
     */
    public final void ShowToast(Context context, String message) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, getActivity().findViewById(R.id.rel_toast));
        TextView text = layout.findViewById(com.google.android.material.R.id.text);
        text.setText(message);
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}

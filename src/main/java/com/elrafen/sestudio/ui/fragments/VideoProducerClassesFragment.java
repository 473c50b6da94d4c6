/*
 * Lists class video info as grouped sections in the left list of a video-related fragment.
 * beforeLoadData fills one of two LocalDataManager caches, one for has-video mode and one for
 * no-video mode, from IVideoService, and only when that cache is null; resetData clears the cache
 * for the current mode so the next load fetches again. initLeftSections reads the cache on an
 * Invoker task and builds sections through getSections. getSections filters by search text, groups
 * by the first letter of the class name or by program name, sorts items and sections, and posts
 * DETAIL_CLASS_VIDEOS once for an id passed in the arguments. onEvent receives that event and
 * opens the class detail after a short delay.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.fragments.BaseVideoRelatedFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoProducerClassesFragment extends BaseVideoRelatedFragment<ClassVideoInfo> {
    /**
     * These strings are SortCriterion title keys; getSections compares against them to pick how
     * items are grouped.
     */
    public static final String CLASSTITLEAZ = "Class Title (A - Z)";
    public static final String CLASSTITLEZA = "Class Title (Z - A)";
    public static final String PROGRAMSAZ = "Programs (A - Z)";
    public static final String PROGRAMSZA = "Programs (Z - A)";

    @Override
    public String getTitle() {
        String name = super.getTitle();
        return TextUtils.isEmpty(name) ? getString(R.string.class_videos) : name;
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        // Also counts as related when any video's class id equals the id of the selected class.
        boolean relatedWithMe = super.relatedWithMe(videos);
        if (relatedWithMe) return true;
        if (selectingItem != null && selectingItem instanceof ClassVideoInfo) {
            ClassVideoInfo classInfo = (ClassVideoInfo) selectingItem;
            for (BaseVideo baseVideo : videos) {
                if (baseVideo.getClassId() == classInfo.getId()) return true;
            }
        }

        return false;
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> videos) {
        VideoBrowseParam params = new VideoBrowseParam();
        params.setOwnerType(from(getRelatedType()));
        // loadHasVideo selects which of the two caches this load fills.
        boolean hasVideo = loadHasVideo();
        params.setOnlyHasVideo(hasVideo);

        IVideoService videoService = ServiceFactory.get(IVideoService.class);
        List<ClassVideoInfo> videoInfos;
        // Fetches only when the matching cache is null; a cached empty list still counts as
        // loaded. Each fetched list goes through fetchVideoStats before it is stored.
        if (hasVideo && LocalDataManager.getInstance().getClassHasVideoInfos() == null) {
            videoInfos = videoService.browseClassVideos(params).getItems();
            fetchVideoStats(videoInfos);
            LocalDataManager.getInstance().setClassHasVideoInfos(videoInfos);
        } else if (!hasVideo && LocalDataManager.getInstance().getClassNoVideoInfos() == null) {
            videoInfos = videoService.browseClassVideos(params).getItems();
            fetchVideoStats(videoInfos);
            LocalDataManager.getInstance().setClassNoVideoInfos(videoInfos);
        }
    }

    @Override
    protected String getDetailTitle() {
        return getResources().getString(R.string.class_videos);
    }

    @Override
    protected void resetData() {
        super.resetData();
        // Clears only the current mode's cache; the other mode's list stays cached.
        if (loadHasVideo()) {
            LocalDataManager.getInstance().setClassHasVideoInfos(null);
        } else {
            LocalDataManager.getInstance().setClassNoVideoInfos(null);
        }
    }

    @Override
    protected int getLeftCheckboxVisibility(ClassVideoInfo classVideoInfo, int position, int itemPosition) {
        return View.VISIBLE;
    }

    @Override
    protected int createLeftChildItemId(ClassVideoInfo model) {
        return model.getId();
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        // The exclusiveSelection argument switches item selection from checkboxes to radio
        // buttons.
        boolean exclusiveSelection = getArguments().getBoolean("exclusiveSelection", false);
        return exclusiveSelection ? R.id.radioButton : R.id.checkBox;
    }

    @Override
    protected String getNameOfModel(ClassVideoInfo classVideoInfo) {
        return classVideoInfo.getClassName();
    }

    @Override
    protected void initLeftItemView(View view, SectionListView.Section<ClassVideoInfo> section, int indexOfSection, ClassVideoInfo item, int itemIndex) {
        final TextView classTitle = view.findViewById(R.id.classTitle);
        classTitle.setText(item.getClassName());

        final TextView countVideo = view.findViewById(R.id.countVideo);
        // show_video_info defaults to true; an item without stats shows a count of 0.
        boolean showVideoInfo = getArguments().getBoolean("show_video_info", true);
        if (showVideoInfo) {
            VideoStats videoStats = item.getVideoStats();
            countVideo.setText(String.format(getString(R.string.video_count), videoStats == null ? 0 : videoStats.getCount()));
            countVideo.setVisibility(View.VISIBLE);
        } else {
            countVideo.setVisibility(View.GONE);
        }

        final View indicatorView = view.findViewById(R.id.indicatorView);
        Integer programBgColor = CommonUtil.getColorFromString(item.getProgramBgColor());
        // The indicator is hidden when the program color string yields no color.
        indicatorView.setVisibility(programBgColor == null ? View.GONE : View.VISIBLE);
        if (programBgColor != null) {
            indicatorView.setBackgroundColor(programBgColor);
        }
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.classes_listview_item, null);
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        super.onCreatePager(view, savedInstanceState);
        searchView.setHint(getResources().getString(R.string.search_classes));
    }

    @Override
    protected void onInitFilterBar() {
        SortCriterion classProgramAZ = new SortCriterion(PROGRAMSAZ);
        SortCriterion classProgramZA = new SortCriterion(PROGRAMSZA, true);
        SortCriterion classTitleAZ = new SortCriterion(CLASSTITLEAZ);
        SortCriterion classTitleZA = new SortCriterion(CLASSTITLEZA, true);

        // Programs A–Z is the default. Clicking the sort direction is disabled, so the direction
        // comes only from the chosen criterion.
        searchView.setSortItems(Arrays.asList(classProgramAZ, classProgramZA, classTitleAZ, classTitleZA));
        searchView.setDefaultSortCriterion(classProgramAZ);
        searchView.setEnableSortDirectionClick(false);

    }

    @Override
    protected ICancelableTask initLeftSections(List<BaseVideo> filteredVideos, boolean showProgress, Runnable runWhenInitDone) {
        // Falls back to defaultCriterion when there is no search view or no criterion has been
        // chosen.
        SortCriterion criterion = (searchView == null || searchView.getSortCriterion() == null) ? defaultCriterion : searchView.getSortCriterion();
        return Invoker.invoke(new Task<Object, List<SectionListView.Section<ClassVideoInfo>>>() {
            List<ClassVideoInfo> classList = null;

            @Override
            public List<SectionListView.Section<ClassVideoInfo>> operate(Object... objects) throws Exception {
                if (isCancelled()) return null;
                // Reads the cache that beforeLoadData filled; a null cache makes getSections
                // return no sections.
                classList = loadHasVideo() ? LocalDataManager.getInstance().getClassHasVideoInfos() : LocalDataManager.getInstance().getClassNoVideoInfos();
                return getSections(criterion, classList);
            }

            @Override
            public void updateUI(List<SectionListView.Section<ClassVideoInfo>> sections) {
                leftSectionListView.setSections(sections);
                // The tab counter counts the whole cached list, not the rows left after search
                // filtering.
                showTabCounter(classList == null ? 0 : classList.size());

                if (runWhenInitDone != null) {
                    runWhenInitDone.run();
                }
            }
        }, showProgress ? ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected List<SectionListView.Section<ClassVideoInfo>> getSections(SortCriterion criterion, List<ClassVideoInfo> data) {
        List<SectionListView.Section<ClassVideoInfo>> sections = new ArrayList<>();
        if (data == null || data.size() == 0)
            return sections;

        final SimpleArrayMap<String, List<ClassVideoInfo>> sectionsMap = new SimpleArrayMap<>();
        List<ClassVideoInfo> modelList = null;
        // When the key matches neither family, every item gets the key "" and falls into one
        // untitled section.
        boolean sortByProgram = PROGRAMSAZ.equals(criterion.getTitleKey())  || PROGRAMSZA.equals(criterion.getTitleKey());
        boolean sortByClassTitle = CLASSTITLEAZ.equals(criterion.getTitleKey())   || CLASSTITLEZA.equals(criterion.getTitleKey());
        for (ClassVideoInfo item : data) {
            if (item == null) continue;
            // The search is a case-insensitive substring match; items with a null class name pass
            // even when search text is set.
            if (!TextUtils.isEmpty(searchView.getText())
                    && item.getClassName() != null
                    && !item.getClassName().toLowerCase().contains(searchView.getText().toLowerCase())) continue;
            String key = "";
            if (sortByClassTitle) {
                // Examples: "Butterfly" gives "b", "200 Free" gives "2" and so "#", and a null or
                // empty name gives "#". A leading symbol such as "-" keeps its own key.
                String subKey = item.getClassName() != null && item.getClassName().length() > 0 ? item.getClassName().substring(0, 1).toLowerCase() : "#";
                if (subKey.equals("#") || !TextUtils.isDigitsOnly(subKey)) {
                    key = subKey;
                } else {
                    // Class names starting with a digit share the "#" section
                    key = "#";
                }
            } else if (sortByProgram) {
                // Items with a null program name are grouped under the empty title.
                key = item.getProgramName() == null ? "" : item.getProgramName();
            }
            System.out.println("Sort key " + key);
            // Builds one list per key, with items added in data order.
            modelList = sectionsMap.get(key);
            if (modelList == null) {
                modelList = new ArrayList<>();
                sectionsMap.put(key, modelList);
            }
            modelList.add(item);
        }

        for (int i = 0; i < sectionsMap.size(); i++) {
            String title = sectionsMap.keyAt(i);
            List<ClassVideoInfo> sectionData = sectionsMap.valueAt(i);
            SectionListView.Section<ClassVideoInfo> s = new SectionListView.Section<>();
            // Titles are uppercased, so the section key "b" shows as "B".
            s.setTitle(title.toUpperCase());
            s.setOpenned(true);
            if (sectionData.size() > 1) {
                // In program grouping, every item in a section has the same program name, so the
                // comparator returns 0 and the stable sort keeps data order.
                Collections.sort(sectionData, (lhs, rhs) -> {
                    boolean asc = criterion.isAsc();
                    String lhsTitle = "";
                    String rhsTitle = "";
                    if (sortByClassTitle) {
                        lhsTitle = lhs.getClassName() == null ? "" : lhs.getClassName();
                        rhsTitle = rhs.getClassName() == null ? "" : rhs.getClassName();
                    } else if (sortByProgram) {
                        lhsTitle = lhs.getProgramName() == null ? "" : lhs.getProgramName();
                        rhsTitle = rhs.getProgramName() == null ? "" : rhs.getProgramName();
                    }
                    // A descending criterion swaps the operands rather than negating the result.
                    return asc ? lhsTitle.compareToIgnoreCase(rhsTitle) : rhsTitle.compareToIgnoreCase(lhsTitle);
                });
            }
            s.setItems(sectionData);
            sections.add(s);
        }
        if (sections.size() > 1) {
            // Ascending titles put "#" before letters, since it sorts below "A", for example "#",
            // "B", "F"; descending reverses that order.
            Collections.sort(sections, (lhs, rhs) -> {
                return criterion.isAsc() ? lhs.getTitle().compareToIgnoreCase(rhs.getTitle()) : rhs.getTitle().compareToIgnoreCase(lhs.getTitle());
            });
        }
        // A positive detail_class_videos argument posts DETAIL_CLASS_VIDEOS for the matching
        // class. The argument is cleared after the first build, so later rebuilds do not post again.
        int i = getArguments().getInt("detail_class_videos", 0);
        if (i > 0) {
            for (ClassVideoInfo item : data) {
                if (item.getId() == i) {
                    MessageEvent event = new MessageEvent("DETAIL_CLASS_VIDEOS");
                    event.setExtraData(item);
                    EventBus.getDefault().post(event);
                }
            }
            // The key is removed even when no item matched the id.
            getArguments().remove("detail_class_videos");
        }

        return sections;
    }

    @Override
    protected VideoType getRelatedType() {
        return VideoType.Classes;
    }

    @Override
    public void onDestroy() {
        IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
        if (mainActivity != null) {
            // Removes the select_class breadcrumb when a main activity is available.
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_class));
        }
        super.onDestroy();
    }

    @Override
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent event) {
        super.onEvent(event);
        // Handles the event that getSections posts; the extra data is the matching ClassVideoInfo.
        if (event.isMe("DETAIL_CLASS_VIDEOS")) {
            final Object data = event.getExtraData();
            // The Handler is created on the main thread because of ThreadMode.MAIN, and gotoDetail
            // runs 100 ms later.
            new Handler().postDelayed(() -> gotoDetail((ClassVideoInfo) data), 100);
        }
    }
}

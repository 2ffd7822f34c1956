/*
 * Builds a three-tab home screen. The tab strip is linked to a ViewPager, whose PageAdapter on the
 * child fragment manager gets pages in this order: latest, dub and upcoming. The first two pages
 * are HomeLatestFragment instances that differ only in a "dub" argument; the third is a
 * LatestFragment. When the theme preference is true, the tab strip gets a fixed background
 * resource.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public final class HomeFragment
        extends CoroutineFragment {
    private FragmentHomeBinding binding;
    private HomeLatestFragment latestTab;
    private HomeLatestFragment dubTab;
    private LatestFragment upcomingTab;
    private HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle b) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        FragmentHomeBinding homeBinding = FragmentHomeBinding.bind(view);

        binding = homeBinding;

        TabLayout tabLayout = binding.tabs;
        // setupWithViewPager listens for adapter changes, so the tabs appear once the adapter is
        // set below.
        tabLayout.setupWithViewPager(binding.vPager);
        latestTab = new HomeLatestFragment();
        dubTab = new HomeLatestFragment();
        Bundle bundle = new Bundle();
        // Only the second tab receives the "dub" argument; the first is left without arguments.
        bundle.putString("dub", "dub");
        HomeLatestFragment tabBundle = dubTab;
        if (tabBundle != null) {
            tabBundle.setArguments(bundle);
        }
        upcomingTab = new LatestFragment();

        if (App.Companion.getInstance().getMyPrefs().getTheme()) {
            homeBinding = binding;
            homeBinding.tabs.setBackgroundResource(2131099742);
        }

        // The child manager ties the pages to this fragment rather than to the activity.
        FragmentManager fragmentManager = getChildFragmentManager();

        PageAdapter adapter = new PageAdapter(fragmentManager);
        String latestTitle
                = getString(R.string.latest);

        HomeLatestFragment tabFragment = latestTab;
        // Pages are added in tab order, and each title is passed together with its fragment, so
        // the labels and pages stay paired.
        adapter.addPage(latestTitle, (Fragment) tabFragment);
        String dubTitle = getString(R.string.dub_menu);

        HomeLatestFragment dubFragment = dubTab;
        adapter.addPage(dubTitle, (Fragment) dubFragment);
        String upcomingTitle = getString(R.string.upcoming);

        LatestFragment upcomingFragment = upcomingTab;
        adapter.addPage(upcomingTitle, (Fragment) upcomingFragment);
        ViewPager viewPager = binding.vPager;

        viewPager.setAdapter(adapter);

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

/*
 * Holds titled fragments for a view pager in one list, which FragmentPagerAdapter reads by
 * position through getItem, getPageTitle and getCount. addPage skips a title that is already
 * present, while addPageAt always appends.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norrovex.tube.model.PageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PageAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    
    private List<PageModel> pages;
    
    /**
     * Titles are compared case-sensitively, so "Home" and "home" are both added; an exact
     * duplicate returns without changing the list.
     */
    public final void addPage(String title, Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Iterator iterator = pages.iterator();

        while(iterator.hasNext()) {
            PageModel page = (PageModel)iterator.next();
            if (StringsKt.equals(page.getTitle(), title, false)) {
                return;
            }
        }

        pages.add(new PageModel(title, fragment));
    }
    
    /**
     * The index is only stored in the PageModel. The page is still appended to the end of the
     * list, with no duplicate check.
     */
    public final void addPageAt(String title, Fragment fragment, int index) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        pages.add(new PageModel(title, fragment, index));
    }
    
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = ((PageModel)pages.get(position)).getFragment();
        // A page stored with a null fragment makes this throw an NPE instead of returning null to
        // the pager.
        if (fragment == null) {
            Intrinsics.throwNpe();
        }

        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)((PageModel)pages.get(position)).getTitle();
    }
    
    @Override
    public int getCount() {
        return pages.size();
    }
    
    
    /**
     * Returns the live list, so changes made through it reach the adapter directly and still need
     * notifyDataSetChanged afterwards.
     */
    public final List<PageModel> getPages() {
        return this.pages;
    }
    
    public PageAdapter(FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        pages = (List<PageModel>)(new ArrayList());
    }
}

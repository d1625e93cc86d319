package navigation;

import com.orangemedia.garbageplus.R;

/** The bottom bar's pages that the main screen may restore: voice search first, categories second. */
public final class PageConfig {
    public static final PageConfig instance = new PageConfig();

    public final int firstPageId = R.id.nav_voice_search;
    public final int secondPageId = R.id.nav_category;
}

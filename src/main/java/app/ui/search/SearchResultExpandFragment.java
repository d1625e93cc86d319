/*
 * Shows a full-screen dialog that lists the search results for a key. newInstance serializes the
 * key and the items to JSON with PreferenceStore's Gson and stores them in the arguments.
 * onCreateView parses them back with listType and fills a vertical, snapping list topped by a
 * header that shows the key and a report link. onStart stretches the window and clears its
 * background. When the dialog detaches, a listener set by SearchResultObserver resets the voice
 * screen's prompt.
 */
package app.ui.search;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.gson.reflect.TypeToken;

import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import java.lang.reflect.Type;
import java.util.List;

import app.garbage.CallbackDispatcher;
import click.ClickHandler;
import garbage.ui.GarbageExpandAdapter;
import garbage.ui.ItemClickListener;
import app.base.BaseDialogFragment;
import prefs.PreferenceStore;

public class SearchResultExpandFragment extends BaseDialogFragment {

    /**
     * Runtime type of List<GarbageItem>; Gson needs it because List.class alone does not carry the
     * element type.
     */
    public static Type listType = TypeToken.getParameterized(List.class, GarbageItem.class).getType();

    public interface SearchResultExpandListener {}

    /**
     * Items travel as a JSON string under "garbageItems" and the key under "search_key"; onCreateView reads
     * back these exact names.
     */
    public static SearchResultExpandFragment newInstance(String key, List<GarbageItem> garbageItems) {
        Bundle b = new Bundle();
        b.putString("search_key", key);
        b.putString("garbageItems", PreferenceStore.gson().toJson(garbageItems));

        SearchResultExpandFragment f = new SearchResultExpandFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a full-screen theme with no title bar; the call has to come before the dialog is
        // created, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_search_result_expand, container,
                false);
        setCancelable(true);

        final Bundle arguments = getArguments();
        // Without arguments or the items key, the bare root view is returned with no list and no
        // close handling.
        if(null != arguments && arguments.containsKey("garbageItems")) {
            final String key = arguments.getString("search_key");
            final List<GarbageItem> garbageItems = PreferenceStore.gson().fromJson(arguments.getString("garbageItems"),listType);

            // A null list passed to newInstance is serialized as "null" and parsed back as null,
            // which also leaves the view bare.
            if(null != garbageItems) {
                this.recyclerView =
                        (RecyclerView) this.rootView.findViewById(R.id.recycler_view_expand_search_result);
                // Makes scrolling settle with the nearest item snapped to the centre.
                new LinearSnapHelper().attachToRecyclerView(this.recyclerView);

                this.adapter = new GarbageExpandAdapter();
                this.recyclerView.setAdapter(this.adapter);

                LayoutInflater layoutInflater = getLayoutInflater();

                // The RecyclerView's parent only supplies layout params; attachToRoot is false
                // because the adapter adds the header itself.
                final View header = layoutInflater.inflate(R.layout.item_search_result_top_header,
                        (ViewGroup) this.recyclerView.getParent(), false);

                TextView nameTextView = (TextView) header.findViewById(R.id.tv_garbage_name);
                TextView reportTipsTextView = (TextView) header.findViewById(R.id.tv_report_tips);
                nameTextView.setText(key);

                // The report link's handler receives both the view and the search key.
                reportTipsTextView.setOnClickListener(new ItemClickListener(reportTipsTextView,key));

                this.adapter.addHeaderView(header);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                this.recyclerView.setLayoutManager(linearLayoutManager);

                this.adapter.setList(garbageItems);

                this.adapter.setOnItemClickListener(new CallbackDispatcher(this));
                // Item clicks and expand events both route back to this fragment.
                this.adapter.listener = new ExpandFragmentAdapterListener(this);

                ((ImageView)this.rootView.findViewById(R.id.iv_close)).setColorFilter(Color.parseColor("#eeeeee"));
                // The close icon is tinted with a fixed colour, and its click goes to a
                // ClickHandler that holds this dialog.
                this.rootView.findViewById(R.id.iv_close).setOnClickListener(new ClickHandler(this));
            }
        }

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if(null != dialog) {
            // The dialog window exists by onStart, so the full-size layout and transparent
            // background are applied here, replacing the default dialog size and frame.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        final SearchResultExpandListener resultExpandListener = this.listener;
        if(null != resultExpandListener) {
            // SearchResultObserver is the type that assigns this field, so the cast expects it.
            SearchResultObserver resultObserver = (SearchResultObserver) resultExpandListener;
            VoiceSearchFragment searchFragment = resultObserver.fragment;
            // Restores the voice screen's spoken-name prompt once the result dialog goes away.
            searchFragment.binding.tvSearchText.setText(searchFragment.getString(R.string.voice_search_tv_say_garbage_name));
        }
    }

    public View rootView;
    public RecyclerView recyclerView;
    public GarbageExpandAdapter adapter;
    public SearchResultExpandListener listener;
}

/*
 * Shows the project list. Projects are fetched from the API each time the fragment resumes or the
 * user pulls to refresh, and the callback stores them in the full list. applyFilters then narrows
 * that list by status and type, sorts it by status order, hands it to the adapter, and updates the
 * filter button, filter label and empty view. buildFilterOptions builds the tappable option rows
 * for each filter dimension. loadCachedProjects restores a JSON copy saved under "projects_all".
 * onCreateView must run first, because every later step uses the views and the SessionManager it
 * assigns.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProjectsFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ProjectAdapter adapter;
    public TextView emptyView;
    public SessionManager cache;
    public MainActivity activity;

    public MaterialButton filterButton;
    public TextView filterLabel;
    /** The full, unfiltered list. The adapter only ever holds the filtered subset. */
    public List<Models.Project> projects = new ArrayList<>();
    /** Status/type currently filtered on; null means "no filter on that dimension". */
    public String statusFilter, typeFilter;

    /** Order statuses appear in the filter options and in the sorted list. */
    public static final String[] STATUS_OPTIONS = {
            "Active Site", "Planning", "On hold", "Completed", "Cancelled"
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects, container, false);

        // The SessionManager is used for the permission check, for building the API client and for
        // reading the offline cache.
        cache = new SessionManager(requireContext());

        refreshLayout = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.rv_projects);
        emptyView = view.findViewById(R.id.tv_empty);

        FloatingActionButton fabAdd = view.findViewById(R.id.fab_add_project);
        // Users who cannot manage projects never see the add button.
        if (!cache.canManage("projects")) fabAdd.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ProjectAdapter(this);
        recyclerView.setAdapter(adapter);

        filterButton = view.findViewById(R.id.btn_filter_projects);
        filterLabel = view.findViewById(R.id.tv_projects_filter);
        // The integer tells ProjectsClickListener which of the three listeners this is: 0 is the
        // filter button, 1 is the filter label, 2 is the add button.
        filterButton.setOnClickListener(new ProjectsClickListener(this, 0));
        filterLabel.setOnClickListener(new ProjectsClickListener(this, 1));

        refreshLayout.setOnRefreshListener(this::loadProjects);
        fabAdd.setOnClickListener(new ProjectsClickListener(this, 2));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume means the list is fresh again after returning from another
        // screen.
        loadProjects();
    }

    public final void loadProjects() {
        // A detached fragment has no context or usable views, so nothing is requested.
        if (!isAdded()) return;
        refreshLayout.setRefreshing(true);

        ApiClientFactory.getApi(cache).getProjects()
                .enqueue(new ProjectsFragmentCallback(this));
    }

    /** Status and type are independent dimensions; option counts always reflect the
     *  whole list regardless of what else is selected. */
    public final void buildFilterOptions(LinearLayout wrap, List<String> opts, String[] sel,
                                         List<Models.Project> base, boolean statusDim,
                                         Runnable onTap) {
        // The container is rebuilt from scratch on each call, so repeated refreshes never
        // duplicate options.
        wrap.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < opts.size(); i++) {
            // Options are laid out two per row; for example, six options (null plus five statuses)
            // give three full rows.
            if (i % 2 == 0) {
                row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                wrap.addView(row);
            }
            String opt = opts.get(i);
            // Each option is counted against base with the other dimension left null, so its count
            // ignores the current selection in the other filter. A null option counts every
            // project.
            int n = 0;
            for (Models.Project p : base) {
                if (statusDim ? matchesFilter(p, opt, null)
                        : matchesFilter(p, null, opt)) n++;
            }
            // sel is a one-element array, so the click lambda below can write the choice back to
            // the caller; null stands for the "All" option.
            boolean isSel = (opt == null) ? (sel[0] == null) : opt.equals(sel[0]);

            View it = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_filter_option, row, false);
            ((TextView) it.findViewById(R.id.fo_label))
                    .setText(opt == null
                            ? (statusDim ? "All statuses" : "All types") : opt);
            ((TextView) it.findViewById(R.id.fo_count)).setText(String.valueOf(n));

            int dotColor;
            if (opt == null) {
                dotColor = ContextCompat.getColor(requireContext(), R.color.brand_blue);
            } else if (statusDim) {
                switch (opt) {
                    case "Active Site": dotColor = Color.parseColor("#10B981"); break;
                    case "On hold":     dotColor = Color.parseColor("#F97316"); break;
                    case "Completed":   dotColor = Color.parseColor("#64748B"); break;
                    case "Cancelled":   dotColor = Color.parseColor("#EF4444"); break;
                    default:            dotColor = Color.parseColor("#F59E0B"); break;
                }
            } else {
                // Only "Company" gets its own colour; every other type value uses the second one.
                dotColor = "Company".equals(opt)
                        ? Color.parseColor("#1A2766") : Color.parseColor("#D97706");
            }
            it.findViewById(R.id.fo_dot).setBackgroundTintList(
                    ColorStateList.valueOf(dotColor));
            it.findViewById(R.id.fo_check).setVisibility(isSel ? View.VISIBLE : View.GONE);
            it.setBackgroundResource(isSel
                    ? R.drawable.bg_ps_row_selected : R.drawable.bg_ps_row);
            // A tap only records the choice and runs onTap; applying or closing is left to the
            // caller's Runnable.
            it.setOnClickListener(v -> { sel[0] = opt; onTap.run(); });
            row.addView(it);
        }
        // With an odd count, the last row holds a single option, so a weighted blank view fills
        // its second slot.
        if (row != null && opts.size() % 2 == 1) {
            View filler = new View(requireContext());
            row.addView(filler, new LinearLayout.LayoutParams(
                    0, 1, 1f));
        }
    }

    public final void applyFilters() {
        // This can be called before onCreateView or after detaching, when there are no views to
        // update.
        if (!isAdded() || adapter == null) return;
        // A null full list is treated as empty, so the counts and messages below still work.
        List<Models.Project> base = projects != null ? projects : new ArrayList<>();
        List<Models.Project> filtered = new ArrayList<>();
        for (Models.Project p : base) {
            if (matchesFilter(p, statusFilter, typeFilter)) filtered.add(p);
        }
        List<String> order = Arrays.asList(STATUS_OPTIONS);
        // Projects are ordered by where their status label sits in STATUS_OPTIONS. A label not in
        // the array gets index 5 and sorts after every known status. Collections.sort is stable,
        // so projects with the same status keep their loaded order.
        Collections.sort(filtered, (x, y) -> {
            int ia = order.indexOf(StatusThemes.statusLabel(x.status));
            int ib = order.indexOf(StatusThemes.statusLabel(y.status));
            ia = ia < 0 ? order.size() : ia;
            ib = ib < 0 ? order.size() : ib;
            return Integer.compare(ia, ib);
        });
        // Only the adapter receives the filtered subset; projects keeps the full list for later
        // filter changes.
        adapter.projects = filtered;
        adapter.notifyDataSetChanged();

        boolean active = statusFilter != null || typeFilter != null;
        if (filterButton != null)
            filterButton.setText(active
                    ? "Filter · " + ((statusFilter != null ? 1 : 0)
                    + (typeFilter != null ? 1 : 0)) : "Filter");
        if (filterLabel != null) {
            filterLabel.setVisibility(active ? View.VISIBLE : View.GONE);
            // For example, status "Planning" with no type, matching 3 of 10 projects, gives
            // "Planning — 3 of 10   ✕ Clear".
            filterLabel.setText(
                    (statusFilter != null ? statusFilter : "")
                            + (statusFilter != null && typeFilter != null ? " · " : "")
                            + (typeFilter != null ? typeFilter : "")
                            + " — " + filtered.size() + " of " + base.size()
                            + "   ✕ Clear");
        }
        boolean empty = filtered.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // This separates a filter that excludes everything from having no projects at all.
        emptyView.setText(active && !base.isEmpty()
                ? "No project matches this filter." : "No projects assigned or found.");
    }

    /** A null status or type matches every project. */
    public static boolean matchesFilter(Models.Project project, String status, String type) {
        // A project's type is derived rather than stored: isCompanyProject gives "Company",
        // otherwise "Contracted". Status is compared against the display label, not the raw value.
        return (status == null || status.equals(StatusThemes.statusLabel(project.status)))
                && (type == null || type.equals(project.isCompanyProject() ? "Company" : "Contracted"));
    }

    /** Shows the offline-cached projects when they exist, otherwise reports the failure. */
    public static void loadCachedProjects(ProjectsFragment fragment) {
        String cachedData = fragment.cache.getCachedValue("projects_all");
        if (cachedData != null) {
            // The ProjectListType token passes the generic List<Models.Project> type to Gson,
            // which a plain class literal cannot express.
            TypeToken<List<Models.Project>> listType = new ProjectListType();
            List<Models.Project> list = new Gson().fromJson(cachedData, listType.getType());
            // A cached list that parses to null or is empty counts as no cache and ends in the
            // failure toast.
            if (list != null && !list.isEmpty()) {
                fragment.projects = list;
                fragment.applyFilters();
                if (fragment.statusFilter == null && fragment.typeFilter == null) {
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setVisibility(View.GONE);
                }
                Toast.makeText(fragment.getContext(), "Showing offline cached projects", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(fragment.getContext(), "Failed to load projects", Toast.LENGTH_SHORT).show();
    }

}

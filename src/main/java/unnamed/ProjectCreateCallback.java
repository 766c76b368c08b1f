/*
 * Applies the create-project metadata reply to its activity. It replaces the activity's investor
 * list and package-template map, and records the template keys in pendingRows. It then rebuilds
 * the package and investor spinners, each with a placeholder first entry. Finally, it adds a first
 * investor row once investors exist.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads investors and package templates for the create-project screen and fills its spinners.
 */
public final class ProjectCreateCallback implements Callback<Models.CreateProjectMetaResponse> {

public final ProjectCreateActivity activity;

public ProjectCreateCallback(ProjectCreateActivity activity) {
this.activity = activity;
}

@Override
    public final void onFailure(Call<Models.CreateProjectMetaResponse> call, Throwable t) {
      activity.toast("Could not load investors and packages: " + t.getMessage());
    }

@Override
    public final void onResponse(
        Call<Models.CreateProjectMetaResponse> call, Response<Models.CreateProjectMetaResponse> response) {
      // Returns early if the activity is already finishing or the body or data is missing, so the
      // lists and spinners keep their earlier contents.
      if (activity.isFinishing()
          || response.body() == null
          || response.body().data == null) {
        return;
      }
      Models.CreateProjectMeta meta = response.body().data;

      // The lists are cleared before the addAll calls, so a repeated load replaces the earlier
      // data instead of appending to it.
      activity.investors.clear();
      if (meta.investors != null) activity.investors.addAll(meta.investors);
      activity.extraFields.clear();
      activity.pendingRows.clear();
      if (meta.packageTemplates != null) {
        activity.extraFields.putAll(meta.packageTemplates);
        // pendingRows takes the template keys in the map's iteration order, and the package
        // spinner labels follow that same order.
        activity.pendingRows.addAll(meta.packageTemplates.keySet());
      }

      // Package spinner
      if (activity.packageSpinner != null) {
        List<String> labels = new ArrayList<>();
        // The placeholder sits at position 0, so template keys start at position 1. With two
        // templates, the list has three labels and position 2 is the second key.
        labels.add("— Custom scope (no package) —");
        for (String key : activity.pendingRows) {
          // Uses the template's name when one is present, otherwise the raw map key.
          labels.add(activity.extraFields.get(key).name != null ? activity.extraFields.get(key).name : key);
        }
        activity.packageSpinner.setAdapter(new ArrayAdapter<>(activity,
            android.R.layout.simple_spinner_dropdown_item, labels));
      }

      // Investor spinner
      if (activity.plotOwnerSpinner != null) {
        List<String> investorLabels = new ArrayList<>();
        investorLabels.add("Choose investor…");
        for (Models.InvestorDto i : activity.investors) investorLabels.add(i.name);
        activity.plotOwnerSpinner.setAdapter(new ArrayAdapter<>(activity,
            android.R.layout.simple_spinner_dropdown_item, investorLabels));
      }

      // Start with one investor row once investors are available.
      if (activity.investorsContainer != null && activity.investorRows.isEmpty() && !activity.investors.isEmpty()) {
        activity.addInvestorRow();
      }
    }
}

/*
 * Sorts projects by where their status label appears in a given list, breaking ties with a
 * case-insensitive name comparison.
 */
package unnamed;

import com.eltatro.erp.data.Models;

import java.util.Comparator;
import java.util.List;

/** Orders projects by their status position in the given list, then by name. */
public final class ProjectStatusComparator implements Comparator<Models.Project> {

  public final List<String> statusOrder;

  public ProjectStatusComparator(List<String> statusOrder) {
    this.statusOrder = statusOrder;
  }

  @Override
  public final int compare(Models.Project left, Models.Project right) {
    // indexOf returns -1 for a label not in the list, so such projects sort before every listed
    // status.
    int leftStatus = statusOrder.indexOf(StatusThemes.statusLabel(left.status));
    int rightStatus = statusOrder.indexOf(StatusThemes.statusLabel(right.status));
    if (leftStatus != rightStatus) {
      return Integer.compare(leftStatus, rightStatus);
    }
    // String.valueOf turns a null name into "null" rather than throwing.
    return String.valueOf(left.name).compareToIgnoreCase(String.valueOf(right.name));
  }
}

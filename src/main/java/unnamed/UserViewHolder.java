/*
 * Holds the views of one user row in a RecyclerView list. They are looked up once, when the holder
 * is built, so binding a reused row needs no further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.google.android.material.button.MaterialButton;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final TextView avatar;
    public final TextView name;
    public final TextView email;
    public final TextView role;
    public final TextView status;
    public final MaterialButton toggleButton;
    public final MaterialButton deleteButton;

    public UserViewHolder(View view) {
        super(view);
        // Each cast must match the widget type in the row layout, or construction throws
        // ClassCastException; an id missing from the layout leaves its field null.
        this.avatar = (TextView) view.findViewById(R.id.tv_user_avatar);
        this.name = (TextView) view.findViewById(R.id.tv_user_name);
        this.email = (TextView) view.findViewById(R.id.tv_user_email);
        this.role = (TextView) view.findViewById(R.id.tv_user_role);
        this.status = (TextView) view.findViewById(R.id.tv_user_status);
        this.toggleButton = (MaterialButton) view.findViewById(R.id.btn_user_toggle);
        this.deleteButton = (MaterialButton) view.findViewById(R.id.btn_user_delete);
    }
}

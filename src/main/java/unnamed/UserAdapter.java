/*
 * Binds a list of users into item_user rows showing name, initial avatar, email, role and status,
 * plus toggle and delete buttons. The row whose id equals currentUserId gets both buttons disabled
 * and faded to 0.4 alpha. Row clicks go to ActionClickListener, and button clicks go to
 * UserActionClickListener with action 0 for toggle and 1 for delete. Each listener receives this
 * adapter and the row's item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class UserAdapter extends RecyclerView.Adapter {
	public final UsersActivity activity;
	public final UsersActivity owner;
	public final int currentUserId;
	/**
	 * Starts empty; onBindViewHolder casts each element to Models.UserItem.
	 */
	public List items = new ArrayList();

	public UserAdapter(UsersActivity activity, UsersActivity owner, int currentUserId) {
		this.activity = activity;
		this.owner = owner;
		this.currentUserId = currentUserId;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		UserViewHolder holder2 = (UserViewHolder) holder;
		Models.UserItem item = (Models.UserItem) items.get(position);
		TextView nameView = holder2.name;
		View deleteButton = holder2.deleteButton;
		MaterialButton toggleButton = holder2.toggleButton;
		// A null name shows "User" with a blank avatar. An empty name shows blank text in both
		// views.
		nameView.setText(item.name != null ? item.name : "User");
		if (item.name != null && !item.name.isEmpty()) {
			holder2.avatar.setText(String.valueOf(Character.toUpperCase(item.name.charAt(0))));
		} else {
			holder2.avatar.setText("");
		}

		holder2.email.setText(item.email != null ? item.email : "");
		// A null role shows "VIEWER". Locale.US keeps the upper-casing the same on every device
		// locale.
		holder2.role.setText((item.role != null ? item.role : "viewer").toUpperCase(Locale.US));
		// Status is compared ignoring case, so "ACTIVE" counts as active, while null or any other
		// value counts as inactive.
		boolean active = "active".equalsIgnoreCase(item.status);
		holder2.status.setText(active ? "ACTIVE" : "INACTIVE");
		toggleButton.setText(active ? "Deactivate" : "Activate");
		boolean isSelf = item.id == currentUserId;
		toggleButton.setEnabled(!isSelf);
		toggleButton.setAlpha(isSelf ? 0.4F : 1.0F);
		deleteButton.setEnabled(!isSelf);
		deleteButton.setAlpha(isSelf ? 0.4F : 1.0F);
		holder2.itemView.setOnClickListener(new ActionClickListener(11, this, item));
		// The buttons get listeners even on the self row, and isSelf is passed along to each one.
		toggleButton.setOnClickListener(new UserActionClickListener(this, isSelf, item, 0));
		deleteButton.setOnClickListener(new UserActionClickListener(this, isSelf, item, 1));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself.
		View root = LayoutInflater.from(activity).inflate(R.layout.item_user, parent, false);
		return new UserViewHolder(root);
	}
}

/*
 * Extends the appcompat MenuBuilder so that adding a sub-menu creates the item through addInternal
 * and attaches a new SubMenuImpl to it.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class SubMenuBuilder extends MenuBuilder {
    public SubMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        MenuItemImpl menuItemImpl = (MenuItemImpl) addInternal(i, i2, i3, charSequence);
        SubMenuImpl subMenuImpl = new SubMenuImpl(getContext(), this, menuItemImpl);
        // The SubMenuImpl is built with this menu as parent and the new item, then set on that
        // item, so each refers to the other.
        menuItemImpl.setSubMenu(subMenuImpl);
        return subMenuImpl;
    }
}

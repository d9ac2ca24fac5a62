/*
 * Adapts a presenter's menu for a list view: each row shows the title of one visible item, in a
 * reused or newly inflated platform single-text row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Lists the visible items of a presenter's menu, one title a row. */
public class MenuAdapter extends BaseAdapter {
    public final ExpandedMenuPresenter presenter;

    public MenuAdapter(ExpandedMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.menu.getVisibleItems().size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        // Positions index a freshly filtered list of visible items, so hidden items are skipped:
        // with item A hidden and B shown, position 0 is B.
        return presenter.menu.getVisibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : presenter.inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(getItem(position).title);
        return view;
    }
}

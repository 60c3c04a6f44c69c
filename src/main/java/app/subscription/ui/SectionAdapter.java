/*
 * Shows menu sections as plain one-line rows: ArrayAdapter inflates or reuses the platform row and
 * fills it with the item's toString, then getView overwrites that text with the section's title.
 */
package app.subscription.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.Section;

/**
 * The sections of the app's menu, one text row each.
 */
public class SectionAdapter extends ArrayAdapter<Section> {

    public ConfigurationServiceUncached configService;

    public SectionAdapter(Context context, List<Section> sections) {
        // simple_list_item_1 is a single TextView, which is what lets getView cast the row without
        // a lookup.
        super(context, android.R.layout.simple_list_item_1, sections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle());
        return row;
    }
}

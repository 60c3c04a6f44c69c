/*
 * Fills the name, length, image and date fields of a MusicAlbumAdapter.ViewHolder by looking each
 * id up in the given row view.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class MusicAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MusicAlbumAdapter$ViewHolder_ViewBinding(MusicAlbumAdapter.ViewHolder target, View source) {
    // name and length are optional lookups and stay null when the layout lacks their ids, while
    // cardImage and albumDate are required and fail if absent.
    target.name = Utils.findOptionalViewAsType(source, R.id.album_name, "field 'name'", TextView.class);
    target.length = Utils.findOptionalViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'cardImage'", ImageView.class);
    target.albumDate = Utils.findRequiredViewAsType(source, R.id.album_date, "field 'albumDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

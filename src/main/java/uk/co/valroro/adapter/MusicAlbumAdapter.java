/*
 * Keeps its own copy of the album list and rebuilds every row whenever setAlbums replaces it. Each
 * bind fills the row from one MusicAlbum: text fields, the cover through Glide and a click
 * listener holding that album. Taps are passed on to the listener set with setListener, if any.
 */
package uk.co.valroro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

import app.display.image.GlideImageDisplayer;
import app.display.image.ImageCropType;
import app.ui.NumberFormatter;

import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum;
import uk.co.valroro.rollingstones.R;

/**
 * Lists music albums with their cover, name, release date and length; a tap hands the album to
 * the listener.
 */
public class MusicAlbumAdapter extends RecyclerView.Adapter<MusicAlbumAdapter.ViewHolder> {

    public interface OnAlbumClickListener {
        void onAlbumClick(MusicAlbum album);
    }

    /**
     * Starts empty, so the list shows no rows until setAlbums is called.
     */
    public List<MusicAlbum> albums = new ArrayList<>();
    public OnAlbumClickListener listener;

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<MusicAlbum> albums) {
        // A copy is kept, so later changes to the caller's list show only after another setAlbums
        // call.
        this.albums = new ArrayList<>(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_album, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MusicAlbum album = albums.get(position);
        // name and length are optional in the row layout, so they are set only when present.
        if (holder.name != null) holder.name.setText(album.getName());
        // The album's duration is turned into text by NumberFormatter before it is shown.
        if (holder.length != null) holder.length.setText(NumberFormatter.INSTANCE.formatDuration(album.getDuration()));
        holder.albumDate.setText(album.getReleaseDateFormatted());
        // The cover is picked from the album's image versions and shown with the plain crop.
        GlideImageDisplayer.INSTANCE.displayImage(album.getImageVersions(), holder.cardImage, ImageCropType.PLAIN);
        // Set again on each bind so a recycled row opens the album it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAlbumClick(album);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView length;
        public ImageView cardImage;
        public TextView albumDate;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
